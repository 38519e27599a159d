/*
 * Covers a mentor managing one group's membership. The tests invite a user from the add-members
 * list, remove a member while the owner's row shows an admin label, and accept one join request
 * while rejecting another. Each test builds the group with TestSupport.group, naming the list
 * (members, invited or requests) that the given users start in. After tapping a row's button, it
 * checks that list on the group object.
 */
package com.torsaria.groupsView;

import static com.torsaria.TestSupport.row;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.groupsView.addDeleteMembers.AddDeleteMembersFragment;
import com.torsaria.groupsView.pendingRequests.PendingRequestFragment;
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
        JSONObject ben = TestSupport.user(backend, "Ben", "Roy", "student");
        JSONObject group = TestSupport.group(backend, me, "Math Club", "members");
        AppCompatActivity activity = TestSupport.host(
                AddDeleteMembersFragment.newInstance(group.getString("id"), false, true));

        waitFor(() -> text(activity, "Ben Roy") != null);
        // Rows are found by the displayed full name, and in this mode btnFollow is the invite
        // action.
        row(text(activity, "Ben Roy")).findViewById(R.id.btnFollow).performClick();

        // Success means Ben appears in the group's invited list.
        waitFor(() -> TestSupport.in(group, "invited", ben));
    }

    @Test
    public void ownerRemovesAMemberButNotTheAdmin() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject ben = TestSupport.user(backend, "Ben", "Roy", "student");
        JSONObject group = TestSupport.group(backend, me, "Math Club", "members", ben);
        AppCompatActivity activity = TestSupport.host(
                AddDeleteMembersFragment.newInstance(group.getString("id"), true, false));

        waitFor(() -> text(activity, "Ben Roy") != null && text(activity, "Ana Lee") != null);
        // The other listed row, Ana Lee, shows the admin label on its button instead of a removal
        // action.
        TextView admin = row(text(activity, "Ana Lee")).findViewById(R.id.btnFollow);
        assertEquals(activity.getString(R.string.admin), admin.getText().toString());
        row(text(activity, "Ben Roy")).findViewById(R.id.btnFollow).performClick();

        // Removal is checked first on the group's members list and then on screen, where Ben's row
        // must disappear.
        waitFor(() -> !TestSupport.in(group, "members", ben));
        waitFor(() -> text(activity, "Ben Roy") == null);
    }

    @Test
    public void ownerAcceptsOneJoinRequestAndRejectsAnother() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject ben = TestSupport.user(backend, "Ben", "Roy", "student");
        JSONObject cara = TestSupport.user(backend, "Cara", "Diaz", "student");
        JSONObject group = TestSupport.group(backend, me, "Math Club", "requests", ben, cara);
        AppCompatActivity activity = TestSupport.host(PendingRequestFragment.newInstance(group.getString("id")));

        waitFor(() -> text(activity, "Ben Roy") != null && text(activity, "Cara Diaz") != null);
        // btnAccept accepts the request. The row then leaves the list, and that is awaited before
        // Cara's row is used.
        row(text(activity, "Ben Roy")).findViewById(R.id.btnAccept).performClick();
        waitFor(() -> text(activity, "Ben Roy") == null);
        // On a request row, btnFollow rejects the request, as the membership checks below show.
        row(text(activity, "Cara Diaz")).findViewById(R.id.btnFollow).performClick();

        // An empty requests list means both requests were handled; only the accepted user has
        // become a member.
        waitFor(() -> group.optJSONArray("requests").length() == 0);
        assertTrue(TestSupport.in(group, "members", ben));
        assertFalse(TestSupport.in(group, "members", cara));
    }
}
