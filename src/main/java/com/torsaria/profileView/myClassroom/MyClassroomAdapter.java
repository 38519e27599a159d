/*
 * Shows MyCourses sections in a sectioned list, each with a header, up to six ClassroomViewHolder
 * rows and a footer. Whether the rows are courses or sessions is fixed at construction. The
 * constructor reads the logged-in user's id and type from SharedPrefsHandler to decide whether the
 * first header offers an add button. Header add clicks and footer view-more clicks are forwarded
 * to MyClassroomAdapterCallback, while row and menu actions go straight to CourseMenuCallback.
 * removeItemAtPosition and updateStatusAtPosition change only the first section and then refresh
 * the whole list.
 */
package com.torsaria.profileView.myClassroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.SectionFooterViewHolder;
import com.torsaria.common.viewHolders.SectionHeaderViewHolder;
import com.torsaria.courseAndSessionView.courseView.courseViewHolders.CourseDetailViewHolder;
import com.torsaria.courseAndSessionView.courseView.model.MyCourses;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.sectionedRecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

/**
 * <h1>{@link MyClassroomAdapter}/<h1>
 * <p>
 * Course and session models extends with {@link SectionedRecyclerViewAdapter}
 * <p>
 * So Course and session sections displayed in a recyclerview.
 */
public class MyClassroomAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> implements SectionHeaderViewHolder.HeaderViewCallback, SectionFooterViewHolder.FooterViewCallback {

    protected Context context;
    private List<MyCourses> coursesList;
    /**
     * isCourse comes from the isEditModeOn argument: true makes every section read getCourses, and
     * false makes it read getSessions.
     */
    private boolean isCourse, showAddButton = true;
    private String TAG;
    private MyClassroomAdapterCallback courseAdapterCallback;
    private SharedPrefsHandler prefs;
    /**
     * Passed to every row, which shows its menu only when this id matches the item owner.
     */
    private String loggedInUserId = "";
    private  CourseDetailViewHolder.CourseMenuCallback callback;

    /**
     * Constructor initialisation
     *
     * @param tag
     * @param context
     * @param itemList
     * @param isEditModeOn
     * @param courseOwnerId
     * @param courseAdapterCallback
     */
    public MyClassroomAdapter(String tag, Context context, List<MyCourses> itemList, boolean isEditModeOn, String courseOwnerId, MyClassroomAdapterCallback courseAdapterCallback, CourseDetailViewHolder.CourseMenuCallback callback) {
        this.TAG = tag;
        this.context = context;
        this.coursesList = itemList;
        this.isCourse = isEditModeOn;
        this.courseAdapterCallback = courseAdapterCallback;
        this.callback = callback;
        prefs = new SharedPrefsHandler(context);
        loggedInUserId = prefs.getUserId();

        // if login user is student then it can't add to course delete to course.
        if (prefs.getUserType().equalsIgnoreCase("student")) {
            // Add is offered only to a user who is not a student and whose id equals
            // courseOwnerId, ignoring case; all other users never see it.
            showAddButton = false;
        } else if (!courseOwnerId.equalsIgnoreCase(loggedInUserId)) {
            showAddButton = false;
        } else {
            showAddButton = true;
        }
    }


    /**
     * Remove item from the list
     *
     * @param index
     */
    public void removeItemAtPosition(int index) {
        // Removes from section 0 only, and index is a position within that section as rows report
        // it. With 3 items and an index of 5, nothing is removed but the list is still refreshed.
        // An empty coursesList does nothing.
        if (isCourse) {
            if (coursesList.size() > 0) {
                if (coursesList.get(0).getCourses().size() > index) {
                    coursesList.get(0).getCourses().remove(index);
                }
                notifyDataSetChanged();
            }
        } else {
            if (coursesList.size() > 0) {
                if (coursesList.get(0).getSessions().size() > index) {
                    coursesList.get(0).getSessions().remove(index);
                }
                notifyDataSetChanged();
            }
        }
    }


