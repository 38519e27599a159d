/*
 * Adapts a list of gallery sections to a sectioned RecyclerView, with one header, up to six media
 * cells and one footer per section. The fragment passes in its own section list; this adapter
 * reads and mutates that same list for checkbox toggles and removals. Header, cell and footer
 * holders all receive the same callback, along with the delete-mode flag and ownership flag.
 * Changes to selection, removal or delete mode always trigger a full notifyDataSetChanged rebind.
 */
package com.torsaria.profileView.myGalleryView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.SectionFooterViewHolder;
import com.torsaria.common.viewHolders.SectionHeaderViewHolder;
import com.torsaria.databinding.ItemDefaultFooterBinding;
import com.torsaria.databinding.ItemMyGalleryBinding;
import com.torsaria.databinding.ItemMygalleryHeaderBinding;
import com.torsaria.profileView.myGalleryView.myGalleryViewHolders.MyGalleryHeaderViewHolder;
import com.torsaria.profileView.myGalleryView.myGalleryViewHolders.MyGalleryViewHolder;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.customViews.sectionedRecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

/**
 * Uses generic RecyclerView.ViewHolder for all three slots, so each bind method casts to the
 * concrete holder built by the matching create method.
 */
public class MyGalleryAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> implements
        SectionHeaderViewHolder.HeaderViewCallback,
        SectionFooterViewHolder.FooterViewCallback {

    /**
     * Delete mode: when true, headers and cells are bound with it, and stays so until
     * setShowDelete(false).
     */
    private boolean showDelete = false;
    protected Context context;
    private boolean isTypeVideo;
    private boolean isSameUser;
    private String userType;
    /**
     * Shared with the caller, so sections the caller adds or clears appear here after the next
     * notify.
     */
    private List<MyGallery> groupsList;
    private MyGalleryViewHolder.MyGalleryAdapterCallback callback;

    public MyGalleryAdapter(Context context, List<MyGallery> MyGalleryList, boolean isTypeVideo, boolean isSameUser, String userType, MyGalleryViewHolder.MyGalleryAdapterCallback callback) {
        this.context = context;
        this.groupsList = MyGalleryList;
        this.isTypeVideo = isTypeVideo;
        this.isSameUser = isSameUser;
        this.userType = userType;
        this.callback = callback;
    }

    /**
     * Rebinds everything, since every visible header and cell takes the flag.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    /**
     * Finds the row by section and index, not by the passed RowItem, and flips its selection
     * state.
     */
    public void onCheckboxClick(RowItem rowItem, int childPosition, int groupPosition) {
        // Positions out of range are ignored instead of throwing.
        if (groupsList.size() > groupPosition && groupsList.get(groupPosition).getMediaFiles().size() > childPosition) {
            groupsList.get(groupPosition).getMediaFiles().get(childPosition).setCheckboxSelected(!groupsList.get(groupPosition).getMediaFiles().get(childPosition).isCheckboxSelected());
        }
        // Runs even when nothing was toggled.
        this.notifyDataSetChanged();
    }

    /**
     * Joins the codes of the selected rows in one section with commas, in list order: rows with
     * codes 12, 15 and 20 where only 12 and 20 are checked give "12,20". An out-of-range section
     * or no selection gives an empty string.
     */
    public String getSelectedIds(int groupPosition) {
        StringBuffer ids = new StringBuffer();

        if (groupsList.size() > groupPosition) {
            for (int i = 0; i < groupsList.get(groupPosition).getMediaFiles().size(); i++) {
                if (groupsList.get(groupPosition).getMediaFiles().get(i).isCheckboxSelected()) {
                    // A comma is only added once something is already in the buffer, so there is
                    // no leading separator.
                    if (ids.toString().trim().length() == 0) {
                        ids.append(groupsList.get(groupPosition).getMediaFiles().get(i).getCode());
                    } else {
                        ids.append(",");
                        ids.append(groupsList.get(groupPosition).getMediaFiles().get(i).getCode());
                    }
                }
            }
        }
        return ids.toString();
    }

    /**
     * Removes from the shared section list itself, so the caller's data loses the row too;
     * out-of-range positions do nothing.
     */
    public void removeItemAtPosition(int groupPosition, int childPosition) {
        if (groupsList.size() > groupPosition && groupsList.get(groupPosition).getMediaFiles().size() > childPosition) {
            groupsList.get(groupPosition).getMediaFiles().remove(childPosition);
            notifyDataSetChanged();
        }
    }

    /**
     * Caps each section at six cells: a section holding 10 files shows 6, one holding 4 shows 4.
     */
    @Override
    protected int getItemCountForSection(int section) {
        return (groupsList.get(section).getMediaFiles().size() <= 6 ? groupsList.get(section).getMediaFiles().size() : 6);
    }

    @Override
    protected int getSectionCount() {
        return groupsList.size();
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new MyGalleryHeaderViewHolder((ItemMygalleryHeaderBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_mygallery_header, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new SectionFooterViewHolder((ItemDefaultFooterBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_default_footer, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyGalleryViewHolder((ItemMyGalleryBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_my_gallery, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        ((MyGalleryHeaderViewHolder) holder).bindMyGalleryHeader(groupsList.get(section).getSectionName(), groupsList.get(section).isSearchHeader(), isSameUser, showDelete, section, callback);
    }

    /**
     * Every section gets a footer holder (see hasFooterInSection); this only decides whether it
     * shows View more.
     */
    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        // True only for sections 0 to 3 with more than six files, the same limit
        // getItemCountForSection caps at. A section at index 4 or later never shows it, however
        // many files it has.
        boolean isShowFooter = (section == 0) && (groupsList.get(section).getMediaFiles().size() > 6) ||
                (section == 1) && (groupsList.get(section).getMediaFiles().size() > 6) ||
                (section == 2) && (groupsList.get(section).getMediaFiles().size() > 6) ||
                (section == 3) && (groupsList.get(section).getMediaFiles().size() > 6);
        ((SectionFooterViewHolder) holder).bindFooterViewHolder(section, isShowFooter, this);
    }


    /**
     * relativePosition indexes the full media list, which is safe because the cell count never
     * exceeds its size.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition) {
        ((MyGalleryViewHolder) holder).bindMediaWithUrlViewHolder(context,
                groupsList.get(section).getMediaFiles().get(relativePosition),
                isTypeVideo,
                isSameUser, showDelete,
                relativePosition,
                section,
                callback);
    }

    /**
     * Footer clicks go straight to the fragment-level callback with the section index.
     */
    @Override
    public void onViewMoreFooterClick(int section) {
        callback.onViewMoreClick(section);
    }

    @Override
    public void onAddNewHeaderClick(int section) {

    }

    /**
     * Returns true for every section, so each one reserves a footer slot even when its footer is
     * hidden.
     */
    @Override
    protected boolean hasFooterInSection(int section) {
        return true;
    }
}
