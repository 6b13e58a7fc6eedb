package com.elvario.taoanservice.management.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonTool {
    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands a point to the installed map app.
     */
    public static void goToAddress(Context context, String lat, String lng) {
        // The point is given both as the centre and as the q query, so the map app marks it rather
        // than only centring on it.
        showMap(context, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
    }

    /**
     * Hands an address text to the installed map app to search for.
     */
    public static void goToThirdAddress(Context context, String address) {
        // The position 0,0 plus a q asks the app to search the text. Uri.encode keeps spaces,
        // commas and non-ASCII text from breaking the URI.
        showMap(context, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
    }

    private static void showMap(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no installed app handles the URI.
        context.startActivity(intent);
    }

    /**
     * v1 / v2 rounded half up to scale decimals.
     */
    public static double div(double v1, double v2, int scale) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 1.005 / 1 at scale 2
        // gives 1.01. A v2 of 0 throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * An income in fen shown in yuan with two decimals.
     */
    public static void setIncomingTv(TextView tv, double fen) {
        // 12345 fen shows "123.45". The text comes from a double, so 1200 fen shows "12.0", not
        // "12.00".
        tv.setText(div(fen, 100, 2) + "");
    }

    public static void setOrderIncomingTv(TextView tv, double fen) {
        setIncomingTv(tv, fen);
    }
}
