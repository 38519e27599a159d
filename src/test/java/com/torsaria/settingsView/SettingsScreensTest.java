/*
 * Runs settings screens under Robolectric against an in-memory stub backend and checks that clicks
 * and selections change the backend's stored rows. setUp builds the backend and signs in a
 * student. The returned JSONObject `me` is read again after actions, so the tests expect the
 * backend to change that same object. settings() reads the signed-in user's row in the "settings"
 * table. Each test hosts one fragment, finds views by text or id, acts on them, and then polls
 * with waitFor until the stored data or the view matches.
 */
package com.torsaria.settingsView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.row;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.toggle.model.ToggleableView;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.settingsView.blockingView.BlockingFragment;
import com.torsaria.settingsView.notificationView.NotificationSettingsFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private StubBackend backend;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        me = TestSupport.signIn(backend, "student");
    }

    private JSONObject settings() {
        // The settings row is keyed by the signed-in user's id. Before anything is saved there is
        // no row, so an empty object is returned and optString gives "" instead of throwing.
        JSONObject row = backend.store.table("settings").get(me.optString("id"));
        return row == null ? new JSONObject() : row;
    }

    @Test
    public void menuOpensPrivacyWhereGoingPrivateLimitsProfileAndTagsToFollowers() throws Exception {
        AppCompatActivity activity = TestSupport.host(SettingsFragment.newInstance());
        row(text(activity, "Privacy Settings")).performClick();
        // Waits until the privacy screen is shown and its spinner has loaded both entries, so that
        // index 1 exists when it is selected.
        waitFor(() -> find(activity, R.id.spnProfileType) != null
                && ((Spinner) find(activity, R.id.spnProfileType)).getCount() == 2);

        ((Spinner) find(activity, R.id.spnProfileType)).setSelection(1);
        // Selecting index 1 must do three things: mark `me` as "private", store "1" under
        // "profile", and leave a new spnProfile on screen.
        waitFor(() -> find(activity, R.id.spnProfile) != null && "private".equals(me.optString("profile_status"))
                && "1".equals(settings().optString("profile")));
        // Going private must also set "tagged" to "1" without any further input. This is the tag
        // limit named in the test.
        assertEquals("1", settings().optString("tagged"));
        assertEquals(2, ((Spinner) find(activity, R.id.spnProfile)).getCount());
    }

    @Test
    public void taggingChoiceIsSaved() throws Exception {
        AppCompatActivity activity = TestSupport.host(TaggingSettingsFragment.newInstance());
        waitFor(() -> ((Spinner) find(activity, R.id.spnTagging)).getCount() == 4);

        ((Spinner) find(activity, R.id.spnTagging)).setSelection(3);
        // Position 3 of the spinner must be saved as "7", so the stored value is not the spinner
        // index.
        waitFor(() -> find(activity, R.id.spnTagging) != null && "7".equals(settings().optString("tagged")));
    }

    @Test
    public void blockedUserIsListedAndCanBeUnblocked() throws Exception {
        // Ben's blocked_by_user array holds the signed-in user's id, which puts him in the
        // blocking list.
        JSONObject ben = TestSupport.user(backend, "ben", "roy", "mentor")
                .put("blocked_by_user", new JSONArray().put(me.getString("id")));
        AppCompatActivity activity = TestSupport.host(BlockingFragment.newInstance());
        waitFor(() -> text(activity, "Ben Roy") != null);

        row(text(activity, "Ben Roy")).findViewById(R.id.switchBlock).performClick();
        // Clicking the switch must remove that id, leaving the array empty.
        waitFor(() -> ben.optJSONArray("blocked_by_user").length() == 0);
    }

    @Test
    public void failedUnblockTurnsTheSwitchBackOn() throws Exception {
        JSONObject ben = TestSupport.user(backend, "ben", "roy", "mentor")
                .put("blocked_by_user", new JSONArray().put(me.getString("id")));
        AppCompatActivity activity = TestSupport.host(BlockingFragment.newInstance());
        waitFor(() -> text(activity, "Ben Roy") != null);

        // Deleting Ben's user row before the click leaves the unblock with no user to change. The
        // switch must then end up on again.
        backend.store.table("users").remove(ben.getString("id"));
        row(text(activity, "Ben Roy")).findViewById(R.id.switchBlock).performClick();
        waitFor(() -> ((ToggleableView) row(text(activity, "Ben Roy")).findViewById(R.id.switchBlock)).isOn());
    }

    @Test
    public void searchStartedWhileTheListLoadsShowsOnlyItsOwnRows() throws Exception {
        TestSupport.user(backend, "ben", "roy", "mentor").put("blocked_by_user", new JSONArray().put(me.getString("id")));
        AppCompatActivity activity = TestSupport.host(BlockingFragment.newInstance());
        EditText search = activity.findViewById(R.id.edtSearchMember);
        // Typing and then clearing the search before the first load finishes must not leave extra
        // rows. Only Ben's single row is expected.
        search.setText("b");
        search.setText("");

        waitFor(() -> text(activity, "Ben Roy") != null);
        assertEquals(1, ((RecyclerView) find(activity, R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void pushNotificationsSwitchOneActivityThenAll() throws Exception {
        AppCompatActivity activity = TestSupport.host(NotificationSettingsFragment.newInstance());
        waitFor(() -> text(activity, "Likes") != null);

        row(text(activity, "Likes")).findViewById(R.id.switchBlock).performClick();
        // Compared as text, so push_off must be exactly the one id "1", with no other entries.
        waitFor(() -> String.valueOf(settings().optJSONArray("push_off")).equals("[\"1\"]"));
        find(activity, R.id.switchNotification).performClick();
        // The default of true means a missing key does not pass the wait; only a stored false
        // does.
        waitFor(() -> !settings().optBoolean("push_notification", true));
        // Turning the master switch off must fill push_off with 5 ids and disable the first
        // per-activity switch that find returns.
        assertEquals(5, settings().optJSONArray("push_off").length());
        assertFalse(find(activity, R.id.switchBlock).isEnabled());
    }
}
