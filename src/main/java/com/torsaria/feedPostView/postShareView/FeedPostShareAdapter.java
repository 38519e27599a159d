/*
 * Supplies the rows of a share screen's RecyclerView. Row 0 is a search header, row 1 may show the
 * shared post, and all later rows get an empty placeholder layout. For the shared post,
 * getItemViewType first checks for a shared course session name, which selects an auto-scrolling
 * pager. Failing that it checks the media count, and for three or more files it uses the first
 * image's orientation. onCreateViewHolder inflates the matching data-binding layout, and
 * onBindViewHolder recomputes the type from the position and passes the entry, its index, the tag
 * and the callback to the holder. The remove and like methods change the caller's list in place
 * and then notify the adapter.
 */
package com.torsaria.feedPostView.postShareView;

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
import com.torsaria.databinding.ItemFeedAutoscrollMediaBinding;
import com.torsaria.databinding.ItemFeedOneMediaBinding;
import com.torsaria.databinding.ItemFeedThreeMediaBinding;
import com.torsaria.databinding.ItemFeedThreeMediaLandBinding;
import com.torsaria.databinding.ItemFeedTwoMediaBinding;
import com.torsaria.databinding.ItemSearchViewBinding;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostAutoScrollViewPagerViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostOneMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostThreeMediaLandViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostThreeMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostTwoMediaViewHolder;

import java.util.List;

/**
 * The values from getItemViewType must match the switch cases in onCreateViewHolder and
 * onBindViewHolder. TYPE_COMMENT has no case of its own, so it falls to the default branch and
 * gets the empty layout.
 */
