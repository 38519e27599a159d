/*
 * Tests comments on a single photo of a post, hosted in MainActivity against a stub backend. Each
 * test seeds a post with one image "m1" and media comments tied to it, opens the screen for that
 * photo and waits for the list to fill. One test sends a comment and checks it is stored against
 * both the photo and the post. The other reports a nested reply and then its parent comment,
 * checking that each report carries the right id and that the reported item leaves the list.
 */
package com.torsaria.feedPostView.postMediaCommentView;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.MainActivity;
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
        // The seeded comment carries both media_id and post_id, as the comment sent below must
        // too.
        backend.store.table("media_comments").insert(new JSONObject().put("media_id", "m1")
                .put("post_id", post.getString("id")).put("user_id", user.getString("id")).put("comment", "First"));
        Fragment fragment = FeedPostMediaCommentsFragment.newInstance("HomeFeedFragment", post.getString("id"), "m1", 0, false, true);
        TestSupport.hostInMain(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // Unlike the post comments screen, one seeded comment gives just one row here.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        ((EditText) fragment.getView().findViewById(R.id.edtTagMessage)).setText("Great shot");
        fragment.getView().findViewById(R.id.ivSend).performClick();

        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        JSONObject comment = backend.store.table("media_comments").all().get(1);
        // The sent comment is stored with a leading space and tied to photo "m1" and to its post.
        assertEquals(" Great shot", comment.getString("comment"));
        assertEquals("m1", comment.getString("media_id"));
        assertEquals(post.getString("id"), comment.getString("post_id"));
    }

    @Test
    public void reportsAReplyAndACommentByTheirOwnIds() throws Exception {
        StubBackend backend = TestSupport.backend();
        TestSupport.signIn(backend, "student");
        // Both the post and the comments belong to Bo, not to the signed-in student.
        JSONObject other = TestSupport.user(backend, "Bo", "Ray", "student");
        JSONObject post = TestSupport.post(backend, other.getString("id"))
                .put("images", new JSONArray().put(new JSONObject().put("id", "m1").put("image_url", "a.png")));
        JSONObject comment = backend.store.table("media_comments").insert(new JSONObject().put("media_id", "m1")
                .put("post_id", post.getString("id")).put("user_id", other.getString("id")).put("comment", "Theirs"));
        // The reply has only a parent_id, so it is shown nested inside its parent's row.
        JSONObject reply = backend.store.table("media_comments").insert(new JSONObject().put("parent_id", comment.getString("id"))
                .put("user_id", other.getString("id")).put("comment", "Reply"));
        Fragment fragment = FeedPostMediaCommentsFragment.newInstance("HomeFeedFragment", post.getString("id"), "m1", 0, false, true);
        MainActivity main = TestSupport.hostInMain(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // One row: the comment at position 0, with the reply inside its nested layout.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);

        ((ViewGroup) row(list).findViewById(R.id.layoutNestedComments)).getChildAt(0).findViewById(R.id.ivMenu).performClick();
        TestSupport.report(main);
        TestSupport.waitFor(() -> backend.store.table("reports").all().size() == 1);
        // The first report carries the reply's own id, not that of its parent comment.
        assertEquals(reply.getString("id"), backend.store.table("reports").all().get(0).getString("object_id"));
        // Reporting the reply empties the nested layout while the comment row remains.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, ((ViewGroup) row(list).findViewById(R.id.layoutNestedComments)).getChildCount());

        row(list).findViewById(R.id.ivMenu).performClick();
        TestSupport.report(main);
        TestSupport.waitFor(() -> backend.store.table("reports").all().size() == 2);
        assertEquals(comment.getString("id"), backend.store.table("reports").all().get(1).getString("object_id"));
        assertEquals("comment", backend.store.table("reports").all().get(1).getString("report_type"));
        // Reporting the comment stores report_type "comment" and removes its row, leaving the list
        // empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static View row(RecyclerView list) {
        // Always row 0, since each test here has at most one comment row; it returns null until
        // that row is laid out.
        return TestSupport.layout(list).findViewHolderForAdapterPosition(0).itemView;
    }
}
