/*
 * Callback for list rows with a swipe menu: row taps, plus open and close actions that carry the
 * SwipeMenuLayout and the row position.
 */
package com.elvario.taoanservice.management.interfaces;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public interface BaoanBtnCallback {
    public void onItemClick(int position);
    public void openClicked(SwipeMenuLayout swipeMenuLayout, final int position);
    public void closeClicked(SwipeMenuLayout swipeMenuLayout, final int position);
}
