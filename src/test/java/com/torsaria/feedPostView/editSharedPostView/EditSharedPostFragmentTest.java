/*
 * Checks that editing a shared post shows the share's existing note in the description field and
 * saves the replacement note back onto the share's row. A plain post is stored as the original. A
 * second post points at it through shared_post_id, and the edit screen is opened on that second
 * post.
 */
package com.torsaria.feedPostView.editSharedPostView;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditSharedPostFragmentTest {

    @Test
    public void editsTheTextOfAShare() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject user = TestSupport.signIn(backend, "student");
        JSONObject original = backend.store.table("posts").insert(new JSONObject().put("user_id", user.getString("id"))
                .put("status_text", "Worth a look").put("images", new JSONArray()).put("videos", new JSONArray()));
        // The share carries its own note in shared_by_text, separate from the status_text it
        // repeats from the original, and only that note is edited.
        JSONObject share = TestSupport.post(backend, user.getString("id")).put("shared_post_id", original.getString("id"))
                .put("shared_by_text", "Old note").put("status_text", "Worth a look");
        Fragment fragment = EditSharedPostFragment.newInstance("HomeFeedFragment", "", "", "", share.getString("id"), 0);
        TestSupport.hostInMain(fragment);
        EditText text = fragment.getView().findViewById(R.id.edtDescription);
        // Waits until loading has filled the field, so the new note is typed over loaded data
        // rather than into an empty field.
        TestSupport.waitFor(() -> text.getText().toString().equals("Old note"));

        text.setText("New note");
        fragment.getView().findViewById(R.id.btnCreatePost).performClick();
        // The note is read back from the share object itself and is expected with one leading
        // space before the typed text.
        TestSupport.waitFor(() -> share.optString("shared_by_text").equals(" New note"));
    }
}
