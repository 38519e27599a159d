/*
 * Covers the session screens: adding a session with weekdays, a date range, a paid price and an
 * image, viewing one, and reading its timing. It also covers buying two of a session's days
 * through the cart, editing a session, and the all-days row of the weekday spinner. Each test gets
 * a fresh StubBackend with a mentor signed in. Tests that change the default time zone have it put
 * back afterwards. Times sent to the backend are checked as GMT strings, so the zone a test sets
 * decides the expected values.
 */
package com.torsaria.courseAndSessionView;

import static com.torsaria.TestSupport.PAID;
import static com.torsaria.TestSupport.host;
import static com.torsaria.TestSupport.shown;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.payu.payuui.Activity.PayUBaseActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.common.MultiSelectRowItemFragment;
import com.torsaria.courseAndSessionView.sessionsView.DaysMultiSelectionSpinner;
import com.torsaria.courseAndSessionView.sessionsView.addSession.AddSessionFragment;
import com.torsaria.courseAndSessionView.sessionsView.editSession.EditSessionFragment;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionPrice;
import com.torsaria.courseAndSessionView.sessionsView.selectDays.MultiSelectSessionDays;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionViewModel;
import com.torsaria.paymentMethodsView.cartView.ViewCartFragment;
import com.torsaria.profileView.NGO;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SessionScreensTest {

    /**
     * The JVM default zone as it was when the test instance was created; it is put back after each
     * test because some tests change it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private StubBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static void choosePaid(Spinner price) {
        // Picks position 0 when that item is PAID, otherwise position 1, so PAID must be one of
        // the first two price items.
        TestSupport.choose(price, PAID.equals(((SessionPrice) price.getItemAtPosition(0)).getId()) ? 0 : 1);
    }

    private static void date(View button, int year, int month, int day) {
        button.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in DatePicker: 0 is January.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the date listener finish before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMentorAddsASessionOnTheChosenWeekdays() throws Exception {
        // Asia/Kolkata is UTC+5:30, and the GMT times asserted below depend on that offset.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        AppCompatActivity activity = host(AddSessionFragment.newInstance());
        AddSessionFragment add = (AddSessionFragment) shown(activity);
        View screen = add.getView();
        Spinner price = screen.findViewById(R.id.spnPrice);
        waitFor(() -> price.getCount() == 3);
        ((EditText) screen.findViewById(R.id.edtSessionName)).setText("Openings");
        ((EditText) screen.findViewById(R.id.edtSessionOverview)).setText("The first moves");

        // The day picker refuses a pick without days, then hands back the weekdays and dates.
        screen.findViewById(R.id.btnDays).performClick();
        waitFor(() -> shown(activity) instanceof MultiSelectRowItemFragment);
        View days = shown(activity).getView();
        // Confirming with no day ticked must show the toast, and the same picker view is used
        // again below.
        days.findViewById(R.id.btnAction).performClick();
        assertEquals(activity.getString(R.string.please_select_atleast_one_option), ShadowToast.getTextOfLatestToast());
        text(activity, "Mon").performClick();
        text(activity, "Wed").performClick();
        // The range runs from Tuesday 1 January to Monday 14 January 2030.
        date(days.findViewById(R.id.btnStartDate), 2030, 0, 1);
        date(days.findViewById(R.id.btnEndDate), 2030, 0, 14);
        days.findViewById(R.id.btnAction).performClick();
        // Confirming returns to the same AddSessionFragment instance, which still holds the
        // earlier input.
        waitFor(() -> shown(activity) == add);

        choosePaid(price);
        // The picked image goes to the stand-in's upload API, which answers with its address.
        File photo = TestSupport.photo();
        screen.findViewById(R.id.ivImgUpload).performClick();
        TestSupport.confirm();
        TestSupport.choosePhoto(activity, photo);
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.btnAddSession).performClick();

        waitFor(() -> backend.store.table("sessions").all().size() == 1);
        JSONObject session = backend.store.table("sessions").all().get(0);
        assertEquals("Openings", session.getString("session_title"));
        // The Mondays and Wednesdays from 1 to 14 January 2030 are the 2nd, 7th, 9th and 14th,
        // which makes four days.
        assertEquals(4, session.getJSONArray("session_days").length());
        assertEquals(PAID, session.getJSONObject("session_price").getString("id"));
        // Midnight in India, for the first price's 30 minutes, sent in GMT.
        assertEquals("2030-01-01T18:30:00", session.getString("from_date"));
        assertEquals("2030-01-14T19:00:00", session.getString("to_date"));
        assertTrue(session.getJSONArray("session_images").getJSONObject(0).getString("session_image_url")
                .startsWith(System.getProperty("torsaria.server") + "/"));
    }

    @Test
    public void aSessionShowsItsTitle() throws Exception {
        String id = TestSupport.session(backend, "Openings").getString("id");
        AppCompatActivity activity = host(ViewSessionFragment.newInstance(id));

        waitFor(() -> text(activity, "Openings") != null);
    }

    @Test
    public void aSessionKeepsTheNamesOfTheNgosItIsFreeFor() throws Exception {
        JSONObject session = TestSupport.session(backend, "Openings");
        session.put("ngos_list", TestSupport.ngos());
        AppCompatActivity activity = host(ViewSessionFragment.newInstance(session.getString("id")));
        waitFor(() -> text(activity, "Openings") != null);

        NGO ngo = ViewModelProviders.of(shown(activity)).get(ViewSessionViewModel.class).sessionLiveData.getValue().getNgoList().get(0);
        assertEquals("9 Asha Trust ngo", TestSupport.named(ngo));
    }

    @Test
    public void aSessionWhoseTimesCarryNoSecondsShowsItsTiming() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        JSONObject session = TestSupport.session(backend, "Openings");
        session.put("from_date", "2030-01-01T10:00").put("to_date", "2030-01-14T11:00");
        AppCompatActivity activity = host(ViewSessionFragment.newInstance(session.getString("id")));

        TextView summary = shown(activity).getView().findViewById(R.id.txtSessionSummary);
        // With the zone at GMT, the times 10:00 and 11:00, given without seconds, must appear
        // unshifted as 10:00 AM and 11:00 AM.
        waitFor(() -> summary.getText().toString().contains("10:00 AM " + activity.getString(R.string.to) + " 11:00 AM"));
    }

    @Test
    public void aStudentBuysTwoDaysOfAMentorsSession() throws Exception {
        String id = TestSupport.session(backend, "Openings").getString("id");
        TestSupport.signIn(backend, "student");
        AppCompatActivity activity = host(ViewSessionFragment.newInstance(id));
        waitFor(() -> text(activity, "Openings") != null);

        shown(activity).getView().findViewById(R.id.btnMultiSelectDays).performClick();
        waitFor(() -> shown(activity) instanceof MultiSelectSessionDays);
        // Each tap goes to the row that holds the date text.
        TestSupport.row(text(activity, "07-Jan-2030")).performClick();
        TestSupport.row(text(activity, "09-Jan-2030")).performClick();
        shown(activity).getView().findViewById(R.id.btnAction).performClick();
        waitFor(() -> shown(activity) instanceof ViewCartFragment);
        // Two days at 100, and 18% tax.
        TextView total = shown(activity).getView().findViewById(R.id.txtTotalPrice);
        // 2 × 100 = 200, and 18% of 200 is 36, so the total ends with " 236.00".
        waitFor(() -> total.getText().toString().endsWith(" 236.00"));

        // Called before payByUpi, so it is in place when the payment starts.
        PayUBaseActivity.answerNextPaid();
        TestSupport.payByUpi(activity);
        waitFor(() -> !backend.store.table("purchases").all().isEmpty());
        // The purchase row lists exactly the two days picked.
        assertEquals(2, backend.store.table("purchases").all().get(0).getJSONArray("days").length());
    }

    @Test
    public void editingASessionRenamesIt() throws Exception {
        String id = TestSupport.session(backend, "Openings").getString("id");
        AppCompatActivity activity = host(EditSessionFragment.newInstance(id));
        View screen = shown(activity).getView();
        EditText name = screen.findViewById(R.id.edtSessionName);
        Spinner price = screen.findViewById(R.id.spnPrice);
        // Both the loaded name and all three prices must be in before the paid price is chosen.
        waitFor(() -> "Openings".equals(name.getText().toString()) && price.getCount() == 3);

        choosePaid(price);
        name.setText("Endgames");
        screen.findViewById(R.id.btnAddSession).performClick();
        waitFor(() -> "Endgames".equals(backend.store.table("sessions").get(id).optString("session_title")));
    }

    @Test
    public void checkingEveryWeekdayInTheDaysPickerSelectsAllDays() {
        // The empty fragment only gives the spinner an activity to run in.
        AppCompatActivity activity = host(new Fragment());
        List<RowItem> names = new ArrayList<>();
        for (String name : new String[]{activity.getString(R.string.all_days), "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"}) {
            // Each row's id is its index as text, so the all-days row is "0" and the weekdays are
            // "1" to "7".
            names.add(new RowItem(name, String.valueOf(names.size())));
        }
        DaysMultiSelectionSpinner days = new DaysMultiSelectionSpinner(activity);
        days.setItems(names, true, true);

        days.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Only the seven weekdays are ticked, one by one; the all-days row at index 0 is never
        // clicked.
        for (int i = 1; i < names.size(); i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }

        // Ticking the last weekday checks the all-days row as well, the selection becomes the
        // whole list including that row, and the spinner shows the all-days text.
        assertTrue(list.isItemChecked(0));
        assertEquals(names, days.getSelectedItems());
        assertEquals(activity.getString(R.string.all_days), days.getAdapter().getItem(0));
    }
}
