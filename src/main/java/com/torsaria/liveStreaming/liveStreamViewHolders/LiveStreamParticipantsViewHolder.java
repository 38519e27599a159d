/*
 * Fills one participant row of a live stream from a StreamUser: name, profile picture, video and
 * audio toggle icons, an invite button and a raise-hand toggle. In invite mode the invite and
 * raise-hand controls report taps to LiveStreamActionListener. Outside invite mode the invite
 * button is only a label, and the toggles follow the user's own enable flags. Every tap passes the
 * user and the bound position to the listener, and a null user leaves every view as it is.
 * onPostUserProfileClick opens a ProfileFragment for a search item.
 */
package com.torsaria.liveStreaming.liveStreamViewHolders;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemLiveStreamParticipantBinding;
import com.torsaria.liveStreaming.LiveStreamActionListener;
import com.torsaria.liveStreaming.StreamUser;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.util.HashMap;

public class LiveStreamParticipantsViewHolder extends RecyclerView.ViewHolder {

    private final ItemLiveStreamParticipantBinding binding;


    public LiveStreamParticipantsViewHolder(ItemLiveStreamParticipantBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindLiveStreamParticipantViewHolder(final Context context,
                                                    final StreamUser streamUser,
                                                    final int position,
                                                    final boolean isAnyRestrictionLeft,
                                                    final boolean isRaiseHandVisible,
                                                    boolean isInviteModeOn,
                                                    HashMap<String, String> invitedUsers,
                                                    final LiveStreamActionListener liveStreamActionListener) {


        if (streamUser != null) {
            // replace turns each non-overlapping pair of spaces into one in a single pass, so a
            // run of four spaces becomes two and a run of three also becomes two. trim then strips
            // spaces at both ends after capitalizing.
            String name = CommonUtils.capitalizeString(streamUser.getUserName().replace("  ", " ")).trim();
            binding.txtUsername.setText(name);
            binding.txtDetail.setVisibility(View.GONE);

            RequestOptions requestOptions = new RequestOptions()
                    .circleCrop()
                    .error(R.drawable.ic_default_profile)
                    .placeholder(R.drawable.ic_default_profile);

            Glide.with(context)
                    .load(streamUser.getProfilePic())
                    .apply(requestOptions)
                    .into(binding.ivProfile);


            // The enabled state set here holds only in invite mode; outside invite mode the branch
            // below sets clickable and enabled again from the user's toggle flags.
            if (isAnyRestrictionLeft) {
                binding.toggleVideo.setClickable(true);
                binding.toggleVideo.setEnabled(true);

                if (streamUser.isVideoEnabled()) {
                    binding.toggleVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_video_white));
                } else {
                    binding.toggleVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_videocam_off_white));
                }

            } else {
                // With no restriction left the video icon shows off whatever isVideoEnabled
                // returns.
                binding.toggleVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_videocam_off_white));
                binding.toggleVideo.setClickable(false);
                binding.toggleVideo.setEnabled(false);
            }

            if (streamUser.isShowAudioVideoToggle()) {
                binding.toggleVideo.setVisibility(View.VISIBLE);
                binding.toggleAudio.setVisibility(View.VISIBLE);
            } else {
                binding.toggleVideo.setVisibility(View.GONE);
                binding.toggleAudio.setVisibility(View.GONE);
            }


            // If setting the audio icon throws, only the message is logged and the toggle keeps
            // the drawable it already had.
            try {
                if (streamUser.isParticipantAudioEnabled()) {
                    binding.toggleAudio.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mic_white_24dp));
                } else {
                    binding.toggleAudio.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mic_white_off_24dp));
                }

            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            if (isInviteModeOn) {
                // The label reflects whether the user id is a key in the map at bind time; the
                // click listener looks the id up in the same map object again when tapped.
                if (invitedUsers != null && invitedUsers.containsKey(streamUser.getUserId())) {
                    binding.btnInvite.setText(context.getResources().getString(R.string.invited));
                } else {
                    binding.btnInvite.setText(context.getResources().getString(R.string.invite_live));
                }
                binding.btnInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An invited user is reported with false and any other user with true,
                        // together with the user and bound position.
                        if (invitedUsers != null && invitedUsers.containsKey(streamUser.getUserId())) {
                            if (liveStreamActionListener != null) {
                                liveStreamActionListener.onInviteLiveClicked(streamUser, position, false);
                            }
                        } else {
                            if (liveStreamActionListener != null) {
                                liveStreamActionListener.onInviteLiveClicked(streamUser, position, true);
                            }
                        }
                    }
                });

                binding.toggleRaiseHand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (liveStreamActionListener != null) {
                            liveStreamActionListener.onRaiseHandToggleChanged(streamUser, position);
                        }
                    }
                });

                if (isRaiseHandVisible) {
                    binding.toggleRaiseHand.setVisibility(View.VISIBLE);
                } else {
                    binding.toggleRaiseHand.setVisibility(View.GONE);
                }
                // A publisher never gets an invite button in invite mode.
                if (streamUser.isPublisher()) {
                    binding.btnInvite.setVisibility(View.GONE);
                } else {
                    binding.btnInvite.setVisibility(View.VISIBLE);
                }
            } else {
                // Outside invite mode the button appears only as an invited label, and never for
                // the session owner.
                if (invitedUsers != null && invitedUsers.containsKey(streamUser.getUserId()) && !streamUser.isSessionOwner()) {
                    binding.btnInvite.setText(context.getResources().getString(R.string.invited));
                    binding.btnInvite.setVisibility(View.VISIBLE);
                } else {
                    binding.btnInvite.setVisibility(View.GONE);
                }

                // The empty listener replaces an invite listener left by an earlier bind in invite
                // mode, so taps on the label do nothing.
                binding.btnInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                // A visible raise-hand toggle hides the invite button, even one just shown as an
                // invited label.
                if (isRaiseHandVisible) {
                    binding.toggleRaiseHand.setVisibility(View.VISIBLE);
                    binding.btnInvite.setVisibility(View.GONE);
                } else {
                    binding.toggleRaiseHand.setVisibility(View.GONE);
                }

                binding.toggleVideo.setClickable(streamUser.isVideoToggleEnable());
                binding.toggleVideo.setEnabled(streamUser.isVideoToggleEnable());
                binding.toggleAudio.setClickable(streamUser.isAudioToggleEnable());
                binding.toggleAudio.setEnabled(streamUser.isAudioToggleEnable());
            }

            // Set in both modes; a tap on the detail area always passes true as the third
            // argument.
            binding.layoutDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (liveStreamActionListener != null) {
                        liveStreamActionListener.onUnmuteUserClicked(streamUser, position, true);
                    }
                }
            });


        }
    }

    /**
     * Builds a ProfileFragment from the search item's redirection id and type, adds it to
     * R.id.container, and records it on the back stack under the fragment's simple class name. The
     * context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    private void onPostUserProfileClick(final Context context, final SearchItem userSearchItem, final int position) {
        final Fragment prev = ProfileFragment.newInstance(userSearchItem.getRedirectionId(), userSearchItem.getType());
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, prev).addToBackStack(prev.getClass().getSimpleName()).commit();
    }


}
