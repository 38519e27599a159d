/*
 * Shows a list of Course items in a RecyclerView, each row a CourseDetailViewHolder inflated from
 * item_course_detail. The adapter keeps the caller's list and does not copy it, so the two
 * position-based methods change that same list in place. They then notify the RecyclerView, which
 * calls onBindViewHolder again for the affected rows. The menu callback given to the constructor
 * is handed to every bound row.
 */
package com.torsaria.courseAndSessionView.viewMoreCourseAndSession;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.MyCoursesAdapter;
import com.torsaria.courseAndSessionView.courseView.courseViewHolders.CourseDetailViewHolder;
import com.torsaria.courseAndSessionView.courseView.model.Course;

import java.util.List;

public class ViewMoreCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<Course> courseList;
    private MyCoursesAdapter.CourseAdapterCallback courseAdapterCallback;
    private CourseDetailViewHolder.CourseMenuCallback callback;

    public ViewMoreCourseAdapter(Context context, List<Course> courseList, MyCoursesAdapter.CourseAdapterCallback courseAdapterCallback, CourseDetailViewHolder.CourseMenuCallback callback) {
        this.context = context;
        this.courseList = courseList;
        this.courseAdapterCallback = courseAdapterCallback;
        this.callback = callback;
    }

    public void activateDeactivateCourse(int position, boolean status){
        // Positions at or past the end are ignored: with three courses, position 3 does nothing.
        if(courseList.size() > position){
            courseList.get(position).setStatus(status);
            notifyItemChanged(position);
        }
    }

    public void deleteCourse(int position){
        if(courseList.size() > position) {
            courseList.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one moved up by one, and each holder was bound with its old
            // position, so they are rebound to pick up their new index.
            notifyItemRangeChanged(position,courseList.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent and reused for all later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        return new CourseDetailViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_course_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseDetailViewHolder courseDetailViewHolder = (CourseDetailViewHolder) holder;

        courseDetailViewHolder.bindCourseDetailViewHolder(context, courseList.get(position), position, callback);
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }
}
