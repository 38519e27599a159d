package com.torsaria.utility.imageFilterUtility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

import com.torsaria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static, so every caller in the process shares the same lists.
 */
public final class ThumbnailsManager {

    private static List<ImageFilter> filterThumbs = new ArrayList<>(10);
    private static List<ImageFilter> processedThumbs = new ArrayList<>(10);

    /**
     * Instantiates a new thumbnails manager.
     */
    private ThumbnailsManager() {
    }

    public static void addThumb(ImageFilter thumb) {
        filterThumbs.add(thumb);
    }

    /**
     * Appends to processedThumbs without emptying it first. Two calls without clearThumbs in
     * between return every thumb twice. The live list is returned, not a copy.
     */
    public static List<ImageFilter> processThumbs(final Context context) {
        for (final ImageFilter thumb : filterThumbs) {
            context.getResources().getDimension(R.dimen._80sdp);
            processedThumbs.add(thumb);
        }
        return processedThumbs;
    }


    /**
     * New lists are used instead of clear(), so lists already returned by processThumbs keep their
     * contents.
     */
    public static void clearThumbs() {
        filterThumbs = new ArrayList<>();
        processedThumbs = new ArrayList<>();
    }

    /**
     * The output has the same size as the input, and pixels outside the circle stay transparent.
     * For example, 200×100 gives a circle of radius 50 centred at (100, 50).
     */
    public static Bitmap generateCircularBitmap(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Create a bitmap with the dimensions of the bitmap you want to make circular:
        Bitmap circularBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        Path mPath = new Path();

        // Circle centred on the bitmap, used as the clip region.
        mPath.addCircle(bitmapWidth / 2, bitmapHeight / 2, Math.min(bitmapWidth / 2, bitmapHeight / 2), Path.Direction.CCW);

        // Create a new canvas with the desired characteristics:
        Canvas c = new Canvas(circularBitmap);
        c.clipPath(mPath);
        c.drawBitmap(bitmap, 0, 0, null);
        return circularBitmap;
    }
}
