/*
 * Binds one row of a people list: the user's name, type and round profile picture, plus up to two
 * action buttons. The buttons' text, colours, visibility and click targets depend on the list type
 * and the user's follow state. bindUserViewHolder fills the text and image and wires the picture
 * and detail area to open that user's profile. It then hands off to one list-type handler, which
 * relabels btnAccept and btnReject and points their listeners at the adapter callback. The
 * own-entry check runs last so it can hide buttons a handler just showed.
 * bindLiveStreamParticipantViewHolder is a simpler mode that shows only name and picture.
 */
package com.torsaria.profileView.followerFollowingView;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemFollowerFollowingBinding;
import com.torsaria.liveStreaming.StreamUser;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;

/**
 * Keeps the generated binding so each bind reaches the row's views directly.
 */
public class FollowerFollowingViewHolder extends RecyclerView.ViewHolder {

    private final ItemFollowerFollowingBinding binding;

    public FollowerFollowingViewHolder(ItemFollowerFollowingBinding itemFollowerFollowingBinding) {
        super(itemFollowerFollowingBinding.getRoot());
        this.binding = itemFollowerFollowingBinding;
    }

    /**
     * Does nothing when user is null, so the recycled row keeps what it last showed. listType is
     * matched case-insensitively against followers, following, requests and mutual; any other
     * value leaves the buttons as previously bound. isOwnProfile is only read for the followers
     * list.
     */
    public void bindUserViewHolder(final Context context, String source, final SearchItem user, final int position, String listType, String currentUserId, boolean isOwnProfile, final FollowerFollowingAdapter.FollowerFollowingAdapterCallback callback) {
        if (user != null) {
            // The title is capitalized first and trimmed afterwards, so surrounding spaces never
            // reach the label.
            String name = CommonUtils.capitalizeString(user.getTitle()).trim();
            binding.txtUsername.setText(name);
            String userType = CommonUtils.capitalizeString(user.getType());
            binding.txtDetail.setText(userType);

            // The image is circle-cropped, and the default profile drawable shows while loading
            // and replaces a failed load.
            Glide.with(context).load(user.getProfilePic())
                    .apply(new RequestOptions().circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile))
                    .into(binding.ivProfile);
            setClickListeners(context, user, position, callback);
            if (listType.equalsIgnoreCase("followers"))
                handleButtonTextAndColor(context, user, position, isOwnProfile, callback);
            else if (listType.equalsIgnoreCase("following"))
                handleUnFollowTypeAction(context, user, position, callback);
            else if (listType.equalsIgnoreCase("requests"))
                handleRequestType(context, user, position, callback);
            else if (listType.equalsIgnoreCase("mutual"))
                handleMutualType(context, user, position, callback);

            // No follow actions on the current user's own entry
            if (user.getRedirectionId().equalsIgnoreCase(currentUserId)) {
                // This runs after the list-type handlers because they may make the buttons
                // visible; placed earlier, the buttons would reappear on the viewer's own row.
                binding.btnAccept.setVisibility(View.GONE);
                binding.btnReject.setVisibility(View.GONE);
            }
        }
    }

    private void setClickListeners(final Context context, final SearchItem user, final int position, final FollowerFollowingAdapter.FollowerFollowingAdapterCallback callback) {

        // The picture and the detail area open the same profile: each plays the tap animation and
        // calls CommonUtils.preventMultipleClicks on the tapped view before navigating.
        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                onPostUserProfileClick(context, user, position);
            }
        });

        binding.layoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                onPostUserProfileClick(context, user, position);
            }
        });

        // The empty listener makes the row clickable, so a tap on its background does nothing;
        // only the picture and detail area navigate.
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Followers list, with three states checked in order: isSelected, then isRequestSent, then
     * neither, so a user with both flags set counts as selected. On the viewer's own profile
     * btnReject shows a black Remove; on other profiles btnReject is hidden and btnAccept carries
     * the follow action. Example: isSelected false, isRequestSent true and isOwnProfile true give
     * a white Requested btnAccept beside a black Remove btnReject.
     */
    private void handleButtonTextAndColor(final Context context, final SearchItem user, final int position, boolean isOwnProfile, final FollowerFollowingAdapter.FollowerFollowingAdapterCallback callback) {

        if (user.isSelected()) {

            // btnAccept is hidden first and, on another user's profile, made visible again just
            // below to carry Unfollow.
            binding.btnAccept.setVisibility(View.GONE);
            if (isOwnProfile) {
                binding.btnReject.setVisibility(View.VISIBLE);
                setBlackTextColor(context, binding.btnReject, context.getResources().getString(R.string.remove));
            } else {
                binding.btnReject.setVisibility(View.GONE);
                binding.btnAccept.setVisibility(View.VISIBLE);
                setPinkTextColor(context, binding.btnAccept, context.getResources().getString(R.string.unfollow));
            }

        } else if (user.isRequestSent()) {

            binding.btnAccept.setVisibility(View.VISIBLE);
            if (isOwnProfile) {
                binding.btnReject.setVisibility(View.VISIBLE);
                setBlackTextColor(context, binding.btnReject, context.getResources().getString(R.string.remove));
                setWhiteTextColor(context, binding.btnAccept, context.getResources().getString(R.string.requested));
            } else {
                binding.btnReject.setVisibility(View.GONE);
                setPinkTextColor(context, binding.btnAccept, context.getResources().getString(R.string.cancel_request));
            }

        } else {
            binding.btnAccept.setVisibility(View.VISIBLE);
            if (isOwnProfile) {
                binding.btnReject.setVisibility(View.VISIBLE);
                setBlackTextColor(context, binding.btnReject, context.getResources().getString(R.string.remove));
                setPinkTextColor(context, binding.btnAccept, context.getResources().getString(R.string.follow_back));
            } else {
                binding.btnReject.setVisibility(View.GONE);
                setPinkTextColor(context, binding.btnAccept, context.getResources().getString(R.string.follow));
            }
        }

        // Whatever label btnAccept shows (Follow, Follow back, Unfollow, Cancel request or
        // Requested), a tap always reports onFollowButtonClick.
        binding.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onFollowButtonClick(user, position);
            }
        });

        // In this list btnReject always reports onFollowerRemoveButtonClick, and it is visible
        // only on the viewer's own profile.
        binding.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onFollowerRemoveButtonClick(user, position);
            }
        });
    }

    /**
     * Following list: only btnReject shows, in pink, labelled Unfollow, Cancel request or Follow
     * with the same flag priority as the followers list; btnAccept stays hidden in all three
     * cases.
     */
    private void handleUnFollowTypeAction(final Context context, final SearchItem user, final int position, final FollowerFollowingAdapter.FollowerFollowingAdapterCallback callback) {

        if (user.isSelected()) {
            binding.btnAccept.setVisibility(View.GONE);
            binding.btnReject.setVisibility(View.VISIBLE);
            setPinkTextColor(context, binding.btnReject, context.getResources().getString(R.string.unfollow));
        } else if (user.isRequestSent()) {
            binding.btnAccept.setVisibility(View.GONE);
            binding.btnReject.setVisibility(View.VISIBLE);
            setPinkTextColor(context, binding.btnReject, context.getResources().getString(R.string.cancel_request));
        } else {
            binding.btnAccept.setVisibility(View.GONE);
            binding.btnReject.setVisibility(View.VISIBLE);
            setPinkTextColor(context, binding.btnReject, context.getResources().getString(R.string.follow));
        }

        // Unlike in the followers list, btnReject here reports onFollowButtonClick, so this list
        // never uses the remove callback.
        binding.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onFollowButtonClick(user, position);
            }
        });

    }

    /**
     * Requests list: isReceivedRequest separates a request the viewer sent (one pink Cancel
     * request) from one they received (white Accept plus black Delete). btnReject's visibility is
     * not set in either branch, so it keeps its current value.
     */
    private void handleRequestType(final Context context, final SearchItem user, final int position, final FollowerFollowingAdapter.FollowerFollowingAdapterCallback callback) {
        if (!user.isReceivedRequest()) {
            binding.btnAccept.setVisibility(View.GONE);
            setPinkTextColor(context, binding.btnReject, context.getResources().getString(R.string.cancel_request));

            // Cancelling a sent request goes through onFollowButtonClick, not through either
            // request callback.
            binding.btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    callback.onFollowButtonClick(user, position);
                }
            });

        } else {
            binding.btnAccept.setVisibility(View.VISIBLE);
            setWhiteTextColor(context, binding.btnAccept, context.getResources().getString(R.string.accept));
            setBlackTextColor(context, binding.btnReject, context.getResources().getString(R.string.delete));

            // A received request uses the two dedicated request callbacks instead of the follow
            // callback.
            binding.btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    callback.onRequestAcceptButtonClick(user, position);
                }
            });

            binding.btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    callback.onRequestRejectButtonClick(user, position);
                }
            });
        }
    }

    /**
     * Mutual list: always a single pink Unfollow on btnReject, with no check of the user's flags.
     */
    private void handleMutualType(final Context context, final SearchItem user, final int position, final FollowerFollowingAdapter.FollowerFollowingAdapterCallback callback) {
        binding.btnAccept.setVisibility(View.GONE);
        binding.btnReject.setVisibility(View.VISIBLE);
        setPinkTextColor(context, binding.btnReject, context.getResources().getString(R.string.unfollow));

        binding.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                callback.onFollowButtonClick(user, position);
            }
        });
    }

    /**
     * Live-stream mode shows only the name and picture: the detail text and the whole
     * request-action layout are hidden, and no click listeners are set. A null streamUser leaves
     * the row unchanged.
     */
    public void bindLiveStreamParticipantViewHolder(final Context context, final StreamUser streamUser, final int position) {
        if (streamUser != null) {
            String name = CommonUtils.capitalizeString(streamUser.getUserName()).trim();
            binding.txtUsername.setText(name);

            binding.txtDetail.setVisibility(View.GONE);
            binding.layoutRequestAction.setVisibility(View.GONE);

            Glide.with(context).load(streamUser.getProfilePic())
                    .apply(new RequestOptions().circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile))
                    .into(binding.ivProfile);
        }
    }

    /**
     * context must be a FragmentActivity or the cast throws. The profile is added over
     * R.id.container instead of replacing it, and its back-stack entry is named after the fragment
     * class, so Back pops it and shows this list again.
     */
    private void onPostUserProfileClick(Context context, SearchItem user, int position) {
        Fragment fragment = ProfileFragment.newInstance(user.getRedirectionId(), user.getType());
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    // SetPink Color to Button
    private void setPinkTextColor(Context context, Button button, String text) {
        // Grey rounded-border background with magenta text.
        button.setBackground(context.getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
        button.setTextColor(context.getResources().getColor(R.color.colorMagenta));
        button.setText(text);
    }

    // White Text Color to Button
    private void setWhiteTextColor(Context context, Button button, String text) {
        // Filled theme background with white text, used for Requested and Accept.
        button.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme_two));
        button.setTextColor(context.getResources().getColor(R.color.colorWhite));
        button.setText(text);
    }

    // Black Text Color to Button
    private void setBlackTextColor(Context context, Button button, String text) {
        // Same border background as the pink style but with black text, used for Remove and
        // Delete.
        button.setBackground(context.getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
        button.setTextColor(context.getResources().getColor(R.color.colorBlack));
        button.setText(text);
    }
}
