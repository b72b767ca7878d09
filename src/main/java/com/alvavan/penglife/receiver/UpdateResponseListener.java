package com.alvavan.penglife.receiver;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.AppUpdateInfo;
import com.alvavan.penglife.util.Logger;

class UpdateResponseListener implements Response.Listener<ApiResponse> {
	final CheckAppUpdateReceiver cuar;

	UpdateResponseListener(CheckAppUpdateReceiver cuar) {
		this.cuar = cuar;
	}

	@Override
	public void onResponse(ApiResponse r) {
		handleUpdateResponse(r);
	}

	public void handleUpdateResponse(ApiResponse ar) {
		switch (ar.getStatus()) {
		case 200:
			try {
				AppUpdateInfo versionInfo = JSONObject.parseObject(ar.getData(),
						AppUpdateInfo.class);

				cuar.checkUpdate(versionInfo);
			} catch (Exception e) {
				Logger.d(CheckAppUpdateReceiver.TAG, "parse update info error!");
				if (cuar.action.equals("com.alvavan.penglife.CheckUpdate")) {
					Toast.makeText(cuar.context, "当前版本已是最新版本",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			if (cuar.action.equals("com.alvavan.penglife.CheckUpdate")) {
				Toast.makeText(cuar.context, "当前版本已是最新版本",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		cuar.requestQueue.cancelAll(cuar.context);
		cuar.requestQueue.stop();
	}
}
