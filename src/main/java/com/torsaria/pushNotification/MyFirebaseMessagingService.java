/*
 * Turns Firebase Cloud Messaging pushes into custom-layout system notifications and saves each
 * refreshed FCM token. onMessageReceived picks the text source (the data 'detail', the data
 * title/body, or the notification body). handlePushNotification parses it as JSON into a
 * Notifications object, or falls back to a generic app-name/new-message notice. showNotification
 * chooses the tap target by login state, and generateNotificationToDrawer builds and posts the
 * notification. After each message, a foreground MainActivity is asked to reconnect its socket.
 */
package com.torsaria.pushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torsaria.MainActivity;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.logionOptionsView.LoginOptionsActivity;
import com.torsaria.notificationView.Notifications;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final String GROUP_KEY_TORSARIA = "com.torsaria.GROUP_NOTIFICATION";
    private SharedPrefsHandler prefs;
    /**
     * Last notification id used, which is also the PendingIntent request code; it is incremented
     * per notification, then overwritten by a numeric payload id, and lives only as long as this
     * service instance.
     */
    private int notificationCount = 0;

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onNewToken(String refreshedToken) {
        LogUtil.d("Refreshed token: " + refreshedToken);
        // The new token is saved through SharedPrefsHandler, and the same handler instance is also
        // kept in prefs.
        SharedPrefsHandler sharedPrefsHandler = new SharedPrefsHandler(this);
        this.prefs = sharedPrefsHandler;
        sharedPrefsHandler.saveFcmToken(refreshedToken);
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtil.d("From: " + remoteMessage.getFrom());
        // Data payloads take precedence over the notification part; a 'detail' entry is handed to
        // handlePushNotification to be parsed as JSON.
        if (remoteMessage.getData().size() > 0) {
            LogUtil.d("Message data payload: " + remoteMessage.getData());
            if (remoteMessage.getData().containsKey("detail")) {
                LogUtil.d("Message Detail: " + remoteMessage.getData().get("detail"));
                handlePushNotification(remoteMessage.getData().get("detail"));
            } else {
                // Without 'detail', the data title and body are shown as they are, with no
                // redirection, so a tap opens MainActivity with the 'defaultNotification' type, or
                // the login screen when logged out.
                showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), "", "", "", "", 0, "");
            }
        } else if (remoteMessage.getNotification() == null || remoteMessage.getNotification().getBody() == null) {
            LogUtil.d("Notification data not available" + remoteMessage);
            handlePushNotification("");
        } else {
            LogUtil.d("Message Notification Body: " + remoteMessage.getNotification().getBody());
            // The notification body goes through the same JSON parsing; a body that is not JSON
            // throws inside handlePushNotification and ends in the generic notice.
            handlePushNotification(remoteMessage.getNotification().getBody());
        }
        // Runs after every message, whichever branch was taken; the socket is reconnected only
        // when the app is in the foreground with MainActivity current, and any exception here is
        // logged rather than propagated.
        try {
            LogUtil.d("IS_APP_IN_FOREGROUND: " + MyApplication.get().IS_APP_IN_FOREGROUND);
            if (MyApplication.get().IS_APP_IN_FOREGROUND && (MyApplication.get().getCurrentActivity() instanceof MainActivity)) {
                ((MainActivity) MyApplication.get().getCurrentActivity()).reConnectSocket();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    private void generateNotificationToDrawer(String title, String message, Intent intent, String notificationId) {
        // Example: with the count at 5 and notificationId '', parsing fails, so the id is 6; with
        // notificationId '42' the id becomes 42, and a following non-numeric id gives 43.
        this.notificationCount++;
        try {
            // The notification id from the payload, when numeric, is used as the notification's id
            this.notificationCount = Integer.parseInt(notificationId);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        LogUtil.d("notificationCount: " + this.notificationCount);

        String channelId = "CHANNEL_ID_";
        // Header line shown in both layouts: the app name, a bullet, and the current time as
        // formatted by DateUtils with FORMAT_SHOW_TIME.
        String timestamp = getResources().getString(R.string.app_name) + " • " + DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);

        RemoteViews smallView  = new RemoteViews(getPackageName(), R.layout.view_collapsed_notification);
        smallView.setTextViewText(R.id.timestamp, timestamp);
        smallView.setTextViewText(R.id.content_title, title);
        smallView.setTextViewText(R.id.content_text , message);

        // The expanded layout puts the message in notification_message rather than content_text,
        // so the two layouts are filled through different view ids.
        RemoteViews bigView = new RemoteViews(getPackageName(), R.layout.view_expanded_notification);
        bigView.setTextViewText(R.id.timestamp, timestamp);
        bigView.setTextViewText(R.id.content_title, title);
        bigView.setTextViewText(R.id.notification_message, message);


        Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2131820546");

        intent.setFlags(335577088);

        // The request code equals the notification id, so a later push with the same id reuses
        // this PendingIntent and FLAG_UPDATE_CURRENT replaces its extras; FLAG_IMMUTABLE is added
        // only from API 23, where the constant exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, this.notificationCount, intent, PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

        // The standard content text is the generic new_notification string, and the payload
        // message appears only in the custom views; PRIORITY_HIGH applies on devices below API 26,
        // which have no channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_torsaria_logo_colored)
                .setContentTitle(title)
                .setContentText(getString(R.string.new_notification))
                .setCustomContentView(smallView)
                .setCustomBigContentView(bigView)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // Channels exist from API 26; creating a channel whose id already exists keeps the sound,
        // lights and vibration it was first given, so changing these settings here does not affect
        // devices where the channel already exists.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Default_Channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Default_Notification_Channel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(-65281);
            notificationChannel.setVibrationPattern(new long[]{0, 500});
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.setSound(soundUri, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
            getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }
        // Posting with an id that is already in the drawer replaces that notification instead of
        // adding a second one.
        NotificationManagerCompat.from(this).notify(this.notificationCount, builder.build());
    }

    private void showNotification(String title, String message, String redirectionId, String notificationId, String notificationType, String userType, int commentPosition, String mediaId) {
        // A blank type becomes 'defaultNotification', so the MainActivity intent does not carry an
        // empty pushNotificationType.
        if (notificationType.trim().length() == 0) {
            notificationType = "defaultNotification";
        }
        // Login state picks the tap target: MainActivity with all the routing extras, or
        // LoginOptionsActivity with none; notificationId is passed on in both cases because it
        // sets the drawer id.
        if (new SharedPrefsHandler(this).isLoggedIn()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("pushNotificationId", notificationId);
            intent.putExtra("pushRedirectionId", redirectionId);
            intent.putExtra("pushNotificationType", notificationType);
            intent.putExtra("pushUserType", userType);
            intent.putExtra("pushCommentPosition", commentPosition);
            intent.putExtra("pushMediaId", mediaId);

            generateNotificationToDrawer(title, message, intent, notificationId);
            return;
        }
        generateNotificationToDrawer(title, message, new Intent(this, LoginOptionsActivity.class), notificationId);
    }

    private void handlePushNotification(String detail) {
        // A blank detail skips parsing and shows the generic app-name/new-message notice, the same
        // fallback used for unknown types and for parse errors.
        if (detail.trim().length() <= 0) {
            showNotification(getString(R.string.app_name), getString(R.string.new_message), "", "", "", "", 0, "");
            return;
        }
        try {
            JSONObject json = new JSONObject(detail);

            String redirectionType = CommonUtils.checkKeyStringExists(json, "redirection_type");
            // A non-blank redirection_type wins over notification_type; 'Group' and 'Group Post'
            // (in any case) take the group path, and every other value takes the branch just
            // below.
            if (redirectionType.trim().length() > 0) {
                String group_id = "";
                String typ = "";
                if (!redirectionType.equalsIgnoreCase("Group") && !redirectionType.equalsIgnoreCase("Group Post")) {
                    // The redirection_type becomes the notification type, the capitalized typ
                    // becomes the user type, and redirection_id becomes the redirection target;
                    // comment_limit is passed on as the comment position.
                    Notifications notifications = new Notifications(CommonUtils.checkKeyStringExists(json, "id"), CommonUtils.checkKeyStringExists(json, "title"), CommonUtils.checkKeyStringExists(json, "message"), CommonUtils.checkKeyStringExists(json, "created_at"), CommonUtils.checkKeyStringExists(json, "redirection_type"), CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(json, "typ")), CommonUtils.checkKeyStringExists(json, "pic"), CommonUtils.checkKeyBooleanExists(json, "is_seen"), CommonUtils.checkKeyStringExists(json, "redirection_id"));
                    notifications.setCommentPosition(CommonUtils.checkKeyIntExists(json, "comment_limit"));
                    notifications.setMediaId(CommonUtils.checkKeyStringExists(json, "media_id"));
                    showNotification(CommonUtils.capitalizeString(notifications.getTitle()), CommonUtils.capitalizeString(notifications.getMessage()), notifications.getRedirectionId(), notifications.getNotificationId(), notifications.getNotificationType(), notifications.getUserType(), notifications.getCommentPosition(), notifications.getMediaId());
                    return;
                }
                // Group notifications take their id and type from the nested group object, falling back to the top-level fields
                JSONObject groupObject = CommonUtils.checkKeyObjectExists(json, "group");
                if (groupObject != null) {
                    group_id = CommonUtils.checkKeyStringExists(groupObject, "id");
                    typ = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(groupObject, "group_type"));
                }
                // Example: {"group":{"id":"9","group_type":"public"}} gives the id '9' and the
                // capitalized group_type; with no group object, redirection_id and the top-level
                // typ are used instead, and that typ is not capitalized.
                if (group_id.trim().length() == 0) {
                    group_id = CommonUtils.checkKeyStringExists(json, "redirection_id");
                }
                if (typ.trim().length() == 0) {
                    typ = CommonUtils.checkKeyStringExists(json, "typ");
                }
                Notifications notifications = new Notifications(CommonUtils.checkKeyStringExists(json, "id"), CommonUtils.checkKeyStringExists(json, "title"), CommonUtils.checkKeyStringExists(json, "message"), CommonUtils.checkKeyStringExists(json, "created_at"), CommonUtils.checkKeyStringExists(json, "redirection_type"), typ, CommonUtils.checkKeyStringExists(json, "pic"), CommonUtils.checkKeyBooleanExists(json, "is_seen"), group_id);
                notifications.setCommentPosition(CommonUtils.checkKeyIntExists(json, "comment_limit"));
                notifications.setMediaId(CommonUtils.checkKeyStringExists(json, "media_id"));
                showNotification(CommonUtils.capitalizeString(notifications.getTitle()), CommonUtils.capitalizeString(notifications.getMessage()), notifications.getRedirectionId(), notifications.getNotificationId(), notifications.getNotificationType(), notifications.getUserType(), notifications.getCommentPosition(), notifications.getMediaId());
                return;
            }
            // Without a redirection_type, only a 'Payment' notification_type (in any case) gets
            // its own text; a blank or any other type falls back to the generic notice.
            if (CommonUtils.checkKeyStringExists(json, "notification_type").trim().length() <= 0) {
                showNotification(getString(R.string.app_name), getString(R.string.new_message), "", "", "", "", 0, "");
                return;
            }
            if (CommonUtils.checkKeyStringExists(json, "notification_type").equalsIgnoreCase("Payment")) {
                // Same field mapping as the non-group path, except that notification_type rather
                // than redirection_type is stored as the notification type.
                Notifications notifications = new Notifications(CommonUtils.checkKeyStringExists(json, "id"), CommonUtils.checkKeyStringExists(json, "title"), CommonUtils.checkKeyStringExists(json, "message"), CommonUtils.checkKeyStringExists(json, "created_at"), CommonUtils.checkKeyStringExists(json, "notification_type"), CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(json, "typ")), CommonUtils.checkKeyStringExists(json, "pic"), CommonUtils.checkKeyBooleanExists(json, "is_seen"), CommonUtils.checkKeyStringExists(json, "redirection_id"));
                notifications.setCommentPosition(CommonUtils.checkKeyIntExists(json, "comment_limit"));
                notifications.setMediaId(CommonUtils.checkKeyStringExists(json, "media_id"));
                showNotification(CommonUtils.capitalizeString(notifications.getTitle()), CommonUtils.capitalizeString(notifications.getMessage()), notifications.getRedirectionId(), notifications.getNotificationId(), notifications.getNotificationType(), notifications.getUserType(), notifications.getCommentPosition(), notifications.getMediaId());
                return;
            }
            showNotification(getString(R.string.app_name), getString(R.string.new_message), "", "", "", "", 0, "");
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            showNotification(getString(R.string.app_name), getString(R.string.new_message), "", "", "", "", 0, "");
        }
    }
}
