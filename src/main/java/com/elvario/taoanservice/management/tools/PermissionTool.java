/*
 * Requests runtime permission groups through AndPermission and reports the outcome to
 * PermissionCallback as a single boolean.
 */
package com.elvario.taoanservice.management.tools;

import android.content.Context;

import com.elvario.taoanservice.management.interfaces.PermissionCallback;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionTool {
    public static void askPermissions(Context context, PermissionCallback callback, String[]... permissions) {
        // When every group is already granted, the callback fires at once with true and no request
        // is shown.
        if (AndPermission.hasPermissions(context, permissions)) {
            callback.callback(true);
            return;
        }
        // Otherwise the user is asked; onGranted reports true and onDenied reports false, and the
        // permission lists are ignored.
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        callback.callback(true);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        callback.callback(false);
                    }
                })
                .start();
    }
}
