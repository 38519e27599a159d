/*
 * A single static helper with no instances that commits a fragment over the activity's container
 * as a back-stack entry.
 */
package com.torsaria.utility;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torsaria.R;

/**
 * Opens screens the way the app does everywhere: added over R.id.container and put on the back
 * stack under the fragment's class name, so back returns to the screen below.
 */
public class BackstackHandler {

    private BackstackHandler() {
    }

    public static void addFragment(FragmentActivity activity, Fragment fragment) {
        // add, not replace, leaves the screen underneath attached in the container. The back-stack
        // name is the simple class name, so two screens of the same class share one name. commit()
        // is asynchronous, and calling it after the activity saved its state throws
        // IllegalStateException.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }
}
