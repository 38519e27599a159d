package com.torsaria.common;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.view.MotionEvent;

import com.torsaria.liveStreaming.LiveStreamActionListener;
import com.torsaria.utility.customViews.whiteboard.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawingViewTest {

    private static void stroke(DrawingView view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, 20, 0));
        }
    }

    @Test
    public void strokesCanBeUndoneRedoneAndClearedAndTheHostKeepsThem() {
        List<Integer> stored = new ArrayList<>();
        LiveStreamActionListener host = (LiveStreamActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LiveStreamActionListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("storeWhiteBoardInstance")) {
                        stored.add(((List<?>) args[0]).size());
                    }
                    return null;
                });
        DrawingView view = new DrawingView(RuntimeEnvironment.getApplication());
        view.reDrawStoredPath(new ArrayList<>(Arrays.asList(new Path())), host);

        stroke(view);
        view.undo();
        view.redo();
        view.isPencilOrRubber(false);
        stroke(view);
        view.clearCanvas();

        assertEquals(Arrays.asList(2, 1, 2, 0), stored);
    }
}
