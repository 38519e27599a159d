/*
 * Tests that push data messages become system notifications whose tap intent carries the
 * redirection target, and that a new FCM token is kept in shared preferences. Each test passes a
 * JSON string as the "detail" field through receive(). receive() then reads back the notification
 * posted under the id given inside that JSON, and opened() pulls out the intent saved in its
 * PendingIntent. The application, the service and the notification manager are set up fresh before
 * each test and shared with those helpers.
 */
package com.torsaria.pushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.logionOptionsView.LoginOptionsActivity;
import com.torsaria.utility.SharedPrefsHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Set in startService before every test, so no state carries over from one test to the next.
     */
    private Application app;
    private MyFirebaseMessagingService service;
    private NotificationManager manager;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        manager = app.getSystemService(NotificationManager.class);
    }

    /**
     * The id argument must equal the "id" inside the detail JSON, because the notification is
     * looked up under that id. If it differs, the lookup finds nothing and the later assertions
     * fail.
     */
    private Notification receive(String detail, int id) {
        // Only the data map matters here. The builder's target string is just what
        // RemoteMessage.Builder requires.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("detail", detail).build());
        return shadowOf(manager).getNotification(id);
    }

    private static Intent opened(Notification notification) {
        // Robolectric's PendingIntent shadow keeps the intent the notification would launch, so
        // the tests can check its component and extras without tapping.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPostNotificationOpensItsTargetWithTheAppSound() throws Exception {
        TestSupport.signIn(TestSupport.backend(), "student");
        // Worked example: the lower-case title comes out with only its first letter raised,
        // "mentor" in typ becomes "Mentor", redirection_id 7 passes through as a string, and
        // comment_limit 3 becomes the int extra pushCommentPosition.
        Notification notification = receive("{\"id\":\"42\",\"title\":\"maya rao\",\"message\":\"liked your post\","
                + "\"redirection_type\":\"Post\",\"redirection_id\":\"7\",\"typ\":\"mentor\",\"comment_limit\":3}", 42);

        assertEquals("Maya rao", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent intent = opened(notification);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("pushRedirectionId"));
        assertEquals("Post", intent.getStringExtra("pushNotificationType"));
        assertEquals("Mentor", intent.getStringExtra("pushUserType"));
        // getIntExtra falls back to 0, so this assertion also shows the extra is present.
        assertEquals(3, intent.getIntExtra("pushCommentPosition", 0));
        // The last path segment of the channel's sound URI is a raw resource id. Parsing it and
        // reading one byte shows the sound points at a real, non-empty resource bundled with the
        // app.
        String sound = manager.getNotificationChannel("CHANNEL_ID_").getSound().getLastPathSegment();
        assertTrue(app.getResources().openRawResource(Integer.parseInt(sound)).read() >= 0);

        // The token passed to onNewToken is expected to be stored where SharedPrefsHandler reads
        // it back.
        service.onNewToken("fcm-1");
        assertEquals("fcm-1", new SharedPrefsHandler(app).getFcmToken());
    }

    @Test
    public void groupAndPaymentNotificationsCarryTheirOwnTargets() throws Exception {
        TestSupport.signIn(TestSupport.backend(), "student");
        // For a group post, the target id comes from the nested group's id rather than
        // redirection_id, and pushUserType comes from group_type with its first letter raised.
        Intent group = opened(receive("{\"id\":\"5\",\"title\":\"t\",\"redirection_type\":\"group post\",\"redirection_id\":\"1\","
                + "\"group\":{\"id\":\"g9\",\"group_type\":\"private\"}}", 5));
        assertEquals("g9", group.getStringExtra("pushRedirectionId"));
        assertEquals("Private", group.getStringExtra("pushUserType"));

        // A payment message has no title or redirection_type. Its type comes from
        // notification_type, and redirection_id passes through unchanged.
        Intent payment = opened(receive("{\"id\":\"6\",\"notification_type\":\"Payment\",\"redirection_id\":\"p1\"}", 6));
        assertEquals("Payment", payment.getStringExtra("pushNotificationType"));
        assertEquals("p1", payment.getStringExtra("pushRedirectionId"));
    }

    @Test
    public void signedOutOrUnreadableMessagesGetTheGenericNotification() {
        // No one is signed in and the detail is not JSON. The generic notification is still
        // expected under id 1, titled with the app name, opening login options and carrying no
        // type extra.
        Notification notification = receive("not json", 1);

        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        Intent intent = opened(notification);
        assertEquals(LoginOptionsActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("pushNotificationType"));
    }
}
