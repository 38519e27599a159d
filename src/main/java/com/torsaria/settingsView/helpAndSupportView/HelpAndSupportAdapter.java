/*
 * Lists Setting options, each shown as a SettingsItemViewHolder built from item_menu_options. The
 * holder is bound with the context, the Setting, its position and a HelpAndSupportAdapterListener,
 * so the hosting screen decides what each option opens. Row types are chosen by getItemViewType.
 * onCreateViewHolder and onBindViewHolder branch on that type, so the holder they create and the
 * holder they cast always match.
 */
package com.torsaria.settingsView.helpAndSupportView;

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
import com.torsaria.settingsView.Setting;
import com.torsaria.settingsView.settingsViewHolders.SettingsItemViewHolder;

import java.util.List;

public class HelpAndSupportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Implemented by the hosting screen. It is passed to every SettingsItemViewHolder at bind
     * time.
     */
    public interface HelpAndSupportAdapterListener {
        void onHelpItemClick(Setting setting, int position);
    }

    private final int TYPE_SEARCH = 1;
    private final int TYPE_ITEM = 2;

    private Context context;
    private LayoutInflater layoutInflater;

    private List<Setting> settingList;
    private HelpAndSupportAdapterListener listener;

    /**
     * The list is kept by reference, so its order is the row order on screen.
     */
    public HelpAndSupportAdapter(Context context, List<Setting> settingList, HelpAndSupportAdapterListener listener) {
        this.context = context;
        this.settingList = settingList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        // Any type other than the item type gets the empty placeholder holder.
        if (viewType != TYPE_ITEM) {
            return new DefaultEmptyViewHolder((ItemDefaultEmptyBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false));
        }

        return new SettingsItemViewHolder((ItemMenuOptionsBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_menu_options, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // This check repeats the choice made in onCreateViewHolder, so each holder is cast to the
        // class that branch created.
        if (getItemViewType(position) != TYPE_ITEM)
            ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
        else
            ((SettingsItemViewHolder) holder).bindHelpAndSupportViewHolder(context, settingList.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return settingList.size();
    }

    /**
     * Each position reports the item type, so every row is bound to a Setting.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

}
