/*
 * Paints a filled circle of its colour, sized to its shorter side, with a white ring inside it
 * when checked. It registers itself as its own click listener and forwards its colour on each tap.
 */
package com.torsaria.utility.customViews.colorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One round colour in the picker. The selected colour shows a white ring; a tap reports the colour.
 */
public class ColorPickerSwatch extends View implements View.OnClickListener {
    private final int color;
    private final boolean checked;
    private final OnColorSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
        super(context);
        this.color = color;
        this.checked = checked;
        this.listener = listener;
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using the shorter side keeps the circle round and inside a non-square view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            // The ring is drawn at half the radius with a stroke of one sixth of it; for example,
            // radius 60 gives a ring of radius 30 and width 10.
            paint.setStrokeWidth(radius / 6);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius / 2, paint);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);

        /**
         * Called when the picker is closed without a choice.
         */
        void onColorPickerDismissed();
    }
}
