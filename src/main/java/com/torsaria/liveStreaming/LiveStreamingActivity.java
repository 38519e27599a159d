/*
 * Data flows from the intent extras and the view model's token into one OpenTok connection, whose
 * stream callbacks fill streamMembers and sharedScreens. Every change to those lists goes through
 * onMembersChanged, which picks a grid type, and then applyGrid, which rebuilds the main and strip
 * adapters. onSignalReceived parses the signals and honours the owner-only ones only when the
 * sending connection maps to the owner's tile. The owner keeps the activeUsers map and broadcasts
 * it, and each device derives its own speak, share and mute state from that list. leave,
 * stopScreenShare and onStopWhiteboardSharing each clear their own state before tearing down, so
 * their calls into one another and the disconnect callbacks they trigger end after one pass.
 */
package com.torsaria.liveStreaming;

import android.content.Intent;
import android.graphics.Path;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.torsaria.R;
import com.torsaria.databinding.ActivityLiveStreamingBinding;
import com.torsaria.databinding.ItemLiveStreamHeaderBinding;
import com.torsaria.databinding.ItemLiveStreamMovableBinding;
import com.torsaria.liveStreaming.liveStreamChat.LiveStreamChat;
import com.torsaria.liveStreaming.liveStreamChat.LiveStreamChatFragment;
import com.torsaria.liveStreaming.liveStreamMenu.LiveStreamMenuFragment;
import com.torsaria.liveStreaming.liveStreamParticipants.LiveStreamParticipantsFragment;
import com.torsaria.liveStreaming.streamUtils.LiveStreamMenu;
import com.torsaria.liveStreaming.streamUtils.LiveStreamService;
import com.torsaria.liveStreaming.streamUtils.ScreenShareService;
import com.torsaria.liveStreaming.whiteboardView.WhiteboardFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.customViews.OnDragTouchListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import static com.torsaria.liveStreaming.liveStreamMenu.LiveStreamMenuFragment.*;

/**
 * The live class. It gets the class's video session and a token from the backend, joins the
 * session and publishes the own camera; every member's stream and every shared screen is a tile
 * of the grid that the side menu lays out. The header opens the chat, the participants and the
 * menu beside the grid. Chat, typing, raised hands, who may speak, muting and the end of the class
 * travel as signals of the session. The owner speaks from the start, the others once the owner
 * invites them; those who may speak can share their screen or a whiteboard.
 */
