/*
 * A full-screen fragment that plays one video with ExoPlayer and, when showBottomLayout is set,
 * overlays the media's post details (caption, owner, tagged users, like, comment and share counts)
 * with actions for liking, commenting, sharing, tagging, reporting, hiding, deleting and
 * unfollowing. onCreateView reads the Bundle from newInstance, builds the player, wires the custom
 * controls and action buttons, sets up the tagging list, and then requests the post detail. When
 * the detail arrives through LiveData, the first media file becomes rowItem, updateVideoDetail
 * renders it, the thumbnail loads, the position ticker starts, and the taggable member list is
 * fetched. Most handlers read and replace the shared rowItem and selectedIdsMap, and a static
 * MediaPostUpdateCallback forwards counter changes and dismissal to the screen that opened this
 * one. Child screens are added on top of R.id.container, and the player is paused before each is
 * shown.
 */
package com.torsaria.feedPostView.postMediaCommentView;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.common.FullScreenMediaViewFragment;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.common.adapters.MultiSelectTaggingUserAdapter;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.VideoPlayerFragmentBinding;
import com.torsaria.feedPostView.FeedMediaActionViewModel;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.likedByUsersView.LikedUsersFragment;
import com.torsaria.feedPostView.postMediaCommentView.likeShareTaggedUserList.LikedSharedTaggedUsersFragment;
import com.torsaria.feedPostView.postShareView.FeedPostShareFragment;
import com.torsaria.feedPostView.reportAbuseView.ReportAbuseFragment;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.customViews.ExoPlayerViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the Player.EventListener that initializePlayer registers, so onPlayerStateChanged
 * receives playback states. It also serves as the click callback for the tagging adapter
 * (onMultiSelectItemClick) and as the FeedPostMediaUpdateCallback handed to the single-media
 * comments fragment, which reports edits back through onPostMediaUpdated.
 */
