// Stand-in for HMS Push Kit's RemoteMessage: a pushed data message, its payload a JSON string.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
