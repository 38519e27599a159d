/*
 * Feeds the settings menu list into a RecyclerView. Each position's Setting is bound through
 * SettingsItemViewHolder, which receives the context, the row's position and the listener, so the
 * hosting fragment handles taps. The list is held by reference, not copied, and getItemCount
 * follows its current size. SettingsAdapterListener is the callback contract that SettingsFragment
 * implements to open the matching screen.
 */
package com.torsaria.settingsView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemMenuOptionsBinding;
import com.torsaria.settingsView.settingsViewHolders.SettingsItemViewHolder;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_SEARCH = 1;
    private final int TYPE_ITEM = 2;
    private List<Setting> settingList;
    private Context context;
    private LayoutInflater layoutInflater;
    private SettingsAdapterListener listener;

    public SettingsAdapter(Context context, List<Setting> settingList, SettingsAdapterListener listener) {
        this.context = context;
        this.settingList = settingList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent's context, and reused for every
        // later holder.
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_SEARCH:
                ItemDefaultEmptyBinding searchItemBinding = DataBindingUtil
                        .inflate(layoutInflater, R.layout.item_default_empty, parent, false);
                return new DefaultEmptyViewHolder(searchItemBinding);
            case TYPE_ITEM:
                ItemMenuOptionsBinding menuItemBinding = DataBindingUtil
                        .inflate(layoutInflater, R.layout.item_menu_options, parent, false);
                return new SettingsItemViewHolder(menuItemBinding);
            default:
                ItemDefaultEmptyBinding defaultEmptyBinding = DataBindingUtil
                        .inflate(layoutInflater, R.layout.item_default_empty, parent, false);
                return new DefaultEmptyViewHolder(defaultEmptyBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast to SettingsItemViewHolder holds because getItemViewType returns TYPE_ITEM for
        // every position, so onCreateViewHolder builds that holder type for every row.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                ((SettingsItemViewHolder) holder).bindMenuItemViewHolder(context, settingList.get(position), position,
                        listener);
                break;
            default:
                ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return settingList.size();
    }

    /**
     * Every row reports the same type, whatever its position or content.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public interface SettingsAdapterListener {
        void onSettingsItemClick(Setting item, int position);
    }
}
