/*
 * Starts the app without a device and prints what its first screen shows. main picks a server
 * address, then runs Host through JUnitCore. Host is a RobolectricTestRunner whose only method is
 * start(). start() brings up StubBackend and launches the activity the manifest names as launcher.
 * It then walks the window's views and prints their visible text. The exit status reports whether
 * start() completed without failure.
 */
package com.torsaria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsaria.stubs.backend.StubBackend;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The README's start command (scripts/start.sh), not a test: starts the stand-in backend on the
 * setting "torsaria.server" and the app in Robolectric, its host, as Android does (the launcher
 * activity that the manifest names, through MyApplication, no user signed in), then prints the
 * texts that the first screen shows on one line. Robolectric's runner calls start() in its sandbox.
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        // The app reads the setting when it starts, so a free port is named before that.
        if (System.getProperty("torsaria.server") == null) {
            // Port 0 lets the system choose a free port. The socket closes at the end of the try
            // block, which frees that port for the backend to use.
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("torsaria.server", "http://127.0.0.1:" + free.getLocalPort());
            }
        }
        // A runner is used instead of a direct call so that start() runs inside Robolectric's
        // sandbox.
        Result result = new JUnitCore().run(Request.runner(new Host()));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits with 0 when start() completed without failure and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public void start() throws Exception {
        // Started before the activity, so the server is already listening when the first screen
        // makes its requests.
        StubBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume and makes it visible, the
        // way a real launch does.
        Activity first = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        List<String> texts = new ArrayList<>();
        collect(first.getWindow().getDecorView(), texts);
        System.out.println(String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // Keeps only TextViews that are shown and whose trimmed text is not blank, so a label
        // holding only spaces is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        // Depth-first in child order, so the printed texts follow the order of the view tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Robolectric's runner, calling start() alone, in its sandbox. */
    public static final class Host extends RobolectricTestRunner {
        public Host() throws InitializationError {
            // AppStart has no @Test methods, so the methods to run are named by hand below.
            super(AppStart.class);
        }

        @Override
        protected List<FrameworkMethod> computeTestMethods() {
            return start(AppStart.class);
        }

        @Override
        protected HelperTestRunner getHelperTestRunner(Class<?> sandboxed) throws InitializationError {
            // Robolectric loads the class again in its sandbox, and its helper runner works on
            // that copy. This runner therefore has to name start() too, looked up on the sandboxed
            // class.
            return new HelperTestRunner(sandboxed) {
                @Override
                protected List<FrameworkMethod> computeTestMethods() {
                    return start(getTestClass().getJavaClass());
                }
            };
        }

        private static List<FrameworkMethod> start(Class<?> appStart) {
            try {
                // getMethod finds only a public start() with no parameters. If it is renamed, the
                // runner fails with IllegalStateException.
                return Collections.singletonList(new FrameworkMethod(appStart.getMethod("start")));
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
