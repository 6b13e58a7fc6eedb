/*
 * Two Robolectric tests. One reads a message from the home screen and expects the stored record to
 * be marked read. The other feeds push payloads to the messaging service and checks the
 * notification they produce, the PushMessage carried in its content intent, and that sending that
 * intent clears every notification. Only the first test logs in.
 */
package com.elvario.taoanservice.management.guards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.elvario.taoanservice.management.entity.PushMessage;
import com.elvario.taoanservice.management.messages.MessageDetailActivity;
import com.elvario.taoanservice.management.messages.MessagesActivity;
import com.elvario.taoanservice.management.push.TaoAnMessageService;
import com.huawei.hms.push.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C20 (read messages) and push: a pushed message becomes a notification, and its tap clears it. */
public class MessagesPushTest extends JobTest {
    @Test
    public void readMessageMarksItRead() throws Exception {
        loginAs("tenant", "normal01", "123456");
        HomeActivity home = open(HomeActivity.class, null);
        click(home, R.id.messageIv);
        MessagesActivity list = follow(home, MessagesActivity.class);
        // The expected row count is derived from the stored messages for company 1, so it follows
        // fixture changes.
        assertEquals(count("messages", m -> m.get("companyId").getAsInt() == 1), rows(list).getCount());
        ((ListView) list.findViewById(R.id.lv)).performItemClick(null, 1, 1);
        MessageDetailActivity a = follow(list, MessageDetailActivity.class);
        assertEquals("订单消息", text(a, R.id.titleTv));
        assertEquals("您有一条新工单D201待分派。", text(a, R.id.contentTv));
        // Opening the detail should flip stored message 703 to "read".
        assertEquals("read", stored("messages", 703).get("state").getAsString());
    }

    @Test
    public void pushPostsNotificationAndTapClearsIt() throws Exception {
        TaoAnMessageService service = Robolectric.setupService(TaoAnMessageService.class);
        service.onMessageReceived(new RemoteMessage("{\"title\":\"审核结果\",\"body\":\"王强的技能变更已通过\","
                + "\"action\":\"workApplicationUpdated\",\"data\":{\"state\":\"passed\"}}"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is read after each push, so the second payload is expected to take the
        // same id as the first.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("审核结果", shadowOf(n).getContentTitle().toString());
        assertEquals("王强的技能变更已通过", shadowOf(n).getContentText().toString());
        service.onMessageReceived(new RemoteMessage("{\"title\":\"订单通知\",\"body\":\"订单已支付\",\"action\":\"orderPaid\"}"));
        n = shadowOf(nm).getNotification(0);
        // The content intent carries the pushed PushMessage as the NOTIFY_DATA extra, with its
        // action kept.
        PushMessage sent = shadowOf(n.contentIntent).getSavedIntent().getParcelableExtra("NOTIFY_DATA");
        assertEquals("orderPaid", sent.getAction());
        n.contentIntent.send();
        // Idles the main looper so the work started by the tapped intent finishes before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
