/*
 * Static helpers with no instances, grouped by concern. The JSON readers swallow errors and return
 * "", 0, false or null, so parsing code needs no checks of its own. The progress dialog is one
 * static instance tracked together with the context it belongs to; show and hide go through that
 * pair so only one dialog exists at a time. Dates are parsed with English names and moved between
 * GMT and the device zone. Offline courses are serialized files in a "courses" folder, while their
 * module videos live under FileUtil's video directory.
 */
package com.torsaria.utility;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.method.KeyListener;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.feedPostView.feedPostViewHolders.CommentMenuItemClickListener;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostMenuItemClickListener;
import com.torsaria.feedPostView.feedPostViewHolders.PostCommentCallback;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.logionOptionsView.LoginOptionsActivity;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Static helpers shared by every screen: null-safe JSON reads, the one progress dialog, the
 * redirect to login, dates and time zones, keyboard, click guard, number and text formatting,
 * post and comment popup menus, offline course storage and video checks.
 */
public class CommonUtils {

    /**
     * Longest video, in seconds, that a post, comment or shared post may carry.
     */
    public static final int MAX_POST_VIDEO_SECONDS = 120;
    /**
     * Longest promo video of a course or session, in seconds.
     */
    public static final int MAX_PROMO_VIDEO_SECONDS = 120;
    /**
     * Longest module video of a course, in seconds.
     */
    public static final int MAX_MODULE_VIDEO_SECONDS = 60 * 60;

    /**
     * How long a view ignores taps after preventMultipleClicks.
     */
    private static final long CLICK_GUARD_MS = 1000;

    /**
     * The only progress dialog in the app, null when none is open; because it is static it holds
     * its activity until hideProgressDialog clears it.
     */
    private static CustomProgressDialog progressDialog;
    /**
     * The context the current dialog was built with, compared by identity to tell a repeated call
     * from the same screen apart from a call from a new screen.
     */
    private static Context progressContext;

    /**
     * Private so the class is used only through its static methods.
     */
    private CommonUtils() {
    }

    // ------------------JSON---------------------------------------------------------

