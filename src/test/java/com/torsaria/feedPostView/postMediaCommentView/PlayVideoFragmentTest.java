/*
 * Checks the full-screen player for one of a post's videos. It should show the video's caption,
 * and liking from it should store a post_likes row and report the new like state through the
 * callback. The callback given to newInstance is how the screen hands updated counts back to
 * whoever opened it. Only updateFeedPostCounters is recorded here.
 */
package com.torsaria.feedPostView.postMediaCommentView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.common.FullScreenMediaViewFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoFragmentTest {

    @Test
    public void playsAPostsVideoAndLikesThePost() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject user = TestSupport.signIn(backend, "student");
        // A file URL with nothing behind it; the test looks at the caption and likes, not at
        // playback.
        String video = "file:///nonexistent/trip.mp4";
        JSONObject post = TestSupport.post(backend, user.getString("id"))
                .put("videos", new JSONArray().put(new JSONObject().put("id", "v1").put("video_url", video).put("caption", "our trip")));
        // The opener's list hears of the new counts, as every screen that shows full-screen media hands it.
        RowItem[] counted = new RowItem[1];
        // The one-slot array lets the anonymous callback keep the last item it receives, because a
        // local captured by it must be effectively final.
        Fragment fragment = PlayVideoFragment.newInstance("HomeFeedFragment", post.getString("id"), "v1", video, 0, true,
                new FullScreenMediaViewFragment.MediaPostUpdateCallback() {
                    public void updateFeedPostCounters(RowItem item) { counted[0] = item; }
                    public void onMediaPostReported() { }
                    public void updateMediaList(List<RowItem> mediaFiles) { }
                    public void onMediaScreenDismiss() { }
                });
        TestSupport.hostInMain(fragment);
        TextView caption = fragment.getView().findViewById(R.id.txtCaption);
        // The stored caption "our trip" is expected on screen as "Our trip", with its first letter
        // capitalised.
        TestSupport.waitFor(() -> caption.getText().toString().equals("Our trip"));

        fragment.getView().findViewById(R.id.layoutLikeButton).performClick();
        TestSupport.waitFor(() -> backend.store.table("post_likes").where("post_id", post.opt("id")).size() == 1);
        // The like must reach the callback as liked with a count of one, not only the backend
        // table.
        assertTrue(counted[0].isLiked());
        assertEquals(1, counted[0].getLikeCount());
    }
}
