/*
 * Shows a feed post followed by its comments in one RecyclerView list, backed by a list of
 * FeedPost entries that the adapter mutates in place. getItemViewType decides each row's layout,
 * onCreateViewHolder inflates the matching data-binding layout, and onBindViewHolder hands the
 * entry, its position and the right callback to the holder. The public change methods update the
 * model at a given position and mostly request a rebind so the row redraws. Only row 0 can render
 * as a post; every later row renders as a comment or as an empty placeholder.
 */
package com.torsaria.feedPostView.postCommentsView;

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
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostAutoScrollViewPagerViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostCommentCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostCommentViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostOneMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostThreeMediaLandViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostThreeMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostTwoMediaViewHolder;

import java.util.List;

public class FeedPostCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so any new type must be added to all three places.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_POST_NO_MEDIA = 2; // this item type is used for feed post without media
    private final int TYPE_POST_ONE_MEDIA = 3;  // this item type is used for feed post with 1 media
    private final int TYPE_POST_TWO_MEDIA = 4; // this item type is used for feed post with 2 media
    private final int TYPE_POST_THREE_MEDIA = 5; // this item type is used for feed post with 3 media with post media portrait
    private final int TYPE_POST_THREE_MEDIA_LAND = 6; // this item type is used for feed post with 3 media with post media landscape
    private final int TYPE_COMMENT = 7;
    private final int TYPE_MEDIA_AUTOSCROLL = 10;
    private LayoutInflater layoutInflater;
    /**
     * Stored by reference, so removals and replacements made here also change the caller's list,
     * and positions always index into this same list.
     */
    private List<FeedPost> feedPostList;
    private Context context;
    /**
     * Passed to every post holder's hideShareText before binding.
     */
    private boolean isFromGroup = false;
    private String TAG;
    private FeedPostCallback callback;
    private PostCommentCallback commentCallback;
    /**
     * Set through setPostOwner and only passed to comment rows when they bind.
     */
    private boolean isPostOwner = false;

    public FeedPostCommentsAdapter(Context context, String TAG, List<FeedPost> feedPostList, boolean isFromGroup, FeedPostCallback callback, PostCommentCallback commentCallback) {
        this.context = context;
        this.TAG = TAG;
        this.feedPostList = feedPostList;
        this.isFromGroup = isFromGroup;
        this.callback = callback;
        this.commentCallback = commentCallback;
    }

    /**
     * No rebind is requested, so rows already on screen keep the old ownership state until they
     * bind again.
     */
    public void setPostOwner(boolean postOwner) {
        isPostOwner = postOwner;
    }

    /**
     * The range notification after the removal makes every following row rebind, because the
     * holders were bound with their old position index, which is now one too high.
     */
    public void removeItemAtPosition(int position) {
        if (feedPostList.size() > position) {
            feedPostList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, feedPostList.size());
        }
    }

    /**
     * The entry is replaced only when the position exists, but a rebind of that position is
     * requested either way.
     */
    public void updateItemAtPosition(int position, FeedPost newFeedPost) {
        if (feedPostList.size() > position) {
            feedPostList.set(position, newFeedPost);
        }
        notifyItemChanged(position);
    }

    /**
     * Flips the comment's expanded flag, so calling this twice restores the original state; rows
     * without a comment are left untouched.
     */
    public void expandCommentReplies(int position) {
        if (feedPostList.size() > position && feedPostList.get(position).getComment() != null) {
            feedPostList.get(position).getComment().setExpanded(!feedPostList.get(position).getComment().isExpanded());
            notifyItemChanged(position);
        }
    }

    /**
     * The count is raised by one on like and lowered by one on unlike but never below zero, so a
     * count of 0 stays 0 on unlike while 5 becomes 6 on like.
     */
    public void changeLikeStatusAtPosition(int position, boolean isLiked) {
        if (feedPostList.size() > position) {
            if (isLiked)
                feedPostList.get(position).setLikeCount(feedPostList.get(position).getLikeCount() + 1);
            else
                feedPostList.get(position).setLikeCount(feedPostList.get(position).getLikeCount() > 0 ? feedPostList.get(position).getLikeCount() - 1 : 0);
            feedPostList.get(position).setPostLiked(isLiked);
        }
        // The model is still updated for an auto-scroll row, but it is not rebound here, so that
        // view keeps whatever it currently shows.
        if (getItemViewType(position) == TYPE_MEDIA_AUTOSCROLL)
            return;
        notifyItemChanged(position);
    }

    /**
     * Same clamped counting as for posts, applied to the comment at this position; the entry must
     * have a non-null comment. No rebind is requested, so the row's view changes only if it
     * updates itself or is rebound later.
     */
    public void changeCommentLikeStatus(int position, boolean isLiked) {
        if (feedPostList.size() > position) {
            if (isLiked)
                feedPostList.get(position).getComment().setLikeCount(feedPostList.get(position).getComment().getLikeCount() + 1);
            else
                feedPostList.get(position).getComment().setLikeCount(feedPostList.get(position).getComment().getLikeCount() > 0 ? feedPostList.get(position).getComment().getLikeCount() - 1 : 0);
            feedPostList.get(position).getComment().setLiked(isLiked);
        }
    }

    /**
     * replyPosition must index an existing reply in the comment's reply list. The reply's count is
     * adjusted with the same floor of zero, and no rebind is requested.
     */
    public void changeReplyLikeStatus(int position, boolean isLiked, int replyPosition) {
        if (feedPostList.size() > position) {
            if (isLiked)
                feedPostList.get(position).getComment().getReplies().get(replyPosition).setLikeCount(feedPostList.get(position).getComment().getReplies().get(replyPosition).getLikeCount() + 1);
            else
                feedPostList.get(position).getComment().getReplies().get(replyPosition).setLikeCount(feedPostList.get(position).getComment().getReplies().get(replyPosition).getLikeCount() > 0 ? feedPostList.get(position).getComment().getReplies().get(replyPosition).getLikeCount() - 1 : 0);
            feedPostList.get(position).getComment().getReplies().get(replyPosition).setLiked(isLiked);
        }
    }

    /**
     * Clears only the tagged flag on the existing entry, in contrast to updateUntagItemAtPosition,
     * which swaps in a whole new entry.
     */
    public void untagItemAtPosition(int position) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).setTagged(false);
        }
        notifyItemChanged(position);
    }

    public void updateUntagItemAtPosition(int position, FeedPost newFeedPost) {
        if (feedPostList.size() > position) {
            feedPostList.set(position, newFeedPost);
        }
        notifyItemChanged(position);
    }

    /**
     * Follow, request and invite changes all write to the user object of the entry at this
     * position and then request a rebind of that row.
     */
    public void changeFollowStatusAtPosition(int position, boolean isFollowing) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).getUser().setFollowing(isFollowing);
        }
        notifyItemChanged(position);
    }

    public void changeRequestStatusAtPosition(int position, boolean isRequestSent) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).getUser().setRequestSent(isRequestSent);
        }
        notifyItemChanged(position);
    }

    public void changeInviteStatusAtPosition(int position, boolean isRequestSent) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).getUser().setInvited(isRequestSent);
        }
        notifyItemChanged(position);
    }

    /**
     * The inflater is created lazily from the parent's context on first use and reused for every
     * later view type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case TYPE_SEARCH:
                return new SearchViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_search_view, parent, false));
            // Posts with no media reuse the one-media holder and layout, so that holder must cope
            // with an empty media list.
            case TYPE_POST_NO_MEDIA:
                return new PostOneMediaViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_one_media, parent, false));
            case TYPE_POST_ONE_MEDIA:
                return new PostOneMediaViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_one_media, parent, false));
            case TYPE_POST_TWO_MEDIA:
                return new PostTwoMediaViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_two_media, parent, false));
            case TYPE_POST_THREE_MEDIA:
                return new PostThreeMediaViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_three_media, parent, false));
            case TYPE_POST_THREE_MEDIA_LAND:
                return new PostThreeMediaLandViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_three_media_land, parent, false));
            case TYPE_COMMENT:
                return new PostCommentViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_comment, parent, false));
            case TYPE_MEDIA_AUTOSCROLL:
                return new PostAutoScrollViewPagerViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_autoscroll_media, parent, false));
            // Any id not listed, including TYPE_DEFAULT, gets the empty placeholder row.
            default:
                return new DefaultEmptyViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false));

        }
    }

    /**
     * The view type is computed again from the current data rather than taken from the holder, so
     * it has to match the type used when this holder was created.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_SEARCH:
                ((SearchViewHolder) holder).bindSearchViewHolder(context.getResources().getString(R.string.comments));
                break;
            // Share-text visibility is set before the main bind call for every post layout.
            case TYPE_POST_NO_MEDIA:
                ((PostOneMediaViewHolder) holder).hideShareText(isFromGroup);
                ((PostOneMediaViewHolder) holder).bindOneMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_POST_ONE_MEDIA:
                ((PostOneMediaViewHolder) holder).hideShareText(isFromGroup);
                ((PostOneMediaViewHolder) holder).bindOneMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_POST_TWO_MEDIA:
                ((PostTwoMediaViewHolder) holder).hideShareText(isFromGroup);
                ((PostTwoMediaViewHolder) holder).bindTwoMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_POST_THREE_MEDIA:
                ((PostThreeMediaViewHolder) holder).hideShareText(isFromGroup);
                ((PostThreeMediaViewHolder) holder).bindThreeMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_POST_THREE_MEDIA_LAND:
                ((PostThreeMediaLandViewHolder) holder).hideShareText(isFromGroup);
                ((PostThreeMediaLandViewHolder) holder).bindThreeMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            // Comment rows receive the owner flag and the comment callback instead of the post
            // callback.
            case TYPE_COMMENT:
                ((PostCommentViewHolder) holder).bindPostCommentViewHolder(context, TAG, feedPostList.get(position), position, isPostOwner, commentCallback);
                break;
            case TYPE_MEDIA_AUTOSCROLL:
                ((PostAutoScrollViewPagerViewHolder) holder).bindAutoScrollMediaViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            default:
                ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
                break;
        }
    }

    /**
     * Only position 0 with feed type 2 is treated as the post itself, and for that entry one of
     * the post types is always returned because the media-count branches cover 0, 1, 2 and 3 or
     * more.
     */
    @Override
    public int getItemViewType(int position) {
        // This unbraced if governs the whole else-if chain below it. The shared course session
        // name must be non-null for this check, and a name made only of spaces counts as empty.
        if (position == 0 && feedPostList.get(position).getFeedType() == 2)
            if (feedPostList.get(position).getSharedCourseSessionName().trim().length() > 0) {
                return TYPE_MEDIA_AUTOSCROLL;
            } else if (feedPostList.get(position).getMediaFiles().size() == 0) {
                return TYPE_POST_NO_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() == 1) {
                return TYPE_POST_ONE_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() == 2) {
                return TYPE_POST_TWO_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() >= 3) {
                // For three or more files, only the first file's dimensions decide the layout. For
                // example, width 1080 and height 1920 gives portrait, width 1920 and height 1080
                // gives landscape, and a square 1080 by 1080 falls through to portrait.
                if (feedPostList.get(position).getMediaFiles().get(0).getImageHeight() > feedPostList.get(position).getMediaFiles().get(0).getImageWidth()) {
                    return TYPE_POST_THREE_MEDIA;
                } else if (feedPostList.get(position).getMediaFiles().get(0).getImageWidth() > feedPostList.get(position).getMediaFiles().get(0).getImageHeight()) {
                    return TYPE_POST_THREE_MEDIA_LAND;
                } else {
                    return TYPE_POST_THREE_MEDIA;
                }
            }
        // Any other row that carries a comment renders as a comment, including position 0 when its
        // feed type is not 2.
        if (feedPostList.get(position).getComment() != null)
            return TYPE_COMMENT;
        // Rows with neither post nor comment data fall back to the empty placeholder.
        return TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {
        // Every list entry is one row, and no header or footer rows are added.
        return feedPostList.size();
    }
}
