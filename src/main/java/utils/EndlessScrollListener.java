/*
 * Keeps a page counter and the last item count seen; onLoadMore fires at most once per growth of
 * the list, because loading stays true until the count rises.
 */
package utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the grid shows one of its last items, then waits until the list
 * has grown before asking again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 2;

    private final GridLayoutManager layoutManager;
    /**
     * Page 1 counts as already loaded, so the first request is for page 2.
     */
    private int currentPage = 1;
    private int previousTotal = 0;
    /**
     * Starts true so the arrival of the first page, not a scroll, arms the listener.
     */
    private boolean loading = true;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total < previousTotal) {
            // A new, shorter list: count from its first page.
            currentPage = 1;
            previousTotal = total;
        }
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // Example: 20 items with item 18 the last visible: 18 + 2 >= 20, so page 2 is asked for
        // with total 20.
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, total, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemCount, RecyclerView view);
}
