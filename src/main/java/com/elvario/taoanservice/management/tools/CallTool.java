package com.elvario.taoanservice.management.tools;

import android.content.Context;

public class CallTool {
    /**
     * Opens the dialer with the number filled in.
     */
    public static void call(Context context, String phone) {
        // Delegates to CommonTool.callPhone. Nothing is dialled until the user confirms in the
        // dialer.
        CommonTool.callPhone(context, phone);
    }
}
