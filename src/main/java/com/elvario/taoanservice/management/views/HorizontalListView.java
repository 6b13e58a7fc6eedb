/*
 * Keeps one child per adapter row, laid side by side from x = 0, and moves through them by
 * scrolling the view itself. The data observer sets a flag and asks for a layout. The next
 * onLayout rebuilds every row from the adapter, and every layout pass measures each row and places
 * it after the one before. The drag and tap handlers read the children's positions, so they work
 * in content coordinates by adding the scroll offset.
 */
package com.elvario.taoanservice.management.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Adapter view that lays its rows out left to right, scrolls sideways by drag and reports taps
 * through the item click listener. Every row is built on each layout, so it suits short lists.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Set by the observer and cleared once onLayout has rebuilt the rows; it is what tells a data
     * change apart from any other layout request.
     */
    private boolean dataChanged;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }
    };
    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Claiming the down event makes onTouchEvent return true for it, so the rest of the
            // gesture reaches the detector.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The last child's right edge is the content width; with no children it is 0.
                int right = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
                // The offset stays between 0 and content width minus view width. For example,
                // content 900, view 600, scrollX 250 and a drag of 100 give min(300, 350) = 300.
                // Content narrower than the view gives a negative limit, so the offset is 0.
                scrollTo(Math.max(0, Math.min(right - getWidth(), getScrollX() + (int) dx)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float x = e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position because every row is built,
                        // in order, on each rebuild.
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // New data starts again from the left end.
        scrollTo(0, 0);
        // Marks the data as changed and requests a layout, so the new adapter's rows are built on
        // the next pass.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rows are rebuilt only when the data changed, so an image row asking for a new layout
        // does not start its load again.
        if (dataChanged) {
            // The in-layout remove and add calls do not ask for another layout while this one
            // runs.
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convertView makes every row a fresh view.
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, -1, lp == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT) : lp, true);
            }
            dataChanged = false;
        }
        int x = 0, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width comes from the row's own layout width (unbounded for wrap content), and
            // the height is forced to the view's height.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
