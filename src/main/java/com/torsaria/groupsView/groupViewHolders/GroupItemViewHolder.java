/*
 * Binds one group card in a groups list: the capitalized title, a cover image loaded by Glide, and
 * a three-dots menu whose items depend on the section the card belongs to. The int myGroups passed
 * through every method selects that section, and 0, 1 and 2 each give a different menu setup. The
 * same value is stored as section in the menu listener and sent back through every callback. Taps
 * on the card and on menu items are forwarded to MyGroupsAdapter.GroupAdapterCallback, so this
 * holder decides only which items are shown and which callback fires.
 */
package com.torsaria.groupsView.groupViewHolders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torsaria.R;
import com.torsaria.databinding.ItemGroupBinding;
import com.torsaria.groupsView.MyGroupsAdapter;
import com.torsaria.groupsView.model.MyGroup;
import com.torsaria.utility.CommonUtils;

public class GroupItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Generated view binding for the group card, holding the title, image, menu icon and parent
     * layout used below.
     */
    private final ItemGroupBinding binding;

    public GroupItemViewHolder(ItemGroupBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Holders are reused across rows, so each call sets the menu icon visibility for both cases
     * and re-attaches click listeners that capture this row's group, section and position.
     */
    public void bindGroupDetailViewHolder(final Context context, final MyGroup group, int myGroups, final int position, final MyGroupsAdapter.GroupAdapterCallback callback) {
        String title = CommonUtils.capitalizeString(group.getTitle());

        binding.txtTitle.setText(title);
        // The error drawable replaces the image when loading fails, and the cross-fade animates
        // the result into ivProfile.
        Glide.with(context)
                .load(group.getProfilePic())
                .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop()).listener(new RequestListener<Drawable>() {
            // Both handlers return false, so Glide carries on with its default handling and still
            // sets the loaded or error drawable into the target.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivProfile);
        // In section 0 a group created by admin gets no menu icon. Every other case shows the icon
        // again, which undoes a GONE left by an earlier row bound to this holder.
        if(myGroups == 0 && group.isCreatedByAdmin()){
            binding.ivMenu.setVisibility(View.GONE);
        }
        else{
            binding.ivMenu.setVisibility(View.VISIBLE);
        }

        setCourseClickListeners(context, group, myGroups, position, callback);
    }


    private void setCourseClickListeners(final Context context, final MyGroup group, final int myGroups, final int position, final MyGroupsAdapter.GroupAdapterCallback callback) {
        // A tap on the card opens the group through the callback with the section and position
        // captured at bind.
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onViewGroupClick(group, myGroups, position);
                CommonUtils.preventMultipleClicks(v);
            }
        });

        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                showPopupMenu(context, v, group, myGroups, position, callback);
                CommonUtils.preventMultipleClicks(v);
            }
        });
    }

    /**
     * Showing popup menu when tapping on 3 dots
     */
    private void showPopupMenu(Context context, View view, MyGroup group, int myGroups, int position, MyGroupsAdapter.GroupAdapterCallback callback) {
        // inflate menu
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        Menu groupMenu = popup.getMenu();
        inflater.inflate(R.menu.course_menu, groupMenu);

        // Section 0 retitles deactivate to leave and shows it along with report, and hides edit
        // and delete. Activate appears, titled accept, only when the group's status equals
        // "invited" ignoring case. A section value other than 0, 1 or 2 leaves the menu as
        // inflated.
        if(myGroups == 0){
            if(group.getStatus().equalsIgnoreCase("invited")){
                groupMenu.findItem(R.id.action_activate).setTitle(context.getResources().getString(R.string.accept));
                groupMenu.findItem(R.id.action_activate).setVisible(true);
            }
            else{
                groupMenu.findItem(R.id.action_activate).setVisible(false);
            }
            groupMenu.findItem(R.id.action_deactivate).setTitle(context.getResources().getString(R.string.leave_group));
            groupMenu.findItem(R.id.action_edit).setVisible(false);
            groupMenu.findItem(R.id.action_delete).setVisible(false);
            groupMenu.findItem(R.id.action_deactivate).setVisible(true);
            groupMenu.findItem(R.id.action_report).setVisible(true);
        }
        else if(myGroups == 1){
            // Section 1 hides deactivate and activate, and hides delete for groups created by
            // admin. Edit and report keep the visibility the course_menu resource gives them.
            groupMenu.findItem(R.id.action_deactivate).setVisible(false);
            groupMenu.findItem(R.id.action_activate).setVisible(false);
            if(group.isCreatedByAdmin()){
                groupMenu.findItem(R.id.action_delete).setVisible(false);
            }
            else{
                groupMenu.findItem(R.id.action_delete).setVisible(true);
            }

        }
        else if(myGroups == 2){
            // Section 2 turns activate and deactivate into accept and reject, shows report, and
            // hides edit and delete.
            groupMenu.findItem(R.id.action_activate).setTitle(context.getResources().getString(R.string.accept));
            groupMenu.findItem(R.id.action_activate).setVisible(true);
            groupMenu.findItem(R.id.action_deactivate).setTitle(context.getResources().getString(R.string.reject));
            groupMenu.findItem(R.id.action_edit).setVisible(false);
            groupMenu.findItem(R.id.action_delete).setVisible(false);
            groupMenu.findItem(R.id.action_deactivate).setVisible(true);
            groupMenu.findItem(R.id.action_report).setVisible(true);
        }

        // Setting menu item click listener
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(callback, group, myGroups, position));
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        /**
         * Group, section and position are fixed when the menu opens, so a click reports the row as
         * it was bound at that moment.
         */
        MyGroup group;
        MyGroupsAdapter.GroupAdapterCallback callback;
        int position;
        int section;

        public MyMenuItemClickListener(MyGroupsAdapter.GroupAdapterCallback callback, MyGroup group, int section, int position) {
            this.callback = callback;
            this.group = group;
            this.position = position;
            this.section = section;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returns true for each known item to mark the click handled; unknown ids fall through
            // to false. Deactivate means leave in section 0 and reject in every other section,
            // matching the titles set in showPopupMenu.
            switch (menuItem.getItemId()) {
                case R.id.action_edit:
                    callback.onGroupMenuEditClick(group, this.section, position);
                    return true;
                case R.id.action_delete:
                    callback.onGroupMenuDeleteClick(group, this.section, position);
                    return true;
                case R.id.action_activate:
                    callback.onGroupMenuAcceptClick(group, this.section, position);
                    return true;
                case R.id.action_deactivate:
                    if (this.section == 0) {
                        callback.onGroupMenuLeaveClick(group, section, position);
                    }
                    else{
                        callback.onGroupMenuRejectClick(group, section, position);
                    }
                    return true;
                case R.id.action_report:
                    callback.onGroupMenuReportClick(group, this.section, position);
                    return true;
                default:
            }
            return false;
        }
    }

}
