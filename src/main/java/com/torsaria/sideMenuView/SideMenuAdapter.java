/*
 * Turns a list of SideMenuItem entries into side-menu rows. getItemViewType reads each entry's
 * menuItemType, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * holder back by the same type before binding it. Type 1 gives the profile header, type 2 an
 * option row, type 3 the same option layout showing only a version line, and any other value an
 * empty placeholder row. Taps in bound rows are reported through SideMenuAdapterListener, which
 * the hosting screen supplies.
 */
package com.torsaria.sideMenuView;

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
import com.torsaria.databinding.ItemMenuProfileBinding;
import com.torsaria.sideMenuView.sideMenuViewHolders.SideMenuItemViewHolder;
import com.torsaria.sideMenuView.sideMenuViewHolders.SideMenuProfileViewHolder;
import com.torsaria.utility.SharedPrefsHandler;

import java.util.List;

public class SideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept from the constructor and handed to every bind for images, animations and resources,
     * while the inflater uses the parent's context instead.
     */
    Context context;
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_HEADING = 1;
    private final int TYPE_ITEM = 2;
    private final int TYPE_ITEM_VERSION = 3;
    private LayoutInflater layoutInflater;
    private SideMenuAdapter.SideMenuAdapterListener listener;
    private List<SideMenuItem> menuItemList;
    /**
     * Built once per adapter and passed to the header row, which reads the user's name, type and
     * picture from it on each bind.
     */
    private SharedPrefsHandler prefs;

    public SideMenuAdapter(Context context, List<SideMenuItem> menuItemList, SideMenuAdapter.SideMenuAdapterListener listener) {
        this.context = context;
        this.menuItemList = menuItemList;
        this.listener = listener;
        prefs = new SharedPrefsHandler(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created on the first holder and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case TYPE_HEADING:
                return new SideMenuProfileViewHolder((ItemMenuProfileBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_menu_profile, parent, false));
            case TYPE_ITEM:
                return new SideMenuItemViewHolder((ItemMenuOptionsBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_menu_options, parent, false));
            // Same layout and holder as a plain option; the bind step chooses the version look
            // through its isEnd flag.
            case TYPE_ITEM_VERSION:
                return new SideMenuItemViewHolder((ItemMenuOptionsBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_menu_options, parent, false));
            default:
                return new DefaultEmptyViewHolder((ItemDefaultEmptyBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Each cast holds because onCreateViewHolder built the holder from this same type value,
        // so a holder's class matches its row's type.
        switch (getItemViewType(position)) {
            case TYPE_HEADING:
                ((SideMenuProfileViewHolder) holder).bindProfileHeadingViewHolder(context, prefs, listener);
                break;
            case TYPE_ITEM:
                ((SideMenuItemViewHolder) holder).bindMenuItemViewHolder(context, menuItemList.get(position), position, false, listener);
                break;
            case TYPE_ITEM_VERSION:
                ((SideMenuItemViewHolder) holder).bindMenuItemViewHolder(context, menuItemList.get(position), position, true, listener);
                break;
            default:
                ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Item types 1 to 3 map to constants of equal value; any other number, such as 0 from the
        // empty SideMenuItem constructor, falls back to the placeholder row.
        switch (menuItemList.get(position).getMenuItemType()) {
            case 1:
                return TYPE_HEADING;
            case 2:
                return TYPE_ITEM;
            case 3:
                return TYPE_ITEM_VERSION;
            default:
                return TYPE_DEFAULT;
        }
    }

    @Override
    public int getItemCount() {
        return this.menuItemList.size();
    }

    /**
     * An option row passes its item and adapter position, and the header reports either a profile
     * tap or a tap on its cancel icon.
     */
    public interface SideMenuAdapterListener {
        void onMenuItemClick(SideMenuItem category, int position);

        void onProfileClicked();

        void onCancelClicked();
    }
}
