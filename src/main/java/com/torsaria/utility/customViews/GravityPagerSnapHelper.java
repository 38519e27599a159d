/*
 * Changes only where a horizontal page comes to rest. calculateDistanceToFinalSnap measures how
 * far the target's start edge (or its end edge, for Gravity.END) lies from the list's padded edge,
 * and the snap scrolls by that distance. Vertical lists keep PagerSnapHelper's centring.
 */
package com.torsaria.utility.customViews;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a RecyclerView one item per fling. In a horizontal list the page is aligned to the given
 * edge (Gravity.START or Gravity.END) instead of the centre.
 */
public class GravityPagerSnapHelper extends PagerSnapHelper {
    private final int gravity;
    private OrientationHelper horizontalHelper;

    public GravityPagerSnapHelper(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!layoutManager.canScrollHorizontally()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        // A positive distance scrolls forward; for example, a target whose decorated start is at
        // 120 px with a padded start of 16 px yields 104. Any gravity other than END aligns
        // starts.
        int distance = gravity == Gravity.END
                ? helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding()
                : helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        return new int[]{distance, 0};
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // The helper is cached and rebuilt only when a different layout manager is passed in.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
