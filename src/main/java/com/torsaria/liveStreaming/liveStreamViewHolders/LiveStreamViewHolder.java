/*
 * Binds one live-stream participant into a RecyclerView item. It sets the video and audio toggle
 * icons, tints and enabled states from the StreamUser flags, loads the profile picture, and sizes
 * views by gridType. It then moves the user's publisher or subscriber view into the item's stream
 * container and wires click listeners that forward to LiveStreamActionListener along with the
 * bound position. bindLiveStreamViewHolder does this in one pass and calls handleParticipantList
 * last to size the whole item from listCount and the measured size of the parent kept at
 * construction. Those measured sizes are zero until Android has measured the parent.
 */
package com.torsaria.liveStreaming.liveStreamViewHolders;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemLiveStreamBinding;
import com.torsaria.liveStreaming.LiveStreamActionListener;
import com.torsaria.liveStreaming.StreamUser;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

/**
 * RecyclerView reuses holders, so each bind rewrites visibility, sizes, tints and click listeners
 * rather than relying on values left from an earlier position.
 */
public class LiveStreamViewHolder extends RecyclerView.ViewHolder {

    public final ItemLiveStreamBinding binding;
    /**
     * Kept only so handleParticipantList can divide its measured width or height among the
     * participants in grid types 10 and other non-fill modes.
     */
    public View parent;

    /**
     * The binding root becomes itemView, and the parent ViewGroup is stored for later size
     * calculations.
     */
    public LiveStreamViewHolder(ItemLiveStreamBinding binding,ViewGroup parent) {
        super(binding.getRoot());
        this.binding = binding;
        this.parent = parent;
    }

