package com.elvario.taoanservice.management.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.lankton.flowlayout.FlowLayout;

/**
 * Tag container that lays its children out in rows, wrapping to a new row at the right edge; the
 * wrapping is FlowLayout's.
 */
public class WarpLinearLayout extends FlowLayout {

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
