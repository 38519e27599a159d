/*
 * Exercises the single-group screen as seen by an invited user, the owning mentor and an ordinary
 * member. An invited student accepts from the screen. The owner opens the start-session form,
 * fills it through the day picker callback and the price spinner, and edits an existing video
 * session. The popup menu is checked to offer edit and delete to the owner but report and leave to
 * a member, and each offered action is carried through to the backend. Views are found through
 * TestSupport by visible text or view id, and every backend effect is awaited on the group or
 * table rows.
 */
package com.torsaria.groupsView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.feedPostView.reportAbuseView.ReportAbuseFragment;
import com.torsaria.groupsView.editGroup.EditGroupFragment;
import com.torsaria.groupsView.startGroupSession.StartGroupSessionFragment;
import com.torsaria.groupsView.viewGroup.ViewGroupFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ViewGroupTest {

    @Test
    public void invitedUserAcceptsTheInvitationOnTheGroupScreen() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "student");
        JSONObject ben = TestSupport.user(backend, "Ben", "Roy", "mentor");
        // The group is Ben's, and the signed-in student is only in its invited list, so the screen
        // offers an Accept button.
        JSONObject group = TestSupport.group(backend, ben, "Math Club", "invited", me);
        AppCompatActivity activity = TestSupport.host(ViewGroupFragment.newInstance(group.getString("id"), false));

        waitFor(() -> text(activity, "Math Club") != null && text(activity, "Accept") != null);
        text(activity, "Accept").performClick();

        // Accepting moves the user from invited into members and leaves the invited list empty.
        waitFor(() -> TestSupport.in(group, "members", me));
        assertEquals(0, group.getJSONArray("invited").length());
    }

    /** A mentor's group screen, with the start-session form opened from it. */
    private static AppCompatActivity openStartSession(StubBackend backend) throws Exception {
        // The signed-in mentor owns the group, and the live sessions button opens the form from
        // the group screen.
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject group = TestSupport.group(backend, me, "Math Club", "members");
        AppCompatActivity activity = TestSupport.host(ViewGroupFragment.newInstance(group.getString("id"), false));
        waitFor(() -> text(activity, "Math Club") != null);
        find(activity, R.id.btnLiveSessions).performClick();
        // The form counts as ready once its session name field exists in the activity.
        waitFor(() -> find(activity, R.id.edtSessionName) != null);
        return activity;
    }

    @Test
    public void ownerStartsAGroupSessionOnTheChosenDays() throws Exception {
        StubBackend backend = TestSupport.backend();
        AppCompatActivity activity = openStartSession(backend);
        // The shown fragment is the form, cast so that the test can call its day picker callback
        // directly.
        StartGroupSessionFragment form = (StartGroupSessionFragment) TestSupport.shown(activity);
        ((EditText) find(activity, R.id.edtSessionName)).setText("Algebra");
        find(activity, R.id.btnAddSession).performClick();
        // With no days chosen, the add button only shows a toast.
        assertEquals(activity.getString(R.string.please_select_atleast_one_day), ShadowToast.getTextOfLatestToast());

        // What the day picker hands back.
        form.onMultiSelectButtonClick("Mon,Wed", 2, "2030-01-01", "2030-01-10", "");
        // Choosing days fills the price spinner, which must hold three entries before the form is
        // sent.
        waitFor(() -> ((Spinner) find(activity, R.id.spnPrice)).getCount() == 3);
        find(activity, R.id.btnAddSession).performClick();

        waitFor(() -> backend.store.table("group_sessions").all().size() == 1);
        JSONObject session = backend.store.table("group_sessions").all().get(0);
        assertEquals("Algebra", session.getString("session_title"));
        // Mon and Wed between 2030-01-01 and 2030-01-10 fall on three dates: Wed the 2nd, Mon the
        // 7th and Wed the 9th. The 1st is a Tuesday and the 10th a Thursday, so whether the ends
        // are counted makes no difference.
        assertEquals(3, session.getJSONArray("session_days").length());
        // The first of the price's durations, "30:00" (minutes:seconds).
        assertEquals("00:30:00", session.getString("session_duration"));
    }

    /**
     * Checks that an hour chosen after moving the start date from today to a later day is kept
     * once the hour list is rebuilt.
     */
    @Test
    public void aStartHourPickedAfterMovingOffTodayStays() throws Exception {
        AppCompatActivity activity = openStartSession(TestSupport.backend());
        StartGroupSessionFragment form = (StartGroupSessionFragment) TestSupport.shown(activity);
        Spinner hours = find(activity, R.id.spnFromHour);

        // Today first, which starts the hours at the first one still ahead, then a later day.
        form.onMultiSelectButtonClick("Mon", 1, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), "2030-01-10", "");
        // The first hour offered for today is kept as the value to choose and look for after the
        // date moves.
        String firstHourToday = (String) TestSupport.layout(hours).getItemAtPosition(0);
        // The later start date refills the hour spinner before the choice is made.
        form.onMultiSelectButtonClick("Mon", 1, "2030-01-01", "2030-01-10", "");
        TestSupport.choose(TestSupport.layout(hours), Integer.parseInt(firstHourToday));

        // The selection must still equal that hour after pending work settles, so rebuilding the
        // list must not drop it.
        waitFor(() -> firstHourToday.equals(TestSupport.layout(hours).getSelectedItem()));
    }

    @Test
    public void theGroupMenuOffersItsOwnerEditAndDelete() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject group = TestSupport.group(backend, me, "Math Club", "members");
        AppCompatActivity activity = TestSupport.host(ViewGroupFragment.newInstance(group.getString("id"), false));
        waitFor(() -> text(activity, "Math Club") != null);

        // Opens the group's menu from the row titled Math Club and picks edit. The latest popup
        // menu is then checked for which items it showed.
        TestSupport.menu(activity, "Math Club", R.id.action_edit);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertTrue(menu.findItem(R.id.action_delete).isVisible());
        // For the owner, both leave and report are hidden.
        assertFalse(menu.findItem(R.id.action_deactivate).isVisible() || menu.findItem(R.id.action_report).isVisible());
        waitFor(() -> TestSupport.shown(activity) instanceof EditGroupFragment);
        // Back returns from the editor to the group screen before the delete path is tried.
        activity.onBackPressed();
        waitFor(() -> TestSupport.shown(activity) instanceof ViewGroupFragment);

        TestSupport.menu(activity, "Math Club", R.id.action_delete);
        // Delete asks for confirmation before the group row is removed.
        TestSupport.confirm();
        waitFor(() -> backend.store.table("groups").all().isEmpty());
    }

    @Test
    public void theGroupMenuOffersAMemberReportAndLeave() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "student");
        JSONObject group = TestSupport.group(backend, TestSupport.user(backend, "Ben", "Roy", "mentor"), "Math Club", "members", me);
        AppCompatActivity activity = TestSupport.host(ViewGroupFragment.newInstance(group.getString("id"), false));
        waitFor(() -> text(activity, "Math Club") != null);

        // As a member, picking report from the menu opens the report screen.
        TestSupport.menu(activity, "Math Club", R.id.action_report);
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // For a member, the deactivate item is titled as leaving the group, and edit and delete
        // are hidden.
        assertEquals(activity.getString(R.string.leave_group), menu.findItem(R.id.action_deactivate).getTitle().toString());
        assertTrue(menu.findItem(R.id.action_deactivate).isVisible());
        assertFalse(menu.findItem(R.id.action_edit).isVisible() || menu.findItem(R.id.action_delete).isVisible());
        // A group is reported for the reasons that the backend starts with, none written.
        waitFor(() -> TestSupport.shown(activity) instanceof ReportAbuseFragment && text(activity, "Hate speech") != null);
        // Ticking Hate speech and pressing the action button sends the report and returns to the
        // group screen.
        TestSupport.row(text(activity, "Hate speech")).findViewById(R.id.layoutTag).performClick();
        TestSupport.shown(activity).getView().findViewById(R.id.btnAction).performClick();
        waitFor(() -> TestSupport.shown(activity) instanceof ViewGroupFragment);
        // The report's object id, type and reasons are joined with spaces, so one check covers the
        // group id, the type "group" and the single reason.
        JSONObject report = backend.store.table("reports").all().get(0);
        assertEquals(group.getString("id") + " group Hate speech",
                report.getString("object_id") + " " + report.getString("report_type") + " " + report.getString("report_arr"));

        // The leave item removes the user from the group's members.
        TestSupport.menu(activity, "Math Club", R.id.action_deactivate);
        waitFor(() -> !TestSupport.in(group, "members", me));
    }

    @Test
    public void editingAVideoGroupSessionKeepsVideo() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject group = TestSupport.group(backend, me, "Math Club", "members");
        // Creates the session through the API call instead of the form, with session_type Video
        // and the paid price from TestSupport.PAID.
        TestSupport.call("POST", "group-session-create/", "group=" + group.getString("id") + "&session_title=Algebra"
                + "&session_type=Video&session_duration=30&session_price=" + TestSupport.PAID + "&currency=INR"
                + "&session_start_time=10:00&session_end_time=10:30&session_start_date=2030-01-01"
                + "&session_end_date=2030-01-10&session_days=Mon,Wed");
        // The only group_sessions row, read back later to see the edit.
        JSONObject session = backend.store.table("group_sessions").all().get(0);
        AppCompatActivity activity = TestSupport.host(ViewGroupFragment.newInstance(group.getString("id"), false));
        waitFor(() -> text(activity, "Math Club") != null);

        find(activity, R.id.btnEditSession).performClick();
        // The edit form is ready once its session type spinner lists two types.
        waitFor(() -> find(activity, R.id.spnSessionType) != null && ((Spinner) find(activity, R.id.spnSessionType)).getCount() == 2);
        ((EditText) find(activity, R.id.edtSessionName)).setText("Geometry");
        find(activity, R.id.btnAddSession).performClick();

        waitFor(() -> "Geometry".equals(session.optString("session_title")));
        // Only the title is changed, and the stored type must still be Video.
        assertEquals("Video", session.getString("session_type"));
    }
}
