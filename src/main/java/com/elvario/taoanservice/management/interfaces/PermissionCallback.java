/*
 * Receives whether a requested permission was granted.
 */
package com.elvario.taoanservice.management.interfaces;

public interface PermissionCallback {
    void callback(boolean granted);
}
