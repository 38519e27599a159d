/*
 * Starts the process-wide services once per process start, before any activity runs: Firebase, the
 * Facebook SDK and Cloudinary media uploads. Two lifecycle listeners then keep the foreground flag
 * current and drop the current-activity reference when that activity is destroyed, while screens
 * such as FullscreenVideoActivity set it in onResume. Screens share data through the public lists
 * and counts, which live as long as the process and are emptied only by clearAllLists. get()
 * returns null until onCreate has run. The socket is built lazily on the first getSocket call and
 * reused until setmSocket replaces it.
 */
package com.torsaria;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cloudinary.android.MediaManager;
import com.facebook.FacebookSdk;
import com.github.nkzawa.engineio.client.transports.WebSocket;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.firebase.FirebaseApp;
import com.torsaria.common.model.FeedPost;
import com.torsaria.courseAndSessionView.courseView.model.MyCourses;
import com.torsaria.groupsView.model.Groups;
import com.torsaria.notificationView.Notifications;
import com.torsaria.profileView.ProfileDetail;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.MyLifecycleHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.net.ApiClient;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: one instance reached through get(). It keeps the first page of each main
 * screen so a rebuilt screen can show it at once, the profile's follower counts, the activity in
 * front, and the socket.io connection that MainActivity listens on.
 */
public class MyApplication extends Application {

    private static final String CLOUD_NAME = "torsaria";

    /**
     * Set in onCreate; Android makes one Application per process, so every caller of get() sees
     * this object.
     */
    private static MyApplication instance;

    /**
     * Written only by the second lifecycle listener on resume and pause; false until the first
     * activity resumes.
     */
    public boolean IS_APP_IN_FOREGROUND = false;

    /**
     * Mutable and public; screens fill and read these directly, so the same list object survives a
     * screen being rebuilt.
     */
    public List<FeedPost> homeScreenList = new ArrayList<>();
    public List<ProfileDetail> profileScreenList = new ArrayList<>();
    public List<Groups> groupScreenList = new ArrayList<>();
    public List<MyCourses> classroomScreenList = new ArrayList<>();
    public List<MyCourses> libraryScreenList = new ArrayList<>();
    public List<FeedPost> scrapbookScreenList = new ArrayList<>();
    public List<Notifications> notificationScreenList = new ArrayList<>();

    public int followers;
    public int following;
    public int requests;

    private Activity currentActivity;
    private boolean menuShowing;
    private Socket mSocket;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * runOnMainThread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MyApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        initMediaUploads();
        final MyLifecycleHandler lifecycleHandler = new MyLifecycleHandler();
        // Registered before the listener below; Application calls its listeners in registration
        // order, so lifecycleHandler has handled each resume or pause before
        // isApplicationInForeground is asked.
        registerActivityLifecycleCallbacks(lifecycleHandler);
        // Kept beside MyLifecycleHandler's counts: true while an activity of the app is resumed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                IS_APP_IN_FOREGROUND = MyLifecycleHandler.isApplicationInForeground();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                IS_APP_IN_FOREGROUND = MyLifecycleHandler.isApplicationInForeground();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compares identity so that a late destroy of an older activity cannot clear a
                // newer one set in onResume; this also keeps no destroyed activity reachable from
                // here.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * Cloudinary takes the app's media uploads (utility/CloudinaryUtils). With the setting
     * "torsaria.server" (see ApiClient) the uploads go to that server instead.
     */
    private void initMediaUploads() {
        Map<String, Object> config = new HashMap<>();
        config.put("cloud_name", CLOUD_NAME);
        // An empty value counts as unset, leaving Cloudinary's default upload address.
        String server = System.getProperty("torsaria.server");
        if (server != null && !server.isEmpty()) {
            config.put("upload_prefix", server);
        }
        try {
            MediaManager.init(this, config);
        } catch (IllegalStateException e) {
            // Cloudinary starts once a process; a host that makes the application again keeps it.
            // Any other failure to start is not hidden.
            if (!"MediaManager is already initialized".equals(e.getMessage())) {
                throw e;
            }
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void runOnMainThread(Runnable runnable) {
        // Always posts, so even on the main thread the runnable runs after the current message,
        // not at once.
        mainHandler.post(runnable);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void setMenuShowing(boolean menuShowing) {
        this.menuShowing = menuShowing;
    }

    /**
     * The signed-in user's socket.io connection, made on the first call after none was set.
     * Returns null when the address can't be parsed.
     */
    public Socket getSocket() {
        // Only the first call, or the first after setmSocket(null), builds a socket; the user id
        // is read then, so a later sign-in keeps the old user's address until the socket is
        // replaced.
        if (mSocket == null) {
            try {
                // Over a websocket from the start, without engine.io's long-polling first; a new
                // connection each time, for the user now signed in (IO.socket would otherwise hand
                // back the first socket made for this server).
                IO.Options options = new IO.Options();
                options.transports = new String[]{WebSocket.NAME};
                options.forceNew = true;
                // The user id is appended straight onto the base address, so a base ending in a
                // slash and user id 42 end in /42; the socket is created unconnected and
                // connecting is left to the caller.
                mSocket = IO.socket(ApiClient.NOTIFICATION_SOCKET_URL + new SharedPrefsHandler(this).getUserId(), options);
            } catch (URISyntaxException e) {
                // The failure is only logged; mSocket stays null, so this call returns null and
                // the next call tries again.
                LogUtil.e(e.getMessage());
            }
        }
        return mSocket;
    }

    public void setmSocket(Socket socket) {
        mSocket = socket;
    }

    /**
     * Forgets every screen's kept first page, so a new sign-in shows nothing of the last user's.
     */
    public void clearAllLists() {
        // Clears in place rather than replacing, so screens holding these same list objects see
        // them empty.
        homeScreenList.clear();
        profileScreenList.clear();
        groupScreenList.clear();
        classroomScreenList.clear();
        libraryScreenList.clear();
        scrapbookScreenList.clear();
        notificationScreenList.clear();
    }
}
