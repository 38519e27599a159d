/*
 * Binds rows of the shared menu-options layout for three lists: the settings menu, the
 * help-and-support list and the live-stream side menu, the last through two overloads taking
 * either a SideMenuItem or a LiveStreamMenu. Each bind sets the title, decides which of the
 * thumbnail and arrow views is visible and what they show, adjusts padding, and installs a click
 * listener on the whole row. Most of those listeners report the item and its position to the given
 * listener and then throttle repeat taps through CommonUtils.preventMultipleClicks; the
 * SideMenuItem overload's listener only throttles.
 */
package com.torsaria.settingsView.settingsViewHolders;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemMenuOptionsBinding;
import com.torsaria.liveStreaming.LiveStreamActionListener;
import com.torsaria.liveStreaming.streamUtils.LiveStreamMenu;
import com.torsaria.settingsView.Setting;
import com.torsaria.settingsView.SettingsAdapter;
import com.torsaria.settingsView.helpAndSupportView.HelpAndSupportAdapter;
import com.torsaria.sideMenuView.SideMenuItem;
import com.torsaria.utility.CommonUtils;

public class SettingsItemViewHolder extends RecyclerView.ViewHolder {
    private final ItemMenuOptionsBinding binding;

    public SettingsItemViewHolder(ItemMenuOptionsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Settings rows show the item's drawable in the thumbnail slot with the arrow visible; the
     * callback runs before preventMultipleClicks, so the tap that starts the throttle is still
     * delivered.
     */
    public void bindMenuItemViewHolder(final Context context, final Setting setting, final int position, final SettingsAdapter.SettingsAdapterListener adapterListener) {
        binding.txtTitle.setText(setting.getItemName());
        binding.ivThumbnail.setImageDrawable(context.getResources().getDrawable(setting.getItemIcon()));
        binding.ivArrow.setVisibility(View.VISIBLE);

        binding.layoutSideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterListener.onSettingsItemClick(setting, position);
                CommonUtils.preventMultipleClicks(view);
            }
        });
    }

    /**
     * Help rows hide the thumbnail and give the title a left padding of the _10sdp dimension in
     * place of the missing icon; other padding sides are set to zero.
     */
    public void bindHelpAndSupportViewHolder(final Context context, final Setting setting, final int position, final HelpAndSupportAdapter.HelpAndSupportAdapterListener adapterListener) {
        binding.txtTitle.setText(setting.getItemName());
        binding.ivThumbnail.setVisibility(View.GONE);
        binding.ivArrow.setVisibility(View.VISIBLE);
        binding.txtTitle.setPadding((int) context.getResources().getDimension(R.dimen._10sdp), 0, 0, 0);

        binding.layoutSideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterListener.onHelpItemClick(setting, position);
                CommonUtils.preventMultipleClicks(view);
            }
        });

    }

    /**
     * The arrow view, not the thumbnail, shows the item's own icon, padded by _6sdp on all four
     * sides; this row listener only throttles taps and calls nothing on adapterListener.
     */
    public void bindLiveStreamMenuViewHolder(final Context context, final SideMenuItem sideMenuItem, final int position, final LiveStreamActionListener adapterListener) {

        binding.txtTitle.setText(sideMenuItem.getMenuItemName());
        binding.ivThumbnail.setVisibility(View.GONE);
        binding.ivArrow.setVisibility(View.VISIBLE);
        binding.ivArrow.setImageDrawable(context.getResources().getDrawable(sideMenuItem.getMenuItemIcon()));
        binding.ivArrow.setPadding((int) context.getResources().getDimension(R.dimen._6sdp), (int) context.getResources().getDimension(R.dimen._6sdp),
                (int) context.getResources().getDimension(R.dimen._6sdp), (int) context.getResources().getDimension(R.dimen._6sdp));
        binding.txtTitle.setPadding((int) context.getResources().getDimension(R.dimen._10sdp), 0, 0, 0);

        binding.layoutSideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
            }
        });
    }

    /**
     * Same layout as the SideMenuItem overload with the title taken from the section name; here
     * the listener is null-checked before onSideMenuClick is called.
     */
    public void bindLiveStreamMenuViewHolder(final Context context, final LiveStreamMenu menuItem, final int position, final LiveStreamActionListener liveStreamActionListener) {
        binding.txtTitle.setText(menuItem.getSectionName());
        binding.ivThumbnail.setVisibility(View.GONE);
        binding.ivArrow.setVisibility(View.VISIBLE);
        binding.ivArrow.setImageDrawable(context.getResources().getDrawable(menuItem.getMenuItemIcon()));
        binding.ivArrow.setPadding((int) context.getResources().getDimension(R.dimen._6sdp), (int) context.getResources().getDimension(R.dimen._6sdp),
                (int) context.getResources().getDimension(R.dimen._6sdp), (int) context.getResources().getDimension(R.dimen._6sdp));
        binding.txtTitle.setPadding((int) context.getResources().getDimension(R.dimen._10sdp), 0, 0, 0);

        binding.layoutSideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                if (liveStreamActionListener != null) {
                    liveStreamActionListener.onSideMenuClick(menuItem, position);
                }
            }
        });
        // The row at adapter position 1, the second row, is shown disabled with grey title and
        // grey arrow tint; every other position is explicitly re-enabled with black text because a
        // reused holder may have been bound at position 1 before.
        if (position == 1) {
            binding.layoutSideMenu.setClickable(false);
            binding.layoutSideMenu.setEnabled(false);
            binding.ivArrow.setColorFilter(ContextCompat.getColor(context, R.color.colorTextGray));
            binding.txtTitle.setTextColor(context.getResources().getColor(R.color.colorTextGray));
        } else {
            binding.layoutSideMenu.setClickable(true);
            binding.layoutSideMenu.setEnabled(true);
            binding.txtTitle.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }

    }
}
