/*
 * Fetches and deletes the HMS push token for the app's fixed app id and HCM scope, each on a new
 * background thread.
 */
package com.elvario.taoanservice.management.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvario.taoanservice.management.interfaces.GetPushTokenCallback;
import com.huawei.hms.aaid.HmsInstanceId;

public class PushTool {
    private static final String APP_ID = "YOUR_HMS_APP_ID";
    private static final String SCOPE = "HCM";

    /**
     * Results reach getPushTokenCallback on the worker thread, not the UI thread, so callers must
     * post to the main thread before touching views.
     */
    public static void getPushToken(Activity context, GetPushTokenCallback getPushTokenCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = HmsInstanceId.getInstance(context).getToken(APP_ID, SCOPE);
                    // A null or empty token goes to onError rather than onSuccess.
                    if (!TextUtils.isEmpty(token)) {
                        getPushTokenCallback.onSuccess(token);
                    } else {
                        getPushTokenCallback.onError("push token 返回为空");
                    }
                } catch (Exception e) {
                    getPushTokenCallback.onError(e.getMessage());
                }
            }
        }).start();
    }

    public static void logoutPushToken(Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Failures are only logged, and the caller gets no result either way.
                    HmsInstanceId.getInstance(context).deleteToken(APP_ID, SCOPE);
                } catch (Exception e) {
                    Log.e("logoutPushToken", "deleteToken failed.", e);
                }
            }
        }.start();
    }
}
