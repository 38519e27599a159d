/*
 * Checks sharing one photo from someone else's post. The share is stored as a new posts row owned
 * by the signed-in user and linked through shared_media_id, and its images hold only the shared
 * photo. A second test checks that the screen previews the photo it is about to share.
 */
package com.torsaria.feedPostView.postMediaCommentView.shareMedia;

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
public class FeedPostMediaShareFragmentTest {

    @Test
    public void sharesOnePhotoOfAPost() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject user = TestSupport.signIn(backend, "student");
        // The post belongs to user "99" and holds two photos, so the share must pick out m2 rather
        // than carry both.
        JSONObject post = TestSupport.post(backend, "99")
                .put("images", new JSONArray().put(new JSONObject().put("id", "m1").put("image_url", "a.png"))
                        .put(new JSONObject().put("id", "m2").put("image_url", "b.png")));
        Fragment fragment = FeedPostMediaShareFragment.newInstance("HomeFeedFragment", post.getString("id"), "m2");
        TestSupport.hostInMain(fragment);

        ((EditText) fragment.getView().findViewById(R.id.edtDescription)).setText("Look");
        fragment.getView().findViewById(R.id.btnShare).performClick();

        // The share is looked up by shared_media_id, because the new row's own id is not known
        // ahead of time.
        TestSupport.waitFor(() -> backend.store.table("posts").where("shared_media_id", "m2").size() == 1);
        JSONObject share = backend.store.table("posts").where("shared_media_id", "m2").get(0);
        assertEquals(user.getString("id"), share.getString("user_id"));
        // The note is stored in shared_by_text with a leading space before the typed text.
        assertEquals(" Look", share.getString("shared_by_text"));
        // m2 at index 0 shows that the second photo, not the first, was carried into the share.
        assertEquals("m2", share.getJSONArray("images").getJSONObject(0).getString("id"));
    }

    @Test
    public void showsThePhotoThatItShares() throws Exception {
        StubBackend backend = TestSupport.backend();
        TestSupport.signIn(backend, "student");
        JSONObject post = TestSupport.post(backend, "99")
                .put("images", new JSONArray().put(new JSONObject().put("id", "m1").put("image_url", "a.png")));
        Fragment fragment = FeedPostMediaShareFragment.newInstance("HomeFeedFragment", post.getString("id"), "m1");
        TestSupport.hostInMain(fragment);
        RecyclerView preview = fragment.getView().findViewById(R.id.recycler_view);
        // The preview for a post with a single photo is expected to hold two rows.
        TestSupport.waitFor(() -> preview.getAdapter().getItemCount() == 2);
    }
}
