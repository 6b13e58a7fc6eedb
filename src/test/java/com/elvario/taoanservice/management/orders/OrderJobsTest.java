/*
 * Robolectric UI tests for company orders, each run after logging in as a tenant. They cover the
 * dashboard counts, browsing by state and date, keyword search, the detail screen's calls and map
 * link, dispatch and one-time redispatch, server-refused dispatch, cancelling, and coming-soon
 * screens. Most tests work the same way. They open an activity, follow the activities it starts,
 * hand results back by hand with receiveResult, and then check both the screen and the orders
 * stored on the fake server. pickOnMap carries the longest flow: tapping staff markers on the map,
 * confirming each in a popup, then submitting and confirming the dispatch.
 */
package com.elvario.taoanservice.management.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.ComingSoonActivity;
import com.elvario.taoanservice.management.base.OrderWorkerSelectStaffDialogActivity;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.elvario.taoanservice.management.companymanager.order.CompanyOrderActivity;
import com.elvario.taoanservice.management.companymanager.order.OrderClassifyListActivity;
import com.elvario.taoanservice.management.companymanager.order.OrderDetailActivity;
import com.elvario.taoanservice.management.companymanager.order.OrderDispatchStaffActivity;
import com.elvario.taoanservice.management.companymanager.order.OrderSearchListActivity;
import com.elvario.taoanservice.management.companymanager.order.OrderSelectStaffActivity;
import com.elvario.taoanservice.management.entity.StaffIntroModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/** Company orders: C11–C16 and C33. */
public class OrderJobsTest extends JobTest {

    @Before
    public void login() throws Exception {
        // Runs before every test, so each test starts logged in.
        loginAs("tenant", "normal01", "123456");
    }

    @Test
    public void dashboardShowsCountsPendingOrdersAndOpensThem() {
        HomeActivity home = open(HomeActivity.class, null);
        click(home, R.id.tab_order);
        assertEquals("10", text(home, R.id.orderNumTv));
        assertEquals("(1)", text(home, R.id.waitOrderNumTv));
        assertEquals("1000.0", text(home, R.id.incomingTv));
        // The first child of the activity list should show the pending-review count.
        assertEquals("待审核：2人", text(((ViewGroup) home.findViewById(R.id.linbaoListLl)).getChildAt(0), R.id.numTv));
        View row = ((ViewGroup) home.findViewById(R.id.waitOrderListLl)).getChildAt(0);
        assertEquals("D205", text(row, R.id.orderIdTv));
        row.performClick();
        assertEquals("D205", text(follow(home, OrderDetailActivity.class), R.id.orderNo));
    }

