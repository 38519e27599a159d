package com.torsaria.feedPostView;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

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
public class EditFeedPostFragmentTest {

    @Test
    public void loadsThePostAndSavesTheEditedText() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject user = TestSupport.signIn(backend, "mentor");
        JSONObject post = backend.store.table("posts").insert(new JSONObject()
                .put("user_id", user.getString("id")).put("status_text", "Old text")
                .put("share_status_text", "Old text").put("post_visibility", "2")
                .put("images", new JSONArray()).put("videos", new JSONArray()).put("hidden_by", new JSONArray()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = EditFeedPostFragment.newInstance("ProfileFragment", "", post.getString("id"), -1);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        EditText description = fragment.getView().findViewById(R.id.edtDescription);

        TestSupport.waitFor(() -> description.getText().toString().equals("Old text"));
        description.setText("New text");
        fragment.getView().findViewById(R.id.btnCreatePost).performClick();

        TestSupport.waitFor(() -> post.optString("share_status_text").equals("New text"));
        assertEquals("New&nbsp;text", post.getString("status_text"));
    }
}
