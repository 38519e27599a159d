package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

/**
 * Part of the stand-in for the com.github.angads25.toggle switch library, which no registry
 * serves: a rounded on/off switch with its label ("ON"/"OFF" unless set) written beside the knob.
 * Green when on, grey when off, faded while disabled.
 */
public class LabeledSwitch extends ToggleableView {

    private String labelOn = "ON";
    private String labelOff = "OFF";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public LabeledSwitch(Context context) {
        super(context);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelOn(String labelOn) {
        this.labelOn = labelOn;
        invalidate();
    }

    public void setLabelOff(String labelOff) {
        this.labelOff = labelOff;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight(), width = getWidth(), radius = height / 2;
        paint.setAlpha(255);
        paint.setColor(isOn ? 0xFF43A047 : 0xFF9E9E9E);
        if (!isEnabled())
            paint.setAlpha(110);
        track.set(0, 0, width, height);
        canvas.drawRoundRect(track, radius, radius, paint);

        paint.setColor(Color.WHITE);
        float knobX = isOn ? width - radius : radius;
        canvas.drawCircle(knobX, radius, radius * 0.8f, paint);

        paint.setTextSize(height * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        float textX = isOn ? (width - 2 * radius) / 2 : 2 * radius + (width - 2 * radius) / 2;
        canvas.drawText(isOn ? labelOn : labelOff, textX, radius - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
