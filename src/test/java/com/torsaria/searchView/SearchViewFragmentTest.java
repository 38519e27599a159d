/*
 * Tests the search screens against the backend stub. The first test opens search from the home
 * fragment's button, then types a name and uses a type tag to narrow the people found. The second
 * test adds search fragments straight into MainActivity's container through search(). It checks
 * that courses, sessions and groups are found by title, and that the my-groups search keeps to
 * groups the signed-in user belongs to. Result rows are read only after layout() has created their
 * views.
 */
package com.torsaria.searchView;

import static com.torsaria.TestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.groupsView.searchGroupView.SearchGroupsFragment;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchViewFragmentTest {

    @Test
    public void typingSearchesPeopleAndATagNarrowsToItsType() throws Exception {
        StubBackend backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        TestSupport.user(backend, "Maya", "Rao", "mentor");
        TestSupport.user(backend, "Mayank", "Shah", "student");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button on the fragment MainActivity shows first opens the search screen.
        TestSupport.shown(activity).getView().findViewById(R.id.button).performClick();
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof SearchViewFragment);
        View screen = TestSupport.shown(activity).getView();
        RecyclerView results = screen.findViewById(R.id.recycler_view);

        ((EditText) screen.findViewById(R.id.edtSearchMember)).setText("may");
        // Both users added above match the typed text, so the list holds 2.
        TestSupport.waitFor(() -> results.getAdapter().getItemCount() == 2);

        RecyclerView tags = screen.findViewById(R.id.recycler_view_tags);
        // The tag list is laid out so its rows exist. The assertion confirms that position 2 is
        // the mentor tag before it is clicked.
        layout(tags);
        TextView mentorTag = tags.getChildAt(2).findViewById(R.id.txtHobby);
        assertEquals(activity.getString(R.string.mentor), mentorTag.getText().toString());
        mentorTag.performClick();
        // The main looper's clock is moved 600 ms ahead so delayed work posted by the tag click
        // can run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Narrowed to the mentor type, only the mentor user added above remains.
        TestSupport.waitFor(() -> results.getAdapter().getItemCount() == 1);

        layout(results);
        assertEquals("Maya Rao", ((TextView) results.getChildAt(0).findViewById(R.id.txtUsername)).getText().toString());
        // Tapping a person's row opens that user's profile.
        results.getChildAt(0).performClick();
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof ProfileFragment);
    }

    /**
     * commitNow attaches the fragment at once, so its view exists before the search text is set.
     * The returned list fills as results arrive.
     */
    private static RecyclerView search(MainActivity activity, Fragment screen, String text) {
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, screen).commitNow();
        ((EditText) screen.getView().findViewById(R.id.edtSearchMember)).setText(text);
        return screen.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void coursesSessionsAndGroupsAreFoundByTheirTitlesAndMyGroupsSearchKeepsToMine() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "mentor");
        // The course has one image and the session none, so both media shapes are read.
        backend.store.table("courses").insert(new JSONObject().put("course_name", "Algebra basics").put("course_images",
                new JSONArray().put(new JSONObject().put("course_image_url", "https://img.example.org/1.png"))));
        backend.store.table("sessions").insert(new JSONObject().put("session_title", "Algebra live").put("session_images", new JSONArray()));
        JSONObject raj = TestSupport.user(backend, "Raj", "Kumar", "mentor");
        // Both groups belong to the other mentor, and only the second also lists the signed-in
        // user.
        TestSupport.group(backend, raj, "Algebra club", "members");
        TestSupport.group(backend, raj, "Algebra friends", "members", me);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Four results are expected: the course, the session and both groups. The course comes
        // first.
        RecyclerView all = search(activity, SearchViewFragment.newInstance("HomeFeedFragment"), "algebra");
        TestSupport.waitFor(() -> all.getAdapter().getItemCount() == 4);
        layout(all);
        assertEquals("Algebra basics", ((TextView) all.getChildAt(0).findViewById(R.id.txtUsername)).getText().toString());

        // Opened from MyGroupsFragment, the group search keeps only groups that list the signed-in
        // user, so 1 of the 2 remains.
        RecyclerView mine = search(activity, SearchGroupsFragment.newInstance("MyGroupsFragment"), "algebra");
        TestSupport.waitFor(() -> mine.getAdapter().getItemCount() == 1);
        layout(mine);
        assertEquals("Algebra friends", ((TextView) mine.getChildAt(0).findViewById(R.id.txtUsername)).getText().toString());
    }
}
