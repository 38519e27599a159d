/*
 * Opens the notifications screen from the main activity's bell icon, with two seeded notifications
 * for the signed-in student, then checks tapping, deleting and refreshing. One notification points
 * at a follower's profile and the other is plain. The shared setup waits until both rows are in
 * the adapter and lays the list out so its child views exist for clicks. The tests then change the
 * store and poll the row objects or views for the result.
 */
package com.torsaria.notificationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    private StubBackend backend;
    private MainActivity activity;
    private RecyclerView list;
    /**
     * Notification pointing at the follower's user id; tapping it opens a profile.
     */
    private JSONObject follow;
    /**
     * Notification with the default redirection type and no target.
     */
    private JSONObject news;

    @Before
    public void openNotifications() throws Exception {
        backend = TestSupport.backend();
        JSONObject user = TestSupport.signIn(backend, "student");
        JSONObject follower = TestSupport.user(backend, "Maya", "Rao", "mentor");
        follow = notification(user, "User", follower.getString("id"));
        news = notification(user, "defaultNotification", "");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ivNotification).performClick();
        TestSupport.waitFor(() -> shown() instanceof NotificationsFragment);
        list = shown().getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TestSupport.layout(list);
    }

    /**
     * Inserts one unseen notification row for the user and returns the stored object, which the
     * tests later read for is_seen changes; only the redirection type and target differ between
     * calls.
     */
    private JSONObject notification(JSONObject user, String type, String target) throws Exception {
        return backend.store.table("notifications").insert(new JSONObject().put("user_id", user.getString("id"))
                .put("title", "Maya Rao").put("message", "has news for you").put("typ", "mentor")
                .put("redirection_type", type).put("redirection_id", target).put("is_seen", false)
                .put("created_at", "2024-01-01T10:00:00"));
    }

    private Fragment shown() {
        return TestSupport.shown(activity);
    }

    @Test
    public void tappingANotificationMarksItReadAndOpensItsScreen() {
        // The second child is the plain notification: its row is marked seen while the screen
        // stays on the list, and the follow row stays unseen.
        list.getChildAt(1).performClick();
        TestSupport.waitFor(() -> news.optBoolean("is_seen"));
        assertTrue(shown() instanceof NotificationsFragment);
        assertFalse(follow.optBoolean("is_seen"));

        // The list is laid out again, so that the rows the read answer may have changed are bound anew.
        TestSupport.layout(list);
        assertEquals("Maya Rao", ((TextView) list.getChildAt(0).findViewById(R.id.txtUsername)).getText().toString());
        // Tapping the follow row marks it seen and then opens the follower's profile.
        list.getChildAt(0).performClick();
        TestSupport.waitFor(() -> follow.optBoolean("is_seen"));
        TestSupport.waitFor(() -> shown() instanceof ProfileFragment);
    }

    @Test
    public void deletingANotificationRemovesItAndRefreshesTheBadge() {
        list.getChildAt(1).findViewById(R.id.ivMenu).performClick();
        TestSupport.pick(R.id.action_delete);

        // One notification is left unseen after the delete, so the badge on the main activity
        // falls to 1 once its count is fetched again.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(null, backend.store.table("notifications").get(news.optString("id")));
        TestSupport.waitFor(() -> "1".equals(((TextView) activity.findViewById(R.id.txtNotificationCount)).getText().toString()));
    }

    @Test
    public void refreshingToAnEmptyPageTakesTheOldRowsAway() {
        // Both rows are removed from the store before the refresh, so the next page comes back
        // empty and the old rows must be cleared rather than kept.
        backend.store.table("notifications").remove(follow.optString("id"));
        backend.store.table("notifications").remove(news.optString("id"));
        shown().getView().findViewById(R.id.txtNewDataAvailable).performClick();

        TestSupport.waitFor(() -> list.getChildCount() == 0);
    }
}
