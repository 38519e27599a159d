/*
 * Binds one synced contact, a SocialContact, as a row of the social friends list. The detail line
 * and the single action button depend on whether the contact is a registered user. Registered
 * contacts get follow-state labels and open their profile on tap, while unregistered ones get
 * invite labels and no profile link. In both cases the action button reports to
 * SocialFriendsAdapterCallback.onInviteContactClicked with the contact and its position.
 */
package com.torsaria.profileView.profileViewHolders;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.common.model.SocialContact;
import com.torsaria.databinding.ItemFollowerFollowingBinding;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.profileView.socialSync.SocialFriendsAdapter;
import com.torsaria.utility.CommonUtils;

public class SocialFriendViewHolder extends RecyclerView.ViewHolder
{
    private final ItemFollowerFollowingBinding binding;
    public View parent;

    public SocialFriendViewHolder(ItemFollowerFollowingBinding binding)
    {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
    }


    /**
     * currentUserId must be non-null. For an unregistered contact the primary email must also be
     * non-null, and so must the phone number when the email is blank, since each is dereferenced
     * without a check.
     */
    public void bindSyncedContactViewHolder(Context context, String currentUserId,
                                            SocialContact user, int position,
                                            SocialFriendsAdapter.SocialFriendsAdapterCallback callback)
    {
        parent.setTag(SocialFriendViewHolder.this);

        Glide.with(context).load(user.getProfilePic())
                .apply(new RequestOptions()
                .circleCrop().error(R.drawable.ic_default_profile)
                .placeholder(R.drawable.ic_default_profile))
                .into(binding.ivProfile);

        binding.txtUsername.setText(CommonUtils.capitalizeAllFirstLetters(user.getName()));

        // Detail line fallback: a registered contact shows its user type, otherwise the email,
        // else the phone number, else the line is removed. For example, an unregistered contact
        // with a blank email and phone "12345" shows "12345".
        if(user.isRegisteredUser())
        {
            binding.txtDetail.setVisibility(View.VISIBLE);
            binding.txtDetail.setText(CommonUtils.capitalizeString(user.getUserType()));
        }
        else
        {
            if(user.getPrimaryEmail().trim().length() > 0)
            {
                binding.txtDetail.setVisibility(View.VISIBLE);
                binding.txtDetail.setText(user.getPrimaryEmail());
            }
            else
            {
                if (user.getPrimaryPhoneNumber().trim().length() > 0)
                {
                    binding.txtDetail.setVisibility(View.VISIBLE);
                    binding.txtDetail.setText(user.getPrimaryPhoneNumber());
                }
                else
                    binding.txtDetail.setVisibility(View.GONE);
            }
        }

        if(user.isRegisteredUser())
        {
            handleButtonTextAndColor(context, user, position, callback);

            setClickListeners(context, user, position);
        }
        else
        {
            handleUnregisteredButtonTextAndColor(context, user, position, callback);

            // Clearing both listeners stops a row recycled from a registered contact from still
            // opening a profile for this unregistered one.
            binding.layoutDetail.setOnClickListener(null);
            binding.ivProfile.setOnClickListener(null);
        }

        // Hide the buttons on the current user's own entry
        if(currentUserId.equalsIgnoreCase(user.getUserId()))
        {
            // This check must follow the button handling above, which makes btnReject visible;
            // without that order the viewer's own entry would still show an action button.
            binding.btnAccept.setVisibility(View.GONE);
            binding.btnReject.setVisibility(View.GONE);
        }

        binding.parentLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });
    }

    /**
     * Registered contacts use only btnReject as the action button, and btnAccept is hidden in
     * every branch. The label is Unfollow when following, Requested when a request is pending,
     * Follow back when isShowFollowBack is set, and Follow otherwise; only Requested uses the
     * white text style.
     */
    private void handleButtonTextAndColor(Context context, SocialContact user,
                                          int position, SocialFriendsAdapter.SocialFriendsAdapterCallback callback)
    {
        // Registered users
        if(user.isFollowing())
        {
            binding.btnAccept.setVisibility(View.GONE);
            binding.btnReject.setVisibility(View.VISIBLE);

            CommonUtils.setPinkTextColor(context, binding.btnReject, context.getResources().getString(R.string.unfollow));

        }
        else
        {
            if(user.isRequestSent())
            {
                binding.btnAccept.setVisibility(View.GONE);
                binding.btnReject.setVisibility(View.VISIBLE);

                CommonUtils.setWhiteTextColor(context, binding.btnReject,
                        context.getResources().getString(R.string.requested));
            }
            else
            {
                binding.btnAccept.setVisibility(View.GONE);
                binding.btnReject.setVisibility(View.VISIBLE);


                if(user.isShowFollowBack())
                    CommonUtils.setPinkTextColor(context, binding.btnReject,
                            context.getResources().getString(R.string.follow_back));
                else
                    CommonUtils.setPinkTextColor(context, binding.btnReject,
                            context.getResources().getString(R.string.follow));
            }
        }

        binding.btnReject.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CommonUtils.preventMultipleClicks(view);

                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                // The handler does not distinguish between the labels; it passes the contact and
                // position unchanged, whatever the button currently says.
                callback.onInviteContactClicked(user, position);
            }
        });
    }

    private void handleUnregisteredButtonTextAndColor(Context context,
                                                      SocialContact user,
                                                      int position,
                                                      SocialFriendsAdapter.SocialFriendsAdapterCallback callback)
    {
        // Unregistered users
        binding.btnAccept.setVisibility(View.GONE);
        binding.btnReject.setVisibility(View.VISIBLE);

        // Label by invite flags: previously invited but not now gives Resend invite, invited now
        // but not before gives Invited on a green background, and both true or both false give
        // Send invite.
        if(user.isPreviouslyInvited() && !user.isInvited())
        {
            CommonUtils.setBlackTextColor(context, binding.btnReject, context.getResources().getString(R.string.resend_invite));
        }
        else
        {
            if(user.isInvited() && !user.isPreviouslyInvited())
            {
                CommonUtils.setGreenBGColor(context, binding.btnReject, context.getResources().getString(R.string.invited));
            }
            else
            {
                CommonUtils.setBlackTextColor(context, binding.btnReject,
                        context.getResources().getString(R.string.send_invite));
            }
        }

        binding.btnReject.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CommonUtils.preventMultipleClicks(view);

                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                callback.onInviteContactClicked(user, position);
            }
        });
    }

    /**
     * Both the detail block and the avatar open the contact's profile; these listeners are
     * attached only for registered contacts.
     */
    private void setClickListeners(Context context, SocialContact user, int position)
    {
        binding.layoutDetail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                CommonUtils.preventMultipleClicks(view);

                onPostUserProfileClick(context, user, position);
            }
        });

        binding.ivProfile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                CommonUtils.preventMultipleClicks(view);

                onPostUserProfileClick(context, user, position);
            }
        });
    }

    private void onPostUserProfileClick(Context context, SocialContact user, int position)
    {
        // A blank user id leaves no profile to open, so the tap is ignored.
        if(user.getUserId().trim().length() == 0)
            return;

        // context must be a FragmentActivity, or the cast throws ClassCastException. The profile
        // is added, not replaced, into R.id.container and pushed onto the back stack under the
        // fragment's simple class name, so Back removes it and returns to this list.
        Fragment fragment = ProfileFragment.newInstance(user.getUserId(), user.getUserType());

        ((FragmentActivity) context).getSupportFragmentManager()
                .beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }
}
