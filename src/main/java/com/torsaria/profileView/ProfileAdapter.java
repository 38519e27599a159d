/*
 * Drives a RecyclerView that shows one profile screen: a summary heading, editable profile
 * sections, a friend-suggestion strip, gallery and classroom entries, and the user's feed posts.
 * Each row is a ProfileDetail whose stored int type selects a layout and a view holder.
 * onCreateViewHolder and onBindViewHolder both rely on getItemViewType. Public mutators change
 * rows in place and then notify the RecyclerView. Post clicks go to FeedPostCallback and
 * profile-section clicks go to ProfileAdapterCallback. Friend suggestions are loaded once at
 * construction through FeedPostActionViewModel and observed on the hosting activity.
 */
package com.torsaria.profileView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.common.viewHolders.FriendSuggestionListViewHolder;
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
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.profileView.profileViewHolders.ProfileAboutMeViewHolder;
import com.torsaria.profileView.profileViewHolders.ProfileClassroomViewHolder;
import com.torsaria.profileView.profileViewHolders.ProfileGalleryViewHolder;
import com.torsaria.profileView.profileViewHolders.ProfileMyPostHeaderViewHolder;
import com.torsaria.profileView.profileViewHolders.ProfileOccupationViewHolder;
import com.torsaria.profileView.profileViewHolders.ProfileSectionEducationViewHolder;
import com.torsaria.profileView.profileViewHolders.ProfileSectionMentorDetailViewHolder;
import com.torsaria.profileView.profileViewHolders.ProfileSpinnerViewHolder;
import com.torsaria.profileView.profileViewHolders.ProfileSummaryViewHolder;
import com.torsaria.profileView.profileViewHolders.ProfileSyncContactsViewHolder;
import com.torsaria.profileView.profileViewHolders.SocialGridListViewHolder;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Rows come from profileDetailList, which the caller passes in and this class mutates, so both
 * sides see the same edits. Gallery and classroom rows are the only ones whose returned view type
 * can differ from their stored type.
 */
