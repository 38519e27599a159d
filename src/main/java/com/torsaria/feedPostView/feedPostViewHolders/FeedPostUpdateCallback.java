/*
 * Declares notices that a feed post was changed, deleted or recounted, each keyed by post and list
 * position.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import com.torsaria.common.model.FeedPost;

public interface FeedPostUpdateCallback {

    void onPostUpdated(FeedPost feedPost, int position);

    void onPostDeleted(FeedPost feedPost, int position);

    void onPostLikeCommentShareCountChanged(FeedPost feedPost, int position);

}
