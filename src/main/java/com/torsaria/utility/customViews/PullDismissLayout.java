/*
 * A ViewDragHelper moves the captured child only vertically and never above its resting top.
 * onInterceptTouchEvent hands a gesture to the helper only while the finger stays at or below
 * where it went down and the listener allows the pull. onTouchEvent then feeds every event to the
 * helper. On release the child settles either off the bottom or back to 0, and computeScroll keeps
 * that settle animating frame by frame until it ends, then reports a dismissal once.
 */
package com.torsaria.utility.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Layout whose content can be pulled down to dismiss the screen. Released past a quarter of the
 * height (or flung down) the content slides out and the listener's onDismissed runs; otherwise it
 * springs back. The listener can block the pull, for example while its list is not at the top.
 */
public class PullDismissLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private Listener listener;
    private float downY;
    /**
     * dismissing is the decision made at release; dismissed ensures onDismissed fires only once
     * even though computeScroll keeps being called.
     */
    private boolean dismissing;
    private boolean dismissed;

    public PullDismissLayout(Context context) {
        this(context, null);
    }

    public PullDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Once a dismissal is under way, no new drag can grab the content.
                return !dismissing;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                return Math.max(0, top);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Returning the current left pins the child horizontally.
                return child.getLeft();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                // A non-zero vertical range lets the helper start a vertical drag on the child.
                return getHeight();
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                // Uses the integer quarter of the height: in a 2000 px layout, a release at top
                // 501 dismisses and one at 500 springs back. A fast downward fling dismisses from
                // any height.
                dismissing = child.getTop() > getHeight() / 4 || yvel > dragHelper.getMinVelocity() * 10;
                dragHelper.settleCapturedViewAt(child.getLeft(), dismissing ? getHeight() : 0);
                ViewCompat.postInvalidateOnAnimation(PullDismissLayout.this);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getY() < downY || (listener != null && listener.onShouldInterceptTouchEvent())) {
            // Only a downward pull is taken, and only when the listener does not block it.
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, even when no child was under
        // the finger.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (dismissing && !dismissed) {
            dismissed = true;
            if (listener != null) {
                listener.onDismissed();
            }
        }
    }

    public interface Listener {
        /**
         * Called once the content has slid out.
         */
        void onDismissed();

        /**
         * Returns true to block the pull for the current touch.
         */
        boolean onShouldInterceptTouchEvent();
    }
}
