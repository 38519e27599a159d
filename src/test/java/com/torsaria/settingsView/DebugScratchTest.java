package com.torsaria.settingsView;

import static com.torsaria.TestSupport.waitFor;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.settingsView.blockingView.BlockingFragment;
import com.torsaria.stubs.backend.StubBackend;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugScratchTest {
    @org.junit.Ignore @Test
    public void blocking() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "student");
        backend.store.table("users").insert(new JSONObject().put("first_name", "ben")
                .put("last_name", "roy").put("user_type", "mentor")
                .put("blocked_by_user", new JSONArray().put(me.getString("id"))));
        AppCompatActivity activity = SettingsTestHost.start(BlockingFragment.newInstance());
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) { waitFor(() -> true); Thread.sleep(50); }
        RecyclerView rv = SettingsTestHost.find(activity, R.id.recyclerview);
        System.out.println("DBG rv=" + rv + " adapter=" + (rv == null ? null : rv.getAdapter()) + " count=" + (rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " children=" + (rv == null ? -1 : rv.getChildCount()) + " h=" + (rv == null ? -1 : rv.getHeight()));
        backend.received().forEach(r -> System.out.println("DBG req " + r.getMethod() + " " + r.getPath()));
    }

    @Test
    public void delete() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "student");
        AppCompatActivity activity = SettingsTestHost.start(AccountSettingsFragment.newInstance());
        waitFor(() -> SettingsTestHost.requested(backend, "retrieve-profile/"));
        SettingsTestHost.find(activity, R.id.btnDeleteAccount).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.torsaria.utility.customViews.CustomDialog);
        System.out.println("DBG d1=" + ShadowDialog.getLatestDialog() + " " + ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogTitle)).getText());
        SettingsTestHost.confirmDialog();
        System.out.println("DBG d2=" + ShadowDialog.getLatestDialog() + " " + ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogTitle)).getText());
        SettingsTestHost.confirmDialog();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) { waitFor(() -> true); Thread.sleep(50); }
        backend.received().forEach(r -> System.out.println("DBG req " + r.getMethod() + " " + r.getPath()));
    }
}
