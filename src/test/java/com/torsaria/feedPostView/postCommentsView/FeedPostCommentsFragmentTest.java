/*
 * Tests the comments screen for one post, hosted in MainActivity against a stub backend. Setup
 * seeds a post with one comment by the signed-in student, opens the screen and waits until the
 * list shows two rows; the comment sits at position 1, which is where row(1) reads it. The tests
 * then comment, like, reply, edit from the row's menu and report a reply and a comment, each
 * followed by waiting on backend tables or the list's row count. send and row are the helpers that
 * type into the message box and fetch a laid-out row.
 */
package com.torsaria.feedPostView.postCommentsView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedPostCommentsFragmentTest {

    private StubBackend backend;
    /**
     * The seeded comment's stored row; tests compare backend ids against it and one test watches
     * its text change.
     */
    private JSONObject comment;
    private MainActivity activity;
    private View screen;
    /**
     * The comment list of the screen opened in setup; one test reassigns it to a second screen so
     * that row() reads that one.
     */
    private RecyclerView list;

    @Before
    public void openTheComments() throws Exception {
        backend = TestSupport.backend();
        JSONObject user = TestSupport.signIn(backend, "student");
        JSONObject post = TestSupport.post(backend, user.getString("id")).put("status_text", "Hello");
        comment = backend.store.table("comments").insert(new JSONObject().put("post_id", post.getString("id"))
                .put("user_id", user.getString("id")).put("comment", "First"));
        Fragment fragment = FeedPostCommentsFragment.newInstance("HomeFeedFragment", post.getString("id"), 0, false, true);
        activity = TestSupport.hostInMain(fragment);
        screen = fragment.getView();
        list = screen.findViewById(R.id.recycler_view);
        // One seeded comment yields two rows, so position 0 is not the comment and position 1 is.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void commentsLikesACommentAndReplies() throws Exception {
        send("Nice post");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The new comment is the second row in the table, and it is stored with a leading space
        // before the typed text.
        assertEquals(" Nice post", backend.store.table("comments").all().get(1).getString("comment"));

        // The like control on the seeded comment's row adds one comment_likes row that points at
        // that comment.
        row(1).findViewById(R.id.txtLikeReply).performClick();
        TestSupport.waitFor(() -> backend.store.table("comment_likes").where("comment_id", comment.opt("id")).size() == 1);

        // Tapping reply first makes the next send store a comment whose parent_id is the seeded
        // comment.
        row(1).findViewById(R.id.btnCommentReply).performClick();
        send("Thanks");
        TestSupport.waitFor(() -> backend.store.table("comments").where("parent_id", comment.opt("id")).size() == 1);
    }

    @Test
    public void editsOwnCommentFromItsMenu() {
        row(1).findViewById(R.id.ivMenu).performClick();
        // Choosing edit from the row's popup menu opens an editor on top, which is read as the
        // shown fragment.
        TestSupport.pick(R.id.action_edit);
        Fragment editor = TestSupport.shown(activity);

        ((EditText) editor.getView().findViewById(R.id.edtDescription)).setText("Edited");
        editor.getView().findViewById(R.id.btnCreatePost).performClick();
        // The check reads the seeded row object itself, so it passes once the backend changes that
        // row's comment text in place.
        TestSupport.waitFor(() -> comment.optString("comment").contains("Edited"));
    }

    @Test
    public void opensAPostWithoutCommentsAtANotifiedComment() throws Exception {
        // A post by user "99" with no comments at all; the comment limit is set before hosting, so
        // the screen opens with it in effect.
        JSONObject post = TestSupport.post(backend, "99");
        FeedPostCommentsFragment fragment = (FeedPostCommentsFragment) FeedPostCommentsFragment.newInstance("HomeFeedFragment", post.getString("id"), 0, false, true);
        fragment.updateCommentLimit(5);
        TestSupport.hostInMain(fragment);
        RecyclerView rows = fragment.getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Lets delayed main-thread tasks run for a second; the test passes as long as none of them
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void reportsAReplyAndACommentByTheirOwnIds() throws Exception {
        JSONObject other = TestSupport.user(backend, "Bo", "Ray", "student");
        JSONObject theirs = backend.store.table("comments").insert(new JSONObject().put("post_id", comment.getString("post_id"))
                .put("user_id", other.getString("id")).put("comment", "Theirs"));
        // The reply has only a parent_id, so it appears nested in the row of Bo's comment rather
        // than as a list row.
        JSONObject reply = backend.store.table("comments").insert(new JSONObject().put("parent_id", theirs.getString("id"))
                .put("user_id", other.getString("id")).put("comment", "Reply"));
        Fragment fragment = FeedPostCommentsFragment.newInstance("HomeFeedFragment", comment.getString("post_id"), 0, false, true);
        MainActivity main = TestSupport.hostInMain(fragment);
        list = fragment.getView().findViewById(R.id.recycler_view);
        // The same extra row plus the student's comment and Bo's comment make three rows, with
        // Bo's comment at position 2.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);

        ((ViewGroup) row(2).findViewById(R.id.layoutNestedComments)).getChildAt(0).findViewById(R.id.ivMenu).performClick();
        TestSupport.report(main);
        TestSupport.waitFor(() -> backend.store.table("reports").all().size() == 1);
        // The report carries the reply's own id and not its parent's.
        assertEquals(reply.getString("id"), backend.store.table("reports").all().get(0).getString("object_id"));
        // Reporting a reply removes it from the nested layout but leaves the list's row count as
        // it was.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(0, ((ViewGroup) row(2).findViewById(R.id.layoutNestedComments)).getChildCount());

        row(2).findViewById(R.id.ivMenu).performClick();
        TestSupport.report(main);
        TestSupport.waitFor(() -> backend.store.table("reports").all().size() == 2);
        assertEquals(theirs.getString("id"), backend.store.table("reports").all().get(1).getString("object_id"));
        // Reporting a top-level comment stores report_type "comment" and removes its row, taking
        // the count from 3 to 2.
        assertEquals("comment", backend.store.table("reports").all().get(1).getString("report_type"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Sends text the way a user does: fill the message box, then tap send.
     */
    private void send(String text) {
        ((EditText) screen.findViewById(R.id.edtTagMessage)).setText(text);
        screen.findViewById(R.id.ivSend).performClick();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // must wait for the row count first.
        return TestSupport.layout(list).findViewHolderForAdapterPosition(position).itemView;
    }
}
