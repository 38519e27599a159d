/*
 * Checks the help and support screens: the help center's FAQ and query form, the contact and terms
 * pages reached from the menu, the refund flow for a purchased session day, and the session list
 * of the no-show view model. Each test seeds or reads backend tables, hosts a fragment or calls a
 * view model, and polls with waitFor until the expected view or stored row appears.
 */
package com.torsaria.settingsView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.row;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.profileView.NGO;
import com.torsaria.settingsView.helpAndSupportView.HelpAndSupportFragment;
import com.torsaria.settingsView.helpAndSupportView.HelpFragment;
import com.torsaria.settingsView.helpAndSupportView.reportNoShowView.RefundCourseSessionFragment;
import com.torsaria.settingsView.helpAndSupportView.reportNoShowView.ReportNoShowViewModel;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HelpAndSupportTest {

    private StubBackend backend;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        me = TestSupport.signIn(backend, "student");
    }

    @Test
    public void helpCenterShowsTheFaqAndSendsAQueryUnderTheChosenCategory() throws Exception {
        // The category record is read first so that its id can be compared with the category_id of
        // the sent query.
        JSONObject payments = backend.store.table("help_categories").where("category", "Payments").get(0);
        AppCompatActivity activity = TestSupport.host(HelpFragment.getInstance());
        // Waiting for the category label means the categories have loaded before the form is used.
        // No category is tapped, so the query is expected to carry the Payments category's id.
        waitFor(() -> text(activity, "Payments") != null);

        ((EditText) find(activity, R.id.etGiveExplanation)).setText("I was charged twice");
        find(activity, R.id.btnSubmit).performClick();
        waitFor(() -> !backend.store.table("help_queries").all().isEmpty());
        JSONObject query = backend.store.table("help_queries").all().get(0);
        assertEquals(payments.getString("id"), query.getString("category_id"));
        assertEquals("I was charged twice", query.getString("message"));
    }

    @Test
    public void menuOpensContactUsWhoseSupportAddressIsMailedWhenTapped() throws Exception {
        AppCompatActivity activity = TestSupport.host(HelpAndSupportFragment.newInstance());
        // row() clicks the whole menu row that holds the label, not only the text.
        row(text(activity, "Contact Us")).performClick();

        waitFor(() -> text(activity, "help@example.org") != null);
        assertEquals("Head office\n1 Main Road\nPIN: 560001", ((TextView) find(activity, R.id.tvAddress)).getText().toString());

        text(activity, "help@example.org").performClick();
        // The started activity carries the mail intent in EXTRA_INTENT, the way a chooser does, so
        // the test reads that inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Subject and body are both empty in the mailto data.
        assertEquals("mailto:help@example.org?subject=&body=", mail.getDataString());
    }

    @Test
    public void menuOpensTheTermsPage() {
        AppCompatActivity activity = TestSupport.host(HelpAndSupportFragment.newInstance());
        row(text(activity, "Terms & Conditions")).performClick();

        // The terms page is a web view, and the test checks the URL it was last asked to load.
        waitFor(() -> find(activity, R.id.webview) != null);
        assertEquals("https://www.learning-portal.example/terms-and-conditions/?key=True",
                shadowOf((WebView) find(activity, R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void cancellingAnUpcomingSessionDaySendsTheRequest() throws Exception {
        // The session day is two days ahead, so it is still upcoming and can be cancelled.
        String day = LocalDate.now().plusDays(2).toString();
        // A session with a single day, id 41, priced in INR.
        JSONObject session = backend.store.table("sessions").insert(new JSONObject().put("session_title", "chess basics")
                .put("session_images", new JSONArray()).put("ngos_list", new JSONArray())
                .put("session_days", new JSONArray().put(new JSONObject().put("id", 41).put("name", "mon").put("day_date", day)))
                .put("user", new JSONObject().put("id", "99").put("first_name", "ben").put("last_name", "roy"))
                .put("session_price", new JSONObject().put("id", "1").put("inr_price", "100"))
                .put("start_date", day).put("end_date", day).put("to_date", day + "T11:00:00").put("currency", "INR"));
        // The signed-in user's purchase of day 41, kept to check afterwards that its refund_days
        // was updated.
        JSONObject purchase = backend.store.table("purchases").insert(new JSONObject().put("user_id", me.getString("id"))
                .put("prod_type", "session").put("prod_id", session.getString("id")).put("days", new JSONArray().put(41)));
        AppCompatActivity activity = TestSupport.host(RefundCourseSessionFragment.newInstance());
        String cancel = activity.getString(R.string.cancel);
        // Waits for the cancel option, whose label comes from the cancel string resource.
        waitFor(() -> text(activity, cancel) != null);

        text(activity, cancel).performClick();
        find(activity, R.id.btnNext).performClick();
        waitFor(() -> find(activity, R.id.btnSubmit) != null);
        // Cancel, then next, then submit; the submit button exists only after next has moved the
        // flow on.
        find(activity, R.id.btnSubmit).performClick();

        waitFor(() -> !backend.store.table("refund_requests").all().isEmpty());
        // The request stores the day id as the string "41", and the purchase record lists it as a
        // refunded day.
        assertEquals("41", backend.store.table("refund_requests").all().get(0).getString("cancel_ids"));
        assertEquals("[\"41\"]", purchase.getJSONArray("refund_days").toString());
    }

    @Test
    public void aSessionToReportKeepsTheNamesOfTheNgosItIsFreeFor() throws Exception {
        // Unlike the cancellation test, the session's day is today.
        String day = LocalDate.now().toString();
        JSONObject session = backend.store.table("sessions").insert(new JSONObject().put("session_title", "chess basics")
                .put("session_images", new JSONArray()).put("ngos_list", TestSupport.ngos())
                .put("session_days", new JSONArray().put(new JSONObject().put("id", 41).put("name", "mon").put("day_date", day)))
                .put("user", new JSONObject().put("id", "99").put("first_name", "ben").put("last_name", "roy"))
                .put("session_price", new JSONObject().put("id", "1").put("inr_price", "100"))
                .put("start_date", day).put("end_date", day).put("to_date", day + "T11:00:00").put("currency", "INR"));
        backend.store.table("purchases").insert(new JSONObject().put("user_id", me.getString("id"))
                .put("prod_type", "session").put("prod_id", session.getString("id")).put("days", new JSONArray().put(41)));
        ReportNoShowViewModel viewModel = new ReportNoShowViewModel();

        // Calls the view model directly with the quiet option from TestSupport.
        viewModel.getSessionsList(TestSupport.QUIET);
        waitFor(() -> viewModel.sessionsLiveDataList.getValue() != null);
        NGO ngo = viewModel.sessionsLiveDataList.getValue().get(0).getNgoList().get(0);
        // The NGO on the loaded session must keep the seeded names, as TestSupport.named renders
        // them.
        assertEquals("9 Asha Trust ngo", TestSupport.named(ngo));
    }
}
