/*
 * Delivers a face comparison's score on success, or an error message.
 */
package com.elvario.taoanservice.management.interfaces;

public interface FaceCompareCallback {

    void onSuccess(double score);

    void onError(String errorMsg);

}