public class PlayVideoFragment extends Fragment implements Player.EventListener, NotificationsViewHolder.MultiSelectTaggingViewCallback,
        FeedPostMediaUpdateCallback {

    /**
     * The media item currently shown. It stays null until postDetailLiveData or postLikedLiveData
     * emits, which is why the action handlers check it first. It is replaced by the detail
     * observer, the like observer, both untag callbacks and onPostMediaUpdated.
     */
    private RowItem rowItem;
    /**
     * Built once by initializePlayer and set back to null by releasePlayer in onDestroy. Most
     * handlers return early or skip the call while it is null.
     */
    private SimpleExoPlayer player;
    /**
     * Start offset in milliseconds taken from the arguments and applied with seekTo before
     * playback begins; 0 starts at the beginning.
     */
    private long seekPosition = 0;
    private VideoPlayerFragmentBinding binding;
    /**
     * Debounce timer for the member search box. Each keystroke cancels it, and afterTextChanged
     * replaces it with a new Timer, because a cancelled java.util.Timer cannot schedule further
     * tasks.
     */
    private Timer timer = new Timer();
    private MultiSelectTaggingUserAdapter taggingUserAdapter;
    /**
     * Full candidate list for tagging, replaced whenever a member list arrives from the view
     * model; filterList always searches this list.
     */
    private List<GroupUser> userList = new ArrayList<>();
    /**
     * The list instance given to the tagging adapter. The code only clears and refills it in place
     * and then calls notifyDataSetChanged, so the adapter and this field keep referring to the
     * same object.
     */
    private List<GroupUser> filteredUserList = new ArrayList<>();

    /**
     * User ids selected in the tagging card, used as a set with each id stored as both key and
     * value. resetSelectedItems fills it from the media's current tags, onMultiSelectItemClick
     * toggles entries, the Done button joins the keys, and a successful tag or untag call clears
     * it.
     */
    private HashMap<String, String> selectedIdsMap = new HashMap<>();

    /**
     * Despite the field names, this holds FeedPostActionViewModel, which serves post detail, like,
     * hide, delete and follow requests; the next field holds FeedMediaActionViewModel, which
     * serves tagging, untagging and member-list requests.
     */
    private FeedPostActionViewModel feedPostViewModel;
    private FeedMediaActionViewModel feedPostActionViewModel;

    /**
     * The most recently shown overflow menu, kept so that toggleBottomLayout can dismiss it when
     * the overlay is toggled.
     */
    private PopupMenu popup;
    private SharedPrefsHandler prefs;

    /**
     * When false, updateVideoDetail only hides the action container and setupTagging never creates
     * the adapter.
     */
    private boolean showBottomLayout;

    private BandwidthMeter bandwidthMeter;
    private DefaultBandwidthMeter defaultBandwidthMeter;

    private MediaSource mediaSource;
    private ExtractorsFactory extractorsFactory;
    private DataSource.Factory dataSourceFactory;
    private TrackSelector trackSelector;
    private ExoTrackSelection.Factory trackSelectionFactory;
    private String videoPath;
    /**
     * The simple class name, passed as the createdFrom value to the popup menu and to most child
     * fragments so they can tell who opened them.
     */
    private String TAG = getClass().getSimpleName();
    private static VideoPlayerClickListeners listener;

    /**
     * Names the screen that opened this fragment. shouldHideLayoutViews and the share-count check
     * compare it case-insensitively against fixed screen names to pick a layout variant.
     */
    private String createdFrom = "";
    private String postId = "";
    private String mediaId = "";
    /**
     * Wait in milliseconds after the last keystroke before the member search runs.
     */
    private final long DELAY = 1000; // in ms

    /**
     * Static, so it is shared by every instance, and each newInstance call overwrites it. The
     * counters, report and dismiss events of whichever instance is alive go to the callback
     * supplied most recently.
     */
    private static FullScreenMediaViewFragment.MediaPostUpdateCallback mediaPostUpdateCallback;

    /**
     * Bound to the main looper, so the elapsed-time runnable updates views on the UI thread.
     * onDestroy clears it so the repeating task stops.
     */
    private final Handler elapsedHandler = new Handler(Looper.getMainLooper());

    /**
     * Puts every argument except the callback into a Bundle, so a fragment recreated by the system
     * gets the same path, ids, position and flags back. The callback goes into the static field
     * instead, so a recreated fragment reports to whatever callback was set last.
     */
    public static Fragment newInstance(String createdFrom, String id, String mediaId, String videoPath, long seekPosition,
                                       boolean showBottomLayout, FullScreenMediaViewFragment.MediaPostUpdateCallback callback) {
        PlayVideoFragment fragment = new PlayVideoFragment();
        mediaPostUpdateCallback = callback;
        Bundle args = new Bundle();
        args.putString("createdFrom", createdFrom);
        args.putString("postId", id);
        args.putString("mediaId", mediaId);
        args.putString("videoPath", videoPath);
        args.putLong("seekPosition", seekPosition);
        args.putBoolean("showBottomLayout", showBottomLayout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root.
        // setLifecycleOwner lets LiveData bound in the layout follow this fragment's lifecycle.
        binding = DataBindingUtil.inflate(inflater, R.layout.video_player_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        // Without arguments, every field falls back to a fixed default, including an empty postId,
        // so getPostDetails still runs and requests an empty id.
        if (getArguments() != null) {
            videoPath = getArguments().getString("videoPath");
            seekPosition = getArguments().getLong("seekPosition");
            createdFrom = getArguments().getString("createdFrom");
            showBottomLayout = getArguments().getBoolean("showBottomLayout");
            postId = getArguments().getString("postId");
            mediaId = getArguments().getString("mediaId");
        } else {
            videoPath = "00";
            seekPosition = 0;
            createdFrom = "";
            showBottomLayout = false;
            postId = "";
            mediaId = "";
        }

        // Supplies the logged-in user id used by the tag-label, menu and layout visibility rules.
        prefs = new SharedPrefsHandler(getActivity());
        // ViewModelProviders.of(this) scopes both view models to this fragment, so each instance
        // observes its own LiveData rather than one shared with the host activity.
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedMediaActionViewModel.class);
        feedPostViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);

        //Enable screen orientation change factor
        if (getActivity() instanceof MainActivity) {
            // Lets the device rotate freely while the video is shown; onDestroy locks phones back
            // to portrait.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        //Hide thumbnail until playback ends
        binding.ivThumbnail.setVisibility(View.GONE);

        //Show and play video url
        initializePlayer();

        //Set click listeners for player and post actions
        setClickListeners();

        //Set up tagging list adapter
        setupTagging();

        //To get post details from service
        getPostDetails();

        // setupTagging runs before getPostDetails, so when showBottomLayout is true the adapter
        // already exists before a member list can arrive and call notifyDataSetChanged on it.
        return view;
    }

    /**
     * Runs when the host handles a configuration change itself instead of being recreated. It
     * re-requests sensor orientation and keeps the thumbnail hidden if the video is still playing
     * after rotation.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //Enable screen orientation change factor
        if (getActivity() instanceof MainActivity) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        if (player != null && player.isPlaying()) {
            binding.ivThumbnail.setVisibility(View.GONE);
        }
    }

    private void hideSystemUi() {
        binding.videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The null check means only the first call builds a player; the click and scrub listeners
     * below are set on every call. The single MediaItem uses the app name as its title and leaves
     * the MIME type unknown. setMediaItems starts at item 0, position 0, and the explicit seek
     * afterwards moves to the requested offset.
     */
    private void initializePlayer() {
        if (player == null) {
            bandwidthMeter = new DefaultBandwidthMeter();
            extractorsFactory = new DefaultExtractorsFactory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(getActivity());
            player = new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(trackSelector).build();
            List<MediaItem> mediaItemList = new ArrayList<>();
            mediaItemList.add(new MediaItem.Builder().setUri(Uri.parse(videoPath)).setMediaMetadata(
                    new MediaMetadata.Builder().setTitle(getResources().getString(R.string.app_name)).build()
            ).setMimeType(MimeTypes.VIDEO_UNKNOWN).build());
            player.setMediaItems(mediaItemList, 0, 0);
            // prepare starts loading the media, and addListener registers this fragment for the
            // state changes handled in onPlayerStateChanged.
            player.prepare();
            player.addListener(this);
            // Turns off ExoPlayer's built-in controller; the layout's own playerPlay,
            // playerVolume, playerFullscreen and playerProgress views drive the player instead.
            binding.videoView.setUseController(false);
            binding.videoView.setPlayer(player);
            try {
                // A failed seek is only logged and playback continues from 0. For example, a
                // seekPosition of 15000 starts the video 15 seconds in.
                player.seekTo(seekPosition);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
            // Playback starts automatically once enough is buffered, at which point
            // onPlayerStateChanged sees STATE_READY and fills in the duration views.
            player.setPlayWhenReady(true);
            LogUtil.v("playing state : " + player.getPlaybackState());
        }

        // Play/pause toggle for the custom controller. pausePlayer and resumePlayer already swap
        // the icon; resumePlayer also rewinds to 0 when playback has ended, so tapping play after
        // the end replays the video.
        binding.playerPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (player == null) {
                    return;
                }

                if (player.isPlaying()) {
                    pausePlayer();
                    binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_play));
                } else {
                    resumePlayer();
                    binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_pause));
                }
            }
        });

        // Mute toggle. Only 0f and 1f are ever set here and the player starts at full volume, so
        // the exact comparison with 0 is enough. The first tap goes from 1 to 0 and shows the
        // speaker-off icon; the next tap restores 1.
        binding.playerVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (player == null) {
                    return;
                }

                if (player.getVolume() == 0) {
                    player.setVolume(1f);
                    binding.playerVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_speaker));
                } else {
                    player.setVolume(0f);
                    binding.playerVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_speaker_off));
                }
            }
        });

        // Pauses this player and hands the same path to FullscreenVideoActivity with the current
        // position as a long. For example, paused at 42000 ms the extra is 42000; after the video
        // has ended it is 0L, so full screen starts from the beginning.
        binding.playerFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                if (player == null) {
                    return;
                }

                stopVideo();
                Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                intent.putExtra("video_uri", videoPath);
                if (player.getPlaybackState() != Player.STATE_ENDED) {
                    intent.putExtra("seekPosition", player.getCurrentPosition());
                } else {
                    intent.putExtra("seekPosition", 0L);
                }
                startActivity(intent);
            }
        });

        // Only onScrubStop seeks, so dragging the bar does not jump playback until the finger is
        // lifted. Positions are in milliseconds, matching the duration given to the bar in
        // STATE_READY.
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

    private void initPlayer() {
        ExoPlayerViewManager.getInstance().prepareExoPlayer(getActivity(), Uri.parse(videoPath), seekPosition, binding.videoView, this);
        binding.videoView.hideController();
        binding.videoView.setUseController(false);

        binding.playerPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (ExoPlayerViewManager.getInstance().isVideoPlaying()) {
                    ExoPlayerViewManager.getInstance().pauseVideo();
                    binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_play));
                } else {
                    ExoPlayerViewManager.getInstance().startPlayingVideo();
                    binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_pause));
                }
            }
        });

        binding.playerVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (ExoPlayerViewManager.getInstance().getVolume() == 0) {
                    ExoPlayerViewManager.getInstance().changeVolume(1f);
                    binding.playerVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_speaker));
                } else {
                    ExoPlayerViewManager.getInstance().changeVolume(0f);
                    binding.playerVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_speaker_off));
                }
            }
        });

        binding.playerFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                stopVideo();
                Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                intent.putExtra("video_uri", videoPath);
                if (ExoPlayerViewManager.getInstance().getPlayBackStatus() != Player.STATE_ENDED) {
                    intent.putExtra("seekPosition", ExoPlayerViewManager.getInstance().getCurrentPosition());
                } else {
                    intent.putExtra("seekPosition", 0L);
                }
                startActivity(intent);
            }
        });

        binding.playerProgress.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                ExoPlayerViewManager.getInstance().seekPosition(position);
                binding.playerProgress.setPosition(position);
            }
        });

    }

    private void setClickListeners() {

        // Pops the top entry of the fragment manager's back stack, which closes this screen when
        // it was the last fragment added there.
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                getFragmentManager().popBackStack();
            }
        });

        // Hides the tagging card and joins the selected ids with commas. The flag turns true after
        // the first id, so a comma goes before every later id: keys a, b, c give "a,b,c", and an
        // empty selection sends an empty string. HashMap key order is unspecified, so the order of
        // ids can vary. On success the selection is cleared, and the returned post's media
        // replaces rowItem and is rendered again.
        binding.btnDoneTagging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cardView.setVisibility(View.GONE);
                StringBuilder sb = new StringBuilder();
                boolean isFirstItem = false;
                for (String s : selectedIdsMap.keySet()) {
                    if (isFirstItem) {
                        sb.append(",");
                    }
                    isFirstItem = true;
                    sb.append(s);
                }
                feedPostActionViewModel.tagUnTagFromSingleMedia(postId, 0, true, sb.toString(),
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onSuccess() {
                                selectedIdsMap.clear();
                            }

                            @Override
                            public void onError(String errorMsg) {

                            }
                        }, new FeedMediaActionViewModel.UpdateUntagModelValue() {
                    @Override
                    public void onUserUntagged(FeedPost feedPost, int position) {
                        if (feedPost != null && feedPost.getMedia() != null) {
                            rowItem = feedPost.getMedia();
                            updateVideoDetail(rowItem);
                        }
                    }
                });
            }
        });

        binding.ivLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        binding.ivRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Overlay play/pause button with its own icon pair. When playback has ended it seeks to 0
        // before playing, so this button also replays from the start. It changes only its own
        // icon, not playerPlay's.
        binding.ivVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                if (player == null) {
                    return;
                }

                if (player.isPlaying()) {
                    player.setPlayWhenReady(false);
                    binding.ivVideoPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_video_post));
                } else {
                    //Start playing video
                    if (player.getPlaybackState() != Player.STATE_ENDED) {
                        player.setPlayWhenReady(true);
                    } else {
                        player.seekTo(0);
                        player.setPlayWhenReady(true);
                    }
                    binding.ivVideoPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_video_pause));
                }
            }
        });

        // Acts only when the video path has non-blank text. It passes the current position, or 0
        // once playback has ended, to FullscreenVideoActivity after pausing this player.
        binding.ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (videoPath.trim().length() > 0) {
                    stopVideo();
                    Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                    intent.putExtra("video_uri", videoPath);
                    if (player.getPlaybackState() != Player.STATE_ENDED) {
                        intent.putExtra("seekPosition", player.getCurrentPosition());
                    } else {
                        intent.putExtra("seekPosition", 0);
                    }
                    startActivity(intent);
                }
            }
        });

        // Taps before the post detail has loaded are ignored because rowItem is still null.
        binding.layoutLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                if (rowItem != null) {
                    onMediaLikeClick(rowItem);
                }
            }
        });

        // Pauses the video before opening the comments screen. The button passes false as
        // isCommentClick, while tapping the comment-count text passes true.
        binding.layoutCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                stopVideo();
                if (rowItem != null) {
                    onMediaCommentClick(rowItem, 0, false);
                }
            }
        });

        binding.layoutShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                stopVideo();
                if (rowItem != null) {
                    onMediaShareClick(rowItem, 0);
                }
            }
        });

        // Opens the list of users who liked the post (showLikes true); the share-count text below
        // opens the sharers list with false.
        binding.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                stopVideo();
                if (rowItem != null) {
                    onMediaLikeShareListClick(rowItem, 0, true);
                }
            }
        });

        binding.txtTotalCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                stopVideo();
                if (rowItem != null) {
                    onMediaCommentClick(rowItem, 0, true);
                }
            }
        });

        binding.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                stopVideo();
                if (rowItem != null) {
                    onMediaLikeShareListClick(rowItem, 0, false);
                }
            }
        });

        binding.txtTotalShareCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                stopVideo();
                if (rowItem != null) {
                    onMediaLikeShareListClick(rowItem, 0, false);
                }
            }
        });

        // Tapping the container fades the whole overlay in or out. It stays tappable at alpha 0,
        // which is how a second tap brings it back.
        binding.layoutLikeCommentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBottomLayout();
            }
        });

        // Reloads the selection from the media's current tags before toggling the card, so ticks
        // left from an earlier, unsaved session are discarded each time the card is opened or
        // closed.
        binding.ivTagLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                if (rowItem != null) {
                    resetSelectedItems(rowItem, 0);
                }
                binding.cardView.setVisibility(binding.cardView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // Passes TAG, not the createdFrom field, as the menu's source name, together with the
        // logged-in user id used for the owner and tag checks.
        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                if (rowItem != null) {
                    showPopupMenu(getActivity(), view, TAG, rowItem, 0, prefs.getUserId());
                }
            }
        });

        // Opens the owner's profile only for non-advertisement media whose owner id has non-blank
        // text, pausing the video first.
        binding.txtPostOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                if (rowItem != null && !rowItem.isAdvertisement() && rowItem.getPostOwnerId() != null && rowItem.getPostOwnerId().trim().length() > 0) {
                    stopVideo();
                    onPostUserProfileClick(getActivity(), rowItem.getPostOwnerId());
                }
            }
        });

        // Opens the first tagged user's profile; the check on the list size keeps get(0) from
        // running on an empty list.
        binding.txtTaggedUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                if (rowItem != null && rowItem.getTaggedUsers() != null && rowItem.getTaggedUsers().size() > 0) {
                    stopVideo();
                    onPostUserProfileClick(getActivity(), rowItem.getTaggedUsers().get(0).getId());
                }
            }
        });

        binding.txtTaggedUserOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                stopVideo();
                if (rowItem != null) {
                    onShowTaggedUsersClick(rowItem, 0);
                }
            }
        });

    }

    /**
     * Renders rowItem into the overlay; it runs again after every like, untag, unfollow or comment
     * update, so each branch sets visibility explicitly instead of relying on earlier state. It
     * expects model and its caption, owner name, post date and visibility strings to be non-null,
     * since they are trimmed or compared without checks. With showBottomLayout false, the whole
     * container is hidden instead.
     */
    private void updateVideoDetail(RowItem model) {
        //Update model data in views and show on UI
        if (showBottomLayout) {
            binding.layoutLikeCommentContainer.setVisibility(View.VISIBLE);
            //Show caption text
            if (model.getCaption().trim().length() > 0) {
                binding.txtCaption.setVisibility(View.VISIBLE);
                binding.txtCaption.setText(CommonUtils.capitalizeString(model.getCaption()));
            } else {
                binding.txtCaption.setVisibility(View.GONE);
            }

            //Update likes and comments views
            binding.txtLikeCount.setText(CommonUtils.formatNumberCount(model.getLikeCount()));
            // Counts are formatted by CommonUtils.formatNumberCount, and the label is plural only
            // above 1: 1 gives "1 comment", 2 gives "2 comments", and 0 also uses the singular
            // string.
            StringBuilder commentCount = new StringBuilder();
            try {
                commentCount.append(CommonUtils.formatNumberCount(model.getCommentCount())).append(" ")
                        .append(model.getCommentCount() > 1 ? getResources().getString(R.string.comments) : getResources().getString(R.string.comment));
                binding.txtTotalCounts.setText(commentCount);

                //when scrapbook don't show shared counts
                if (!createdFrom.equalsIgnoreCase("ScrapbookFragment")) {
                    StringBuilder shareCount = new StringBuilder();
                    shareCount.append(" • ").append(CommonUtils.formatNumberCount(model.getShareCount())).append(" ")
                            .append(model.getShareCount() > 1 ? getResources().getString(R.string.shares) : getResources().getString(R.string.share));
                    binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
                    binding.txtTotalShareCounts.setText(shareCount);
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            if (model.isLiked()) {
                binding.ivLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_filled));
            } else {
                binding.ivLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_like));
            }

            //Show hide tagging and popup menu by checking tagged users and user who posted
            if (model.isMediaOwner()) {
                binding.ivTagLabel.setVisibility(View.VISIBLE);
                binding.ivMenu.setVisibility(View.VISIBLE);
            } else {
                if (model.getTaggedUsersIds() != null) {
                    //Show or hide tagging views
                    if (model.getTaggedUsersIds().containsKey(prefs.getUserId())) {
                        binding.ivTagLabel.setVisibility(View.GONE);
                        binding.ivMenu.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivTagLabel.setVisibility(View.INVISIBLE);
                        binding.ivMenu.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.ivTagLabel.setVisibility(View.INVISIBLE);
                    binding.ivMenu.setVisibility(View.VISIBLE);
                }
            }

            // Resets all tagged-user views first, because the same views are reused on every
            // render and a previous render may have shown them.
            binding.txtTaggedUserWith.setVisibility(View.GONE);
            binding.txtTaggedUser1.setVisibility(View.GONE);
            binding.txtTaggedUserAnd.setVisibility(View.GONE);
            binding.txtTaggedUserOthers.setVisibility(View.GONE);
            binding.txtPostOwner.setText(CommonUtils.capitalizeString(model.getPostOwnerName()));

            // The owner row is only switched on here; with a blank name it keeps whatever
            // visibility it had before.
            if (model.getPostOwnerName().trim().length() > 0) {
                binding.layoutSharedUsers.setVisibility(View.VISIBLE);
                binding.txtPostOwner.setVisibility(View.VISIBLE);
                binding.txtTaggedUserWith.setVisibility(View.GONE);
            }

            // Advertisements show the sponsored label instead of a date. For other media, the GMT
            // timestamp in yyyy-MM-dd'T'HH:mm:ss form is converted twice, once to dd-MMM and once
            // to HH:mm, and the two parts are joined by the localized "at" string.
            if (!model.isAdvertisement()) {
                if (model.getPostDate().trim().length() > 0) {
                    binding.txtPostDateTime.setVisibility(View.VISIBLE);
                    binding.txtPostDateTime.setText(CommonUtils.convertGMTtoLocalDate(model.getPostDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM")
                            + " " + getResources().getString(R.string.at) + " " + CommonUtils.convertGMTtoLocalDate(model.getPostDate(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                } else {
                    binding.txtPostDateTime.setVisibility(View.GONE);
                }
            } else {
                binding.txtPostDateTime.setText(getResources().getString(R.string.sponsored));
            }

            // One tagged user shows "with" plus that user's capitalized full name. More than one
            // adds "and" and a count of the rest, so 4 tagged users show the first name followed
            // by "3" and the Other string.
            if (model.getTaggedUsers() != null && model.getTaggedUsers().size() > 0) {
                binding.layoutSharedUsers.setVisibility(View.VISIBLE);
                binding.txtTaggedUser1.setVisibility(View.GONE);
                binding.txtTaggedUserAnd.setVisibility(View.GONE);
                binding.txtTaggedUserOthers.setVisibility(View.GONE);
                binding.txtTaggedUserWith.setVisibility(View.VISIBLE);
                if (model.getTaggedUsers().size() == 1) {
                    binding.txtTaggedUser1.setVisibility(View.VISIBLE);
                    binding.txtTaggedUserAnd.setVisibility(View.GONE);
                    binding.txtTaggedUserOthers.setVisibility(View.GONE);
                    String uName = model.getTaggedUsers().get(0).getFirstName() + " " + model.getTaggedUsers().get(0).getLastName();
                    binding.txtTaggedUser1.setText(CommonUtils.capitalizeString(uName));
                } else if (model.getTaggedUsers().size() > 1) {
                    binding.txtTaggedUser1.setVisibility(View.VISIBLE);
                    binding.txtTaggedUserAnd.setVisibility(View.VISIBLE);
                    binding.txtTaggedUserOthers.setVisibility(View.VISIBLE);
                    String uName = model.getTaggedUsers().get(0).getFirstName() + " " + model.getTaggedUsers().get(0).getLastName();
                    binding.txtTaggedUser1.setText(CommonUtils.capitalizeString(uName));
                    binding.txtTaggedUserOthers.setText((model.getTaggedUsers().size() - 1) + " " + getResources().getString(R.string.Other));
                }
            }

            // For media whose visibility code is "3", the share button follows the private-group
            // flag. Other codes leave it to shouldHideLayoutViews.
            if (model.getPostVisibility().equalsIgnoreCase("3")) {
                if (model.isPrivateGroup()) {
                    binding.layoutShareButton.setVisibility(View.GONE);
                } else {
                    binding.layoutShareButton.setVisibility(View.VISIBLE);
                }
            }

            // Runs last, so the rules for the opening screen override the generic visibility set
            // above.
            shouldHideLayoutViews(createdFrom, model, prefs.getUserId());
        } else {
            binding.layoutLikeCommentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter receives filteredUserList, the shared selectedIdsMap and this fragment as its
     * click callback. The search box is wired only when the adapter exists.
     */
    private void setupTagging() {
        //To setup tagging layout and adapter for selecting users to tag
        if (showBottomLayout) {
            taggingUserAdapter = new MultiSelectTaggingUserAdapter(
                    getActivity(), filteredUserList, selectedIdsMap, this);
            binding.recyclerView.setAdapter(taggingUserAdapter);
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setHasFixedSize(true);
            setTextWatcher();
        }
    }

    /**
     * Chooses which counts and buttons to show from the opening screen's name, compared
     * case-insensitively; any name not listed falls to the last branch. Whenever the share button
     * is hidden, the comments button is aligned END and vertically centered, and it is centered
     * again when sharing is shown. Examples: "ScrapbookFragment" always hides sharing,
     * "FeedPostShareFragment" hides the whole action row and the menu, and "Admin" hides the
     * counts, tag label, comment and share buttons but keeps the menu.
     */
    private void shouldHideLayoutViews(String createdFrom, RowItem model, String loggedInUserId) {

        if (createdFrom.equalsIgnoreCase("FeedPostCommentsFragment")) {
            if (model.getPostVisibility().equalsIgnoreCase("3")) {
                binding.layoutShareButton.setVisibility(View.VISIBLE);
                binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
                if (model.isPrivateGroup()) {
                    binding.txtTotalShareCounts.setVisibility(View.GONE);
                    binding.layoutShareButton.setVisibility(View.GONE);
                    binding.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
                    binding.layoutShareButton.setVisibility(View.VISIBLE);
                    binding.layoutCommentsButton.setGravity(Gravity.CENTER);
                }
            }
            binding.layoutCommentsButton.setVisibility(View.VISIBLE);
        } else if (createdFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.layoutShareButton.setVisibility(View.VISIBLE);
            binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else if (createdFrom.equalsIgnoreCase("ScrapbookFragment")) {
            binding.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutShareButton.setVisibility(View.GONE);
            binding.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else if (createdFrom.equalsIgnoreCase("FeedPostShareFragment")) {
            binding.layoutPostActions.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.GONE);

            if (!model.getPostVisibility().equalsIgnoreCase("3")) {
                binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
            } else {
                binding.txtTotalShareCounts.setVisibility(View.GONE);
            }
        } else if (createdFrom.equalsIgnoreCase("Admin")) {
            binding.txtTotalCounts.setVisibility(View.GONE);
            binding.txtTotalShareCounts.setVisibility(View.GONE);
            binding.layoutCommentsButton.setVisibility(View.INVISIBLE);
            binding.layoutShareButton.setVisibility(View.INVISIBLE);
            binding.txtTotalShareCounts.setVisibility(View.GONE);
            binding.ivTagLabel.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.VISIBLE);
        } else if (createdFrom.equalsIgnoreCase("WelcomePost")) {
            binding.ivTagLabel.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.VISIBLE);
            binding.layoutLikeCommentContainer.setVisibility(View.GONE);
        } else {
            binding.txtTotalCounts.setVisibility(View.VISIBLE);
            binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
            binding.layoutCommentsButton.setVisibility(View.VISIBLE);
            binding.layoutShareButton.setVisibility(View.VISIBLE);
            binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
            if (model.isPrivateGroup()) {
                binding.txtTotalShareCounts.setVisibility(View.GONE);
                binding.layoutShareButton.setVisibility(View.GONE);
                binding.layoutCommentsButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                binding.txtTotalShareCounts.setVisibility(View.VISIBLE);
                binding.layoutShareButton.setVisibility(View.VISIBLE);
                binding.layoutCommentsButton.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Treats an alpha of exactly 1.0 as shown. During an unfinished fade the alpha lies between 0
     * and 1, so a tap then takes the fade-in branch. Each view's running animation is cancelled
     * before the new one starts, so two animators never fight over the same alpha. Every fade
     * waits 100 ms and lasts 100 ms.
     */
    private void toggleBottomLayout() {
        if (popup != null) {
            popup.dismiss();
        }

        if (binding.layoutLikeCommentContainer.getAlpha() == 1.0f) {

            binding.ivCancel.animate().cancel();
            binding.ivCancel.animate().alpha(0.0f).setDuration(100).setStartDelay(100);

            binding.layoutLikeCommentContainer.animate().cancel();
            binding.layoutLikeCommentContainer.animate().alpha(0.0f).setDuration(100).setStartDelay(100);

            binding.ivVideoPlay.animate().cancel();
            binding.ivVideoPlay.animate().alpha(0.0f).setDuration(100).setStartDelay(100);

            binding.ivFullScreen.animate().cancel();
            binding.ivFullScreen.animate().alpha(0.0f).setDuration(100).setStartDelay(100);

            binding.playerController.animate().cancel();
            binding.playerController.animate().alpha(0.0f).setDuration(100).setStartDelay(100);

        } else {
            binding.ivCancel.animate().cancel();
            binding.ivCancel.animate().alpha(1.0f).setDuration(100).setStartDelay(100);

            binding.layoutLikeCommentContainer.animate().cancel();
            binding.layoutLikeCommentContainer.animate().alpha(1.0f).setDuration(100).setStartDelay(100);

            binding.ivVideoPlay.animate().cancel();
            binding.ivVideoPlay.animate().alpha(1.0f).setDuration(100).setStartDelay(100);

            binding.ivFullScreen.animate().cancel();
            binding.ivFullScreen.animate().alpha(1.0f).setDuration(100).setStartDelay(100);

            binding.playerController.animate().cancel();
            binding.playerController.animate().alpha(1.0f).setDuration(100).setStartDelay(100);
        }

        // Keeps the activity's own header and footer hidden after every toggle, so they never
        // cover the video.
        if (getActivity() instanceof MainActivity) {
            (((MainActivity) getActivity())).hideDefaultHeader(true);
            (((MainActivity) getActivity())).hideDefaultFooter(true);
        }
        //Hide the tagging card if it is still visible
        if (binding.cardView.getVisibility() == View.VISIBLE) {
            binding.cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Debounced search. Every change cancels the pending task in onTextChanged, and
     * afterTextChanged either restores the full list at once for blank text or schedules one
     * filter DELAY ms later once the trimmed text has at least 3 characters. One or two characters
     * leave the current filter in place. Typing "ann" quickly runs a single filter about a second
     * after the last key.
     */
    private void setTextWatcher() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int index, int count, int countAfter) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int index, int count, int countAfter) {
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                //Filter after a short delay once at least 3 characters are typed
                if (editable.toString().trim().length() == 0) {
                    filterList("");
                } else if (editable.toString().trim().length() >= 3) {
                    timer = new Timer();
                    // The task runs on the Timer's own thread, not the UI thread, so it posts
                    // filterList back with runOnUiThread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                // TimerTask runs on the Timer's background thread. If the fragment
                                // has detached by then, getActivity() is null, and the resulting
                                // exception is caught and logged.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        filterList(editable.toString());
                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                        }
                    }, DELAY);
                }
            }
        });
    }

    /**
     * Case-insensitive substring match on "first last", so "ann l" matches a user named Anna Lee,
     * because the space between the two names is part of the searched text. Blank text copies the
     * whole userList back. The adapter refresh and the no-result toast are posted with
     * runOnUiThread, which runs at once when the caller is already on the UI thread.
     */
    private void filterList(String text) {

        if (text.trim().length() > 0) {
            filteredUserList.clear();
            for (GroupUser user : userList) {
                if ((user.getFirstName() + " " + user.getLastName()).toLowerCase().contains(text.trim().toLowerCase())) {
                    filteredUserList.add(user);
                }
            }
        } else {
            filteredUserList.clear();
            filteredUserList.addAll(userList);
        }

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    taggingUserAdapter.notifyDataSetChanged();
                    if (filteredUserList.size() == 0) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_result_found), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    /**
     * Rebuilds the selection from the media's tagged ids so the adapter can tick users who are
     * already tagged. Any failure, for example when the adapter was never created, is only logged.
     */
    private void resetSelectedItems(RowItem rowItem, int position) {
        //To get users id who are tagged with particular post so we can show tick icon for selected members
        try {
            selectedIdsMap.clear();
            if (rowItem.getTaggedUsersIds() != null && rowItem.getTaggedUsersIds().size() > 0) {
                for (String key : rowItem.getTaggedUsersIds().keySet()) {
                    selectedIdsMap.put(key, key);
                }
            }
            taggingUserAdapter.updateHashMap(selectedIdsMap, position);
            taggingUserAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop when the view is destroyed. They
     * are attached before getPostDetail is called, so the response is caught whichever way it
     * arrives. Only the first media file of a post is ever used.
     */
    private void getPostDetails() {

        // Emits after a like request. It forwards the first media file's counters to the opening
        // screen and swaps rowItem without rendering again, because onMediaLikeClick has already
        // updated the views.
        feedPostViewModel.postLikedLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                if (feedPost != null) {
                    if (mediaPostUpdateCallback != null && feedPost.getMediaFiles().size() > 0) {
                        mediaPostUpdateCallback.updateFeedPostCounters(feedPost.getMediaFiles().get(0));
                    }
                    if (feedPost.getMediaFiles().size() > 0) {
                        rowItem = feedPost.getMediaFiles().get(0);
                    }
                }
            }
        });

        feedPostViewModel.postDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                if (feedPost != null) {
                    //Update single media data model from post model
                    if (feedPost.getMediaFiles().size() > 0) {
                        rowItem = feedPost.getMediaFiles().get(0);
                        // Post-level liked state and counts are copied onto the media item because
                        // updateVideoDetail and the like handler read them only from rowItem.
                        rowItem.setLiked(feedPost.isPostLiked());
                        rowItem.setLikeCount(feedPost.getLikeCount());
                        rowItem.setCommentCount(feedPost.getCommentsCount());
                        rowItem.setShareCount(feedPost.getShareCount());

                        updateVideoDetail(rowItem);

                        //Get Video thumbnail
                        try {
                            // Builds a 500-wide cropped thumbnail URL from the media name. Glide
                            // loads it into ivThumbnail, which stays hidden until playback reaches
                            // STATE_ENDED, with ic_default_post shown on error.
                            String thumbUrl = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, rowItem.getName());

                            //Load video thumbnail for playing video
                            Glide.with(getActivity()).asBitmap().load(thumbUrl).apply(new RequestOptions().error(R.drawable.ic_default_post)).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    binding.ivThumbnail.setImageBitmap(resource);
                                }
                            });

                            // The custom controller fades out over 1000 ms after a 2000 ms delay,
                            // its icon is set to pause because autoplay is on, and the position
                            // ticker starts.
                            binding.playerController.animate().cancel();
                            binding.playerController.animate().alpha(0.0f).setDuration(1000).setStartDelay(2000);
                            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_pause));
                            setVideoElapsed();
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    //Get list of users to show for tagging
                    if (feedPost.getPostVisibility().equalsIgnoreCase("3")) {
                        //Fetch group members
                        if (feedPost.getSharedPostGroupType().equalsIgnoreCase("Private") ||
                                feedPost.getSharedPostGroupType().equalsIgnoreCase("Closed") ||
                                createdFrom.equalsIgnoreCase("ViewGroupFragment")) {
                            getGroupMemberList(feedPost.getShareWithId());
                        } else {
                            getMembersList(false);
                        }
                    } else {
                        if (feedPost.isScrapbook()) {
                            getMembersList(true);
                        } else {
                            getMembersList(false);
                        }
                    }
                    if (!feedPost.isAdvertisement() && !feedPost.isAutoGenerated()) {
                        String from = createdFrom;
                    }
                    if (!feedPost.isBirthdayPost()) {
                        feedPost.isWelcomePost();
                    }
                    if (mediaPostUpdateCallback != null && feedPost.getMediaFiles().size() > 0) {
                        mediaPostUpdateCallback.updateFeedPostCounters(feedPost.getMediaFiles().get(0));
                    }

                    // Resetting the LiveData to null keeps a later observer from applying this
                    // detail again. The null check at the top of onChanged ignores the null
                    // emission this triggers.
                    feedPostViewModel.postDetailLiveData.setValue(null);
                }
            }
        });

        feedPostViewModel.getPostDetail(postId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Replaces both lists with the response and refreshes the adapter. Text already in the search
     * box is not applied again, so the full list shows until the next search runs.
     */
    private void getMembersList(boolean isScrapbook) {
        //To get member list of the user for tagging
        try {
            feedPostActionViewModel.getSearchList(isScrapbook, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String errorMsg) {

                }
            }).observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
                @Override
                public void onChanged(List<GroupUser> groupUsers) {
                    if (groupUsers != null) {
                        userList.clear();
                        userList.addAll(groupUsers);
                        filteredUserList.clear();
                        filteredUserList.addAll(groupUsers);
                        taggingUserAdapter.notifyDataSetChanged();
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * The observer is attached before taggingGroupMembers starts the request, so the group list is
     * received even if the response arrives at once.
     */
    private void getGroupMemberList(String groupId) {
        //To get member list of the group for tagging
        try {
            feedPostActionViewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
                @Override
                public void onChanged(List<GroupUser> groupUsers) {
                    if (groupUsers != null) {
                        userList.clear();
                        userList.addAll(groupUsers);
                        filteredUserList.clear();
                        filteredUserList.addAll(groupUsers);
                        taggingUserAdapter.notifyDataSetChanged();
                    }
                }
            });
            feedPostActionViewModel.taggingGroupMembers(groupId, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    private void buildMediaSource(Uri uri) {

        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();

        // Produces DataSource instances through which media data is loaded.
        new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), getString(R.string.app_name)), defaultBandwidthMeter);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getActivity());

        player = new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(trackSelector).build();
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setMediaMetadata(
                new MediaMetadata.Builder().setTitle(getResources().getString(R.string.app_name)).build()
        ).setMimeType(MimeTypes.VIDEO_UNKNOWN).build();
        player.setMediaItem(mediaItem);
        player.setPlayWhenReady(true);
        player.addListener(this);
    }

    /**
     * Setting the field to null after release makes later null checks skip the released player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * setPlayWhenReady(false) keeps the position and buffer, so a later resume continues from the
     * same point. The icon is switched to play even when no player exists.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_play));
    }

    /**
     * A player that has ended is rewound to 0 first, so resuming after the end replays the video
     * instead of staying at the last frame.
     */
    private void resumePlayer() {

        if (player != null) {
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
            }
            player.setPlayWhenReady(true);
        }

        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_pause));
    }

    /**
     * Pauses rather than stopping or releasing, so the position survives while a child screen is
     * open. It is called before every navigation away from the video.
     */
    private void stopVideo() {

        if (player != null) {
            player.setPlayWhenReady(false);
        }

        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_play));
    }

    /**
     * ENDED shows the thumbnail over the last frame. READY hides the thumbnail and spinner, sets
     * the overlay icon to pause, and fills in the position text and the bar's duration. BUFFERING
     * shows the spinner and moves the bar's buffered mark.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_ENDED: {
                binding.ivThumbnail.setVisibility(View.VISIBLE);
                break;
            }
            case Player.STATE_READY: {
                binding.ivThumbnail.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.ivVideoPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_video_pause));
                if (player != null) {
                    binding.playerPosition.setText(CommonUtils.getVideoDuration(player.getCurrentPosition()) + "");
                    binding.playerProgress.setDuration(player.getDuration());
                    binding.playerDuration.setText(CommonUtils.getVideoDuration(player.getDuration()) + "");
                }
                break;
            }
            case Player.STATE_BUFFERING: {
                binding.progressBar.setVisibility(View.VISIBLE);
                if (player != null) {
                    binding.playerProgress.setBufferedPosition(player.getBufferedPosition());
                }

                break;
            }
            case Player.STATE_IDLE: {

                break;
            }
            default: {

                break;
            }
        }
    }

    /**
     * Optimistic like. The flag is flipped and the count changed before the request is sent, and
     * the request carries the new state. Liking at 5 gives 6; unliking at 5 gives 4; unliking at 0
     * stays at 0 because of the clamp. The request's outcome does not change the views here;
     * postLikedLiveData later replaces rowItem.
     */
    public void onMediaLikeClick(RowItem model) {

        //Update user liked status locally
        if (rowItem != null) {
            rowItem.setLiked(!model.isLiked());
            //Update like count locally
            if (rowItem.isLiked()) {
                rowItem.setLikeCount(rowItem.getLikeCount() + 1);
            } else {
                rowItem.setLikeCount(rowItem.getLikeCount() > 0 ? rowItem.getLikeCount() - 1 : 0);
            }

            updateVideoDetail(rowItem);
            feedPostViewModel.likePostFromFeed(rowItem.getPostId(), rowItem.isLiked(), new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        }
    }

    /**
     * Passes createdFrom through only for ViewGroupFragment and TAG otherwise. This fragment is
     * registered as the update callback so edits come back through onPostMediaUpdated. The
     * comments screen is added on top rather than replacing this one, so this fragment and its
     * paused player stay underneath.
     */
    public void onMediaCommentClick(RowItem model, int position, boolean isCommentClick) {

        Fragment fragment = FeedPostSingleMediaCommentsFragment.newInstance(createdFrom.equalsIgnoreCase("ViewGroupFragment") ? createdFrom : TAG,
                model.getPostId(), model.getCode(), position, false, isCommentClick);
        ((FeedPostSingleMediaCommentsFragment) fragment).setPostUpdateCallback(this);
        ((FeedPostSingleMediaCommentsFragment) fragment).setPostDetail(model);
        (getActivity()).getSupportFragmentManager().beginTransaction().
                add(com.torsaria.R.id.container, fragment).
                addToBackStack(fragment.getClass().getSimpleName()).
                commit();
    }

    /**
     * Opens the share screen for this post and group; its response callback does nothing here.
     */
    public void onMediaShareClick(RowItem model, int position) {

        Fragment fragment = FeedPostShareFragment.newInstance(TAG, model.getPostId(), model.getGroupId());
        ((FeedPostShareFragment) fragment).setResponseCallback(new FeedPostActionViewModel.onResponseReceived() {
            @Override
            public void onResponse(String response) {

            }
        });
        (getActivity()).getSupportFragmentManager().beginTransaction().
                add(com.torsaria.R.id.container, fragment).
                addToBackStack(fragment.getClass().getSimpleName()).
                commit();
    }

    /**
     * Opens one user-list screen for either likers or sharers, chosen by showLikes.
     */
    public void onMediaLikeShareListClick(RowItem model, int position, boolean showLikes) {

        Fragment fragment;
        if (showLikes) {
            fragment = LikedUsersFragment.newInstance(model.getPostId(), LikedUsersFragment.TYPE_STATUS, position);
        } else {
            fragment = LikedUsersFragment.newInstance(model.getPostId(), LikedUsersFragment.TYPE_SHARED, position);
        }
        (getActivity()).getSupportFragmentManager().beginTransaction().
                add(com.torsaria.R.id.container, fragment).
                addToBackStack(fragment.getClass().getSimpleName()).
                commit();
    }

    /**
     * Opens the full list of users tagged in the post.
     */
    public void onShowTaggedUsersClick(RowItem model, int position) {

        Fragment fragment;
        fragment = LikedSharedTaggedUsersFragment.newInstance(model.getPostId(), LikedSharedTaggedUsersFragment.TYPE_POST_TAGGED);

        (getActivity()).getSupportFragmentManager().beginTransaction().
                add(com.torsaria.R.id.container, fragment).
                addToBackStack(fragment.getClass().getSimpleName()).
                commit();

    }

    /**
     * Asks the view model to untag the logged-in user. On success the tagging selection is
     * cleared, and the returned post's media replaces rowItem and is rendered so the tag views
     * update.
     */
    public void onMediaUntagClick(RowItem model, int position) {
        feedPostActionViewModel.untagUserFromPost(model.getPostId(), position, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onSuccess() {
                selectedIdsMap.clear();
            }

            @Override
            public void onError(String errorMsg) {

            }
        }, new FeedMediaActionViewModel.UpdateUntagModelValue() {

            @Override
            public void onUserUntagged(FeedPost model, int position) {
                if (model != null && model.getMedia() != null) {
                    rowItem = model.getMedia();
                    updateVideoDetail(rowItem);
                }
            }
        });
    }

    /**
     * A true isReport opens the report screen with type "status"; when a report is sent, the
     * opening screen is told and the top back-stack entry is popped. Otherwise the post is hidden
     * from the feed, and on success the same notification and pop happen.
     */
    public void onMediaReportPostClick(RowItem model, int position, boolean isReport) {

        //true = report and false = hide

        if (isReport) {
            Fragment fragment = ReportAbuseFragment.newInstance(model.getPostId(), "status",
                    position, new ReportAbuseFragment.ReportMessageResponseCallback() {
                        @Override
                        public void onReportMessageSent(String message, String messageType, int position) {
                            if (mediaPostUpdateCallback != null) {
                                mediaPostUpdateCallback.onMediaPostReported();
                            }
                            getFragmentManager().popBackStack();
                        }
                    });

            getFragmentManager().beginTransaction().
                    add(com.torsaria.R.id.container, fragment).
                    addToBackStack(fragment.getClass().getSimpleName()).
                    commit();
        } else {
            feedPostViewModel.hidePostFromFeed(model.getPostId(), new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onSuccess() {
                    if (mediaPostUpdateCallback != null) {
                        mediaPostUpdateCallback.onMediaPostReported();
                    }
                    getFragmentManager().popBackStack();
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        }
    }

    /**
     * On success, only the local following flag is cleared and the overlay is rendered again, so
     * the next popup no longer offers unfollow.
     */
    public void onMediaUnfollowClick(RowItem model, int position) {

        feedPostViewModel.followPublicUserRequest(model.getPostOwnerId(), "unfollow",
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onSuccess() {
                        if (rowItem != null) {
                            rowItem.setFollowing(false);
                            updateVideoDetail(rowItem);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });

    }

    public void onMediaDeleteClick(RowItem model, int position) {
        showActionAlert(model, position);
    }

    /**
     * Confirmation dialog for deletion. Connectivity is checked before dismissing, so when offline
     * the dialog stays open and a toast explains why. After a successful delete, the opening
     * screen is told and the top back-stack entry is popped.
     */
    private void showActionAlert(RowItem model, int position) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getString(R.string.delete));
        dialog.setDescription(getString(R.string.delete_feed_post_confirmation));
        dialog.setPositiveText(getResources().getString(R.string.delete));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(false);
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {

                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    dialog.dismiss();
                    feedPostViewModel.deletePostFromFeed(model.getPostId(), new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onSuccess() {
                            if (mediaPostUpdateCallback != null) {
                                mediaPostUpdateCallback.onMediaPostReported();
                            }
                            getFragmentManager().popBackStack();
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(String errorMsg) {

                        }
                    });

                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the overflow menu from defaults and the viewer's role. Owners, by flag or by an owner
     * id equal to userId ignoring case, get only delete. Others keep hide and report, gain untag
     * when they are tagged, and gain unfollow for single-media posts they follow. For example, a
     * tagged follower viewing a single-media post sees hide, report, untag and unfollow. Report is
     * removed for the Admin and WelcomePost sources. The menu is kept in popup so the overlay
     * toggle can dismiss it.
     */
    private void showPopupMenu(Context context, View view, String createdFrom, RowItem model, int position, String userId) {
        // inflate menu
        popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.feed_post_menu, menu);
        //Set defaults visibility
        menu.findItem(R.id.action_hide).setVisible(true);
        menu.findItem(R.id.action_report).setVisible(true);
        menu.findItem(R.id.action_untag).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_unfollow).setVisible(false);

        //Manage the visibility of the menu options
        if (model.isMediaOwner() || model.getPostOwnerId().equalsIgnoreCase(userId)) {
            menu.findItem(R.id.action_hide).setVisible(false);
            menu.findItem(R.id.action_report).setVisible(false);
            menu.findItem(R.id.action_delete).setVisible(true);
        } else {
            if (model.getTaggedUsersIds() != null) {
                //Show or hide tagging views
                if (model.getTaggedUsersIds().containsKey(userId)) {
                    menu.findItem(R.id.action_untag).setVisible(true);
                }
            }

            //Show unfollow option for a followed owner of single media
            if (!model.isHasMultipleMedia()) {
                if (model.isFollowing()) {
                    menu.findItem(R.id.action_unfollow).setVisible(true);
                }
            }

            //Report option is not needed for admin or welcome posts
            if (createdFrom.equalsIgnoreCase("Admin") || createdFrom.equalsIgnoreCase("WelcomePost")) {
                menu.findItem(R.id.action_report).setVisible(false);
            }
        }

        // registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(model, position));
        popup.show();
    }

    /**
     * Toggles one user's id in the selection. Tapping the same user twice adds and then removes
     * the id; the adapter receives the map and the tapped row position.
     */
    @Override
    public void onMultiSelectItemClick(GroupUser model, int position) {
        if (!selectedIdsMap.containsKey(model.getId())) {
            selectedIdsMap.put(model.getId(), model.getId());
        } else {
            selectedIdsMap.remove(model.getId());
        }
        taggingUserAdapter.updateHashMap(selectedIdsMap, position);
    }

    /**
     * Called by the comments screen with the updated media; a null model is ignored. The parent's
     * counters are updated only for single-media posts.
     */
    @Override
    public void onPostMediaUpdated(RowItem model, int position) {
        if (model == null) {
            return;
        }
        rowItem = model;
        updateVideoDetail(rowItem);
        //Only update parent view for single media posts
        if (mediaPostUpdateCallback != null && !model.isHasMultipleMedia()) {
            mediaPostUpdateCallback.updateFeedPostCounters(model);
        }
    }

    @Override
    public void onPostMediaCommentDismiss() {

    }

    @Override
    public void onResume() {
        // Hides the activity's header and footer each time this screen returns to the foreground,
        // for example after a child fragment or the full-screen activity closes.
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            (((MainActivity) getActivity())).hideDefaultHeader(true);
            (((MainActivity) getActivity())).hideDefaultFooter(true);
        }
    }

    @Override
    public void onPause() {
        // Pauses when the host activity pauses, for instance when FullscreenVideoActivity starts,
        // so two players never play at once.
        super.onPause();
        pausePlayer();
    }

    /**
     * Tells the opening screen first, then removes the pending ticker so it stops reposting and
     * touching the binding, then releases the player. Phones are locked back to portrait; tablets
     * keep whatever orientation they have.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPostUpdateCallback != null) {
            mediaPostUpdateCallback.onMediaScreenDismiss();
        }
        elapsedHandler.removeCallbacksAndMessages(null);
        //Free the memory used by video player
        releasePlayer();
        //Disable orientation factor
        if (getActivity() instanceof MainActivity) {
            if (!CommonUtils.isTablet(getActivity())) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * A self-rescheduling runnable that first runs immediately and then once a second. Removing
     * earlier callbacks first keeps repeated detail emissions from starting several loops. The bar
     * and position text change only while playing, but the loop keeps rescheduling until onDestroy
     * clears the handler.
     */
    private void setVideoElapsed() {

        try {
            elapsedHandler.removeCallbacksAndMessages(null);
            elapsedHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (player != null && player.isPlaying()) {
                        binding.playerProgress.setPosition(player.getCurrentPosition());
                        binding.playerProgress.setBufferedPosition(player.getBufferedPosition());
                        binding.playerPosition.setText(CommonUtils.getVideoDuration(player.getCurrentPosition()) + "");
                    }
                    elapsedHandler.postDelayed(this, 1000);
                }
            }, 0);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Expects the context to be a FragmentActivity, since it is cast directly, and adds the
     * profile on top of the same container with a back-stack entry.
     */
    private void onPostUserProfileClick(Context context, String userId) {
        Fragment fragment = ProfileFragment.newInstance(userId, "");
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().
                add(com.torsaria.R.id.container, fragment).
                addToBackStack(fragment.getClass().getSimpleName()).
                commit();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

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
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Callback contract carrying a video path and a playback position in milliseconds for
     * full-screen playback.
     */
    public interface VideoPlayerClickListeners {
        void onFullScreenPlayClick(String videoPath, long currentPosition);
    }

    /**
     * Captures the media and position when the popup is built, so the chosen action applies to
     * that item even if the fragment's rowItem is replaced while the menu is open. The inner
     * rowItem field shadows the fragment's field of the same name.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        RowItem rowItem;
        int position;

        public MyMenuItemClickListener(RowItem model, int position) {
            this.rowItem = model;
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returns true for the five handled actions, which consumes the click. Any other id
            // falls through to false.
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    onMediaDeleteClick(rowItem, position);
                    return true;
                case R.id.action_report:
                    onMediaReportPostClick(rowItem, position, true);
                    return true;
                case R.id.action_hide:
                    onMediaReportPostClick(rowItem, position, false);
                    return true;
                case R.id.action_untag:
                    onMediaUntagClick(rowItem, position);
                    return true;
                case R.id.action_unfollow:
                    onMediaUnfollowClick(rowItem, position);
                    return true;
                default:
            }
            return false;
        }
    }

}
