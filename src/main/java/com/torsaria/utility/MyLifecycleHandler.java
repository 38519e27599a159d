/*
 * Tracks whether any activity of the app is visible or in the foreground by counting lifecycle
 * callbacks in static counters, so the static queries can be called from anywhere once this
 * handler is registered for activity callbacks. Started and stopped counts decide visibility, and
 * resumed and paused counts decide foreground; every callback also writes a log line.
 */
package com.torsaria.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * The counters only grow, and state comes from comparing pairs. For example, when activity A
     * pauses (paused 1) and B resumes (resumed 2), 2 > 1 still reports foreground.
     */
    private static int resumed;
    private static int paused;
    private static int started;
    private static int stopped;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.w("Torsaria Lifecycle", "application Created");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.w("Torsaria Lifecycle", "application Destroyed");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;
        Log.w("Torsaria Lifecycle", "application Resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++paused;
        Log.w("Torsaria Lifecycle", "application is in foreground: " + (resumed > paused));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.w("Torsaria Lifecycle", "application SaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.w("Torsaria Lifecycle", "application Started");
        ++started;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
        Log.w("Torsaria Lifecycle", "application is visible: " + (started > stopped));
    }

    public static boolean isApplicationVisible() {
        return started > stopped;
    }

    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }
}
