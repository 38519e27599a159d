/*
 * Shows one post's video as a page of a media pager. It builds an ExoPlayer for the URL in its
 * arguments and lays a thumbnail, custom play, volume, fullscreen and progress controls, and a
 * like/comment/share overlay over it. The host supplies post data as a RowItem through the public
 * setters, and each update re-renders the overlay after a short delay. User actions are forwarded
 * to the MediaFileClickCallback given to newInstance, and player state changes switch the
 * thumbnail, spinner and play icon. A handler refreshes the progress bar once a second. Playback
 * is paused in onPause and the player is released in onDestroy.
 */
package com.torsaria.common.mediaViewPager;

import static android.view.Gravity.CENTER;
import static android.view.Gravity.CENTER_VERTICAL;
import static android.view.Gravity.END;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.google.android.exoplayer2.Player.STATE_ENDED;
import static com.torsaria.utility.CommonUtils.formatNumberCount;
import static com.torsaria.utility.CommonUtils.preventMultipleClicks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.databinding.ViewPagerVideoFragmentBinding;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the player's event listener so onPlayerStateChanged can drive the controls.
 * pausePlayer, stopVideo and resetPlayer remove this listener and both resume methods add it back,
 * so state updates reach the views only after a resume.
 */
public class ViewPagerVideoFragment extends Fragment implements Player.EventListener {

    /**
     * Video URL, read from the arguments. It feeds the media item, the thumbnail request in
     * initView and the extra passed to the fullscreen activity.
     */
    private String videoPath;
    /**
     * Start offset in milliseconds from the arguments, applied with seekTo once the player has
     * been wired to the view.
     */
    private long seekPosition = 0;
    /**
     * Index of this page, read from the arguments and passed unchanged to every callback method.
     */
    private int position;

    private TrackSelector trackSelector;

    private SimpleExoPlayer player;

    private ViewPagerVideoFragmentBinding binding;

    private Context context;
    private SharedPrefsHandler prefs;

    /**
     * Kept so that toggleBottomLayout can dismiss an open menu before it fades the overlay.
     */
    private PopupMenu popup;
    /**
     * When false, initializePlayer and setVideoDetails hide the like/comment area, tag label and
     * menu, and none of the post data is rendered.
     */
    private boolean showBottomLayout;
    /**
     * When true, tapping the owner name does nothing and the menu hides the report item for
     * non-owners.
     */
    private boolean isAdminPost;
    /**
     * The callback belongs to this instance and is the listener passed to the newInstance call
     * that built it.
     */
    private ViewPagerFragmentAdapter.MediaFileClickCallback callback;
    /**
     * A single handler carries the repeating progress tick. removeCallbacksAndMessages(null) in
     * setVideoElapsed and onDestroy can then cancel every pending tick at once. It uses the looper
     * of the thread that constructs the fragment.
     */
    private final Handler elapsedHandler = new Handler();
    /**
     * Post shown by this page. It is null until the host sets it, and setVideoDetails renders
     * nothing while it is null.
     */
    private RowItem rowItem;
    /**
     * Screen tag compared case-insensitively in shouldHideLayoutViews and showPopupMenu to choose
     * which actions are shown.
     */
    private String createdFrom = "";
    private String postId = "";
    private String mediaId = "";
    /**
     * Id of the signed-in user, read from shared preferences in onCreateView. It is matched
     * against tagged user ids and the post owner id.
     */
    private String loggedInUserId = "";
    private DataSource.Factory dataSourceFactory;
    private ExtractorsFactory extractorsFactory;
    private DefaultBandwidthMeter defaultBandwidthMeter;
    private BandwidthMeter bandwidthMeter;
    private ExoTrackSelection.Factory trackSelectionFactory;
    private MediaSource mediaSource;
    private String TAG = this.getClass().getSimpleName();


