/*
 * Lists either the courses or the sessions of one section in a flat RecyclerView. Each row is
 * inflated from item_course_detail and bound by ClassroomViewHolder. isCourse decides which of the
 * two lists backs the item count, binding, removal and status updates, so only that list is read.
 * Row actions go, with the row position, to the CourseMenuCallback given at construction.
 * removeItemAtPosition and updateStatusAtPosition let the caller show the result of a finished
 * request on a single row.
 */
package com.torsaria.profileView.myClassroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.courseViewHolders.CourseDetailViewHolder;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.databinding.ItemCourseDetailBinding;
import com.torsaria.utility.SharedPrefsHandler;

import java.util.List;

public class ViewMoreClassroomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Course> courseList;
    private List<MySession> sessionList;
    private LayoutInflater layoutInflater;
    private int section;
    private Context context;
    private String loggedInUserId;
    private CourseDetailViewHolder.CourseMenuCallback libraryItemCallback;
    /**
     * Fixed at construction; it decides which list every method reads.
     */
    boolean isCourse;
    private boolean showMenu;
    private SharedPrefsHandler prefs;

    public ViewMoreClassroomAdapter(Context context, List<Course> courseList, List<MySession> sessionList, int section, boolean isCourse, boolean showMenu, CourseDetailViewHolder.CourseMenuCallback libraryItemCallback) {

        this.context = context;
        this.courseList = courseList;
        this.sessionList = sessionList;
        this.section = section;
        this.isCourse = isCourse;
        this.showMenu = showMenu;
        this.libraryItemCallback = libraryItemCallback;
        // The logged-in user id is read once here and passed to every bind, so it does not follow
        // later changes to the stored id.
        prefs = new SharedPrefsHandler(context);
        loggedInUserId = prefs.getUserId();
    }

    /**
     * An out-of-range position is ignored. Rows after the removed one are rebound so each gets
     * its new position for later callbacks.
     */
    public void removeItemAtPosition(int position){
        if (isCourse) {
            if (courseList.size() > position) {
                courseList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, courseList.size());
            }
        } else {
            if (sessionList.size() > position) {
                sessionList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, sessionList.size());
            }
        }
    }

    /**
     * Sets the status on the model only when the position is in range. notifyItemChanged runs in
     * every case, so the row rebinds from the model.
     */
    public void updateStatusAtPosition(boolean isActive, int position) {

        if (isCourse) {
            if (courseList.size() > position) {
                courseList.get(position).setStatus(isActive);
            }
        } else {
            if (sessionList.size() > position) {
                sessionList.get(position).setStatus(isActive);
            }
        }
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created from the parent's context on the first call and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemCourseDetailBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_course_detail, parent, false);
        return new ClassroomViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Sections 0 and 1 bind the same way; any other section leaves the inflated row unbound.
        if (section == 0) {
            if (isCourse) {
                ((ClassroomViewHolder) holder).bindCourseDetailViewHolder(context, courseList.get(position), position, showMenu, loggedInUserId, libraryItemCallback);
            } else {
                ((ClassroomViewHolder) holder).bindSessionDetailViewHolder(context, sessionList.get(position), position, showMenu, loggedInUserId, libraryItemCallback);
            }
        } else if (section == 1) {
            if (isCourse) {
                ((ClassroomViewHolder) holder).bindCourseDetailViewHolder(context, courseList.get(position), position, showMenu, loggedInUserId, libraryItemCallback);
            } else {
                ((ClassroomViewHolder) holder).bindSessionDetailViewHolder(context, sessionList.get(position), position, showMenu, loggedInUserId, libraryItemCallback);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that onBindViewHolder reads, so every position it
        // binds lies inside that list.
        if (isCourse) {
            return courseList.size();
        } else {
            return sessionList.size();
        }
    }
}
