/*
 * Draws the image through one Matrix and keeps a scale factor alongside it. Pinches multiply both,
 * and scrolls translate the matrix while zoomed. Every change passes through applyMatrix, which
 * pulls the image back so that it fills the view or is centred in it. fitImage resets both when
 * the drawable or the view size changes, or on a double tap. onTouchEvent feeds every event to
 * both detectors.
 */
package com.torsaria.utility.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that zooms with a pinch (1x to 4x) and pans while zoomed. A double tap returns to the
 * fitted image and a single tap still counts as a click.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Upper zoom limit, relative to the fitted image.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Zoom relative to the fitted image: 1 means fitted, and the value stays between 1 and
     * MAX_SCALE.
     */
    private float scale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the image matrix set here instead of fitting
        // the image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so that the product stays in range. At scale 3 a pinch
                // factor of 2 is cut to 4/3, giving exactly 4; at scale 1 a factor of 0.5 is
                // raised to 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // Scaling about the pinch focus keeps the point between the fingers fixed on
                // screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fitted scale, scrolling does nothing, so the image stays put.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitImage();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before this class's fields exist.
        if (matrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the parent (a pager) must not take the pan gesture.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        // Consuming every event keeps both detectors seeing whole gestures.
        return true;
    }

    /**
     * Scales the image to fit the view, centred, and forgets any zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        scale = 1f;
        matrix.reset();
        // Without a drawable, a laid-out width or an intrinsic size (for example, a plain colour
        // drawable), the identity matrix is used.
        if (drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    /**
     * Keeps the zoomed image covering the view: it may not be dragged past its own edges.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(bounds);
            // An image narrower than the view is centred; a wider one has its edges pulled to the
            // view edges. For example, with a 1000 px view and an image 2000 px wide whose left is
            // at 100, dx is -100, so the left edge lands at 0.
            float dx = bounds.width() <= getWidth() ? getWidth() / 2f - bounds.centerX()
                    : Math.min(0, -bounds.left) + Math.max(0, getWidth() - bounds.right);
            float dy = bounds.height() <= getHeight() ? getHeight() / 2f - bounds.centerY()
                    : Math.min(0, -bounds.top) + Math.max(0, getHeight() - bounds.bottom);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }
}
