/*
 * Robolectric UI tests for a company's 临保 activities. After logging in, each test opens a screen,
 * follows the activities it starts, and checks the shown text and the records held in the fake
 * server's state. Some tests first add records to server.state() so that later screens read them.
 * The helpers list, tab and clickRow find a fragment's list by its arguments, switch tabs, and tap
 * a row. Each of them, like the tests, calls settle() after an action before reading the result.
 */
package com.elvario.taoanservice.management.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps2d.MapView;
import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.ChooseDateActivity;
import com.elvario.taoanservice.management.base.SignHistoryActivity;
import com.elvario.taoanservice.management.base.SignOrderActivity;
import com.elvario.taoanservice.management.companymanager.huodong.AllHuoDongActivity;
import com.elvario.taoanservice.management.companymanager.huodong.HuoDongBaoanListActivity;
import com.elvario.taoanservice.management.companymanager.huodong.HuodongDetailActivity;
import com.elvario.taoanservice.management.companymanager.huodong.HuodongListActivity;
import com.elvario.taoanservice.management.companymanager.huodong.HuodongOnWorkingDetailActivity;
import com.elvario.taoanservice.management.companymanager.huodong.check.CompanyCheckFragment;
import com.elvario.taoanservice.management.companymanager.huodong.fragments.HuodongAllFragment;
import com.elvario.taoanservice.management.views.SlidingTabLayout;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;

/** C17–C19: company 临保 activities (browse, review sign-ups, a guard's attendance). */
public class EventsTest extends JobTest {
    @Before
    public void login() throws Exception {
        // Runs before every test, so each test starts logged in as this tenant account.
        loginAs("tenant", "normal01", "123456");
    }

