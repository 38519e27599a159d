/*
 * Runs MainActivity under Robolectric against StubBackend. Each test fills backend.store tables,
 * builds the activity and waits with TestSupport.waitFor until the screen or the store shows the
 * expected result. The waits are needed because network calls and fragment switches finish after
 * the click that starts them. Assertions read both the views and the rows that the app wrote back
 * to the store.
 */
package com.torsaria;

import static com.torsaria.TestSupport.row;
import static com.torsaria.TestSupport.shown;
import static com.torsaria.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.chatThread.ChatThreadFragment;
import com.torsaria.homeFeedView.HomeFeedFragment;
import com.torsaria.notificationView.NotificationsFragment;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubBackend backend;
    private JSONObject user;

    /**
     * Runs before each test. The signed-in user appears in the feed as Ana Lee, as the post-menu
     * test shows.
     */
    @Before
    public void signIn() throws Exception {
        backend = TestSupport.backend();
        user = TestSupport.signIn(backend, "mentor");
    }

    /**
     * The fixed text and timestamp give each post the same content. The hide test reads the
     * returned object after the app acts, so that test depends on this object being the row the
     * backend keeps.
     */
    private JSONObject post(JSONObject author) throws Exception {
        return TestSupport.post(backend, author.getString("id")).put("status_text", "Hello").put("share_status_text", "Hello")
                .put("created_at", "2024-01-01T10:00:00");
    }

    @Test
    public void homeFeedLoadsAndFooterTabsSwitchScreens() throws Exception {
        post(TestSupport.user(backend, "Maya", "Rao", "mentor"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFeedFragment);
        RecyclerView feed = shown(activity).getView().findViewById(R.id.recycler_view);
        // Waits for the first page of posts before any tab is touched.
        TestSupport.waitFor(() -> feed.getAdapter().getItemCount() > 0);

        // Each tab click is followed by a wait, because the fragment switch completes later.
        activity.findViewById(R.id.ivNotification).performClick();
        TestSupport.waitFor(() -> shown(activity) instanceof NotificationsFragment);
        activity.findViewById(R.id.ivHome).performClick();
        TestSupport.waitFor(() -> shown(activity) instanceof HomeFeedFragment);
        activity.findViewById(R.id.ivMessage).performClick();
        TestSupport.waitFor(() -> shown(activity) instanceof ChatThreadFragment);
    }

    @Test
    public void homeFeedSuggestsPeopleToFollowAndViewMoreBringsTheNextOnes() throws Exception {
        post(user);
        JSONObject bo = TestSupport.user(backend, "Bo", "Ray", "student");
        TestSupport.follow(backend, user, bo, "accepted");
        // Seven users the signed-in user does not follow, in addition to Bo, who is already
        // followed.
        for (String name : new String[]{"Cy", "Di", "Ed", "Flo", "Gus", "Hal", "Ivy"}) {
            TestSupport.user(backend, name, "Ray", "student");
        }
        // Hal follows Bo, whom the user follows too: one mutual, so Hal comes first; Bo is followed already.
        JSONObject hal = backend.store.table("users").where("first_name", "Hal").get(0);
        TestSupport.follow(backend, hal, bo, "accepted");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> text(activity, "Hal Ray") != null);
        // The card's parent is the horizontal strip of suggestions, so its adapter position gives
        // the ranking.
        View card = row(text(activity, "Hal Ray"));
        RecyclerView strip = (RecyclerView) card.getParent();
        assertEquals(0, strip.getChildAdapterPosition(card));
        assertEquals("1 " + activity.getString(R.string.mutual), ((TextView) card.findViewById(R.id.txtMutualFriends)).getText().toString());
        assertEquals(null, text(activity, "Bo Ray"));

        text(activity, R.string.view_more).performClick();
        // After View more, the strip lists all seven users not yet followed: Cy to Ivy.
        TestSupport.waitFor(() -> strip.getAdapter().getItemCount() == 7);
        row(text(activity, "Hal Ray")).findViewById(R.id.btnFollow).performClick();
        // Done is reached when a follows row for Hal appears. The next line checks that the
        // signed-in user is its follower.
        TestSupport.waitFor(() -> backend.store.table("follows").where("following", hal.optString("id")).size() == 1);
        assertEquals(user.getString("id"), backend.store.table("follows").where("following", hal.getString("id")).get(0).getString("follower"));
    }

    @Test
    public void aPostsMenuOffersEditingOnOwnPostsAndHidesAnothersPost() throws Exception {
        post(user);
        JSONObject maya = TestSupport.user(backend, "Maya", "Rao", "mentor");
        JSONObject other = post(maya);
        // Followed, so no suggestion card shows her name.
        TestSupport.follow(backend, user, maya, "accepted");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> text(activity, "Maya Rao") != null && text(activity, "Ana Lee") != null);

        // Opening the menu on one's own post shows edit and delete, and hides the hide and report
        // items.
        row(text(activity, "Ana Lee")).findViewById(R.id.ivMenu).performClick();
        Menu own = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertTrue(own.findItem(R.id.action_edit).isVisible() && own.findItem(R.id.action_delete).isVisible());
        assertFalse(own.findItem(R.id.action_hide).isVisible() || own.findItem(R.id.action_report).isVisible());
        // Opens the menu on Maya Rao's post and picks hide. The popup read next is that menu.
        TestSupport.menu(activity, "Maya Rao", R.id.action_hide);
        Menu others = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertTrue(others.findItem(R.id.action_report).isVisible());
        assertFalse(others.findItem(R.id.action_edit).isVisible() || others.findItem(R.id.action_delete).isVisible());

        // The post leaves the feed, and the backend records the signed-in user's id in its
        // hidden_by list.
        TestSupport.waitFor(() -> text(activity, "Maya Rao") == null);
        assertTrue(other.getJSONArray("hidden_by").toString().contains(user.getString("id")));
    }

    @Test
    public void theSocketBringsTheNotificationCountAndNewPostsLive() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onResume joins the socket again after 1.5 s; the count is then asked every 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // An unseen notification for the signed-in user, inserted after the socket has rejoined.
        backend.store.table("notifications").insert(new JSONObject().put("user_id", user.getString("id")).put("is_seen", false));
        TextView badge = activity.findViewById(R.id.txtNotificationCount);
        TestSupport.waitFor(() -> "1".equals(badge.getText().toString()));

        // The new-posts banner belongs to the fragment shown at this point and stays hidden until
        // another user posts.
        View banner = shown(activity).getView().findViewById(R.id.txtNewDataAvailable);
        assertEquals(View.GONE, banner.getVisibility());
        backend.store.table("posts").insert(new JSONObject().put("user_id", TestSupport.user(backend, "Maya", "Rao", "mentor").getString("id")));
        TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
    }

    @Test
    public void pushNotificationOpensItsScreenAndIsMarkedRead() throws Exception {
        JSONObject follower = TestSupport.user(backend, "Maya", "Rao", "student");
        JSONObject notification = backend.store.table("notifications").insert(new JSONObject()
                .put("user_id", user.getString("id")).put("title", "Maya").put("is_seen", false));
        // The extras name the notification to mark as seen, the profile to open, and the type and
        // user type that choose that screen.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("pushNotificationId", notification.getString("id"))
                .putExtra("pushRedirectionId", follower.getString("id"))
                .putExtra("pushNotificationType", "User").putExtra("pushUserType", "student");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, push).setup().get();

        TestSupport.waitFor(() -> shown(activity) instanceof ProfileFragment);
        TestSupport.waitFor(() -> notification.optBoolean("is_seen"));
        // Back from the screen the push opened returns to the home feed.
        activity.onBackPressed();
        TestSupport.waitFor(() -> shown(activity) instanceof HomeFeedFragment);
    }

    @Test
    public void anAppBelowTheLowestAllowedVersionMustUpdate() throws Exception {
        // This test only holds while the app's own version is below 2.4.
        backend.store.table("app_versions").insert(new JSONObject().put("id", "android").put("min_version", "2.4"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        String update = activity.getString(R.string.update_available);
        // Any shown dialog qualifies if it is still showing and its title view holds the update
        // text.
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog.findViewById(R.id.txtDialogTitle) != null
                && update.equals(((TextView) dialog.findViewById(R.id.txtDialogTitle)).getText().toString())));
    }
}
