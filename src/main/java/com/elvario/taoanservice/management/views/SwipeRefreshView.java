package com.elvario.taoanservice.management.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a ListView (its direct child) that also asks for the next page: when the
 * user scrolls the list to its last row, the list holds at least a page (setItemCount) and no
 * load is running, it marks itself loading and calls the load-more listener. The caller ends the
 * load with setLoading(false).
 */
public class SwipeRefreshView extends SwipeRefreshLayout {
    private ListView listView;
    private OnLoadMoreListener onLoadMoreListener;
    private int itemCount;
    private boolean loading;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search stops once listView is set, so the scroll listener is attached only once, on
        // the first layout that has the list.
        for (int i = 0; listView == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                // This replaces any scroll listener already set on the list.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int state) {
                        // The state is kept so onScroll can tell a user scroll from one caused by
                        // layout.
                        scrollState = state;
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Only a user scroll counts, not the layout pass that shows new rows.
                        if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount
                                && totalItemCount >= itemCount && !loading && !isRefreshing() && onLoadMoreListener != null) {
                            // The loading flag is set before the callback, so a further onScroll
                            // during the load does not fire it again.
                            setLoading(true);
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * The page size. A list shorter than this is taken as the last page and never loads more. At
     * the default 0, every scroll to the end fires.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Must go back to false when a load ends, whether it worked or not. Otherwise load-more never
     * fires again.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
