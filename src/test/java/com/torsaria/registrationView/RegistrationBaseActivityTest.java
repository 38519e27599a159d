/*
 * Drives sign-up in RegistrationBaseActivity through form 1 (name, school or occupation, country
 * and state) and form 2 (email, optional mobile, password, terms), then reads the user row the
 * backend stored. The helpers open, fillForm1 and fillForm2 are meant to run in that order, and
 * each waits for the asynchronous list or form change before returning. Other tests cover races:
 * one country reported as selected twice, and the activity being recreated while form data or list
 * requests are still in flight.
 */
package com.torsaria.registrationView;

import static com.torsaria.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.verifyOTPView.VerifyOTPFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-up through both forms, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationBaseActivityTest {

    /**
     * The field initializer gives each test a fresh backend, because JUnit makes a new instance of
     * the class for every test method.
     */
    private final StubBackend backend = TestSupport.backend();

    /** Opens sign-up, whose form 1 shows India and its four states. */
    private RegistrationBaseActivity open(String userType) {
        // The "userType" extra chooses the flow; the tests use "student" and "parent".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationBaseActivity.class)
                .putExtra("userType", userType);
        RegistrationBaseActivity activity = Robolectric.buildActivity(RegistrationBaseActivity.class, intent).setup().get();
        // A count of five is the placeholder plus the four states.
        Spinner states = activity.findViewById(R.id.spnState);
        // The chosen default country asks for its states again: wait for that answer to fill the list.
        TestSupport.waitFor(() -> TestSupport.requested(backend, "/states/") && states.getAdapter().getCount() == 5);
        return activity;
    }

    /** Opens sign-up and fills form 1 with Karnataka, India, then proceeds to form 2. */
    private RegistrationBaseActivity fillForm1(String userType, int schoolHint) {
        RegistrationBaseActivity activity = open(userType);
        Spinner states = activity.findViewById(R.id.spnState);
        text(activity, R.string.enter_your_full_name).setText("Ana Lee");
        // schoolHint is the hint id of the second field: the school hint for students and the
        // occupation hint for parents, whose test finds the value stored as occupation.
        text(activity, schoolHint).setText("City School");
        TestSupport.choose(states, 2);
        text(activity, R.string.proceed_next).performClick();
        // Form 2 counts as shown once its email field appears.
        TestSupport.waitFor(() -> text(activity, R.string.enter_email_address) != null);
        return activity;
    }

    /**
     * A null mobile leaves that field untouched, as the student tests do.
     */
    private static void fillForm2(RegistrationBaseActivity activity, String mobile) {
        text(activity, R.string.enter_email_address).setText("ana@example.org");
        if (mobile != null) {
            text(activity, R.string.enter_mobile_number).setText(mobile);
        }
        text(activity, R.string.create_your_password).setText("secret1");
        text(activity, R.string.confirm_password).setText("secret1");
        ((ViewGroup) activity.findViewById(R.id.txtTnCandPrivacy).getParent()).getChildAt(0).performClick();
        text(activity, R.string.sign_up_now).performClick();
    }

    @Test
    public void studentSignsUpThroughBothFormsAndSeesTheSuccessScreen() throws Exception {
        RegistrationBaseActivity activity = fillForm1("student", R.string.school_collge_institute);
        // The country code comes from the default country without the user entering it.
        assertEquals("+91", String.valueOf(((TextView) activity.findViewById(R.id.txtCountryCode)).getText()));

        fillForm2(activity, null);
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof StudentRegistrationSuccessFragment);

        JSONObject user = backend.store.table("users").all().get(0);
        // The full name is split on its space into first and last name.
        assertEquals("Ana", user.getString("first_name"));
        assertEquals("Lee", user.getString("last_name"));
        assertEquals("City School", user.getString("school_name"));
        assertEquals("Karnataka", user.getString("state"));
        assertEquals("India", user.getString("country"));
        assertEquals("+91", user.getString("country_code"));
        assertEquals("student", user.getString("user_type"));
    }

    @Test
    public void aCountryReportedAsSelectedTwiceBeforeItsStatesArriveListsThemOnce() {
        RegistrationBaseActivity activity = open("student");
        Spinner countries = activity.findViewById(R.id.spnCountry);
        Spinner states = activity.findViewById(R.id.spnState);
        // Choosing the same position twice makes the screen receive the same country as selected
        // again before its states arrive.
        TestSupport.choose(countries, 1);
        TestSupport.choose(countries, 1);
        // Both requests empty the list to its placeholder; the wait ends once both are answered.
        TestSupport.waitFor(() -> states.getCount() > 1);
        // Exactly five means the second answer replaced the list rather than adding the four
        // states a second time.
        assertEquals(5, states.getCount());
    }

    @Test
    public void parentNeedsATenDigitIndianMobileAndGoesOnToOtp() throws Exception {
        RegistrationBaseActivity activity = fillForm1("parent", R.string.occupation);
        // The request count is taken first, so the test can show that the rejected attempt sends
        // nothing.
        int requests = backend.received().size();

        // Five digits fails the length check on the device, so the rejection toast appears with no
        // request sent.
        fillForm2(activity, "98765");
        assertEquals(activity.getString(R.string.invalid_mobile_length), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, backend.received().size());

        text(activity, R.string.enter_mobile_number).setText("9876543210");
        text(activity, R.string.sign_up_now).performClick();
        // A parent goes on to OTP verification, not to a success screen, and the stored user gets
        // an "otp" field.
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof VerifyOTPFragment);
        JSONObject user = backend.store.table("users").all().get(0);
        assertEquals("City School", user.getString("occupation"));
        assertTrue(user.has("otp"));
    }

    @Test
    public void formTwoSentAfterTheScreenIsRecreatedKeepsFormOne() throws Exception {
        // The controller is kept so that recreate() can rebuild the activity as a configuration
        // change would.
        ActivityController<RegistrationBaseActivity> screen = Robolectric.buildActivity(RegistrationBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistrationBaseActivity.class).putExtra("userType", "student")).setup();
        Spinner states = screen.get().findViewById(R.id.spnState);
        TestSupport.waitFor(() -> TestSupport.requested(backend, "/states/") && states.getAdapter().getCount() == 5);
        text(screen.get(), R.string.enter_your_full_name).setText("Ana Lee");
        text(screen.get(), R.string.school_collge_institute).setText("City School");
        TestSupport.choose(states, 2);
        text(screen.get(), R.string.proceed_next).performClick();
        TestSupport.waitFor(() -> text(screen.get(), R.string.enter_email_address) != null);

        // Form 1 is not filled again after recreation, so the state chosen before it must still
        // reach the stored user.
        RegistrationBaseActivity activity = screen.recreate().get();
        fillForm2(activity, null);
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof StudentRegistrationSuccessFragment);
        assertEquals("Karnataka", backend.store.table("users").all().get(0).getString("state"));
    }

    @Test
    public void countriesAndStatesThatArriveAfterTheScreenIsRecreatedAreDropped() {
        ActivityController<RegistrationBaseActivity> screen = Robolectric.buildActivity(RegistrationBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistrationBaseActivity.class).putExtra("userType", "student")).setup();
        Spinner states = screen.get().findViewById(R.id.spnState);
        TestSupport.waitFor(() -> TestSupport.requested(backend, "/states/") && states.getAdapter().getCount() == 5);
        // A state chosen, then its country again: rotated while that country's states are on their way.
        TestSupport.choose(states, 2);
        Spinner countries = screen.get().findViewById(R.id.spnCountry);
        // Choosing the position already selected reports the current country again and starts a
        // new states request.
        TestSupport.choose(countries, countries.getSelectedItemPosition());
        RegistrationBaseActivity activity = screen.recreate().get();
        Spinner statesNow = activity.findViewById(R.id.spnState);
        // The new activity's list must settle at five entries, so a reply addressed to the old
        // instance must not change it.
        TestSupport.waitFor(() -> statesNow.getAdapter().getCount() == 5);

        // Back from form 2 to form 1, which asks for the countries again: rotated while they are on their way.
        text(activity, R.string.enter_your_full_name).setText("Ana Lee");
        text(activity, R.string.school_collge_institute).setText("City School");
        TestSupport.choose(statesNow, 2);
        text(activity, R.string.proceed_next).performClick();
        TestSupport.waitFor(() -> text(activity, R.string.enter_email_address) != null);
        // Going back to form 1 asks for the countries again; the activity is then recreated while
        // that request is still open.
        activity.onBackPressed();
        RegistrationBaseActivity again = screen.recreate().get();
        Spinner statesAgain = again.findViewById(R.id.spnState);
        TestSupport.waitFor(() -> statesAgain.getAdapter().getCount() == 5);
    }
}