public class FeedPostShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so removals here show in the caller's list as
     * well. The entry at index 0 is never read, because that row is the search header.
     */
    private List<FeedPost> feedPostList;
    /**
     * Handed unchanged to every post holder on bind.
     */
    private String TAG;
    private Context context;
    private FeedPostCallback callback;
    private LayoutInflater layoutInflater;

    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_POST_NO_MEDIA = 2;
    private final int TYPE_POST_ONE_MEDIA = 3;
    private final int TYPE_POST_TWO_MEDIA = 4;
    private final int TYPE_POST_THREE_MEDIA = 5;
    private final int TYPE_COMMENT = 6;
    private final int TYPE_POST_THREE_MEDIA_LAND = 7;
    private final int TYPE_MEDIA_AUTOSCROLL = 8;
    private boolean isPostOwner = false;

    public FeedPostShareAdapter(Context context, String TAG, List<FeedPost> feedPostList, FeedPostCallback callback) {
        this.context = context;
        this.TAG = TAG;
        this.feedPostList = feedPostList;
        this.callback = callback;
    }

    public void setPostOwner(boolean isPostOwner){
        this.isPostOwner = isPostOwner;
    }

    /**
     * Drops one entry and notifies its removal. It then notifies a range change starting at
     * toRemove so the rows after it are rebound with their shifted positions, which post holders
     * receive on bind. Example: with 6 entries, removing index 1 leaves 5 and notifies range (1,
     * 5). An index at or beyond the size changes nothing.
     */
    public void removeItemAtPosition(int toRemove) {
        if (feedPostList.size() > toRemove){
            feedPostList.remove(toRemove);
            notifyItemRemoved(toRemove);
            notifyItemRangeChanged(toRemove,feedPostList.size());
        }

    }

    /**
     * Sets one post's liked flag and moves its like count by one, then asks for that row to be
     * redrawn.
     */
    public void changeLikeStatusAtPosition(int toChange, boolean status) {
        if (feedPostList.size() > toChange){
            if (status){
                feedPostList.get(toChange).setLikeCount(feedPostList.get(toChange).getLikeCount()+1);
            }else {
                // The decrement is clamped: a count of 1 becomes 0, and a count already at 0 stays
                // 0.
                feedPostList.get(toChange).setLikeCount(feedPostList.get(toChange).getLikeCount()>0?feedPostList.get(toChange).getLikeCount()-1:0);
            }
            feedPostList.get(toChange).setPostLiked(status);
        }
        // Called whether or not the index was in range.
        notifyItemChanged(toChange);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created lazily from the first parent's context, then reused for every row type.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case TYPE_SEARCH:
                ItemSearchViewBinding viewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_search_view, parent, false);
                return new SearchViewHolder(viewBinding);

            // The no-media and one-media types inflate the same layout and holder class.
            case TYPE_POST_NO_MEDIA:
                ItemFeedOneMediaBinding itemFeedOneMediaBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_one_media, parent, false);
                return new PostOneMediaViewHolder(itemFeedOneMediaBinding);

            case TYPE_POST_ONE_MEDIA:
                ItemFeedOneMediaBinding itemFeedOneMediaBinding1 = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_one_media, parent, false);
                return new PostOneMediaViewHolder(itemFeedOneMediaBinding1);

            case TYPE_POST_TWO_MEDIA:
                ItemFeedTwoMediaBinding itemFeedTwoMediaBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_two_media, parent, false);
                return new PostTwoMediaViewHolder(itemFeedTwoMediaBinding);

            case TYPE_POST_THREE_MEDIA:
                ItemFeedThreeMediaBinding itemFeedThreeMediaBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_three_media, parent, false);
                return new PostThreeMediaViewHolder(itemFeedThreeMediaBinding);

            // Used only for posts with three or more files whose first image is wider than it is
            // tall.
            case TYPE_POST_THREE_MEDIA_LAND:
                ItemFeedThreeMediaLandBinding itemFeedThreeMediaLandBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_three_media_land, parent, false);
                return new PostThreeMediaLandViewHolder(itemFeedThreeMediaLandBinding);

            // Used whenever the post at index 1 carries a non-blank shared course session name,
            // before any media checks.
            case TYPE_MEDIA_AUTOSCROLL:
                ItemFeedAutoscrollMediaBinding itemFeedAutoscrollMediaBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_feed_autoscroll_media, parent, false);
                return new PostAutoScrollViewPagerViewHolder(itemFeedAutoscrollMediaBinding);

            case TYPE_DEFAULT:
            default:
                ItemDefaultEmptyBinding itemDefaultEmptyBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
                return new DefaultEmptyViewHolder(itemDefaultEmptyBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type comes from getItemViewType again, not from the holder. If it differs from the
        // type the holder was created for, the cast in the matching case throws.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_SEARCH:
                SearchViewHolder viewHolder = (SearchViewHolder) holder;
                // The header gets only the share string resource; no post data is bound.
                viewHolder.bindSearchViewHolder(context.getResources().getString(R.string.share));
                break;

            case TYPE_POST_NO_MEDIA:
                PostOneMediaViewHolder itemFeedHorizontalViewsHolder = (PostOneMediaViewHolder) holder;
                itemFeedHorizontalViewsHolder.hideShareText(false);
                itemFeedHorizontalViewsHolder.bindOneMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;

            case TYPE_POST_ONE_MEDIA:
                PostOneMediaViewHolder itemFeedHorizontalViewsHolder1 = (PostOneMediaViewHolder) holder;
                itemFeedHorizontalViewsHolder1.hideShareText(false);
                itemFeedHorizontalViewsHolder1.bindOneMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;

            case TYPE_POST_TWO_MEDIA:
                PostTwoMediaViewHolder itemFeedHorizontalViewsHolder2 = (PostTwoMediaViewHolder) holder;
                itemFeedHorizontalViewsHolder2.hideShareText(false);
                itemFeedHorizontalViewsHolder2.bindTwoMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;

            case TYPE_POST_THREE_MEDIA:
                PostThreeMediaViewHolder itemFeedHorizontalViewsHolder3 = (PostThreeMediaViewHolder) holder;
                itemFeedHorizontalViewsHolder3.hideShareText(false);
                itemFeedHorizontalViewsHolder3.bindThreeMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;

            case TYPE_POST_THREE_MEDIA_LAND:
                PostThreeMediaLandViewHolder itemFeedHorizontalViewsHolder4 = (PostThreeMediaLandViewHolder) holder;
                itemFeedHorizontalViewsHolder4.hideShareText(false);
                itemFeedHorizontalViewsHolder4.bindThreeMediaFeedPostViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;

            // Unlike the other post holders, the auto-scroll holder is bound without a
            // hideShareText call.
            case TYPE_MEDIA_AUTOSCROLL:
                PostAutoScrollViewPagerViewHolder postAutoScrollViewPagerViewHolder = (PostAutoScrollViewPagerViewHolder) holder;
                postAutoScrollViewPagerViewHolder.bindAutoScrollMediaViewHolder(context, TAG, feedPostList.get(position), position, callback);
                break;

            case TYPE_DEFAULT:
            default:
                DefaultEmptyViewHolder emptyViewHolder = (DefaultEmptyViewHolder) holder;
                emptyViewHolder.bindEmptyViewHolder();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the search header no matter what the list holds there.
        if (position == 0) {
            return TYPE_SEARCH;
        } else if (position == 1 && feedPostList.get(position).getFeedType() == 2) {
            // A shared course session name with visible text takes priority over the media count,
            // while a name made only of spaces trims to nothing and falls through to the media
            // checks. trim() is called without a null check, so a type-2 post at index 1 must
            // supply a name.
            if (feedPostList.get(position).getSharedCourseSessionName().trim().length()>0){
                return TYPE_MEDIA_AUTOSCROLL;
            }else if (feedPostList.get(position).getMediaFiles().size() == 0) {
                // Zero files: this reuses the one-media layout, as onCreateViewHolder shows.
                return TYPE_POST_NO_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() == 1) {
                return TYPE_POST_ONE_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() == 2) {
                return TYPE_POST_TWO_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() >= 3) {
                // portrait first image uses the three-media layout, landscape the land variant
                if (feedPostList.get(position).getMediaFiles().get(0).getImageHeight()>feedPostList.get(position).getMediaFiles().get(0).getImageWidth()){
                    return TYPE_POST_THREE_MEDIA;
                }else if (feedPostList.get(position).getMediaFiles().get(0).getImageWidth()>feedPostList.get(position).getMediaFiles().get(0).getImageHeight()){
                    // Example: a first image 1920 wide and 1080 high reaches this branch and gets
                    // the landscape layout.
                    return TYPE_POST_THREE_MEDIA_LAND;
                }else {
                    // A square first image, with equal width and height, also gets the portrait
                    // three-media layout.
                    return TYPE_POST_THREE_MEDIA;
                }
            } else {
                return TYPE_DEFAULT;
            }
        } else {
            // This covers row 1 when its feed type is not 2, and every row from index 2 on. A
            // comment gives TYPE_COMMENT and no comment gives TYPE_DEFAULT, but both show the
            // empty layout.
            if (feedPostList.get(position).getComment()!=null){
                return TYPE_COMMENT;
            }else {
                return TYPE_DEFAULT;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header row is counted as one of the list's entries, so an empty list shows no
        // header, and a list of 3 shows the header plus two rows.
        return feedPostList.size();
    }
}
