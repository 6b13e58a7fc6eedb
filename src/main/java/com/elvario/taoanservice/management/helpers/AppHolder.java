package com.elvario.taoanservice.management.helpers;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The Application class: starts Fresco and keeps the instance for code that needs a Context.
 */
public class AppHolder extends Application {
    private static AppHolder instance;

    /**
     * Returns null until onCreate has run.
     */
    public static AppHolder getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Fresco starts, so code reached during start-up already finds the instance.
        instance = this;
        Fresco.initialize(this);
    }
}
