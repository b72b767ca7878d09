/*
 * Caches the views of one comment row, so CommentAdapter can rebind a recycled row without looking
 * the views up again.
 */
package com.alvavan.penglife.ui.circleofneighbors;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.penglife.view.CircleImageView;

class CommentViewHolder {
    CircleImageView avatar;
    TextView nickname;          // 评论者昵称
    LinearLayout replyContainer;
    TextView replyNickname;     // 被回复者昵称
    TextView contentText;       // 评论内容
    TextView timeText;          // 评论时间
    /**
     * Its tag holds the row position.
     */
    LinearLayout replyButton;
}
