package com.elvario.taoanservice.management.entity;

/**
 * Activity state as the online/offline buttons need it.
 */
public class ActivityDetailModel {
    /** "1" to "8", see the activity state filter */
    private String activityState;
    private boolean hasAdvanceOffline;

    /**
     * A string, not a number, so compare it with "1" to "8" as text.
     */
    public String getActivityState() {
        return activityState;
    }

    public boolean isHasAdvanceOffline() {
        return hasAdvanceOffline;
    }
}
