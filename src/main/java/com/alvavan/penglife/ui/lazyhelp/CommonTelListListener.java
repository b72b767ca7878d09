/*
 * Handles the common-telephone list response for CommonTelActivity. On status 200 with a non-empty
 * list, it replaces the rows in telDao, records the fetch time in DbInfoPrefs and posts message 1
 * to the activity's handler. An empty list, or any other status, only shows a toast.
 */
package com.alvavan.penglife.ui.lazyhelp;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.model.CommonTelInfo;
import com.alvavan.penglife.util.DbInfoPrefs;

import java.util.List;

class CommonTelListListener implements Listener<ApiResponse> {

    final CommonTelActivity activity;

    CommonTelListListener(CommonTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {

        switch (response.getStatus()) {
            case 200:
                JSONObject json = JSONObject.parseObject(response.getData());
                // The payload's "list" field is parsed by fastjson as an array of CommonTelInfo.
                List<CommonTelInfo> list = JSONObject.parseArray(json.getString("list"), CommonTelInfo.class);
                if (list.size() == 0) {
                    activity.showToast("物业太懒了,还没有上传信息哦~");
                    // The early return skips dismissLoading below, so it is called here.
                    activity.dismissLoading();
                    return;
                } else {
                    // The stored rows are reset before the new list is saved, and the time is
                    // stamped only after the save.
                    activity.telDao.clearAll();
                    activity.telDao.saveAll(list);
                    DbInfoPrefs.setCommonTelTime(activity.context, System.currentTimeMillis());
                    activity.handler.sendEmptyMessage(1);
                }
                break;
            default:
                activity.showToast("物业太懒了,还没有上传信息哦~");
                break;
        }
        // Reached for every status other than the empty-list case, so loading is hidden on each
        // path.
        activity.dismissLoading();
    }
}
