package com.torsaria.groupsView;

import static com.torsaria.TestSupport.waitFor;
import static com.torsaria.profileView.ProfileTestHost.findText;
import static com.torsaria.profileView.ProfileTestHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.groupsView.addDeleteMembers.AddDeleteMembersFragment;
import com.torsaria.groupsView.pendingRequests.PendingRequestFragment;
import com.torsaria.profileView.ProfileTestHost;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    @Test
    public void ownerInvitesAUserFromAddMembers() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject ben = ProfileTestHost.user(backend, "Ben", "Roy", "student");
        JSONObject group = GroupRows.group(backend, me, "Math Club", "members");
        AppCompatActivity activity = ProfileTestHost.start(
                AddDeleteMembersFragment.newInstance(group.getString("id"), false, true));

        waitFor(() -> findText(activity, "Ben Roy") != null);
        row(findText(activity, "Ben Roy")).findViewById(R.id.btnFollow).performClick();

        waitFor(() -> GroupRows.in(group, "invited", ben));
    }

    @Test
    public void ownerRemovesAMemberButNotTheAdmin() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject ben = ProfileTestHost.user(backend, "Ben", "Roy", "student");
        JSONObject group = GroupRows.group(backend, me, "Math Club", "members", ben);
        AppCompatActivity activity = ProfileTestHost.start(
                AddDeleteMembersFragment.newInstance(group.getString("id"), true, false));

        waitFor(() -> findText(activity, "Ben Roy") != null && findText(activity, "Ana Lee") != null);
        TextView admin = row(findText(activity, "Ana Lee")).findViewById(R.id.btnFollow);
        assertEquals(activity.getString(R.string.admin), admin.getText().toString());
        row(findText(activity, "Ben Roy")).findViewById(R.id.btnFollow).performClick();

        waitFor(() -> !GroupRows.in(group, "members", ben));
        waitFor(() -> findText(activity, "Ben Roy") == null);
    }

    @Test
    public void ownerAcceptsOneJoinRequestAndRejectsAnother() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject ben = ProfileTestHost.user(backend, "Ben", "Roy", "student");
        JSONObject cara = ProfileTestHost.user(backend, "Cara", "Diaz", "student");
        JSONObject group = GroupRows.group(backend, me, "Math Club", "requests", ben, cara);
        AppCompatActivity activity = ProfileTestHost.start(PendingRequestFragment.newInstance(group.getString("id")));

        waitFor(() -> findText(activity, "Ben Roy") != null && findText(activity, "Cara Diaz") != null);
        row(findText(activity, "Ben Roy")).findViewById(R.id.btnAccept).performClick();
        waitFor(() -> findText(activity, "Ben Roy") == null);
        row(findText(activity, "Cara Diaz")).findViewById(R.id.btnFollow).performClick();

        waitFor(() -> group.optJSONArray("requests").length() == 0);
        assertTrue(GroupRows.in(group, "members", ben));
        assertFalse(GroupRows.in(group, "members", cara));
    }
}
