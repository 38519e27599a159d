/*
 * Shows a horizontal strip of media items and decides what a tap opens; each row's holder reports
 * taps back through onRecyclerImageClicked. For strips created from FEED_POST, a tap opens the
 * linked course or session screen. Elsewhere, a selected item opens the full-screen media viewer
 * over the whole list, and any other item is treated as a video whose name is handed to the
 * full-screen video player after a delay.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.FullScreenMediaViewFragment;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.common.viewHolders.HorizontalImagesViewHolder;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.ItemCourseImageFullBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.LogUtil;

import java.util.List;

public class HorizontalImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements HorizontalImagesViewHolder.HorizontalScrollingImageClick {

    private LayoutInflater layoutInflater;
    private List<RowItem> mediaList;
    private Context context;
    private boolean isCourse;
    private boolean showBottomLayout;
    private String createdFrom;
    /**
     * Used only when createdFrom is FEED_POST, to pick and identify the screen a tap opens.
     */
    private String type, redirectionId;

    public HorizontalImagesAdapter(String createdFrom, Context context, List<RowItem> mediaList, boolean isCourse,
                                   boolean showBottomLayout) {
        this.createdFrom = createdFrom;
        this.context = context;
        this.mediaList = mediaList;
        this.isCourse = isCourse;
        this.showBottomLayout = showBottomLayout;
        // This constructor leaves both values blank, so taps on a FEED_POST strip built with it do
        // nothing.
        this.type = "";
        this.redirectionId = "";
    }

    public HorizontalImagesAdapter(String createdFrom, String type, String redirectionId, Context context, List<RowItem> mediaList,
                                   boolean isCourse,
                                   boolean showBottomLayout) {
        this.createdFrom = createdFrom;
        this.type = type;
        this.redirectionId = redirectionId;
        this.context = context;
        this.mediaList = mediaList;
        this.isCourse = isCourse;
        this.showBottomLayout = showBottomLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        return new HorizontalImagesViewHolder((ItemCourseImageFullBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_course_image_full, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HorizontalImagesViewHolder) holder).bindImageViewHolder(context, mediaList.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onRecyclerImageClicked(int position) {
        // createdFrom must not be null; it is compared ignoring case.
        if (createdFrom.equalsIgnoreCase("FEED_POST")) {
            // A blank type or id means there is nowhere to go, so the tap is ignored.
            if (type.trim().length() == 0 || redirectionId.trim().length() == 0) {
                return;
            }
            Fragment fragment;
            // Only the word course, in any case, opens a course; every other type opens a session
            // with the same id.
            if (type.equalsIgnoreCase("course")) {
                fragment = ViewCourseFragment.newInstance(redirectionId);
            } else {
                fragment = ViewSessionFragment.newInstance(redirectionId);
            }
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        } else {
            // A tap reported for a position past the end of the list is ignored.
            if (mediaList.size() > position) {
                if (mediaList.get(position).isSelected()) {
                    // The viewer gets the whole list and the tapped position. Its callbacks are
                    // empty, so changes made there are not passed back to this strip.
                    Fragment fragment = FullScreenMediaViewFragment.newInstance(createdFrom, mediaList, position, showBottomLayout, new FullScreenMediaViewFragment.MediaPostUpdateCallback() {
                        @Override
                        public void updateFeedPostCounters(RowItem updatedModel) {

                        }

                        @Override
                        public void updateMediaList(List<RowItem> mediaList) {

                        }

                        @Override
                        public void onMediaScreenDismiss() {

                        }

                        @Override
                        public void onMediaPostReported() {

                        }
                    });
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                            .addToBackStack(fragment.getClass().getSimpleName()).commit();
                } else {
                    String name = mediaList.get(position).getName();
                    if (!isCourse) {
                        name = mediaList.get(position).getName();
                    }
                    LogUtil.d("Video Path : " + name);
                    // name is reassigned above, so it is not effectively final and the Runnable
                    // needs this copy.
                    String finalPath = name;
                    // The player starts 2000 ms after the tap, through a Handler on the tapping
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, FullscreenVideoActivity.class);
                            intent.putExtra("video_uri", finalPath);
                            context.startActivity(intent);
                        }
                    }, 2000);


                }

            }
        }
    }
}
