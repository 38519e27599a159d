package com.torsaria.settingsView;

import static com.torsaria.TestSupport.waitFor;
import static com.torsaria.settingsView.SettingsTestHost.find;
import static com.torsaria.settingsView.SettingsTestHost.findText;
import static com.torsaria.settingsView.SettingsTestHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.settingsView.blockingView.BlockingFragment;
import com.torsaria.settingsView.notificationView.NotificationSettingsFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private StubBackend backend;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        me = TestSupport.signIn(backend, "student");
    }

    private JSONObject settings() {
        JSONObject row = backend.store.table("settings").get(me.optString("id"));
        return row == null ? new JSONObject() : row;
    }

    @Test
    public void menuOpensPrivacyWhereGoingPrivateLimitsProfileAndTagsToFollowers() throws Exception {
        AppCompatActivity activity = SettingsTestHost.start(SettingsFragment.newInstance());
        row(findText(activity, "Privacy Settings")).performClick();
        waitFor(() -> find(activity, R.id.spnProfileType) != null
                && ((Spinner) find(activity, R.id.spnProfileType)).getCount() == 2);

        ((Spinner) find(activity, R.id.spnProfileType)).setSelection(1);
        waitFor(() -> find(activity, R.id.spnProfile) != null && "private".equals(me.optString("profile_status"))
                && "1".equals(settings().optString("profile")));
        assertEquals("1", settings().optString("tagged"));
        assertEquals(2, ((Spinner) find(activity, R.id.spnProfile)).getCount());
    }

    @Test
    public void taggingChoiceIsSaved() throws Exception {
        AppCompatActivity activity = SettingsTestHost.start(TaggingSettingsFragment.newInstance());
        waitFor(() -> ((Spinner) find(activity, R.id.spnTagging)).getCount() == 4);

        ((Spinner) find(activity, R.id.spnTagging)).setSelection(3);
        waitFor(() -> find(activity, R.id.spnTagging) != null && "7".equals(settings().optString("tagged")));
    }

    @Test
    public void blockedUserIsListedAndCanBeUnblocked() throws Exception {
        JSONObject ben = backend.store.table("users").insert(new JSONObject().put("first_name", "ben")
                .put("last_name", "roy").put("user_type", "mentor")
                .put("blocked_by_user", new JSONArray().put(me.getString("id"))));
        AppCompatActivity activity = SettingsTestHost.start(BlockingFragment.newInstance());
        waitFor(() -> findText(activity, "Ben Roy") != null);

        row(findText(activity, "Ben Roy")).findViewById(R.id.switchBlock).performClick();
        waitFor(() -> ben.optJSONArray("blocked_by_user").length() == 0);
    }

    @Test
    public void pushNotificationsSwitchOneActivityThenAll() throws Exception {
        AppCompatActivity activity = SettingsTestHost.start(NotificationSettingsFragment.newInstance());
        waitFor(() -> findText(activity, "Likes") != null);

        row(findText(activity, "Likes")).findViewById(R.id.switchBlock).performClick();
        waitFor(() -> String.valueOf(settings().optJSONArray("push_off")).equals("[\"1\"]"));
        find(activity, R.id.switchNotification).performClick();
        waitFor(() -> !settings().optBoolean("push_notification", true));
        assertEquals(5, settings().optJSONArray("push_off").length());
        assertFalse(find(activity, R.id.switchBlock).isEnabled());
    }

    @Test
    public void verifyMobileHandsOnTheSixDigitsOnlyWhenAllAreFilled() {
        String[] verified = new String[2];
        VerifyMobile screen = (VerifyMobile) VerifyMobile.newInstance("mentor", "ana@example.org", new VerifyMobile.VerifyOTPListener() {
            public void onBackPress() {
            }

            public void onResendOTPClick(String strEmail) {
            }

            public void onVerifyOTPClick(String strEmail, String strOTP) {
                verified[0] = strEmail;
                verified[1] = strOTP;
            }
        });
        AppCompatActivity host = SettingsTestHost.start(screen);
        screen.binding.executePendingBindings();
        EditText[] digits = {screen.binding.edtDigit1, screen.binding.edtDigit2, screen.binding.edtDigit3,
                screen.binding.edtDigit4, screen.binding.edtDigit5, screen.binding.edtDigit6};
        for (int i = 0; i < 5; i++) digits[i].setText(String.valueOf(i + 1));

        screen.binding.btnVerify.performClick();
        assertNull(verified[1]);
        assertEquals(host.getString(R.string.please_enter_6_digit_otp), ShadowToast.getTextOfLatestToast());
        digits[5].setText("6");
        screen.binding.btnVerify.performClick();
        assertEquals("ana@example.org", verified[0]);
        assertEquals("123456", verified[1]);
    }
}
