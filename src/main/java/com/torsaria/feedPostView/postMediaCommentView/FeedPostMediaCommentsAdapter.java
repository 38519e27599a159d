/*
 * Feeds a RecyclerView showing one feed post and its comments from a single shared FeedPost list.
 * getItemViewType picks a row kind from each entry, onCreateViewHolder inflates the matching
 * data-binding layout and holder, and onBindViewHolder hands that holder the entry, its position,
 * the tag and the right callback. The position-based mutators edit the list in place, and most of
 * them then ask RecyclerView to rebind the affected rows. A caller can therefore drive the screen
 * by position alone, as long as the positions match the current list.
 */
package com.torsaria.feedPostView.postMediaCommentView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.common.viewHolders.SearchViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemFeedCommentBinding;
import com.torsaria.databinding.ItemFeedMediaCommentBinding;
import com.torsaria.databinding.ItemFeedThreeMediaBinding;
import com.torsaria.databinding.ItemFeedThreeMediaLandBinding;
import com.torsaria.databinding.ItemFeedTwoMediaBinding;
import com.torsaria.databinding.ItemSearchViewBinding;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostCommentCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostCommentViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostMediaCommentViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostThreeMediaLandViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostThreeMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostTwoMediaViewHolder;

import java.util.List;

