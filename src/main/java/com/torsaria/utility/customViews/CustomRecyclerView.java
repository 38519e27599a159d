/*
 * Adds two things to RecyclerView: a scroll listener for paging and a self-reposting Runnable for
 * the auto-moving strip. The two share no state. enablePagination keeps at most one paging
 * listener installed. startScrolling records the adapter and schedules the Runnable, which reposts
 * itself on the view's message queue every AUTO_SCROLL_DELAY ms. Detach stops that loop and attach
 * restarts it, and the Runnable ends it by not reposting when it has nothing to move.
 */
package com.torsaria.utility.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with two extras: paging, which asks for the next page when the last row scrolls
 * into view, and a horizontal strip that moves on by itself one item every 3 seconds.
 */
public class CustomRecyclerView extends RecyclerView {

    private static final long AUTO_SCROLL_DELAY = 3000;

    private OnScrollListener paginationListener;
    private RecyclerView.Adapter autoScrollAdapter;
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning here without reposting stops the loop until startScrolling or a new attach
            // schedules it again.
            if (autoScrollAdapter == null || autoScrollAdapter.getItemCount() < 2 || getLayoutManager() == null)
                return;
            View last = getLayoutManager().getChildAt(getLayoutManager().getChildCount() - 1);
            // Moves one past the last attached item. With items 2 and 3 of a five-item adapter on
            // screen, next is 4; once 4 is last on screen, next is 5, which is out of range.
            int next = last == null ? 0 : getLayoutManager().getPosition(last) + 1;
            // After the last item the strip starts again at the first.
            if (next >= autoScrollAdapter.getItemCount()) {
                // Jumps without animation, so the strip snaps back instead of sliding through
                // every item.
                scrollToPosition(0);
            } else {
                smoothScrollToPosition(next);
            }
            postDelayed(this, AUTO_SCROLL_DELAY);
        }
    };

    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Paging on a vertical list: a LinearLayoutManager is set when the list has none yet.
     */
    public void enablePagination(CustomRecyclerViewCallback callback) {
        if (getLayoutManager() == null)
            setLayoutManager(new LinearLayoutManager(getContext()));
        enablePagination(getLayoutManager(), callback);
    }

    /**
     * Calls onPaginationStarted once each time the last row comes into view while scrolling
     * forward. It fires again only after the last row has left the screen, i.e. when a new page
     * was added or the user scrolled back and forth again.
     */
    public void enablePagination(final RecyclerView.LayoutManager layoutManager, final CustomRecyclerViewCallback callback) {
        // Only one paging listener at a time; a second call replaces the first instead of firing
        // the callback twice.
        if (paginationListener != null)
            removeOnScrollListener(paginationListener);
        paginationListener = new OnScrollListener() {
            private boolean lastRowShown = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Backward scrolls, and the zero-delta call made after a layout pass, are ignored,
                // so only forward movement can start a page; lastRowShown keeps its value
                // meanwhile.
                if (dx <= 0 && dy <= 0 || getAdapter() == null || layoutManager.getChildCount() == 0)
                    return;
                View lastChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                boolean atEnd = layoutManager.getPosition(lastChild) >= getAdapter().getItemCount() - 1;
                if (atEnd && !lastRowShown) {
                    callback.onPaginationStarted();
                }
                // Remembering the last state makes the callback fire only on the change from
                // not-at-end to at-end, not on every scroll step while the last row stays visible.
                lastRowShown = atEnd;
            }
        };
        addOnScrollListener(paginationListener);
    }

    public void enableHorizontalScroll(boolean horizontal, Context context) {
        // Replaces any layout manager, so call this before enablePagination(callback), because the
        // paging listener keeps the manager it was handed.
        setLayoutManager(new LinearLayoutManager(context,
                horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Starts the automatic move to the next item of adapter, every 3 seconds, while the view is
     * attached.
     */
    public void startScrolling(RecyclerView.Adapter adapter) {
        autoScrollAdapter = adapter;
        // Removing first keeps repeated calls from stacking several loops that would each move the
        // strip once per period.
        removeCallbacks(autoScrollRunnable);
        postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollAdapter != null) {
            removeCallbacks(autoScrollRunnable);
            postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }

    public interface CustomRecyclerViewCallback {
        void onPaginationStarted();
    }
}
