/*
 * Each public filter builds a ColorMatrix from the helpers saturation, scale, contrast and sepia.
 * It chains them with postConcat, so a matrix added later acts on the output of the earlier one.
 * apply then draws the source through the result onto a new bitmap of the same size. Channel
 * values run from 0 to 255, and results past either end are clamped.
 */
package com.torsaria.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The sixteen photo filters of the filter strip, each a colour matrix drawn over a copy of the
 * bitmap; the input bitmap is left as it is. one is mono and two sepia, as the strip labels them.
 */
public class PhotoFilter {

    private static Bitmap apply(Bitmap source, ColorMatrix matrix) {
        // A fresh ARGB_8888 bitmap keeps an alpha channel whatever the source's config, and every
        // matrix here passes alpha through unchanged.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    private static ColorMatrix saturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(value);
        return matrix;
    }

    /**
     * Scales each channel and adds an offset to all three.
     */
    private static ColorMatrix scale(float red, float green, float blue, float offset) {
        // Rows give red, green, blue and alpha out; columns take R, G, B and A in plus a constant.
        // So red out = red × red factor + offset: scale(1.15, …, 0) turns red 200 into 230, and
        // red 240 into 276, which is clamped to 255.
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix contrast(float value) {
        // The offset keeps mid grey fixed while spreading the rest. For 1.4 it is −51.2, so 128
        // stays 128 while 200 becomes 228.8. For 0.7 it is 38.4, so black rises to 38.4 and white
        // falls to about 216.9.
        float offset = 128 * (1 - value);
        return scale(value, value, value, offset);
    }

    private static ColorMatrix sepia() {
        ColorMatrix matrix = saturation(0);
        // Grey first, then the tint, so every pixel gets the same brown hue at its own lightness:
        // grey 200 becomes 214, 148, 86.
        matrix.postConcat(scale(1.07f, 0.74f, 0.43f, 0));
        return matrix;
    }

    /**
     * Mono: all colour removed.
     */
    public Bitmap one(Context context, Bitmap bitmap) {
        return apply(bitmap, saturation(0));
    }

    /**
     * Sepia: mono tinted brown.
     */
    public Bitmap two(Context context, Bitmap bitmap) {
        return apply(bitmap, sepia());
    }

    /**
     * Warm: more red, less blue.
     */
    public Bitmap three(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(1.15f, 1.05f, 0.85f, 0));
    }

    /**
     * Cool: more blue, less red.
     */
    public Bitmap four(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(0.85f, 1f, 1.15f, 0));
    }

    /**
     * Vivid: stronger colours.
     */
    public Bitmap five(Context context, Bitmap bitmap) {
        return apply(bitmap, saturation(1.6f));
    }

    /**
     * Faded: weaker colours, lifted shadows.
     */
    public Bitmap six(Context context, Bitmap bitmap) {
        ColorMatrix matrix = saturation(0.5f);
        // Cutting each channel by a tenth and adding 25 turns 0 into 25 and 255 into about 254.5,
        // so shadows rise while highlights barely move.
        matrix.postConcat(scale(0.9f, 0.9f, 0.9f, 25));
        return apply(bitmap, matrix);
    }

    /**
     * Bright.
     */
    public Bitmap seven(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(1f, 1f, 1f, 35));
    }

    /**
     * Dark.
     */
    public Bitmap eight(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(1f, 1f, 1f, -35));
    }

    /**
     * High contrast.
     */
    public Bitmap nine(Context context, Bitmap bitmap) {
        return apply(bitmap, contrast(1.4f));
    }

    /**
     * Low contrast.
     */
    public Bitmap ten(Context context, Bitmap bitmap) {
        return apply(bitmap, contrast(0.7f));
    }

    /**
     * Vintage: faded sepia.
     */
    public Bitmap eleven(Context context, Bitmap bitmap) {
        ColorMatrix matrix = sepia();
        // Applied after sepia, contrast 0.8 (offset 25.6) pulls the tinted values toward 128.
        matrix.postConcat(contrast(0.8f));
        return apply(bitmap, matrix);
    }

    /**
     * Rose: a pink tint.
     */
    public Bitmap twelve(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(1.2f, 0.95f, 1.05f, 0));
    }

    /**
     * Forest: a green tint.
     */
    public Bitmap thirteen(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(0.9f, 1.15f, 0.9f, 0));
    }

    /**
     * Negative: every colour inverted.
     */
    public Bitmap fourteen(Context context, Bitmap bitmap) {
        // −x + 255 maps each channel to its opposite: 0 becomes 255, 255 becomes 0 and 100 becomes
        // 155.
        return apply(bitmap, scale(-1f, -1f, -1f, 255));
    }

    /**
     * Golden: warm and slightly muted.
     */
    public Bitmap fifteen(Context context, Bitmap bitmap) {
        ColorMatrix matrix = saturation(0.8f);
        matrix.postConcat(scale(1.2f, 1.1f, 0.8f, 0));
        return apply(bitmap, matrix);
    }

    /**
     * Noir: mono with high contrast.
     */
    public Bitmap sixteen(Context context, Bitmap bitmap) {
        ColorMatrix matrix = saturation(0);
        // Greyscale comes first, so the contrast spread (offset −64) acts on a single grey value
        // per pixel: 100 becomes 86 and 200 becomes 236.
        matrix.postConcat(contrast(1.5f));
        return apply(bitmap, matrix);
    }
}
