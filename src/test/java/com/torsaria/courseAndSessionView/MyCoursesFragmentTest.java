/*
 * Tests the mentor's course list screen under Robolectric. Each test runs against a StubBackend
 * seeded for that test: it signs in a mentor, inserts courses or sessions, hosts the fragment and
 * polls the rendered text until the expected state appears. The tests cover the listing, the limit
 * of six courses with its View more screen, and deactivation through a row menu and a confirm
 * dialog. They also cover the refusal to delete a session someone bought, and the classroom search
 * that starts from this screen.
 */
package com.torsaria.courseAndSessionView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.host;
import static com.torsaria.TestSupport.shown;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.courseAndSessionView.searchClassroom.SearchClassroomFragment;
import com.torsaria.courseAndSessionView.viewMoreCourseAndSession.ViewMoreCoursesAndSessionsFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCoursesFragmentTest {

    /**
     * Rebuilt by signIn before every test, so no table rows carry over from one test to the next.
     */
    private StubBackend backend;
    private JSONObject mentor;

    @Before
    public void signIn() throws Exception {
        backend = TestSupport.backend();
        // Kept because the search test passes this user's id to SearchClassroomFragment.
        mentor = TestSupport.signIn(backend, "mentor");
    }

    @Test
    public void listsTheMentorsCoursesAndSessions() throws Exception {
        TestSupport.course(backend, "Chess", "");
        TestSupport.session(backend, "Openings");
        Activity activity = host(MyCoursesFragment.newInstance());

        waitFor(() -> text(activity, "Chess") != null && text(activity, "Openings") != null);
    }

    @Test
    public void viewMoreListsCoursesBeyondTheFirstSix() throws Exception {
        // Seven courses are named C1 to C7. The first screen shows only six, so C6 must appear
        // while C7 stays absent until View more opens a list whose adapter holds all seven.
        for (int i = 1; i <= 7; i++) TestSupport.course(backend, "C" + i, "");
        Activity activity = host(MyCoursesFragment.newInstance());
        waitFor(() -> text(activity, "C6") != null);
        assertEquals(null, text(activity, "C7"));

        find(activity, R.id.txtViewMore).performClick();
        waitFor(() -> shown(activity) instanceof ViewMoreCoursesAndSessionsFragment && ((RecyclerView)
                shown(activity).getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 7);
    }

    @Test
    public void deactivatingACourseFromItsMenuAfterConfirming() throws Exception {
        JSONObject course = TestSupport.course(backend, "Chess", "");
        Activity activity = host(MyCoursesFragment.newInstance());
        waitFor(() -> text(activity, "Chess") != null);

        // Opens the row menu of the course titled Chess and picks deactivate. The change happens
        // only after the confirm dialog is accepted on the next line.
        TestSupport.menu(activity, "Chess", R.id.action_deactivate);
        TestSupport.confirm();
        // The wait reads status from the object that course() returned. It passes only when
        // deactivation changes that same row to false.
        waitFor(() -> !course.optBoolean("status"));
    }

    @Test
    public void aSessionSomeoneBoughtCannotBeDeleted() throws Exception {
        String id = TestSupport.session(backend, "Openings").getString("id");
        // A purchases row with prod_type session and this session's id as prod_id is what makes
        // the session count as bought.
        backend.store.table("purchases").insert(new JSONObject().put("user_id", "77")
                .put("prod_type", "session").put("prod_id", id));
        Activity activity = host(MyCoursesFragment.newInstance());
        waitFor(() -> text(activity, "Openings") != null);

        TestSupport.menu(activity, "Openings", R.id.action_delete);
        // The refusal is shown as a toast carrying the you_cannot_delete_session_as_purchased
        // string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_cannot_delete_session_as_purchased),
                ShadowToast.getTextOfLatestToast());
        // The session row must still exist after the refusal.
        assertNotNull(backend.store.table("sessions").get(id));
    }

    @Test
    public void searchFindsTheMentorsCourseByName() throws Exception {
        TestSupport.course(backend, "Chess", "");
        // The search screen is hosted on its own with the mentor's id. Typing the lower-case
        // fragment che must still list Chess, so the match is partial and ignores case.
        Activity activity = host(SearchClassroomFragment.newInstance("MyCoursesFragment", mentor.getString("id"), false));

        ((EditText) shown(activity).getView().findViewById(R.id.edtSearchMember)).setText("che");
        waitFor(() -> text(activity, "Chess") != null);
    }
}
