package com.elvario.taoanservice.management.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tap handling for a ZoomableDraweeView: a double tap zooms to 2x at the tap, or back to 1x when
 * already zoomed; a single tap goes to the single-click listener.
 */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ZoomableDraweeView view;
    private OnSingleClickListener onSingleClick;

    public DoubleTapGestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    public void setOnSingleClick(OnSingleClickListener onSingleClick) {
        this.onSingleClick = onSingleClick;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Any zoom above 1x, including one reached by pinching, goes back to 1x. At exactly 1x the
        // view zooms to 2x around the tap.
        view.zoomTo(view.getScale() > 1f ? 1f : 2f, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (onSingleClick != null) onSingleClick.onSingleClick();
        return true;
    }

    public interface OnSingleClickListener {
        void onSingleClick();
    }
}
