/*
 * Binds one user row in the group member lists, showing the name, profile type, a round avatar and
 * one action button, for two different screens. The add-member path takes the flags addMember and
 * deleteMember and reports actions to AddGroupMemberAdapter's listener with a text tag naming the
 * list the user goes into. The edit path reads only the user's invited and member flags and
 * reports to EditGroupMemberAdapter's listener. In the edit path a button tap both informs the
 * listener and flips the flags on the GroupUser itself, so the next bind of that user shows the
 * new state.
 */
package com.torsaria.groupsView.groupViewHolders;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemGroupAddMemberBinding;
import com.torsaria.groupsView.addGroup.AddGroupMemberAdapter;
import com.torsaria.groupsView.editGroup.EditGroupMemberAdapter;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.utility.CommonUtils;

public class GroupMemberViewHolder extends RecyclerView.ViewHolder {

    private final ItemGroupAddMemberBinding binding;

    public GroupMemberViewHolder(ItemGroupAddMemberBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * With addMember the button moves between invite and remove states. Without it, the button is
     * hidden when deleteMember is false and offers remove to non-admins when deleteMember is true.
     * Each branch that labels the button also sets its listener, replacing any listener left from
     * an earlier row.
     */
    public void bindGroupViewAddMemberViewHolder(final Context context, final GroupUser user, final int position, boolean addMember, boolean deleteMember, final AddGroupMemberAdapter.AddMemberAdapterListener callback) {
        String username = CommonUtils.capitalizeString(user.getFirstName())+" "+CommonUtils.capitalizeString(user.getLastName());

        binding.txtUsername.setText(username);
        binding.txtUserOccupation.setText(CommonUtils.capitalizeString(user.getProfileType()));
        Glide.with(context).load(user.getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.ivProfile);
        if(addMember){
            // An invited user who is not yet a member shows invited with the active background,
            // and a tap sends nothing to the listener.
            if(user.isInvited() && !user.isAlreadyMember()){
                binding.btnFollow.setText(context.getResources().getString(R.string.invited));
                binding.btnFollow.setBackground(context.getResources().getDrawable(R.drawable.round_corner_active));
                binding.btnFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.preventMultipleClicks(v);
                    }
                });
            }
            else{
                // A member shows remove. A tap relabels the button send invite at once and reports
                // the user with the tag "removed_members". Only the view changes here and the
                // user's flags stay as they were, so a rebind with unchanged flags shows remove
                // again.
                if(user.isAlreadyMember()){
                    binding.btnFollow.setText(context.getResources().getString(R.string.remove));
                    binding.btnFollow.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme));
                    binding.btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                            binding.btnFollow.setText(context.getResources().getString(R.string.send_invite));
                            binding.btnFollow.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme));
                            callback.onSendInvitationClick(user, position, "removed_members");
                            CommonUtils.preventMultipleClicks(v);
                        }
                    });
                }
                else{
                    // Anyone else shows send invite. A tap switches the label to invited and
                    // reports the user under "invited_members", again without changing the user's
                    // flags.
                    binding.btnFollow.setText(context.getResources().getString(R.string.send_invite));
                    binding.btnFollow.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme));
                    binding.btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                            binding.btnFollow.setText(context.getResources().getString(R.string.invited));
                            binding.btnFollow.setBackground(context.getResources().getDrawable(R.drawable.round_corner_active));
                            callback.onSendInvitationClick(user, position, "invited_members");
                            CommonUtils.preventMultipleClicks(v);
                        }
                    });
                }
            }

            // Runs after the branches above and overrides their label and listener for owners and
            // admins, matched ignoring case, so the button reads admin and a tap does nothing. The
            // background chosen above is kept: an admin who is already a member first gets remove
            // with the theme background, then ends as admin with that same background.
            if(user.getGroupStatus().equalsIgnoreCase("owner") || user.getGroupStatus().equalsIgnoreCase("admin")) {
                binding.btnFollow.setText(context.getResources().getString(R.string.admin));
                binding.btnFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.preventMultipleClicks(v);
                    }
                });
            }

        }
        else{
            // With neither addMember nor deleteMember the row is read-only and the button is
            // hidden.
            if(!deleteMember){
                binding.btnFollow.setVisibility(View.GONE);
                if(user.getGroupStatus().equalsIgnoreCase("owner") || user.getGroupStatus().equalsIgnoreCase("admin")) {
                    String profileType = CommonUtils.capitalizeString(user.getProfileType());
                    String name = context.getResources().getString(R.string.admin);
                    binding.txtUserOccupation.setText(CommonUtils.capitalizeString(user.getProfileType()));
                }

            }
            else{
                // With deleteMember, ordinary members are removed through the same
                // onSendInvitationClick callback tagged "removed_members". Owners and admins show
                // admin, and a tap does nothing more.
                if(!user.getGroupStatus().equalsIgnoreCase("owner") && !user.getGroupStatus().equalsIgnoreCase("admin")) {
                    binding.btnFollow.setText(context.getResources().getString(R.string.remove));
                    binding.btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                            callback.onSendInvitationClick(user, position, "removed_members");
                            CommonUtils.preventMultipleClicks(v);
                        }
                    });
                }
                else{
                    binding.btnFollow.setText(context.getResources().getString(R.string.admin));
                    binding.btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.preventMultipleClicks(v);
                        }
                    });
                }
            }
        }

        // Profile taps are wired in every case, whatever happened to the button.
        setClickListeners(context, user, position, callback);
    }

    /**
     * Invited takes priority over member, so a user flagged as both shows invited. Otherwise a
     * member shows remove and a non-member shows send invite. The listener set afterwards checks
     * the same flags in the opposite order.
     */
    public void bindEditGroupDetailViewHolder(final Context context, final GroupUser user, final int position, final EditGroupMemberAdapter.EditMemberAdapterListener callback) {
        String username = CommonUtils.capitalizeString(user.getFirstName())+" "+CommonUtils.capitalizeString(user.getLastName());

        binding.txtUsername.setText(username);
        binding.txtUserOccupation.setText(CommonUtils.capitalizeString(user.getProfileType()));
        Glide.with(context).load(user.getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.ivProfile);

        if(user.isInvited()) {
            binding.btnFollow.setText(context.getResources().getString(R.string.invited));
            binding.btnFollow.setBackground(context.getResources().getDrawable(R.drawable.round_corner_active));
        }
        else{
            if(user.isAlreadyMember()){
                binding.btnFollow.setText(context.getResources().getString(R.string.remove));
                binding.btnFollow.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme));
            }
            else{
                binding.btnFollow.setText(context.getResources().getString(R.string.send_invite));
                binding.btnFollow.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme));
            }

        }

        setEditGroupClickListeners(context, user, position, callback);
    }

    /**
     * Profile click listeners
     */
    private void setClickListeners(final Context context, final GroupUser user, final int position, final AddGroupMemberAdapter.AddMemberAdapterListener callback) {
        // Both the avatar and its background open the profile, giving two tap targets for the same
        // action.
        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onMemberProfileClick(user);
                CommonUtils.preventMultipleClicks(v);
            }
        });

        binding.ivProfileBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onMemberProfileClick(user);
                CommonUtils.preventMultipleClicks(v);
            }
        });
    }

    /**
     * Profile and invite/remove click listeners
     */
    private void setEditGroupClickListeners(final Context context, final GroupUser user, final int position, final EditGroupMemberAdapter.EditMemberAdapterListener callback) {
        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onMemberProfileClick(user);
                CommonUtils.preventMultipleClicks(v);
            }
        });

        binding.ivProfileBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onMemberProfileClick(user);
                CommonUtils.preventMultipleClicks(v);
            }
        });
        // The branch is chosen at tap time from the user's current flags, and the callback fires
        // before the flags change. Trace for a member who is not invited: the first tap sends
        // onRemoveMemberClick, the label becomes send invite and the member flag clears. The
        // second tap finds neither flag set, sends onSendInvitationClick, shows invited and sets
        // the invited flag. A third tap only runs preventMultipleClicks.
        binding.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                if(user.isAlreadyMember()){
                    callback.onRemoveMemberClick(user, position);
                }
                else{
                    if(!user.isInvited()){
                        callback.onSendInvitationClick(user, position);
                    }
                }
                if(user.isAlreadyMember()){
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    binding.btnFollow.setText(context.getResources().getString(R.string.send_invite));
                    binding.btnFollow.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme));
                    // Clearing the member flag lets the next tap and the next bind treat the user
                    // as a non-member.
                    user.setAlreadyMember(false);
                }
                else{
                    if(!user.isInvited()) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                        binding.btnFollow.setText(context.getResources().getString(R.string.invited));
                        binding.btnFollow.setBackground(context.getResources().getDrawable(R.drawable.round_corner_active));
                        // Setting invited stops later taps from sending another invitation and
                        // makes the next bind show invited.
                        user.setInvited(true);
                    }

                }
            }
        });
    }
}
