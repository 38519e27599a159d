/*
 * Keeps a "screen is being shared" notification in place while this started service runs, using
 * localized title and message strings. On each start request it fills the shared collapsed and
 * expanded notification layouts, registers its own channel on Android O and later, and calls
 * startForeground with id 1. The class shares its notification layouts and sound with
 * LiveStreamService but uses its own channel, group and ids, so both notifications can appear
 * together.
 */
package com.torsaria.liveStreaming.streamUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.torsaria.R;

public class ScreenShareService extends Service {
    /**
     * This is a separate channel from the live-session one, so users can mute or adjust
     * screen-sharing alerts on their own.
     */
    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        generateNotification(getString( R.string.screen_sharing),getString(R.string.your_screen_is_being_shared));
                // After a kill the system may restart the service with a null intent;
                // generateNotification never reads it, so the restart still works.
                return START_STICKY;
    }




    @Override
    public IBinder onBind(Intent intent) {
        // No binder is offered, so stopping this service takes an explicit stop request.
        return null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreate() {
    }
    private void generateNotification(String title, String message){
        // The launch intent brings the app's current task to the front when the notification is
        // tapped.
        Intent i = getPackageManager().
                getLaunchIntentForPackage(getPackageName()).setPackage(null).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 1 differs from LiveStreamService's 2, so the system does not treat the two
        // PendingIntents as one.
        PendingIntent pendingIntent=PendingIntent.getActivity(getApplicationContext(), 1, i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        String appName = getResources().getString(R.string.app_name);
        String timestamp = appName + " \u2022 " +
                DateUtils.formatDateTime(this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME);
        RemoteViews collapsedView = new RemoteViews(getPackageName(),
                R.layout.view_collapsed_notification);
        // The collapsed layout shows the message in content_text, while the expanded one below
        // uses notification_message.
        collapsedView.setTextViewText(R.id.timestamp, timestamp);
        collapsedView.setTextViewText( R.id.content_title,title);
        collapsedView.setTextViewText(R.id.content_text, message);

        RemoteViews expandedView = new RemoteViews(getPackageName(),
                R.layout.view_expanded_notification);
        expandedView.setTextViewText(R.id.timestamp, timestamp);
        expandedView.setTextViewText( R.id.content_title,
                title);
        expandedView.setTextViewText(R.id.notification_message, message);

        String notificationSound="android.resource://" + this.getApplicationContext().getPackageName() + "/" + R.raw.notification;
        Uri ringtoneUri = Uri.parse(notificationSound);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_torsaria_logo_colored)
                        .setSound(ringtoneUri)
                        .setGroup("SCREEN SHARING")
                        .setAutoCancel(true)
                        .setGroupSummary(true)
                        .setCustomContentView(collapsedView)
                        .setCustomBigContentView(expandedView)
                        .setContentIntent(pendingIntent);

        mBuilder.setPriority(Notification.PRIORITY_LOW);
        NotificationManager notificationManager=
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager!=null) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String sound_id = CHANNEL_ID;
                NotificationChannel channel = new NotificationChannel(sound_id,
                        getResources().getString(R.string.screen_sharing),
                        NotificationManager.IMPORTANCE_MIN);
                channel.enableLights(false);
                channel.setLightColor(Color.MAGENTA);
                channel.enableVibration(false);
                channel.setShowBadge(true);
                AudioAttributes att = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                channel.setSound(ringtoneUri, att);
                // Once a channel exists on a device, later changes to its sound or importance here
                // do not apply there.
                notificationManager.createNotificationChannel(channel);
            }
            // Notification id 1 keeps this notification apart from the live-session one (id 2) and
            // is replaced on each start request.
            startForeground (1, mBuilder.build());
        }
    }
}
