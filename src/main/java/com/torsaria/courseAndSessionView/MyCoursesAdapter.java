/*
 * Feeds a sectioned grid from one classroom list, in which section 0 holds courses and section 1
 * holds sessions. Each section shows as a header, up to six detail cells and a footer. The base
 * sectioned adapter asks for section and item counts, then creates and binds header, item and
 * footer holders, and all of them read the same shared list. The owner must therefore call
 * notifyDataSetChanged after changing that list. Header and footer taps come back through the
 * holder callbacks and are forwarded unchanged to CourseAdapterCallback, while item menu actions
 * go straight to the CourseMenuCallback handed to each cell.
 */
package com.torsaria.courseAndSessionView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.SectionFooterViewHolder;
import com.torsaria.common.viewHolders.SectionHeaderViewHolder;
import com.torsaria.courseAndSessionView.courseView.courseViewHolders.CourseDetailViewHolder;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.MyCourses;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.databinding.ItemCourseDetailBinding;
import com.torsaria.databinding.ItemCourseHeaderBinding;
import com.torsaria.databinding.ItemDefaultFooterBinding;
import com.torsaria.utility.customViews.sectionedRecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

/**
 * Add courses and session recycler view adapter
 */
public class MyCoursesAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> implements
        SectionHeaderViewHolder.HeaderViewCallback, SectionFooterViewHolder.FooterViewCallback {

    protected Context context;
    private String TAG;
    /**
     * Shared with the owning fragment, which clears and refills it in place. Index 0 must hold
     * courses and index 1 sessions, because counts and binds choose getCourses or getSessions by
     * section index alone.
     */
    private List<MyCourses> coursesList;
    private CourseAdapterCallback courseAdapterCallback;
    /**
     * Handed to every detail cell at bind time, so menu taps on a cell skip this adapter entirely.
     */
    private CourseDetailViewHolder.CourseMenuCallback callback;

    public interface CourseAdapterCallback {
        void onAddNewClick(int position);

        void onViewMoreClick(int position);
    }

    public MyCoursesAdapter(String TAG, Context context, List<MyCourses> coursesList, CourseAdapterCallback courseAdapterCallback, CourseDetailViewHolder.CourseMenuCallback callback) {
        this.TAG = TAG;
        this.context = context;
        this.coursesList = coursesList;
        this.courseAdapterCallback = courseAdapterCallback;
        this.callback = callback;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Caps the cells shown per section. For example, 9 courses give 6 cells, and 4 courses
        // give 4. The same 6 is repeated in onBindSectionFooterViewHolder, so both must change
        // together or the footer will disagree with the cell count.
        int len = 6;
        if (section == 0) {
            return coursesList.get(section).getCourses().size() <= len ? coursesList.get(section).getCourses().size() : len;
        } else if (section == 1) {
            return coursesList.get(section).getSessions().size() <= len ? coursesList.get(section).getSessions().size() : len;
        } else {
            // Any section past the second shows only its header and footer, with no cells.
            return 0;
        }
    }

    @Override
    protected int getSectionCount() {
        // One section per list entry, so an empty list draws nothing at all.
        return coursesList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section gets a footer holder; whether its view-more content shows is decided when
        // it is bound.
        return true;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new SectionHeaderViewHolder((ItemCourseHeaderBinding)
                DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.item_course_header,
                        parent,
                        false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new SectionFooterViewHolder((ItemDefaultFooterBinding)
                DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.item_default_footer,
                        parent,
                        false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CourseDetailViewHolder((ItemCourseDetailBinding)
                DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.item_course_detail,
                        parent,
                        false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        SectionHeaderViewHolder headerViewHolder = (SectionHeaderViewHolder) holder;
        // Passes this adapter as the header callback, so an add-new tap arrives at
        // onAddNewHeaderClick with whatever position the holder reports.
        headerViewHolder.bindHeaderViewHolder(TAG, coursesList.get(section).getType(), coursesList.get(section).getSectionName(), coursesList.get(section).getSectionId(), true, this);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        SectionFooterViewHolder footerViewHolder = (SectionFooterViewHolder) holder;
        int len = 6;
        // Shows the view-more footer only when a section holds more than the six cells drawn. For
        // example, 7 sessions in section 1 give true and 6 give false; sections past the second
        // always give false.
        boolean isVisible = (section == 0 && coursesList.get(section).getCourses().size() > len) || (section == 1 && coursesList.get(section).getSessions().size() > len);
        // The section index is passed as the position, so onViewMoreClick receives 0 for courses
        // and 1 for sessions.
        footerViewHolder.bindFooterViewHolder(section, isVisible, this);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        CourseDetailViewHolder itemViewHolder = (CourseDetailViewHolder) holder;
        if (section == 0) {
            // position counts from 0 within the section, so it indexes the courses list directly
            // and stays below 6 because of the count cap.
            itemViewHolder.bindCourseDetailViewHolder(context, coursesList.get(section).getCourses().get(position), position, callback);
        } else if (section == 1) {
            itemViewHolder.bindSessionDetailViewHolder(context, coursesList.get(section).getSessions().get(position), position, callback);
        }
    }

    @Override
    public void onAddNewHeaderClick(int position) {
        // The receiving fragment reads 0 as course and 1 as session.
        courseAdapterCallback.onAddNewClick(position);
    }

    @Override
    public void onViewMoreFooterClick(int position) {
        courseAdapterCallback.onViewMoreClick(position);
    }
}
