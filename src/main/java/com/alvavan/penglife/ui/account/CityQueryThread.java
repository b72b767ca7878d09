package com.alvavan.penglife.ui.account;

class CityQueryThread extends Thread {
	final SearchCityTextWatcher outer;
	final String cityName;
	CityQueryThread(SearchCityTextWatcher outer, String cityName) {
		this.outer = outer;
		this.cityName = cityName;
	}
	@Override
	public void run() {
		
		// Runs off the UI thread. The list is swapped here and the UI is told to redraw through
		// the handler.
		outer.activity.cities = outer.activity.cityDao.searchCities(cityName);
		
		outer.activity.searchHandler.sendEmptyMessage(0);
	}

}