public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes stored in each ProfileDetail. Each value must stay distinct and appear in
     * both switch statements below, because onBindViewHolder casts the holder on the assumption
     * that onCreateViewHolder built the matching class for the same code.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_HEADING = 1;
    private final int TYPE_FRIENDS = 2;
    private final int TYPE_ABOUT_ME = 3;
    private final int TYPE_OCCUPATION = 4;
    private final int TYPE_SECTION_EDUCATION = 5;
    private final int TYPE_SECTION_MENTOR = 6;
    private final int TYPE_SPINNER = 7;
    private final int TYPE_SOCIAL_GRID = 8;
    private final int TYPE_SYNC_CONTACT = 9;
    private final int TYPE_GALLERY = 10;
    private final int TYPE_CLASSROOM = 11;
    private final int TYPE_POST_NO_MEDIA = 12;
    private final int TYPE_POST_ONE_MEDIA = 13;
    private final int TYPE_POST_TWO_MEDIA = 14;
    private final int TYPE_POST_TWO_MEDIA_LAND = 15;
    private final int TYPE_POST_THREE_MEDIA = 16;
    private final int TYPE_POST_THREE_MEDIA_LAND = 17;
    private final int TYPE_VIDEO_AUTOPLAY = 18;
    private final int TYPE_NO_POST_AVAILABLE = 19;
    private final int TYPE_POST_UNFOLLOW = 20;
    /**
     * The admin codes map to the same holders and layouts as their non-admin partners. They differ
     * only in the code that updatePostItemAtPosition stores.
     */
    private final int TYPE_ADMIN_NO_MEDIA = 21;
    private final int TYPE_ADMIN_ONE_MEDIA = 22;
    private final int TYPE_ADMIN_TWO_MEDIA = 23;
    private final int TYPE_ADMIN_TWO_MEDIA_LAND = 24;
    private final int TYPE_ADMIN_THREE_MEDIA = 25;
    private final int TYPE_ADMIN_THREE_MEDIA_LAND = 26;
    private final int TYPE_ADMIN_VIDEO_AUTOPLAY = 27;
    private final int TYPE_MEDIA_AUTOSCROLL = 28;
    private final int TYPE_ADMIN_GROUP_SESSION = 29;

    /**
     * Created on first use in onCreateViewHolder from the parent's context, then reused for every
     * later inflation.
     */
    private LayoutInflater layoutInflater;
    private Context context;
    private String TAG;

    /**
     * Receives profile-section interactions from the heading, section, grid, sync, gallery and
     * classroom holders. Post holders get callback instead.
     */
    private ProfileAdapterCallback listener;
    private FeedPostCallback callback;

    /**
     * Passed to the suggestions request and to the friends holder on each bind. updateUserLocation
     * changes them only for later calls.
     */
    private String latitude, longitude;

    private SharedPrefsHandler prefs;
    /**
     * This list instance is never reassigned; it is cleared and refilled. Any friends holder that
     * kept a reference to it therefore sees the new contents after notifyDataSetChanged.
     */
    private List<SearchItem> suggestionsList = new ArrayList<>();

    /**
     * Stored as given, not copied. Removals and type changes made here change the caller's list
     * too.
     */
    private List<ProfileDetail> profileDetailList;
    private List<RowItem> hobbyList = new ArrayList<>();
    ProfileViewModel profileViewModel;
    private FeedPostActionViewModel feedPostActionViewModel;

    private String currentUserId;
    /**
     * Decides whether gallery and classroom rows are always shown. It is also handed to the
     * heading and section holders on bind.
     */
    private boolean isSameUser;
    /**
     * Read only when the heading row binds; uploadingImage(boolean) sets it and refreshes row 0.
     */
    private boolean uploadingImage = false;
    private boolean noPostAvailable = false;

    public ProfileAdapter(Context context, String TAG, SharedPrefsHandler prefs, String currentUserId,
                          boolean isSameUser, List<ProfileDetail> profileDetailList, String latitude, String longitude, ProfileViewModel profileViewModel,
                          FeedPostActionViewModel feedPostActionViewModel, ProfileAdapterCallback listener, FeedPostCallback callback) {
        // Every field must be assigned before the two calls at the end of the constructor.
        // updateHobbiesList needs profileViewModel, and getSuggestionsList needs context, prefs,
        // feedPostActionViewModel and the coordinates.
        this.context = context;
        this.TAG = TAG;
        this.prefs = prefs;
        this.currentUserId = currentUserId;
        this.isSameUser = isSameUser;
        this.feedPostActionViewModel = feedPostActionViewModel;
        this.profileDetailList = profileDetailList;
        this.latitude = latitude;
        this.longitude = longitude;
        this.profileViewModel = profileViewModel;
        this.listener = listener;
        this.callback = callback;

        // Both run once per adapter. Calling getSuggestionsList again registers another observer
        // on the activity.
        updateHobbiesList();
        getSuggestionsList();
    }

    /**
     * Replaces the hobby list with the view model's current one. No notify is issued, so spinner
     * rows only show it on their next bind.
     */
    public void updateHobbiesList() {
        hobbyList = profileViewModel.getHobbiesList();
    }

    /**
     * The argument is stored unchanged in noPostAvailable. It reaches
     * ProfileMyPostHeaderViewHolder the next time that row binds, because nothing is refreshed
     * here.
     */
    public void setPostAvailable(boolean noPostAvailable) {
        this.noPostAvailable = noPostAvailable;
    }

    /**
     * Only updates the stored coordinates. The suggestion request already sent keeps the values it
     * was given, and later binds of the friends row use the new ones.
     */
    public void updateUserLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void getSuggestionsList() {
        // Falls back to a fresh SharedPrefsHandler so the request always has a user id, even when
        // the constructor received null prefs.
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // Asks for "friends" suggestions for the stored user and coordinates, with the fixed
        // numeric arguments shown. The progress handler's callbacks are intentionally empty, so no
        // dialog or error is shown from here.
        feedPostActionViewModel.getUserSuggestionsList(
                        prefs.getUserId(), "friends", latitude, longitude, 6, 0,
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onSuccess() {}

                            @Override
                            public void onError(String errorMessage) {}

                            @Override
                            public void onShowProgress() {}
                })
                .observe(((FragmentActivity) context), new Observer<List<SearchItem>>() {
                    @Override
                    public void onChanged(List<SearchItem> searchItems) {
                        // A null emission is ignored and the previous suggestions stay. A non-null
                        // list, even an empty one, replaces them completely.
                        if (searchItems != null) {
                            suggestionsList.clear();
                            suggestionsList.addAll(searchItems);
                            // Clears the shared posts LiveData right after the suggestions arrive.
                            // Then notifyDataSetChanged rebinds every row, because the friends row
                            // position is not tracked here.
                            feedPostActionViewModel.postsLiveDataList.setValue(null);
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Keeps the caller's list reference without notifying. Spinner rows pick it up when they next
     * bind.
     */
    public void setHobbiesList(List<RowItem> hobbiesList) {
        this.hobbyList = hobbiesList;
    }

    private void checkCurrentUser(SharedPrefsHandler prefs) {
        isSameUser = currentUserId.equalsIgnoreCase(prefs.getUserId());
    }

    /**
     * Writes the completion JSON as a string into row 0's extra, so row 0 is expected to be the
     * heading. No notify is issued, so the heading shows it on its next rebind; an empty list is
     * skipped.
     */
    public void updateCompletionProgress(JSONObject jsonObjectCompletionStatus) {
        if (profileDetailList.size() > 0) {
            profileDetailList.get(0).setExtra(jsonObjectCompletionStatus.toString());
        }
    }

    /**
     * Row 0 is rebound so the heading holder receives the new uploadingImage flag through
     * bindProfileHeadingViewHolder.
     */
    public void uploadingImage(boolean uploading) {
        uploadingImage = uploading;
        notifyItemChanged(0);
    }

    /**
     * The size check guards only the model write. notifyItemChanged still runs for an out-of-range
     * position. The row must hold a FeedPost, since getFeedPost() is dereferenced directly.
     */
    public void untagItemAtPosition(int position) {
        if (profileDetailList.size() > position) {
            profileDetailList.get(position).getFeedPost().setTagged(false);
        }
        notifyItemChanged(position);
    }

    /**
     * Replaces the row's post and recomputes its view type from the new post, then rebinds it. If
     * the type changed, RecyclerView uses a holder of the new type.
     */
    public void updatePostItemAtPosition(int position, FeedPost feedPost) {
        if (profileDetailList.size() > position) {
            profileDetailList.get(position).setFeedPost(feedPost);

            // Admin posts are classified only by media count and by the first file's shape. They
            // never become group-session or autoscroll rows.
            if (profileDetailList.get(position).getFeedPost().isAdmin()) {
                if (profileDetailList.get(position).getFeedPost().getMediaFiles().size() == 0) {
                    profileDetailList.get(position).setType(TYPE_ADMIN_NO_MEDIA);
                } else if (profileDetailList.get(position).getFeedPost().getMediaFiles().size() == 1) {
                    // With one media file, isSelected() picks the image holder; otherwise the
                    // video autoplay holder is used.
                    if (profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).isSelected()) {
                        profileDetailList.get(position).setType(TYPE_ADMIN_ONE_MEDIA);
                    } else {
                        profileDetailList.get(position).setType(TYPE_ADMIN_VIDEO_AUTOPLAY);
                    }
                } else if (profileDetailList.get(position).getFeedPost().getMediaFiles().size() == 2) {
                    // Orientation comes from the first file only. For example, width 1080 and
                    // height 1920 gives height > width, so TWO_MEDIA; 1920 by 1080 gives
                    // TWO_MEDIA_LAND; a square 1080 by 1080 falls to the else branch and also gets
                    // TWO_MEDIA.
                    if (profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageHeight() > profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                        profileDetailList.get(position).setType(TYPE_ADMIN_TWO_MEDIA);
                    } else if (profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageWidth() > profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                        profileDetailList.get(position).setType(TYPE_ADMIN_TWO_MEDIA_LAND);
                    } else {
                        profileDetailList.get(position).setType(TYPE_ADMIN_TWO_MEDIA);
                    }
                } else if (profileDetailList.get(position).getFeedPost().getMediaFiles().size() >= 3) {
                    if (profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageHeight() > profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                        profileDetailList.get(position).setType(TYPE_ADMIN_THREE_MEDIA);
                    } else if (profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageWidth() > profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                        profileDetailList.get(position).setType(TYPE_ADMIN_THREE_MEDIA_LAND);
                    } else {
                        profileDetailList.get(position).setType(TYPE_ADMIN_THREE_MEDIA);
                    }
                }
            } else {
                if (profileDetailList.get(position).getFeedPost().getMediaFiles().size() == 0) {
                    profileDetailList.get(position).setType(TYPE_POST_NO_MEDIA);
                } else if (profileDetailList.get(position).getFeedPost().isAutoGenerated()
                        && profileDetailList.get(position).getFeedPost().getSharedByUser() != null
                        && profileDetailList.get(position).getFeedPost().getSharedCourseSessionName().trim().length() == 0) {
                    profileDetailList.get(position).setType(TYPE_ADMIN_GROUP_SESSION);
                } else if (profileDetailList.get(position).getFeedPost().getSharedCourseSessionName().trim().length() > 0) {
                    profileDetailList.get(position).setType(TYPE_MEDIA_AUTOSCROLL);
                } else if (profileDetailList.get(position).getFeedPost().getMediaFiles().size() == 1) {
                    if (profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).isSelected()) {
                        profileDetailList.get(position).setType(TYPE_POST_ONE_MEDIA);
                    } else {
                        profileDetailList.get(position).setType(TYPE_VIDEO_AUTOPLAY);
                    }
                } else if (profileDetailList.get(position).getFeedPost().getMediaFiles().size() == 2) {
                    if (profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageHeight() > profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                        profileDetailList.get(position).setType(TYPE_POST_TWO_MEDIA);
                    } else if (profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageWidth() > profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                        profileDetailList.get(position).setType(TYPE_POST_TWO_MEDIA_LAND);
                    } else {
                        profileDetailList.get(position).setType(TYPE_POST_TWO_MEDIA);
                    }
                } else if (profileDetailList.get(position).getFeedPost().getMediaFiles().size() >= 3) {
                    if (profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageHeight() > profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                        profileDetailList.get(position).setType(TYPE_POST_THREE_MEDIA);
                    } else if (profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageWidth() > profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                        profileDetailList.get(position).setType(TYPE_POST_THREE_MEDIA_LAND);
                    } else {
                        profileDetailList.get(position).setType(TYPE_POST_THREE_MEDIA);
                    }
                }
            }

            // A lone media file that is not marked as multiple-media gets the post's liked flag
            // and like, comment and share counts copied onto it. This keeps the file's own
            // counters equal to the post's.
            if (profileDetailList.get(position).getFeedPost().getMediaFiles() != null
                    && profileDetailList.get(position).getFeedPost().getMediaFiles().size() == 1
                    && !profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).isHasMultipleMedia()) {
                profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).setLiked(profileDetailList.get(position).getFeedPost().isPostLiked());
                profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).setLikeCount(profileDetailList.get(position).getFeedPost().getLikeCount());
                profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).setCommentCount(profileDetailList.get(position).getFeedPost().getCommentsCount());
                profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).setShareCount(profileDetailList.get(position).getFeedPost().getShareCount());
            }
        }
        notifyItemChanged(position);
    }

    /**
     * notifyItemRangeChanged rebinds every row after the removed one. Holders receive their
     * position when bound, so without it the following rows would keep indexes that are one too
     * high.
     */
    public void removeItemAtPosition(int position) {
        if (profileDetailList.size() > position) {
            profileDetailList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, profileDetailList.size());
        }
    }

    /**
     * Updates the like count locally without waiting for the server. Liking adds 1; unliking
     * subtracts 1 but never goes below zero, so 5 becomes 4 and 0 stays 0.
     */
    public void changeLikeStatusAtPosition(int position, boolean like) {
        if (profileDetailList.size() > position && profileDetailList.get(position).getFeedPost() != null) {
            if (like) {
                profileDetailList.get(position).getFeedPost().setLikeCount(profileDetailList.get(position).getFeedPost().getLikeCount() + 1);
            } else {
                profileDetailList.get(position).getFeedPost().setLikeCount((profileDetailList.get(position).getFeedPost().getLikeCount() > 0 ? profileDetailList.get(position).getFeedPost().getLikeCount() - 1 : 0));
            }
            profileDetailList.get(position).getFeedPost().setPostLiked(like);

            // Copies the new like state and counts onto a lone single-media file, the same way
            // updatePostItemAtPosition does.
            if (profileDetailList.get(position).getFeedPost().getMediaFiles() != null
                    && profileDetailList.get(position).getFeedPost().getMediaFiles().size() == 1
                    && !profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).isHasMultipleMedia()) {
                profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).setLiked(profileDetailList.get(position).getFeedPost().isPostLiked());
                profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).setLikeCount(profileDetailList.get(position).getFeedPost().getLikeCount());
                profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).setCommentCount(profileDetailList.get(position).getFeedPost().getCommentsCount());
                profileDetailList.get(position).getFeedPost().getMediaFiles().get(0).setShareCount(profileDetailList.get(position).getFeedPost().getShareCount());
            }
        }
        // The size test comes first so getItemViewType is never called with an out-of-range index;
        // an out-of-range position is still notified. Autoscroll rows only have their model
        // updated here and are not rebound.
        if (profileDetailList.size() <= position || getItemViewType(position) != TYPE_MEDIA_AUTOSCROLL) {
            notifyItemChanged(position);
        }
    }

    /**
     * This and the following five mutators share one pattern: guard the index, update the post's
     * user or sharing user, then notify the row. Notify runs even when the index guard fails. The
     * row must hold a post with the referenced user present.
     */
    public void changeFollowStatusAtPosition(int position, boolean follow) {
        if (profileDetailList.size() > position) {
            profileDetailList.get(position).getFeedPost().getUser().setFollowing(follow);
        }
        notifyItemChanged(position);
    }

    public void changeRequestStatusAtPosition(int position, boolean request) {
        if (profileDetailList.size() > position) {
            profileDetailList.get(position).getFeedPost().getUser().setRequestSent(request);
        }
        notifyItemChanged(position);
    }

    public void changeInviteStatusAtPosition(int position, boolean invited) {
        if (profileDetailList.size() > position) {
            profileDetailList.get(position).getFeedPost().getUser().setInvited(invited);
        }
        notifyItemChanged(position);
    }

    public void changeSharedFollowStatusAtPosition(int position, boolean follow) {
        if (profileDetailList.size() > position) {
            profileDetailList.get(position).getFeedPost().getSharedByUser().setFollowing(follow);
        }
        notifyItemChanged(position);
    }

    public void changeSharedRequestStatusAtPosition(int position, boolean request) {
        if (profileDetailList.size() > position) {
            profileDetailList.get(position).getFeedPost().getSharedByUser().setRequestSent(request);
        }
        notifyItemChanged(position);
    }

    public void changeSharedInviteStatusAtPosition(int position, boolean invited) {
        if (profileDetailList.size() > position) {
            profileDetailList.get(position).getFeedPost().getSharedByUser().setInvited(invited);
        }
        notifyItemChanged(position);
    }

    /**
     * Overrides the stored type directly. The rebind then runs getItemViewType again, so the row
     * can switch to a different holder class, for example TYPE_POST_UNFOLLOW.
     */
    public void changePosTypeAtPosition(int position, int type) {
        if (profileDetailList.size() > position) {
            profileDetailList.get(position).setType(type);
        }
        notifyItemChanged(position);
    }

    /**
     * Only sets the post's unfollow-banner flag from the argument. The row keeps its view type;
     * the bound holder decides what the flag shows.
     */
    public void shouldHidePostItemAtPosition(int position, boolean isFollowAwarenessEnabled) {
        if (profileDetailList.size() > position) {
            profileDetailList.get(position).getFeedPost().setShowUnfollowBanner(isFollowAwarenessEnabled);
        }
        notifyItemChanged(position);
    }

    /**
     * Replaces the post's media list but does not recompute the type, unlike
     * updatePostItemAtPosition. A row classified as ONE_MEDIA keeps that holder even if it now has
     * three files.
     */
    public void updateMediaFiles(int position, List<RowItem> mediaFiles) {
        if (profileDetailList.size() > position) {
            profileDetailList.get(position).getFeedPost().setMediaFiles(mediaFiles);
        }
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context for inflation. The context field is what gets handed to
        // holders.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        switch (viewType) {
            case TYPE_HEADING:
                return new ProfileSummaryViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_summary, parent, false));
            case TYPE_FRIENDS:
                return new FriendSuggestionListViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.home_feed_suggestions, parent, false), context);
            case TYPE_ABOUT_ME:
                return new ProfileAboutMeViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_about_me, parent, false));
            case TYPE_OCCUPATION:
                return new ProfileOccupationViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_occupation, parent, false));
            case TYPE_SECTION_EDUCATION:
                return new ProfileSectionEducationViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_education, parent, false));
            case TYPE_SECTION_MENTOR:
                return new ProfileSectionMentorDetailViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_mentor_detail, parent, false));
            case TYPE_SPINNER:
                return new ProfileSpinnerViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_spinner_interests, parent, false));
            case TYPE_SOCIAL_GRID:
                return new SocialGridListViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_social_grid_list, parent, false), context);
            case TYPE_SYNC_CONTACT:
                return new ProfileSyncContactsViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_sync_contacts, parent, false));
            case TYPE_GALLERY:
                return new ProfileGalleryViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_my_gallery, parent, false));
            case TYPE_CLASSROOM:
                return new ProfileClassroomViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_my_classroom, parent, false));
            // Five codes share the one-media holder and layout, including posts with no media and
            // group-session posts.
            case TYPE_POST_ONE_MEDIA:
            case TYPE_POST_NO_MEDIA:
            case TYPE_ADMIN_NO_MEDIA:
            case TYPE_ADMIN_ONE_MEDIA:
            case TYPE_ADMIN_GROUP_SESSION:
                return new PostOneMediaViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_one_media, parent, false));
            case TYPE_POST_TWO_MEDIA:
            case TYPE_ADMIN_TWO_MEDIA:
                return new PostTwoMediaViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_two_media, parent, false));
            case TYPE_POST_TWO_MEDIA_LAND:
            case TYPE_ADMIN_TWO_MEDIA_LAND:
                return new PostTwoMediaLandViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_two_media_land, parent, false));
            case TYPE_POST_THREE_MEDIA:
            case TYPE_ADMIN_THREE_MEDIA:
                return new PostThreeMediaViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_three_media, parent, false));
            case TYPE_POST_THREE_MEDIA_LAND:
            case TYPE_ADMIN_THREE_MEDIA_LAND:
                return new PostThreeMediaLandViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_three_media_land, parent, false));
            case TYPE_VIDEO_AUTOPLAY:
            case TYPE_ADMIN_VIDEO_AUTOPLAY:
                return new PostVideoPlayerViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_video_player, parent, false));
            case TYPE_NO_POST_AVAILABLE:
                return new ProfileMyPostHeaderViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_myposts_header, parent, false));
            case TYPE_POST_UNFOLLOW:
                return new PostUnfollowViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_unfollow, parent, false));
            case TYPE_MEDIA_AUTOSCROLL:
                return new PostAutoScrollViewPagerViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_autoscroll_media, parent, false));
            // Any code not listed falls here, including TYPE_DEFAULT and the 404 that
            // getItemViewType returns for hidden gallery or classroom rows. These get an empty
            // placeholder view.
            default:
                return new DefaultEmptyViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switching on getItemViewType rather than the stored type keeps each cast consistent with
        // the holder onCreateViewHolder built. A hidden gallery row reaches the default branch,
        // whose holder is the empty one.
        switch (getItemViewType(position)) {
            case TYPE_HEADING:
                    ((ProfileSummaryViewHolder) holder).bindProfileHeadingViewHolder(context, isSameUser, profileDetailList.get(position), uploadingImage, listener);
                break;
            case TYPE_FRIENDS:
                    ((FriendSuggestionListViewHolder) holder).bindFriendsViewHolder(context, true, suggestionsList, position,
                            latitude, longitude, feedPostActionViewModel, callback);
                break;
            case TYPE_ABOUT_ME:
                    ((ProfileAboutMeViewHolder) holder).bindAboutMeViewHolder(context, isSameUser, profileDetailList.get(position), position, profileDetailList.size(), listener);
                break;
            case TYPE_OCCUPATION:
                    ((ProfileOccupationViewHolder) holder).bindOccupationViewHolder(context, isSameUser, profileDetailList.get(position), position, profileDetailList.size(), listener);
                break;
            case TYPE_SECTION_EDUCATION:
                    ((ProfileSectionEducationViewHolder) holder).bindSectionEducationViewHolder(context, isSameUser, profileDetailList.get(position), position, profileDetailList.size(), listener);
                break;
            case TYPE_SECTION_MENTOR:
                    ((ProfileSectionMentorDetailViewHolder) holder).bindSectionMentorViewHolder(context, isSameUser, profileDetailList.get(position), position, profileDetailList.size(), listener);
                break;
            case TYPE_SPINNER:
                    ((ProfileSpinnerViewHolder) holder).bindSpinnerViewHolder(context, isSameUser, profileDetailList.get(position), hobbyList, position, listener);
                break;
            case TYPE_SOCIAL_GRID:
                ((SocialGridListViewHolder) holder).bindSocialGridViewHolder(context, profileDetailList.get(position), listener);
                break;
            case TYPE_SYNC_CONTACT:
                    ((ProfileSyncContactsViewHolder) holder).bindSyncContactsViewHolder(context, profileDetailList.get(position), listener);
                break;
            case TYPE_GALLERY:
                    ((ProfileGalleryViewHolder) holder).bindMyGalleryViewHolder(context, profileDetailList.get(position), position, listener);
                break;
            case TYPE_CLASSROOM:
                    ((ProfileClassroomViewHolder) holder).bindMyClassroomViewHolder(context, profileDetailList.get(position), position, listener);
                break;
            case TYPE_POST_NO_MEDIA:
            case TYPE_POST_ONE_MEDIA:
            case TYPE_ADMIN_NO_MEDIA:
            case TYPE_ADMIN_ONE_MEDIA:
            case TYPE_ADMIN_GROUP_SESSION:
                ((PostOneMediaViewHolder) holder).bindOneMediaFeedPostViewHolder(context,
                        TAG, profileDetailList.get(position).getFeedPost(), position, callback);
                break;
            case TYPE_POST_TWO_MEDIA:
            case TYPE_ADMIN_TWO_MEDIA:
                ((PostTwoMediaViewHolder) holder).bindTwoMediaFeedPostViewHolder(context,
                        TAG, profileDetailList.get(position).getFeedPost(), position, callback);
                break;
            case TYPE_POST_TWO_MEDIA_LAND:
            case TYPE_ADMIN_TWO_MEDIA_LAND:
                ((PostTwoMediaLandViewHolder) holder).bindTwoMediaFeedPostViewHolder(context,
                        TAG, profileDetailList.get(position).getFeedPost(), position, callback);
                break;
            case TYPE_POST_THREE_MEDIA:
            case TYPE_ADMIN_THREE_MEDIA:
                ((PostThreeMediaViewHolder) holder).bindThreeMediaFeedPostViewHolder(context,
                        TAG, profileDetailList.get(position).getFeedPost(), position, callback);
                break;
            case TYPE_POST_THREE_MEDIA_LAND:
            case TYPE_ADMIN_THREE_MEDIA_LAND:
                ((PostThreeMediaLandViewHolder) holder).bindThreeMediaFeedPostViewHolder(context,
                        TAG, profileDetailList.get(position).getFeedPost(), position, callback);
                break;
            case TYPE_VIDEO_AUTOPLAY:
            case TYPE_ADMIN_VIDEO_AUTOPLAY:
                ((PostVideoPlayerViewHolder) holder).bindVideoPostViewHolder(context,
                        TAG, profileDetailList.get(position).getFeedPost(), position, callback);
                break;
            case TYPE_NO_POST_AVAILABLE:
                ((ProfileMyPostHeaderViewHolder) holder).bindMyPostsHeader(noPostAvailable);
                break;
            case TYPE_POST_UNFOLLOW:
                ((PostUnfollowViewHolder) holder).bindUnfollowFeedPostViewHolder(context,
                        TAG, profileDetailList.get(position).getFeedPost(), position, callback);
                break;
            case TYPE_MEDIA_AUTOSCROLL:
                ((PostAutoScrollViewPagerViewHolder) holder).bindAutoScrollMediaViewHolder(context,
                        TAG, profileDetailList.get(position).getFeedPost(), position, callback);
                break;
            // Reached by TYPE_DEFAULT, unknown codes and the 404 placeholder; it binds no row
            // data.
            default:
                ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Gallery and classroom sections of other users are shown only with permission; otherwise an empty view
        if (profileDetailList.get(position).getType() == TYPE_GALLERY
                || profileDetailList.get(position).getType() == TYPE_CLASSROOM) {
           // For another user's row with stored type TYPE_GALLERY (10): if isHasPermission() is
           // true, 10 is returned; if false, 404 is returned, which neither switch lists, so an
           // empty placeholder is created and bound. The profile owner always gets 10.
           return isSameUser ? profileDetailList.get(position).getType() : profileDetailList.get(position).isHasPermission() ? profileDetailList.get(position).getType() : 404;
        }
        return profileDetailList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // One adapter item per ProfileDetail, including heading, sections, suggestions and posts;
        // hidden gallery and classroom rows still count.
        return profileDetailList.size();
    }

    /**
     * Implemented by the screen hosting this adapter and passed to the profile-section holders.
     * Each method reports a user action on a heading, section, grid, sync, gallery or classroom
     * row, with the row's ProfileDetail or entered text where the signature carries it.
     */
    public interface ProfileAdapterCallback {
        void onFollowCountClick(ProfileDetail profileDetail, String action);

        void onViewProfileProfilePicClick(ProfileDetail profileDetail);

        void onEditProfilePicClick();

        void onProfileBlockUserClick(ProfileDetail pofileDetail, boolean blocked);

        void onProfileReportUserClick(ProfileDetail pofileDetail);

        void onUserFollowClick(ProfileDetail profileDetail);

        void onAboutMeSaveClick(String aboutMe);

        void onParentOccupationSaveClick(String occupation);

        void onEducationSaveClick(String education);

        void onMentorSaveClick(String mentor);

        void onHobbiesSpinnerSelection(ProfileDetail profileDetail, List<RowItem> hobbiesList, int pos);

        void notifyViewHolderDataChanged(int posiotion);

        void onSocialGridUserClick(GroupUser item, int position, boolean showFollow);

        void onSyncContactsClick(ProfileDetail profileDetail, int position);

        /**
         * The hasPermission argument lets the host handle another user's gallery differently from
         * an allowed one.
         */
        void onMyGalleryClick(ProfileDetail profileDetail, int position, boolean hasPermission);

        void onMyClassroomClick(ProfileDetail profileDetail, int position, boolean hasPermission);
    }
}