    @Test
    public void browseByStateTypeAndDates() {
        CompanyOrderActivity a = open(CompanyOrderActivity.class, new Intent());
        assertEquals(1, rows(list(page(a, 0))).getCount());
        ((ViewGroup) a.findViewById(R.id.orderTypeLinear)).getChildAt(2).performClick();
        OrderClassifyListActivity c = follow(a, OrderClassifyListActivity.class);
        assertEquals("进行中", text(c, R.id.titleTv));
        Fragment f = c.getSupportFragmentManager().findFragmentById(R.id.framentLayout);
        assertEquals(3, rows(list(f)).getCount());
        click(c, R.id.yuyueBtn);
        // Opens the start-date dialog, sets it to four days ago, and presses its confirm button,
        // found by its label.
        click(c, R.id.startTimeLinear);
        LocalDate from = LocalDate.now().minusDays(4);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) find(picker, null)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        find(picker, "确定").performClick();
        click(c, R.id.filtrateTv);
        // After filtering from that start date, one order is expected to remain.
        assertEquals(1, rows(list(f)).getCount());
        assertEquals("D206", text(row(list(f), 0), R.id.orderNo));
    }

    @Test
    public void searchByKeywordOpensDetail() {
        CompanyOrderActivity a = open(CompanyOrderActivity.class, new Intent());
        click(a, R.id.searchImg);
        OrderSearchListActivity s = follow(a, OrderSearchListActivity.class);
        ListView lv = list(s.getSupportFragmentManager().findFragmentById(R.id.resultFrameLayout));
        type(s, R.id.searchEt, "李明"); // a staff name: 李明 works four of the orders
        click(s, R.id.searchImg);
        assertEquals(4, rows(lv).getCount());
        type(s, R.id.searchEt, "陈先生");
        click(s, R.id.searchImg);
        assertEquals(1, rows(lv).getCount());
        // Unlike clickRow in EventsTest, this taps position 0 with a null view.
        lv.performItemClick(null, 0, 0);
        assertEquals("D202", text(follow(s, OrderDetailActivity.class), R.id.orderNo));
    }

    @Test
    public void detailShowsOrderStaffCallAndMap() {
        // Adds a quit-worker record to order 207 before the detail screen loads it.
        stored("orders", 207).add("quitWorkerOrders", JsonParser.parseString(
                "[{\"mobile\":\"13700000101\",\"acceptTime\":\"2026-12-01 09:00\",\"serveStartTime\":\"2026-12-01 10:00\"}]"));
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("order_id", 207).putExtra("position", 0));
        assertEquals("D207", text(d, R.id.orderNo));
        assertEquals("李明", text(d, R.id.grabEmployee));
        // The expected accept and start times are the ones in the injected quit record.
        assertEquals("2026-12-01 09:00", text(d, R.id.companyOrderRecivTime));
        assertEquals("2026-12-01 10:00", text(d, R.id.companyOrderStartTime));
        assertEquals("一切正常", text(d, R.id.orderProceDiscription));
        AdapterView<?> photos = d.findViewById(R.id.endHorizontalListView);
        assertEquals(1, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        // Tapping the only end photo should start an activity whose URL extra points at the end
        // image.
        assertTrue(shadowOf(d).getNextStartedActivity().getStringExtra("URL").endsWith("img/end.png"));
        click(d, R.id.phoneTvTitle);
        assertStarted(Intent.ACTION_DIAL, "tel:13600000207");
        click(d, R.id.workerPhoneLayout);
        assertStarted(Intent.ACTION_DIAL, "tel:13700000102");
        click(d, R.id.addressLinear);
        // The address opens a geo: URI that repeats the order's coordinates as the query.
        assertStarted(Intent.ACTION_VIEW, "geo:31.24,121.49?q=31.24,121.49");
        click(d, R.id.dispatchStaffLinear);
        OrderDispatchStaffActivity staff = follow(d, OrderDispatchStaffActivity.class);
        ListView lv = list(staff.getSupportFragmentManager().getFragments().get(0));
        assertEquals(1, rows(lv).getCount());
    }

    @Test
    public void dispatchFreshOrderFromList() {
        CompanyOrderActivity a = open(CompanyOrderActivity.class, new Intent());
        ListView lv = list(page(a, 0));
        row(lv, 0).findViewById(R.id.order_reciving).performClick();
        // The intent is peeked before follow() so that the same intent can be matched when the
        // result is handed back below.
        Intent sent = shadowOf(a).peekNextStartedActivityForResult().intent;
        OrderSelectStaffActivity s = follow(a, OrderSelectStaffActivity.class);
        pickOnMap(s, "王强", "赵丽");
        assertEquals("派单成功!", toast());
        JsonObject o = stored("orders", 201);
        assertEquals("dispatched", o.get("state").getAsString());
        // The stored order should list exactly the two workers picked on the map, in pick order.
        assertEquals("[101,103]", o.get("dispatchedWorkers").toString());
        // Delivers the select screen's result to the list, after which the dispatched order leaves
        // it.
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        settle();
        assertEquals(0, rows(lv).getCount());
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("order_id", 201));
        assertEquals("(2)", text(d, R.id.dispachContent));
        click(d, R.id.dispatchStaffLinear);
        ListView staff = list(follow(d, OrderDispatchStaffActivity.class).getSupportFragmentManager().getFragments().get(0));
        assertEquals(2, rows(staff).getCount());
    }

    @Test
    public void redispatchOnceOnly() {
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("order_id", 202).putExtra("position", 0));
        click(d, R.id.rightBtn);
        // The confirm text warns that a redispatch can be made only once.
        assertEquals("确认将此订单进行改派？\n注:改派只能进行一次，请谨慎操作！", dialogMessage());
        confirm(null);
        pickOnMap(follow(d, OrderSelectStaffActivity.class), "赵丽");
        assertEquals(1, stored("orders", 202).get("reDispatchedCount").getAsInt());
        // After the redispatch the order's worker is the newly picked one, and reopening the
        // detail hides the redispatch button.
        assertEquals(103, stored("orders", 202).get("workerId").getAsInt());
        d = open(OrderDetailActivity.class, new Intent().putExtra("order_id", 202));
        assertEquals(View.GONE, d.findViewById(R.id.rightBtn).getVisibility());
        CompanyOrderActivity a = open(CompanyOrderActivity.class, new Intent());
        // The order's dispatch button in page 1's list should be disabled once its one redispatch
        // is used.
        assertFalse(row(list(page(a, 1)), 0).findViewById(R.id.order_reciving).isEnabled());
    }

    @Test
    public void refusedDispatchShowsServerError() {
        // Presets the redispatch count so the server refuses the next dispatch.
        stored("orders", 205).addProperty("reDispatchedCount", 1);
        OrderSelectStaffActivity s = open(OrderSelectStaffActivity.class, new Intent().putExtra("company_id", 1)
                .putExtra("order_id", 205).putExtra("position", 0).putExtra("address", "黄浦区淮海中路300号")
                .putExtra("lat", 31.2226).putExtra("lng", 121.47));
        pickOnMap(s, "王强");
        // The server's refusal text is shown as a toast, the screen stays open, and the stored
        // worker is unchanged.
        assertEquals("改派只能进行一次", toast());
        assertFalse(s.isFinishing());
        assertEquals(102, stored("orders", 205).get("workerId").getAsInt());
    }

    @Test
    public void cancelPendingOrder() {
        // The order_from extra selects the pending tab, whose page 2 holds one cancellable order.
        CompanyOrderActivity a = open(CompanyOrderActivity.class, new Intent().putExtra("order_from", "daichuli"));
        ListView lv = list(page(a, 2));
        assertEquals(1, rows(lv).getCount());
        row(lv, 0).findViewById(R.id.order_reject).performClick();
        assertEquals("取消提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm(null);
        assertEquals("取消订单成功", toast());
        assertEquals(0, rows(lv).getCount());
        assertEquals("cancelled", stored("orders", 205).get("state").getAsString());
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("order_id", 205));
        // A cancelled order's detail hides the bottom action bar.
        assertEquals(View.GONE, d.findViewById(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void comingSoonScreens() {
        HomeActivity home = open(HomeActivity.class, null);
        click(home, R.id.tab_order);
        click(home, R.id.incomeInfoTv);
        ComingSoonActivity c = follow(home, ComingSoonActivity.class);
        assertEquals("营收概况", text(c, R.id.titleTv));
        assertTrue(text(c, R.id.contentTv).endsWith("相关功能即将开放，敬请期待！"));
        click(home, R.id.tab_mine);
        click(home, R.id.billInfoLl);
        assertEquals("开票信息", text(follow(home, ComingSoonActivity.class), R.id.titleTv));
    }

    /** Taps each staff's marker on the map and confirms them in the popup, then submits and confirms the dispatch. */
    private void pickOnMap(OrderSelectStaffActivity s, String... names) {
        // For each name, polls for up to 15 s of wall time. Each pass idles the looper for 100 ms
        // and looks up that staff's marker screen point. The poll stops once two passes in a row
        // give the same point, and the point is then tapped.
        MapView mapView = s.findViewById(R.id.map);
        AMap map = mapView.getMap();
        for (String name : names) {
            Point p = null;
            for (long end = System.currentTimeMillis() + 15000; ; ) {
                // Fails with the staff name if no steady marker point is found within the time
                // limit.
                assertTrue("no marker for " + name, System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Point last = p;
                for (Marker m : map.getMapScreenMarkers()) {
                    // Markers without an attached object are skipped. Any other object is cast to
                    // StaffIntroModel and matched by name.
                    if (m.getObject() != null && ((StaffIntroModel) m.getObject()).getName().equals(name)) {
                        p = map.getProjection().toScreenLocation(m.getPosition());
                    }
                }
                if (p != null && p.equals(last)) {
                    break; // the camera has stopped moving
                }
            }
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point, 50 ms apart, make a tap on the marker.
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
            // Idles for one second so the marker's popup can appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The newest popup window must be the one for this marker, hence the name check.
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals(name, text(popup, R.id.name));
            click(popup, R.id.assignTv);
        }
        // Submitting opens a confirm screen for a result, whose result is handed back before the
        // final dialog.
        click(s, R.id.submitBtn);
        Intent sent = shadowOf(s).peekNextStartedActivityForResult().intent;
        OrderWorkerSelectStaffDialogActivity dialog = follow(s, OrderWorkerSelectStaffDialogActivity.class);
        click(dialog, R.id.okBtn);
        shadowOf(s).receiveResult(sent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertEquals("确认提交此次派单变更内容？", dialogMessage());
        confirm(null);
    }

    private void assertStarted(String action, String uri) {
        // Reads the next activity started on the application, so each call checks a different
        // start in order.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, i.getAction());
        assertEquals(uri, i.getDataString());
    }

    private static ListView list(Fragment f) {
        return f.getView().findViewById(R.id.lv);
    }

    /** The picker dialog's DatePicker (label null) or its button of the given label. */
    private static View find(View v, String label) {
        // With a null label, matches a DatePicker; otherwise matches a Button whose text equals
        // the label. The view tree is searched depth-first, the first match is returned, and null
        // means no view matched.
        if (label == null ? v instanceof DatePicker : v instanceof android.widget.Button && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
