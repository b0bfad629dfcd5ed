/*
 * Wraps one RecyclerView in a pull-to-refresh layout and adds load-more paging. Every scroll calls
 * checkLoadMore, which asks the listener for more items once the last item is visible. It then
 * sets loading, so further scrolls do nothing until onFinishLoading clears it. Paging starts off,
 * so the owner must call onFinishLoading with true before any load-more request can fire.
 */
package com.eee.lhhptrrvlibrary;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A SwipeRefreshLayout holding a RecyclerView; while paging is on, reaching the last item asks the
 * PagingableListener for more, once until onFinishLoading.
 */
public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

    public interface PagingableListener {
        void onLoadMoreItems();
    }

    private final RecyclerView recyclerView;
    private PagingableListener pagingableListener;
    private boolean pagingEnabled;
    /**
     * Set on each load-more request and cleared only by onFinishLoading.
     */
    private boolean loading;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Fills the whole layout; the refresh gesture acts on this child.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        if (!pagingEnabled || loading || pagingableListener == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // GridLayoutManager is a LinearLayoutManager too
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        // With 10 items, the request fires once position 9 is visible, and an empty list never
        // fires. Only scrolls call this check, so a list too short to scroll never asks for more.
        if (count > 0 && manager.findLastVisibleItemPosition() == count - 1) {
            loading = true;
            pagingableListener.onLoadMoreItems();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setSwipeEnable(boolean enable) {
        // Turns the pull gesture off or on; scrolling and paging are not affected.
        setEnabled(enable);
    }

    public void setPagingableListener(PagingableListener pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    /** Ends the loading state; hasMoreItems turns paging on or off. needSetSelection is not used. */
    public void onFinishLoading(boolean hasMoreItems, boolean needSetSelection) {
        pagingEnabled = hasMoreItems;
        loading = false;
    }

    public void setOnRefreshComplete() {
        setRefreshing(false);
    }
}