public class FeedPostMediaCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder. Each
     * code must map to the same holder class in both switches, because onBindViewHolder casts the
     * holder to the class that code's create branch returns.
     */
    private final int TYPE_DEFAULT = 0, TYPE_SEARCH = 1, TYPE_POST_NO_MEDIA = 2, TYPE_POST_ONE_MEDIA = 3, TYPE_POST_TWO_MEDIA = 4,
            TYPE_POST_THREE_MEDIA = 5, TYPE_POST_THREE_MEDIA_LAND = 6, TYPE_COMMENT = 7;

    private Context context;
    /**
     * Passed unchanged to every post and comment holder on bind.
     */
    private String TAG;
    private LayoutInflater layoutInflater;
    private List<FeedPost> feedPostList;
    /**
     * isFromGroup is fixed at construction and goes to each post holder's hideShareText.
     * isPostOwner starts false, changes only through setPostOwner and is read when comment rows
     * bind.
     */
    private boolean isFromGroup, isPostOwner = false;
    /**
     * callback is handed to post rows and commentCallback to comment rows.
     */
    private FeedPostCallback callback;
    private PostCommentCallback commentCallback;

    public FeedPostMediaCommentsAdapter(Context context, String tag, List<FeedPost> feedPostList, boolean isFromGroup, FeedPostCallback callback,
                                        PostCommentCallback commentCallback) {
        this.context = context;
        TAG = tag;
        // The list is kept by reference, not copied, so remove and set calls here change the
        // caller's list too, and getItemCount follows it.
        this.feedPostList = feedPostList;
        this.isFromGroup = isFromGroup;
        this.callback = callback;
        this.commentCallback = commentCallback;
    }

    /**
     * Only rows bound after this call see the new value; comment rows already on screen keep the
     * old one until they are rebound.
     */
    public void setPostOwner(boolean postOwner) {
        isPostOwner = postOwner;
    }

    public void removeItemAtPosition(int adapterPosition) {
        // Positions at or past the end are skipped, so a stale position from an old layout does
        // not throw here.
        if (feedPostList.size() > adapterPosition) {
            feedPostList.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            // Rows after the removed one move up by one, but their holders were bound with their
            // old positions, so this range rebinds them with the new indexes. For example,
            // removing index 2 from five entries leaves four and rebinds from index 2 on.
            notifyItemRangeChanged(adapterPosition, feedPostList.size());
        }
    }

    public void updateItemAtPosition(int adapterPosition, FeedPost feedPost) {
        if (feedPostList.size() > adapterPosition) {
            feedPostList.set(adapterPosition, feedPost);
        }
        // The notify sits outside the guard, so the row at that position is rebound whether or not
        // the list was changed.
        notifyItemChanged(adapterPosition);
    }

    public void expandCommentReplies(int adapterPosition) {
        // Entries without a comment, such as the post row at index 0, are skipped, so only comment
        // rows toggle.
        if (feedPostList.size() > adapterPosition && feedPostList.get(adapterPosition).getComment() != null) {
            // Flips the comment's expanded flag, so two calls bring it back to its first state.
            // The rebind below lets the comment holder redraw from the new flag.
            feedPostList.get(adapterPosition).getComment().setExpanded(!feedPostList.get(adapterPosition).getComment().isExpanded());
            notifyItemChanged(adapterPosition);
        }
    }

    public void changeLikeStatusAtPosition(int adapterPosition, boolean isLiked) {
        if (feedPostList.size() > adapterPosition) {
            // The like count moves with the new status: liking at 3 gives 4, unliking at 3 gives
            // 2, and unliking at 0 stays 0 rather than going negative. The liked flag is then set
            // to isLiked as given.
            if (isLiked) {
                feedPostList.get(adapterPosition).getMedia().setLikeCount(feedPostList.get(adapterPosition).getMedia().getLikeCount() + 1);
            } else {
                feedPostList.get(adapterPosition).getMedia().setLikeCount(feedPostList.get(adapterPosition).getMedia().getLikeCount() > 0 ?
                        feedPostList.get(adapterPosition).getMedia().getLikeCount() - 1 : 0);
            }
            feedPostList.get(adapterPosition).getMedia().setLiked(isLiked);
        }
        notifyItemChanged(adapterPosition);
    }

    /**
     * Applies the same count and flag update as the media like, but to the entry's comment. It
     * only edits the model and calls no notify, and it expects the entry to have a comment.
     */
    public void changeCommentLikeStatus(int adapterPosition, boolean isLiked) {
        if (feedPostList.size() > adapterPosition) {
            if (isLiked) {
                feedPostList.get(adapterPosition).getComment().setLikeCount(feedPostList.get(adapterPosition).getComment().getLikeCount() + 1);
            } else {
                feedPostList.get(adapterPosition).getComment().setLikeCount(feedPostList.get(adapterPosition).getComment().getLikeCount() > 0 ?
                        feedPostList.get(adapterPosition).getComment().getLikeCount() - 1 : 0);
            }
            feedPostList.get(adapterPosition).getComment().setLiked(isLiked);
        }
    }

    /**
     * replyPosition indexes the comment's reply list; only adapterPosition is range-checked here.
     * The count clamps at zero, as in the other like updates.
     */
    public void changeReplyLikeStatus(int adapterPosition, boolean isLiked, int replyPosition) {
        if (feedPostList.size() > adapterPosition) {
            if (isLiked) {
                feedPostList.get(adapterPosition).getComment().getReplies().get(replyPosition).
                        setLikeCount(feedPostList.get(adapterPosition).getComment().getReplies().get(replyPosition).getLikeCount() + 1);
            } else {
                feedPostList.get(adapterPosition).getComment().getReplies().get(replyPosition).
                        setLikeCount(feedPostList.get(adapterPosition).getComment().getReplies().get(replyPosition).getLikeCount() > 0 ?
                        feedPostList.get(adapterPosition).getComment().getReplies().get(replyPosition).getLikeCount() - 1 : 0);
            }
            feedPostList.get(adapterPosition).getComment().getReplies().get(replyPosition).setLiked(isLiked);
        }
    }

    /**
     * Clears the tagged flag on the existing entry, whereas updateUntagItemAtPosition swaps in the
     * whole entry it is given.
     */
    public void untagItemAtPosition(int adapterPosition) {
        if (feedPostList.size() > adapterPosition) {
            feedPostList.get(adapterPosition).setTagged(false);
        }
        notifyItemChanged(adapterPosition);
    }

    public void updateUntagItemAtPosition(int adapterPosition, FeedPost feedPost) {
        if (feedPostList.size() > adapterPosition) {
            feedPostList.set(adapterPosition, feedPost);
        }
        notifyItemChanged(adapterPosition);
    }

    /**
     * The follow, request and invite setters all act on the entry's user and then rebind that row,
     * whether or not the position was in range.
     */
    public void changeFollowStatusAtPosition(int adapterPosition, boolean isFollowing) {
        if (feedPostList.size() > adapterPosition) {
            feedPostList.get(adapterPosition).getUser().setFollowing(isFollowing);
        }
        notifyItemChanged(adapterPosition);
    }

    public void changeRequestStatusAtPosition(int adapterPosition, boolean isRequestSent) {
        if (feedPostList.size() > adapterPosition) {
            feedPostList.get(adapterPosition).getUser().setRequestSent(isRequestSent);
        }
        notifyItemChanged(adapterPosition);
    }

    public void changeInviteStatusAtPosition(int adapterPosition, boolean isInvited) {
        if (feedPostList.size() > adapterPosition) {
            feedPostList.get(adapterPosition).getUser().setInvited(isInvited);
        }
        notifyItemChanged(adapterPosition);
    }

    /**
     * Every branch inflates with attachToParent false, because RecyclerView attaches the returned
     * holder's view itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One inflater is created lazily from the first parent's context and reused for every
        // later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        // Unknown codes fall through to the empty default row, so this method always returns a
        // holder.
        switch (viewType) {
            case TYPE_SEARCH:
                ItemSearchViewBinding itemSearchViewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_search_view,
                        parent, false);
                return new SearchViewHolder(itemSearchViewBinding);

            // TYPE_POST_NO_MEDIA and TYPE_POST_ONE_MEDIA inflate the same layout into the same
            // holder class.
            case TYPE_POST_NO_MEDIA:
                ItemFeedMediaCommentBinding oneMediaCommentBinding = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_feed_media_comment, parent, false);
                return new PostMediaCommentViewHolder(oneMediaCommentBinding);

            case TYPE_POST_ONE_MEDIA:
                ItemFeedMediaCommentBinding itemFeedMediaCommentBinding = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_feed_media_comment, parent, false);
                return new PostMediaCommentViewHolder(itemFeedMediaCommentBinding);

            case TYPE_POST_TWO_MEDIA:
                ItemFeedTwoMediaBinding itemFeedTwoMediaBinding = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_feed_two_media, parent, false);
                return new PostTwoMediaViewHolder(itemFeedTwoMediaBinding);

            case TYPE_POST_THREE_MEDIA:
                ItemFeedThreeMediaBinding itemFeedThreeMediaBinding = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_feed_three_media, parent, false);
                return new PostThreeMediaViewHolder(itemFeedThreeMediaBinding);

            case TYPE_POST_THREE_MEDIA_LAND:
                ItemFeedThreeMediaLandBinding itemFeedThreeMediaLandBinding = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_feed_three_media_land, parent, false);
                return new PostThreeMediaLandViewHolder(itemFeedThreeMediaLandBinding);

            case TYPE_COMMENT:

                ItemFeedCommentBinding postCommentViewBinding = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_feed_comment, parent, false);
                return new PostCommentViewHolder(postCommentViewBinding);

            case TYPE_DEFAULT:
            default:
                ItemDefaultEmptyBinding defaultEmptyBinding = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_default_empty, parent, false);
                return new DefaultEmptyViewHolder(defaultEmptyBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the same code used at creation, so each cast matches the holder built for
        // it. Post rows get the group flag and callback, while comment rows get isPostOwner and
        // commentCallback.
        switch (getItemViewType(position)) {
            case TYPE_POST_NO_MEDIA:
                ((PostMediaCommentViewHolder) holder).hideShareText(isFromGroup);
                ((PostMediaCommentViewHolder) holder).bindOneMediaFeedPostViewHolder(context, TAG, feedPostList.get(position),
                        position, callback);
                break;

            case TYPE_POST_ONE_MEDIA:
                ((PostMediaCommentViewHolder) holder).hideShareText(isFromGroup);
               ((PostMediaCommentViewHolder) holder).bindOneMediaFeedPostViewHolder(context, TAG, feedPostList.get(position),
                    position, callback);
                break;

            case TYPE_POST_TWO_MEDIA:
                ((PostTwoMediaViewHolder) holder).hideShareText(isFromGroup);
                ((PostTwoMediaViewHolder) holder).bindTwoMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position,
                        callback);
                break;

            case TYPE_POST_THREE_MEDIA:
                ((PostThreeMediaViewHolder) holder).hideShareText(isFromGroup);
                ((PostThreeMediaViewHolder) holder).bindThreeMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position,
                        callback);
                break;

            case TYPE_POST_THREE_MEDIA_LAND:
                ((PostThreeMediaLandViewHolder) holder).hideShareText(isFromGroup);
                ((PostThreeMediaLandViewHolder) holder).bindThreeMediaFeedPostViewHolder(context, TAG, feedPostList.get(position),
                        position, callback);
                break;

            case TYPE_COMMENT:
                ((PostCommentViewHolder) holder).bindPostCommentViewHolder(context, TAG, feedPostList.get(position), position, isPostOwner,
                        commentCallback);
                break;

            // The search row binds the comments string resource as its text and reads no list
            // entry.
            case TYPE_SEARCH:
                ((SearchViewHolder) holder).bindSearchViewHolder(context.getResources().getString(R.string.comments));
                break;

            case TYPE_DEFAULT:
            default:
                ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first entry can be the post row, and only when its feed type is 2. Any other
        // entry with a comment becomes a comment row, and the rest become empty rows. Example:
        // entries [feed type 2, comment, comment] give types 3, 7, 7; a first entry with feed type
        // 1 and no comment gives type 0.
        if (position == 0 && feedPostList.get(position).getFeedType() == 2) {
            return TYPE_POST_ONE_MEDIA;
        } else if (feedPostList.get(position).getComment() != null) {
            return TYPE_COMMENT;
        } else {
            return TYPE_DEFAULT;
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, counting the post row at index 0.
        return feedPostList.size();
    }
}