    /**
     * Builds a page fragment. Every value except the listener goes into the arguments bundle and
     * is read back in onCreateView.
     */
    public static Fragment newInstance(String createdFrom, String postId, String mediaId, String videoPath, long seekPosition, int position, boolean showBottomLayout, boolean isAdminPost, ViewPagerFragmentAdapter.MediaFileClickCallback listener) {
        Fragment fragment = new ViewPagerVideoFragment();

        // This sets the callback for this page only. It is not put in the arguments bundle, so it
        // is not restored with them.
        ((ViewPagerVideoFragment) fragment).callback = listener;

        // Keys here must match the getString, getLong, getBoolean and getInt calls in onCreateView
        // exactly, or those calls return their defaults.
        Bundle args = new Bundle();
        args.putString("createdFrom", createdFrom);
        args.putString("postId", postId);
        args.putString("mediaId", mediaId);
        args.putString("videoPath", videoPath);
        args.putLong("seekPosition", seekPosition);
        args.putBoolean("showBottomLayout", showBottomLayout);
        args.putBoolean("isAdminPost", isAdminPost);
        args.putInt("position", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_pager_video_fragment, container, false);
        View rootView = binding.getRoot();
        binding.setLifecycleOwner(this);
        Bundle bundle = getArguments();

        // Copies each argument into a field. Without a bundle, the else branch gives every field a
        // fixed fallback and playback uses the fallback path as its URI.
        if (bundle != null) {
            videoPath = bundle.getString("videoPath");
            seekPosition =  bundle.getLong("seekPosition");
            position = bundle.getInt("position");
            createdFrom = bundle.getString("createdFrom");
            showBottomLayout = bundle.getBoolean("showBottomLayout");
            isAdminPost = bundle.getBoolean("isAdminPost");
            postId = bundle.getString("postId");
            mediaId = bundle.getString("mediaId");
        } else {
            videoPath = "00";
            seekPosition = 0;
            position = 0;
            createdFrom = "";
            showBottomLayout = false;
            isAdminPost = false;
            postId = "";
            mediaId = "";
        }

        // The application context is used for resources, Glide and the player, so none of them
        // holds a reference to the hosting activity.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        loggedInUserId = prefs.getUserId();

        // Hidden at first. onPlayerStateChanged shows it when playback ends and hides it again
        // when the player is ready.
        binding.ivThumbnail.setVisibility(GONE);
        // Order matters. context must be set before initView starts Glide, and the binding must
        // exist before the player is attached and the listeners are registered.
        initView();
        initializePlayer();
        setClickListeners();


        // The first render is deferred by 500 ms. If rowItem has been set by then, the overlay is
        // filled. If not, setVideoDetails returns and a later updateRowItem call does the render.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVideoDetails();
            }
        }, 500);

        return rootView;
    }

    /**
     * Only stores the item. Nothing is redrawn until setVideoDetails runs, either from the delayed
     * call in onCreateView or through updateRowItem.
     */
    public void setRowItem(RowItem rowItem) {
        this.rowItem = rowItem;
    }

    public RowItem getRowItem() {
        return rowItem;
    }

    /**
     * Adjusts the cached like count locally, then re-renders. With 5 likes, liked=true gives 6.
     * Unliking at 0 stays at 0 instead of going negative. Nothing happens while rowItem is null.
     */
    public void changeLikeStatusAtPosition(boolean liked) {

        if (rowItem != null) {
            if (liked) {
                rowItem.setLikeCount(rowItem.getLikeCount() + 1);
            } else {
                rowItem.setLikeCount(rowItem.getLikeCount() > 0 ?
                        (rowItem.getLikeCount() - 1) : 0);
            }


            rowItem.setLiked(liked);
            updateRowItem(rowItem);
        }
    }

    /**
     * A null item is ignored, so the last shown post stays on screen.
     */
    public void updateItemAtPosition(RowItem item) {

        if (item != null) {
            this.rowItem = item;
            updateRowItem(rowItem);
        }
    }


    /*
     * Update follow status at a particular position
     * **/
    public void unfollowUserAtPosition(int position) {
        if (rowItem != null) {
            rowItem.setFollowing(false);

            updateRowItem(rowItem);
        }

    }

    /**
     * Changing the screen tag changes which branch shouldHideLayoutViews takes and whether the
     * share count is built, so the overlay is redrawn.
     */
    public void updatedCreatedFrom(String value) {
        this.createdFrom = value;
        updateRowItem(rowItem);
    }

    /**
     * Stores the item and schedules setVideoDetails 100 ms later on a new handler. Several quick
     * calls each post their own render, and each render reads whatever rowItem holds at that
     * moment.
     */
    public void updateRowItem(RowItem rowItem) {
        this.rowItem = rowItem;

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVideoDetails();
            }
        }, 100);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null && player.isPlaying()) {
            binding.ivThumbnail.setVisibility(GONE);
        }
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        binding.videoView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void initView() {
        // Asks CloudinaryHelper for a 500-pixel cropped frame of the same video URL. The default
        // post drawable is shown if loading fails.
        String thumbPath = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, videoPath);
        Glide.with(context)
                .load(thumbPath)
                .apply(new RequestOptions()
                        .error(R.drawable.ic_default_post))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivThumbnail);

        // Toggles playback. A playing video is paused. Anything else, including a finished or
        // buffering video, goes to resumePlayerFromPosition, which rewinds to 0 when playback has
        // ended.
        binding.playerPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);
                if (player == null)
                    return;

                if (player.isPlaying()) {
                    isPaused = true;
                    pausePlayer();
                    binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_play));
                } else {
                    isPaused = false;
                    resumePlayerFromPosition();

                    binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_pause));
                }
            }
        });

        // The volume is only ever 0 or 1 here. Any non-zero level counts as sound on, so a tap
        // mutes it.
        binding.playerVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);
                if (player == null)
                    return;

                if (player.getVolume() == 0) {
                    player.setVolume(1);
                    binding.playerVolume.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_speaker));
                } else {
                    player.setVolume(0);
                    binding.playerVolume.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_speaker_off));
                }

            }
        });

        // Playback stops here before the fullscreen activity starts, so the two players do not
        // play at once.
        binding.playerFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);

                if (player == null)
                    return;

                stopVideo();

                Intent fullScreenIntent = new Intent(getContext(), FullscreenVideoActivity.class);
                fullScreenIntent.putExtra("video_uri", videoPath);
                // A finished video opens fullscreen from 0 instead of at its end. For example, a
                // 30 s clip that has ended sends 0, and one paused at 12 s sends 12000.
                if (player.getPlaybackState() != STATE_ENDED) {
                    fullScreenIntent.putExtra("seekPosition", player.getCurrentPosition());
                } else {
                    fullScreenIntent.putExtra("seekPosition", 0L);
                }

                startActivity(fullScreenIntent);
            }
        });

        // Only the end of a drag seeks the player. Start and move events leave playback alone
        // while the thumb is dragged.
        binding.playerProgress.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                player.seekTo(position);
                binding.playerProgress.setPosition(position);
            }
        });
    }

    /**
     * The overlay can be hidden before any post data arrives. The player itself is built only when
     * none exists, so calling this again reuses the current player.
     */
    private void initializePlayer() {
        if (context == null) {
            context = MyApplication.get();
        }


        if (!showBottomLayout) {
            binding.layoutLikeCommentAction.setVisibility(GONE);
            binding.ivTagLabel.setVisibility(GONE);
            binding.ivMenu.setVisibility(GONE);
        }

        if (player == null) {
            DefaultTrackSelector trackSelectorDef = new DefaultTrackSelector(context);

            player = new SimpleExoPlayer.Builder(context)
                    .setTrackSelector(trackSelectorDef)
                    .build();


            // The media list has one item. The mime type is set explicitly rather than inferred
            // from the URL.
            List<MediaItem> mediaItems = new ArrayList<>();
            mediaItems.add(
                    new MediaItem.Builder()
                            .setUri(Uri.parse(videoPath))
                            .setMediaMetadata(
                                    new MediaMetadata.Builder()
                                            .setTitle(getResources().getString(R.string.app_name))
                                            .build())
                            .setMimeType("video/x-unknown")
                            .build());
            // Starts at item 0 and position 0. The saved seekPosition is applied later with
            // seekTo, after the view is wired.
            player.setMediaItems(mediaItems, 0, 0);
            // playWhenReady is set before prepare, so playback starts automatically once enough
            // data has buffered.
            player.setPlayWhenReady(true);
            player.prepare();
            player.addListener(this);

            // View wiring and the initial seek are wrapped so that an exception is logged and the
            // fragment still shows its view.
            try {
                binding.videoView.setUseController(false);
                binding.videoView.setPlayer(player);
                binding.videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                player.seekTo(seekPosition);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * Renders the overlay from rowItem. It does nothing until both rowItem and the binding exist,
     * and it always ends by re-registering listeners and restarting the progress tick.
     */
    public void setVideoDetails() {
        if (rowItem != null && binding != null) {

            if (showBottomLayout) {

                binding.layoutLikeCommentAction.setVisibility(VISIBLE);
                binding.ivTagLabel.setVisibility(VISIBLE);
                binding.ivMenu.setVisibility(VISIBLE);

                // A caption of only whitespace counts as empty and hides the caption view.
                if (rowItem.getCaption().trim().length() > 0) {
                    binding.txtCaption.setVisibility(VISIBLE);
                    binding.txtCaption.setText(CommonUtils.capitalizeString(rowItem.getCaption()));
                } else {
                    binding.txtCaption.setVisibility(GONE);
                }
                //Display like count
                String likes = formatNumberCount(rowItem.getLikeCount());
                binding.txtLikeCount.setText(likes);


                //Display Comment count
                StringBuilder totalCounts = new StringBuilder();
                try {
                    // The plural label is used only for counts above one. Zero and one both take
                    // the singular string.
                    String comment = rowItem.getCommentCount() > 1 ? context.getResources().getString(R.string.comments) : context.getResources().getString(R.string.comment);
                    totalCounts.append(formatNumberCount(rowItem.getCommentCount()))
                            .append(" ")
                            .append(comment);
                    binding.txtTotalCounts.setText(totalCounts);

                    if (!createdFrom.equalsIgnoreCase("ScrapbookFragment")) {
                        //Display Share count
                        totalCounts = new StringBuilder();
                        String share = rowItem.getShareCount() > 1 ? context.getResources().getString(R.string.shares) : context.getResources().getString(R.string.share);

                        // The share text starts with " • " because it sits next to the comment
                        // count. For example, 12 shares gives " • 12" followed by the plural
                        // label.
                        totalCounts.append(" • ")
                                .append(formatNumberCount(rowItem.getShareCount()))
                                .append(" ")
                                .append(share);

                        binding.txtTotalShareCounts.setVisibility(VISIBLE);
                        binding.txtTotalShareCounts.setText(totalCounts);
                    }

                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                if (rowItem.isLiked()) {
                    binding.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_filled));
                } else {
                    binding.ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
                }

                // Owners see the tag label. Tagged users get GONE, which removes the label from
                // the layout. Everyone else gets INVISIBLE, which keeps its space. The menu is
                // visible in all three cases.
                if (rowItem.isMediaOwner()) {
                    binding.ivTagLabel.setVisibility(VISIBLE);
                    binding.ivMenu.setVisibility(VISIBLE);
                } else if (rowItem.getTaggedUsersIds() != null) {
                    if (rowItem.getTaggedUsersIds().containsKey(loggedInUserId)) {
                        binding.ivTagLabel.setVisibility(GONE);
                        binding.ivMenu.setVisibility(VISIBLE);
                    } else {
                        binding.ivTagLabel.setVisibility(View.INVISIBLE);
                        binding.ivMenu.setVisibility(VISIBLE);
                    }
                } else {
                    binding.ivTagLabel.setVisibility(View.INVISIBLE);
                    binding.ivMenu.setVisibility(VISIBLE);
                }

                // Tagged-user views are reset first, so a re-render for a post with fewer tags
                // does not leave stale names on screen.
                binding.txtTaggedUserWith.setVisibility(GONE);
                binding.txtTaggedUser1.setVisibility(GONE);
                binding.txtTaggedUserAnd.setVisibility(GONE);
                binding.txtTaggedUserOthers.setVisibility(GONE);


                //Update username
                binding.txtPostOwner.setText(CommonUtils.capitalizeString(rowItem.getPostOwnerName()));

                // The owner row is shown only when the trimmed owner name is non-empty.
                if (rowItem.getPostOwnerName().trim().length() > 0) {
                    binding.layoutSharedUsers.setVisibility(VISIBLE);
                    binding.txtPostOwner.setVisibility(VISIBLE);
                    binding.txtTaggedUserWith.setVisibility(GONE);
                }

                // Advertisements show the sponsored label in place of a date. Other posts convert
                // their GMT timestamp into a local day-month part and an hours:minutes part,
                // joined by the "at" string.
                if (!rowItem.isAdvertisement()) {
                    if (rowItem.getPostDate().trim().length() > 0) {
                        binding.txtPostDateTime.setVisibility(VISIBLE);
                        String localDate = CommonUtils.convertGMTtoLocalDate(rowItem.getPostDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM");
                        String localTime = CommonUtils.convertGMTtoLocalDate(rowItem.getPostDate(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm");
                        binding.txtPostDateTime.setText(localDate + " " + context.getResources().getString(R.string.at) + " " + localTime);
                    } else {
                        binding.txtPostDateTime.setVisibility(GONE);
                    }
                } else {
                    binding.txtPostDateTime.setText(context.getResources().getString(R.string.sponsored));
                }

                // Only the first tagged user is named. With 3 tagged users the first name is shown
                // and the others text reads "2" followed by the Other string.
                if (rowItem.getTaggedUsers() != null && rowItem.getTaggedUsers().size() > 0) {
                    /*
                     * If the number of tagged user(s) is equal to one, display as
                     * [USERNAME]  with
                     *
                     * If there is another user(s) apart from the first tagged user, display
                     * [OTHERNUMBER] other(s)
                     * **/

                    binding.layoutSharedUsers.setVisibility(VISIBLE);

                    binding.txtTaggedUser1.setVisibility(GONE);
                    binding.txtTaggedUserAnd.setVisibility(GONE);
                    binding.txtTaggedUserOthers.setVisibility(GONE);


                    binding.txtTaggedUserWith.setVisibility(VISIBLE);

                    if (rowItem.getTaggedUsers().size() == 1) {
                        binding.txtTaggedUser1.setVisibility(VISIBLE);

                        binding.txtTaggedUserAnd.setVisibility(GONE);
                        binding.txtTaggedUserOthers.setVisibility(GONE);

                        String username = rowItem.getTaggedUsers().get(0).getFirstName() + " " + rowItem.getTaggedUsers().get(0).getLastName();
                        binding.txtTaggedUser1.setText(CommonUtils.capitalizeString(username));


                    } else if (rowItem.getTaggedUsers().size() > 1) {
                        binding.txtTaggedUser1.setVisibility(VISIBLE);

                        binding.txtTaggedUserAnd.setVisibility(VISIBLE);
                        binding.txtTaggedUserOthers.setVisibility(VISIBLE);

                        String username = rowItem.getTaggedUsers().get(0).getFirstName() + " " + rowItem.getTaggedUsers().get(0).getLastName();
                        binding.txtTaggedUser1.setText(CommonUtils.capitalizeString(username));

                        //Count of tagged users besides the first one
                        binding.txtTaggedUserOthers.setText((rowItem.getTaggedUsers().size() - 1) + " " + context.getResources().getString(R.string.Other));
                    }
                }


                /*
                 * Set the visibility of items in the Bottom post action container.
                 * */
                if (rowItem.getPostVisibility().equalsIgnoreCase("3")) {
                    //Hide the share button for private groups
                    if (rowItem.isPrivateGroup()) {
                        // Applies only when the visibility value is "3". A private group loses the
                        // share button, and shouldHideLayoutViews below can override this again.
                        binding.layoutShareButton.setVisibility(GONE);
                    } else {
                        binding.layoutShareButton.setVisibility(VISIBLE);
                    }
                }

                // Runs after the generic visibility rules, so its per-screen choices decide the
                // final state of the share and comment views.
                shouldHideLayoutViews(createdFrom, rowItem, loggedInUserId);
            }
            else {
                binding.layoutLikeCommentAction.setVisibility(GONE);
                binding.ivTagLabel.setVisibility(GONE);
                binding.ivMenu.setVisibility(GONE);
            }

            // Listeners are re-registered on every render, each replacing the earlier one. The
            // progress tick is cancelled and restarted.
            setClickListeners();
            setVideoElapsed();
        }
    }

    /**
     * Wires every tappable view. Each handler reads the rowItem field when the tap happens, so a
     * later updateRowItem is seen without re-registering. Most actions call stopVideo before
     * invoking the callback.
     */
    private void setClickListeners() {

        // Taps on the video, the thumbnail and the overlay container all fade the overlay and tell
        // the host through onMediaHideLayoutClick.
        binding.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBottomLayout();
                //Notify the host that the layout was toggled
                if (callback != null) {
                    callback.onMediaHideLayoutClick(rowItem, position);
                }

            }
        });

        binding.ivThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBottomLayout();
                //Notify the host that the layout was toggled
                if (callback != null) {
                    callback.onMediaHideLayoutClick(rowItem, position);
                }

            }
        });

        binding.layoutLikeCommentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBottomLayout();
                //Notify the host that the layout was toggled
                if (callback != null) {
                    callback.onMediaHideLayoutClick(rowItem, position);
                }
            }
        });

        binding.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);
                //Callback to like post
                if (callback != null) {
                    callback.onMediaLikeClick(rowItem, position);
                }
            }
        });


        // The last argument separates this button (false) from the comment-count text below (true)
        // on the same callback.
        binding.layoutCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);

                stopVideo();
                //Callback to view comments on post
                if (callback != null) {
                    callback.onMediaCommentClick(rowItem, position, false);
                }
            }
        });

        binding.layoutShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);

                stopVideo();
                //Callback to share on post
                if (callback != null) {
                    callback.onMediaShareClick(rowItem, position);
                }
            }
        });

        //Display list of people who liked a post
        binding.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);

                stopVideo();
                //Callback to display list of users who liked a post
                if (callback != null) {
                    callback.onMediaLikeShareListClick(rowItem, position, true);
                }
            }
        });

        binding.txtTotalCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);

                stopVideo();
                //Callback to view comments on post
                if (callback != null) {
                    callback.onMediaCommentClick(rowItem, position, true);
                }
            }
        });

        binding.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);

                stopVideo();
                //Callback to display list of users who shared a post
                if (callback != null) {
                    callback.onMediaLikeShareListClick(rowItem, position, false);
                }
            }
        });

        //Display list of people who shared a post
        binding.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);

                stopVideo();
                //Callback to display list of users who shared a post
                if (callback != null) {
                    callback.onMediaLikeShareListClick(rowItem, position, false);
                }
            }
        });


        // Tag label taps are only passed on. The host decides what the tag action does.
        binding.ivTagLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);

                //Callback for the tag label
                if (callback != null) {
                    callback.onMediaTagLayoutClick(rowItem, position);
                }
            }
        });


        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);

                showPopupMenu(v);
            }
        });

        //Navigate user to profile page after clicking
        binding.txtPostOwner.setOnClickListener(new View.OnClickListener() {
            // Ignored for admin posts, advertisements and posts with a null or blank owner id.
            // Otherwise playback stops and a profile screen opens.
            @Override
            public void onClick(View v) {
                if (!isAdminPost) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    preventMultipleClicks(v);

                    if (!rowItem.isAdvertisement()) {
                        if (rowItem.getPostOwnerId() != null && rowItem.getPostOwnerId().trim().length() > 0) {
                            stopVideo();
                            onPostUserProfileClick(rowItem.getPostOwnerId());
                        }
                    }
                }
            }
        });

        //Navigate user to profile page after clicking
        binding.txtTaggedUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);

                // Opens the profile of the first tagged user, who is the one named in
                // txtTaggedUser1.
                if (rowItem.getTaggedUsers() != null && rowItem.getTaggedUsers().size() > 0) {
                    stopVideo();
                    onPostUserProfileClick(rowItem.getTaggedUsers().get(0).getId());
                }
            }
        });


        // Tapping the "others" count asks the host to list all tagged users.
        binding.txtTaggedUserOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                preventMultipleClicks(v);

                //Callback to show the list of tagged users
                stopVideo();
                if (callback != null) {

                    callback.onShowTaggedUsersClick(rowItem, position);
                }
            }
        });
    }

    /**
     * Final per-screen visibility rules, chosen by a case-insensitive match on createdFrom. An
     * unmatched or empty tag takes the last branch, which shows counts and buttons except sharing
     * for private groups.
     */
    private void shouldHideLayoutViews(String createdFrom, RowItem rowItem, String loggedInUserId) {

        if (createdFrom.equalsIgnoreCase("FeedPostCommentsFragment")) {

            if (rowItem.getPostVisibility().equalsIgnoreCase("3")) {
                binding.layoutShareButton.setVisibility(VISIBLE);
                binding.txtTotalShareCounts.setVisibility(VISIBLE);

                /*
                 * Hide the share button and share count for private groups,
                 * show them otherwise.
                 * **/
                if (rowItem.isPrivateGroup()) {
                    binding.txtTotalShareCounts.setVisibility(GONE);
                    binding.layoutShareButton.setVisibility(GONE);

                    // With sharing hidden, the comments button moves to the end edge so no gap is
                    // left. When sharing is shown it is centred.
                    binding.layoutCommentsButton.setGravity(END | CENTER_VERTICAL);
                } else {
                    binding.txtTotalShareCounts.setVisibility(VISIBLE);
                    binding.layoutShareButton.setVisibility(VISIBLE);

                    binding.layoutCommentsButton.setGravity(CENTER);
                }
            }

            binding.layoutCommentsButton.setVisibility(VISIBLE);
        } else if (createdFrom.equalsIgnoreCase("ViewGroupFragment")) {
            //CreatedFrom ViewGroupFragment
            binding.layoutShareButton.setVisibility(VISIBLE);
            binding.txtTotalShareCounts.setVisibility(VISIBLE);
            binding.layoutCommentsButton.setGravity(END | CENTER_VERTICAL);
        } else if (createdFrom.equalsIgnoreCase("ScrapbookFragment")) {
            //CreatedFrom ScrapbookFragment
            binding.txtTotalShareCounts.setVisibility(GONE);
            binding.layoutShareButton.setVisibility(GONE);
            binding.layoutCommentsButton.setGravity(END | CENTER_VERTICAL);
        } else if (createdFrom.equalsIgnoreCase("FeedPostShareFragment")) {

            //CreatedFrom FeedPostShareFragment
            binding.layoutPostActions.setVisibility(GONE);
            binding.ivMenu.setVisibility(GONE);
            if (!rowItem.getPostVisibility().equalsIgnoreCase("3")) {
                binding.txtTotalShareCounts.setVisibility(VISIBLE);
            } else {
                binding.txtTotalShareCounts.setVisibility(GONE);
            }
        } else if (createdFrom.equalsIgnoreCase("Admin")) {
            // Admin entries hide the counts and make the comment and share buttons INVISIBLE,
            // which keeps the row's spacing.
            binding.txtTotalCounts.setVisibility(GONE);
            binding.txtTotalShareCounts.setVisibility(GONE);

            binding.layoutCommentsButton.setVisibility(INVISIBLE);
            binding.layoutShareButton.setVisibility(INVISIBLE);
            binding.txtTotalShareCounts.setVisibility(GONE);


            binding.ivTagLabel.setVisibility(GONE);
            binding.ivMenu.setVisibility(VISIBLE);
        } else if (createdFrom.equalsIgnoreCase("WelcomePost")) {
            binding.ivTagLabel.setVisibility(GONE);
            binding.ivMenu.setVisibility(VISIBLE);
            binding.layoutLikeCommentAction.setVisibility(GONE);
        } else {
            binding.txtTotalCounts.setVisibility(VISIBLE);
            binding.txtTotalShareCounts.setVisibility(VISIBLE);

            binding.layoutCommentsButton.setVisibility(VISIBLE);
            binding.layoutShareButton.setVisibility(VISIBLE);
            binding.txtTotalShareCounts.setVisibility(VISIBLE);

            /*
             * Hide the share button and share count for private groups,
             * show them otherwise.
             * **/
            if (rowItem.isPrivateGroup()) {
                binding.txtTotalShareCounts.setVisibility(GONE);
                binding.layoutShareButton.setVisibility(GONE);

                binding.layoutCommentsButton.setGravity(END | CENTER_VERTICAL);
            } else {
                binding.txtTotalShareCounts.setVisibility(VISIBLE);
                binding.layoutShareButton.setVisibility(VISIBLE);

                binding.layoutCommentsButton.setGravity(CENTER);
            }
        }


    }

    /**
     * Fades the overlay container over 100 ms after a 100 ms delay. Only an alpha of exactly 1
     * fades out. Any other value, including a fade-out that is still running (for example at 0.4),
     * fades back in. Pending animations are cancelled first so two fades never run at once.
     */
    private void toggleBottomLayout() {
        if (binding == null) {
            return;
        }

        if (popup != null) {
            popup.dismiss();
        }
        if (binding.layoutLikeCommentContainer.getAlpha() == 1f) {
            binding.layoutLikeCommentContainer.animate().cancel();
            binding.layoutLikeCommentContainer.animate().alpha(0f).setDuration(100).setStartDelay(100);
        } else {
            binding.layoutLikeCommentContainer.animate().cancel();
            binding.layoutLikeCommentContainer.animate().alpha(1f).setDuration(100).setStartDelay(100);
        }
    }

    /**
     * Builds the post menu on each tap. Hide and report start visible and the other items hidden,
     * then the owner and relationship checks adjust them.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.feed_post_menu, menu);

        menu.findItem(R.id.action_hide).setVisible(true);
        menu.findItem(R.id.action_report).setVisible(true);
        menu.findItem(R.id.action_untag).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_unfollow).setVisible(false);

        // Owners, whether by the media-owner flag or by a matching owner id, get delete instead of
        // hide and report.
        if (rowItem.isMediaOwner() || rowItem.getPostOwnerId().equalsIgnoreCase(loggedInUserId)) {
            menu.findItem(R.id.action_hide).setVisible(false);
            menu.findItem(R.id.action_report).setVisible(false);
            menu.findItem(R.id.action_delete).setVisible(true);
        } else {
            if (rowItem.getTaggedUsersIds() != null) {
                if (rowItem.getTaggedUsersIds().containsKey(loggedInUserId)) {
                    menu.findItem(R.id.action_untag).setVisible(true);
                }
            }

            //Check if the user is following
            if (rowItem.isFollowing()) {
                menu.findItem(R.id.action_unfollow).setVisible(true);
            }

            // Report is hidden for admin and welcome screens and for admin posts, but only for
            // non-owners, because owners never see it.
            if (createdFrom.equalsIgnoreCase("Admin") || createdFrom.equalsIgnoreCase("WelcomePost") || isAdminPost) {
                menu.findItem(R.id.action_report).setVisible(false);
            }
        }


        // menu item click listener
        popup.setOnMenuItemClickListener(new ViewPagerVideoFragment.MyMenuItemClickListener(rowItem, position, callback));

        // show menu
        popup.show();
    }

    private void buildMediaSource(Uri mUri) {
        DefaultBandwidthMeter meter = new DefaultBandwidthMeter();
        new DefaultDataSourceFactory(context, Util.getUserAgent(context, getString(R.string.app_name)), meter);
        player.setPlayWhenReady(true);
        player.addListener(this);
    }

    /**
     * After releasePlayer the player is null, so it is rebuilt from videoPath and then resumed.
     * With no view yet, nothing happens.
     */
    public void recreatePlayer() {
        if (player != null) {
            resumePlayer();
        } else if ( binding != null ) {
            initializePlayer();

            resumePlayer();
        }
    }

    /**
     * Acts only while the video is actually playing. The listener is detached so later state
     * changes stop updating the controls, and the icon switches to play.
     */
    public void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.removeListener(this);
            player.setPlayWhenReady(false);
            if (binding != null && context != null) {
                binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_play));
            }
        }
    }

    /**
     * Removing before adding keeps the listener from being registered twice. A video that has
     * ended is rewound to 0 before it plays again. Playback is requested only while the binding
     * and context exist.
     */
    public void resumePlayerFromPosition() {
        if (player != null) {
            player.removeListener(this);
            player.addListener(this);

            if (binding != null && context != null) {
                binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_pause));
                binding.ivThumbnail.setVisibility(GONE);
                if (player.getPlaybackState() == STATE_ENDED) {
                    player.seekTo(0);
                }
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Same steps as resumePlayerFromPosition: one listener, rewind after the end, thumbnail hidden
     * and pause icon shown.
     */
    public void resumePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.addListener(this);

            if (binding != null && context != null) {
                binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_pause));
                binding.ivThumbnail.setVisibility(GONE);
                if (player.getPlaybackState() == STATE_ENDED) {
                    player.seekTo(0);
                }
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Unlike pausePlayer, this acts in every state, including buffering, and always resets the
     * icon to play.
     */
    private void stopVideo() {
        if (player != null) {
            player.removeListener(this);
            player.setPlayWhenReady(false);
        }

        if (binding != null && context != null) {
            binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_play));
        }
    }

    /**
     * Stops and rewinds to 0 without releasing, so a later resume plays from the start. The icon
     * is left unchanged.
     */
    public void resetPlayer() {
        if (player != null) {
            player.removeListener(this);
            player.setPlayWhenReady(false);
            player.seekTo(0);
        }
    }

    /**
     * Setting the field to null is what lets recreatePlayer and initializePlayer build a fresh
     * player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only restores the context. Playback does not restart here, and the host has to call a
        // resume method.
        if (context == null) {
            context = MyApplication.get();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops audio and video through pausePlayer.
        pausePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress runnable reposts itself every second, so it is cancelled before the player
        // is released. Otherwise it would keep running after the fragment is gone.
        elapsedHandler.removeCallbacksAndMessages(null);
        releasePlayer();
    }

    /**
     * Set by the play button to record whether the user last paused or resumed.
     */
    private boolean isPaused = false;

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the spinner and the buffered mark. An ended video shows the thumbnail
        // and play icon. Ready hides the thumbnail and spinner and fills the position, duration
        // and time-bar length. Other states change nothing.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if ( binding != null && context != null ) {
                    binding.progressBar.setVisibility(VISIBLE);
                }


                if (player != null && binding != null) {
                    binding.playerProgress.setBufferedPosition(player.getBufferedPosition());
                }
                break;
            case Player.STATE_ENDED:
                if ( binding != null && context != null ) {
                    binding.ivThumbnail.setVisibility(VISIBLE);
                    binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_play));
                    // Shows the final position, so the elapsed text matches the duration once
                    // playback ends.
                    binding.playerPosition.setText("" + CommonUtils.getVideoDuration(player.getCurrentPosition()));
                }
                break;

            case Player.STATE_READY:             // The player is able to immediately play from its current position.
                if ( binding != null && context != null ) {
                    binding.ivThumbnail.setVisibility(GONE);
                    binding.progressBar.setVisibility(GONE);
                    binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_pause));

                    if (player != null) {
                        binding.playerPosition.setText("" + CommonUtils.getVideoDuration(player.getCurrentPosition()));
                        // The time bar needs the duration before setPosition and
                        // setBufferedPosition mean anything. It is set each time the ready state
                        // is reached.
                        binding.playerProgress.setDuration(player.getDuration());
                        binding.playerDuration.setText("" + CommonUtils.getVideoDuration(player.getDuration()));
                    }
                }

                break;
            default:
                // Ignore states.
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    /**
     * Cancels any earlier tick, then starts one at once and reschedules it every 1000 ms. Each
     * tick updates the time bar, the buffered mark and the elapsed text only while the video is
     * playing. It keeps rescheduling while paused, so updates resume as soon as playback does.
     */
    private void setVideoElapsed() {
        try {
            elapsedHandler.removeCallbacksAndMessages(null);
            elapsedHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (player != null && player.isPlaying()) {

                        binding.playerProgress.setPosition(player.getCurrentPosition());

                        //Update video buffer position
                        binding.playerProgress.setBufferedPosition(player.getBufferedPosition());

                        binding.playerPosition.setText("" + CommonUtils.getVideoDuration(player.getCurrentPosition()));
                    }
                    elapsedHandler.postDelayed(this, 1000);
                }
            }, 0);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Adds the profile screen on top of this one inside the activity's container and puts it on
     * the back stack under its class name, so back returns here. Any exception, such as a detached
     * fragment, is logged.
     */
    private void onPostUserProfileClick(String id) {
        try {
            Fragment f1 = ProfileFragment.newInstance(id, "");
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, f1).addToBackStack(f1.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        /**
         * A snapshot of the data taken when the menu opened.
         */
        int position;
        RowItem rowItem;
        ViewPagerFragmentAdapter.MediaFileClickCallback callback;


        public MyMenuItemClickListener(RowItem rowItem, int position, ViewPagerFragmentAdapter.MediaFileClickCallback callback) {
            this.rowItem = rowItem;
            this.position = position;
            this.callback = callback;
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Report and hide go to the same callback, told apart by the boolean: true means
            // report and false means hide. Each handled item returns true to consume the click.
            switch (menuItem.getItemId()) {

                case R.id.action_report:
                    //Callback to report post
                    if (callback != null) {
                        callback.onMediaReportPostClick(rowItem, position, true);
                    }
                    return true;

                case R.id.action_hide:
                    //Callback to hide post
                    if (callback != null) {
                        callback.onMediaReportPostClick(rowItem, position, false);
                    }
                    return true;

                case R.id.action_unfollow:
                    //Callback to unfollow
                    if (callback != null) {
                        callback.onMediaUnfollowClick(rowItem, position);
                    }
                    return true;

                case R.id.action_untag:
                    //Callback to untag
                    if (callback != null) {
                        callback.onMediaUntagClick(rowItem, position);
                    }
                    return true;

                case R.id.action_delete:
                    //Callback to delete post
                    if (callback != null) {
                        callback.onMediaDeleteClick(rowItem, position);
                    }
                    return true;

                default:
            }
            // Unknown item ids return false, so the click is left for default handling.
            return false;
        }
    }
}
