/*
 * Checks that the tagged-users list for photo m1 finds the users tagged on the post that holds
 * that photo. Two users exist besides the signed-in one, but only Raj's id is in the post's
 * tagged_ids, so exactly one row should appear.
 */
package com.torsaria.feedPostView.postMediaCommentView.likeShareTaggedUserList;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LikedSharedTaggedUsersFragmentTest {

    @Test
    public void listsTheUsersTaggedInAPhoto() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject user = TestSupport.signIn(backend, "student");
        JSONObject friend = backend.store.table("users").insert(new JSONObject().put("first_name", "Raj"));
        backend.store.table("users").insert(new JSONObject().put("first_name", "Mia"));
        // tagged_ids is set on the post as a single id string, while the screen is opened with
        // only the photo id m1 and must reach the post through its images.
        TestSupport.post(backend, user.getString("id")).put("tagged_ids", friend.getString("id"))
                .put("images", new JSONArray().put(new JSONObject().put("id", "m1")));
        Fragment fragment = LikedSharedTaggedUsersFragment.newInstance("m1", LikedSharedTaggedUsersFragment.TYPE_TAGGED);
        TestSupport.hostInMain(fragment);

        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
