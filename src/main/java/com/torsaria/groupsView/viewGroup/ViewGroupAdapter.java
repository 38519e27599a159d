/*
 * Drives a RecyclerView for one group page: row 0 is a group summary header, and every later row
 * shows the post held in the matching GroupDetail entry. getItemViewType picks each post's layout
 * from its admin flag, feed type, shared session name, media count and the shape of its first
 * media item. onCreateViewHolder maps each type to an inflated data-binding holder, and
 * onBindViewHolder repeats the same type grouping so its casts match the holder that was built.
 * The public change methods edit the shared list in place and then notify the affected row. Header
 * events go to ViewGroupAdapterCallback, and post events go to FeedPostCallback.
 */
package com.torsaria.groupsView.viewGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemFeedAutoscrollMediaBinding;
import com.torsaria.databinding.ItemFeedOneMediaBinding;
import com.torsaria.databinding.ItemFeedThreeMediaBinding;
import com.torsaria.databinding.ItemFeedThreeMediaLandBinding;
import com.torsaria.databinding.ItemFeedTwoMediaBinding;
import com.torsaria.databinding.ItemFeedTwoMediaLandBinding;
import com.torsaria.databinding.ItemFeedUnfollowBinding;
import com.torsaria.databinding.ItemFeedVideoPlayerBinding;
import com.torsaria.databinding.ItemGroupSummaryBinding;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostAutoScrollViewPagerViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostOneMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostThreeMediaLandViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostThreeMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostTwoMediaLandViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostTwoMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostUnfollowViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostVideoPlayerViewHolder;
import com.torsaria.groupsView.groupViewHolders.GroupSummaryViewHolder;
import com.torsaria.groupsView.model.GroupDetail;
import com.torsaria.groupsView.model.MyGroup;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.SharedPrefsHandler;

import java.util.List;

/**
 * Rows are backed by one list. Index 0 supplies only the group for the header, and indices 1 and
 * up each supply one post.
 */
