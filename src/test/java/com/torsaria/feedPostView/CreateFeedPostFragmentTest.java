package com.torsaria.feedPostView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateFeedPostFragmentTest {

    private StubBackend backend;
    private View screen;

    @Before
    public void openComposer() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = CreateFeedPostFragment.newInstance("MainActivity", "", false, false, "");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        screen = fragment.getView();
    }

    @Test
    public void postsTheTextToEveryone() throws Exception {
        ((EditText) screen.findViewById(R.id.edtDescription)).setText("Hello feed");
        screen.findViewById(R.id.btnCreatePost).performClick();

        TestSupport.waitFor(() -> backend.store.table("posts").all().size() == 1);
        JSONObject post = backend.store.table("posts").all().get(0);
        assertEquals("Hello feed", post.getString("share_status_text"));
        assertEquals("Hello&nbsp;feed", post.getString("status_text"));
        assertEquals("2", post.getString("post_visibility"));
    }

    @Test
    public void refusesAnEmptyPost() {
        screen.findViewById(R.id.btnCreatePost).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.post_cannot_be_empty),
                ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("posts").all().isEmpty());
    }
}
