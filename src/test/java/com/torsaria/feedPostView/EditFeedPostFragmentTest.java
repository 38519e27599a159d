/*
 * Checks that the post editor loads a stored post's text and then saves the edited text back to
 * the same row, with the status_text version getting &nbsp; in place of spaces.
 */
package com.torsaria.feedPostView;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditFeedPostFragmentTest {

    @Test
    public void loadsThePostAndSavesTheEditedText() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject user = TestSupport.signIn(backend, "mentor");
        // put changes the object that TestSupport.post returned, and the waits below read this
        // same object.
        JSONObject post = TestSupport.post(backend, user.getString("id"))
                .put("status_text", "Old text").put("share_status_text", "Old text");
        Fragment fragment = EditFeedPostFragment.newInstance("ProfileFragment", "", post.getString("id"), -1);
        TestSupport.hostInMain(fragment);
        EditText description = fragment.getView().findViewById(R.id.edtDescription);

        // The edit is made only after the stored text has loaded. A late load would otherwise
        // replace New text.
        TestSupport.waitFor(() -> description.getText().toString().equals("Old text"));
        description.setText("New text");
        fragment.getView().findViewById(R.id.btnCreatePost).performClick();

        // The test finishes when share_status_text on the stored post holds the new text as typed.
        TestSupport.waitFor(() -> post.optString("share_status_text").equals("New text"));
        assertEquals("New&nbsp;text", post.getString("status_text"));
    }
}
