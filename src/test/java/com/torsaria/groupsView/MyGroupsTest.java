/*
 * Checks the groups list and the create and edit group forms for a signed-in mentor. The list
 * should show groups the user owns, is a member of or is invited to, and leave out any other.
 * Creating a group first invites a user from the form's list, and a submission without a picture
 * is refused. A photo is then picked and cropped, and the group row is stored with its owner, the
 * invitee and an uploaded picture URL. Editing changes only the title and keeps the existing
 * description.
 */
package com.torsaria.groupsView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.row;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.groupsView.addGroup.AddGroupFragment;
import com.torsaria.groupsView.editGroup.EditGroupFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyGroupsTest {

    @Test
    public void myGroupsListsCreatedJoinedAndInvitedGroups() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject ben = TestSupport.user(backend, "Ben", "Roy", "mentor");
        // Four groups cover every case: one owned, one joined, one with an invitation, and one of
        // Ben's that the user has no part in.
        TestSupport.group(backend, me, "Math Club", "members");
        TestSupport.group(backend, ben, "Chess Club", "members", me);
        TestSupport.group(backend, ben, "Art Club", "invited", me);
        TestSupport.group(backend, ben, "Music Club", "members");

        AppCompatActivity activity = TestSupport.host(MyGroupsFragment.newInstance());

        waitFor(() -> text(activity, "Math Club") != null && text(activity, "Chess Club") != null
                && text(activity, "Art Club") != null);
        // This is checked only after the other three have appeared, so a missing Music Club is not
        // just still loading.
        assertNull(text(activity, "Music Club"));
    }

    @Test
    public void addGroupInvitesAUserAndCreatesTheGroup() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject ben = TestSupport.user(backend, "Ben", "Roy", "student");
        Fragment fragment = AddGroupFragment.newInstance();
        AppCompatActivity activity = TestSupport.host(fragment);

        waitFor(() -> text(activity, "Ben Roy") != null);
        TextView invite = row(text(activity, "Ben Roy")).findViewById(R.id.btnFollow);
        invite.performClick();
        // The invite button's label switches to the invited text straight after the tap, before
        // any group exists.
        assertEquals(activity.getString(R.string.invited), invite.getText().toString());
        ((EditText) find(activity, R.id.edtGroupName)).setText("Math Club");
        ((EditText) find(activity, R.id.edtGroupDescription)).setText("Numbers");
        // Name and description are filled but no picture is chosen, so creation is refused with a
        // toast and nothing is stored.
        find(activity, R.id.btnCreateGroup).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_select_group_image),
                ShadowToast.getTextOfLatestToast());

        // The picked and cropped image is uploaded to the stand-in's upload API when the group is created.
        File photo = TestSupport.photo();
        // The upload control opens a prompt that is confirmed; then a photo is chosen and the crop
        // finished before creating again.
        find(activity, R.id.ivImgUpload).performClick();
        TestSupport.confirm();
        TestSupport.choosePhoto(activity, photo);
        TestSupport.crop(activity);
        find(activity, R.id.btnCreateGroup).performClick();

        // A single groups row in total shows that the earlier refused attempt stored nothing.
        waitFor(() -> backend.store.table("groups").all().size() == 1);
        JSONObject group = backend.store.table("groups").all().get(0);
        assertEquals(me.getString("id"), group.getString("owner"));
        assertTrue(TestSupport.in(group, "invited", ben));
        // The stored picture is a URL under the server address held in the torsaria.server system
        // property.
        assertTrue(group.getString("pic").startsWith(System.getProperty("torsaria.server") + "/"));
    }

    @Test
    public void editGroupSavesTheNewTitle() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject group = TestSupport.group(backend, me, "Math Club", "members");
        AppCompatActivity activity = TestSupport.host(EditGroupFragment.newInstance(group.getString("id")));

        EditText name = (EditText) find(activity, R.id.edtGroupName);
        // Typing only after the stored title has loaded keeps the load from replacing the new
        // text.
        waitFor(() -> name.getText().toString().equals("Math Club"));
        name.setText("Algebra Club");
        find(activity, R.id.btnCreateGroup).performClick();

        waitFor(() -> group.optString("title").equals("Algebra Club"));
        // The untouched description must still hold "Math Club talks", the value the group was
        // given when it was set up.
        assertEquals("Math Club talks", group.getString("description"));
    }
}
