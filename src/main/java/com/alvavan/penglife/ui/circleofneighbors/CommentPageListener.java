/*
 * Applies one page of comments fetched by the activity: a first load replaces the list, a
 * load-more appends to it, and the footer text and next page number are updated. It clears
 * loadingComments after either branch, which re-arms the paging trigger in CommentAdapter.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.posts.PostsCommentList;

class CommentPageListener implements Response.Listener {

    final CircleOfNeighborsPostsDetailActivity activity;
    final boolean loadMore;

    CommentPageListener(CircleOfNeighborsPostsDetailActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(Object o) {
        ApiResponse response = (ApiResponse) o;
        switch (response.getStatus()) {
            case 200:
                PostsCommentList commentList = JSONObject.parseObject(response.getData(), PostsCommentList.class);
                activity.canLoadMore = commentList.isNext();
                if (loadMore)
                    activity.comments.addAll(commentList.getList());
                else
                    activity.comments = commentList.getList();
                activity.commentAdapter.notifyDataSetChanged();
                if (activity.comments.size() == 0)
                    activity.showLoadMore(false, "还没有人发布回复,赶快回复吧");
                else
                    activity.showLoadMore(false, "上拉加载更多");
                // The page number only advances when the server reports a next page, e.g. page 1
                // with isNext true becomes page 2; otherwise it stays put and getView shows the
                // end-of-list message.
                if (activity.canLoadMore)
                    activity.page += 1;
                break;
            default:
                activity.showLoadMore(false, "数据加载失败,请检查网络并稍后重试");
                break;
        }
        activity.loadingComments = false;
    }

}