    /**
     * In course and session you can mark active or in active
     * so once you update status then once again loading list with
     * updated status
     * @param status
     * @param position
     */
    public void updateStatusAtPosition(boolean status, int position) {
        // Sets the status of one item in section 0 and refreshes every row, so the status badge
        // and the popup choices follow the new value. An out-of-range position changes nothing.
        if (isCourse) {
            if (coursesList.size() > 0) {
                if (coursesList.get(0).getCourses().size() > position) {
                    if (coursesList.get(0).getCourses() != null) {
                        coursesList.get(0).getCourses().get(position).setStatus(status);
                    }
                }
                notifyDataSetChanged();
            }
        } else {
            if (coursesList.size() > 0) {
                if (coursesList.get(0).getSessions().size() > position) {
                    if (coursesList.get(0).getSessions() != null) {
                        coursesList.get(0).getSessions().get(position).setStatus(status);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }


    @Override
    protected int getItemCountForSection(int section) {
        // Caps each section at six rows. For example, a section with 9 courses shows 6 rows, and
        // its footer then offers view more.
        if (isCourse) {
            if (coursesList.get(section).getCourses().size() <= 6) { // Maximum 6 items will be visible.
                return coursesList.get(section).getCourses().size();
            } else {
                return 6;
            }
        } else {
            if (coursesList.get(section).getSessions().size() <= 6) {
                return coursesList.get(section).getSessions().size();
            } else {
                return 6;
            }
        }

    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section gets a footer; whether it offers view more is decided when it is bound.
        return true;
    }

    @Override
    protected int getSectionCount() {
        return coursesList.size();
    }

    /**
     * A new LayoutInflater.from lookup runs for each holder created.
     */
    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int headerType) {
        return new SectionHeaderViewHolder(DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_course_header, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int footerType) {
        return new SectionFooterViewHolder(DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_default_footer, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return new ClassroomViewHolder(DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_course_detail, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        // Only the first section's header may show the add button; every other header gets false.
        if (section == 0) {
            ((SectionHeaderViewHolder) holder).bindHeaderViewHolder(TAG, coursesList.get(section).getType(), coursesList.get(section).getSectionName(), coursesList.get(section).getSectionId(), showAddButton, this);
        } else {
            ((SectionHeaderViewHolder) holder).bindHeaderViewHolder(TAG, coursesList.get(section).getType(), coursesList.get(section).getSectionName(), coursesList.get(section).getSectionId(), false, this);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        // View more is offered only in sections 0 and 1, and only when their list has more than
        // six items. A section from index 2 on never offers it, even if it holds more items than
        // it shows.
        boolean showViewMore = false;
        if (isCourse) {
            if ((section == 0 && coursesList.get(section).getCourses().size() > 6) || section == 1 && coursesList.get(section).getCourses().size() > 6) {
                showViewMore = true;
            }
        } else {
            if ((section == 0 && coursesList.get(section).getSessions().size() > 6) || section == 1 && coursesList.get(section).getSessions().size() > 6) {
                showViewMore = true;
            }
        }
        ((SectionFooterViewHolder) holder).bindFooterViewHolder(section, showViewMore, this);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int section, int position) {
        // position is relative to the section, which is the index removeItemAtPosition and
        // updateStatusAtPosition expect for section 0. Sections after the first pass false instead
        // of showAddButton.
        if (isCourse) {
            if (section == 0) {
                ((ClassroomViewHolder) holder).bindCourseDetailViewHolder(context, coursesList.get(section).getCourses().get(position), position, showAddButton, loggedInUserId, callback);
            } else {
                ((ClassroomViewHolder) holder).bindCourseDetailViewHolder(context, coursesList.get(section).getCourses().get(position), position, false, loggedInUserId, callback);
            }
        } else {
            if (section == 0) {
                ((ClassroomViewHolder) holder).bindSessionDetailViewHolder(context, coursesList.get(section).getSessions().get(position), position, showAddButton, loggedInUserId, callback);
            } else {
                ((ClassroomViewHolder) holder).bindSessionDetailViewHolder(context, coursesList.get(section).getSessions().get(position), position, false, loggedInUserId, callback);
            }
        }
    }

    @Override
    public void onAddNewHeaderClick(int section) {
        // Forwards a header add click with its section index.
        courseAdapterCallback.onAddNewClick(section);
    }

    @Override
    public void onViewMoreFooterClick(int section) {
        // Forwards a footer view-more click with its section index.
        courseAdapterCallback.onViewMoreClick(section);
    }


    /**
     * Callback interfaces
     */
    public interface MyClassroomAdapterCallback {
        /**
         * Implemented by the screen that owns the list, which receives header add clicks and
         * footer view-more clicks by section index.
         */
        void onAddNewClick(int section);
        void onViewMoreClick(int section);
    }

}
