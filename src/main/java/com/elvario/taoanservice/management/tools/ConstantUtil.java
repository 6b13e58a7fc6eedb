package com.elvario.taoanservice.management.tools;

public class ConstantUtil {
    /**
     * Status text of a worker: offline, busy on an order ("working") or online and free.
     */
    public static String getWorkerState(String onlineState, String workingState) {
        // Any state other than "online", including null, counts as offline whatever workingState
        // is.
        if (!"online".equals(onlineState)) {
            return "离线";
        }
        return "working".equals(workingState) ? "服务中" : "在线";
    }
}
