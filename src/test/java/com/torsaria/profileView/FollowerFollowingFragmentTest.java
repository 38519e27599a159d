/*
 * Checks which users the follower/following screen lists, using a backend that followers() seeds
 * with one accepted follower and one pending request toward the signed-in student. Each test hosts
 * FollowerFollowingFragment on its followers tab, then switches tab or types a search. Replies
 * arrive asynchronously, so every check polls the rendered text with waitFor.
 */
package com.torsaria.profileView;

import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.profileView.followerFollowingView.FollowerFollowingFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowerFollowingFragmentTest {

    private StubBackend backend;
    /**
     * The signed-in user's record; its "id" tells the fragment whose followers to load.
     */
    private JSONObject me;

    /** Ben follows the user, Cara has asked to. */
    @Before
    public void followers() throws Exception {
        backend = TestSupport.backend();
        me = TestSupport.signIn(backend, "student");
        TestSupport.follow(backend, TestSupport.user(backend, "Ben", "Roy", "mentor"), me, "accepted");
        TestSupport.follow(backend, TestSupport.user(backend, "Cara", "Diaz", "student"), me, "requested");
    }

    /** The followers tab, once it lists Ben. */
    private AppCompatActivity open() throws Exception {
        AppCompatActivity activity = TestSupport.host(FollowerFollowingFragment.newInstance("",
                me.getString("id"), FollowerFollowingFragment.FOLLOWER));
        // Waiting for the accepted follower means the first page is already drawn, so an
        // assertNull made after open() shows a name is absent from that page and not merely still
        // loading.
        waitFor(() -> text(activity, "Ben Roy") != null);
        return activity;
    }

    @Test
    public void followersTabListsAcceptedFollowersButNotPendingRequests() throws Exception {
        AppCompatActivity activity = open();
        assertNull(text(activity, "Cara Diaz"));
    }

    @Test
    public void sentRequestsTabListsTheUsersIAskedToFollow() throws Exception {
        // Here the signed-in user is the one following, which is the opposite direction from the
        // rows made in followers().
        TestSupport.follow(backend, me, TestSupport.user(backend, "Dev", "Shah", "mentor"), "requested");
        AppCompatActivity activity = open();
        text(activity, R.string.sent_requests).performClick();

        waitFor(() -> text(activity, "Dev Shah") != null);
        // Neither follower row may remain, so the sent-requests list must replace the followers
        // list rather than add to it.
        assertNull(text(activity, "Ben Roy"));
        assertNull(text(activity, "Cara Diaz"));
    }

    @Test
    public void searchNarrowsTheListToTheMatchingFollowers() throws Exception {
        TestSupport.follow(backend, TestSupport.user(backend, "Eli", "Moss", "student"), me, "accepted");
        AppCompatActivity activity = open();

        ((EditText) TestSupport.find(activity, R.id.edtSearchMember)).setText("Eli");

        // A single condition covers both parts of the filter: the wait ends only once the matching
        // follower is shown and the other follower is gone.
        waitFor(() -> text(activity, "Eli Moss") != null && text(activity, "Ben Roy") == null);
    }

    @Test
    public void aFollowersPageThatArrivesAfterTheTabChangedStaysOutOfTheNewTab() throws Exception {
        TestSupport.follow(backend, me, TestSupport.user(backend, "Dev", "Shah", "mentor"), "requested");
        // The fragment is hosted without waiting on its first page, so the followers reply is
        // still pending when the tab is clicked.
        AppCompatActivity activity = TestSupport.host(FollowerFollowingFragment.newInstance("",
                me.getString("id"), FollowerFollowingFragment.FOLLOWER));
        // The followers' page is still on its way when the user picks the sent requests.
        activity.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                .findViewById(R.id.txtSentRequests).performClick();

        waitFor(() -> text(activity, "Dev Shah") != null);
        // The followers page that arrives late must not appear in the sent-requests tab.
        assertNull(text(activity, "Ben Roy"));
    }
}
