/*
 * Taps the parent option on LoginOptionsActivity and checks that its highlight shows while the
 * student one stays hidden. It also checks that LoginBaseActivity starts with userType "parent",
 * and that the highlight is cleared after a pause and resume.
 */
package com.torsaria.logionOptionsView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torsaria.R;
import com.torsaria.loginView.LoginBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginOptionsActivityTest {

    @Test
    public void pickingAnOptionHighlightsItAndOpensLoginForThatType() {
        ActivityController<LoginOptionsActivity> controller =
                Robolectric.buildActivity(LoginOptionsActivity.class).setup();
        LoginOptionsActivity activity = controller.get();
        View parentBg = activity.findViewById(R.id.ivParentBg);

        ((View) parentBg.getParent()).performClick();

        assertEquals(View.VISIBLE, parentBg.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivStudentBg).getVisibility());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginBaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("parent", started.getStringExtra("userType"));
        // Pausing and resuming, as when coming back from login, resets the highlight.
        controller.pause().resume();
        assertEquals(View.GONE, parentBg.getVisibility());
    }
}
