/*
 * Posts BackUI tasks to a main-looper Handler, so they run later on the UI thread.
 */
package com.elvario.taoanservice.management.tools;

import android.os.Handler;
import android.os.Looper;

public class MainLooperTool {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUI(BackUI backUI) {
        mainHandler.post(backUI);
    }
}