public class ViewGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // region PRIVATE MEMBERS
    private final int TYPE_DEFAULT = 0;
    /**
     * View type ids that getItemViewType returns. Each id must appear in both switch statements,
     * or the row falls into the default empty holder on create and on bind.
     */
    private final int TYPE_HEADING = 1;
    private final int TYPE_POST_NO_MEDIA = 2;
    private final int TYPE_POST_ONE_MEDIA = 3;
    private final int TYPE_POST_TWO_MEDIA = 4;
    private final int TYPE_POST_TWO_MEDIA_LAND = 5;
    private final int TYPE_POST_THREE_MEDIA = 6;
    private final int TYPE_POST_THREE_MEDIA_LAND = 7;
    private final int TYPE_VIDEO_AUTOPLAY = 8;

    /**
     * This id has the same value as the feed type that getItemViewType tests for the unfollow
     * layout, but that test uses the literal 10 rather than this constant.
     */
    private final int TYPE_POST_UNFOLLOW = 10;

    // admin group posts variables
    private final int TYPE_ADMIN_NO_MEDIA = 11;
    /**
     * The admin ids build and bind the same holders as their non-admin twins. They differ only in
     * the branch of getItemViewType that returns them.
     */
    private final int TYPE_ADMIN_ONE_MEDIA = 12;
    private final int TYPE_ADMIN_TWO_MEDIA = 13;
    private final int TYPE_ADMIN_TWO_MEDIA_LAND = 14;
    private final int TYPE_ADMIN_THREE_MEDIA = 15;
    private final int TYPE_ADMIN_THREE_MEDIA_LAND = 16;
    private final int TYPE_ADMIN_VIDEO_AUTOPLAY = 17;

    // sessions view autoscroll
    private final int TYPE_MEDIA_AUTOSCROLL = 18;
    // end

    // group session view
    private final int TYPE_ADMIN_GROUP_SESSION = 19;
    /**
     * Receives the header's actions. It is passed only to GroupSummaryViewHolder when row 0 is
     * bound.
     */
    private ViewGroupAdapterCallback listener;
    // end

    private LayoutInflater layoutInflater;
    /**
     * This is the caller's list reference, not a copy. Removals and edits made here also change
     * it, and its size is the row count.
     */
    private List<GroupDetail> groupDetailList;
    /**
     * Passed unchanged to every post holder on bind.
     */
    private String TAG;
    private Context context;
    /**
     * Built from the constructor's context. It supplies the current user id to the header.
     */
    private SharedPrefsHandler prefs;
    /**
     * Starts true. Only the header reads it.
     */
    private boolean isPostAvailable = true;
    private List<SessionDay> selectedDaysList;
    /**
     * Handed to every post holder. Header events use listener instead.
     */
    private FeedPostCallback callback;
    // endregion

    public void updatePostAvailability(boolean isPostAvailable) {
        this.isPostAvailable = isPostAvailable;
        // Only row 0 reads this flag, so only the header is rebound.
        notifyItemChanged(0);
    }

    public void updateSelectedDays(List<SessionDay> selectedDaysList) {
        this.selectedDaysList = selectedDaysList;
        // The list is stored by reference and read by the header on its next bind.
        notifyItemChanged(0);
    }

    public void removeItemAtPosition(int position) {
        // Positions at or past the end are ignored, so a stale index after an earlier removal
        // changes nothing.
        if (groupDetailList.size() > position) {
            groupDetailList.remove(position);
            notifyItemRemoved(position);
            // Holders receive their position at bind time, so the rows after the removed one are
            // rebound to keep their stored positions current.
            notifyItemRangeChanged(position, groupDetailList.size());
        }
    }

    public void untagItemAtPosition(int position) {
        if (groupDetailList.size() > position) {
            groupDetailList.get(position).getGroupPost().setTagged(false);
        }
        // The notify sits outside the size check, so it is sent even when the guard skipped the
        // data change.
        notifyItemChanged(position);
    }

    /**
     * Swaps in a fresh post object, then mirrors its social state onto its media entry as
     * described below, and rebinds the row.
     */
    public void updatePostItemAtPosition(int position, FeedPost feedPost) {
        if (groupDetailList.size() > position) {
            groupDetailList.get(position).setGroupPost(feedPost);

            // The copy runs only for exactly one media entry that is not flagged as holding
            // multiple media. Then that entry's liked flag and its like, comment and share counts
            // match the post's. A null media list skips the copy.
            if (groupDetailList.get(position).getGroupPost().getMediaFiles() != null && groupDetailList.get(position).getGroupPost().getMediaFiles().size() == 1) {
                if (!groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).isHasMultipleMedia()) {
                    groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).setLiked(groupDetailList.get(position).getGroupPost().isPostLiked());
                    groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).setLikeCount(groupDetailList.get(position).getGroupPost().getLikeCount());
                    groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).setCommentCount(groupDetailList.get(position).getGroupPost().getCommentsCount());
                    groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).setShareCount(groupDetailList.get(position).getGroupPost().getShareCount());
                }
            }
        }

        notifyItemChanged(position);
    }

    /**
     * Adjusts the like count locally instead of reloading the post. The count is not checked
     * against the current liked flag, so two like calls in a row add two.
     */
    public void changeLikeStatusAtPosition(int position, boolean isLiked) {
        if (groupDetailList.size() > position) {
            if (isLiked) {
                groupDetailList.get(position).getGroupPost().setLikeCount(groupDetailList.get(position).getGroupPost().getLikeCount() + 1);
            } else {
                // Unliking never takes the count below zero. A count of 5 becomes 4, and a count
                // of 0 stays 0.
                groupDetailList.get(position).getGroupPost().setLikeCount(groupDetailList.get(position).getGroupPost().getLikeCount() > 0 ? groupDetailList.get(position).getGroupPost().getLikeCount() - 1 : 0);
            }
            groupDetailList.get(position).getGroupPost().setPostLiked(isLiked);

            // The same single-media mirroring as in updatePostItemAtPosition, so the lone media
            // entry shows the new like state and count.
            if (groupDetailList.get(position).getGroupPost().getMediaFiles() != null && groupDetailList.get(position).getGroupPost().getMediaFiles().size() == 1) {
                if (!groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).isHasMultipleMedia()) {
                    groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).setLiked(groupDetailList.get(position).getGroupPost().isPostLiked());
                    groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).setLikeCount(groupDetailList.get(position).getGroupPost().getLikeCount());
                    groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).setCommentCount(groupDetailList.get(position).getGroupPost().getCommentsCount());
                    groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).setShareCount(groupDetailList.get(position).getGroupPost().getShareCount());
                }
            }
        }

        // Autoscroll rows keep their data change but are not rebound here, so they show the new
        // count only when next bound. The size check is repeated because getItemViewType reads the
        // list at this position.
        if (groupDetailList.size() > position && getItemViewType(position) != TYPE_MEDIA_AUTOSCROLL) { // don't update item view for TYPE_MEDIA_AUTOSCROLL type
            notifyItemChanged(position);
        }
    }

    /**
     * Follow, request and invite changes apply to the post's author. The three methods below apply
     * the same changes to the user who shared the post.
     */
    public void changeFollowStatusAtPosition(int position, boolean isFollowing) {
        if (groupDetailList.size() > position) {
            groupDetailList.get(position).getGroupPost().getUser().setFollowing(isFollowing);
        }
        notifyItemChanged(position);
    }

    public void changeRequestStatusAtPosition(int position, boolean isRequestSent) {
        if (groupDetailList.size() > position) {
            groupDetailList.get(position).getGroupPost().getUser().setRequestSent(isRequestSent);
        }
        notifyItemChanged(position);
    }

    public void changeInviteStatusAtPosition(int position, boolean isInvited) {
        if (groupDetailList.size() > position) {
            groupDetailList.get(position).getGroupPost().getUser().setInvited(isInvited);
        }
        notifyItemChanged(position);
    }

    /**
     * Same pattern as the author methods, but on getSharedByUser(). A post with no sharing user is
     * not guarded here.
     */
    public void changeSharedFollowStatusAtPosition(int position, boolean isFollowing){
        if(groupDetailList.size() > position){
            groupDetailList.get(position).getGroupPost().getSharedByUser().setFollowing(isFollowing);
        }
        notifyItemChanged(position);
    }
    public void changeSharedRequestStatusAtPosition(int position, boolean isRequestSent){
        if(groupDetailList.size() > position){
            groupDetailList.get(position).getGroupPost().getSharedByUser().setRequestSent(isRequestSent);
        }
        notifyItemChanged(position);
    }
    public void changeSharedInviteStatusAtPosition(int position, boolean isInvited){
        if(groupDetailList.size() > position){
            groupDetailList.get(position).getGroupPost().getSharedByUser().setInvited(isInvited);
        }
        notifyItemChanged(position);
    }

    /**
     * The feed type steers getItemViewType for non-admin posts. Setting 10 moves the row to the
     * unfollow layout and 0 to the empty layout, and the rebind re-evaluates the type, so the row
     * may get a different holder.
     */
    public void changePosTypeAtPosition(int position, int feedType) {
        if (groupDetailList.size() > position) {
            groupDetailList.get(position).getGroupPost().setFeedType(feedType);
        }
        notifyItemChanged(position);
    }

    /**
     * Stores the banner flag on the post and rebinds the row. getItemViewType does not read this
     * flag, so the row keeps its layout.
     */
    public void shouldHidePostItemAtPosition(int position, boolean shouldHide) {
        if (groupDetailList.size() > position) {
            groupDetailList.get(position).getGroupPost().setShowUnfollowBanner(shouldHide);
        }
        notifyItemChanged(position);
    }

    /**
     * Media count and the first item's dimensions decide the layout. A new media list can
     * therefore move the row to another holder type on rebind.
     */
    public void updateMediaFiles(int position, List<RowItem> mediaFiles) {
        if (groupDetailList.size() > position) {
            groupDetailList.get(position).getGroupPost().setMediaFiles(mediaFiles);
        }
        notifyItemChanged(position);
    }

    /**
     * The ViewGroupAdapterCallback parameter is stored as listener for the header. The
     * FeedPostCallback parameter, callback1, is stored as callback for the post rows.
     */
    public ViewGroupAdapter(Context context, String TAG, List<GroupDetail> groupDetailList, List<SessionDay> selectedDaysList, ViewGroupAdapterCallback callback,FeedPostCallback callback1) {
        this.context = context;
        this.TAG = TAG;
        this.groupDetailList = groupDetailList;
        this.selectedDaysList = selectedDaysList;
        this.callback = callback1;
        this.listener = callback;
        // Preferences are read only when the header binds, to fetch the user id.
        prefs = new SharedPrefsHandler(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for every later holder.
        if (this.layoutInflater == null) {
            this.layoutInflater = LayoutInflater.from(parent.getContext());
        }
        // Types that share a layout fall through to one return. For example, two-media and admin
        // two-media both build PostTwoMediaViewHolder.
        switch (viewType) {
            case TYPE_HEADING:
                return new GroupSummaryViewHolder((ItemGroupSummaryBinding) DataBindingUtil.inflate(this.layoutInflater, R.layout.item_group_summary, parent, false));
            case TYPE_POST_NO_MEDIA:

            case TYPE_POST_ONE_MEDIA:

            case TYPE_ADMIN_NO_MEDIA:

            case TYPE_ADMIN_ONE_MEDIA:

            case TYPE_ADMIN_GROUP_SESSION:
                return new PostOneMediaViewHolder((ItemFeedOneMediaBinding) DataBindingUtil.inflate(this.layoutInflater, R.layout.item_feed_one_media, parent, false));
            case TYPE_POST_TWO_MEDIA:

            case TYPE_ADMIN_TWO_MEDIA:
                return new PostTwoMediaViewHolder((ItemFeedTwoMediaBinding) DataBindingUtil.inflate(this.layoutInflater, R.layout.item_feed_two_media, parent, false));
            case TYPE_POST_TWO_MEDIA_LAND:

            case TYPE_ADMIN_TWO_MEDIA_LAND:
                return new PostTwoMediaLandViewHolder((ItemFeedTwoMediaLandBinding) DataBindingUtil.inflate(this.layoutInflater, R.layout.item_feed_two_media_land, parent, false));
            case TYPE_POST_THREE_MEDIA:

            case TYPE_ADMIN_THREE_MEDIA:
                return new PostThreeMediaViewHolder((ItemFeedThreeMediaBinding) DataBindingUtil.inflate(this.layoutInflater, R.layout.item_feed_three_media, parent, false));
            case TYPE_POST_THREE_MEDIA_LAND:

            case TYPE_ADMIN_THREE_MEDIA_LAND:
                return new PostThreeMediaLandViewHolder((ItemFeedThreeMediaLandBinding) DataBindingUtil.inflate(this.layoutInflater, R.layout.item_feed_three_media_land, parent, false));
            case TYPE_VIDEO_AUTOPLAY:

            case TYPE_ADMIN_VIDEO_AUTOPLAY:
                return new PostVideoPlayerViewHolder((ItemFeedVideoPlayerBinding) DataBindingUtil.inflate(this.layoutInflater, R.layout.item_feed_video_player, parent, false));
            case TYPE_POST_UNFOLLOW:
                return new PostUnfollowViewHolder((ItemFeedUnfollowBinding) DataBindingUtil.inflate(this.layoutInflater, R.layout.item_feed_unfollow, parent, false));
            case TYPE_MEDIA_AUTOSCROLL:
                return new PostAutoScrollViewPagerViewHolder((ItemFeedAutoscrollMediaBinding) DataBindingUtil.inflate(this.layoutInflater,
                        R.layout.item_feed_autoscroll_media,
                        parent,
                        false));
            // Any id without its own case, including TYPE_DEFAULT, gets the empty placeholder.
            case TYPE_DEFAULT:
            default:
                return new DefaultEmptyViewHolder(
                        (ItemDefaultEmptyBinding) DataBindingUtil.inflate(this.layoutInflater, R.layout.item_default_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These case groups must mirror onCreateViewHolder exactly. Each branch casts the holder
        // to the class that was built for that type, and a mismatch fails at the cast.
        switch (getItemViewType(position)) {
            // The header always reads the group from index 0. Position is passed through, but
            // getItemViewType gives the header only at position 0.
            case TYPE_HEADING:
                ((GroupSummaryViewHolder) holder).bindProfileHeadingViewHolder(context,
                        prefs.getUserId(),
                        groupDetailList.get(0).getGroup(),
                        position,
                        isPostAvailable,
                        selectedDaysList,
                        listener);
                break;
            case TYPE_POST_NO_MEDIA:

            case TYPE_POST_ONE_MEDIA:

            case TYPE_ADMIN_NO_MEDIA:

            case TYPE_ADMIN_ONE_MEDIA:

            // The post from this position, its index and the post callback go to the shared
            // one-media binder for all five types that use it.
            case TYPE_ADMIN_GROUP_SESSION:

                ((PostOneMediaViewHolder) holder).bindOneMediaFeedPostViewHolder(
                        context,
                        TAG,
                        groupDetailList.get(position).getGroupPost(),
                        position, callback
                );
                break;
            case TYPE_POST_TWO_MEDIA:

            case TYPE_ADMIN_TWO_MEDIA:
                ((PostTwoMediaViewHolder) holder).bindTwoMediaFeedPostViewHolder(
                        context,
                        TAG,
                        groupDetailList.get(position).getGroupPost(),
                        position, callback
                );
                break;
            case TYPE_POST_TWO_MEDIA_LAND:

            case TYPE_ADMIN_TWO_MEDIA_LAND:
                ((PostTwoMediaLandViewHolder) holder).bindTwoMediaFeedPostViewHolder(
                        context,
                        TAG,
                        groupDetailList.get(position).getGroupPost(),
                        position, callback
                );
                break;
            case TYPE_POST_THREE_MEDIA:

            case TYPE_ADMIN_THREE_MEDIA:
                ((PostThreeMediaViewHolder) holder).bindThreeMediaFeedPostViewHolder(
                        context,
                        TAG,
                        groupDetailList.get(position).getGroupPost(),
                        position, callback
                );
                break;
            case TYPE_POST_THREE_MEDIA_LAND:

            case TYPE_ADMIN_THREE_MEDIA_LAND:
                ((PostThreeMediaLandViewHolder) holder).bindThreeMediaFeedPostViewHolder(
                        context,
                        TAG,
                        groupDetailList.get(position).getGroupPost(),
                        position, callback
                );
                break;
            case TYPE_VIDEO_AUTOPLAY:

            case TYPE_ADMIN_VIDEO_AUTOPLAY:
                ((PostVideoPlayerViewHolder) holder).bindVideoPostViewHolder(
                        context,
                        TAG,
                        groupDetailList.get(position).getGroupPost(),
                        position, callback
                );
                break;
            case TYPE_POST_UNFOLLOW:
                ((PostUnfollowViewHolder) holder).bindUnfollowFeedPostViewHolder(context, TAG, groupDetailList.get(position).getGroupPost(), position, callback);
                break;
            // Autoscroll rows bind the same post data. changeLikeStatusAtPosition does not trigger
            // a rebind for them.
            case TYPE_MEDIA_AUTOSCROLL:
                ((PostAutoScrollViewPagerViewHolder) holder).bindAutoScrollMediaViewHolder(
                        context,
                        TAG,
                        groupDetailList.get(position).getGroupPost(),
                        position, callback
                );
                break;
            case TYPE_DEFAULT:
            // Unmatched ids bind the empty holder, matching the default branch that created it.
            default:
                ((DefaultEmptyViewHolder) holder)
                        .bindEmptyViewHolder();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. The first entry's post is never laid out as a row.
        if (position == 0) {
            return TYPE_HEADING;
        } else {
            // Admin posts are checked first, so they ignore feed type and shared session fields.
            // They can only get the admin media layouts or the empty layout.
            if (groupDetailList.get(position).getGroupPost().isAdmin())
            {
                // For admin posts the media list must not be null, because its size is read
                // directly.
                if (groupDetailList.get(position).getGroupPost().getMediaFiles().size() == 0) {
                    return TYPE_ADMIN_NO_MEDIA;
                } else if (groupDetailList.get(position).getGroupPost().getMediaFiles().size() == 1) {
                    // With one media entry, a selected entry gets the one-media layout and any
                    // other gets the video player.
                    if (groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).isSelected()) {
                        return TYPE_ADMIN_ONE_MEDIA;
                    } else {
                        return TYPE_ADMIN_VIDEO_AUTOPLAY;
                    }
                } else if (groupDetailList.get(position).getGroupPost().getMediaFiles().size() == 2) {
                    // The first entry's shape decides the two-media layout. A height of 1920 and
                    // width of 1080 gives the portrait layout, the reverse gives the landscape
                    // layout, and a square such as 1000 by 1000 falls to the portrait layout.
                    if (groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageHeight() > groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageWidth()) {
                        return TYPE_ADMIN_TWO_MEDIA;
                    } else if (groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageWidth() > groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageHeight()) {
                        return TYPE_ADMIN_TWO_MEDIA_LAND;
                    } else {
                        return TYPE_ADMIN_TWO_MEDIA;
                    }
                } else if (groupDetailList.get(position).getGroupPost().getMediaFiles().size() >= 3) {
                    // Three or more entries use the same test on the first entry only, so later
                    // entries' shapes do not matter.
                    if (groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageHeight() > groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageWidth()) {
                        return TYPE_ADMIN_THREE_MEDIA;
                    } else if (groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageWidth() > groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageHeight()) {
                        return TYPE_ADMIN_THREE_MEDIA_LAND;
                    } else {
                        return TYPE_ADMIN_THREE_MEDIA;
                    }
                } else {
                    return TYPE_DEFAULT;
                }
            }
            else if (groupDetailList.get(position).getGroupPost().getFeedType() == 10) {
                return TYPE_POST_UNFOLLOW;
            }
            else if (groupDetailList.get(position).getGroupPost().getFeedType() == 0) {
                return TYPE_DEFAULT;
            }
            else if(  groupDetailList.get(position).getGroupPost().isAutoGenerated() &&
                    groupDetailList.get(position).getGroupPost().getSharedByUser()!=null
                &&  groupDetailList.get(position).getGroupPost().getSharedCourseSessionName().trim().length()==0){
                return TYPE_ADMIN_GROUP_SESSION;
            }
            else if (groupDetailList.get(position).getGroupPost().getSharedCourseSessionName().trim().length() > 0) {
                return TYPE_MEDIA_AUTOSCROLL;
            }
            else if (groupDetailList.get(position).getGroupPost().getMediaFiles().size() == 0) {
                return TYPE_POST_NO_MEDIA;
            } else if (groupDetailList.get(position).getGroupPost().getMediaFiles().size() == 1) {
                if (groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).isSelected()) {
                    return TYPE_POST_ONE_MEDIA;
                } else {
                    return TYPE_VIDEO_AUTOPLAY;
                }
            } else if (groupDetailList.get(position).getGroupPost().getMediaFiles().size() == 2) {
                if (groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageHeight() > groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageWidth()) {
                    return TYPE_POST_TWO_MEDIA;
                } else if (groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageWidth() > groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageHeight()) {
                    return TYPE_POST_TWO_MEDIA_LAND;
                } else {
                    return TYPE_POST_TWO_MEDIA;
                }
            } else if (groupDetailList.get(position).getGroupPost().getMediaFiles().size() >= 3) {
                if (groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageHeight() > groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageWidth()) {
                    return TYPE_POST_THREE_MEDIA;
                } else if (groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageWidth() > groupDetailList.get(position).getGroupPost().getMediaFiles().get(0).getImageHeight()) {
                    return TYPE_POST_THREE_MEDIA_LAND;
                } else {
                    return TYPE_POST_THREE_MEDIA;
                }
            } else {
                return TYPE_POST_NO_MEDIA;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header entry too. A list of 5 entries shows the header plus 4 posts, and an
        // empty list shows no rows at all.
        return groupDetailList.size();
    }

    /**
     * Implemented by the adapter's host to handle taps from the group summary header. The adapter
     * only passes it to GroupSummaryViewHolder.
     */
    public interface ViewGroupAdapterCallback {
        void onEditProfilePicClick();

        void onViewProfileProfilePicClick();

        void onSelectSessionDaysClick();

        void onWatchLiveSessionClick(MyGroup session, int position, boolean isSessionView);

        void onNewGroupSessionCreated();

        void onCreateGroupPostClick(MyGroup group, int position);

        void onEditGroupSessionClick(MyGroup group, int sessionId);

        void onDeleteGroupSessionClick(MyGroup group, int sessionId);

        void onEditGroupClick(MyGroup group, int position);

        void onReportGroupClick(MyGroup group, int position);

        void onRemoveGroupClick(MyGroup group, int position, String description);

        void onDeleteGroupClick(MyGroup group, int position);

        void onAddNewMemberClick();

        void onPendingRequestsClick(MyGroup group, int position);

        void onJoinGroupClick(MyGroup group, int position, String openQuestion);

        void onRejectGroupClick(MyGroup group, int position, String rejectReason);

        void onViewMembersClick(MyGroup myGroup, int position, boolean sessionView);
    }
}