public class LiveStreamingActivity extends AppCompatActivity implements LiveStreamActionListener,
        Session.SessionListener, Session.SignalListener, Session.StreamPropertiesListener,
        Publisher.PublisherListener {

    /**
     * These are the session's signal types. Chat and typing carry JSON built by json(), raiseHand
     * carries "true" or "false", and activeUsers carries comma-joined user ids. muteAll, unmute
     * and endSession send "true", which the receivers do not read.
     */
    private static final String SIGNAL_CHAT = "chat";
    private static final String SIGNAL_TYPING = "typing";
    private static final String SIGNAL_RAISE_HAND = "raiseHand";
    private static final String SIGNAL_ACTIVE_USERS = "activeUsers";
    private static final String SIGNAL_MUTE_ALL = "muteAll";
    private static final String SIGNAL_UNMUTE = "unmute";
    private static final String SIGNAL_END_SESSION = "endSession";

    /** The chat position read last; the chat panel keeps it here between openings. */
    public int lastMsgUnreadPosition = 0;

    private ActivityLiveStreamingBinding binding;
    private LiveStreamingViewModel viewModel;
    private SharedPrefsHandler prefs;
    /**
     * apiKey and token are kept from connectSession because startScreenShare opens its second
     * connection with the same key and token.
     */
    private String liveSessionId, sessionOwnerId, name, endDateTime, apiKey, token;
    /**
     * Read from the intent, or 9 when absent. The owner's invitations are checked against it.
     */
    private int maxParticipants;
    /**
     * isHandRaised mirrors the last raise-hand signal this device sent. isEnding is set once, by
     * leave or onDestroy, and keeps them and onDisconnected from tearing down a second time.
     */
    private boolean isGroupSession, isSessionOwner, isVideoType, isHandRaised, isEnding;

    /**
     * session is the main connection and stays null until the token arrives. screenSession exists
     * only while sharing; the share button and refreshControls test whether it is non-null.
     */
    private Session session, screenSession;
    private Publisher publisher, screenPublisher;
    /**
     * self is this device's tile, in streamMembers only after onConnected. screenUser is the tile
     * of the own shared screen and is null unless sharing. mainUser is the large tile in the strip
     * layouts.
     */
    private StreamUser self, screenUser, mainUser;
    /** Everyone in the class, this user first; the shared screens are kept apart. */
    private final List<StreamUser> streamMembers = new ArrayList<>();
    private final List<StreamUser> sharedScreens = new ArrayList<>();
    /**
     * Holds the members whose hand is up, in the order they raised it; the participants panel
     * reads this list.
     */
    private final List<StreamUser> raisedHandUsers = new ArrayList<>();
    /**
     * applyGrid rebuilds these on every layout. The two adapters hold these very lists, so
     * notifyDataSetChanged shows their current content.
     */
    private final List<StreamUser> mainUsers = new ArrayList<>();
    private final List<StreamUser> stripUsers = new ArrayList<>();
    /** The ids of the members who may speak, the owner included. */
    private final HashMap<String, String> activeUsers = new HashMap<>();
    private final List<LiveStreamChat> chatMessages = new ArrayList<>();
    /**
     * storeWhiteBoardInstance replaces this, and each new whiteboard receives it, so reopening the
     * whiteboard redraws what was drawn before.
     */
    private ArrayList<Path> whiteboardPaths = new ArrayList<>();
    private LiveStreamAdapter mainAdapter, stripAdapter;
    /**
     * Starts as the default grid. onMembersChanged and the menu change it, and applyGrid reads it.
     */
    private int gridType = GRID_TYPE_DEFAULT;
    /**
     * Counts chat messages from others since the chat was last opened; hideChatCounter resets it.
     */
    private int unreadCount;
    /**
     * The open side panel, or null; only one panel is open at a time.
     */
    private Fragment sideFragment;
    private WhiteboardFragment whiteboardFragment;
    /**
     * Created on the main thread together with the activity, so the countdown runs there and may
     * touch views.
     */
    private final Handler handler = new Handler();

    /**
     * Ignores progress and results, for backend calls whose outcome the screen does not wait for,
     * such as those made while leaving.
     */
    private final CustomProgressDialog.ProgressDialogHandler quietHandler = new CustomProgressDialog.ProgressDialogHandler() {
        @Override
        public void onShowProgress() {
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onSuccess() {
        }
    };

    /** Shows the time left until the class ends, and ends it then. */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // The end time is parsed again each second. If it does not parse, nothing is posted
            // again, so the countdown stops for good.
            Date end = CommonUtils.getDateFromString(endDateTime, "yyyy-MM-dd HH:mm:ss");
            if (end == null) {
                return;
            }
            // Whole seconds left. An end 1 h 2 min 5 s ahead gives 3725, shown as 01:02:05
            // (3725/3600 = 1, 3725/60 % 60 = 2, 3725 % 60 = 5).
            long seconds = (end.getTime() - System.currentTimeMillis()) / 1000;
            // At or past the end, the owner ends the class for everyone and a member only leaves.
            // Returning without posting stops the countdown.
            if (seconds <= 0) {
                Toast.makeText(LiveStreamingActivity.this, R.string.live_session_time_over, Toast.LENGTH_LONG).show();
                if (isSessionOwner) {
                    endSession();
                } else {
                    leave();
                }
                return;
            }
            binding.layoutHeaderAction.txtDuration.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                    seconds / 3600, seconds / 60 % 60, seconds % 60));
            // Runs again in one second; onDestroy removes the pending run.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_streaming);
        binding.setLifecycleOwner(this);
        prefs = new SharedPrefsHandler(this);

        Intent intent = getIntent();
        liveSessionId = intent.getStringExtra("liveSessionId");
        sessionOwnerId = intent.getStringExtra("sessionOwnerId");
        name = intent.getStringExtra("name");
        endDateTime = intent.getStringExtra("endDateTime");
        maxParticipants = intent.getIntExtra("maxParticipants", 9);
        isGroupSession = intent.getBooleanExtra("isGroupSession", false);
        isSessionOwner = intent.getBooleanExtra("isSessionOwner", false);
        isVideoType = intent.getBooleanExtra("isVideoType", false);

        // Built before connecting. Only the owner may speak at the start, so only the owner's
        // audio toggle is enabled and only the owner's audio can start on. Video starts on only in
        // a video class and only when the caller asked for it.
        self = new StreamUser();
        self.setUserId(prefs.getUserId());
        self.setUserName(prefs.getFullName());
        self.setProfilePic(prefs.getProfilePic());
        self.setSessionOwner(isSessionOwner);
        self.setLoading(true);
        self.setVideoToggleEnable(isVideoType);
        self.setVideoEnabled(isVideoType && intent.getBooleanExtra("enableVideo", false));
        self.setAudioToggleEnable(isSessionOwner);
        self.setAudioEnabled(isSessionOwner && intent.getBooleanExtra("enableAudio", false));
        self.setParticipantAudioEnabled(self.isAudioEnabled());
        // The owner is always among those who may speak, which is what makes refreshControls show
        // the share buttons to the owner.
        if (isSessionOwner) {
            activeUsers.put(self.getUserId(), self.getUserName());
        }

        initHeader();
        setClickListeners();
        refreshControls();
        // The service runs for as long as this screen does; onDestroy stops it.
        startService(new Intent(this, LiveStreamService.class));
        // The first tick runs at once, so the time left shows before the session is joined.
        handler.post(countdown);

        // The token observer joins the session. It reads the api key and session id from the view
        // model when the token arrives, so both must already be set by then.
        viewModel = new ViewModelProvider(this).get(LiveStreamingViewModel.class);
        viewModel.tokenLiveData.observe(this, sessionToken -> connectSession(
                viewModel.apiKeyLiveData.getValue(), viewModel.sessionIdLiveData.getValue(), sessionToken));
        // After a rotation the view model still holds the token, and the observer joins with it.
        if (viewModel.tokenLiveData.getValue() != null) {
            return;
        }
        // On failure the screen closes, because without a token there is nothing to join.
        viewModel.getSessionToken(liveSessionId, isGroupSession, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(LiveStreamingActivity.this);
            }

            @Override
            public void onError(String error) {
                CommonUtils.hideProgressDialog();
                finish();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    // What the chat, participants and menu panels read

    public List<StreamUser> getStreamMembers() {
        return streamMembers;
    }

    public List<StreamUser> getRaisedHandStreamUsers() {
        return raisedHandUsers;
    }

    public HashMap<String, String> getActiveUsers() {
        return activeUsers;
    }

    public List<LiveStreamChat> getStreamChatMessages() {
        return chatMessages;
    }

    public boolean isOwner() {
        return isSessionOwner;
    }

    /** True for a video class, false for an audio one. */
    public boolean getSessionType() {
        return isVideoType;
    }

    /**
     * The chat panel calls this when it shows the messages.
     */
    public void hideChatCounter() {
        unreadCount = 0;
        binding.layoutHeaderAction.layoutChatCount.setVisibility(View.GONE);
    }

    private void initHeader() {
        ItemLiveStreamHeaderBinding header = binding.layoutHeaderAction;
        header.txtName.setText(CommonUtils.capitalizeString(name));
        header.layoutStopVideo.setVisibility(isVideoType ? View.VISIBLE : View.GONE);
        header.switchStopVideo.setOn(self.isVideoEnabled());
        header.layoutRaiseHand.setVisibility(isSessionOwner ? View.GONE : View.VISIBLE);
        header.layoutMuteAll.setVisibility(isSessionOwner ? View.VISIBLE : View.GONE);
        header.layoutChatCount.setVisibility(View.GONE);
    }

    private void setClickListeners() {
        ItemLiveStreamHeaderBinding header = binding.layoutHeaderAction;
        // Each tap builds a new panel; toggleSidePanel closes it instead when the same kind is
        // already open.
        header.layoutChat.setOnClickListener(view -> {
            LiveStreamChatFragment chat = (LiveStreamChatFragment) LiveStreamChatFragment.newInstance();
            chat.updateLiveStreamListener(this);
            toggleSidePanel(chat);
        });
        header.layoutParticipants.setOnClickListener(view -> {
            LiveStreamParticipantsFragment participants = (LiveStreamParticipantsFragment) LiveStreamParticipantsFragment.newInstance();
            participants.updateLiveStreamListener(this);
            toggleSidePanel(participants);
        });
        header.layoutMenu.setOnClickListener(view -> {
            // The menu is told whether any screen is shared, whether this device shares one, the
            // user's role, and the number of tiles with screens included.
            LiveStreamMenuFragment menu = (LiveStreamMenuFragment) LiveStreamMenuFragment.newInstance(
                    !sharedScreens.isEmpty(), screenUser != null, isSessionOwner, displayUsers().size());
            menu.updateLiveStreamListener(this);
            toggleSidePanel(menu);
        });
        header.layoutRaiseHand.setOnClickListener(view -> raiseHand(!isHandRaised));
        // One signal goes to everyone, and each member that sees it came from the owner mutes
        // itself.
        header.layoutMuteAll.setOnClickListener(view -> {
            if (session != null) {
                session.sendSignal(SIGNAL_MUTE_ALL, "true");
                Toast.makeText(this, R.string.all_participants_muted, Toast.LENGTH_SHORT).show();
            }
        });
        header.switchStopVideo.setOnToggledListener((toggleableView, isOn) -> setOwnVideo(isOn));

        // Starts sharing when there is no screen connection and stops it otherwise.
        binding.layoutBottomAction.btnScreenShare.setOnClickListener(view -> {
            if (screenSession == null) {
                startScreenShare();
            } else {
                stopScreenShare();
            }
        });
        // Opens the whiteboard, or closes it, which also stops the screen sharing that opening it
        // started.
        binding.layoutBottomAction.btnWhiteboard.setOnClickListener(view -> {
            if (whiteboardFragment == null) {
                openWhiteboard();
            } else {
                onStopWhiteboardSharing();
            }
        });
        binding.layoutBottomAction.btnEndSession.setOnClickListener(view -> confirmEnd());

        ItemLiveStreamMovableBinding movable = binding.movableContainer;
        // The own-camera window of the two-person layout can be dragged, and its buttons toggle
        // the own microphone and camera.
        movable.movableRelativeLayout.setOnTouchListener(new OnDragTouchListener(movable.movableRelativeLayout));
        movable.movableToggleAudio.setOnClickListener(view -> setOwnAudio(!self.isAudioEnabled()));
        movable.movableToggleVideo.setOnClickListener(view -> setOwnVideo(!self.isVideoEnabled()));
    }

    // The session

    private void connectSession(String apiKey, String sessionId, String sessionToken) {
        this.apiKey = apiKey;
        this.token = sessionToken;
        // The listeners are attached before connect so the connection's callbacks reach this
        // activity.
        session = new Session(this, apiKey, sessionId);
        session.setSessionListener(this);
        session.setSignalListener(this);
        session.setStreamPropertiesListener(this);
        session.connect(sessionToken);
    }

    @Override
    public void onConnected(Session session) {
        // The publisher is named with the own user id; other devices read that name as the
        // member's id in onStreamReceived.
        publisher = new Publisher(this, self.getUserId());
        publisher.setPublisherListener(this);
        publisher.setPublishVideo(self.isVideoEnabled());
        publisher.setPublishAudio(self.isAudioEnabled());
        self.setPublisher(publisher);
        session.publish(publisher);
        // Self goes to the front only now, so until the connection is made the tile list has no
        // own tile.
        streamMembers.add(0, self);
        onMembersChanged();
    }

    /** The connection ended: on leaving, or when the owner had this member disconnected. */
    @Override
    public void onDisconnected(Session session) {
        // leave and onDestroy set isEnding before they disconnect, so their own disconnect does
        // not lead here to a second leave.
        if (!isEnding) {
            leave();
        }
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        // The screen publisher is also named with the user id, so only the video type tells a
        // screen stream apart from a camera stream.
        boolean screen = stream.getStreamVideoType() == Stream.StreamVideoType.StreamVideoTypeScreen;
        // The own shared screen is shown from its publisher.
        if (screen && stream.getName().equals(self.getUserId())) {
            return;
        }
        // Each remote stream gets its own subscriber, which find uses to map later callbacks back
        // to this tile.
        Subscriber subscriber = new Subscriber(this, stream);
        session.subscribe(subscriber);
        StreamUser user = new StreamUser();
        user.setUserId(stream.getName());
        user.setSubscriber(subscriber);
        user.setLoading(true);
        user.setScreenSharing(screen);
        // The role comes from the stream name matching the owner id from the intent.
        // onSignalReceived honours owner-only signals from this tile alone.
        user.setSessionOwner(stream.getName().equals(sessionOwnerId));
        user.setVideoToggleEnable(isVideoType);
        user.setVideoEnabled(stream.hasVideo());
        user.setParticipantAudioEnabled(stream.hasAudio());
        (screen ? sharedScreens : streamMembers).add(user);
        onMembersChanged();
        // The owner sends the speak list again on every new stream, so a member who has just
        // joined learns it.
        if (isSessionOwner) {
            sendActiveUsers();
        }
        // The name and picture are fetched, and the tile shows loading until they arrive.
        viewModel.getProfileDetailForId(stream.getName(), subscriber, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String error) {
                // On failure the captured tile stops loading and is left without a name.
                user.setLoading(false);
                refreshTiles();
            }

            @Override
            public void onSuccess() {
            }
        }, (profile, profileSubscriber) -> {
            // The profile comes back with the subscriber it was requested for. find looks the tile
            // up again, so a member who left in the meantime is skipped.
            StreamUser member = find(profileSubscriber);
            if (member != null) {
                member.setUserName(profile.getUserName());
                member.setProfilePic(profile.getProfilePic());
                member.setLoading(false);
                onMembersChanged();
            }
        });
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        // The tile may be in any of the three lists; removing it from a list that lacks it changes
        // nothing.
        StreamUser user = find(stream);
        if (user != null) {
            streamMembers.remove(user);
            sharedScreens.remove(user);
            raisedHandUsers.remove(user);
            onMembersChanged();
        }
    }

    @Override
    public void onError(Session session, OpentokError error) {
        // A session error ends this device's stay in the class.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        leave();
    }

    @Override
    public void onStreamCreated(Publisher publisher, Stream stream) {
        // Both publishers report here. The screen publisher's stream becomes a tile of its own,
        // first among the shared screens, while the camera stream only ends the own tile's
        // loading.
        if (publisher == screenPublisher) {
            screenUser = new StreamUser();
            screenUser.setUserId(self.getUserId());
            screenUser.setUserName(self.getUserName());
            screenUser.setProfilePic(self.getProfilePic());
            screenUser.setPublisher(publisher);
            screenUser.setScreenSharing(true);
            sharedScreens.add(0, screenUser);
            onMembersChanged();
        } else {
            self.setLoading(false);
            refreshTiles();
        }
    }

    @Override
    public void onStreamDestroyed(Publisher publisher, Stream stream) {
    }

    @Override
    public void onError(Publisher publisher, OpentokError error) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio) {
        StreamUser user = find(stream);
        if (user != null) {
            user.setParticipantAudioEnabled(hasAudio);
            updateParticipant(user, true, user.isAudioEnabled());
        }
    }

    @Override
    public void onStreamHasVideoChanged(Session session, Stream stream, boolean hasVideo) {
        StreamUser user = find(stream);
        if (user != null) {
            // Unlike an audio change, a video change also redraws the tiles, because the tiles and
            // the movable window depend on the video flag.
            user.setVideoEnabled(hasVideo);
            updateParticipant(user, false, hasVideo);
            refreshTiles();
        }
    }

    @Override
    public void onSignalReceived(Session session, String type, String data, Connection connection) {
        // Signals this device sends come back to it too. They are recognised by the own connection
        // and their sender is self, because find only knows remote tiles.
        boolean own = connection == session.getConnection();
        StreamUser sender = own ? self : find(connection);
        // A sender without a tile, such as one whose stream has not arrived yet, counts as not the
        // owner.
        boolean fromOwner = sender != null && sender.isSessionOwner();
        try {
            switch (type) {
                case SIGNAL_CHAT:
                    // name and message are required, so a message that lacks either throws and is
                    // only logged. pic and time fall back to empty strings.
                    JSONObject message = new JSONObject(data);
                    chatMessages.add(new LiveStreamChat(message.getString("name"), message.optString("pic"),
                            message.getString("message"), message.optString("time"), own));
                    // Own messages are added to the list but do not count as unread.
                    if (!own) {
                        unreadCount++;
                        binding.layoutHeaderAction.txtUnreadCount.setText(CommonUtils.formatNotificationCount(unreadCount));
                        binding.layoutHeaderAction.layoutChatCount.setVisibility(View.VISIBLE);
                    }
                    // An open chat panel is told about the message so it can show it.
                    if (sideFragment instanceof LiveStreamChatFragment) {
                        ((LiveStreamChatFragment) sideFragment).onNewMessageReceived();
                    }
                    break;
                case SIGNAL_TYPING:
                    JSONObject typing = new JSONObject(data);
                    // Typing indicators show only for others and only while the chat is open;
                    // otherwise they are dropped.
                    if (!own && sideFragment instanceof LiveStreamChatFragment) {
                        ((LiveStreamChatFragment) sideFragment).shouldShowTypingHeader(typing.getBoolean("typing"), typing.getString("name"));
                    }
                    break;
                case SIGNAL_RAISE_HAND:
                    // A hand signal whose sender has no tile is ignored.
                    if (own || sender == null) {
                        break;
                    }
                    if (sender.isSessionOwner()) {
                        // The owner lowers this member's hand.
                        raiseHand(false);
                    } else if (Boolean.parseBoolean(data)) {
                        // parseBoolean is true only for "true", in any case. Repeated raise
                        // signals from one member still leave a single entry.
                        if (!raisedHandUsers.contains(sender)) {
                            raisedHandUsers.add(sender);
                        }
                        Toast.makeText(this, getString(R.string.user_raised_hand, sender.getUserName()), Toast.LENGTH_SHORT).show();
                    } else {
                        raisedHandUsers.remove(sender);
                    }
                    refreshParticipants();
                    break;
                case SIGNAL_ACTIVE_USERS:
                    // The speak list, mute-all and end signals count only when they come from the
                    // owner, and the owner ignores its own.
                    if (!own && fromOwner) {
                        setActiveUsers(data);
                    }
                    break;
                case SIGNAL_MUTE_ALL:
                    if (!own && fromOwner) {
                        setOwnAudio(false);
                    }
                    break;
                case SIGNAL_UNMUTE:
                    // The owner sends unmute to a single connection. Receiving it enables this
                    // device's audio toggle and turns the microphone on.
                    self.setAudioToggleEnable(true);
                    setOwnAudio(true);
                    break;
                case SIGNAL_END_SESSION:
                    if (!own && fromOwner) {
                        Toast.makeText(this, R.string.live_session_ended, Toast.LENGTH_LONG).show();
                        leave();
                    }
                    break;
            }
        } catch (JSONException e) {
            // A malformed JSON payload drops only that one signal.
            LogUtil.e(e.getMessage());
        }
    }

    /** Takes the owner's list of who may speak; a member taken off it is muted. */
    private void setActiveUsers(String ids) {
        // The map is rebuilt from ids alone, so each value here is the id, not the name the
        // owner's map holds. For example, "7,12" gives keys 7 and 12, and this device may speak if
        // its id is one of them.
        activeUsers.clear();
        for (String id : ids.split(",")) {
            activeUsers.put(id, id);
        }
        boolean maySpeak = activeUsers.containsKey(self.getUserId());
        self.setAudioToggleEnable(maySpeak);
        // Being allowed to speak lowers a raised hand. Being taken off the list mutes the device
        // and stops whiteboard and screen sharing.
        if (maySpeak) {
            raiseHand(false);
        } else {
            setOwnAudio(false);
            onStopWhiteboardSharing();
            stopScreenShare();
        }
        refreshControls();
        refreshTiles();
        refreshParticipants();
    }

    private void sendActiveUsers() {
        // HashMap order is not fixed, so the ids may go out in any order, such as "12,7";
        // receivers only test whether an id is present.
        session.sendSignal(SIGNAL_ACTIVE_USERS, TextUtils.join(",", activeUsers.keySet()));
    }

    private void raiseHand(boolean raise) {
        // Sends only when the state changes and only once connected, so lowering a hand that is
        // already down sends nothing.
        if (isHandRaised != raise && session != null) {
            isHandRaised = raise;
            session.sendSignal(SIGNAL_RAISE_HAND, String.valueOf(raise));
            binding.layoutHeaderAction.viewRaiseHand.setVisibility(raise ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // The own camera and microphone

    private void setOwnAudio(boolean on) {
        // Sets the flag, then publishes it and redraws; setOwnVideo does the same for the camera.
        self.setAudioEnabled(on);
        syncOwnStream();
        refreshTiles();
    }

    private void setOwnVideo(boolean on) {
        self.setVideoEnabled(on);
        syncOwnStream();
        refreshTiles();
    }

    /** Publishes what the own tile shows and brings the header and participant row in line. */
    private void syncOwnStream() {
        // Before onConnected there is no publisher and only the flags change; onConnected then
        // publishes them.
        if (publisher != null) {
            publisher.setPublishAudio(self.isAudioEnabled());
            publisher.setPublishVideo(self.isVideoEnabled());
        }
        self.setParticipantAudioEnabled(self.isAudioEnabled());
        binding.layoutHeaderAction.switchStopVideo.setOn(self.isVideoEnabled());
        updateParticipant(self, true, self.isAudioEnabled());
    }

    // Sharing the screen or a whiteboard: a second connection publishes the screen

    private void startScreenShare() {
        // Allows one share at a time, and only once the main session is connected, because its
        // session id is reused.
        if (screenSession != null || session == null) {
            return;
        }
        // A second connection to the same session with the same token, so the screen is a stream
        // of its own beside the camera.
        screenSession = new Session(this, apiKey, session.getSessionId());
        screenSession.setSessionListener(new Session.SessionListener() {
            @Override
            public void onConnected(Session session) {
                // Named with the own user id like the camera, so others attach the screen to this
                // user. The creation of its stream reaches onStreamCreated.
                screenPublisher = new Publisher(LiveStreamingActivity.this, self.getUserId());
                screenPublisher.setPublisherVideoType(Publisher.PublisherKitVideoType.PublisherKitVideoTypeScreen);
                screenPublisher.setPublisherListener(LiveStreamingActivity.this);
                session.publish(screenPublisher);
            }

            /** Ended here, or by the owner. */
            @Override
            public void onDisconnected(Session session) {
                stopScreenShare();
            }

            @Override
            public void onStreamReceived(Session session, Stream stream) {
            }

            @Override
            public void onStreamDropped(Session session, Stream stream) {
            }

            @Override
            public void onError(Session session, OpentokError error) {
                Toast.makeText(LiveStreamingActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                stopScreenShare();
            }
        });
        screenSession.connect(token);
        // A service runs while sharing; stopScreenShare stops it.
        startService(new Intent(this, ScreenShareService.class));
        refreshControls();
    }

    private void stopScreenShare() {
        if (screenSession == null) {
            return;
        }
        // The field is cleared before disconnecting, so when the screen connection's
        // onDisconnected calls back into here it returns at once.
        Session ending = screenSession;
        screenSession = null;
        ending.disconnect();
        sharedScreens.remove(screenUser);
        screenUser = null;
        screenPublisher = null;
        stopService(new Intent(this, ScreenShareService.class));
        // Closes a whiteboard that is being shared; when it calls back into here, screenSession is
        // already null, so that call returns.
        onStopWhiteboardSharing();
        onMembersChanged();
    }

    private void openWhiteboard() {
        // A new whiteboard is made each time, redrawn from the stored paths and laid over the
        // stream area. Sharing the screen then sends it to the others.
        whiteboardFragment = (WhiteboardFragment) WhiteboardFragment.newInstance();
        whiteboardFragment.updateLiveStreamListener(this);
        whiteboardFragment.reDrawWhiteboard(whiteboardPaths);
        getSupportFragmentManager().beginTransaction().add(R.id.layoutStream, whiteboardFragment).commit();
        startScreenShare();
        refreshControls();
    }

    // Ending

    private void confirmEnd() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The owner sees end wording and the positive button ends the class for everyone. Members
        // see leave wording and only leave.
        dialog.setTitle(getString(isSessionOwner ? R.string.end_live_session : R.string.leave_live_session));
        dialog.setDescription(getString(isSessionOwner ? R.string.end_live_session_confirmation_msg : R.string.leave_live_session_confirmation_msg));
        dialog.setPositiveText(getString(isSessionOwner ? R.string.end : R.string.leave));
        dialog.setNegativeText(getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (isSessionOwner) {
                    endSession();
                } else {
                    leave();
                }
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** The owner ends the class for everyone; the backend marks it expired and keeps its end time. */
    private void endSession() {
        if (session != null) {
            // The signal must go out before leave disconnects the session; members who receive it
            // then leave on their own.
            session.sendSignal(SIGNAL_END_SESSION, "true");
        }
        // Both backend calls use the quiet handler, so leaving does not wait for their results.
        viewModel.markSessionAsExpired(liveSessionId, isGroupSession, quietHandler);
        viewModel.sessionStartEndTiming(liveSessionId, isGroupSession, quietHandler);
        leave();
    }

    private void leave() {
        // Runs only once: later calls, and the disconnect callback this call causes, return here.
        if (isEnding) {
            return;
        }
        isEnding = true;
        // The screen connection goes first, then the main one, and then the screen closes.
        stopScreenShare();
        if (session != null) {
            session.disconnect();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first; only when no panel is open does it ask to end or leave.
        if (sideFragment != null) {
            closeSidePanel();
        } else {
            confirmEnd();
        }
    }

    /** Leaves the session; after a rotation the new screen joins it again. */
    @Override
    protected void onDestroy() {
        // Without this, the countdown would keep posting to a screen that is gone.
        handler.removeCallbacks(countdown);
        // Unless leave has already run, the connections are dropped here as well, for example on a
        // rotation or when the system destroys the screen.
        if (!isEnding) {
            isEnding = true;
            stopScreenShare();
            if (session != null) {
                session.disconnect();
            }
        }
        stopService(new Intent(this, LiveStreamService.class));
        super.onDestroy();
    }

    // The tiles, the panels and the header

    private List<StreamUser> displayUsers() {
        // Screens come first, then members, for example [screen of B, self, B, C]. applyGrid and
        // find both read this order.
        List<StreamUser> users = new ArrayList<>(sharedScreens);
        users.addAll(streamMembers);
        return users;
    }

    /** The member whose subscriber, stream or connection this is. */
    private StreamUser find(Object key) {
        // Only tiles with a subscriber can match, so self and the own screen tile are never found.
        // The key may be the subscriber, its stream or that stream's connection, compared by
        // identity.
        for (StreamUser user : displayUsers()) {
            Subscriber subscriber = user.getSubscriber();
            if (subscriber != null && (subscriber == key || subscriber.getStream() == key
                    || subscriber.getStream().getConnection() == key)) {
                return user;
            }
        }
        return null;
    }

    private void onMembersChanged() {
        // The count covers members only; shared screens change the grid but not the number shown
        // in the header.
        int count = streamMembers.size();
        if (!sharedScreens.isEmpty()) {
            // A new share puts the first screen in the main tile; while the whiteboard grid is
            // already in use, the chosen main tile is kept.
            if (gridType != GRID_TYPE_WHITEBOARD) {
                mainUser = sharedScreens.get(0);
            }
            gridType = GRID_TYPE_WHITEBOARD;
        } else if (count <= 1) {
            // A lone member gets the default grid.
            gridType = GRID_TYPE_DEFAULT;
        } else if (gridType == GRID_TYPE_DEFAULT || gridType == GRID_TYPE_WHITEBOARD
                || (count > 2 && gridType <= GRID_TYPE_TWO_USER_VERTICAL)) {
            // With two or more members, the default or whiteboard grid becomes the movable view
            // for two members or the normal grid for more. With more than two members, any type
            // numbered up to GRID_TYPE_TWO_USER_VERTICAL also becomes the normal grid. Other
            // chosen types are kept.
            gridType = count == 2 ? GRID_TYPE_TWO_USER_MOVABLE_VIEW : GRID_TYPE_NORMAL;
        }
        applyGrid();
        binding.layoutHeaderAction.txtParticipantCount.setText(String.valueOf(count));
        refreshControls();
        refreshParticipants();
        // An open menu is refreshed with the same values it was built with.
        if (sideFragment instanceof LiveStreamMenuFragment) {
            ((LiveStreamMenuFragment) sideFragment).setSideMenuData(!sharedScreens.isEmpty(), screenUser != null,
                    isSessionOwner, displayUsers().size());
        }
    }

    /**
     * Lays the tiles out for the grid type: one list, a main tile with a strip of the others
     * beside it (participant views; a shared screen over a strip below), or the other member with
     * the own camera in a movable window.
     */
    private void applyGrid() {
        List<StreamUser> all = displayUsers();
        mainUsers.clear();
        stripUsers.clear();
        // The strip layouts are the whiteboard grid and the types numbered from the top to the
        // right participant view.
        boolean strip = gridType == GRID_TYPE_WHITEBOARD
                || (gridType >= GRID_TYPE_TOP_PARTICIPANT_VIEW && gridType <= GRID_TYPE_RIGHT_PARTICIPANT_VIEW);
        // The movable view applies only with exactly two tiles, one of which is self.
        boolean movable = gridType == GRID_TYPE_TWO_USER_MOVABLE_VIEW && all.size() == 2 && all.contains(self);
        if (strip && !all.isEmpty()) {
            // When the main tile is unset or gone, the first tile is taken, skipping self when
            // self is first and another tile exists: [self, B] gives B, and [screen, self] gives
            // the screen.
            if (!all.contains(mainUser)) {
                mainUser = all.get(all.size() > 1 && all.get(0) == self ? 1 : 0);
            }
            mainUsers.add(mainUser);
            // Every other tile goes to the strip, in displayUsers order.
            for (StreamUser user : all) {
                if (user != mainUser) {
                    stripUsers.add(user);
                }
            }
        } else {
            mainUsers.addAll(all);
            if (movable) {
                // Self leaves the list and shows in the movable window instead.
                mainUsers.remove(self);
            }
        }

        // Top and bottom strips span the width and scroll sideways; left and right strips span the
        // height and scroll down.
        boolean acrossStrip = gridType != GRID_TYPE_LEFT_PARTICIPANT_VIEW && gridType != GRID_TYPE_RIGHT_PARTICIPANT_VIEW;
        RelativeLayout.LayoutParams stripParams = new RelativeLayout.LayoutParams(
                acrossStrip ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                acrossStrip ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The main list is placed against the strip's id. The whiteboard grid puts the strip at
        // the bottom with the main tile above it.
        int stripId = R.id.participant_recycler_view;
        if (gridType == GRID_TYPE_TOP_PARTICIPANT_VIEW) {
            stripParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mainParams.addRule(RelativeLayout.BELOW, stripId);
        } else if (gridType == GRID_TYPE_LEFT_PARTICIPANT_VIEW) {
            stripParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            mainParams.addRule(RelativeLayout.END_OF, stripId);
        } else if (gridType == GRID_TYPE_RIGHT_PARTICIPANT_VIEW) {
            stripParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            mainParams.addRule(RelativeLayout.START_OF, stripId);
        } else if (strip) {
            stripParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mainParams.addRule(RelativeLayout.ABOVE, stripId);
        }
        binding.participantRecyclerView.setLayoutParams(stripParams);
        // An empty strip is hidden, so the main list fills the screen.
        binding.participantRecyclerView.setVisibility(stripUsers.isEmpty() ? View.GONE : View.VISIBLE);
        binding.recyclerView.setLayoutParams(mainParams);

        RecyclerView.LayoutManager layoutManager;
        int count = mainUsers.size();
        if (gridType == GRID_TYPE_NORMAL) {
            // Columns follow the tile count: 1 or 2 tiles get one column, 3 to 6 get two, and 7 or
            // more get three, so 5 tiles give 2 columns.
            layoutManager = new GridLayoutManager(this, count > 6 ? 3 : count > 2 ? 2 : 1);
        } else if (gridType == GRID_TYPE_TWO_USER_HORIZONTAL) {
            layoutManager = new GridLayoutManager(this, 2);
        } else if (gridType == GRID_TYPE_TWO_USER_VERTICAL) {
            // Two rows scrolling sideways, so two tiles sit one above the other.
            layoutManager = new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false);
        } else {
            layoutManager = new LinearLayoutManager(this);
        }
        binding.recyclerView.setLayoutManager(layoutManager);
        // New adapters are built for each layout because the grid type is fixed when they are
        // constructed; refreshTiles only notifies the current ones.
        mainAdapter = new LiveStreamAdapter(this, mainUsers, gridType, isVideoType, isSessionOwner, this);
        binding.recyclerView.setAdapter(mainAdapter);
        binding.participantRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                acrossStrip ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        stripAdapter = new LiveStreamAdapter(this, stripUsers,
                acrossStrip ? GRID_TYPE_PARTICIPANT_TOP_BOTTOM : GRID_TYPE_PARTICIPANT_LEFT_RIGHT,
                isVideoType, isSessionOwner, this);
        binding.participantRecyclerView.setAdapter(stripAdapter);
        showMovable(movable);
    }

    private void showMovable(boolean show) {
        ItemLiveStreamMovableBinding movable = binding.movableContainer;
        movable.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        // There is nothing to move before the publisher exists. The destroyed check keeps Glide,
        // which rejects a destroyed activity, from being called.
        if (!show || publisher == null || isDestroyed()) {
            return;
        }
        View view = publisher.getView();
        // The publisher's view may still sit in a tile, and a view can have only one parent, so it
        // is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        movable.movableStreamContainer.removeAllViews();
        movable.movableStreamContainer.addView(view);
        movable.movableTxtUserName.setText(CommonUtils.capitalizeString(self.getUserName()));
        // With the camera off, the name and picture show over the window.
        movable.layoutMovableUserDetail.setVisibility(self.isVideoEnabled() ? View.GONE : View.VISIBLE);
        movable.layoutMovableCancel.setVisibility(View.GONE);
        movable.movableToggleVideo.setImageResource(self.isVideoEnabled() ? R.drawable.ic_video_white : R.drawable.ic_videocam_off_white);
        movable.movableToggleVideo.setEnabled(self.isVideoToggleEnable());
        movable.movableToggleAudio.setImageResource(self.isAudioEnabled() ? R.drawable.ic_mic_white_24dp : R.drawable.ic_mic_white_off_24dp);
        movable.movableToggleAudio.setEnabled(self.isAudioToggleEnable());
        Glide.with(this).load(self.getProfilePic())
                .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile))
                .into(movable.ivMovableProfile);
    }

    private void refreshTiles() {
        // mainAdapter is null until the first layout, and both adapters are set together, so one
        // check covers both.
        if (mainAdapter != null) {
            mainAdapter.notifyDataSetChanged();
            stripAdapter.notifyDataSetChanged();
            // Redraws the movable window's controls without changing whether it shows.
            showMovable(binding.movableContainer.getRoot().getVisibility() == View.VISIBLE);
        }
    }

    private void refreshParticipants() {
        // Only an open participants panel is updated; the panel reads the lists itself when it
        // opens.
        if (sideFragment instanceof LiveStreamParticipantsFragment) {
            LiveStreamParticipantsFragment participants = (LiveStreamParticipantsFragment) sideFragment;
            participants.updateInviteUsers();
            participants.onNewParticipant();
            participants.onNewRaisedHand();
        }
    }

    private void updateParticipant(StreamUser user, boolean isAudio, boolean enable) {
        if (sideFragment instanceof LiveStreamParticipantsFragment) {
            LiveStreamParticipantsFragment participants = (LiveStreamParticipantsFragment) sideFragment;
            // The positions are those in streamMembers and raisedHandUsers, the lists the panel
            // shows.
            participants.updateParticipantAtPosition(isAudio, streamMembers.indexOf(user), enable);
            if (raisedHandUsers.contains(user)) {
                participants.updateRaiseHandAtPosition(isAudio, raisedHandUsers.indexOf(user), enable);
            }
        }
    }

    /** Screen and whiteboard sharing are for those who may speak. */
    private void refreshControls() {
        // The owner is in activeUsers from the start; members are in it only while the owner's
        // list includes them.
        int sharing = activeUsers.containsKey(self.getUserId()) ? View.VISIBLE : View.GONE;
        binding.layoutBottomAction.btnScreenShare.setVisibility(sharing);
        binding.layoutBottomAction.btnWhiteboard.setVisibility(sharing);
        // The share button's label follows whether a screen connection exists.
        binding.layoutBottomAction.btnScreenShare.setText(screenSession == null ? R.string.share_screen : R.string.stop_sharing);
        binding.layoutBottomAction.btnEndSession.setText(isSessionOwner ? R.string.end : R.string.leave);
    }

    private void toggleSidePanel(Fragment fragment) {
        // Panels are compared by class because every tap builds a new instance: the same kind
        // closes the panel, and a different kind replaces it.
        boolean same = sideFragment != null && sideFragment.getClass() == fragment.getClass();
        closeSidePanel();
        if (!same) {
            sideFragment = fragment;
            getSupportFragmentManager().beginTransaction().replace(R.id.inner_container, fragment).commit();
            binding.innerContainer.setVisibility(View.VISIBLE);
        }
        updateHeaderSelection();
    }

    private void closeSidePanel() {
        if (sideFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(sideFragment).commit();
            sideFragment = null;
        }
        binding.innerContainer.setVisibility(View.GONE);
        // The keyboard may still be up from the chat input.
        CommonUtils.hideKeyboard(this);
        updateHeaderSelection();
    }

    private void updateHeaderSelection() {
        ItemLiveStreamHeaderBinding header = binding.layoutHeaderAction;
        header.viewChat.setVisibility(sideFragment instanceof LiveStreamChatFragment ? View.VISIBLE : View.INVISIBLE);
        header.viewParticipants.setVisibility(sideFragment instanceof LiveStreamParticipantsFragment ? View.VISIBLE : View.INVISIBLE);
        header.viewMenu.setVisibility(sideFragment instanceof LiveStreamMenuFragment ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Takes alternating keys and values, so json("name", "Ana", "typing", true) gives
     * {"name":"Ana","typing":true}. A failed put is logged, and the object built so far is
     * returned.
     */
    private String json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return object.toString();
    }

    // LiveStreamActionListener: the tiles, rows, panels and the whiteboard

    /** Grid type 1 is a tile of the strip, 0 one of the main list. */
    @Override
    public void onAudioToggleChanged(StreamUser streamUser, int position, int requiredGridType) {
        (requiredGridType == 1 ? stripAdapter : mainAdapter).toggleAudioAtPosition(position);
        // For the own tile, syncOwnStream then publishes the tile's flags and updates the header
        // and the panel.
        if (streamUser == self) {
            syncOwnStream();
        }
    }

    @Override
    public void onVideoToggleChanged(StreamUser streamUser, int position, int requiredGridType) {
        (requiredGridType == 1 ? stripAdapter : mainAdapter).toggleVideoAtPosition(position);
        if (streamUser == self) {
            syncOwnStream();
        }
    }

    /** The own screen stops being shared; the owner ends another's, anyone else hides it here. */
    @Override
    public void onCloseScreenSharingClicked(StreamUser streamUser, int requiredGridType) {
        if (streamUser == screenUser) {
            stopScreenShare();
        } else if (isSessionOwner) {
            // The backend drops the sharer's screen connection by its id; on the sharer's device,
            // that connection's onDisconnected then stops the share.
            viewModel.removeUserFromSession(session.getSessionId(),
                    streamUser.getSubscriber().getStream().getConnection().getConnectionId(), quietHandler);
        } else {
            // The screen is hidden on this device only; the share goes on for the others.
            sharedScreens.remove(streamUser);
            onMembersChanged();
        }
    }

    /** The owner lets a member speak, or takes it back. */
    @Override
    public void onInviteLiveClicked(StreamUser streamUser, int userType, boolean isLiveInvitation) {
        if (isLiveInvitation) {
            // The map also counts the owner.
            if (activeUsers.size() > maxParticipants) {
                Toast.makeText(this, getString(R.string.max_live_participants_reached, maxParticipants), Toast.LENGTH_SHORT).show();
                return;
            }
            // The id is stored with the name, but the broadcast carries ids only.
            activeUsers.put(streamUser.getUserId(), streamUser.getUserName());
        } else {
            activeUsers.remove(streamUser.getUserId());
        }
        sendActiveUsers();
        refreshParticipants();
    }

    /** The owner asks a member to unmute, which lets the member speak. */
    @Override
    public void onUnmuteUserClicked(StreamUser streamUser, int userType, boolean isInvitedAsLive) {
        // isPublisher rules out the own tile, which has no subscriber to signal.
        if (isSessionOwner && !streamUser.isPublisher()) {
            activeUsers.put(streamUser.getUserId(), streamUser.getUserName());
            sendActiveUsers();
            // Sent only to that member's connection.
            session.sendSignal(SIGNAL_UNMUTE, "true", streamUser.getSubscriber().getStream().getConnection());
            refreshParticipants();
        }
    }

    /** The owner lowers a member's raised hand. */
    @Override
    public void onRaiseHandToggleChanged(StreamUser streamUser, int requiredGridType) {
        // Sent only to that member, who lowers its own hand because the signal comes from the
        // owner.
        session.sendSignal(SIGNAL_RAISE_HAND, "false", streamUser.getSubscriber().getStream().getConnection());
        raisedHandUsers.remove(streamUser);
        refreshParticipants();
    }

    @Override
    public void onReplaceMainStreamClicked(StreamUser streamUser, int requiredGridType) {
        // applyGrid keeps this choice for as long as the tile stays in the list.
        mainUser = streamUser;
        applyGrid();
    }

    @Override
    public void onGridLayoutChanged(int gridType, boolean isScreenSharingRunning) {
        // Kept until the member list changes, when onMembersChanged may pick another type.
        this.gridType = gridType;
        applyGrid();
    }

    /** A tap on the video shows or hides the header and the action bar. */
    @Override
    public void onScreenTap() {
        // The bottom bar follows the header, so both are always shown or hidden together.
        int visibility = binding.layoutHeaderAction.getRoot().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        binding.layoutHeaderAction.getRoot().setVisibility(visibility);
        binding.layoutBottomAction.getRoot().setVisibility(visibility);
    }

    @Override
    public void onSendNewMessage(String message) {
        if (session != null) {
            // Everyone gets the signal, this device included, and the own copy is what adds the
            // message to this device's list. The time is the sender's clock text, such as "03:07
            // PM".
            session.sendSignal(SIGNAL_CHAT, json("name", self.getUserName(), "pic", self.getProfilePic(),
                    "message", message, "time", CommonUtils.getCurrentDateInFormat("hh:mm aa")));
        }
    }

    /** Called from the chat's timer thread too. */
    @Override
    public void onTypingNewMessage(boolean isTypingNewText) {
        if (session != null) {
            session.sendSignal(SIGNAL_TYPING, json("name", self.getUserName(), "typing", isTypingNewText));
        }
    }

    @Override
    public void storeWhiteBoardInstance(ArrayList<Path> drawnPathList) {
        // The list is kept as given, so drawing added to it later shows when the whiteboard is
        // reopened.
        whiteboardPaths = drawnPathList;
    }

    /**
     * Section 0 of the menu flips the camera, section 1 plays the class on the loudspeaker or the
     * earpiece in turn; the grid options report through onGridLayoutChanged.
     */
    @Override
    public void onSideMenuClick(LiveStreamMenu liveStreamMenu, int position) {
        // Section 0 without a publisher does nothing and leaves the panel open.
        if (liveStreamMenu.getSectionId() == 0 && publisher != null) {
            publisher.cycleCamera();
            closeSidePanel();
        } else if (liveStreamMenu.getSectionId() == 1) {
            AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
            audio.setSpeakerphoneOn(!audio.isSpeakerphoneOn());
            closeSidePanel();
        }
    }

    @Override
    public void onSideFragment() {
        closeSidePanel();
    }

    @Override
    public void onStopWhiteboardSharing() {
        if (whiteboardFragment != null) {
            // Uses commitAllowingStateLoss because this runs from stopScreenShare during leave and
            // onDestroy, possibly after state has been saved, when commit would throw.
            getSupportFragmentManager().beginTransaction().remove(whiteboardFragment).commitAllowingStateLoss();
            // Cleared before stopScreenShare, so that call's own call back into here does nothing.
            whiteboardFragment = null;
            stopScreenShare();
            refreshControls();
        }
    }
}
