/*
 * Supplies the rows of a share screen's RecyclerView. Row 0 is always a search header. Row 1 can
 * show the shared post, in a layout picked by how many media files it has. Every other row gets an
 * empty placeholder layout. getItemViewType picks the row type, onCreateViewHolder inflates a
 * data-binding layout for that type, and onBindViewHolder works the type out again from the
 * position and hands the holder the list entry, its index, the tag and the callback. The list
 * given to the constructor is kept and changed in place by the remove and like methods, which then
 * notify the adapter.
 */
package com.torsaria.feedPostView.postMediaCommentView.shareMedia;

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
import com.torsaria.databinding.ItemFeedOneMediaBinding;
import com.torsaria.databinding.ItemFeedThreeMediaBinding;
import com.torsaria.databinding.ItemFeedTwoMediaBinding;
import com.torsaria.databinding.ItemSearchViewBinding;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostOneMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostThreeMediaViewHolder;
import com.torsaria.feedPostView.feedPostViewHolders.PostTwoMediaViewHolder;

import java.util.List;

/**
 * Row types are plain int constants. The values that getItemViewType returns must match the cases
 * in onCreateViewHolder and onBindViewHolder. A type with no case there, such as TYPE_COMMENT,
 * falls to the default branch and gets the empty layout.
 */
public class FeedPostMediaShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps the caller's list reference rather than a copy, so removals here also
     * change the caller's list. Index 0 sits under the search row, and its entry is never read
     * when binding.
     */
    private List<FeedPost> feedPostList;
    /**
     * Passed unchanged to every post holder on bind.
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
    private boolean isPostOwner = false;

    public FeedPostMediaShareAdapter(Context context, String TAG, List<FeedPost> feedPostList, FeedPostCallback callback) {
        this.context = context;
        this.TAG = TAG;
        this.feedPostList = feedPostList;
        this.callback = callback;
    }

    public void setPostOwner(boolean isPostOwner){
        this.isPostOwner = isPostOwner;
    }

    /**
     * Removes one entry and notifies its removal, then notifies a range change from toRemove
     * onward so those rows are rebound with their new index, because post holders are bound with
     * their position. Example: with 5 entries, removing index 2 leaves 4 and notifies range (2,
     * 4). An index equal to or past the size is ignored.
     */
    public void removeItemAtPosition(int toRemove) {
        if (feedPostList.size() > toRemove){
            feedPostList.remove(toRemove);
            notifyItemRemoved(toRemove);
            notifyItemRangeChanged(toRemove,feedPostList.size());
        }

    }

    /**
     * Updates one post's like count and liked flag in place, then asks for that row to be redrawn.
     */
    public void changeLikeStatusAtPosition(int toChange, boolean status) {
        if (feedPostList.size() > toChange){
            if (status){
                feedPostList.get(toChange).setLikeCount(feedPostList.get(toChange).getLikeCount()+1);
            }else {
                // Unliking never takes the count below zero: a count of 3 becomes 2, and a count
                // of 0 stays 0.
                feedPostList.get(toChange).setLikeCount(feedPostList.get(toChange).getLikeCount()>0?feedPostList.get(toChange).getLikeCount()-1:0);
            }
            feedPostList.get(toChange).setPostLiked(status);
        }
        // This runs even when the index was out of range and nothing changed.
        notifyItemChanged(toChange);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is built once from the first parent's context and reused for every later
        // row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case TYPE_SEARCH:
                ItemSearchViewBinding viewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_search_view, parent, false);
                return new SearchViewHolder(viewBinding);

            // Posts with no media reuse the one-media layout, so both types produce a
            // PostOneMediaViewHolder.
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

            case TYPE_DEFAULT:
            default:
                ItemDefaultEmptyBinding itemDefaultEmptyBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
                return new DefaultEmptyViewHolder(itemDefaultEmptyBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position instead of being read from the holder. It
        // must match the type used when the holder was created, or the casts below throw.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_SEARCH:
                SearchViewHolder viewHolder = (SearchViewHolder) holder;
                // The search header only receives the share string resource and reads nothing from
                // the post list.
                viewHolder.bindSearchViewHolder(context.getResources().getString(R.string.share));
                break;

            case TYPE_POST_NO_MEDIA:
                PostOneMediaViewHolder itemFeedHorizontalViewsHolder = (PostOneMediaViewHolder) holder;
                // Each post holder gets hideShareText(false) before its bind call.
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

            case TYPE_DEFAULT:
            default:
                DefaultEmptyViewHolder emptyViewHolder = (DefaultEmptyViewHolder) holder;
                emptyViewHolder.bindEmptyViewHolder();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the search header whatever the list holds at index 0.
        if (position == 0) {
            return TYPE_SEARCH;
        } else if (position == 1 && feedPostList.get(position).getFeedType() == 2) {
            // This branch is reached only for index 1 when its feed type is 2. The layout then
            // follows the media count: 1 file gives TYPE_POST_ONE_MEDIA and 2 give
            // TYPE_POST_TWO_MEDIA. getMediaFiles() is called without a null check, so such a post
            // needs a media list.
            if (feedPostList.get(position).getMediaFiles().size() == 0) {
                return TYPE_POST_NO_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() == 1) {
                return TYPE_POST_ONE_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() == 2) {
                return TYPE_POST_TWO_MEDIA;
            } else if (feedPostList.get(position).getMediaFiles().size() >= 3) {
                // Three or more files all share the three-media layout; 5 files land here too.
                return TYPE_POST_THREE_MEDIA;
            } else {
                return TYPE_DEFAULT;
            }
        } else {
            // This covers every other row, including index 1 when its feed type is not 2. Either
            // result ends in the default branch of onCreateViewHolder and shows the empty layout.
            if (feedPostList.get(position).getComment()!=null){
                return TYPE_COMMENT;
            }else {
                return TYPE_DEFAULT;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the search row, so n entries give the header plus n-1 other rows. An
        // empty list shows nothing, not even the header.
        return feedPostList.size();
    }
}
