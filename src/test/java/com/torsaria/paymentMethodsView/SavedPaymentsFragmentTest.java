package com.torsaria.paymentMethodsView;

import static com.torsaria.TestSupport.waitFor;
import static com.torsaria.settingsView.SettingsTestHost.find;
import static com.torsaria.settingsView.SettingsTestHost.findText;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.paymentMethodsView.savedPayments.SavedPaymentsFragment;
import com.torsaria.settingsView.SettingsTestHost;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedPaymentsFragmentTest {

    @Test
    public void upiTabListsTheSavedIdsAndDeletesOne() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "student");
        for (String[] option : new String[][]{{"upi", "ana@upi"}, {"upi", "ana@bank"}, {"paytm", "9876543210"}}) {
            backend.store.table("payment_options").insert(new JSONObject().put("user_id", me.getString("id"))
                    .put("type", option[0]).put("value", option[1]));
        }
        AppCompatActivity activity = SettingsTestHost.start(SavedPaymentsFragment.newInstance());

        find(activity, R.id.txtUPI).performClick();
        waitFor(() -> findText(activity, "ana@bank") != null);
        assertNull(findText(activity, "9876543210"));

        SettingsTestHost.row(findText(activity, "ana@upi")).findViewById(R.id.ivDelete).performClick();
        waitFor(() -> backend.store.table("payment_options").where("value", "ana@upi").isEmpty());
        assertNull(findText(activity, "ana@upi"));
    }
}