    /** The list of the first fragment of this class whose argument key holds value. */
    private static ListView list(FragmentActivity a, Class<?> cls, String key, int value) {
        // Scans every fragment the activity's support manager holds and returns the lv list of the
        // first one of the given class whose int argument matches. Bundle.getInt gives 0 when the
        // key is missing, so a value of 0 would also match fragments that lack the key. A matched
        // fragment must have arguments and a created view.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getArguments().getInt(key) == value) return f.getView().findViewById(R.id.lv);
        }
        // Fails the test with the fragment class's name when no fragment matches.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private void tab(Activity a, int i) {
        ((SlidingTabLayout) a.findViewById(R.id.sliding_tabs)).getTitleTextViews().get(i).performClick();
        settle();
    }

    private void clickRow(ListView lv, int i) {
        // Position and id are passed as i + 1, so row 0 is reported as position 1.
        lv.performItemClick(row(lv, i), i + 1, i + 1);
        settle();
    }

    @Test
    public void browseActivitiesDetailsAndStatistics() {
        AllHuoDongActivity a = open(AllHuoDongActivity.class, null);
        // The fragment with STATUS 2 holds the activities open for sign-up.
        ListView signing = list(a, HuodongAllFragment.class, "STATUS", 2);
        assertEquals("马拉松赛道保障", text(row(signing, 0), R.id.nameTv));
        clickRow(signing, 0);
        HuodongDetailActivity d = follow(a, HuodongDetailActivity.class);
        assertEquals("马拉松赛道保障", text(d, R.id.nameTv));
        assertEquals("马拉松赛道秩序维护", text(d, R.id.contentTv).trim());

        // Tab 4 shows the fragment with STATUS 6, which is the one queried after each search
        // below.
        tab(a, 4);
        // A keyword with no match should leave the list empty before the real keyword is tried.
        type(a, R.id.search_et, "100%");
        ((TextView) a.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(0, rows(list(a, HuodongAllFragment.class, "STATUS", 6)).getCount());
        type(a, R.id.search_et, "会展");
        ((TextView) a.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        ListView running = list(a, HuodongAllFragment.class, "STATUS", 6);
        assertEquals(1, rows(running).getCount());
        clickRow(running, 0);
        HuodongOnWorkingDetailActivity w = follow(a, HuodongOnWorkingDetailActivity.class);
        // The passed and failed counts are shown wrapped in parentheses.
        assertEquals("(1)", text(w, R.id.passedNumTv));
        assertEquals("(0)", text(w, R.id.failedNumTv));
        click(w, R.id.passedLl);
        HuoDongBaoanListActivity p = follow(w, HuoDongBaoanListActivity.class);
        assertEquals("选中人员列表", text(p, R.id.titleTv));
        assertEquals("王强", text(row(p, 0), R.id.nameTv));
    }

    @Test
    public void statisticsCountAllPassedWorkers() {
        // Adds five passed sign-ups (auditState "2") for activity 306, with ids 310 + w, for
        // example 102 → 412 and 107 → 417. Worker 105 is skipped.
        for (int w : new int[]{102, 103, 104, 106, 107}) {
            server.state().getAsJsonArray("signups").add(JsonParser.parseString("{\"id\":" + (310 + w)
                    + ",\"activityId\":306,\"workerId\":" + w + ",\"auditState\":\"2\",\"enrollTime\":\"2026-12-01 10:00\"}"));
        }
        AllHuoDongActivity a = open(AllHuoDongActivity.class, null);
        tab(a, 4);
        type(a, R.id.search_et, "会展");
        ((TextView) a.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        clickRow(list(a, HuodongAllFragment.class, "STATUS", 6), 0);
        HuodongOnWorkingDetailActivity w = follow(a, HuodongOnWorkingDetailActivity.class);
        // The one passed sign-up in the fixture plus the five added make six. The test also
        // expects exactly five icons for these six workers.
        assertEquals("(6)", text(w, R.id.passedNumTv));
        assertEquals(5, ((ViewGroup) w.findViewById(R.id.passedIconsLl)).getChildCount());
    }

    @Test
    public void reviewSignUps() {
        HuodongListActivity l = open(HuodongListActivity.class, null);
        ListView lv = l.findViewById(R.id.lv);
        assertEquals(1, rows(lv).getCount());
        assertEquals("音乐节安保", text(row(lv, 0), R.id.nameTv));
        clickRow(lv, 0);
        HuodongDetailActivity d = follow(l, HuodongDetailActivity.class);
        SlidingTabLayout tabs = d.findViewById(R.id.sliding_tabs);
        // Tab titles are read by index (1, 2 and 4), each carrying its count in parentheses.
        assertEquals("待审核(2)", tabs.getTitleTextViews().get(1).getText().toString());
        assertEquals("复审中(1)", tabs.getTitleTextViews().get(2).getText().toString());
        assertEquals("未通过(1)", tabs.getTitleTextViews().get(4).getText().toString());
        // The fragment with ID 303 is the pending-review list for the selected activity.
        ListView pending = list(d, CompanyCheckFragment.class, "ID", 303);
        assertEquals(2, rows(pending).getCount());

        // Approving the first row sets sign-up 401 to auditState "4", and the pending tab count
        // drops from 2 to 1.
        row(pending, 0).findViewById(R.id.btnOpen).performClick();
        confirm(null);
        assertEquals("4", stored("signups", 401).get("auditState").getAsString());
        assertEquals("待审核(1)", tabs.getTitleTextViews().get(1).getText().toString());

        // Rejecting with no reason must show a toast and leave sign-up 402 at auditState "1".
        row(pending, 0).findViewById(R.id.btnClose).performClick();
        confirm(null);
        assertEquals("拒绝原因不能为空!", toast());
        assertEquals("1", stored("signups", 402).get("auditState").getAsString());

        // Rejecting with a reason stores auditState "3" and the comment, which empties the pending
        // list and its tab count.
        row(pending, 0).findViewById(R.id.btnClose).performClick();
        confirm("时间冲突");
        assertEquals("3", stored("signups", 402).get("auditState").getAsString());
        assertEquals("时间冲突", stored("signups", 402).get("auditComment").getAsString());
        assertEquals(0, rows(pending).getCount());
        assertEquals("待审核(0)", tabs.getTitleTextViews().get(1).getText().toString());
    }

    @Test
    public void attendanceByDayAndCall() {
        // Dates come from the clock when the test runs, so the attendance range is yesterday
        // through tomorrow, relative to the run.
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        HuoDongBaoanListActivity p = open(HuoDongBaoanListActivity.class, new Intent().putExtra("STATUS", 2)
                .putExtra("HUODONG_ID", 306).putExtra("START_DAY", yesterday).putExtra("END_DAY", LocalDate.now().plusDays(1).toString()));
        ListView lv = p.findViewById(R.id.lv);
        // Tapping the phone field should start a tel: intent for that worker.
        row(lv, 0).findViewById(R.id.phoneTv).performClick();
        assertEquals("tel:13700000101", shadowOf(p).getNextStartedActivity().getDataString());

        row(lv, 0).findViewById(R.id.statusTv).performClick();
        SignHistoryActivity h = follow(p, SignHistoryActivity.class);
        // The history screen opens on the START_DAY passed in, which is yesterday.
        assertEquals(yesterday, text(h, R.id.currentDateTv));
        ListView signs = h.findViewById(R.id.lv);
        assertEquals(1, rows(signs).getCount());

        click(h, R.id.dateLl);
        // Robolectric does not launch activities started for a result. The picker is therefore
        // opened by hand with the captured intent, and its result is fed back through
        // receiveResult.
        Intent pick = shadowOf(h).getNextStartedActivity();
        ChooseDateActivity c = open(ChooseDateActivity.class, pick);
        LocalDate now = LocalDate.now();
        ((android.widget.DatePicker) c.findViewById(R.id.datePicker)).updateDate(now.getYear(), now.getMonthValue() - 1, now.getDayOfMonth());
        click(c, R.id.rightTv);
        shadowOf(h).receiveResult(pick, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        settle();
        assertEquals(today, text(h, R.id.currentDateTv));
        // Switching to today should show two records, the second of them a sign-in.
        assertEquals(2, rows(signs).getCount());
        assertEquals("签到", text(row(signs, 1), R.id.typeTv));
    }

    @Test
    public void signOrderShowsListAndMapTabs() {
        SignOrderActivity a = open(SignOrderActivity.class, null);
        assertEquals("人员列表", text(a.findViewById(R.id.tab_home), R.id.tab_title_tv));
        ListView lv = a.findViewById(R.id.lv);
        assertEquals(6, rows(lv).getCount());
        assertEquals("王强", text(row(lv, 0), R.id.nameTv));
        a.findViewById(R.id.tab_order).performClick();
        // Idles the main looper so the tab's fragment transaction runs before its view is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container_fl).getView().findViewById(R.id.map) instanceof MapView);
    }
}
