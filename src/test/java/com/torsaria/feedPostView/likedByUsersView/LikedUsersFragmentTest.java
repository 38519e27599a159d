/*
 * Checks that the liked-by screen lists a post's users by list type. The likes list shows users
 * with a post_likes row on the post. The shared list shows users whose own post points at it
 * through shared_post_id. Both lists are opened for post id "5", which has no posts row of its
 * own, and each should hold exactly one user whose full name is shown.
 */
package com.torsaria.feedPostView.likedByUsersView;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LikedUsersFragmentTest {

    @Test
    public void listsWhoLikedAndWhoSharedAPost() throws Exception {
        StubBackend backend = TestSupport.backend();
        TestSupport.signIn(backend, "student");
        JSONObject liker = TestSupport.user(backend, "Raj", "Kumar", "student");
        JSONObject sharer = TestSupport.user(backend, "Mia", "Ray", "student");
        backend.store.table("post_likes").insert(new JSONObject().put("post_id", "5").put("user_id", liker.getString("id")));
        // The sharer's post carries empty images, videos and hidden_by arrays alongside the
        // shared_post_id link to post "5".
        backend.store.table("posts").insert(new JSONObject().put("user_id", sharer.getString("id")).put("shared_post_id", "5")
                .put("images", new JSONArray()).put("videos", new JSONArray()).put("hidden_by", new JSONArray()));
        // The activity is built only after all rows are stored, and it hosts both list fragments
        // in turn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Raj Kumar", firstName(activity, LikedUsersFragment.TYPE_STATUS));
        assertEquals("Mia Ray", firstName(activity, LikedUsersFragment.TYPE_SHARED));
    }

    /**
     * Adds a liked-by fragment of the given type to the activity's container, waits for its list
     * to hold exactly one row, and returns that row's username text. commitNow makes the
     * fragment's view exist before it is looked up.
     */
    private static String firstName(MainActivity activity, String type) {
        Fragment fragment = LikedUsersFragment.newInstance("5", type, 0);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // Requiring exactly one row means an extra listed user keeps the wait from passing, just
        // as a missing one does.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        return ((TextView) TestSupport.layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtUsername)).getText().toString();
    }
}
