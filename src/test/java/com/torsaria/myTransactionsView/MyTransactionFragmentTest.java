/*
 * Checks the transactions screen under Robolectric, with a stub backend seeded with a mentor's
 * courses and a student's purchases. The purchase tab lists only the settled purchase, opens its
 * detail and saves the invoice as a file. The sale tab lists a sale, fills the monthly sheets
 * spinner and stores the email notification choice on the user row. The last test leaves the
 * screen while the invoice is downloading, and the copy must still reach Downloads and its toast
 * still show.
 */
package com.torsaria.myTransactionsView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.row;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.FileUtil;
import com.torsaria.utility.PermissionHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyTransactionFragmentTest {

    @Test
    public void purchaseOpensItsDetailWhoseInvoiceDownloads() throws Exception {
        StubBackend backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        JSONObject art = TestSupport.course(backend, "Art basics", ""), asked = TestSupport.course(backend, "Asked back", "");
        JSONObject me = TestSupport.signIn(backend, "student");
        JSONObject paid = TestSupport.buy(backend, me, art, "success");
        // A purchase with status refund_requested, which the list must leave out.
        TestSupport.buy(backend, me, asked, "refund_requested");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHandler.STORAGE_PERMISSION);
        AppCompatActivity activity = TestSupport.host(MyTransactionFragment.newInstance());
        waitFor(() -> text(activity, "Art basics") != null);
        // Only the purchase with status success is listed.
        assertNull(text(activity, "Asked back"));

        row(text(activity, "Art basics")).performClick();
        // The detail has loaded once its price text shows.
        waitFor(() -> text(activity, "₹ 18.0") != null);
        text(activity, "Download Invoice").performClick();
        waitFor(() -> text(activity, "Download") != null);
        text(activity, "Download").performClick();

        // The expected file is named by the transaction id, an underscore, the course title and
        // .txt, appended directly to the invoice folder path.
        File invoice = new File(FileUtil.getDownloadsInvoiceFolder(activity)
                + paid.getString("transaction_id") + "_Art basics.txt");
        waitFor(invoice::exists);
    }

    @Test
    public void saleTabListsSalesWithMonthlySheetsAndKeepsTheEmailChoice() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject buyer = TestSupport.user(backend, "Ben", "Roy", "student");
        TestSupport.buy(backend, buyer, TestSupport.course(backend, "Art basics", ""), "success");
        AppCompatActivity activity = TestSupport.host(MyTransactionFragment.newInstance());
        Spinner sheets = (Spinner) find(activity, R.id.spnDownloadMonthly);
        // Before the Sale tab is chosen, the spinner holds one entry; the sale adds a second.
        waitFor(() -> sheets.getAdapter().getCount() == 1);

        text(activity, "Sale").performClick();

        waitFor(() -> text(activity, "Art basics") != null && sheets.getAdapter().getCount() == 2);
        // Entry 1 is the sale's monthly sheet, named by the month's first and last day.
        assertEquals("01-May-2024 to 31-May-2024", ((RowItem) sheets.getAdapter().getItem(1)).getName());
        // Ticking the box must save email_notification_receive on the signed-in mentor's row.
        find(activity, R.id.checkbox).performClick();
        waitFor(() -> me.optBoolean("email_notification_receive"));
    }

    @Test
    public void anInvoiceDownloadThatEndsAfterTheScreenWasLeftIsStillSaved() throws Exception {
        StubBackend backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        JSONObject art = TestSupport.course(backend, "Art basics", "");
        JSONObject paid = TestSupport.buy(backend, TestSupport.signIn(backend, "student"), art, "success");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHandler.STORAGE_PERMISSION);
        AppCompatActivity activity = TestSupport.host(MyTransactionFragment.newInstance());
        waitFor(() -> text(activity, "Art basics") != null);
        row(text(activity, "Art basics")).performClick();
        waitFor(() -> text(activity, "Download Invoice") != null);
        text(activity, "Download Invoice").performClick();
        waitFor(() -> text(activity, "Download") != null);

        text(activity, "Download").performClick();
        // Back while the invoice is on its way.
        activity.onBackPressed();
        // Copied to the phone's Downloads as when the screen stays.
        String name = paid.getString("transaction_id") + "_Art basics.txt";
        // The invoice is copied through the content resolver, whose shadow records each insert;
        // the copy is found by its DISPLAY_NAME.
        waitFor(() -> shadowOf(activity.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> name.equals(insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME))));
        // String.valueOf turns a missing toast, which is null, into the text null, so the check
        // keeps waiting instead of throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Invoice downloaded"));
    }
}
