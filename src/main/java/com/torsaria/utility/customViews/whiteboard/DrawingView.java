/*
 * Draws freehand strokes and keeps each one in two parallel lists: its Path and the Paint it was
 * drawn with. onTouchEvent builds the stroke in progress, and ACTION_UP commits it. undo and redo
 * move the last entry between these lists and a second pair of lists used as a stack. Each
 * committed change goes through changed(), which redraws the view and sends a copy of the stroke
 * list to the listener set by reDrawStoredPath. The same index in paths and paints always names
 * one stroke, because every method adds or removes from both lists together.
 */
package com.torsaria.utility.customViews.whiteboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torsaria.liveStreaming.LiveStreamActionListener;

import java.util.ArrayList;

/**
 * Whiteboard surface. While the pencil or eraser is on, each touch draws a stroke in the current
 * colour and width; strokes can be undone, redone and cleared. After every change the listener
 * given to reDrawStoredPath receives the list of strokes, so the board can be drawn again later.
 */
public class DrawingView extends View {
    /**
     * paths, paints, undonePaths and undonePaints must keep matching sizes, since onDraw and
     * undo/redo read them by shared index.
     */
    private final ArrayList<Path> paths = new ArrayList<>();
    private final ArrayList<Paint> paints = new ArrayList<>();
    private final ArrayList<Path> undonePaths = new ArrayList<>();
    private final ArrayList<Paint> undonePaints = new ArrayList<>();
    /**
     * Black at width 10 until a setter replaces it.
     */
    private Paint paint = newPaint(0xFF000000, 10);
    private Path currentPath;
    private boolean drawingEnabled = true;
    /**
     * Null until reDrawStoredPath runs; until then, changed() redraws without reporting.
     */
    private LiveStreamActionListener listener;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static Paint newPaint(int color, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    /**
     * true turns drawing on (pencil or eraser), false turns it off (text tool).
     */
    public void isPencilOrRubber(boolean enabled) {
        drawingEnabled = enabled;
    }

    public void setPaintColor(int color) {
        // A new Paint is built, not the old one changed, so strokes already stored keep their
        // colour and width.
        paint = newPaint(color, paint.getStrokeWidth());
    }

    public void setPaintStrokeWidth(int strokeWidth) {
        paint = newPaint(paint.getColor(), strokeWidth);
    }

    /**
     * Replaces the board with the given strokes, drawn in the current paint, and keeps the
     * listener for later changes.
     */
    public void reDrawStoredPath(ArrayList<Path> storedPaths, LiveStreamActionListener listener) {
        this.listener = listener;
        paths.clear();
        paints.clear();
        for (Path path : storedPaths) {
            // The given Path objects themselves are kept, not copies.
            paths.add(path);
            paints.add(paint);
        }
        invalidate();
    }

    public void undo() {
        if (!paths.isEmpty()) {
            // For strokes A, B and C, two undos leave A with undone [C, B]; one redo then gives A,
            // B.
            undonePaths.add(paths.remove(paths.size() - 1));
            undonePaints.add(paints.remove(paints.size() - 1));
            changed();
        }
    }

    public void redo() {
        if (!undonePaths.isEmpty()) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            paints.add(undonePaints.remove(undonePaints.size() - 1));
            changed();
        }
    }

    public void clearCanvas() {
        paths.clear();
        paints.clear();
        undonePaths.clear();
        undonePaints.clear();
        changed();
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            // A new list, so later edits to paths do not change what the listener got. The Path
            // objects inside are still shared.
            listener.storeWhiteBoardInstance(new ArrayList<>(paths));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
        // The stroke in progress is drawn last, on top, in the current paint.
        if (currentPath != null) {
            canvas.drawPath(currentPath, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            // Returning false leaves the touch unconsumed, so views below can receive it.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Guards against a move or up event that arrives without an earlier ACTION_DOWN,
                // for example when drawing was switched on mid-gesture.
                if (currentPath != null) {
                    currentPath.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(event.getX(), event.getY());
                    paths.add(currentPath);
                    paints.add(paint);
                    currentPath = null;
                    // A new stroke ends the redo history.
                    undonePaths.clear();
                    undonePaints.clear();
                    changed();
                }
                break;
            default:
                // Other actions are not consumed and skip the redraw below.
                return false;
        }
        // Redraws on every handled event so the stroke in progress follows the finger.
        invalidate();
        return true;
    }
}
