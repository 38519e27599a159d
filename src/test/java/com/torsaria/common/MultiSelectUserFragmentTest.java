package com.torsaria.common;

import static com.torsaria.TestSupport.requested;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        activity.getSupportFragmentManager().beginTransaction().remove(picker).commitNow();

        waitFor(() -> requested(backend, "user-share-list/"));
        assertEquals(activity.getString(R.string.something_went_wrong_error_code) + 500, ShadowToast.getTextOfLatestToast());
    }
}
