package com.torsaria.myTransactionsView;

import static com.torsaria.TestSupport.waitFor;
import static com.torsaria.profileView.ProfileTestHost.find;
import static com.torsaria.profileView.ProfileTestHost.findText;
import static com.torsaria.profileView.ProfileTestHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.myLibraryView.LibraryData;
import com.torsaria.profileView.ProfileTestHost;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.FileUtil;
import com.torsaria.utility.PermissionHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyTransactionFragmentTest {

    @Test
    public void purchaseOpensItsDetailWhoseInvoiceDownloads() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "student");
        JSONObject mentor = ProfileTestHost.user(backend, "Mia", "Khan", "mentor");
        JSONObject paid = LibraryData.buy(backend, me, LibraryData.course(backend, mentor, "Art basics", ""), "success");
        LibraryData.buy(backend, me, LibraryData.course(backend, mentor, "Asked back", ""), "refund_requested");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHandler.STORAGE_PERMISSION);
        AppCompatActivity activity = ProfileTestHost.start(MyTransactionFragment.newInstance());
        waitFor(() -> findText(activity, "Art basics") != null);
        assertNull(findText(activity, "Asked back"));

        row(findText(activity, "Art basics")).performClick();
        waitFor(() -> findText(activity, "₹ 18.0") != null);
        findText(activity, "Download Invoice").performClick();
        waitFor(() -> findText(activity, "Download") != null);
        findText(activity, "Download").performClick();

        File invoice = new File(FileUtil.getDownloadsInvoiceFolder(activity)
                + paid.getString("transaction_id") + "_Art basics.txt");
        waitFor(invoice::exists);
    }

    @Test
    public void saleTabListsSalesWithMonthlySheetsAndKeepsTheEmailChoice() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject buyer = ProfileTestHost.user(backend, "Ben", "Roy", "student");
        LibraryData.buy(backend, buyer, LibraryData.course(backend, me, "Art basics", ""), "success");
        AppCompatActivity activity = ProfileTestHost.start(MyTransactionFragment.newInstance());
        Spinner sheets = (Spinner) find(activity, R.id.spnDownloadMonthly);
        waitFor(() -> sheets.getAdapter().getCount() == 1);

        findText(activity, "Sale").performClick();

        waitFor(() -> findText(activity, "Art basics") != null && sheets.getAdapter().getCount() == 2);
        assertEquals("01-May-2024 to 31-May-2024", ((RowItem) sheets.getAdapter().getItem(1)).getName());
        find(activity, R.id.checkbox).performClick();
        waitFor(() -> me.optBoolean("email_notification_receive"));
    }
}
