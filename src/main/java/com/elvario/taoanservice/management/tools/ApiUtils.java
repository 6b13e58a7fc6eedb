/*
 * Fetches the unread message count from one of two endpoints, a regular one and a super-manager
 * one, and shows it through the shared showBadge. Each call builds its header from the stored
 * token. Failures are ignored, which leaves any existing badge as it was.
 */
package com.elvario.taoanservice.management.tools;

import android.content.Context;
import android.view.View;

import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.SuperUnReadMessageCountContent;
import com.elvario.taoanservice.management.entity.UnReadMessageCountContent;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.views.BadgeView;

import java.util.HashMap;

/**
 * Fetches the unread message count and shows it as a badge on the message icon.
 */
public class ApiUtils {

    /**
     * The target's tag is taken over to hold its badge.
     */
    public static void getUnreadMsgCount(Context context, View target) {
        ApiTool.getUnreadMsgCount(context, header(context), new RestCallback() {
            @Override
            public void success(Object object) {
                showBadge(context, target, ((UnReadMessageCountContent) object).getData());
            }

            @Override
            public void failed(ErrorModel errorModel) {
            }
        });
    }

    public static void getSuperUnreadMsgCount(Context context, View target) {
        ApiTool.getSuperUnreadMsgCount(context, header(context), new RestCallback() {
            @Override
            public void success(Object object) {
                showBadge(context, target, ((SuperUnReadMessageCountContent) object).getData());
            }

            @Override
            public void failed(ErrorModel errorModel) {
            }
        });
    }

    private static HashMap<String, String> header(Context context) {
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(context.getApplicationContext()));
        return header;
    }

    /**
     * One badge per view, kept in the view's tag; it is hidden when nothing is unread.
     */
    private static void showBadge(Context context, View target, int count) {
        BadgeView badge;
        // Reusing the badge from the tag stops a new one being stacked on every refresh. Any other
        // tag object on the view is replaced.
        if (target.getTag() instanceof BadgeView) {
            badge = (BadgeView) target.getTag();
        } else {
            badge = new BadgeView(context);
            badge.setTargetView(target);
            target.setTag(badge);
        }
        badge.setBadgeCount(count);
        // e.g. a count of 3 shows "3", while 0 hides the badge.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
