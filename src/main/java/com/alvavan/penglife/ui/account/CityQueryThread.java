/*
 * Searches city names off the main thread and stores the result list on the activity. It then
 * sends message 0 so the activity's search handler redraws the list.
 */
package com.alvavan.penglife.ui.account;

class CityQueryThread extends Thread {
	final SearchCityTextWatcher watcher;
	final String cityName;
	CityQueryThread(SearchCityTextWatcher watcher, String cityName) {
		this.watcher = watcher;
		this.cityName = cityName;
	}
	@Override
	public void run() {
		
		watcher.activity.cities = watcher.activity.cityDao.searchCities(cityName);
		
		watcher.activity.searchHandler.sendEmptyMessage(0);
	}

}
