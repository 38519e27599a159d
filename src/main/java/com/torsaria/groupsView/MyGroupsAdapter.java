/*
 * Feeds a sectioned grid of groups in which each entry of groupsList becomes one section with a
 * header, up to six group cards and a footer. The base SectionedRecyclerViewAdapter asks for
 * section and item counts and then calls the create and bind hooks below. Each header, footer and
 * card is inflated through data binding from its own layout. Header and footer taps come back
 * through the two view-holder callback interfaces and are forwarded, with their section index, to
 * the GroupAdapterCallback, which also receives the per-card actions.
 */
package com.torsaria.groupsView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.SectionFooterViewHolder;
import com.torsaria.common.viewHolders.SectionHeaderViewHolder;
import com.torsaria.databinding.ItemCourseHeaderBinding;
import com.torsaria.databinding.ItemDefaultFooterBinding;
import com.torsaria.databinding.ItemGroupBinding;
import com.torsaria.groupsView.groupViewHolders.GroupItemViewHolder;
import com.torsaria.groupsView.model.Groups;
import com.torsaria.groupsView.model.MyGroup;
import com.torsaria.utility.customViews.sectionedRecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

public class MyGroupsAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder,
        RecyclerView.ViewHolder, RecyclerView.ViewHolder> implements SectionHeaderViewHolder.HeaderViewCallback, SectionFooterViewHolder.FooterViewCallback {

    protected Context context;
    /**
     * Receives every user action from this list; it is handed to each card holder at bind time and
     * used for header and footer taps.
     */
    private GroupAdapterCallback callback;

    /**
     * Held by reference, not copied: the owner changes this same list and then calls
     * notifyDataSetChanged, so sections appear in the order the owner stores them.
     */
    private List<Groups> groupsList;
    private String TAG;

    public MyGroupsAdapter(String TAG, Context context, List<Groups> groupsList, GroupAdapterCallback callback) {
        this.TAG = TAG;
        this.context = context;
        this.groupsList = groupsList;
        this.callback = callback;

    }

    @Override
    protected int getItemCountForSection(int section) {
        // Caps each section at six cards, e.g. 9 groups show 6 and 4 groups show 4; the rest are
        // reached through the footer.
        return groupsList.get(section).getGroups().size() <= 6 ? groupsList.get(section).getGroups().size() : 6;
    }

    @Override
    protected int getSectionCount() {
        // One section per Groups entry; an empty list shows nothing.
        return groupsList.size();
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        ItemCourseHeaderBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.item_course_header, parent, false);
        return new SectionHeaderViewHolder(headerBinding);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        ItemDefaultFooterBinding footerBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.item_default_footer, parent, false);
        return new SectionFooterViewHolder(footerBinding);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemGroupBinding courseBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.item_group, parent, false);
        return new GroupItemViewHolder(courseBinding);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        // Only section 1 binds with this flag set to true, and section 1 is also the only index
        // for which the host's onAddNewClick opens a screen.
        if (section == 1) {
            ((SectionHeaderViewHolder) holder).bindHeaderViewHolder(TAG,
                    groupsList.get(section).isSearchHeader(), groupsList.get(section).getSectionName(),
                    groupsList.get(section).getSectionId(), true, MyGroupsAdapter.this);
        } else {
            ((SectionHeaderViewHolder) holder).bindHeaderViewHolder(TAG,
                    groupsList.get(section).isSearchHeader(), groupsList.get(section).getSectionName(),
                    groupsList.get(section).getSectionId(), false, MyGroupsAdapter.this);
        }
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section gets a footer; whether it shows anything is decided at bind time.
        return true;
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        // Visible only for sections 0, 1 and 2 holding more than six groups, matching the cap
        // above, e.g. section 2 with 7 groups is visible and section 3 with 20 is not.
        boolean visible = (section == 0 && (groupsList.get(section).getGroups().size() > 6))
                || (section == 1 && (groupsList.get(section).getGroups().size() > 6))
                || (section == 2 && (groupsList.get(section).getGroups().size() > 6));
        ((SectionFooterViewHolder) holder).bindFooterViewHolder(section, visible, MyGroupsAdapter.this);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        ((GroupItemViewHolder) holder).bindGroupDetailViewHolder(context, groupsList.get(section).getGroups().get(position),
                section, position, callback);
    }

    @Override
    public void onAddNewHeaderClick(int section) {
        // Header and footer taps pass through unchanged with the section index bound into the
        // holder.
        callback.onAddNewClick(section);
    }

    @Override
    public void onViewMoreFooterClick(int section) {
        callback.onViewMoreClick(section);
    }

    /**
     * Implemented by the host; every method receives the section, and the card actions also
     * receive the group and its position within that section.
     */
    public interface GroupAdapterCallback {
        void onAddNewClick(int section);

        void onViewMoreClick(int section);

        void onViewGroupClick(MyGroup myGroup, int section, int position);

        void onGroupMenuEditClick(MyGroup myGroup, int section, int position);

        void onGroupMenuDeleteClick(MyGroup myGroup, int section, int position);

        void onGroupMenuAcceptClick(MyGroup myGroup, int section, int position);

        void onGroupMenuRejectClick(MyGroup myGroup, int section, int position);

        void onGroupMenuLeaveClick(MyGroup myGroup, int section, int position);

        void onGroupMenuReportClick(MyGroup myGroup, int section, int position);
    }
}
