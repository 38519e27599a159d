/*
 * Drives the login screen end to end under Robolectric against a stub backend that each test seeds
 * and then reads back. Every test inserts one user row, opens LoginBaseActivity with a userType
 * extra, and follows the flow into MainActivity, the OTP screens, the forced password reset or
 * forgot password. Several tests recreate the activity or press back while a request is pending,
 * then check which screen shows once the answer lands. Assertions read the JSON objects that the
 * stub's insert returned, so they pass only if the stub updates those same objects.
 */
package com.torsaria.loginView;

import static com.torsaria.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.forgotPasswordView.ForgotPasswordFragment;
import com.torsaria.resetPasswordView.ResetPasswordFragment;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.verifyOTPView.VerifyOTPFragment;
import com.torsaria.verifyOTPView.VerifyOTPSuccessFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Login and the screens it leads to: OTP verification, password reset and forgot password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /**
     * Recreated for each test in setUp. user() seeds its users table, and received() lists the
     * requests the app sent to it.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        // A new stub per test keeps rows and recorded requests from leaking between tests. Checks
        // such as received().get(0) and received().isEmpty() depend on that.
        backend = TestSupport.backend();
    }

    /**
     * Inserts the one account that every test logs in with. The returned object carries the
     * generated id and is read later for fields such as otp, phone_verified, password and
     * reset_token.
     */
    private JSONObject user(String userType, boolean phoneVerified) throws Exception {
        return backend.store.table("users").insert(new JSONObject().put("first_name", "Ana")
                .put("last_name", "Lee").put("email", "ana@example.org").put("phone", "9876543210")
                .put("user_type", userType).put("password", "secret1")
                .put("phone_verified", phoneVerified));
    }

    /**
     * The userType extra chooses which kind of account the screen logs in. setup() takes the
     * activity through create, start and resume, so its login fragment is on screen when this
     * returns.
     */
    private LoginBaseActivity open(String userType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBaseActivity.class)
                .putExtra("userType", userType);
        return Robolectric.buildActivity(LoginBaseActivity.class, intent).setup().get();
    }

    /**
     * The fields are found by their hint strings and the button by its label, so renaming those
     * resources changes what these lookups find.
     */
    private static void logIn(LoginBaseActivity activity, String email, String password) {
        text(activity, R.string.login_email_hint).setText(email);
        text(activity, R.string.login_password_hint).setText(password);
        text(activity, R.string.login_small).performClick();
    }

    @Test
    public void studentLogsInStoresTheUserAndOpensMainActivity() throws Exception {
        JSONObject user = user("student", true);
        LoginBaseActivity activity = open("student");

        // The padded, mixed-case address must still match the stored lower-case one for the login
        // to succeed.
        logIn(activity, " Ana@Example.org ", "secret1");
        // The activity finishes after handing over to MainActivity, so finishing signals that the
        // login answer was handled.
        TestSupport.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPrefsHandler prefs = new SharedPrefsHandler(activity);
        assertTrue(prefs.isLoggedIn());
        assertEquals(user.getString("id"), prefs.getUserId());
        assertEquals("student", prefs.getUserType());
        // The login is the first request the stub received, and its form body carries the userType
        // taken from the intent extra.
        assertTrue(backend.received().get(0).getBody().readUtf8().contains("userType=student"));
    }

    @Test
    public void badInputIsStoppedAndARefusalIsShown() throws Exception {
        user("student", true);
        LoginBaseActivity activity = open("student");

        // An address without an @ is refused on the device: the invalid_email toast shows and no
        // request reaches the stub.
        logIn(activity, "ana.example.org", "secret1");
        assertEquals(activity.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received().isEmpty());

        // A well-formed address with the wrong password does reach the server. Its refusal is
        // shown as a toast, and no next activity starts.
        logIn(activity, "ana@example.org", "wrong1");
        TestSupport.waitFor(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unverifiedParentEntersTheOtpThenReturnsToLogin() throws Exception {
        // With phone_verified false, a correct password leads to OTP entry instead of into the
        // app.
        JSONObject user = user("parent", false);
        LoginBaseActivity activity = open("parent");
        logIn(activity, "ana@example.org", "secret1");
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof VerifyOTPFragment);

        // The code is read back from the user row once the OTP screen is showing.
        String otp = user.getString("otp");
        int[] boxes = {R.id.edtDigit1, R.id.edtDigit2, R.id.edtDigit3, R.id.edtDigit4, R.id.edtDigit5, R.id.edtDigit6};
        // Types one digit per box, in order. substring(i, i + 1) needs a code of at least six
        // characters.
        for (int i = 0; i < 6; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        ((EditText) activity.findViewById(R.id.edtDigit6)).setText(String.valueOf((otp.charAt(5) - '0' + 1) % 10));
        // Before this click, the sixth box holds the last digit plus one, mod 10, so it always
        // differs from the real digit: 9 becomes 0 and 4 becomes 5. The wrong code must keep the
        // OTP screen and show the Invalid OTP toast.
        text(activity, R.string.verify_otp).performClick();
        TestSupport.waitFor(() -> "Invalid OTP.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.shown(activity) instanceof VerifyOTPFragment);

        ((EditText) activity.findViewById(R.id.edtDigit6)).setText(otp.substring(5));
        text(activity, R.string.verify_otp).performClick();
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof VerifyOTPSuccessFragment);
        // With the real sixth digit restored, the phone is marked verified on the same user
        // object.
        assertTrue(user.getBoolean("phone_verified"));

        // The success screen's login button switches back at once, so no wait is needed before the
        // check.
        activity.findViewById(R.id.btnLogin).performClick();
        assertTrue(TestSupport.shown(activity) instanceof LoginFragment);
    }

    @Test
    public void accountThatMustResetItsPasswordSetsANewOneFirst() throws Exception {
        // password_reset_required is set on the stored object before the screen opens. It makes a
        // correct login lead to the reset screen.
        JSONObject user = user("mentor", true).put("password_reset_required", true);
        LoginBaseActivity activity = open("mentor");
        logIn(activity, "ana@example.org", "secret1");
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof ResetPasswordFragment);

        EditText confirm = activity.findViewById(R.id.edtConfirmPassword);
        ((EditText) activity.findViewById(R.id.edtNewPassword)).setText("newpass1");
        confirm.setText("newpass2");
        activity.findViewById(R.id.btnSave).performClick();
        // Mismatched fields put an error on the confirm box and send nothing: the one received
        // request is still the login itself.
        assertEquals(activity.getString(R.string.password_does_not_match), String.valueOf(confirm.getError()));
        assertEquals(1, backend.received().size());

        confirm.setText("newpass1");
        activity.findViewById(R.id.btnSave).performClick();
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof LoginFragment);
        // Matching passwords are saved as the account's new password, and the screen returns to
        // login.
        assertEquals("newpass1", user.getString("password"));
    }

    @Test
    public void forgotPasswordSendsAResetLinkToAKnownEmailOnly() throws Exception {
        JSONObject user = user("student", true);
        LoginBaseActivity activity = open("student");
        // The forgot password link swaps fragments at once, so no wait precedes the check.
        text(activity, R.string.forgot_password_link).performClick();
        assertTrue(TestSupport.shown(activity) instanceof ForgotPasswordFragment);

        text(activity, R.string.forgot_password_email_hint).setText("nobody@example.org");
        text(activity, R.string.send_reset_link).performClick();
        // An unknown address is refused with a toast, and the screen stays for another try.
        TestSupport.waitFor(() -> "No account is registered with this email.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.shown(activity) instanceof ForgotPasswordFragment);

        text(activity, R.string.forgot_password_email_hint).setText("ana@example.org");
        text(activity, R.string.send_reset_link).performClick();
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof LoginFragment);
        // A known address returns to login, and the reset_token on the user row shows the request
        // was handled.
        assertTrue(user.has("reset_token"));
    }

    @Test
    public void answersThatArriveAfterTheScreenHasGoneAreDropped() throws Exception {
        JSONObject user = user("student", true);
        ActivityController<LoginBaseActivity> screen = Robolectric.buildActivity(LoginBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginBaseActivity.class).putExtra("userType", "student")).setup();
        // Rotated while the login is on its way: the new screen stays, for another try.
        logIn(screen.get(), "ana@example.org", "secret1");
        // recreate() destroys the activity and builds a new one while the login request is
        // pending. The answer meant for the old one must neither start MainActivity nor change the
        // new screen.
        LoginBaseActivity activity = screen.recreate().get();
        TestSupport.waitFor(() -> true);
        assertTrue(TestSupport.shown(activity) instanceof LoginFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back while the reset link is on its way.
        text(activity, R.string.forgot_password_link).performClick();
        text(activity, R.string.forgot_password_email_hint).setText("ana@example.org");
        text(activity, R.string.send_reset_link).performClick();
        activity.onBackPressed();
        // The token is still written after back left the screen, and the late answer must not move
        // the new screen away from login.
        TestSupport.waitFor(() -> user.has("reset_token"));
        assertTrue(TestSupport.shown(activity) instanceof LoginFragment);
    }

    @Test
    public void otpScreensOpenedFromLoginStillAnswerAfterTheScreenIsRecreated() throws Exception {
        JSONObject user = user("parent", false);
        ActivityController<LoginBaseActivity> screen = Robolectric.buildActivity(LoginBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginBaseActivity.class).putExtra("userType", "parent")).setup();
        logIn(screen.get(), "ana@example.org", "secret1");
        TestSupport.waitFor(() -> TestSupport.shown(screen.get()) instanceof VerifyOTPFragment);

        // Unlike the pending login above, a shown OTP screen is restored by recreation. The
        // restored screen must still send the code and reach the success screen.
        LoginBaseActivity activity = screen.recreate().get();
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof VerifyOTPFragment);
        String otp = user.getString("otp");
        int[] boxes = {R.id.edtDigit1, R.id.edtDigit2, R.id.edtDigit3, R.id.edtDigit4, R.id.edtDigit5, R.id.edtDigit6};
        for (int i = 0; i < 6; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
        text(activity, R.string.verify_otp).performClick();
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof VerifyOTPSuccessFragment);

        // A second recreation must keep the success screen, and its button must still lead back to
        // login.
        LoginBaseActivity again = screen.recreate().get();
        TestSupport.waitFor(() -> TestSupport.shown(again) instanceof VerifyOTPSuccessFragment);
        again.findViewById(R.id.btnLogin).performClick();
        assertTrue(TestSupport.shown(again) instanceof LoginFragment);
    }

    @Test
    public void aNewPasswordSavedAfterTheScreenWasLeftLeavesLoginShown() throws Exception {
        JSONObject user = user("mentor", true).put("password_reset_required", true);
        LoginBaseActivity activity = open("mentor");
        logIn(activity, "ana@example.org", "secret1");
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof ResetPasswordFragment);

        ((EditText) activity.findViewById(R.id.edtNewPassword)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.edtConfirmPassword)).setText("newpass1");
        activity.findViewById(R.id.btnSave).performClick();
        // Back while the new password is on its way.
        activity.onBackPressed();
        // The new password reaches the store even though the reset screen was left. Its late
        // answer must leave login shown.
        TestSupport.waitFor(() -> "newpass1".equals(user.optString("password")));
        assertTrue(TestSupport.shown(activity) instanceof LoginFragment);
    }
}
