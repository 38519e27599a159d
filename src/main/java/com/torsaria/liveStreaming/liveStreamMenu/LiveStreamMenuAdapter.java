/*
 * Supplies a sectioned menu list to a RecyclerView. Each LiveStreamMenu in the list is one
 * section, drawn as a header row from item_menu_options, and each of its menu options is an item
 * row from item_live_stream_grid. The base adapter asks for the section count and the item count
 * of each section. It then calls the create and bind methods below with a section index and, for
 * items, a position within that section. The screen-share, ownership and user-count flags are
 * fixed at construction and passed to every item bind, so changing them needs a new adapter
 * instance.
 */
package com.torsaria.liveStreaming.liveStreamMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemLiveStreamGridBinding;
import com.torsaria.databinding.ItemMenuOptionsBinding;
import com.torsaria.liveStreaming.LiveStreamActionListener;
import com.torsaria.liveStreaming.liveStreamViewHolders.LiveStreamGridViewHolder;
import com.torsaria.liveStreaming.streamUtils.LiveStreamMenu;
import com.torsaria.settingsView.settingsViewHolders.SettingsItemViewHolder;
import com.torsaria.sideMenuView.SideMenuItem;
import com.torsaria.utility.customViews.sectionedRecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

public class LiveStreamMenuAdapter extends
        SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    private final int TYPE_ITEM = 1;
    private final int TYPE_GRID = 2;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<LiveStreamMenu> menuItemList;
    private LiveStreamActionListener liveStreamActionListener;
    private boolean isScreenSharing = false;
    private boolean isSelfScreenShared = false;
    private boolean isSessionOwner = false;
    private int activeUsers = 1;

    /**
     * Stores the given list itself, not a copy, so later edits by the caller show up in the counts
     * and binds below.
     */
    public LiveStreamMenuAdapter(Context mContext,
                                 List<LiveStreamMenu> menuItemList,
                                 boolean isScreenSharing,
                                 boolean isSelfScreenShared,
                                 boolean isSessionOwner,
                                 int activeUsers,
                                 LiveStreamActionListener liveStreamActionListener) {
        this.context = mContext;
        this.menuItemList = menuItemList;
        this.isScreenSharing = isScreenSharing;
        this.isSelfScreenShared = isSelfScreenShared;
        this.isSessionOwner = isSessionOwner;
        this.activeUsers = activeUsers;
        this.liveStreamActionListener = liveStreamActionListener;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // The item count is the size of that section's option list. With the menu the fragment
        // builds, sections 0 and 1 report 0 items and section 2 reports 8.
        return menuItemList.get(section).getMenuOptions().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section reports a footer to the base class.
        return false;
    }

    @Override
    protected int getSectionCount() {
        return menuItemList.size();
    }

    /**
     * Returns the layout inflater
     *
     * @return - layout inflater
     */
    protected LayoutInflater getLayoutInflater() {
        // A new inflater is obtained from the stored context on each call.
        return LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Header rows reuse the settings item holder, and the header bind below casts back to that
        // type.
        ItemMenuOptionsBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_menu_options, parent, false);
        return new SettingsItemViewHolder(binding);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_default_empty, parent, false);
        // Footer rows use the shared empty holder, which the footer bind casts back to.
        return new DefaultEmptyViewHolder(binding);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemLiveStreamGridBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_live_stream_grid, parent, false);
        return new LiveStreamGridViewHolder(binding);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        ((SettingsItemViewHolder) holder).bindLiveStreamMenuViewHolder(context, menuItemList.get(section), section, liveStreamActionListener);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
    }

    /**
     * The position is relative to the section. For example, section 2 position 0 selects the first
     * grid option, the movable two-user layout in the fragment's list.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        ((LiveStreamGridViewHolder) holder).bindLiveStreamGridViewHolder(context, menuItemList.get(section).getMenuOptions().get(position),
                position, isScreenSharing, isSelfScreenShared, isSessionOwner, activeUsers, liveStreamActionListener);
    }
}
