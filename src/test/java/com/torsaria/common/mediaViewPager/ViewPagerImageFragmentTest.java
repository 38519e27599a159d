/*
 * Checks that ViewPagerImageFragment opens ProfileFragment for whichever name is tapped. The
 * fragment is hosted with a RowItem photo that carries a post owner and one tagged user. Each tap
 * is checked through the userId argument of the fragment then shown.
 */
package com.torsaria.common.mediaViewPager;

import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerImageFragmentTest {

    @Test
    public void tappingThePostOwnerOrTheTaggedUserOpensTheirProfile() throws Exception {
        StubBackend backend = TestSupport.backend();
        TestSupport.signIn(backend, "student");
        JSONObject owner = TestSupport.user(backend, "Ben", "Roy", "mentor");
        JSONObject tagged = TestSupport.user(backend, "Cy", "Day", "student");
        RowItem photo = new RowItem("http://images.example.org/one.jpg", "m1");
        photo.setPostOwnerId(owner.getString("id"));
        photo.setPostOwnerName("ben roy");
        photo.setTaggedUsers(Collections.singletonList(
                new GroupUser(tagged.getString("id"), "cy", "day", "cy", "", "", "student", "", "")));
        // setRowItem is called before the fragment is hosted, so the row with its owner and tagged
        // user is already set when the view is created.
        Fragment page = ViewPagerImageFragment.newInstance("HomeFeedFragment", "p1", "m1", photo.getName(), 0, true, false, null);
        ((ViewPagerImageFragment) page).setRowItem(photo);
        AppCompatActivity activity = TestSupport.host(page);
        // The owner name is set in lower case, yet the test waits for it to show as "Ben Roy".
        waitFor(() -> text(activity, "Ben Roy") != null);

        text(activity, "Ben Roy").performClick();
        waitFor(() -> TestSupport.shown(activity) instanceof ProfileFragment);
        // The profile opened for the owner carries the owner's id as its userId argument.
        assertEquals(owner.getString("id"), TestSupport.shown(activity).getArguments().getString("userId"));

        page.getView().findViewById(R.id.txtTaggedUser1).performClick();
        // The tagged user is the first tag, shown in txtTaggedUser1; the wait ends once the shown
        // fragment's userId matches that user's id.
        waitFor(() -> TestSupport.shown(activity).getArguments().getString("userId").equals(tagged.optString("id")));
    }
}
