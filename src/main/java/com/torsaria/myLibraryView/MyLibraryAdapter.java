/*
 * Shows the library as sections, one for each MyCourses entry, each with a header, at most six
 * rows and a footer. The isCourse flag decides whether rows come from getCourses (sections 0 to 3)
 * or from getSessions (sections 0 and 1), and updateWishlistTab switches it and redraws. The
 * section index picks the bind method for each row. A footer is shown only when its list holds
 * more than six entries. Header and footer clicks go to callbacks given in the constructor.
 */
package com.torsaria.myLibraryView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.SectionFooterViewHolder;
import com.torsaria.common.viewHolders.SectionHeaderViewHolder;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.MyCourses;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.databinding.ItemCourseHeaderBinding;
import com.torsaria.databinding.ItemDefaultFooterBinding;
import com.torsaria.databinding.ItemLibraryDetailBinding;
import com.torsaria.myLibraryView.libraryViewHolders.LibraryItemViewHolder;
import com.torsaria.utility.customViews.sectionedRecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

public class MyLibraryAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> implements SectionHeaderViewHolder.HeaderViewCallback {

    private String TAG;
    protected Context context;
    private LibraryItemViewHolder.MyLibraryItemCallback libraryItemCallback;
    private List<MyCourses> coursesList;
    /**
     * Starts as true, so course lists are shown until updateWishlistTab(false) is called.
     */
    private boolean isCourse = true;

    private SectionHeaderViewHolder.WishlistHeaderViewCallback headerViewCallback;
    private SectionFooterViewHolder.FooterViewCallback footerViewCallback;

    public MyLibraryAdapter(String TAG, Context context, List<MyCourses> coursesList, LibraryItemViewHolder.MyLibraryItemCallback libraryItemCallback, SectionHeaderViewHolder.WishlistHeaderViewCallback headerViewCallback, SectionFooterViewHolder.FooterViewCallback footerViewCallback) {
        this.TAG = TAG;
        this.context = context;
        this.coursesList = coursesList;
        this.libraryItemCallback = libraryItemCallback;
        this.headerViewCallback = headerViewCallback;
        this.footerViewCallback = footerViewCallback;
    }

    public void updateWishlistTab(boolean isCourse) {
        this.isCourse = isCourse;
        // A full refresh is needed because every section's row count, footer and bind method
        // depend on the flag.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemCountForSection(int section) {

        if (isCourse) {
            if (section == 0) {
                if (coursesList.get(section).getCourses().size() <= 6) {
                    return coursesList.get(section).getCourses().size();
                } else {
                    return 6;
                }
            } else if (section == 1) {
                if (coursesList.get(section).getCourses().size() <= 6) {
                    return coursesList.get(section).getCourses().size();
                } else {
                    return 6;
                }
            } else if (section == 2) {
                if (coursesList.get(section).getCourses().size() <= 6) {
                    return coursesList.get(section).getCourses().size();
                } else {
                    return 6;
                }
            }else if (section == 3) {
                if (coursesList.get(section).getCourses().size() <= 6) {
                    return coursesList.get(section).getCourses().size();
                } else {
                    return 6;
                }
            }
        } else {
            // In session mode only sections 0 and 1 show rows, taken from the session lists.
            if (section == 0) {
                if (coursesList.get(section).getSessions().size() <= 6) {
                    return coursesList.get(section).getSessions().size();
                } else {
                    return 6;
                }
            } else if (section == 1) {
                if (coursesList.get(section).getSessions().size() <= 6) {
                    return coursesList.get(section).getSessions().size();
                } else {
                    return 6;
                }
            }
        }
        // Sections outside the handled indexes get no rows, though they still get a header and a
        // footer.
        return 0;
    }

    @Override
    protected int getSectionCount() {
        // The count is the number of entries whatever the mode, so in session mode sections 2 and
        // 3 still appear, with no rows.
        return coursesList.size();
    }

