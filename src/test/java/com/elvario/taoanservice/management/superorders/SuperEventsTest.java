/*
 * Drives the super admin's activity screens under Robolectric: browsing the activity list and one
 * activity's statistics, switching an activity online and offline, and approving or rejecting
 * sign-ups that wait for the super admin. Each test starts from orderTab() and moves between
 * screens with click, tapRow and follow. It then asserts both what the views show and the backend
 * rows read back through stored(). The one test that edits server.state() does so before any
 * screen is opened, so the lists it then loads already include the added sign-ups.
 */
package com.elvario.taoanservice.management.superorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaoanInfoActivity;
import com.elvario.taoanservice.management.base.ChooseDateActivity;
import com.elvario.taoanservice.management.supermanager.home.SuperHomeActivity;
import com.elvario.taoanservice.management.supermanager.huodong.SuperAllHuoDongActivity;
import com.elvario.taoanservice.management.supermanager.huodong.SuperCheckHuodongListActivity;
import com.elvario.taoanservice.management.supermanager.huodong.SuperHuoDongBaoanListActivity;
import com.elvario.taoanservice.management.supermanager.huodong.SuperHuodongDetailActivity;
import com.elvario.taoanservice.management.supermanager.huodong.SuperHuodongOnWorkingDetailActivity;
import com.elvario.taoanservice.management.supermanager.huodong.SuperSignHistoryActivity;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.LocalDate;

/** Super admin activity jobs S20–S22: browse and statistics, online/offline, re-check sign-ups. */
public class SuperEventsTest extends SuperJobTest {

    /**
     * Opens the activity list through the order tab's linbaoOrder entry and returns the screen
     * that the home screen started.
     */
    private SuperAllHuoDongActivity allActivities() throws Exception {
        SuperHomeActivity home = orderTab();
        click(home, R.id.linbaoOrder);
        return follow(home, SuperAllHuoDongActivity.class);
    }

    /** Opens the activity listed on tab i of the 临保活动 screen. */
    private SuperHuodongOnWorkingDetailActivity running(SuperAllHuoDongActivity a, int tab, String title) {
        ListView lv = lv(page(a, tab));
        // Checks the first row's title before tapping it, so a change in list order fails here
        // instead of surfacing later as wrong numbers on another activity.
        assertEquals(title, text(row(lv, 0), R.id.nameTv));
        tapRow(lv, 0);
        return follow(a, SuperHuodongOnWorkingDetailActivity.class);
    }

    @Test
    public void statisticsCountAllPassedWorkers() throws Exception {
        // Adds five passed sign-ups (auditState "2") to activity 306, each with id 310 plus the
        // worker id: worker 102 gives 412 and worker 107 gives 417. They are added before
        // allActivities(), so the statistics page sees them.
        for (int w : new int[]{102, 103, 104, 106, 107}) {
            server.state().getAsJsonArray("signups").add(JsonParser.parseString("{\"id\":" + (310 + w)
                    + ",\"activityId\":306,\"workerId\":" + w + ",\"auditState\":\"2\",\"enrollTime\":\"2026-12-01 10:00\"}"));
        }
        View stats = page(running(allActivities(), 5, "国际会展保障"), 1).getView();
        // One passed sign-up exists beforehand (browseActivitiesAndStatistics reads "(1)"), so
        // five more make six. The icon row is still expected to hold only five views.
        assertEquals("(6)", text(stats, R.id.passedNumTv));
        assertEquals(5, ((ViewGroup) stats.findViewById(R.id.passedIconsLl)).getChildCount());
    }

