/*
 * Asks the adapter whether each position is a header or footer; those rows get the layout
 * manager's span count so they fill a whole line, and every other row gets 1.
 */
package com.torsaria.utility.customViews.sectionedRecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Gives section headers and footers the full width of the grid and each item one column.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    private final GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The span count is read on every call, so changing it on the layout manager needs no
        // update here.
        return adapter.isSectionHeaderOrFooter(position) ? layoutManager.getSpanCount() : 1;
    }
}
