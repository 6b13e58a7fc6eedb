/*
 * Display helpers: dp to pixels, screen size in pixels, and hiding the keyboard for the focused
 * view.
 */
package com.elvario.taoanservice.management.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class DisplayUtil {
    /**
     * Converts dp to whole pixels for this device.
     */
    public static int getRawPixel(Context context, float dp) {
        // The cast truncates, e.g. 5dp at density 1.5 is 7.5 and gives 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Screen size in pixels: {width, height}.
     */
    public static int[] getScreenWidthHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no keyboard to hide.
        if (view != null) {
            InputTools.HideKeyboard(view);
        }
    }
}
