/*
 * Backs a full-screen, swipeable media viewer: each RowItem becomes an image, video or empty row
 * depending on its view type. Each row is bound with the current user id, the screen the viewer
 * was opened from and flags for its bottom layout. The owning screen keeps rows in step by calling
 * the like, unfollow and replace methods, which edit the shared list in place and refresh one row,
 * while shouldHideLayout and updatedCreatedFrom change values every row uses and so refresh all
 * rows. User actions inside a row go out through MediaFileClickCallback.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.common.viewHolders.FullScreenImageviewViewHolder;
import com.torsaria.common.viewHolders.FullScreenVideoviewViewHolder;
import com.torsaria.databinding.FullScreenImageviewItemBinding;
import com.torsaria.databinding.FullScreenVideoviewItemBinding;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.SharedPrefsHandler;

import java.util.List;

public class FullScreenMediaViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; onCreateViewHolder sends any other value to the empty holder.
     */
    private final int TYPE_IMAGE = 0;
    private final int TYPE_VIDEO_AUTOPLAY = 1;

    private LayoutInflater layoutInflater;
    private List<RowItem> mediaFiles;
    private Context context;
    private MediaFileClickCallback callback;
    private boolean showBottomLayout;
    /**
     * Read on every bind for the current user id, which each holder receives along with its item.
     */
    private SharedPrefsHandler prefs;
    private String createdFrom;
    /**
     * Starts false and is changed only by shouldHideLayout; every holder receives it when bound.
     */
    private boolean hideLayoutByDefault;

    public FullScreenMediaViewAdapter(Context context, String createdFrom, List<RowItem> mediaFiles, boolean showBottomLayout,
                                      MediaFileClickCallback callback) {
        this.context = context;
        this.createdFrom = createdFrom;
        this.mediaFiles = mediaFiles;
        this.showBottomLayout = showBottomLayout;
        this.callback = callback;
        prefs = new SharedPrefsHandler(context);
        hideLayoutByDefault = false;
    }

    /**
     * Adjusts the local counter instead of reloading. A like adds one; an unlike subtracts one but
     * never goes below zero, so 3 becomes 2 and 0 stays 0. The liked flag is set either way, and a
     * position past the end leaves the list untouched.
     */
    public void changeLikeStatusAtPosition(int position, boolean likeOrUnlike) {
        if (mediaFiles.size() > position) {
            if (likeOrUnlike) {
                mediaFiles.get(position).setLikeCount(mediaFiles.get(position).getLikeCount() + 1);
            } else {
                mediaFiles.get(position).setLikeCount((mediaFiles.get(position).getLikeCount() > 0)
                        ? mediaFiles.get(position).getLikeCount() - 1 : 0);
            }
            mediaFiles.get(position).setLiked(likeOrUnlike);
        }
        notifyItemChanged(position);
    }

    /**
     * Replaces only an existing position; it never appends.
     */
    public void updateItemAtPosition(RowItem item, int position) {
        if (mediaFiles.size() > position) {
            mediaFiles.set(position, item);
        }
        notifyItemChanged(position);
    }

    public void unfollowUserAtPosition(int position) {
        if (mediaFiles.size() > position) {
            // Only the following flag changes; the rest of the item is left as it was.
            mediaFiles.get(position).setFollowing(false);
        }
        notifyItemChanged(position);
    }

    public void shouldHideLayout(boolean hide) {
        hideLayoutByDefault = hide;
        // Every row must be rebound because every holder's bind receives this flag.
        notifyDataSetChanged();
    }

    public void updatedCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        // TYPE_IMAGE inflates the image layout, TYPE_VIDEO_AUTOPLAY the video layout, and any
        // other type an empty placeholder row.
        switch (viewType) {
            case TYPE_IMAGE:
                return new FullScreenImageviewViewHolder((FullScreenImageviewItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.full_screen_imageview_item, parent, false));
            case TYPE_VIDEO_AUTOPLAY:
                return new FullScreenVideoviewViewHolder((FullScreenVideoviewItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.full_screen_videoview_item, parent, false));
            default:
                return new DefaultEmptyViewHolder((ItemDefaultEmptyBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding branches on the same type used at creation, so each cast matches the holder
        // onCreateViewHolder built.
        switch (getItemViewType(position)) {
            case TYPE_IMAGE:
                ((FullScreenImageviewViewHolder) holder).bindMediaFileViewHolder(context, mediaFiles.get(position), position,
                        prefs.getUserId(), showBottomLayout, createdFrom, hideLayoutByDefault, callback);
                break;
            case TYPE_VIDEO_AUTOPLAY:
                ((FullScreenVideoviewViewHolder) holder).bindMediaFileViewHolder(context, mediaFiles.get(position), position,
                        prefs.getUserId(), showBottomLayout, createdFrom, hideLayoutByDefault, callback);
                break;
            default:
                ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mediaFiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Actions raised from inside a row. Each method except the video one gets the row's item and
     * position, so the caller can act and then call back into the update methods above; the video
     * method gets a file string instead.
     */
    public interface MediaFileClickCallback {
        void onMediaCommentClick(RowItem item, int position, boolean openKeyboard);

        void onMediaLikeClick(RowItem item, int position);

        void onMediaLikeShareListClick(RowItem item, int position, boolean isLikeClicked);

        void onMediaShareClick(RowItem item, int position);

        void onMediaUnfollowClick(RowItem item, int position);

        void onMediaDeleteClick(RowItem item, int position);

        void onMediaTagLayoutClick(RowItem item, int position);

        void onMediaUntagClick(RowItem item, int position);

        void onMediaHideLayoutClick(RowItem item, int position);

        void onMediaReportPostClick(RowItem item, int position, boolean isReported);

        void onVideoPlayButtonClick(String videoFile, int position);

        void onShowTaggedUsersClick(RowItem item, int position);
    }
}
