/*
 * Relays a popup-menu choice for a feed post to FeedPostCallback with the post, its position and
 * the selected item id. All three, and the choice of target method, are set by the constructor.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.torsaria.common.model.FeedPost;

public class FeedPostMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private Context context;
    private boolean isPostOwner;
    private FeedPost feedPost;
    private int position;
    private boolean isMenuListener;

    private FeedPostCallback callback;

    public FeedPostMenuItemClickListener(Context context, boolean isPostOwner, FeedPost feedPost, int position, boolean isMenuListener, FeedPostCallback callback) {
        this.context = context;
        this.isPostOwner = isPostOwner;
        this.feedPost = feedPost;
        this.position = position;
        this.isMenuListener = isMenuListener;
        this.callback = callback;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // isMenuListener true goes to onPostCommentMenuOptionClick; false goes to
        // onPostMenuOptionClick, both with the same arguments.
        if (isMenuListener) {
            callback.onPostCommentMenuOptionClick(feedPost, position, item.getItemId());
        } else {
            callback.onPostMenuOptionClick(feedPost, position, item.getItemId());
        }
        // Returning true marks the click as handled for PopupMenu.
        return true;
    }

}
