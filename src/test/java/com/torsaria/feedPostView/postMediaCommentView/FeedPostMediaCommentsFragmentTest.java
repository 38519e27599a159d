/*
 * Checks that a comment sent from a single photo's comment screen is stored as a media comment
 * tied to both the photo id and its post. The post holds one image, m1, which already has one
 * media comment, so the list starts at one row and should reach two after sending.
 */
package com.torsaria.feedPostView.postMediaCommentView;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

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
public class FeedPostMediaCommentsFragmentTest {

    @Test
    public void commentsOnOnePhotoOfAPost() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject user = TestSupport.signIn(backend, "student");
        JSONObject post = TestSupport.post(backend, user.getString("id"))
                .put("images", new JSONArray().put(new JSONObject().put("id", "m1").put("image_url", "a.png")));
        backend.store.table("media_comments").insert(new JSONObject().put("media_id", "m1")
                .put("post_id", post.getString("id")).put("user_id", user.getString("id")).put("comment", "First"));
        // Opens comments for photo m1 of the post, not for the post as a whole.
        Fragment fragment = FeedPostMediaCommentsFragment.newInstance("HomeFeedFragment", post.getString("id"), "m1", 0, false, true);
        TestSupport.hostInMain(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        ((EditText) fragment.getView().findViewById(R.id.edtTagMessage)).setText("Great shot");
        fragment.getView().findViewById(R.id.ivSend).performClick();

        // The list growing to two rows shows that the sent comment is displayed as well as stored.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The new comment is the second media_comments row, after the seeded one, and keeps the
        // typed text behind a leading space.
        JSONObject comment = backend.store.table("media_comments").all().get(1);
        assertEquals(" Great shot", comment.getString("comment"));
        assertEquals("m1", comment.getString("media_id"));
        assertEquals(post.getString("id"), comment.getString("post_id"));
    }
}
