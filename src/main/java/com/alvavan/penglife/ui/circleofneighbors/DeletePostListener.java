/*
 * Handles a successful delete request by parsing the raw response into an ApiResponse. On status
 * 200 it removes the post's local entries, shows a success toast, sets result code 100 for the
 * caller, decrements the user's post counter and closes the menu. Other statuses show the server's
 * message.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.db.PostDbHelper;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.UserPrefs;

class DeletePostListener implements Response.Listener {
    final PostsDetailMoreActivity activity;

    DeletePostListener(PostsDetailMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        ApiResponse result = JSONObject.parseObject(response, ApiResponse.class);
        switch (result.getStatus()) {
            case 200:
                // Removes the post from the local store under every category listed in
                // PostDbHelper.CATEGORY_IDS, not just one.
                activity.favoriteDao.deleteById(activity.posts.getPostsId(),
                        PostDbHelper.CATEGORY_IDS);
                activity.showToast("删除帖子成功");
                activity.setResult(100);
                // 发送的帖子数减少
                UserPrefs.decrementPostCount(activity.context);
                activity.closeMenu();
                break;
            default:
                activity.showToast(result.getMessage());
                break;
        }
    }
}