    protected LayoutInflater getLayoutInflater() {
        // Looks up an inflater from the stored context on every call.
        return LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Every section header uses the same course-header layout.
        ItemCourseHeaderBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_course_header, parent, false);
        return new SectionHeaderViewHolder(headerBinding);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        ItemDefaultFooterBinding footerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_default_footer, parent, false);
        return new SectionFooterViewHolder(footerBinding);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemLibraryDetailBinding courseDetailBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_library_detail, parent, false);
        return new LibraryItemViewHolder(courseDetailBinding);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {

        // Both branches bind the header with the section's name and id, the three boolean flags
        // set to false, and the wishlist header callback.
        if (section == 0) {
            ((SectionHeaderViewHolder) holder).bindWishlistHeaderViewHolder(context, false, (coursesList.get(section).getSectionName()), coursesList.get(section).getSectionId(), false, false, headerViewCallback);
        } else {
            ((SectionHeaderViewHolder) holder).bindWishlistHeaderViewHolder(context, false, (coursesList.get(section).getSectionName()), coursesList.get(section).getSectionId(), false, false, headerViewCallback);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        // Stays false unless the section's list in the current mode has more than six entries. For
        // example, course section 2 with 7 courses shows the footer, and session mode never shows
        // it for sections past 1.
        boolean isFooterVisible = false;
        if (isCourse) {
            if (section == 0 && coursesList.get(section).getCourses().size() > 6) {
                isFooterVisible = true;
            } else if (section == 1 && coursesList.get(section).getCourses().size() > 6) {
                isFooterVisible = true;
            } else if (section == 2 && coursesList.get(section).getCourses().size() > 6) {
                isFooterVisible = true;
            } else if (section == 3 && coursesList.get(section).getCourses().size() > 6) {
                isFooterVisible = true;
            }
        } else {
            if (section == 0 && coursesList.get(section).getSessions().size() > 6) {
                isFooterVisible = true;
            } else if (section == 1 && coursesList.get(section).getSessions().size() > 6) {
                isFooterVisible = true;
            }
        }
        ((SectionFooterViewHolder) holder).bindFooterViewHolder(coursesList.get(section).getSectionId(), isFooterVisible, footerViewCallback);
    }

    // Item(View Holder) Binding
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {

        // In course mode, sections 0 to 3 bind as wishlist, detail, archived and saved courses. In
        // session mode, sections 0 and 1 bind as wishlist and detail sessions. Position counts
        // within the section and stays below the six-row cap.
        if (isCourse) {
            if (section == 0) {
                ((LibraryItemViewHolder) holder).bindWishlistCourseViewHolder(context, coursesList.get(section).getCourses().get(position), position, libraryItemCallback);
            } else if (section == 1) {
                ((LibraryItemViewHolder) holder).bindCourseDetailViewHolder(context, coursesList.get(section).getCourses().get(position), position, libraryItemCallback);
            } else if (section == 2) {
                ((LibraryItemViewHolder) holder).bindArchivedCourseDetailViewHolder(context, coursesList.get(section).getCourses().get(position), position, libraryItemCallback);
            } else if (section == 3) {
                ((LibraryItemViewHolder) holder).bindSavedCourseDetailViewHolder(context, coursesList.get(section).getCourses().get(position), position, libraryItemCallback);
            }
        } else {
            if (section == 0) {
                ((LibraryItemViewHolder) holder).bindWishlistSessionViewHolder(context, coursesList.get(section).getSessions().get(position), position, libraryItemCallback);
            } else if (section == 1) {
                ((LibraryItemViewHolder) holder).bindSessionDetailViewHolder(context, coursesList.get(section).getSessions().get(position), position, libraryItemCallback);
            }
        }
    }

    @Override
    public void onAddNewHeaderClick(int section) {

    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section gets a footer view, and onBindSectionFooterViewHolder decides whether it
        // is visible.
        return true;
    }
}
