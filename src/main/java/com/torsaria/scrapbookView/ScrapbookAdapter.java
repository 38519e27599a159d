/*
 * Feeds a RecyclerView from a list of FeedPost objects and picks one of several row layouts for
 * each post from its admin flag, feed type, shared course session name, and the count and shape of
 * its media files. getItemViewType classifies a post, onCreateViewHolder inflates the matching
 * binding and holder, and onBindViewHolder classifies the position again to cast the holder and
 * hand it the post, its position, the context, the tag and the callback. The list is held by
 * reference and changed in place by the public change methods, each of which edits one post and
 * then notifies the adapter so that row is rebound.
 */
package com.torsaria.scrapbookView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.common.viewHolders.FriendSuggestionListViewHolder;
import com.torsaria.common.viewHolders.SearchViewHolder;
import com.torsaria.databinding.HomeFeedSuggestionsBinding;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemFeedAutoscrollMediaBinding;
import com.torsaria.databinding.ItemFeedOneMediaBinding;
import com.torsaria.databinding.ItemFeedThreeMediaBinding;
import com.torsaria.databinding.ItemFeedThreeMediaLandBinding;
import com.torsaria.databinding.ItemFeedTwoMediaBinding;
import com.torsaria.databinding.ItemFeedTwoMediaLandBinding;
import com.torsaria.databinding.ItemFeedUnfollowBinding;
import com.torsaria.databinding.ItemFeedVideoPlayerBinding;
import com.torsaria.databinding.ItemSearchViewBinding;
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

import java.util.List;

