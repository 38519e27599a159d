/*
 * Tests the account-settings fragment: changing the password, deleting the account, changing the
 * email, name and country, and changing a phone number through OTP. open() signs in a user of the
 * given type, hosts the fragment and waits for the profile and the three spinners to load. The
 * tests then read the signed-in user object the backend keeps, so the stored values can be checked
 * directly. Each edit icon is tapped once to start editing and again to save. open() must run
 * first, because it sets the backend, user and activity fields the helpers use.
 */
package com.torsaria.settingsView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.logionOptionsView.LoginOptionsActivity;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;

import org.json.JSONObject;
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

    /**
     * Every test calls this first, since it fills the backend, me and activity fields that
     * spinner(), typePasswords() and newPhone() rely on.
     */
    private void open(String userType) throws Exception {
        backend = TestSupport.backend();
        me = TestSupport.signIn(backend, userType);
        activity = TestSupport.host(AccountSettingsFragment.newInstance());
        // The profile's answer fills the fields; the three lists come from their own requests.
        waitFor(() -> ((EditText) find(activity, R.id.edtAccountHolder)).length() > 0 && spinner(R.id.spnCountry).getCount() == 3 && spinner(R.id.spnState).getCount() == 4
                && spinner(R.id.spnCountryCode).getCount() == 3);
    }

    private Spinner spinner(int id) {
        return find(activity, id);
    }

    /**
     * The old, new and confirm fields are all filled before Save is tapped, so each call is one
     * complete save attempt.
     */
    private void typePasswords(String old, String password, String confirm) {
        ((EditText) find(activity, R.id.edtOldPassword)).setText(old);
        ((EditText) find(activity, R.id.edtPassword)).setText(password);
        ((EditText) find(activity, R.id.edtConfirmPassword)).setText(confirm);
        find(activity, R.id.btnSave).performClick();
    }

    @Test
    public void newPasswordIsSavedOnlyWhenBothEntriesMatch() throws Exception {
        open("student");
        // The edit icon must be tapped before the password fields take effect.
        find(activity, R.id.ivEditPassword).performClick();
        // When the two new entries differ, the mismatch toast appears at once.
        typePasswords("secret1", "newpass2", "newpass3");
        assertEquals(activity.getString(R.string.password_does_not_match), ShadowToast.getTextOfLatestToast());

        typePasswords("secret1", "newpass2", "newpass2");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // The backend updates the me object, so reading it shows the password that was stored.
        assertEquals("newpass2", me.optString("password"));
    }

    /** True once the screen has started the launcher with the user signed out. */
    private boolean onTheLauncherSignedOut() {
        // peekNextStartedActivity leaves the queue as it is, so waitFor can poll this check many
        // times.
        Intent started = shadowOf(activity).peekNextStartedActivity();
        return started != null && LoginOptionsActivity.class.getName().equals(started.getComponent().getClassName())
                && !new SharedPrefsHandler(activity).isLoggedIn();
    }

    @Test
    public void deletingTheAccountTakesTwoConfirmations() throws Exception {
        open("student");
        find(activity, R.id.btnDeleteAccount).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // Two separate confirmations must be accepted before the account is deleted.
        TestSupport.confirm();
        TestSupport.confirm();

        waitFor(this::onTheLauncherSignedOut);
        // The users table no longer has a row under the deleted user's id.
        assertNull(backend.store.table("users").get(me.optString("id")));
    }

    @Test
    public void aNewEmailEndsOnTheLauncherSignedOut() throws Exception {
        open("student");
        // The first tap opens the email field for editing, and the second saves the typed address.
        find(activity, R.id.ivEditEmail).performClick();
        ((EditText) find(activity, R.id.edtAccountEmail)).setText("maya@example.org");
        find(activity, R.id.ivEditEmail).performClick();

        waitFor(this::onTheLauncherSignedOut);
        assertEquals("maya@example.org", me.getString("email"));
    }

    @Test
    public void nameAndCountryEditsReachTheProfile() throws Exception {
        open("student");
        find(activity, R.id.ivEditHolder).performClick();
        ((EditText) find(activity, R.id.edtAccountHolder)).setText("Maya Rao Das");
        find(activity, R.id.ivEditHolder).performClick();
        // Worked example: a three-word name is split at its first space, so first_name gets the
        // first word and last_name the other two.
        waitFor(() -> "Maya Rao Das".equals(new SharedPrefsHandler(activity).getFullName()));
        assertEquals("Maya", me.optString("first_name"));
        assertEquals("Rao Das", me.optString("last_name"));

        find(activity, R.id.ivEditCountry).performClick();
        // Picking country 1 switches the code spinner to +44 before the edit is saved, and the
        // save then stores both values.
        spinner(R.id.spnCountry).setSelection(1);
        waitFor(() -> "+44".equals(((RowItem) spinner(R.id.spnCountryCode).getSelectedItem()).getName()));
        find(activity, R.id.ivEditCountry).performClick();
        waitFor(() -> "+44".equals(new SharedPrefsHandler(activity).getCountryCode()));
        assertEquals("+44", me.optString("country_code"));
        assertEquals("United Kingdom", me.optString("country"));
    }

    /** Edits the phone number to the given one and saves it; returns the OTP screen that opens. */
    private VerifyMobile newPhone(String phone) {
        // The first tap starts editing; the second, after the number is typed, saves it and opens
        // VerifyMobile.
        find(activity, R.id.ivEditPhoneNo).performClick();
        ((EditText) find(activity, R.id.edtPhoneNo)).setText(phone);
        find(activity, R.id.ivEditPhoneNo).performClick();
        waitFor(() -> TestSupport.shown(activity) instanceof VerifyMobile);
        VerifyMobile screen = (VerifyMobile) TestSupport.shown(activity);
        // executePendingBindings brings the binding's views up to date, so the digit fields can be
        // filled straight away.
        screen.binding.executePendingBindings();
        return screen;
    }

    /**
     * The six fields come back in digit order, so index i takes character i of the OTP.
     */
    private static EditText[] digits(VerifyMobile screen) {
        return new EditText[]{screen.binding.edtDigit1, screen.binding.edtDigit2, screen.binding.edtDigit3,
                screen.binding.edtDigit4, screen.binding.edtDigit5, screen.binding.edtDigit6};
    }

    @Test
    public void parentsNewPhoneCountsOnceTheOtpIsVerified() throws Exception {
        open("parent");
        VerifyMobile screen = newPhone("9123456789");
        // The stored phone keeps the old number until the OTP is verified.
        assertEquals("9876543210", me.getString("phone"));

        EditText[] digits = digits(screen);
        // Only five of the six digits are typed, so Verify shows the six-digit toast.
        for (int i = 0; i < 5; i++) digits[i].setText(me.getString("otp").substring(i, i + 1));
        screen.binding.btnVerify.performClick();
        assertEquals(activity.getString(R.string.please_enter_6_digit_otp), ShadowToast.getTextOfLatestToast());
        // With the sixth digit added, verification succeeds, and the new number reaches both the
        // stored user and the preferences.
        digits[5].setText(me.getString("otp").substring(5));
        screen.binding.btnVerify.performClick();
        waitFor(() -> "9123456789".equals(new SharedPrefsHandler(activity).getPhone()));
        assertEquals("9123456789", me.getString("phone"));
    }

    @Test
    public void aWrongOtpShowsTheServersMessageAndTheNumberStaysUnverified() throws Exception {
        open("mentor");
        VerifyMobile screen = newPhone("9123456789");
        // The stored OTP is overwritten, so the six zeros typed below cannot match it.
        me.put("otp", "123456");

        for (EditText digit : digits(screen)) digit.setText("0");
        screen.binding.btnVerify.performClick();
        // The toast shows the message sent back by the server.
        waitFor(() -> "Invalid OTP.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed check leaves the OTP screen on top, and both copies of the number stay as they
        // were.
        assertSame(screen, TestSupport.shown(activity));
        assertEquals("9876543210", me.getString("phone"));
        assertEquals("9876543210", new SharedPrefsHandler(activity).getPhone());
    }
}
