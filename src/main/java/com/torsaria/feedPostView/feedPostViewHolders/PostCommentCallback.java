/*
 * Declares events from comment and reply rows. Comment events carry the post and position, and
 * reply events add replyPosition to pick the reply.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import android.view.View;

import com.torsaria.common.model.FeedPost;

public interface PostCommentCallback {

    void onCommentLikeButtonClick(FeedPost feedPost, int position);

    void onCommentReplyClick(FeedPost feedPost, int position);

    void onCommentMenuButtonClick(FeedPost feedPost, View view, int position);

    /**
     * Both menu-option methods are reached through CommentMenuItemClickListener, with id set to
     * the selected MenuItem's id.
     */
    void onCommentMenuOptionClick(FeedPost feedPost, int position, int id);

    void onReplyMenuButtonClick(FeedPost feedPost, View view, int position, int replyPosition);

    void onReplyMenuOptionClick(FeedPost feedPost, int position, int id, int replyPosition);

    void onReplyCommentCountClick(FeedPost feedPost, int position, int replyPosition);

    void onReplyLikeButtonClick(FeedPost feedPost, int position, int replyPosition);

    void onCommentWriteReplyClick(FeedPost feedPost, int position);
}