public class ScrapbookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; the admin ids use the same layouts and holders as the matching post ids but
     * are kept as separate values.
     */
    final private int TYPE_DEFAULT = 0;
    final private int TYPE_SEARCH = 1;
    final private int TYPE_POST_NO_MEDIA = 2;
    final private int TYPE_POST_ONE_MEDIA = 3;
    final private int TYPE_POST_TWO_MEDIA = 4;
    final private int TYPE_POST_TWO_MEDIA_LAND = 5;
    final private int TYPE_POST_THREE_MEDIA = 6;
    final private int TYPE_POST_THREE_MEDIA_LAND = 7;
    final private int TYPE_SUGGESTION = 8;
    final private int TYPE_VIDEO_AUTOPLAY = 9;
    final private int TYPE_MEDIA_AUTOSCROLL = 10;
    final private int TYPE_POST_UNFOLLOW = 11;
    final private int TYPE_ADMIN_NO_MEDIA = 12;
    final private int TYPE_ADMIN_ONE_MEDIA = 13;
    final private int TYPE_ADMIN_TWO_MEDIA = 14;
    final private int TYPE_ADMIN_TWO_MEDIA_LAND = 15;
    final private int TYPE_ADMIN_THREE_MEDIA = 16;
    final private int TYPE_ADMIN_THREE_MEDIA_LAND = 17;
    final private int TYPE_ADMIN_VIDEO_AUTOPLAY = 18;

    /**
     * Passed to every holder bind, used to read the scrapbook string for the search row and given
     * to the suggestion holder.
     */
    private Context context;
    private String TAG;
    /**
     * Only the search row receives this listener.
     */
    private View.OnClickListener listener;
    /**
     * Assigned directly from the constructor argument, so the change methods below write into the
     * caller's list, and changes made elsewhere must be followed by a notify call.
     */
    private List<FeedPost> feedPostList;
    /**
     * Passed to each post holder when it is bound.
     */
    private FeedPostCallback callback;

    /**
     * Created lazily on the first onCreateViewHolder from the parent's context and reused for
     * every later holder.
     */
    private LayoutInflater layoutInflater;

    public ScrapbookAdapter(Context context, String TAG, List<FeedPost> feedPostList, View.OnClickListener listener, FeedPostCallback callback) {
        this.context = context;
        this.TAG = TAG;
        this.feedPostList = feedPostList;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * An index at or past the end changes nothing. After removal, the rows from position onward
     * are marked changed so their holders are bound again with their new positions; for example,
     * removing index 1 of 5 moves the old index 2 to index 1.
     */
    public void removeItemAtPosition(int position) {
        if (feedPostList.size() > position) {
            feedPostList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, feedPostList.size());
        }
    }

    /**
     * Clears the tagged flag on the post; the row is notified whether or not the position was in
     * range.
     */
    public void untagItemAtPosition(int position) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).setTagged(false);
        }
        notifyItemChanged(position);
    }

    /**
     * Replaces the post, then, when it has exactly one media file that is not flagged as multiple
     * media, copies the post's liked flag and like, comment and share counts onto that file so
     * both carry the same numbers. With two files, or a single file flagged as multiple media,
     * only the replacement happens.
     */
    public void updatePostItemAtPosition(int position, FeedPost feedPost) {
        if (feedPostList.size() > position) {
            feedPostList.set(position, feedPost);

            if (feedPostList.get(position).getMediaFiles() != null
                    && feedPostList.get(position).getMediaFiles().size() == 1
                    && !feedPostList.get(position).getMediaFiles().get(0).isHasMultipleMedia()) {
                feedPostList.get(position).getMediaFiles().get(0).setLiked(feedPostList.get(position).isPostLiked());
                feedPostList.get(position).getMediaFiles().get(0).setLikeCount(feedPostList.get(position).getLikeCount());
                feedPostList.get(position).getMediaFiles().get(0).setCommentCount(feedPostList.get(position).getCommentsCount());
                feedPostList.get(position).getMediaFiles().get(0).setShareCount(feedPostList.get(position).getShareCount());
             }
        }
        notifyItemChanged(position);
    }

    /**
     * Moves the like count by one and stores the new liked state; unliking never drops the count
     * below zero, so 3 liked gives 4, 3 unliked gives 2, and 0 unliked stays 0.
     */
    public void changeLikeStatusAtPosition(int position, boolean isLiked) {
        if (feedPostList.size() > position) {
            if (isLiked) {
                feedPostList.get(position).setLikeCount(feedPostList.get(position).getLikeCount() + 1);
            } else {
                feedPostList.get(position).setLikeCount(feedPostList.get(position).getLikeCount() > 0 ? feedPostList.get(position).getLikeCount() - 1 : 0);
            }

            // Set after the count so that the media sync below copies the new state.
            feedPostList.get(position).setPostLiked(isLiked);

            // The same single-media sync as in updatePostItemAtPosition, run after the count and
            // flag change so the media file gets the new values.
            if (feedPostList.get(position).getMediaFiles() != null
                    && feedPostList.get(position).getMediaFiles().size() == 1
                    && !feedPostList.get(position).getMediaFiles().get(0).isHasMultipleMedia()) {
                feedPostList.get(position).getMediaFiles().get(0).setLiked(feedPostList.get(position).isPostLiked());
                feedPostList.get(position).getMediaFiles().get(0).setLikeCount(feedPostList.get(position).getLikeCount());
                feedPostList.get(position).getMediaFiles().get(0).setCommentCount(feedPostList.get(position).getCommentsCount());
                feedPostList.get(position).getMediaFiles().get(0).setShareCount(feedPostList.get(position).getShareCount());
            }
        }
        // getItemViewType reads the list, so it is asked only for a position in the list.
        // Autoscroll rows are not rebound: the model changes, but the visible row shows it only on
        // its next bind.
        if (feedPostList.size() > position && getItemViewType(position) != TYPE_MEDIA_AUTOSCROLL)
            notifyItemChanged(position);
    }

    /**
     * This method and the next two edit the post's getUser, which must be non-null for a position
     * in range; the three after them apply the same pattern to getSharedByUser.
     */
    public void changeFollowStatusAtPosition(int position, boolean isFollowed) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).getUser().setFollowing(isFollowed);
        }
        notifyItemChanged(position);
    }

    public void changeRequestStatusAtPosition(int position, boolean isRequestSent) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).getUser().setRequestSent(isRequestSent);
        }
        notifyItemChanged(position);
    }

    /**
     * The isRequestSent argument is stored as the invited flag.
     */
    public void changeInviteStatusAtPosition(int position, boolean isRequestSent) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).getUser().setInvited(isRequestSent);
        }
        notifyItemChanged(position);
    }

    /**
     * Edits getSharedByUser rather than getUser; it must be non-null for a position in range.
     */
    public void changeSharedFollowStatusAtPosition(int position, boolean isFollowed) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).getSharedByUser().setFollowing(isFollowed);
        }
        notifyItemChanged(position);
    }

    public void changeSharedRequestStatusAtPosition(int position, boolean isRequestSent) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).getSharedByUser().setRequestSent(isRequestSent);
        }
        notifyItemChanged(position);
    }

    public void changeSharedInviteStatusAtPosition(int position, boolean isRequestSent) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).getSharedByUser().setInvited(isRequestSent);
        }
        notifyItemChanged(position);
    }

    /**
     * Changing the feed type can move the row to another layout: getItemViewType picks the
     * unfollow row for 11 and the empty default row for 0, and the notify makes the RecyclerView
     * ask for the view type again.
     */
    public void changePosTypeAtPosition(int position, int feedType) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).setFeedType(feedType);
        }
        notifyItemChanged(position);
    }

    /**
     * Stores shouldHide as the post's show-unfollow-banner flag and rebinds the row.
     */
    public void shouldHidePostItemAtPosition(int position, boolean shouldHide) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).setShowUnfollowBanner(shouldHide);
        }
        notifyItemChanged(position);
    }

    /**
     * Replaces the media list; a new file count or a differently shaped first file can change the
     * view type chosen on rebind.
     */
    public void updateMediaFiles(int position, List<RowItem> newMediaFiles) {
        if (feedPostList.size() > position) {
            feedPostList.get(position).setMediaFiles(newMediaFiles);
        }
        notifyItemChanged(position);
    }

    /**
     * Checks run in a fixed order and the first match wins: admin posts are classified by media
     * alone, then comes feed type 11, then feed type 0, then a non-blank shared course session
     * name, then the media count. The media list must be non-null for admin posts and for any post
     * that reaches the media checks, and the session name must be non-null once the feed type is
     * neither 11 nor 0.
     */
    @Override
    public int getItemViewType(int pos) {
        if (feedPostList.get(pos).isAdmin()) {
            if (feedPostList.get(pos).getMediaFiles().size() == 0) {
                return TYPE_ADMIN_NO_MEDIA;
            } else if (feedPostList.get(pos).getMediaFiles().size() == 1) {
                // With one media file, isSelected picks the one-media layout and its absence picks
                // the video player.
                if (feedPostList.get(pos).getMediaFiles().get(0).isSelected()) {
                    return TYPE_ADMIN_ONE_MEDIA;
                } else {
                    return TYPE_ADMIN_VIDEO_AUTOPLAY;
                }
            } else if (feedPostList.get(pos).getMediaFiles().size() == 2) {
                // Orientation comes from the first media file only: taller than wide picks the
                // portrait layout, wider than tall picks the landscape one, and a square file such
                // as 800 by 800 falls to the portrait layout.
                if (feedPostList.get(pos).getMediaFiles().get(0).getImageHeight() > feedPostList.get(pos).getMediaFiles().get(0).getImageWidth()) {
                    return TYPE_ADMIN_TWO_MEDIA;
                } else if (feedPostList.get(pos).getMediaFiles().get(0).getImageWidth() > feedPostList.get(pos).getMediaFiles().get(0).getImageHeight()) {
                    return TYPE_ADMIN_TWO_MEDIA_LAND;
                } else {
                    return TYPE_ADMIN_TWO_MEDIA;
                }
            } else if (feedPostList.get(pos).getMediaFiles().size() >= 3) {
                if (feedPostList.get(pos).getMediaFiles().get(0).getImageHeight() > feedPostList.get(pos).getMediaFiles().get(0).getImageWidth()) {
                    return TYPE_ADMIN_THREE_MEDIA;
                } else if (feedPostList.get(pos).getMediaFiles().get(0).getImageWidth() > feedPostList.get(pos).getMediaFiles().get(0).getImageHeight()) {
                    return TYPE_ADMIN_THREE_MEDIA_LAND;
                } else {
                    return TYPE_ADMIN_THREE_MEDIA;
                }
            }
            return TYPE_DEFAULT;
        } else if (feedPostList.get(pos).getFeedType() == 11) {
            return TYPE_POST_UNFOLLOW;
        } else if (feedPostList.get(pos).getFeedType() == 0) {
            return TYPE_DEFAULT;
        } else if (feedPostList.get(pos).getSharedCourseSessionName().trim().length() > 0) {
            return TYPE_MEDIA_AUTOSCROLL;
        } else if (feedPostList.get(pos).getMediaFiles().size() == 0) {
            return TYPE_POST_NO_MEDIA;
        } else if (feedPostList.get(pos).getMediaFiles().size() == 1) {
            if (feedPostList.get(pos).getMediaFiles().get(0).isSelected()) {
                return TYPE_POST_ONE_MEDIA;
            } else {
                return TYPE_VIDEO_AUTOPLAY;
            }
        } else if (feedPostList.get(pos).getMediaFiles().size() == 2) {
            if (feedPostList.get(pos).getMediaFiles().get(0).getImageHeight() > feedPostList.get(pos).getMediaFiles().get(0).getImageWidth()) {
                return TYPE_POST_TWO_MEDIA;
            } else if (feedPostList.get(pos).getMediaFiles().get(0).getImageWidth() > feedPostList.get(pos).getMediaFiles().get(0).getImageHeight()) {
                return TYPE_POST_TWO_MEDIA_LAND;
            } else {
                return TYPE_POST_TWO_MEDIA;
            }
        } else if (feedPostList.get(pos).getMediaFiles().size() >= 3) {
            if (feedPostList.get(pos).getMediaFiles().get(0).getImageHeight() > feedPostList.get(pos).getMediaFiles().get(0).getImageWidth()) {
                return TYPE_POST_THREE_MEDIA;
            } else if (feedPostList.get(pos).getMediaFiles().get(0).getImageWidth() > feedPostList.get(pos).getMediaFiles().get(0).getImageHeight()) {
                return TYPE_POST_THREE_MEDIA_LAND;
            } else {
                return TYPE_POST_THREE_MEDIA;
            }
        }
        return TYPE_SUGGESTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case TYPE_SEARCH:
                ItemSearchViewBinding searchViewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_search_view, parent, false);
                return new SearchViewHolder(searchViewBinding);
            // Posts with no media share the one-media layout and holder with one-media posts, and
            // each admin type shares its layout with the matching post type.
            case TYPE_ADMIN_NO_MEDIA:
            case TYPE_ADMIN_ONE_MEDIA:
            case TYPE_POST_NO_MEDIA:
            case TYPE_POST_ONE_MEDIA:
                ItemFeedOneMediaBinding oneMediaBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_one_media, parent, false);
                return new PostOneMediaViewHolder(oneMediaBinding);
            case TYPE_ADMIN_TWO_MEDIA:
            case TYPE_POST_TWO_MEDIA:
                ItemFeedTwoMediaBinding twoMediaBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_two_media, parent, false);
                return new PostTwoMediaViewHolder(twoMediaBinding);
            case TYPE_ADMIN_TWO_MEDIA_LAND:
            case TYPE_POST_TWO_MEDIA_LAND:
                ItemFeedTwoMediaLandBinding twoMediaLandBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_two_media_land, parent, false);
                return new PostTwoMediaLandViewHolder(twoMediaLandBinding);
            case TYPE_ADMIN_THREE_MEDIA:
            case TYPE_POST_THREE_MEDIA:
                ItemFeedThreeMediaBinding threeMediaBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_three_media, parent, false);
                return new PostThreeMediaViewHolder(threeMediaBinding);
            case TYPE_ADMIN_THREE_MEDIA_LAND:
            case TYPE_POST_THREE_MEDIA_LAND:
                ItemFeedThreeMediaLandBinding threeMediaLandBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_three_media_land, parent, false);
                return new PostThreeMediaLandViewHolder(threeMediaLandBinding);
            // The suggestion holder is the only one built with the context.
            case TYPE_SUGGESTION:
                HomeFeedSuggestionsBinding suggestionsBinding = DataBindingUtil.inflate(layoutInflater, R.layout.home_feed_suggestions, parent, false);
                return new FriendSuggestionListViewHolder(suggestionsBinding, context);
            case TYPE_ADMIN_VIDEO_AUTOPLAY:
            case TYPE_VIDEO_AUTOPLAY:
                ItemFeedVideoPlayerBinding videoPlayerBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_video_player, parent, false);
                return new PostVideoPlayerViewHolder(videoPlayerBinding);
            case TYPE_MEDIA_AUTOSCROLL:
                ItemFeedAutoscrollMediaBinding autoscrollMediaBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_autoscroll_media, parent, false);
                return new PostAutoScrollViewPagerViewHolder(autoscrollMediaBinding);
            case TYPE_POST_UNFOLLOW:
                ItemFeedUnfollowBinding feedUnfollowBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_unfollow, parent, false);
                return new PostUnfollowViewHolder(feedUnfollowBinding);
            // Any id not listed here, including TYPE_DEFAULT, gets the empty default row.
            case TYPE_DEFAULT:
            default:
                ItemDefaultEmptyBinding itemDefaultEmptyBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
                return new DefaultEmptyViewHolder(itemDefaultEmptyBinding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again from the list rather than read from the holder, so each
        // cast depends on the post keeping the type RecyclerView last got for this position; after
        // a model change, the notify call lets RecyclerView pick a fitting holder before binding.
        switch (getItemViewType(position)) {
            case TYPE_SEARCH:
                SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
                // The search row shows the scrapbook string and the click listener, not post data.
                searchViewHolder.bindScrapbookSearchViewHolder(context.getResources().getString(R.string.scrapbook), listener);
                break;
            case TYPE_ADMIN_NO_MEDIA:
            case TYPE_ADMIN_ONE_MEDIA:
            case TYPE_POST_NO_MEDIA:
            case TYPE_POST_ONE_MEDIA:
                PostOneMediaViewHolder oneMediaViewHolder = (PostOneMediaViewHolder) holder;
                // Post holders receive the position, which is why removeItemAtPosition marks the
                // rows after a removal as changed.
                oneMediaViewHolder.bindOneMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_ADMIN_TWO_MEDIA:
            case TYPE_POST_TWO_MEDIA:
                PostTwoMediaViewHolder twoMediaViewHolder = (PostTwoMediaViewHolder) holder;
                twoMediaViewHolder.bindTwoMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_ADMIN_TWO_MEDIA_LAND:
            case TYPE_POST_TWO_MEDIA_LAND:
                PostTwoMediaLandViewHolder twoMediaLandViewHolder = (PostTwoMediaLandViewHolder) holder;
                twoMediaLandViewHolder.bindTwoMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_ADMIN_THREE_MEDIA:
            case TYPE_POST_THREE_MEDIA:
                PostThreeMediaViewHolder threeMediaViewHolder = (PostThreeMediaViewHolder) holder;
                threeMediaViewHolder.bindThreeMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_ADMIN_THREE_MEDIA_LAND:
            case TYPE_POST_THREE_MEDIA_LAND:
                PostThreeMediaLandViewHolder threeMediaLandViewHolder = (PostThreeMediaLandViewHolder) holder;
                threeMediaLandViewHolder.bindThreeMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_ADMIN_VIDEO_AUTOPLAY:
            case TYPE_VIDEO_AUTOPLAY:
                PostVideoPlayerViewHolder videoPlayerViewHolder = (PostVideoPlayerViewHolder) holder;
                videoPlayerViewHolder.bindVideoPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_MEDIA_AUTOSCROLL:
                PostAutoScrollViewPagerViewHolder autoScrollViewPagerViewHolder = (PostAutoScrollViewPagerViewHolder) holder;
                autoScrollViewPagerViewHolder.bindAutoScrollMediaViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            // Suggestion rows get no bind and keep only what their holder was given in
            // onCreateViewHolder.
            case TYPE_SUGGESTION:
                break;
            case TYPE_POST_UNFOLLOW:
                PostUnfollowViewHolder unfollowViewHolder = (PostUnfollowViewHolder) holder;
                unfollowViewHolder.bindUnfollowFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;
            case TYPE_DEFAULT:
            default:
                DefaultEmptyViewHolder defaultEmptyViewHolder = (DefaultEmptyViewHolder) holder;
                // Default rows are bound without any post data.
                defaultEmptyViewHolder.bindEmptyViewHolder();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return feedPostList.size();
    }
}
