/*
 * Feeds a RecyclerView with either a course list or a session list, chosen by isCourse, and
 * inflates every row from the same item layout into a LibraryItemViewHolder. The section number
 * decides which bind method fills a row. Item count and removal go by isCourse instead, so callers
 * must pass a section and a flag that agree, such as section 2 with isCourse false. Both lists are
 * kept as the caller's own references, so removals here also change the caller's lists.
 */
package com.torsaria.myLibraryView.viewMoreLibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.myLibraryView.libraryViewHolders.LibraryItemViewHolder;

import java.util.List;

public class ViewMoreLibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Course> courseList;
    private List<MySession> sessionList;
    private int section;
    boolean isCourse;
    private LayoutInflater layoutInflater;
  LibraryItemViewHolder.MyLibraryItemCallback libraryItemCallback;



    public ViewMoreLibraryAdapter(Context context, List<Course> courseList,
                                  List<MySession> sessionList, int section, boolean isCourse, LibraryItemViewHolder.MyLibraryItemCallback libraryItemCallback) {
        this.context = context;
        this.courseList = courseList;
        this.sessionList = sessionList;
        this.section = section;
        this.isCourse = isCourse;
        this.libraryItemCallback = libraryItemCallback;
    }


    /**
     * Positions at or past the current size are ignored. Every row was bound with its position, so
     * the rows from position onward are also marked changed. Without that, a row below the removed
     * one would report its old index to the callback: removing index 1 of three rows would leave
     * the former index 2 row still passing 2.
     */
    public void removeItemAtPosition(int position) {
        if (isCourse) {
            if (courseList.size() > position) {
                courseList.remove(position);

                notifyItemRemoved(position);
                notifyItemRangeChanged(position,courseList.size());
            }

        } else {
            if (sessionList.size() > position) {
                sessionList.remove(position);

                notifyItemRemoved(position);
                notifyItemRangeChanged(position,sessionList.size());
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for every later
        // row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

       return new LibraryItemViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_library_detail, parent, false));
    }

    /**
     * Sections 1, 3 and 4 always read courseList and section 2 always reads sessionList, whatever
     * isCourse says; only section 0 checks isCourse. Any other section value binds nothing, so a
     * recycled holder would keep showing its previous row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 0: wish list, 1: courses, 2: sessions, 3: archived courses, 4: saved courses
        if (section == 0) {
            if (isCourse) {

                ((LibraryItemViewHolder) holder).bindWishlistCourseViewHolder(context, courseList.get(position), position, libraryItemCallback);
             } else {

                ((LibraryItemViewHolder) holder).bindWishlistSessionViewHolder(context, sessionList.get(position), position, libraryItemCallback);
             }
        } else if (section == 1) {
            ((LibraryItemViewHolder) holder).bindCourseDetailViewHolder(context, courseList.get(position), position, libraryItemCallback);
         } else if (section == 2) {
            ((LibraryItemViewHolder) holder).bindSessionDetailViewHolder(context, sessionList.get(position), position, libraryItemCallback);
        } else if (section == 3) {
            ((LibraryItemViewHolder) holder).bindArchivedCourseDetailViewHolder(context, courseList.get(position), position, libraryItemCallback);
        }else if (section == 4) {
            ((LibraryItemViewHolder) holder).bindSavedCourseDetailViewHolder(context, courseList.get(position), position, libraryItemCallback);
        }
    }

    @Override
    public int getItemCount() {
        if (isCourse) return courseList.size();
        return sessionList.size();
    }

}
