package com.torsaria.settingsView;

import static com.torsaria.TestSupport.waitFor;
import static com.torsaria.settingsView.SettingsTestHost.find;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.customViews.CustomDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsFragmentTest {

    private StubBackend backend;
    private JSONObject me;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        me = TestSupport.signIn(backend, "student");
        activity = SettingsTestHost.start(AccountSettingsFragment.newInstance());
        waitFor(() -> SettingsTestHost.requested(backend, "retrieve-profile/"));
    }

    private void typePasswords(String old, String password, String confirm) {
        ((EditText) find(activity, R.id.edtOldPassword)).setText(old);
        ((EditText) find(activity, R.id.edtPassword)).setText(password);
        ((EditText) find(activity, R.id.edtConfirmPassword)).setText(confirm);
        find(activity, R.id.btnSave).performClick();
    }

    @Test
    public void newPasswordIsSavedOnlyWhenBothEntriesMatch() {
        find(activity, R.id.ivEditPassword).performClick();
        typePasswords("secret1", "newpass2", "newpass3");
        assertEquals(activity.getString(R.string.password_does_not_match), ShadowToast.getTextOfLatestToast());

        typePasswords("secret1", "newpass2", "newpass2");
        waitFor(() -> "newpass2".equals(me.optString("password")));
    }

    @Test
    public void deletingTheAccountTakesTwoConfirmations() throws Exception {
        find(activity, R.id.btnDeleteAccount).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        SettingsTestHost.confirmDialog();
        SettingsTestHost.confirmDialog();

        waitFor(() -> backend.store.table("users").get(me.optString("id")) == null);
    }
}
