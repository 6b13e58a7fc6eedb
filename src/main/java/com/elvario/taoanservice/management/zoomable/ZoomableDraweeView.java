/*
 * Zooms and pans the image by keeping a scale and a canvas offset that onDraw applies before the
 * drawee draws, so the drawee hierarchy itself is left alone. Every touch event goes to the scale
 * detector first, and reaches the gesture detector only while no pinch is in progress. Scrolls pan
 * the image, and single or double taps are passed on to the tap listener. zoomTo and translateBy
 * share scale, transX and transY, and zoomTo always ends by re-clamping the offset through
 * translateBy(0, 0).
 */
package com.elvario.taoanservice.management.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.GenericDraweeView;

/**
 * Drawee view whose image can be pinched between 1x and 4x and dragged while zoomed. Taps go to the
 * tap listener (single and double taps), which may call zoomTo.
 */
public class ZoomableDraweeView extends GenericDraweeView {
    private static final float MAX_SCALE = 4f;
    /**
     * transX and transY are canvas offsets in view pixels; after any translateBy they lie between
     * size*(1 - scale) and 0, so at scale 1 both are 0.
     */
    private float scale = 1f, transX, transY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener tapListener;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the previous pinch event, so multiplying
                // accumulates it; for example, scale 2 with factor 1.1 becomes 2.2 about the focus
                // point.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the GestureDetector go on to report scrolls
                // and taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the previous position minus the current one, so they are negated
                // to make the image follow the finger.
                translateBy(-dx, -dy);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With no listener set, taps are not consumed here, though onTouchEvent still
                // returns true.
                return tapListener != null && tapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return tapListener != null && tapListener.onDoubleTap(e);
            }
        });
    }

    public void setIsLongpressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        this.tapListener = tapListener;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Zooms to the given scale (kept within 1x..4x), keeping the point (x, y) where it is.
     */
    public void zoomTo(float newScale, float x, float y) {
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        // Worked example: at scale 1, transX 0, a tap at x=100 zooming to 2 gives transX = 100 -
        // 100*2/1 = -100, so content point 100 is drawn at -100 + 100*2 = 100, the same place as
        // before; the division is safe because scale never drops below 1.
        transX = x - (x - transX) * newScale / scale;
        transY = y - (y - transY) * newScale / scale;
        scale = newScale;
        // Clamps the new offset for the new scale and redraws; zooming back to 1 forces both
        // offsets to 0.
        translateBy(0, 0);
    }

    /**
     * Moves the zoomed image, never so far that an edge comes inside the view.
     */
    private void translateBy(float dx, float dy) {
        // Example: on a 500-pixel-wide view at scale 2, transX stays within -500..0; before layout
        // the width is 0, so the offset is held at 0.
        transX = Math.min(0, Math.max(getWidth() * (1 - scale), transX + dx));
        transY = Math.min(0, Math.max(getHeight() * (1 - scale), transY + dy));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saves the canvas so the translate and scale apply only to the drawee's own drawing and
        // are undone afterwards.
        int count = canvas.save();
        canvas.translate(transX, transY);
        canvas.scale(scale, scale);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Skipping the gesture detector during a pinch stops pinch fingers from also panning;
        // returning true keeps the rest of the event stream coming to this view.
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        return true;
    }
}
