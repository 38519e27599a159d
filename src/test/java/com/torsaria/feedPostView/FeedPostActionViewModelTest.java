/*
 * Tests the feed view model against a stub backend without any screen. Each test seeds rows, calls
 * getFeedsList and polls the view model's LiveData with waitFor until a value arrives, because the
 * request completes asynchronously. The tests check how a stored row maps into FeedPost, that
 * liking updates the liked flag and count, how a shared course is mapped, and that an unsigned
 * request raises sessionExpired in place of a feed.
 */
package com.torsaria.feedPostView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torsaria.TestSupport;
import com.torsaria.common.model.FeedPost;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedPostActionViewModelTest {

    @Test
    public void loadsTheFeedAndLikesAPost() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject user = TestSupport.signIn(backend, "student");
        TestSupport.post(backend, user.getString("id")).put("status_text", "First")
                .put("images", new JSONArray().put(new JSONObject().put("id", "m1").put("image_url", "http://img/1.png")));
        FeedPostActionViewModel viewModel = new FeedPostActionViewModel();

        viewModel.getFeedsList("wall", "", "", 10, 0, TestSupport.QUIET);
        // The list arrives through LiveData after the request returns, so it is read only once it
        // is non-null.
        TestSupport.waitFor(() -> viewModel.postsLiveDataList.getValue() != null);
        FeedPost post = viewModel.postsLiveDataList.getValue().get(0);
        assertEquals("First", post.getFormattedDescription());
        // The image URL becomes the media file's name, and the first media file is marked as
        // selected.
        assertEquals("http://img/1.png", post.getMediaFiles().get(0).getName());
        assertTrue(post.getMediaFiles().get(0).isSelected());

        // The post starts with no likes, so a like yields a liked post with a count of 1.
        viewModel.likePostFromFeed(post.getId(), true, TestSupport.QUIET);
        TestSupport.waitFor(() -> viewModel.postLikedLiveData.getValue() != null);
        assertTrue(viewModel.postLikedLiveData.getValue().isPostLiked());
        assertEquals(1, viewModel.postLikedLiveData.getValue().getLikeCount());
    }

    @Test
    public void aSharedCourseShowsTheCourseAndItsSharer() throws Exception {
        StubBackend backend = TestSupport.backend();
        // The course owner is written straight into the users table and never signs in, so "Raj"
        // can only appear as the post's user through the course.
        JSONObject mentor = backend.store.table("users").insert(new JSONObject().put("first_name", "Raj"));
        JSONObject user = TestSupport.signIn(backend, "student");
        JSONObject course = backend.store.table("courses").insert(new JSONObject().put("course_name", "Chess")
                .put("user", new JSONObject().put("id", mentor.getString("id"))).put("course_images", new JSONArray()));
        // The row as the courses part's share route writes it.
        TestSupport.post(backend, user.getString("id")).put("status_text", "Join me").put("share_type", "course")
                .put("shared_id", course.getString("id"));
        FeedPostActionViewModel viewModel = new FeedPostActionViewModel();

        viewModel.getFeedsList("wall", "", "", 10, 0, TestSupport.QUIET);
        TestSupport.waitFor(() -> viewModel.postsLiveDataList.getValue() != null);
        FeedPost post = viewModel.postsLiveDataList.getValue().get(0);
        assertEquals("course", post.getShareType());
        assertEquals(course.getString("id"), post.getRedirectionId());
        // For a shared course the post's user becomes the course owner (Raj), while the signed-in
        // student who shared it (Ana) moves to getSharedByUser.
        assertEquals("Chess", post.getSharedCourseSessionName());
        assertEquals("Join me", post.getSharedText());
        assertEquals("Ana", post.getSharedByUser().getFirstName());
        assertEquals("Raj", post.getUser().getFirstName());
    }

    @Test
    public void anExpiredSessionIsReported() {
        // A backend with no user signed in, so the feed request meets an expired session.
        TestSupport.backend();
        FeedPostActionViewModel viewModel = new FeedPostActionViewModel();

        viewModel.getFeedsList("wall", "", "", 10, 0, TestSupport.QUIET);
        TestSupport.waitFor(() -> viewModel.sessionExpired.getValue() != null);
        assertTrue(viewModel.sessionExpired.getValue());
        // On an expired session no feed list is posted at all, not even an empty one.
        assertFalse(viewModel.postsLiveDataList.getValue() != null);
    }
}
