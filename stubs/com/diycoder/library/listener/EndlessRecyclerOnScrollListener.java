// Stand-in for the outside RecyclerView library's load-more scroll listener, com.diycoder.library.listener.EndlessRecyclerOnScrollListener (not served by any registry).
package com.diycoder.library.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore() once when a downward scroll shows the last row, then waits until
 * setLoaded(true) says the load has finished before it calls onLoadMore() again. onScroll() hears
 * every scroll. The layout manager may be
 * null; the list's own is then used.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static boolean loaded = true;

    private final RecyclerView.LayoutManager layoutManager;

    public EndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Asks for the next page. */
    public abstract void onLoadMore();

    /** Hears every scroll. */
    public abstract void onScroll(RecyclerView view, int dx, int dy);

    /** Says whether the page asked for has finished loading, so that onLoadMore() may be called again. */
    public static void setLoaded(boolean finished) {
        loaded = finished;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        onScroll(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = layoutManager != null ? layoutManager : recyclerView.getLayoutManager();
        if (dy <= 0 || !loaded || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (lastVisible >= manager.getItemCount() - 1) {
            loaded = false;
            onLoadMore();
        }
    }
}
