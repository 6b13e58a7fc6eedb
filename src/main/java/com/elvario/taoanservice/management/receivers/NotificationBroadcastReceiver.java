/*
 * Handles taps on push notifications. It cancels the notification whose id the intent carries,
 * then branches on the message's action string. Only "workApplicationUpdated" passes its data on
 * to a check of the application state.
 */
package com.elvario.taoanservice.management.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvario.taoanservice.management.entity.PushMessage;
import com.elvario.taoanservice.management.entity.PushMessageData;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 通知的消息id
        int notifyId = intent.getIntExtra("NOTIFY_ID", -1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
        // Reads back the PushMessage that makeIntent stored. When it is absent, only the cancel
        // above takes effect.
        PushMessage obj = intent.getParcelableExtra("NOTIFY_DATA");
        if (obj != null) {
            handleMessage(context, obj);
        }
    }

    private void handleMessage(Context context, PushMessage obj) {
        // A switch on a null String throws NullPointerException, so a message with no action stops
        // here.
        if (obj.getAction() == null) {
            return;
        }
        switch (obj.getAction()) {
            case "orderPaid":
                //订单支付成功

                break;
            case "orderAssigned":
                //订单分配负责人

                break;
            case "withdrawApplicationUpdated":
                //订单提现申请通过或失败

                break;
            case "workApplicationUpdated":
                handle(context, obj.getData());
                break;
        }
    }

    /**
     * Compares the state with "passed" and "rejected"; only "rejected" leads to a further call,
     * and any other state does nothing.
     */
    private void handle(Context context,PushMessageData obj) {
        if (obj.getState().equals("passed")) {
            //workApplication审核通过
        } else if (obj.getState().equals("rejected")) {
            //workApplication审核拒绝
            getApplyInfo(context, obj);
        }
    }

    private void getApplyInfo(Context context, PushMessageData obj) {

    }
}
