/*
 * Lists media items as pages in a RecyclerView, showing an image page when an item's isSelected()
 * is true and a video page otherwise. Each bound holder gets this adapter as its click listener,
 * so taps come back to onRecyclerImageClicked. A tap on a feed post opens the linked course or
 * session screen. From any other source, a tap opens a full-screen viewer for images or, after a
 * two-second delay, a full-screen video activity. The fragment paths cast the stored context to
 * FragmentActivity and add into R.id.container, so the adapter needs such an activity whose layout
 * holds that container.
 */
package com.torsaria.common.mediaViewPager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.FullScreenMediaViewFragment;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.common.viewHolders.HorizontalImagesViewHolder;
import com.torsaria.common.viewHolders.HorizontalVideosViewHolder;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.ItemCourseImageFullBinding;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemHorizontalVideoBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.LogUtil;

import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HorizontalImagesViewHolder.HorizontalScrollingImageClick {

    /**
     * View type codes returned by getItemViewType and switched on when holders are created and
     * bound.
     */
    private final int TYPE_IMAGE = 0;
    private final int TYPE_VIDEO = 1;

    private LayoutInflater layoutInflater;
    /**
     * Held by reference, not copied; the same list object is handed to the full-screen viewer on
     * image taps.
     */
    private List<RowItem> mediaList;
    private boolean isCourse, showBottomLayout;
    private Context context;
    /**
     * type and redirectionId only matter when createdFrom is FEED_POST, where they pick the screen
     * and the id opened on a tap.
     */
    private String createdFrom, type, redirectionId;

    /**
     * Sets type and redirectionId to empty strings, so on a FEED_POST adapter built this way every
     * tap returns without navigating.
     */
    public ViewPagerAdapter(String from, Context context, List<RowItem> mediaList, boolean isCourse, boolean showBottomLayout) {
        this.createdFrom = from;
        this.context = context;
        this.mediaList = mediaList;
        this.isCourse = isCourse;
        this.showBottomLayout = showBottomLayout;
        this.type = "";
        this.redirectionId = "";
    }

    public ViewPagerAdapter(String from, String type, String redirectionId, Context context, List<RowItem> mediaList, boolean isCourse, boolean showBottomLayout) {
        this.createdFrom = from;
        this.type = type;
        this.redirectionId = redirectionId;
        this.context = context;
        this.mediaList = mediaList;
        this.isCourse = isCourse;
        this.showBottomLayout = showBottomLayout;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is made once from the first parent and reused for every later holder.
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_IMAGE: {
                ItemCourseImageFullBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_course_image_full, parent, false);
                return new HorizontalImagesViewHolder(binding);
            }
            case TYPE_VIDEO: {
                ItemHorizontalVideoBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_horizontal_video, parent, false);
                return new HorizontalVideosViewHolder(binding);
            }
            // Fallback for any other view type, although getItemViewType here only returns 0 or 1.
            default: {
                ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
                return new DefaultEmptyViewHolder(binding);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same view type that created the holder, so each cast matches the
        // holder built in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case TYPE_IMAGE: {
                ((HorizontalImagesViewHolder) holder).bindImageViewHolder(context, mediaList.get(position), position, this);
                break;
            }
            case TYPE_VIDEO: {
                ((HorizontalVideosViewHolder) holder).bindImageViewHolder(context, mediaList.get(position), position, this);
                break;
            }
            default: {
                ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    /**
     * An item with isSelected() true is an image (0); any other item is a video (1).
     */
    @Override
    public int getItemViewType(int position) {
        if (mediaList.get(position).isSelected())
            return 0;
        else
            return 1;
    }

    @Override
    public void onRecyclerImageClicked(int selectedPosition) {
        // Compared without regard to case, so "feed_post" also takes this branch.
        if (createdFrom.equalsIgnoreCase("FEED_POST")) {
            // A blank or whitespace-only type or redirectionId leaves nothing to open, so the tap
            // is ignored.
            if (type.trim().length() == 0 || redirectionId.trim().length() == 0)
                return;

            Fragment fragment;
            // Only the type "course", in any case, opens the course screen; every other non-blank
            // type opens a session. For example, type "Course" with id "42" opens
            // ViewCourseFragment for "42", while type "event" with the same id opens
            // ViewSessionFragment.
            if (type.equalsIgnoreCase("course")) {
                fragment = ViewCourseFragment.newInstance(redirectionId);
            } else {
                fragment = ViewSessionFragment.newInstance(redirectionId);
            }
            // Adding with addToBackStack lets the back button remove the opened screen and return
            // to the list.
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        } else {
            // Positions at or past the end of the list are ignored.
            if (mediaList.size() > selectedPosition) {
                // Image items open the full-screen viewer at the tapped index. Its callbacks are
                // empty, so reports, dismissals and counter or list updates from that viewer do
                // not reach this adapter.
                if (mediaList.get(selectedPosition).isSelected()) {
                    Fragment fragment = FullScreenMediaViewFragment.newInstance(createdFrom, mediaList, selectedPosition, showBottomLayout, new FullScreenMediaViewFragment.MediaPostUpdateCallback() {
                        @Override
                        public void onMediaPostReported() {

                        }

                        @Override
                        public void onMediaScreenDismiss() {

                        }

                        @Override
                        public void updateFeedPostCounters(RowItem item) {

                        }

                        @Override
                        public void updateMediaList(List<RowItem> videoAndImageList) {

                        }
                    });
                    FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .add(R.id.container, fragment)
                            .addToBackStack(fragment.getClass().getSimpleName())
                            .commit();
                } else {
                    // The video path is the item's name in both the course and non-course case.
                    String finalPath;
                    if (isCourse) {
                        finalPath = mediaList.get(selectedPosition).getName();
                    } else {
                        finalPath = mediaList.get(selectedPosition).getName();
                    }
                    LogUtil.d("Video Path : " + finalPath);

                    // The activity starts 2000 ms after the tap; the Handler posts to the looper
                    // of the thread that created it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, FullscreenVideoActivity.class);
                            // FullscreenVideoActivity is given the path under the "video_uri"
                            // extra.
                            intent.putExtra("video_uri", finalPath);
                            context.startActivity(intent);
                        }
                    }, 2000);
                }
            }
        }
    }
}
