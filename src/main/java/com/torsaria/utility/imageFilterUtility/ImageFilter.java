/*
 * Immutable pair of a bitmap and a filter number, built once and only read afterwards.
 */
package com.torsaria.utility.imageFilterUtility;

import android.graphics.Bitmap;

/**
 * One entry of the filter strip: the preview bitmap and the filter number (0 for none, 1 to 16 for
 * PhotoFilter.one to sixteen) that made it.
 */
public class ImageFilter {

    private final Bitmap bitmap;
    private final int filter;

    public ImageFilter(Bitmap bitmap, int filter) {
        this.bitmap = bitmap;
        this.filter = filter;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getFilter() {
        return filter;
    }
}
