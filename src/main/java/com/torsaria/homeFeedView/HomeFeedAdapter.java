/*
 * Drives a RecyclerView of home feed rows from a list of FeedPost objects, picking a layout for
 * each row and binding the post to it. getItemViewType reads each post's feed type, admin flag,
 * shared session name and media files to choose a type code. onCreateViewHolder maps that code to
 * a holder and layout, and onBindViewHolder casts the holder back using the same code and passes
 * it the post, its position and the shared callback. The public change methods edit posts in the
 * list in place and then notify the adapter, so the affected row is rebound or removed.
 */
package com.torsaria.homeFeedView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.common.viewHolders.FriendSuggestionListViewHolder;
import com.torsaria.common.viewHolders.SearchViewHolder;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostAutoScrollViewPagerViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostOneMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostThreeMediaLandViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostThreeMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostTwoMediaLandViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostTwoMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostUnfollowViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostVideoPlayerViewHolder;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.LogUtil;

import java.util.List;

/**
 * Every row is one FeedPost, so getItemCount is the list size and a position always means an index
 * into feedPostList.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Passed unchanged to each post holder's bind call; it is not used for logging here.
     */
    private String TAG;

    /**
     * The caller's own list object is stored, not a copy, so every add, remove or set made here
     * also changes the caller's list, and changes the caller makes outside the adapter need a
     * notify call to show.
     */
    private List<FeedPost> feedPostList;

    /**
     * Used only when binding suggestion rows; updateUserLocation replaces the value but does not
     * refresh rows that are already bound.
     */
    private String latitude;
    private String longitude;

    /**
     * Created on the first onCreateViewHolder call and reused after that.
     */
    private LayoutInflater layoutInflater;

    private FeedPostCallback callback;

    private FeedPostActionViewModel feedPostActionViewModel;

    /**
     * These codes are the values getItemViewType returns; onCreateViewHolder and onBindViewHolder
     * must map each one to the same holder class, or the cast in onBindViewHolder fails.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_POST_NO_MEDIA = 2;
    private final int TYPE_POST_ONE_MEDIA = 3;
    private final int TYPE_POST_TWO_MEDIA = 4;
    private final int TYPE_POST_TWO_MEDIA_LAND = 5;
    private final int TYPE_POST_THREE_MEDIA = 6;
    private final int TYPE_POST_THREE_MEDIA_LAND = 7;
    private final int TYPE_SUGGESTION = 8;
    private final int TYPE_VIDEO_AUTOPLAY = 9;
    private final int TYPE_MEDIA_AUTOSCROLL = 10;
    private final int TYPE_POST_UNFOLLOW = 11;
    private final int TYPE_ADMIN_NO_MEDIA = 12;
    private final int TYPE_ADMIN_ONE_MEDIA = 13;
    private final int TYPE_ADMIN_TWO_MEDIA = 14;
    private final int TYPE_ADMIN_TWO_MEDIA_LAND = 15;
    private final int TYPE_ADMIN_THREE_MEDIA = 16;
    private final int TYPE_ADMIN_THREE_MEDIA_LAND = 17;
    private final int TYPE_ADMIN_VIDEO_AUTOPLAY = 18;
    private final int TYPE_ADMIN_GROUP_SESSION = 19;

    public HomeFeedAdapter(Context context, String tag, List<FeedPost> feedPostList, String latitude, String longitude,
                           FeedPostActionViewModel feedPostActionViewModel, FeedPostCallback callback) {
        this.context = context;
        TAG = tag;
        this.feedPostList = feedPostList;
        this.latitude = latitude;
        this.longitude = longitude;
        this.feedPostActionViewModel = feedPostActionViewModel;
        this.callback = callback;
    }

    /**
     * Only rows bound after this call see the new coordinates, because no notify call is made.
     */
    public void updateUserLocation(String lat, String longi) {
        latitude = lat;
        longitude = longi;
    }

    /**
     * Callers must pass a non-negative position; the check only catches indexes at or past the
     * end.
     */
    public void removeItemAtPosition(int position) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position) {
            feedPostList.remove(position);

            notifyItemRemoved(position);
            // Holders get their position at bind time, so rows after the removed one must rebind
            // to pick up shifted indexes. For example, removing index 2 from five posts leaves
            // four, and rows 2 and later rebind with their new positions.
            notifyItemRangeChanged(position, feedPostList.size());
        }
    }

    /**
     * Clears the tagged flag on the post and refreshes its row.
     */
    public void untagItemAtPosition(int position) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.get(position).setTagged(false);

        notifyItemChanged(position);
    }

    /**
     * Replaces the post at the index, then copies the new post's like state and counts onto its
     * only media item, so a holder reading from that item shows the same numbers.
     */
    public void updatePostItemAtPosition(int position, FeedPost post) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.set(position, post);

        // Any exception while copying values onto the media item is logged and swallowed, and the
        // row is still refreshed below.
        try {
            // The copy happens only when there is exactly one media file and it is not flagged as
            // holding multiple media.
            if (feedPostList.get(position).getMediaFiles() != null && feedPostList.get(position).getMediaFiles().size() == 1 &&
                    !feedPostList.get(position).getMediaFiles().get(0).isHasMultipleMedia()) {
                feedPostList.get(position).getMediaFiles().get(0).setLiked(post.isPostLiked());
                feedPostList.get(position).getMediaFiles().get(0).setLikeCount(post.getLikeCount());
                feedPostList.get(position).getMediaFiles().get(0).setCommentCount(post.getCommentsCount());
                feedPostList.get(position).getMediaFiles().get(0).setShareCount(post.getShareCount());
            }
        } catch (Exception ex){
            LogUtil.e(ex.getMessage());
        }

        notifyItemChanged(position);
    }

    /**
     * Updates the like count locally instead of reloading the post. For example, a count of 3
     * becomes 4 on like; on unlike, 3 becomes 2, and a count of 0 stays 0, so the count never goes
     * negative.
     */
    public void changeLikeStatusAtPosition(int position, boolean isLiked) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position) {
            if (isLiked)
                feedPostList.get(position).setLikeCount(feedPostList.get(position).getLikeCount() + 1);
            else
                feedPostList.get(position).setLikeCount(feedPostList.get(position).getLikeCount() > 0 ? feedPostList.get(position).getLikeCount() - 1 : 0);

            feedPostList.get(position).setPostLiked(isLiked);

            // Same single-media copy as in updatePostItemAtPosition, taken from the post's updated
            // values, so the post and its only media item agree on likes, comments and shares.
            if (feedPostList.get(position).getMediaFiles() != null && feedPostList.get(position).getMediaFiles().size() == 1 &&
                    !feedPostList.get(position).getMediaFiles().get(0).isHasMultipleMedia()) {
                feedPostList.get(position).getMediaFiles().get(0).setLiked(feedPostList.get(position).isPostLiked());
                feedPostList.get(position).getMediaFiles().get(0).setLikeCount(feedPostList.get(position).getLikeCount());
                feedPostList.get(position).getMediaFiles().get(0).setCommentCount(feedPostList.get(position).getCommentsCount());
                feedPostList.get(position).getMediaFiles().get(0).setShareCount(feedPostList.get(position).getShareCount());
            }
        }

        // Code 10 is TYPE_MEDIA_AUTOSCROLL; rows of that type keep their data change but are not
        // rebound here. getItemViewType runs only after the size check, so an out-of-range
        // position triggers no lookup.
        if (feedPostList.size() > position && getItemViewType(position) != 10){
            notifyItemChanged(position);
        }
    }

    /**
     * Acts on the post's author; the changeShared methods below set the same flags on the sharing
     * user instead.
     */
    public void changeFollowStatusAtPosition(int position, boolean isFollow) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.get(position).getUser().setFollowing(isFollow);

        notifyItemChanged(position);
    }

    /**
     * Stores whether a request was sent to the post's author, then rebinds the row.
     */
    public void changeRequestStatusAtPosition(int position, boolean isSent) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.get(position).getUser().setRequestSent(isSent);

        notifyItemChanged(position);
    }

    /**
     * Stores whether the post's author was invited, then rebinds the row.
     */
    public void changeInviteStatusAtPosition(int position, boolean isSent) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.get(position).getUser().setInvited(isSent);

        notifyItemChanged(position);
    }

    /**
     * Uses getSharedByUser, so it assumes the post has a sharing user.
     */
    public void changeSharedFollowStatusAtPosition(int position, boolean isFollow) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.get(position).getSharedByUser().setFollowing(isFollow);

        notifyItemChanged(position);
    }

    /**
     * Stores whether a request was sent to the sharing user, then rebinds the row.
     */
    public void changeSharedRequestStatusAtPosition(int position, boolean isSent) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.get(position).getSharedByUser().setRequestSent(isSent);

        notifyItemChanged(position);
    }

    /**
     * Stores whether the sharing user was invited, then rebinds the row.
     */
    public void changeSharedInviteStatusAtPosition(int position, boolean isSent) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.get(position).getSharedByUser().setInvited(isSent);

        notifyItemChanged(position);
    }

    /**
     * The feed type feeds getItemViewType, so this can change the row's layout. For example,
     * setting 11 on a non-admin post turns it into the unfollow row; setting 8 turns any post into
     * a suggestion row.
     */
    public void changePosTypeAtPosition(int position, int posType) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.get(position).setFeedType(posType);

        notifyItemChanged(position);
    }

    /**
     * Sets the unfollow banner flag only; getItemViewType does not read it, so the row keeps its
     * view type and is just rebound.
     */
    public void shouldHidePostItemAtPosition(int position, boolean shouldHidePost) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.get(position).setShowUnfollowBanner(shouldHidePost);

        notifyItemChanged(position);
    }

    /**
     * Media count and the first item's size decide the view type, so a new media list can move the
     * row to a different layout when it rebinds.
     */
    public void updateMediaFiles(int position, List<RowItem> mediaFiles) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.get(position).setMediaFiles(mediaFiles);

        notifyItemChanged(position);
    }

    /**
     * Appends to the post's existing suggestions without removing duplicates, so the post must
     * already have a non-null suggestion list.
     */
    public void addNewSuggestions(int position, List<SearchItem> searchItems) {
        //Precaution to avoid crashes
        if (feedPostList.size() > position)
            feedPostList.get(position).getSuggestions().addAll(searchItems);

        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context the first time and is reused for every
        // later holder.
        if (null == layoutInflater) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        switch (viewType) {
            case TYPE_SEARCH:
                return new SearchViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_search_view,
                        parent, false));
            // No-media, one-media, admin no/one-media and group session rows all share the
            // one-media layout and holder.
            case TYPE_POST_NO_MEDIA:
            case TYPE_POST_ONE_MEDIA:
            case TYPE_ADMIN_NO_MEDIA:
            case TYPE_ADMIN_ONE_MEDIA:
            case TYPE_ADMIN_GROUP_SESSION:
                return new PostOneMediaViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_one_media,
                        parent, false));
            case TYPE_POST_TWO_MEDIA:
            case TYPE_ADMIN_TWO_MEDIA:
                return new PostTwoMediaViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_two_media,
                        parent, false));
            case TYPE_POST_TWO_MEDIA_LAND:
            case TYPE_ADMIN_TWO_MEDIA_LAND:
                return new PostTwoMediaLandViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_two_media_land,
                        parent, false));
            case TYPE_POST_THREE_MEDIA:
            case TYPE_ADMIN_THREE_MEDIA:
                return new PostThreeMediaViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_three_media,
                        parent, false));
            case TYPE_POST_THREE_MEDIA_LAND:
            case TYPE_ADMIN_THREE_MEDIA_LAND:
                return new PostThreeMediaLandViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_three_media_land,
                        parent, false));
            // Only the suggestion holder receives the adapter's context when it is created.
            case TYPE_SUGGESTION:
                return new FriendSuggestionListViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.home_feed_suggestions,
                        parent, false), context);
            case TYPE_VIDEO_AUTOPLAY:
            case TYPE_ADMIN_VIDEO_AUTOPLAY:
                return new PostVideoPlayerViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_video_player,
                        parent, false));
            case TYPE_MEDIA_AUTOSCROLL:
                return new PostAutoScrollViewPagerViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_autoscroll_media,
                        parent, false));
            case TYPE_POST_UNFOLLOW:
                return new PostUnfollowViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_unfollow,
                        parent, false));
            // TYPE_DEFAULT, used for feed type 0, and any code not listed above get the empty
            // placeholder.
            default:
                return new DefaultEmptyViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty,
                        parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from the current data, so it matches the holder only
        // if the post has not changed type since the holder was created; RecyclerView rebinds
        // after notifyItemChanged with a holder of the new type.
        switch (getItemViewType(position)) {
            // The search row binds only a label taken from string resources, not post data.
            case TYPE_SEARCH:
                ((SearchViewHolder) holder).bindSearchViewHolder(context.getResources().getString(R.string.home));
                break;
            case TYPE_POST_NO_MEDIA:
            case TYPE_POST_ONE_MEDIA:
            case TYPE_ADMIN_NO_MEDIA:
            case TYPE_ADMIN_ONE_MEDIA:
            case TYPE_ADMIN_GROUP_SESSION:
                ((PostOneMediaViewHolder) holder).bindOneMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_POST_TWO_MEDIA:
            case TYPE_ADMIN_TWO_MEDIA:
                ((PostTwoMediaViewHolder) holder).bindTwoMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_POST_TWO_MEDIA_LAND:
            case TYPE_ADMIN_TWO_MEDIA_LAND:
                ((PostTwoMediaLandViewHolder) holder).bindTwoMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_POST_THREE_MEDIA:
            case TYPE_ADMIN_THREE_MEDIA:
                ((PostThreeMediaViewHolder) holder).bindThreeMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_POST_THREE_MEDIA_LAND:
            case TYPE_ADMIN_THREE_MEDIA_LAND:
                ((PostThreeMediaLandViewHolder) holder).bindThreeMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            // Suggestion rows are the only ones given the location strings and the action view
            // model.
            case TYPE_SUGGESTION:
                ((FriendSuggestionListViewHolder) holder).bindFriendsViewHolder(context, true, feedPostList.get(position), position, latitude, longitude,
                        feedPostActionViewModel, callback);
                break;
            case TYPE_VIDEO_AUTOPLAY:
            case TYPE_ADMIN_VIDEO_AUTOPLAY:
                ((PostVideoPlayerViewHolder) holder).bindVideoPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_MEDIA_AUTOSCROLL:
                ((PostAutoScrollViewPagerViewHolder) holder).bindAutoScrollMediaViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_POST_UNFOLLOW:
                ((PostUnfollowViewHolder) holder).bindUnfollowFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            // Placeholder rows bind no post data.
            default:
                ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Feed type 8 is checked before the admin flag, so a post with type 8 is always a
        // suggestion row, even when it is an admin post.
        if (feedPostList.get(position).getFeedType() == 8) {
            return TYPE_SUGGESTION;
        } else if (feedPostList.get(position).isAdmin()) {
            // Admin posts skip the unfollow, default and session checks and are chosen only by
            // their media files, which must be non-null.
            if (feedPostList.get(position).getMediaFiles().size() == 0) {
                return TYPE_ADMIN_NO_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() == 1) {
                // With one media file, a selected item gets the one-media layout and an unselected
                // one gets the video autoplay layout.
                if (feedPostList.get(position).getMediaFiles().get(0).isSelected())
                    return TYPE_ADMIN_ONE_MEDIA;
                else
                    return TYPE_ADMIN_VIDEO_AUTOPLAY;
            } else if (feedPostList.get(position).getMediaFiles().size() == 2) {
                // Orientation comes only from the first media file. For example, 1080 wide by 1920
                // high is portrait and gives TWO_MEDIA; 1920 by 1080 gives TWO_MEDIA_LAND; a
                // square falls to the final else and also gives TWO_MEDIA.
                if (feedPostList.get(position).getMediaFiles().get(0).getImageHeight() > feedPostList.get(position).getMediaFiles().get(0).getImageWidth()) {
                    return TYPE_ADMIN_TWO_MEDIA;
                } else if (feedPostList.get(position).getMediaFiles().get(0).getImageWidth() > feedPostList.get(position).getMediaFiles().get(0).getImageHeight()) {
                    return TYPE_ADMIN_TWO_MEDIA_LAND;
                } else
                    return TYPE_ADMIN_TWO_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() >= 3) {
                // Posts with three or more files use the three-media layouts, using the same
                // first-file orientation rule as the two-file case.
                if (feedPostList.get(position).getMediaFiles().get(0).getImageHeight() > feedPostList.get(position).getMediaFiles().get(0).getImageWidth()) {
                    return TYPE_ADMIN_THREE_MEDIA;
                } else if (feedPostList.get(position).getMediaFiles().get(0).getImageWidth() > feedPostList.get(position).getMediaFiles().get(0).getImageHeight()) {
                    return TYPE_ADMIN_THREE_MEDIA_LAND;
                } else
                    return TYPE_ADMIN_THREE_MEDIA;
            }
        } else {
            // For non-admin posts the order matters: unfollow (11) and default (0) feed types come
            // before any session or media checks.
            if (feedPostList.get(position).getFeedType() == 11) {
                return TYPE_POST_UNFOLLOW;
            } else if (feedPostList.get(position).getFeedType() == 0) {
                return TYPE_DEFAULT;
            } else if(feedPostList.get(position).isAutoGenerated() && feedPostList.get(position).getSharedByUser()!= null
                && feedPostList.get(position).getSharedCourseSessionName().trim().length() == 0) {
                return TYPE_ADMIN_GROUP_SESSION;
            } else if (feedPostList.get(position).getSharedCourseSessionName().trim().length() > 0) {
                // A non-blank shared session name gives the autoscroll row whatever the media
                // count, because this check runs before any media count check. The session name
                // must be non-null, or trim() throws.
                return TYPE_MEDIA_AUTOSCROLL;
            } else if (feedPostList.get(position).getMediaFiles().size() == 0) {
                return TYPE_POST_NO_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() == 1) {
                if (feedPostList.get(position).getMediaFiles().get(0).isSelected())
                    return TYPE_POST_ONE_MEDIA;
                else
                    return TYPE_VIDEO_AUTOPLAY;
            } else if (feedPostList.get(position).getMediaFiles().size() == 2) {
                if (feedPostList.get(position).getMediaFiles().get(0).getImageHeight() > feedPostList.get(position).getMediaFiles().get(0).getImageWidth()) {
                    return TYPE_POST_TWO_MEDIA;
                } else if (feedPostList.get(position).getMediaFiles().get(0).getImageWidth() > feedPostList.get(position).getMediaFiles().get(0).getImageHeight()) {
                    return TYPE_POST_TWO_MEDIA_LAND;
                } else
                    return TYPE_POST_TWO_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() >= 3) {
                if (feedPostList.get(position).getMediaFiles().get(0).getImageHeight() > feedPostList.get(position).getMediaFiles().get(0).getImageWidth()) {
                    return TYPE_POST_THREE_MEDIA;
                } else if (feedPostList.get(position).getMediaFiles().get(0).getImageWidth() > feedPostList.get(position).getMediaFiles().get(0).getImageHeight()) {
                    return TYPE_POST_THREE_MEDIA_LAND;
                } else
                    return TYPE_POST_THREE_MEDIA;
            }
        }

        // Fallback return. Media counts of zero, one, two and three or more are all handled above,
        // so this is reached only when none of those branches returns.
        return TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {
        // Matches the list length, so every removal must be followed by a notify call, as
        // removeItemAtPosition does, to keep the RecyclerView consistent.
        return feedPostList.size();
    }
}
