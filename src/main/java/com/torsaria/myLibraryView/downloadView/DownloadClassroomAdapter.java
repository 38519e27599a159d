/*
 * Shows one download row for each module in the caller's list and binds each row through
 * DownloadClassroomViewHolder. Each bind gets the module, its position, the download-all flag, the
 * listener, the course and the whole list. getItemViewType always returns TYPE_NOTIFICATION, so
 * every row uses the download layout. The constructor keeps the caller's list reference, so
 * removals here change that same list.
 */
package com.torsaria.myLibraryView.downloadView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemDownloadClassroomBinding;

import java.util.List;

public class DownloadClassroomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int TYPE_DEFAULT = 0;
    private int TYPE_SEARCH = 1;
    private int TYPE_NOTIFICATION = 2;
    private LayoutInflater layoutInflater;

    private List<Modules> modulesList;
    private DownloadClassroomListener listener;
    private Course courseDetail;
    /**
     * Stays false until downloadAllModules sets it, and is passed to every row on each bind.
     */
    private boolean downloadAll = false;

    private Context context;

    public DownloadClassroomAdapter(Context context, List<Modules> modulesList, DownloadClassroomListener listener, Course courseDetail) {

        this.context = context;
        this.modulesList = modulesList;
        this.listener = listener;
        this.courseDetail = courseDetail;
    }

    public void removeItemAtPosition(int position) {
        // Positions at or past the end are ignored, while a negative one throws. The rows after
        // the removed one are rebound so each gets its new index.
        if (modulesList.size() > position) {
            modulesList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, modulesList.size());
        }
    }

    public void downloadAllModules(boolean downloadAll) {
        this.downloadAll = downloadAll;
        // Rebinds every row so each sees the new flag.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater is created once, from the first parent's context, and reused after that.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        if (viewType == TYPE_NOTIFICATION) {
            ItemDownloadClassroomBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_download_classroom, parent, false);
            return new DownloadClassroomViewHolder(binding);
        } else {
            ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
            return new DefaultEmptyViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only download rows are bound, and each gets the module at its position.
        if (getItemViewType(position) == TYPE_NOTIFICATION) {
            ((DownloadClassroomViewHolder) holder).bindDownloadViewHolder(context, modulesList.get(position), position, downloadAll, listener, courseDetail, modulesList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        return modulesList.size();
    }

    public interface DownloadClassroomListener {
        void onCancelDownloadClicked(Modules model, int position);

        void onStartDownloadClicked(Modules model, int position);

        void onPlayVideoClicked(Modules model, int position);

        void onVideoDownloaded();
    }
}
