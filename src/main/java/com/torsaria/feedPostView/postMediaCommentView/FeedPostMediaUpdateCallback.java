/*
 * Reports an updated RowItem with its adapter position, and dismissal of the media comment view.
 */
package com.torsaria.feedPostView.postMediaCommentView;

import com.torsaria.registrationView.adapter.RowItem;

public interface FeedPostMediaUpdateCallback {
    void onPostMediaUpdated(RowItem rowItem, int adapterPosition);
    void onPostMediaCommentDismiss();
}
