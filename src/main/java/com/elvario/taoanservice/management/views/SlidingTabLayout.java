/*
 * Builds one TextView tab per adapter page in a horizontal strip and links the strip and the pager
 * both ways. A tab's click sets the pager's current item. A pager listener added in setViewPager
 * recentres the selected tab and passes every callback on to the listener held in
 * pageChangeListener. The pager must already have its adapter when setViewPager runs, because the
 * tab count and titles are read from it then. Tabs are kept in titleTextViews in page order, so
 * index i is page i.
 */
package com.elvario.taoanservice.management.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable row of tabs, one per page title of a ViewPager. Tapping a tab shows its page, and a
 * page change scrolls its tab into view and goes on to the listener set here.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<TextView> titleTextViews = new ArrayList<>();
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the strip to at least the scroll view's width, so with weight 1
        // the tabs share any spare room when they all fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        // Middle dividers appear only once setDividerColors supplies a drawable.
        strip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager viewPager) {
        // A second call first drops the old tabs, so the indexes stay in step with the new
        // adapter.
        strip.removeAllViews();
        titleTextViews.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
            titleTextViews.add(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The forwarded listener is read on each callback, so it may be set before or
                // after setViewPager.
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                TextView tab = titleTextViews.get(position);
                // Centres the tab. For example, a tab with left 500 and width 100 in a 400-wide
                // view scrolls to 500 - 150 = 350. Offsets past either end are kept in range by
                // the scroll view.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Colour of the thin lines between tabs; the first colour is used.
     */
    public void setDividerColors(int... colors) {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(colors[0]);
        // A 1x1 size gives the divider a width of one pixel between tabs.
        divider.setSize(1, 1);
        strip.setDividerDrawable(divider);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Returns the live list, not a copy, so callers can restyle tabs by page index.
     */
    public List<TextView> getTitleTextViews() {
        return titleTextViews;
    }
}
