/*
 * Handles a successful HTTP reply to the publish request by parsing it into an ApiResponse and
 * acting on its status. Status 200 stores the returned post locally, announces success on the
 * event bus, increments the saved post count and closes the editor. Any other status shows the
 * server's message. Both outcomes end by hiding the loading indicator.
 */
package com.alvavan.penglife.ui.release;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.event.ReleaseSuccessEvent;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.posts.Posts;
import com.alvavan.penglife.util.Logger;
import com.alvavan.penglife.util.UserPrefs;
import com.zsq.eventbus.BusProvider;

class PostResponseListener implements Response.Listener<String> {
    private final ReleaseMessageActivity activity;

    PostResponseListener(ReleaseMessageActivity activity) {
        this.activity = activity;
    }

    public void handlePublishResponse(String response) {
        ApiResponse result = JSONObject.parseObject(response,
                ApiResponse.class);

        switch (result.getStatus()) {
            case 200:
                // An exception while parsing data or storing the post turns into a failure toast
                // and the screen stays open, because finish is only reached after every earlier
                // step succeeds.
                try {
                    Posts posts = JSONObject.parseObject(result.getData(),
                            Posts.class);

                    // The post is added twice, once with 3 and once with 1, before the success
                    // toast and event.
                    posts.needTime = true;
                    activity.postsDao.addPosts(posts, 3);
                    activity.postsDao
                            .addPosts(posts, 1);

                    activity.showToast("发表成功");
                    BusProvider.getInstance().post(new ReleaseSuccessEvent());

                    UserPrefs.incrementPostCount(activity.context);

                    activity.recordEvent("A00508");

                    activity.finish();
                } catch (Exception e) {
                    Logger.error(ReleaseMessageActivity.TAG, "发布成功,解析返回对象错误"
                            + e.getLocalizedMessage());
                    activity.showToast("发布失败!请稍后重试");
                }
                break;
            default:
                activity.showToast(result.getMessage());
                break;
        }
        // Runs after either switch branch, including the caught exception, so the spinner shown by
        // publish is hidden once the status is handled.
        activity.dismissLoading();
    }

    @Override
    public void onResponse(String response) {
        handlePublishResponse(response);
    }
}
