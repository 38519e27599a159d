/*
 * Declares the events a feed post row reports to its host: clicks on group names, menus, media,
 * description, like, comment, share, advertisement, scrapbook detail and undo-unfollow, plus an
 * advertisement becoming visible. All methods but onViewMoreSuggestionClick take the FeedPost and
 * a position. FeedPostMenuItemClickListener, PostScrapbookWViewHolder and PostUnfollowViewHolder
 * call into it.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import android.view.View;

import com.torsaria.common.model.FeedPost;
import com.torsaria.searchView.SearchItem;

public interface FeedPostCallback {

    void onPostSharedGroupNameClick(FeedPost feedPost, int position);

    void onPostGroupNameClick(FeedPost feedPost, int position);

    void onPostMenuButtonClick(FeedPost feedPost, View view, int position);

    /**
     * id is the selected MenuItem id, sent by FeedPostMenuItemClickListener when isMenuListener is
     * false.
     */
    void onPostMenuOptionClick(FeedPost feedPost, int position, int id);

    void onPostCommentMenuButtonClick(FeedPost feedPost, View view, int position);

    /**
     * Sent by FeedPostMenuItemClickListener when isMenuListener is true.
     */
    void onPostCommentMenuOptionClick(FeedPost feedPost, int position, int id);

    void onPostMediaClick(FeedPost feedPost, int position, int mediaPosition);

    void onPostDescriptionClick(FeedPost feedPost, int position);

    void onPostLikeButtonClick(FeedPost feedPost, int position);

    void onPostLikedSharedUsersButtonClick(FeedPost feedPost, int position, boolean isListOpen);

    void onPostCommentButtonClick(FeedPost feedPost, int position, boolean openComment);

    void onPostShareButtonClick(FeedPost feedPost, int position);

    void onPostAdvertisementClick(FeedPost feedPost, int position);

    void onViewMoreSuggestionClick(SearchItem searchItem, int position);

    /**
     * PostScrapbookWViewHolder always passes position 0 here.
     */
    void onPostScrapbookDetailClick(FeedPost feedPost, int position);

    void onPostAdvertisementVisible(FeedPost feedPost, int position);

    /**
     * PostUnfollowViewHolder calls this from its undo button with the position given at bind time.
     */
    void onPostUndoUnFollowButtonClick(FeedPost feedPost, int position);
}
