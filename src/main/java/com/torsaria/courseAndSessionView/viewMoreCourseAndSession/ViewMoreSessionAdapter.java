/*
 * Shows a list of MySession items using the same row holder and layout as the course list, binding
 * each row through the holder's session variant. As with courses, the adapter keeps the caller's
 * list and edits it in place. Changes made by the two position-based methods are therefore visible
 * to any other code holding that list. The file also declares a listener type for member entries
 * built on GroupUser.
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
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.groupsView.model.GroupUser;

import java.util.List;

public class ViewMoreSessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<MySession> sessionList;
    private MyCoursesAdapter.CourseAdapterCallback courseAdapterCallback;
    private CourseDetailViewHolder.CourseMenuCallback callback;

    public ViewMoreSessionAdapter(Context context, List<MySession> sessionList, MyCoursesAdapter.CourseAdapterCallback courseAdapterCallback, CourseDetailViewHolder.CourseMenuCallback callback) {
        this.context = context;
        this.sessionList = sessionList;
        this.courseAdapterCallback = courseAdapterCallback;
        this.callback = callback;
    }

    public void activateDeactivateCourse(int position, boolean status){
        // Acts only when the position is below the list size, then redraws that single row with
        // its new status.
        if(sessionList.size() > position){
            sessionList.get(position).setStatus(status);
            notifyItemChanged(position);
        }
    }

    public void deleteCourse(int position){
        if(sessionList.size() > position) {
            sessionList.remove(position);
            notifyItemRemoved(position);
            // Later sessions shift up one place while their holders still carry the old position,
            // so rows from the removed index onward are rebound.
            notifyItemRangeChanged(position,sessionList.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        return new CourseDetailViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_course_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseDetailViewHolder courseDetailViewHolder = (CourseDetailViewHolder) holder;

        // The cast holds because onCreateViewHolder only ever creates CourseDetailViewHolder.
        courseDetailViewHolder.bindSessionDetailViewHolder(context, sessionList.get(position), position, callback);
    }

    @Override
    public int getItemCount() {
        return sessionList.size();
    }

    /**
     * Two click callbacks for a member entry, one of which also passes the row position.
     */
    public interface AddMemberAdapterListener {
        void onSendInvitationClick(GroupUser painterInfo, int position);

        void onMemberProfileClick(GroupUser painterInfo);
    }

}