    /**
     * Runs top to bottom: toggle state per mode, avatar and name, control-versus-cancel layout,
     * view sizes per gridType, audio toggle state, spinner, attaching the stream view, listeners,
     * and finally item sizing. The listeners capture position and gridType as they were at bind
     * time, so a moved item reports its old position until it is bound again.
     */
    public void bindLiveStreamViewHolder(final Context activity,
                                         final StreamUser streamUser,
                                         final int position,
                                         final int gridType,
                                         final boolean isVideoMode,
                                         final boolean isSnappedMainView,
                                         final int listCount,
                                         final LiveStreamActionListener liveStreamActionListener) {

        // In video mode the video toggle reflects the user's video flag. Otherwise it is forced
        // into a disabled, grey, video-off look.
        if(isVideoMode) {
            //audio video screen
            binding.toggleVideo.setClickable(true);
            binding.toggleVideo.setEnabled(true);
            // While video is on, the name and avatar overlay is hidden so the stream shows
            // through. With video off, the overlay replaces the black stream area.
            if(streamUser.isVideoEnabled()) {
                binding.toggleVideo.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_video_white));
                binding.layoutUserDetail.setVisibility(View.GONE);
            } else {
                binding.toggleVideo.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_videocam_off_white));
                binding.layoutUserDetail.setVisibility(View.VISIBLE);
            }
            // These two calls decide the final clickable and enabled state, overriding the true
            // set just above whenever isVideoToggleEnable is false.
            binding.toggleVideo.setClickable(streamUser.isVideoToggleEnable());
            binding.toggleVideo.setEnabled(streamUser.isVideoToggleEnable());

            if(streamUser.isVideoToggleEnable())
                binding.toggleVideo.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite));
            else
                binding.toggleVideo.setColorFilter(ContextCompat.getColor(activity, R.color.colorTextGray));

        } else {

            //screen share screen

            if(streamUser.isScreenSharing())
                binding.layoutUserDetail.setVisibility(View.GONE);
            else
                binding.layoutUserDetail.setVisibility(View.VISIBLE);


            // With no video mode, the toggle always shows the video-off icon and cannot be
            // pressed, whatever the user's video flag is.
            binding.toggleVideo.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_videocam_off_white));
            binding.toggleVideo.setClickable(false);
            binding.toggleVideo.setEnabled(false);

            binding.toggleVideo.setColorFilter(ContextCompat.getColor(activity, R.color.colorTextGray));
        }

        // Glide loads the picture asynchronously with a circular crop. The default profile
        // drawable shows while loading and also stays if loading fails.
        Glide.with(activity)
                .load(streamUser.getProfilePic())
                .apply(
                        new RequestOptions()
                                .circleCrop()
                                .error(R.drawable.ic_default_profile)
                                .placeholder(R.drawable.ic_default_profile)
                )
                .into(binding.ivProfile);

        // The single non-regex replace pass turns each pair of spaces into one, so four spaces
        // become two and three spaces become two, not one. The result is then passed to
        // CommonUtils.capitalizeString.
        binding.txtUserName.setText(CommonUtils.capitalizeString(streamUser.getUserName().replace("  ", " ")));
        // The audio/video controls and the cancel button are mutually exclusive: exactly one of
        // the two layouts is visible.
        if(streamUser.isShowAudioVideoToggle()) {
            binding.layoutControls.setVisibility(View.VISIBLE);
            binding.layoutCancel.setVisibility(View.GONE);
        } else {
            binding.layoutControls.setVisibility(View.GONE);
            binding.layoutCancel.setVisibility(View.VISIBLE);
        }

        // Grid types 10 and 11 use a smaller avatar (50sdp) and 30sdp toggle backgrounds. Every
        // other type gets a 70sdp avatar and 35sdp backgrounds.
        if (gridType == 10 || gridType == 11) {
            //audio video grid mode

            binding.ivProfile.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen._50sdp);
            binding.ivProfile.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._50sdp);

            // On phones, grid type 11 shrinks the avatar further to 35sdp. Tablets keep the 50sdp
            // set just above.
            if(gridType == 11 && !CommonUtils.isTablet(activity)) {
                binding.ivProfile.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen._35sdp);
                binding.ivProfile.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._35sdp);
            }

            binding.toggleVideo.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen._25sdp);
            binding.toggleVideo.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._25sdp);

            binding.toggleVideoBg.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen._30sdp);
            binding.toggleVideoBg.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._30sdp);

            binding.toggleAudio.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen._25sdp);
            binding.toggleAudio.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._25sdp);

            binding.toggleAudioBg.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen._30sdp);
            binding.toggleAudioBg.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._30sdp);

            // Fresh LinearLayout params replace the audio toggle's layout as a 40sdp square. The
            // negative left margin pulls it back over the preceding view, by 15sdp here and 10sdp
            // in the other branch.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    (int) activity.getResources().getDimension(R.dimen._40sdp),
                    (int) activity.getResources().getDimension(R.dimen._40sdp)
            );
            param.setMargins((int) activity.getResources().getDimension(R.dimen._minus15sdp),0,0,0);
            binding.layoutAudioToggle.setLayoutParams(param);

        } else {
            binding.ivProfile.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen._70sdp);
            binding.ivProfile.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._70sdp);

            binding.toggleVideo.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen._25sdp);
            binding.toggleVideo.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._25sdp);

            binding.toggleVideoBg.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen._35sdp);
            binding.toggleVideoBg.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._35sdp);

            binding.toggleAudio.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen._25sdp);
            binding.toggleAudio.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._25sdp);

            binding.toggleAudioBg.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen._35sdp);
            binding.toggleAudioBg.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._35sdp);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    (int) activity.getResources().getDimension(R.dimen._40sdp),
                    (int) activity.getResources().getDimension(R.dimen._40sdp)
            );
            param.setMargins((int) activity.getResources().getDimension(R.dimen._minus10sdp),0,0,0);
            binding.layoutAudioToggle.setLayoutParams(param);

            // Only video mode outside grid types 10 and 11 sets the scale style. The catch means a
            // missing publisher or subscriber just logs the message while the rest of the bind
            // continues.
            if(isVideoMode) {
                // Grid type 12 fits the video, all others fill the view
                try {
                    if(gridType == 12) {
                        if (streamUser.isPublisher()) {
                            streamUser.getPublisher().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FIT");
                        } else {
                            streamUser.getSubscriber().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FIT");
                        }
                    } else if (streamUser.isPublisher()) {
                        streamUser.getPublisher().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
                    } else {
                        streamUser.getSubscriber().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }

        }

        // The avatar size was changed by mutating its existing layout params, and that does not
        // trigger a layout pass on its own. This call makes the new size take effect.
        binding.ivProfile.requestLayout();

        // The audio toggle follows isAudioToggleEnable in every mode: clickable and white when
        // allowed, disabled and grey otherwise.
        binding.toggleAudio.setClickable(streamUser.isAudioToggleEnable());
        binding.toggleAudio.setEnabled(streamUser.isAudioToggleEnable());
        if(streamUser.isAudioToggleEnable())
            binding.toggleAudio.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite));
        else
            binding.toggleAudio.setColorFilter(ContextCompat.getColor(activity, R.color.colorTextGray));

        // The spinner is shown or hidden on every bind, so a recycled holder never keeps a spinner
        // from another user.
        if (streamUser.isLoading()) {
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(View.GONE);
        }


        // Add publisher/subscriber to container
        try {
            // The container is cleared first so the item never shows two stream views after
            // recycling.
            binding.streamContainer.removeAllViews();
            binding.streamContainer.removeAllViewsInLayout();
            if (streamUser.isPublisher()) {
                // The publisher and the subscriber views both get the same id, so lookups by that
                // id work whichever kind of stream is attached.
                streamUser.getPublisher().getView().setId(R.id.subscriberView);
                // An Android view can have only one parent, and addView throws if it still has
                // one. So the stream view is first detached from whichever container held it
                // before, such as another item.
                ViewGroup temp = (ViewGroup) streamUser.getPublisher().getView().getParent();
                if (temp != null) {
                    temp.removeView(streamUser.getPublisher().getView());
                }
                binding.streamContainer.addView(streamUser.getPublisher().getView());
                // For the local publisher the flags control what is sent, and the toggle shows
                // microphone icons. The subscriber branch controls what is received and shows
                // speaker icons. handleParticipantList applies the same flags and icons again.
                streamUser.getPublisher().setPublishAudio(streamUser.isAudioEnabled());
                streamUser.getPublisher().setPublishVideo(streamUser.isVideoEnabled());
                if(streamUser.isAudioEnabled())
                    binding.toggleAudio.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_mic_white_24dp));
                else
                    binding.toggleAudio.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_mic_white_off_24dp));
            } else {
                streamUser.getSubscriber().getView().setId(R.id.subscriberView);
                ViewGroup temp = (ViewGroup) streamUser.getSubscriber().getView().getParent();
                if (temp != null) {
                    temp.removeView(streamUser.getSubscriber().getView());
                }
                binding.streamContainer.addView(streamUser.getSubscriber().getView());
                streamUser.getSubscriber().setSubscribeToAudio(streamUser.isAudioEnabled());
                streamUser.getSubscriber().setSubscribeToVideo(streamUser.isVideoEnabled());
                if(streamUser.isAudioEnabled())
                    binding.toggleAudio.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_speaker));
                else
                    binding.toggleAudio.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_speaker_off));
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // A tap on the tile goes to onReplaceMainStreamClicked in grid types 10 and 11, and to
        // onScreenTap in every other grid type. Nothing happens if the listener is null.
        binding.streamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(gridType == 10 || gridType == 11 ) {
                    if (liveStreamActionListener != null) {
                        liveStreamActionListener.onReplaceMainStreamClicked(streamUser, position);
                    }
                } else {
                    if(liveStreamActionListener != null) {
                        liveStreamActionListener.onScreenTap();
                    }
                }
            }
        });

        // The mode argument is chosen from gridType alone, not from isVideoMode. A tile in grid
        // type 10 therefore passes 1 even when the screen is not in video mode.
        binding.toggleVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //1 for audio-video and 0 for video
                if(gridType == 10 || gridType == 11 ) {
                    if(liveStreamActionListener != null) {
                        liveStreamActionListener.onVideoToggleChanged(streamUser, position,1);
                    }
                } else {
                    if(liveStreamActionListener != null) {
                        liveStreamActionListener.onVideoToggleChanged(streamUser, position,0);
                    }
                }
            }
        });


        // The audio toggle uses the same rule as the video toggle: 1 for grid types 10 and 11, 0
        // otherwise.
        binding.toggleAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //1 for audio-video and 0 for video
                if(gridType == 10 || gridType == 11 ) {
                    if(liveStreamActionListener != null) {
                        liveStreamActionListener.onAudioToggleChanged(streamUser, position,1);
                    }
                } else {
                    if(liveStreamActionListener != null) {
                        liveStreamActionListener.onAudioToggleChanged(streamUser, position,0);
                    }
                }
            }
        });

        // The cancel button, visible only when the audio/video controls are hidden, asks the
        // listener to close screen sharing for this user.
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(liveStreamActionListener != null) {
                    liveStreamActionListener.onCloseScreenSharingClicked(streamUser, position);
                }
            }
        });

       // Sizing runs after every other setup step, so its fallback of showing the user detail
       // overlay wins over the visibility chosen earlier.
       handleParticipantList(activity,streamUser,gridType,listCount);

    }


    /**
     * Replaces the item's root layout params with a size chosen from gridType, listCount, device
     * type and orientation, and then reapplies the user's audio and video flags. Any exception,
     * including a null parent where it is read, is logged and leaves the name and avatar overlay
     * visible.
     */
    private void handleParticipantList(Context activity, final StreamUser user,
                                       final int gridType, final int listCount) {
        try {
            // These grid types make each item fill the RecyclerView in both directions.
            if (gridType == 0 || gridType == 1 || gridType == 2 || gridType == 12 ||  gridType == 3 || gridType == 4 || gridType == 6 || gridType == 7 || gridType == 8 || gridType == 9) {

                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
                binding.streamLayout.setLayoutParams(params);

            } else if (gridType == 10) {
                // Grid type 10 splits the parent width among at most three tiles. For example, a
                // 1080-pixel parent with listCount 5 gives tiles 360 pixels wide. A listCount of 0
                // also takes the divide-by-three path. The height is fixed: 150sdp on tablets and
                // 110sdp on phones.
                int width = 0;
                int height = 0;

                // Split the parent width between up to three participants
                if(listCount == 1)
                    width = parent.getMeasuredWidth();

                else if(listCount == 2)
                    width = parent.getMeasuredWidth() / 2;
                else
                    width = parent.getMeasuredWidth() / 3;

                //Calculating height of recyclerview item
                if(CommonUtils.isTablet(activity))
                    height = (int) activity.getResources().getDimension(R.dimen._150sdp);
                else
                    height = (int) activity.getResources().getDimension(R.dimen._110sdp);

                // Unlike the last branch, parent is read here without a null check. A null parent
                // throws, and the outer catch then shows the overlay instead of sizing the item.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
                binding.streamLayout.setLayoutParams(params);

            } else if(gridType == 11) {

                // Grid type 11 uses fixed squares: 150sdp on tablets and in phone landscape, and
                // 110sdp in phone portrait.
                if(CommonUtils.isTablet(activity)) {

                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) activity.getResources().getDimension(R.dimen._150sdp),
                            (int) activity.getResources().getDimension(R.dimen._150sdp));
                    binding.streamLayout.setLayoutParams(params);
                } else {

                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) activity.getResources().getDimension(R.dimen._110sdp),
                                (int) activity.getResources().getDimension(R.dimen._110sdp));
                        binding.streamLayout.setLayoutParams(params);
                    } else {
                        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) activity.getResources().getDimension(R.dimen._150sdp),
                                (int) activity.getResources().getDimension(R.dimen._150sdp));
                        binding.streamLayout.setLayoutParams(params);
                    }
                }

            } else {
                // Every gridType not matched above ends here. Full width and a 150sdp height
                // remain only when parent is null. For example, with a 1080x1920 parent, listCount
                // 3 to 6 gives full width by 960, and listCount 7 or more gives 360 by 640.
                int width = RecyclerView.LayoutParams.MATCH_PARENT;
                int height = (int) activity.getResources().getDimension(R.dimen._150sdp);

                if(parent != null) {
                    if (listCount > 9) {
                        height = parent.getMeasuredHeight() / 3;
                        width = parent.getMeasuredWidth() / 3;
                    } else if (listCount <= 4) {
                        height = parent.getMeasuredHeight() / 2;
                    } else if (listCount <= 6) {
                        height = parent.getMeasuredHeight() / 2;
                    } else {
                        height = parent.getMeasuredHeight() / 3;
                        width = parent.getMeasuredWidth() / 3;
                    }
                }

                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
                binding.streamLayout.setLayoutParams(params);
            }

            // The inner try separates a stream failure from a sizing failure. Both paths end the
            // same way, with the overlay visible, so a broken stream still shows the user's name
            // and picture.
            try {
                if (user.isPublisher()) {
                    user.getPublisher().setPublishAudio(user.isAudioEnabled());
                    user.getPublisher().setPublishVideo(user.isVideoEnabled());

                    if(user.isAudioEnabled())
                    binding.toggleAudio.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_mic_white_24dp));
                    else
                    binding.toggleAudio.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_mic_white_off_24dp));
                } else {
                    user.getSubscriber().setSubscribeToAudio(user.isAudioEnabled());
                    user.getSubscriber().setSubscribeToVideo(user.isVideoEnabled());

                    if(user.isAudioEnabled())
                    binding.toggleAudio.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_speaker));
                    else
                    binding.toggleAudio.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_speaker_off));
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                binding.layoutUserDetail.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            binding.layoutUserDetail.setVisibility(View.VISIBLE);
        }
    }
}
