// Stand-in for HMS Push Kit's HmsMessageService: the service that receives new push tokens and
// pushed messages. Nothing delivers pushes here; a caller (or test) calls the methods directly.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
