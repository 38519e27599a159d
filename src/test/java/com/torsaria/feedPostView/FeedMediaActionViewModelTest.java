/*
 * Calls FeedMediaActionViewModel directly against a StubBackend to like, tag and delete single
 * media items of one post. It waits on LiveData, a callback or a flag as each call answers. One
 * handler serves all three calls, so its done flag is cleared before the delete. The final
 * assertions read the stored images array to check that only the other item is left.
 */
package com.torsaria.feedPostView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torsaria.TestSupport;
import com.torsaria.common.model.FeedPost;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.customViews.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedMediaActionViewModelTest {

    @Test
    public void likesTagsAndDeletesOneMediaOfAPost() throws Exception {
        StubBackend backend = TestSupport.backend();
        // Raj is inserted before signIn, so the signed-in student and the person tagged are
        // different users.
        JSONObject friend = backend.store.table("users").insert(new JSONObject().put("first_name", "Raj"));
        JSONObject user = TestSupport.signIn(backend, "student");
        JSONArray images = new JSONArray().put(new JSONObject().put("id", "m1").put("image_url", "http://img/1.png"))
                .put(new JSONObject().put("id", "m2").put("image_url", "http://img/2.png"));
        JSONObject post = TestSupport.post(backend, user.getString("id")).put("images", images);
        FeedMediaActionViewModel viewModel = new FeedMediaActionViewModel();
        // A one-element array lets the anonymous handler change a value that the lambdas read.
        boolean[] done = new boolean[1];
        CustomProgressDialog.ProgressDialogHandler handler = new CustomProgressDialog.ProgressDialogHandler() {
            public void onShowProgress() { }
            public void onSuccess() { done[0] = true; }
            public void onError(String message) { }
        };

        // true asks for a like on m2. The checks read the media inside mediaLikedLiveData, which
        // should then be liked with a count of 1.
        viewModel.likeMediaFromPost(post.getString("id"), "m2", true, handler);
        TestSupport.waitFor(() -> viewModel.mediaLikedLiveData.getValue() != null);
        assertTrue(viewModel.mediaLikedLiveData.getValue().getMedia().isLiked());
        assertEquals(1, viewModel.mediaLikedLiveData.getValue().getMedia().getLikeCount());

        FeedPost[] tagged = new FeedPost[1];
        // The tagged post comes back through the last argument, which fills tagged[0]. Its media
        // lists Raj as the first tagged user.
        viewModel.tagUnTagFromMedia("m2", 1, true, friend.getString("id"), handler, (model, position) -> tagged[0] = model);
        TestSupport.waitFor(() -> tagged[0] != null);
        assertEquals("Raj", tagged[0].getMedia().getTaggedUsers().get(0).getFirstName());

        // The same handler served the like and the tag. If either of them already set done through
        // onSuccess, the wait would pass before the delete finishes, so the flag is cleared first.
        done[0] = false;
        viewModel.deleteMediaFromPost("m1", handler);
        TestSupport.waitFor(() -> done[0]);
        assertEquals("m2", post.getJSONArray("images").getJSONObject(0).getString("id"));
        // After m1 is deleted, the stored post keeps only m2, now at index 0.
        assertEquals(1, post.getJSONArray("images").length());
    }
}
