/*
 * On a press it records the offset between the view's position and the finger's screen position.
 * On each move it places the view at the finger plus that offset, clamped to the parent's size.
 * Other actions are not consumed.
 */
package com.torsaria.utility.customViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user drag a view with a finger. The view follows the touch and stays inside its parent.
 */
public class OnDragTouchListener implements View.OnTouchListener {
    private final View view;
    private float dX;
    private float dY;

    public OnDragTouchListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift any view-local coordinates.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) view.getParent();
                float x = event.getRawX() + dX;
                float y = event.getRawY() + dY;
                if (parent != null) {
                    // Clamping keeps the whole view inside the parent; for example, in a 1080 px
                    // wide parent a 200 px wide view can sit at x from 0 to 880.
                    x = Math.max(0, Math.min(x, parent.getWidth() - view.getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - view.getHeight()));
                }
                view.setX(x);
                view.setY(y);
                return true;
            default:
                return false;
        }
    }
}