    @Test
    public void browseActivitiesAndStatistics() throws Exception {
        SuperAllHuoDongActivity a = allActivities();
        // Tab 2 opens the plain detail screen, while running() on tab 5 below opens the
        // running-activity screen with its statistics page.
        tapRow(lv(page(a, 2)), 0);
        assertEquals("音乐节安保", text(follow(a, SuperHuodongDetailActivity.class), R.id.nameTv));

        SuperHuodongOnWorkingDetailActivity d = running(a, 5, "国际会展保障");
        View stats = page(d, 1).getView();
        assertEquals("(1)", text(stats, R.id.passedNumTv));
        assertEquals(View.GONE, stats.findViewById(R.id.failedLl).getVisibility());
        click(stats, R.id.passedLl);
        SuperHuoDongBaoanListActivity chosen = follow(d, SuperHuoDongBaoanListActivity.class);
        assertEquals("选中人员列表", text(chosen, R.id.titleTv));
        ListView people = chosen.findViewById(R.id.lv);
        assertEquals(1, rows(people).getCount());
        // Tapping the status of the single chosen worker opens that worker's sign-in history,
        // which is expected to start on today's date with two records.
        row(people, 0).findViewById(R.id.statusTv).performClick();
        SuperSignHistoryActivity history = follow(chosen, SuperSignHistoryActivity.class);
        assertEquals(LocalDate.now().toString(), text(history, R.id.currentDateTv));
        assertEquals(2, rows(history).getCount());
        assertEquals("签到", text(row(history, 1), R.id.typeTv));

        click(history, R.id.dateLl);
        Intent pick = shadowOf(history).getNextStartedActivity();
        ChooseDateActivity c = open(ChooseDateActivity.class, pick);
        // Picks yesterday in ChooseDateActivity. DatePicker.updateDate takes a 0-based month,
        // hence getMonthValue() - 1 (March, value 3, is passed as 2).
        LocalDate day = LocalDate.now().minusDays(1);
        ((DatePicker) c.findViewById(R.id.datePicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(c, R.id.rightTv);
        // Robolectric does not pass results between activities by itself, so the picker's result
        // intent is handed back to the history screen by hand, and settle() lets the list reload
        // before the count is checked.
        shadowOf(history).receiveResult(pick, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        settle();
        assertEquals(1, rows(history).getCount());
    }

    @Test
    public void putActivityOnlineAndOffline() throws Exception {
        // Activity 308 on tab 7 starts offline, so its info page offers 上线.
        View info = page(running(allActivities(), 7, "夜市巡逻"), 0).getView();
        assertEquals("上线", text(info, R.id.commitTv));
        click(info, R.id.commitTv);
        assertEquals("确定上线?", dialogMessage());
        // confirm(null) accepts the confirmation dialog without entering any text. Going online
        // stores activityState "2", going offline stores "8", and the button label follows each
        // switch without reopening the screen.
        confirm(null);
        assertEquals("2", stored("activities", 308).get("activityState").getAsString());
        assertEquals("下线", text(info, R.id.commitTv));
        click(info, R.id.commitTv);
        confirm(null);
        assertEquals("8", stored("activities", 308).get("activityState").getAsString());
        assertEquals("上线", text(info, R.id.commitTv));
    }

    /** Opens the one activity waiting for re-check, on its 待审核 tab. */
    private SuperHuodongDetailActivity waitingSignups() throws Exception {
        SuperHomeActivity home = orderTab();
        // Uses the linbaoOrderLl entry, not the linbaoOrder entry that allActivities() uses; it
        // leads to the list of activities awaiting review, where exactly one is expected.
        click(home, R.id.linbaoOrderLl);
        SuperCheckHuodongListActivity list = follow(home, SuperCheckHuodongListActivity.class);
        ListView lv = list.findViewById(R.id.lv);
        assertEquals(1, rows(lv).getCount());
        tapRow(lv, 0);
        return follow(list, SuperHuodongDetailActivity.class);
    }

    @Test
    public void recheckSignups() throws Exception {
        SuperHuodongDetailActivity d = waitingSignups();
        ListView lv = lv(page(d, 1));
        assertEquals(1, rows(lv).getCount());
        row(lv, 0).findViewById(R.id.lineLl).performClick();
        BaoanInfoActivity who = follow(d, BaoanInfoActivity.class);
        // The worker profile learns through the FROM extra that the super admin opened it.
        assertEquals("SUPER", who.getIntent().getStringExtra("FROM"));
        row(lv, 0).findViewById(R.id.btnOpen).performClick();
        confirm(null);
        // Approving moves sign-up 403 to auditState "2", and the waiting list shown on the same
        // page empties.
        assertEquals("2", stored("signups", 403).get("auditState").getAsString());
        assertEquals(0, rows(lv).getCount());
    }

    @Test
    public void rejectNeedsReason() throws Exception {
        ListView lv = lv(page(waitingSignups(), 1));
        row(lv, 0).findViewById(R.id.btnClose).performClick();
        confirm(null);
        // Rejecting with no reason gives a toast and leaves sign-up 403 at "4", its waiting state,
        // so the same row can be rejected again.
        assertEquals("拒绝原因不能为空!", toast());
        assertEquals("4", stored("signups", 403).get("auditState").getAsString());
        row(lv, 0).findViewById(R.id.btnClose).performClick();
        confirm("证件不全");
        // With a reason the sign-up moves to "3" and the text is kept as auditComment.
        assertEquals("3", stored("signups", 403).get("auditState").getAsString());
        assertEquals("证件不全", stored("signups", 403).get("auditComment").getAsString());
    }
}
