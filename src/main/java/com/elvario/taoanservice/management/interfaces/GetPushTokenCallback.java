/*
 * Delivers a fetched push token on success, or an error message.
 */
package com.elvario.taoanservice.management.interfaces;

public interface GetPushTokenCallback {

    void onSuccess(String token);
    void onError(String errorMsg);

}
