/*
 * Reports whether face-check initialization succeeded, or failed with an error message.
 */
package com.elvario.taoanservice.management.interfaces;

public interface FaceCheckInitCallback {

    void onSuccess();
    void onError(String errorMsg);

}
