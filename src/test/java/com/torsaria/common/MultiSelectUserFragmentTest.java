/*
 * Tests MultiSelectUserFragment, the picker for people and groups, under Robolectric against a
 * StubBackend that TestSupport seeds. Each test signs a user in and seeds rows. It then hosts the
 * picker, either directly or through the course share screen. It drives the picker with clicks,
 * scrolls and search text. It then checks the toast, the request paths the backend recorded, the
 * adapter counts or the stored post. No state is shared between tests, because each one builds its
 * own backend.
 */
package com.torsaria.common;

import static com.torsaria.TestSupport.requested;
import static com.torsaria.TestSupport.waitFor;
import static com.torsaria.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.courseAndSessionView.courseSessionShareView.CourseSessionShareFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MultiSelectUserFragmentTest {

    @Test
    public void peopleThatFailToLoadAfterThePickerWasLeftShowTheErrorWithoutACrash() throws Exception {
        StubBackend backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        TestSupport.user(backend, "Bo", "Ray", "student");
        // A connection without its two users makes the backend answer the list with an error code.
        backend.store.table("follows").insert(new JSONObject().put("status", "accepted"));
        Fragment picker = MultiSelectUserFragment.newInstance("TAG_USERS", "", null);
        AppCompatActivity activity = TestSupport.host(picker);
        // The picker is removed straight after hosting, before its list request is answered, so
        // the error reply reaches a fragment that has already left; an exception on that path
        // fails the test.
        activity.getSupportFragmentManager().beginTransaction().remove(picker).commitNow();

        waitFor(() -> requested(backend, "user-share-list/"));
        // The expected text is the error string with the status 500 appended directly, so a reply
        // with any other code would not match.
        assertEquals(activity.getString(R.string.something_went_wrong_error_code) + 500, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownGroupsStopLoadingAfterTheEmptyPageBeyondTheLastGroup() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        // Thirty groups owned by the signed-in mentor; the adapter reaches 30 before any scroll,
        // so all of them come in the first page at offset 0.
        for (int i = 0; i < 30; i++) {
            TestSupport.group(backend, me, "Group " + i, "members");
        }
        Fragment picker = MultiSelectUserFragment.newInstance("TAG_GROUP", "", null);
        TestSupport.host(picker);
        RecyclerView groups = picker.getView().findViewById(R.id.recyclerView);
        waitFor(() -> groups.getAdapter().getItemCount() == 30);
        // The pager is set up a second after the first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Scrolled to the end, up, and to the end again.
        groups.scrollBy(0, 100_000);
        // The first scroll to the end asks for the page at offset=500, which holds nothing past
        // the 30 groups.
        waitFor(() -> requested(backend, "offset=500"));
        groups.scrollBy(0, -100_000);
        groups.scrollBy(0, 100_000);
        // The condition is already true, so this call only serves for whatever waitFor does before
        // testing it.
        waitFor(() -> true);
        // After the empty page no later page may be asked for: a request with offset=1000, or a
        // count other than 30, would mean the pager kept loading.
        assertFalse(requested(backend, "offset=1000"));
        assertEquals(30, groups.getAdapter().getItemCount());
    }

    @Test
    public void aSearchStartedWhileTheListLoadsShowsOnlyItsOwnRows() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        TestSupport.follow(backend, me, TestSupport.user(backend, "Bo", "Ray", "student"), "accepted");
        Fragment picker = MultiSelectUserFragment.newInstance("TAG_USERS", "", null);
        TestSupport.host(picker);

        // A letter typed and erased before the list has come reloads it at once.
        EditText search = picker.getView().findViewById(R.id.edtSearchMember);
        // Typing and clearing starts a search and then a reload while the first load is still out;
        // the earlier replies must not add their rows as well.
        search.setText("B");
        search.setText("");
        RecyclerView people = picker.getView().findViewById(R.id.recyclerView);
        waitFor(() -> people.getAdapter().getItemCount() > 0);
        // Waiting for any row and then requiring exactly one catches the single connection being
        // listed twice.
        assertEquals(1, people.getAdapter().getItemCount());
    }

    @Test
    public void thePeoplePickedAfterARotationReachTheRecreatedShareScreen() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        JSONObject bo = TestSupport.user(backend, "Bo", "Ray", "student");
        TestSupport.follow(backend, me, bo, "accepted");
        String id = TestSupport.course(backend, "Chess", "https://video.example.org/1.mp4").getString("id");
        // The activity is taken through its full lifecycle so that recreate() can rebuild it
        // later, as a rotation would.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, CourseSessionShareFragment.newInstance("MyCoursesFragment", "course", id)).commitNow();
        waitFor(() -> TestSupport.text(screen.get(), "Chess") != null);
        shown(screen.get()).getView().findViewById(R.id.btnShareWith).performClick();
        waitFor(() -> shown(screen.get()) instanceof MultiSelectUserFragment);

        // recreate() hands back a new activity, and every lookup after it uses this instance
        // instead of the old one.
        MainActivity activity = screen.recreate().get();
        waitFor(() -> shown(activity) instanceof MultiSelectUserFragment);
        View picker = shown(activity).getView();
        RecyclerView people = picker.findViewById(R.id.recyclerView);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        // Tapping the only row picks Bo; btnAction then hands the pick back, and the test waits
        // until the share screen is shown again.
        TestSupport.layout(people).getChildAt(0).performClick();
        picker.findViewById(R.id.btnAction).performClick();
        waitFor(() -> shown(activity) instanceof CourseSessionShareFragment);

        shown(activity).getView().findViewById(R.id.btnCreatePost).performClick();
        waitFor(() -> backend.store.table("posts").all().size() == 1);
        // With one person picked, users_to_share_with is just Bo's id, which shows the pick made
        // after the recreation reached the new share screen.
        assertEquals(bo.getString("id"), backend.store.table("posts").all().get(0).getString("users_to_share_with"));
    }
}
