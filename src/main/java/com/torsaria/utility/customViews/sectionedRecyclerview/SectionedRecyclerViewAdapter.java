/*
 * Subclasses supply the section counts and the create and bind steps for headers, items and
 * footers. Every adapter position is resolved by locate, which walks the sections adding up their
 * sizes. getItemViewType and onBindViewHolder both use that result: an in-section index of -1
 * means the header, and one equal to the section's item count means the footer. Each lookup takes
 * time linear in the number of sections.
 */
package com.torsaria.utility.customViews.sectionedRecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for a list made of sections: each section is a header, its items and, where
 * hasFooterInSection says so, a footer. Subclasses work in section and in-section positions;
 * this class maps them to and from adapter positions. The mapping is worked out from the counts
 * on every call, so it always matches the data after a notify call.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative view types; the same constant is passed on to the subclass's create method as
     * viewType.
     */
    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        // The total is the sum of sectionSize; for example, two sections of 3 items, the second
        // with a footer, give 4 + 5 = 9 rows.
        for (int section = 0; section < getSectionCount(); section++) {
            count += sectionSize(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        if (place[1] < 0)
            return TYPE_SECTION_HEADER;
        // Reached only when the section has a footer, since otherwise locate never returns an
        // index past the last item.
        if (place[1] >= getItemCountForSection(place[0]))
            return TYPE_SECTION_FOOTER;
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER)
            return onCreateSectionHeaderViewHolder(parent, viewType);
        if (viewType == TYPE_SECTION_FOOTER)
            return onCreateSectionFooterViewHolder(parent, viewType);
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            // The casts rely on the holder having been made by the create method that matches this
            // position's view type.
            onBindSectionHeaderViewHolder((H) holder, place[0]);
        } else if (place[1] >= getItemCountForSection(place[0])) {
            onBindSectionFooterViewHolder((F) holder, place[0]);
        } else {
            onBindItemViewHolder((VH) holder, place[0], place[1]);
        }
    }

    /**
     * True for the rows that span the whole width of a grid: section headers and footers.
     */
    public boolean isSectionHeaderOrFooter(int position) {
        return getItemViewType(position) != TYPE_ITEM;
    }

    private int sectionSize(int section) {
        // One row for the header, which is always present, plus the items and an optional footer;
        // a section with no items still takes one row.
        return 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
    }

    /**
     * Returns {section, position in section}, where -1 is the header and the item count is the
     * footer. For example, with sections of 2 items and footers, adapter position 4 (after header,
     * 2 items and footer of section 0) is the header of section 1: {1, -1}.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int size = sectionSize(section);
            if (position < start + size)
                return new int[]{section, position - start - 1};
            start += size;
        }
        // Reached for a negative position or for one at or past getItemCount.
        throw new IndexOutOfBoundsException("No row at position " + position);
    }
}
