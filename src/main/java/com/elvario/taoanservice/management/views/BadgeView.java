package com.elvario.taoanservice.management.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small red count bubble pinned to the top-right corner of a target view. The target is wrapped in
 * a FrameLayout that takes its place and layout params, and the badge sits on top. Hidden until
 * show() or a positive setBadgeCount.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bk = new GradientDrawable();
        bk.setColor(Color.RED);
        bk.setCornerRadius(10 * density);
        setBackground(bk);
        setTextColor(Color.WHITE);
        // The size is in sp, so it follows the user's font scale.
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        // Starts hidden so a badge with no count never shows.
        setVisibility(GONE);
    }

    public BadgeView(Context context, View target) {
        this(context);
        setTargetView(target);
    }

    public void setTargetView(View target) {
        // The target must already sit in a ViewGroup. With no parent, indexOfChild throws
        // NullPointerException.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // The target is removed first because a view that has a parent cannot be added to another
        // one.
        parent.removeView(target);
        FrameLayout box = new FrameLayout(getContext());
        // The box takes the target's slot and layout params, so the parent lays it out as before.
        parent.addView(box, index, lp);
        // Calling this again on the same target nests one more FrameLayout. ApiUtils keeps one
        // badge per view through the tag for this reason.
        box.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the target so it draws on top of it.
        box.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Shows the count, or hides the badge when the count is zero or less.
     */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
