/*
 * Checks that sharing another user's post from the share screen stores a new posts row for the
 * signed-in user. That row is linked by shared_post_id and carries the typed note and a
 * post_visibility of "2". The original's author is a mentor inserted directly. The note is typed
 * only after the preview has loaded.
 */
package com.torsaria.feedPostView.postShareView;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedPostShareFragmentTest {

    @Test
    public void sharesAPostWithEveryone() throws Exception {
        StubBackend backend = TestSupport.backend();
        // The author is stored before signing in, so the signed-in student is a different user
        // from the post's owner.
        JSONObject author = backend.store.table("users").insert(new JSONObject().put("first_name", "Raj").put("user_type", "mentor"));
        JSONObject user = TestSupport.signIn(backend, "student");
        JSONObject post = TestSupport.post(backend, author.getString("id")).put("status_text", "Worth a look");
        Fragment fragment = FeedPostShareFragment.newInstance("HomeFeedFragment", post.getString("id"), "");
        TestSupport.hostInMain(fragment);
        RecyclerView preview = fragment.getView().findViewById(R.id.recycler_view);
        // Row 0 is the screen's header, row 1 the post.
        TestSupport.waitFor(() -> preview.getAdapter().getItemCount() == 2);

        ((EditText) fragment.getView().findViewById(R.id.edtDescription)).setText("Read this");
        fragment.getView().findViewById(R.id.btnShare).performClick();

        // The share is found through its link to the original, because its own id is not known
        // ahead of time.
        TestSupport.waitFor(() -> backend.store.table("posts").where("shared_post_id", post.opt("id")).size() == 1);
        JSONObject share = backend.store.table("posts").where("shared_post_id", post.get("id")).get(0);
        assertEquals(user.getString("id"), share.getString("user_id"));
        // The typed note is kept with a leading space in front of it.
        assertEquals(" Read this", share.getString("shared_by_text"));
        // Sharing with everyone is expected to store the visibility as the string "2".
        assertEquals("2", share.getString("post_visibility"));
    }
}
