/*
 * Checks the report screen for three kinds of target: a feed post, a user profile and a course.
 * Each test adds the screen to MainActivity's container with a listener that records the reported
 * id, the type and the position given to newInstance. It then ticks reason rows and presses the
 * action button, and judges the report both by that record and by the row in the reports table. A
 * profile report loads its reasons from the backend and also needs a written reason; post and
 * course reports do not.
 */
package com.torsaria.feedPostView.reportAbuseView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportAbuseFragmentTest {

    private StubBackend backend;
    private MainActivity activity;
    /**
     * Holds one entry per listener call: id, report type and position, separated by single spaces.
     */
    private final List<String> reported = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "student");
        // A fresh activity is built for each test after sign-in and hosts whichever report screen
        // that test opens.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void reportsAPostForTheChosenReasons() throws Exception {
        JSONObject post = TestSupport.post(backend, "99");
        View popup = open(post.getString("id"), ReportAbuseFragment.REPORT_FEED_POST);
        // Rows 1 and 4 are ticked, and their labels are expected to be stored joined by a comma,
        // in row order.
        row(popup, 1).findViewById(R.id.layoutTag).performClick();
        row(popup, 4).findViewById(R.id.layoutTag).performClick();
        popup.findViewById(R.id.btnAction).performClick();

        TestSupport.waitFor(() -> reported.size() == 1);
        JSONObject report = backend.store.table("reports").all().get(0);
        assertEquals("Abusive,Racist", report.getString("report_arr"));
        assertEquals("status", report.getString("report_type"));
        // The listener receives the post id, the report type "status" and the position 3 passed in
        // open.
        assertEquals(post.getString("id") + " status 3", reported.get(0));
    }

    @Test
    public void aUserReportTakesTheServersReasonsAndNeedsAReason() throws Exception {
        View popup = open("12", ReportAbuseFragment.REPORT_PROFILE);
        RecyclerView reasons = popup.findViewById(R.id.recycler_view);
        // A profile report lists four reasons from the backend, so the list is awaited before any
        // row is touched.
        TestSupport.waitFor(() -> reasons.getAdapter().getItemCount() == 4);

        // With nothing ticked, the action only shows a toast. A ticked reason with no written text
        // shows a second toast, and neither case sends a report.
        popup.findViewById(R.id.btnAction).performClick();
        assertEquals(activity.getString(R.string.please_select_atleast_one_option), ShadowToast.getTextOfLatestToast());
        row(popup, 0).findViewById(R.id.layoutTag).performClick();
        popup.findViewById(R.id.btnAction).performClick();
        assertEquals(activity.getString(R.string.please_enter_reason_to_report), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("reports").all().isEmpty());

        ((EditText) popup.findViewById(R.id.edtReportReason)).setText("Fake account");
        popup.findViewById(R.id.btnAction).performClick();
        TestSupport.waitFor(() -> reported.size() == 1);
        // The written text is stored as report_reason exactly as typed, with no leading space.
        assertEquals("Fake account", backend.store.table("reports").all().get(0).getString("report_reason"));
    }

    @Test
    public void reportsACourseWithoutAWrittenReason() throws Exception {
        // A course report needs only a ticked row; the empty reason field does not block it.
        View popup = open("5", ReportAbuseFragment.REPORT_COURSE);
        row(popup, 0).findViewById(R.id.layoutTag).performClick();
        popup.findViewById(R.id.btnAction).performClick();

        TestSupport.waitFor(() -> reported.size() == 1);
        assertEquals("course", backend.store.table("reports").all().get(0).getString("report_type"));
    }

    /**
     * Adds the report screen with position 3 and the recording listener, on the back stack, and
     * returns its view once it exists. commit runs later rather than at once, so the view is
     * awaited instead of read straight away.
     */
    private View open(String id, String type) {
        Fragment fragment = ReportAbuseFragment.newInstance(id, type, 3,
                (postId, reportType, position) -> reported.add(postId + " " + reportType + " " + position));
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit();
        TestSupport.waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    /**
     * Returns the item view of a reason row, reached through TestSupport.layout on the screen's
     * recycler_view.
     */
    private static View row(View popup, int position) {
        return TestSupport.layout((RecyclerView) popup.findViewById(R.id.recycler_view))
                .findViewHolderForAdapterPosition(position).itemView;
    }
}