    /**
     * The value as text, or "" when the object is null or the key is missing or null.
     */
    public static String checkKeyStringExists(JSONObject object, String key) {
        // Both has and isNull are checked, so a missing key and a JSON null both give "".
        // getString turns numbers and booleans into text, so 5 becomes "5"; any exception is
        // logged and also ends in "".
        try {
            if (object != null && object.has(key) && !object.isNull(key)) {
                return object.getString(key);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return "";
    }

    /**
     * The value as int, or 0 when it is missing, null or not a number.
     */
    public static int checkKeyIntExists(JSONObject object, String key) {
        try {
            // getInt accepts numeric strings and truncates decimals: "42" gives 42 and 3.9 gives
            // 3, while "abc" throws, is logged and gives 0.
            if (object != null && object.has(key) && !object.isNull(key)) {
                return object.getInt(key);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return 0;
    }

    /**
     * The value as double, or 0 when it is missing, null or not a number.
     */
    public static double checkKeyDoubleExists(JSONObject object, String key) {
        try {
            // Numeric strings are accepted here as well, so "2.5" gives 2.5; a zero result cannot
            // be told apart from a missing key.
            if (object != null && object.has(key) && !object.isNull(key)) {
                return object.getDouble(key);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return 0;
    }

    /**
     * The value as boolean (true/false or their strings), otherwise false.
     */
    public static boolean checkKeyBooleanExists(JSONObject object, String key) {
        try {
            // A number such as 1 is not a boolean and throws, so it ends as false.
            if (object != null && object.has(key) && !object.isNull(key)) {
                return object.getBoolean(key);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return false;
    }

    /**
     * The nested object, or null when the key is missing, null or not an object.
     */
    public static JSONObject checkKeyObjectExists(JSONObject object, String key) {
        if (object != null && object.has(key) && !object.isNull(key)) {
            // optJSONObject gives null when the value is a string, number or array, so nothing
            // here can throw and no try block is needed.
            return object.optJSONObject(key);
        }
        return null;
    }

    /**
     * The object itself, or an empty object for null, so the key reads after it never throw.
     */
    public static JSONObject checkKeyObjectExists(JSONObject object) {
        // Each null call returns a new empty object, so anything written to it is lost; it is
        // meant for reading only.
        return object != null ? object : new JSONObject();
    }

    // ------------------Progress dialog and login------------------------------------

    /**
     * Shows the app's one progress dialog over the given activity. A dialog already showing for
     * that activity is kept; one left on another activity is closed first.
     */
    public static void showProgressDialog(Context context) {
        // Showing a dialog on a finishing activity fails at window creation, so such calls are
        // dropped before a dialog is built.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            if (progressDialog != null) {
                // The same context with its dialog still visible is a no-op, so overlapping loads
                // on one screen share one dialog instead of stacking.
                if (progressContext == context && progressDialog.isShowing()) {
                    return;
                }
                // Any other case, whether another screen or a dialog that is no longer showing,
                // goes through hideProgressDialog so both static fields are reset before the new
                // dialog replaces them.
                hideProgressDialog();
            }
            progressDialog = new CustomProgressDialog(context);
            progressContext = context;
            progressDialog.show();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            // A dialog that failed to show is dropped, so the next call builds a fresh one instead
            // of reusing it.
            progressDialog = null;
        }
    }

    public static void hideProgressDialog() {
        try {
            // Only a visible dialog is dismissed, but both fields are cleared every time, even
            // when dismiss threw, so a stale dialog is never reused.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        progressDialog = null;
        progressContext = null;
    }

    /**
     * Signs the user out on this device (login flag, cached tables, cookies, notifications) and
     * opens the login options screen as a new task. Used when the server answers 401.
     */
    public static void redirectToLogin(Context context) {
        // Closed first so the dialog does not outlive the screen that the cleared task destroys.
        hideProgressDialog();
        // The login flag and the cached currency and notification tables are reset before the new
        // screen starts, so it opens with no signed-in state.
        new SharedPrefsHandler(context).setLogin(false);
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        databaseHandler.resetCurrencyTable();
        databaseHandler.resetNotificationTable();
        clearCookies(context);
        try {
            // Posted notifications of the old session are removed; a failure is only logged, so
            // the redirect still happens.
            NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        Intent intent = new Intent(context, LoginOptionsActivity.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK removes every
        // screen of the old task so back cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Tells the user why with a one-button alert, then signs out as redirectToLogin(context).
     */
    public static void redirectToLogin(Context context, String title, String message) {
        // The context must be able to host a dialog, which in practice means an activity.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(title);
        dialog.setDescription(message);
        dialog.setPositiveText(context.getString(R.string.ok));
        dialog.showNegativeButton(false);
        // Not cancelable, so back or an outside tap cannot skip the sign-out; the only way out is
        // OK.
        dialog.setCancelable(false);
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // Dismissed before the redirect so the dialog's window is gone when its activity
                // is cleared.
                dialog.dismiss();
                redirectToLogin(context);
            }

            @Override
            public void onNegativeClick() {
            }
        });
        dialog.show();
    }

    /**
     * An alert that cannot be dismissed: its only button opens the app's store page.
     */
    public static void forceUpdateApp(Activity activity) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle(activity.getString(R.string.update_available));
        dialog.setDescription(activity.getString(R.string.update_app_message));
        dialog.setPositiveText(activity.getString(R.string.update));
        dialog.showNegativeButton(false);
        dialog.setCancelable(false);
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                openWebPage(activity, "market://details?id=" + activity.getPackageName());
            }

            @Override
            public void onNegativeClick() {
            }
        });
        dialog.show();
    }

    public static void clearCookies(Context context) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // With a null callback the removal runs without reporting back; flush then writes the
            // emptied store to disk, so old cookies do not reappear after a restart.
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    // ------------------Device and views---------------------------------------------

    public static boolean isNetworkAvailable(Context context) {
        // A null manager or no active network gives false; a connected network says nothing about
        // whether the server answers.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * True from a smallest width of 600dp, the same bound as the sw600dp layouts.
     */
    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp does not change with rotation, so a phone held sideways is still
        // not a tablet.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * True when the battery is at 15% or less and not charging, so videos do not autoplay.
     */
    public static boolean isBatteryLow(Context context) {
        // A null receiver returns the last sticky battery broadcast without registering anything,
        // so there is nothing to unregister.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // FULL counts as charging because the device is still plugged in.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // The guards stop missing extras (-1) from reading as low. The percentage uses integer
        // division: level 31 of scale 200 gives 3100/200 = 15, which is low, while 32 of 200 gives
        // 16, which is not.
        return level >= 0 && scale > 0 && !charging && level * 100 / scale <= 15;
    }

    public static int getScreenWidth() {
        // The whole display in pixels from system resources, independent of any window or context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Opens the url in whatever app handles it (browser, store).
     */
    public static void openWebPage(Context context, String url) {
        try {
            // Only ActivityNotFoundException, thrown when no installed app handles the link, is
            // caught and logged; any other exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Pops every fragment on the activity's back stack.
     */
    public static void clearFragmentBackStack(FragmentActivity activity) {
        try {
            FragmentManager manager = activity.getSupportFragmentManager();
            // An empty stack is skipped. A null name with POP_BACK_STACK_INCLUSIVE pops every
            // entry at once and synchronously; a call after state is saved throws, which is
            // logged.
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * The double-click guard: the view ignores taps for a second, then takes them again.
     */
    public static void preventMultipleClicks(final View view) {
        if (view == null) {
            return;
        }
        // The view is disabled at once, and the runnable posted to the main looper re-enables it
        // after CLICK_GUARD_MS. The view ends up clickable even if it was not clickable before
        // this call.
        view.setClickable(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, CLICK_GUARD_MS);
    }

    public static void playRefreshStartSound(Context context) {
        // System click effect played when a pull-to-refresh starts; playSound decides whether it
        // is heard.
        playSound(context, AudioManager.FX_KEY_CLICK);
    }

    public static void playRefreshStopSound(Context context) {
        playSound(context, AudioManager.FX_KEYPRESS_STANDARD);
    }

    private static void playSound(Context context, int effect) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sounds play only in normal ringer mode, so silent and vibrate stay quiet.
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            audioManager.playSoundEffect(effect);
        }
    }

    // ------------------Keyboard and editing-----------------------------------------

    public static void hideKeyboard(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until an
        // Activity is found; an application context ends the loop and the method does nothing.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's token still belongs to the same window, which
            // is enough to hide the keyboard.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the keyboard for whatever has the focus.
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput switches the keyboard, so calling this while it is already open
            // closes it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first because the input method opens only for the view that holds
        // focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Keeps the keyboard closed when the screen opens, and closes it on a tap on the screen's
     * background.
     */
    public static void hideKeyboardOnStart(Activity activity, View parentLayout) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (parentLayout != null) {
            parentLayout.setOnTouchListener((v, event) -> {
                hideKeyboard(activity);
                // Returning false leaves the touch unconsumed, so scrolling and clicks on the
                // layout and its children still work.
                return false;
            });
        }
    }

    /**
     * Clears the focused field and closes the keyboard.
     */
    public static void removeFocus(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        // hideKeyboard then uses whatever view holds focus after clearFocus, or the decor view
        // when none does.
        hideKeyboard(activity);
    }

    /**
     * Makes a field take input, or shows it read-only with no cursor.
     */
    public static void makeEditable(EditText editText, boolean editable) {
        // Both focus flags are switched, so a read-only field cannot be focused by touch or by
        // keys; turning off long click also blocks the selection and copy menu.
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        editText.setLongClickable(editable);
        if (!editable) {
            // A field that held focus while being locked loses it, so no cursor or keyboard stays
            // on it.
            editText.clearFocus();
        }
    }

    /**
     * As makeEditable, and also gives the field its key listener back or takes it away, so a
     * read-only about-me text can still scroll.
     */
    public static void makeAboutMeEditable(EditText editText, boolean editable, KeyListener keyListener) {
        makeEditable(editText, editable);
        // With a null key listener the field takes no typing; the caller keeps the original
        // listener, for example from getKeyListener(), to pass back when it turns editing on
        // again.
        editText.setKeyListener(editable ? keyListener : null);
    }

    // ------------------Text and numbers---------------------------------------------

    /**
     * First letter upper case, the rest as given; null gives "".
     */
    public static String capitalizeString(String text) {
        if (text == null || text.isEmpty()) {
            return text == null ? "" : text;
        }
        // Upper-cased with the default locale; "hello world" gives "Hello world", and an empty
        // string is returned as is.
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Every word's first letter upper case: "ana lee" gives "Ana Lee".
     */
    public static String capitalizeAllFirstLetters(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            // A character is upper-cased when the one before it was whitespace. So "ana  lee"
            // keeps the double space, "o'neil" gives "O'neil" since an apostrophe is not
            // whitespace, and "aNA" gives "ANA".
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * null and the text "null" become "".
     */
    public static String resetNullString(String text) {
        // Matching is case-insensitive, so "NULL" also becomes "".
        return text == null || text.equalsIgnoreCase("null") ? "" : text;
    }

    /**
     * Hides all but the last four characters: "123456789" gives "XXXXX6789".
     */
    public static String maskText(String text) {
        if (text == null || text.length() <= 4) {
            // Four characters or fewer are returned whole, so "1234" stays "1234".
            return text == null ? "" : text;
        }
        StringBuilder builder = new StringBuilder();
        // One X for every character except the last four.
        for (int i = 0; i < text.length() - 4; i++) {
            builder.append('X');
        }
        return builder.append(text.substring(text.length() - 4)).toString();
    }

    /**
     * Like, comment and share counts: 999 stays "999", 1500 gives "1.5K", 2000000 gives "2M".
     */
    public static String formatNumberCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        // The loop divides by 1000 per step and stops at "B": 1500 gives 1.5 with unit 0 ("K"),
        // and 2000000 gives 2 with unit 1 ("M"). 5,000,000,000,000 stops at 5000 with "B".
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // The value is floored to one decimal, not rounded, so 1999 gives 1.999 → 19.99 → 19 →
        // "1.9K". Locale.US keeps the dot, and a trailing ".0" is cut, so 1000 gives "1K".
        String number = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (number.endsWith(".0")) {
            number = number.substring(0, number.length() - 2);
        }
        return number + units[unit];
    }

    /**
     * The badge text: counts above 99 show as "99+".
     */
    public static String formatNotificationCount(int count) {
        // 99 itself still shows as "99".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Rounds half up to two decimals: 10.005 gives 10.01.
     */
    public static double roundOffDoubleDecimal(double value) {
        // Math.round takes a half toward positive infinity, so -0.125 scales to -12.5, rounds to
        // -12 and gives -0.12.
        return Math.round(value * 100) / 100.0;
    }

    /**
     * Bytes as "850 B", "1.2 KB", "3.4 MB" or "1.1 GB"; an unknown (negative) size gives "".
     */
    public static String getFileSize(long size) {
        if (size < 0) {
            return "";
        }
        if (size < 1024) {
            // Below one kilobyte the size is whole bytes with no decimal, e.g. "850 B".
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // The loop divides by 1024 per step and is capped at TB. Unlike formatNumberCount the ".0"
        // stays: 1536 gives "1.5 KB" and 1048576 gives "1.0 MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * A player position or length in milliseconds as "m:ss", or "h:mm:ss" from an hour on.
     */
    public static String getVideoDuration(long millis) {
        // Negative input is clamped to 0, and seconds are truncated, so 59999 ms gives "0:59".
        // 65000 gives "1:05", and 3725000 gives "1:02:05".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /**
     * Replaces every link span so links keep their colour but lose the underline.
     */
    public static Spannable removeUnderlines(Spannable spannable) {
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            spannable.removeSpan(span);
            // A span's style cannot be changed in place, so each URLSpan is removed and replaced
            // by a subclass over the same range with the same flags. The url is kept, so a tap
            // still opens it.
            spannable.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint paint) {
                    // super applies the link colour and underline first; turning the underline off
                    // afterwards leaves the colour.
                    super.updateDrawState(paint);
                    paint.setUnderlineText(false);
                }
            }, start, end, flags);
        }
        return spannable;
    }

    /**
     * Magenta text on the gray-bordered background.
     */
    public static void setPinkTextColor(Context context, Button button, String text) {
        button.setBackground(context.getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
        button.setTextColor(context.getResources().getColor(R.color.colorMagenta));
        button.setText(text);
    }

    /**
     * White text on the themed rounded background.
     */
    public static void setWhiteTextColor(Context context, Button button, String text) {
        button.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme_two));
        button.setTextColor(context.getResources().getColor(R.color.colorWhite));
        button.setText(text);
    }

    /**
     * Black text on the same gray-bordered background as the pink variant.
     */
    public static void setBlackTextColor(Context context, Button button, String text) {
        button.setBackground(context.getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
        button.setTextColor(context.getResources().getColor(R.color.colorBlack));
        button.setText(text);
    }

    /**
     * White text on green, for a done state such as "invited".
     */
    public static void setGreenBGColor(Context context, Button button, String text) {
        button.setBackground(context.getResources().getDrawable(R.drawable.round_corner_green));
        button.setTextColor(context.getResources().getColor(R.color.colorWhite));
        button.setText(text);
    }

    /**
     * Names of the days joined by commas, "Mon,Wed"; a null list gives "".
     */
    public static String getCommaSeparatedStringFromList(List<SessionDay> days) {
        StringBuilder builder = new StringBuilder();
        if (days != null) {
            for (SessionDay day : days) {
                // The comma goes before every name but the first, with no space, so an empty list
                // gives "".
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(day.getName());
            }
        }
        return builder.toString();
    }

    // ------------------Dates and time zones-----------------------------------------

    /**
     * Parses in the device's time zone; null when the text does not fit the pattern.
     */
    public static Date getDateFromString(String date, String format) {
        if (date == null) {
            return null;
        }
        try {
            // A fresh formatter per call means no SimpleDateFormat, which is not thread-safe, is
            // shared. English locale lets month names like "Mar" parse on any device language.
            // Parsing is lenient and stops at the end of the pattern: "2021-02-30" gives 2 March,
            // and "2021-03-05T10:00" with "yyyy-MM-dd" gives 5 March at midnight.
            return new SimpleDateFormat(format, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            LogUtil.e(e.getMessage());
            return null;
        }
    }

    /**
     * Formats in the device's time zone; a null date gives "".
     */
    public static String getDateStringWithFormat(Date date, String format) {
        // English locale here too, so the same pattern writes the same month names on every
        // device.
        return date == null ? "" : new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    public static String getCurrentDateInFormat(String format) {
        // Now, in the device's time zone.
        return getDateStringWithFormat(new Date(), format);
    }

    /**
     * Same as getDateStringWithFormat: the date in local time with the given pattern.
     */
    public static String changeDateFormat(Date date, String format) {
        return getDateStringWithFormat(date, format);
    }

    /**
     * Re-writes a date from one pattern to another, both in local time: "2021-03-05" from
     * "yyyy-MM-dd" to "dd-MMM-yy" gives "05-Mar-21". Text that does not parse gives "".
     */
    public static String changeDateFormat(String date, String fromFormat, String toFormat) {
        return getDateStringWithFormat(getDateFromString(date, fromFormat), toFormat);
    }

    /**
     * Reads a server (GMT) time and writes it in the device's time zone. Gives "" when it does
     * not parse.
     */
    public static String convertGMTtoLocalDate(String date, String fromFormat, String toFormat) {
        // For example "2021-03-05 10:00" in GMT becomes "2021-03-05 15:30" on a device set to
        // UTC+5:30.
        return convertZone(date, fromFormat, TimeZone.getTimeZone("GMT"), toFormat, TimeZone.getDefault());
    }

    /**
     * Reads a local time and writes it in GMT for the server. Gives "" when it does not parse.
     */
    public static String convertDateToGMT(String date, String fromFormat, String toFormat) {
        // The reverse of convertGMTtoLocalDate, for sending times to the server.
        return convertZone(date, fromFormat, TimeZone.getDefault(), toFormat, TimeZone.getTimeZone("GMT"));
    }

    private static String convertZone(String date, String fromFormat, TimeZone fromZone, String toFormat, TimeZone toZone) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat parser = new SimpleDateFormat(fromFormat, Locale.ENGLISH);
            // The parser reads in the source zone and the formatter writes in the target zone;
            // both describe the same instant.
            parser.setTimeZone(fromZone);
            SimpleDateFormat formatter = new SimpleDateFormat(toFormat, Locale.ENGLISH);
            formatter.setTimeZone(toZone);
            return formatter.format(parser.parse(date));
        } catch (ParseException e) {
            LogUtil.e(e.getMessage());
            return "";
        }
    }

    /**
     * Whole days from the date (local time) to now: today's date gives 0, yesterday's 1, later
     * dates 0 or less. A date that does not parse gives Long.MAX_VALUE, so it meets no "within
     * N days" bound.
     */
    public static long getDaysElapsed(String date, String format) {
        Date parsed = getDateFromString(date, format);
        if (parsed == null) {
            return Long.MAX_VALUE;
        }
        // Integer division truncates toward zero: a time 47 hours ago gives 1, and anything less
        // than a day ahead also gives 0.
        return (System.currentTimeMillis() - parsed.getTime()) / DateUtils.DAY_IN_MILLIS;
    }

    /**
     * "5 minutes ago", "2 days ago" and so on for a GMT time; under a minute gives just now, and
     * a time that does not parse gives "".
     */
    public static String getRelativeTimeElapsed(Context context, String date, String format) {
        try {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.ENGLISH);
            parser.setTimeZone(TimeZone.getTimeZone("GMT"));
            // A null or unparsable date throws here; the broad catch turns both into "".
            long time = parser.parse(date).getTime();
            long now = System.currentTimeMillis();
            // A future time gives a negative difference and also shows as just now.
            if (now - time < DateUtils.MINUTE_IN_MILLIS) {
                return context.getString(R.string.just_now);
            }
            // Minute resolution means seconds are never shown.
            return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return "";
        }
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        // Year and day-of-year are compared in the device's zone, so 23:59 and 00:01 of the next
        // day are different days.
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when the session's end has passed.
     */
    public static boolean isSessionExpired(Date endDate) {
        // before() is strict, so an end equal to now is not yet expired.
        return endDate != null && endDate.before(new Date());
    }

    /**
     * True when the start is less than an hour away or already past, the point from which a
     * session day can no longer be cancelled.
     */
    public static boolean isLessThanOneHour(Date startDate) {
        // A start already past gives a negative difference, which is also under an hour: 59
        // minutes ahead gives true, 61 gives false.
        return startDate != null && startDate.getTime() - System.currentTimeMillis() < DateUtils.HOUR_IN_MILLIS;
    }

    /**
     * Adds a duration parsed as a clock time ("01:30:00" as HH:mm:ss) to a date: 10:15 plus
     * 00:45:00 gives 11:00. Null when either is null.
     */
    public static Date addTimeToDate(Date duration, Date date) {
        if (duration == null || date == null) {
            return null;
        }
        Calendar length = Calendar.getInstance();
        length.setTime(duration);
        Calendar result = Calendar.getInstance();
        result.setTime(date);
        // Only the hour, minute and second fields of duration are read, so its date part is
        // ignored. It must have been parsed in the device zone like this Calendar. add carries
        // over: 23:30 plus 01:00:00 gives 00:30 the next day.
        result.add(Calendar.HOUR_OF_DAY, length.get(Calendar.HOUR_OF_DAY));
        result.add(Calendar.MINUTE, length.get(Calendar.MINUTE));
        result.add(Calendar.SECOND, length.get(Calendar.SECOND));
        return result.getTime();
    }

    /**
     * A duration parsed as a clock time in the minutes form of the duration lists: 00:45:00
     * gives "45:00", 01:30:00 gives "90:00". A null date gives "".
     */
    public static String getMinutesFromDate(Date duration) {
        if (duration == null) {
            return "";
        }
        Calendar length = Calendar.getInstance();
        length.setTime(duration);
        // Hours are folded into minutes: 02:05:30 gives 125 minutes and "125:30".
        int minutes = length.get(Calendar.HOUR_OF_DAY) * 60 + length.get(Calendar.MINUTE);
        return String.format(Locale.US, "%02d:%02d", minutes, length.get(Calendar.SECOND));
    }

    /**
     * True while now lies between the session's first start and last end (local times in the
     * given pattern) and, on the day, between its start and end time of day.
     */
    public static boolean shouldStartLiveStreaming(String startDateTime, String endDateTime, String format) {
        Date start = getDateFromString(startDateTime, format);
        Date end = getDateFromString(endDateTime, format);
        Date now = new Date();
        // Both bounds are parsed in the device zone; now outside the overall range, or a bound
        // that does not parse, gives false.
        if (start == null || end == null || now.before(start) || now.after(end)) {
            return false;
        }
        int nowMinutes = minuteOfDay(now), startMinutes = minuteOfDay(start), endMinutes = minuteOfDay(end);
        // Minutes of the day are compared, with seconds ignored and both ends inclusive. For
        // 10:00–11:00, 10:30 and 11:00 are inside. When start is after end, as in 22:00 (1320) to
        // 01:00 (60), the window spans midnight: 23:30 (1410) and 00:30 (30) are inside, 12:00 is
        // not.
        if (startMinutes <= endMinutes) {
            return nowMinutes >= startMinutes && nowMinutes <= endMinutes;
        }
        // The daily window runs past midnight.
        return nowMinutes >= startMinutes || nowMinutes <= endMinutes;
    }

    private static int minuteOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Seconds and milliseconds are dropped.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * True when one of the days is today; each day's date starts with its "yyyy-MM-dd".
     */
    public static boolean checkIfCurrentDayIsInList(List<SessionDay> days) {
        if (days != null) {
            for (SessionDay day : days) {
                // With "yyyy-MM-dd" only the leading date is read and the rest of the text is
                // ignored. A null day is skipped, and a null or unparsable date makes isToday
                // false.
                if (day != null && isToday(getDateFromString(day.getDate(), "yyyy-MM-dd"))) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------Uploads------------------------------------------------------

    /**
     * A plain text part of a multipart request.
     */
    public static RequestBody createPartFromString(String value) {
        // A null value is sent as an empty part instead of failing.
        return RequestBody.create(MultipartBody.FORM, value == null ? "" : value);
    }

    /**
     * The file at filePath as a form-data part named partName, typed by its extension.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String filePath) {
        File file = new File(filePath);
        // The type is guessed from the extension only, e.g. "photo.jpg" gives "image/jpeg"; an
        // unknown extension falls back to application/octet-stream.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        // The body reads the file when the request is sent, so a missing file shows up then, not
        // here.
        RequestBody body = RequestBody.create(MediaType.parse(mimeType != null ? mimeType : "application/octet-stream"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    // ------------------Videos-------------------------------------------------------

    /**
     * True when the picked feed video (a content, file or plain path) is no longer than
     * MAX_POST_VIDEO_SECONDS.
     */
    public static boolean checkVideoUploadDuration(Context context, String videoUri) {
        // A string with a scheme is kept as a Uri; without one it is treated as a file path.
        return checkVideoUploadDuration2(context, toUri(videoUri));
    }

    /**
     * The same check for a caller that already has a Uri.
     */
    public static boolean checkVideoUploadDuration2(Context context, Uri videoUri) {
        return isDurationAllowed(context, videoUri, MAX_POST_VIDEO_SECONDS);
    }

    /**
     * As checkVideoUploadDuration for a classroom: a promo video (isPromo) is held to
     * MAX_PROMO_VIDEO_SECONDS, a module video to MAX_MODULE_VIDEO_SECONDS.
     */
    public static boolean checkClassroomVideoUploadDuration(Context context, String videoUri, boolean isPromo) {
        return checkClassroomVideoUploadDuration2(context, toUri(videoUri), isPromo);
    }

    public static boolean checkClassroomVideoUploadDuration2(Context context, Uri videoUri, boolean isPromo) {
        // A promo gets 120 s and a module video 3600 s, using the same rule as posts.
        return isDurationAllowed(context, videoUri, isPromo ? MAX_PROMO_VIDEO_SECONDS : MAX_MODULE_VIDEO_SECONDS);
    }

    private static Uri toUri(String video) {
        Uri uri = Uri.parse(video);
        return uri.getScheme() == null ? Uri.fromFile(new File(video)) : uri;
    }

    /**
     * A video whose length cannot be read is let through; the upload itself then decides.
     */
    private static boolean isDurationAllowed(Context context, Uri videoUri, int maxSeconds) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, videoUri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds; the long multiply keeps maxSeconds * 1000
            // from overflowing int. With 120 s the limit is 120000 ms, so a 120400 ms clip fails
            // while a missing duration passes.
            return duration == null || Long.parseLong(duration) <= maxSeconds * 1000L;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return true;
        } finally {
            try {
                // Released in every case to free the retriever's native resources; a failure while
                // releasing is only logged.
                retriever.release();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * The height (isHeight) or width of the video as shown, rotation applied; 0 when unknown.
     */
    public static int getVideoDimensionFromPath(Context context, String path, boolean isHeight) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, toUri(path));
            // Missing width or height metadata makes parseInt throw, which ends as 0.
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            boolean turned = rotation != null && (rotation.equals("90") || rotation.equals("270"));
            // A 90 or 270 rotation swaps the axes. A 1920×1080 recording with rotation 90 has
            // isHeight true and turned true, so the comparison is false and width 1920 is returned
            // as the shown height.
            return (isHeight != turned) ? height : width;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    // ------------------Offline courses----------------------------------------------

    /**
     * Where a module's video is downloaded: the video folder, then the module id and the video's
     * file name, as DownloadClassroomViewHolder writes it.
     */
    public static String getOfflineVideoPath(Context context, Modules module) {
        // The module id prefix keeps two modules that share a video file name from overwriting
        // each other.
        return FileUtil.getVideoDirPath(context) + module.getId() + CloudinaryHelper.getVideoNameWithFormat(module.getVideoUrl());
    }

    public static boolean checkIfOfflineModuleIsAvailable(Context context, Modules module) {
        if (module == null || module.getVideoUrl() == null) {
            return false;
        }
        File file = new File(getOfflineVideoPath(context, module));
        // An empty file counts as not downloaded.
        return file.exists() && file.length() > 0;
    }

    public static void deleteOfflineModules(Context context, Modules module) {
        if (module != null && module.getVideoUrl() != null) {
            File file = new File(getOfflineVideoPath(context, module));
            // A failed delete is logged, and the file stays.
            if (file.exists() && !file.delete()) {
                LogUtil.e("Could not delete " + file);
            }
        }
    }

    private static File getOfflineCourseDir(Context context) {
        // External app storage is used when available, otherwise internal storage. Courses saved
        // while one was in use are not listed while the other is.
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), "courses");
        // A failed mkdirs is only logged; the directory is returned anyway and later reads or
        // writes fail inside their own catch.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("Could not create " + dir);
        }
        return dir;
    }

    /**
     * Stores the course (its serialized form) under its id, replacing an earlier copy.
     */
    public static void saveCourseOffline(Context context, Course course) {
        byte[] data = course.getSerializedData();
        // An empty array means serialization failed; nothing is written, so an earlier saved copy
        // is kept.
        if (data.length == 0) {
            LogUtil.e("Course " + course.getCourseId() + " could not be serialized");
            return;
        }
        // The file is named by course id, and FileOutputStream truncates it, so a save replaces
        // the old copy. getAllOfflineCourses reads it back with readObject, so the bytes must be
        // an object stream holding a Course.
        try (FileOutputStream out = new FileOutputStream(new File(getOfflineCourseDir(context), course.getCourseId()))) {
            out.write(data);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Every stored course; a file that cannot be read back is skipped.
     */
    public static List<Course> getAllOfflineCourses(Context context) {
        List<Course> courses = new ArrayList<>();
        File[] files = getOfflineCourseDir(context).listFiles();
        if (files == null) {
            return courses;
        }
        for (File file : files) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // A file that holds some other class fails the cast, which is caught and skipped
                // like any unreadable file. The list follows listFiles order, which is
                // unspecified.
                courses.add((Course) in.readObject());
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
        return courses;
    }

    /**
     * Removes the stored course with its downloaded module videos and thumbnail.
     */
    public static void deleteOfflineCourse(Context context, Course course) {
        if (course == null) {
            return;
        }
        if (course.getModules() != null) {
            for (Modules module : course.getModules()) {
                // Module videos are removed before the course file, each through
                // deleteOfflineModules.
                deleteOfflineModules(context, module);
            }
        }
        // The thumbnail name is rebuilt from the course, lower-cased with spaces replaced: "Intro
        // To Java" with id "c12" gives "intro_to_javac12.jpg".
        String thumbnail = course.getCourseName() == null ? "" : course.getCourseName().toLowerCase().replace(" ", "_") + course.getCourseId() + ".jpg";
        new File(FileUtil.getThumbnailDirPath(context) + thumbnail).delete();
        // The serialized course goes last; delete results are not checked.
        new File(getOfflineCourseDir(context), course.getCourseId()).delete();
    }

    // ------------------Popup menus--------------------------------------------------

    /**
     * The post menu. The owner may edit (not an auto-generated post) and delete; others may hide
     * it, report it (not an admin or welcome post), untag themselves when tagged, and unfollow
     * the author, or the sharer of a shared post, when they follow them. A choice goes to
     * callback.onPostMenuOptionClick.
     */
    public static void showPopupMenu(Context context, View view, FeedPost feedPost, int position, FeedPostCallback callback) {
        showPostMenu(context, view, feedPost, position, callback, true);
    }

    /**
     * The post menu on a profile's own feed: as showPopupMenu without unfollow, which the profile
     * offers itself.
     */
    public static void showProfilePopupMenu(Context context, View view, FeedPost feedPost, int position, FeedPostCallback callback) {
        showPostMenu(context, view, feedPost, position, callback, false);
    }

    private static void showPostMenu(Context context, View view, FeedPost feedPost, int position, FeedPostCallback callback, boolean offerUnfollow) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.feed_post_menu, popup.getMenu());
        Menu menu = popup.getMenu();
        boolean owner = feedPost.isPostOwner();
        // For a shared post the sharer, not the original author, is the one offered for unfollow.
        GroupUser author = feedPost.getSharedByUser() != null ? feedPost.getSharedByUser() : feedPost.getUser();

        menu.findItem(R.id.action_edit).setVisible(owner && !feedPost.isAutoGenerated());
        menu.findItem(R.id.action_delete).setVisible(owner);
        menu.findItem(R.id.action_hide).setVisible(!owner);
        menu.findItem(R.id.action_report).setVisible(!owner && !feedPost.isAdmin() && !feedPost.isWelcomePost());
        menu.findItem(R.id.action_untag).setVisible(!owner && feedPost.isTagged());
        // A null author or one not followed hides unfollow.
        menu.findItem(R.id.action_unfollow).setVisible(!owner && offerUnfollow && author != null && author.isFollowing());

        popup.setOnMenuItemClickListener(new FeedPostMenuItemClickListener(context, owner, feedPost, position, false, callback));
        popup.show();
    }

    /**
     * The menu of a comment (isComment) or of the reply at replyPosition under it. Its author may
     * edit and delete it; the post's owner may delete it; anyone else may report it. A choice goes
     * to onCommentMenuOptionClick or onReplyMenuOptionClick.
     */
    public static void showCommentPopupMenu(Context context, View view, FeedPost feedPost, int position, int replyPosition, boolean isComment, PostCommentCallback callback) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.feed_post_menu, popup.getMenu());
        Menu menu = popup.getMenu();
        // For a reply, replyPosition must index into the comment's replies; for a comment it is
        // not read here.
        boolean author = isComment ? feedPost.getComment().isCommentOwner()
                : feedPost.getComment().getReplies().get(replyPosition).isCommentOwner();
        boolean postOwner = feedPost.isPostOwner();

        menu.findItem(R.id.action_edit).setVisible(author);
        // The post owner may delete another user's comment but may not edit it.
        menu.findItem(R.id.action_delete).setVisible(author || postOwner);
        menu.findItem(R.id.action_report).setVisible(!author);
        // The post-only items of the shared menu file are always hidden for comments.
        menu.findItem(R.id.action_hide).setVisible(false);
        menu.findItem(R.id.action_untag).setVisible(false);
        menu.findItem(R.id.action_unfollow).setVisible(false);

        popup.setOnMenuItemClickListener(new CommentMenuItemClickListener(context, postOwner, feedPost, position, replyPosition, isComment, callback));
        popup.show();
    }

    /**
     * The card brand's logo for a PayU issuer code; the plain card icon for any other or none.
     */
    public static int getIssuerImage(String issuer) {
        // null is mapped to "" because switching on a null String throws. Codes match exactly and
        // case-sensitively, so "visa" gets the plain card icon.
        switch (issuer == null ? "" : issuer) {
            case "VISA":
                return R.drawable.logo_visa;
            case "MAESTRO":
                return R.drawable.mas_icon;
            case "MASTERCARD":
                return R.drawable.mc_icon;
            case "AMEX":
                return R.drawable.amex;
            case "DINR":
                return R.drawable.diner;
            case "JCB":
                return R.drawable.jcb;
            case "DISCOVER":
                return R.drawable.discover;
            case "RUPAY":
                return R.drawable.rupay;
            case "LASER":
                return R.drawable.laser;
            case "SMAE":
                return R.drawable.maestro;
            default:
                return R.drawable.icon_card;
        }
    }
}
