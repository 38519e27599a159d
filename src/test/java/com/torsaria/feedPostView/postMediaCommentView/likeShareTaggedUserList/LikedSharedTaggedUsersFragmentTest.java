package com.torsaria.feedPostView.postMediaCommentView.likeShareTaggedUserList;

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
public class LikedSharedTaggedUsersFragmentTest {

    @Test
    public void listsTheUsersTaggedInAPhoto() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject user = TestSupport.signIn(backend, "student");
        JSONObject friend = backend.store.table("users").insert(new JSONObject().put("first_name", "Raj"));
        backend.store.table("users").insert(new JSONObject().put("first_name", "Mia"));
        backend.store.table("posts").insert(new JSONObject().put("user_id", user.getString("id"))
                .put("post_visibility", "2").put("tagged_ids", friend.getString("id")).put("videos", new JSONArray())
                .put("hidden_by", new JSONArray()).put("images", new JSONArray().put(new JSONObject().put("id", "m1"))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = LikedSharedTaggedUsersFragment.newInstance("m1", LikedSharedTaggedUsersFragment.TYPE_TAGGED);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();

        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
