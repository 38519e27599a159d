/*
 * Forwards a popup-menu choice made on a comment or a reply to a PostCommentCallback, with the
 * post, its row position and the chosen item's id. The post, both positions and the comment/reply
 * flag are fixed when the listener is built, so each listener stays tied to the row it was made
 * for.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.torsaria.common.model.FeedPost;

public class CommentMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private Context context;
    private boolean isPostOwner;
    private FeedPost feedPost;
    private int position;
    private int replyPosition;

    private boolean isComment;

    private PostCommentCallback callback;

    public CommentMenuItemClickListener(Context context, boolean isPostOwner, FeedPost feedPost, int position, int replyPosition, boolean isComment, PostCommentCallback callback) {
        this.context = context;
        this.isPostOwner = isPostOwner;
        this.feedPost = feedPost;
        this.position = position;
        this.replyPosition = replyPosition;
        this.isComment = isComment;
        this.callback = callback;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // isComment picks the route: comments pass only position, while replies also pass
        // replyPosition, which the comment route ignores.
        if (isComment) {
            callback.onCommentMenuOptionClick(feedPost, position, item.getItemId());
        } else {
            callback.onReplyMenuOptionClick(feedPost, position, item.getItemId(), replyPosition);
        }
        // Returning true tells PopupMenu the click was consumed.
        return true;
    }

}
