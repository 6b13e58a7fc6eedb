/*
 * Drives the super admin's order-centre screens end to end through the helpers inherited from
 * JobTest and SuperJobTest: each test logs in, opens or follows activities, clicks views, and then
 * checks what the screens show and what the stored records hold. The expected order numbers,
 * counts and company names are those of the seeded store, so changing the seed means changing
 * these values. Tests that dispatch or cancel write to stored orders, and they read the record
 * back by id to prove the write happened, not just the toast.
 */
package com.elvario.taoanservice.management.superorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.companymanager.order.CompanyOrderActivity;
import com.elvario.taoanservice.management.supermanager.home.SuperHomeActivity;
import com.elvario.taoanservice.management.supermanager.order.SuperOrderClassifyListActivity;
import com.elvario.taoanservice.management.supermanager.order.SuperOrderDispatchStaffActivity;
import com.elvario.taoanservice.management.supermanager.order.SuperOrderSearchListActivity;
import com.elvario.taoanservice.management.supermanager.order.superCompanyOrder.SuperCompanyOrderActivity;
import com.elvario.taoanservice.management.supermanager.order.superCompanyOrder.SuperCompanyOrderDetailActivity;
import com.elvario.taoanservice.management.supermanager.order.superCompanyOrder.SuperOrderSelectCompanyActivity;
import com.elvario.taoanservice.management.supermanager.order.superPersonalOrder.SuperOrderSelectPersonActivity;
import com.elvario.taoanservice.management.supermanager.order.superPersonalOrder.SuperOrderWorkerListStaffDialogActivity;
import com.elvario.taoanservice.management.supermanager.order.superPersonalOrder.SuperPersonalOrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Super admin order jobs S15–S19: browse, details, dispatch to companies, cancel. */
public class SuperOrdersTest extends SuperJobTest {

    /**
     * Entry point shared by the company-order tests. It logs in through orderTab, taps the
     * company-order entry and returns the activity that tap started. The tests read page 0 of that
     * screen as the dispatched list and page 1 as the pending list.
     */
    private SuperCompanyOrderActivity companyOrders() throws Exception {
        SuperHomeActivity home = orderTab();
        click(home, R.id.companyOrder);
        return follow(home, SuperCompanyOrderActivity.class);
    }

    /**
     * Unlike lv, which searches a fragment's view, this searches the activity's own view tree. It
     * is used for screens that show a single list: classify, search, select-company and
     * dispatch-staff.
     */
    private ListView fragmentList(Activity a) {
        return a.findViewById(R.id.lv);
    }

    @Test
    public void browseOrders() throws Exception {
        SuperHomeActivity home = orderTab();
        // Seed totals on the order tab: 14 orders in all and one fresh personal order, shown in
        // brackets.
        assertEquals("14", text(home, R.id.orderNumTv));
        assertEquals("(1)", text(home, R.id.personFreshNumTv));
        click(home, R.id.personPendingLl);
        // The pending personal entry opens a classify list whose first row is D214.
        assertEquals("D214", text(row(fragmentList(follow(home, SuperOrderClassifyListActivity.class)), 0), R.id.orderNo));
        click(home, R.id.companyOrder);
        SuperCompanyOrderActivity a = follow(home, SuperCompanyOrderActivity.class);
        // Page 0 holds the one dispatched company order, D202, and page 1 holds two pending ones.
        ListView dispatched = lv(page(a, 0));
        assertEquals(1, rows(dispatched).getCount());
        assertEquals("D202", text(row(dispatched, 0), R.id.orderNo));
        assertEquals(2, rows(lv(page(a, 1))).getCount());
        // the drawer's type filter: D202 is a booking, so 即时单 leaves nothing
        click(a, R.id.jishiBtn);
        // filtrateTv applies the type chosen in the drawer. The ListView checked afterwards is the
        // object fetched before the filter, so the filter must refill that same list in place.
        click(a, R.id.filtrateTv);
        assertEquals(0, rows(dispatched).getCount());

        ((LinearLayout) a.findViewById(R.id.orderTypeLinear)).getChildAt(0).performClick();
        SuperOrderClassifyListActivity accepted = follow(a, SuperOrderClassifyListActivity.class);
        assertEquals("已抢单", text(accepted, R.id.titleTv));
        assertEquals("D203", text(row(fragmentList(accepted), 0), R.id.orderNo));

        click(a, R.id.searchImg);
        SuperOrderSearchListActivity search = follow(a, SuperOrderSearchListActivity.class);
        // The search for "护送" returns D203 alone. The term is not an order number, so the search
        // is matching other text of the order.
        type(search, R.id.searchEt, "护送");
        click(search, R.id.searchImg);
        ListView found = fragmentList(search);
        assertEquals(1, rows(found).getCount());
        assertEquals("D203", text(row(found, 0), R.id.orderNo));
    }

    @Test
    public void orderDetailsAndCompanies() throws Exception {
        SuperCompanyOrderActivity a = companyOrders();
        // tapRow adds the header count, so index 0 is the first data row, D202.
        tapRow(lv(page(a, 0)), 0);
        SuperCompanyOrderDetailActivity d = follow(a, SuperCompanyOrderDetailActivity.class);
        assertEquals("D202", text(d, R.id.orderNo));
        // The "(1)" count on the detail matches the single company listed on the dispatch-staff
        // screen it opens.
        assertEquals("(1)", text(d, R.id.dispachContent));
        click(d, R.id.dispatchStaffLinear);
        ListView companies = fragmentList(follow(d, SuperOrderDispatchStaffActivity.class));
        assertEquals(1, rows(companies).getCount());
        assertEquals("安盾保安服务有限公司", text(row(companies, 0), R.id.nameTv));

        // The home screen is reopened without a new login, so it relies on the admin session that
        // companyOrders created.
        SuperHomeActivity home = open(SuperHomeActivity.class, null);
        click(home, R.id.tab_order);
        click(home, R.id.personFreshLl);
        SuperOrderClassifyListActivity fresh = follow(home, SuperOrderClassifyListActivity.class);
        tapRow(fragmentList(fresh), 0);
        SuperPersonalOrderDetailActivity p = follow(fresh, SuperPersonalOrderDetailActivity.class);
        assertEquals("D211", text(p, R.id.orderNo));
        assertEquals("取消订单", text(p, R.id.leftBtn));
        assertEquals("派单", text(p, R.id.rightBtn));
        // Order 201 is opened directly by its "id" extra, skipping the lists, to check that a
        // company order's detail offers the same cancel and dispatch buttons as the personal order
        // D211.
        SuperCompanyOrderDetailActivity c = open(SuperCompanyOrderDetailActivity.class, new Intent().putExtra("id", 201));
        assertEquals("取消订单", text(c, R.id.leftBtn));
        assertEquals("派单", text(c, R.id.rightBtn));
    }

    @Test
    public void reassignToCompanies() throws Exception {
        // Company 6 is switched to enabled before any screen loads, so it can appear among the
        // open companies the select screen lists.
        stored("companies", 6).addProperty("enabled", true);
        SuperCompanyOrderActivity a = companyOrders();
        ListView pending = lv(page(a, 1));
        // find locates D213 by number, so the row order does not matter. The index i is kept
        // because the select screen must echo it back as "position".
        int i = find(pending, R.id.orderNo, "D213");
        row(pending, i).findViewById(R.id.order_reciving).performClick();
        SuperOrderSelectCompanyActivity s = follow(a, SuperOrderSelectCompanyActivity.class);
        ListView companies = fragmentList(s);
        assertEquals(2, rows(companies).getCount());
        // the filter: of the two open companies only 东方安防 serves the order's area (zone 3)
        click(s, R.id.selectLayout);
        // The filter drop-down is a PopupWindow reached through Robolectric's latest-popup lookup.
        // The same pop reference is used again after the second selectLayout click.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView()).performItemClick(null, 1, 1);
        // settle lets the filtered reload finish before the rows are counted. Item 1, "区域内",
        // leaves only 东方安防.
        settle();
        assertEquals("区域内", text(s, R.id.selectName));
        assertEquals(1, rows(companies).getCount());
        assertEquals("东方安防有限公司", text(row(companies, 0), R.id.nameTv));
        click(s, R.id.selectLayout);
        ((ListView) pop.getContentView()).performItemClick(null, 0, 0);
        // Item 0 lifts the area filter, and both companies return.
        settle();
        assertEquals(2, rows(companies).getCount());

        // The boxes are ticked in reverse row order. The button label counts the ticks, so two
        // ticks give "确认派单(2)".
        row(companies, 1).findViewById(R.id.selectCb).performClick();
        row(companies, 0).findViewById(R.id.selectCb).performClick();
        assertEquals("确认派单(2)", text(s, R.id.sendOrderBtn));
        click(s, R.id.sendOrderBtn);
        assertEquals("派单成功!", toast());
        assertTrue(s.isFinishing());
        // Order 213 still records companyId 6 after going to two companies;
        // dispatchWithNoCompanySendsNothing finds the same value without any dispatch. The extra
        // receiver is therefore counted on the dispatch-staff screen and not in this field.
        assertEquals(6, stored("orders", 213).get("companyId").getAsInt());
        Intent back = shadowOf(s).getResultIntent();
        assertEquals(i, back.getIntExtra("position", -1));
        // Feeding the result intent, which holds position i, back with RESULT_OK removes that row
        // from the pending list, which drops from 2 rows to 1.
        shadowOf(a).receiveResult(s.getIntent(), Activity.RESULT_OK, back);
        assertEquals(1, rows(pending).getCount());
        // The dispatch-staff screen, opened by "order_id", lists both receiving companies.
        ListView receivers = fragmentList(open(SuperOrderDispatchStaffActivity.class, new Intent().putExtra("order_id", 213)));
        assertEquals(2, rows(receivers).getCount());
        // the second company finds the order among its own 未分派 orders
        loginAs("tenant", "normal01", "123456");
        // The tenant's page 0 of CompanyOrderActivity holds two orders. find throws AssertionError
        // if D213 is not among them, so its return value needs no check.
        ListView fresh = lv(page(open(CompanyOrderActivity.class, new Intent()), 0));
        assertEquals(2, rows(fresh).getCount());
        find(fresh, R.id.orderNo, "D213");
    }

    @Test
    public void dispatchWithNoCompanySendsNothing() throws Exception {
        loginAs("admin", "admin", "admin123");
        // The select screen is opened directly with the extras it reads, so no row click is
        // needed.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SuperOrderSelectCompanyActivity.class)
                .putExtra("zoneId", "3").putExtra("status", "pending").putExtra("superOrderId", 213);
        SuperOrderSelectCompanyActivity s = open(SuperOrderSelectCompanyActivity.class, i);
        // Sending with no company ticked shows no toast, keeps the screen open and leaves order
        // 213's companyId at 6.
        click(s, R.id.sendOrderBtn);
        assertNull(toast());
        assertFalse(s.isFinishing());
        assertEquals(6, stored("orders", 213).get("companyId").getAsInt());
    }

    /** Opens the worker map as the personal order's detail screen does, and waits for its worker markers. */
    private SuperOrderSelectPersonActivity workerMap() throws Exception {
        loginAs("admin", "admin", "admin123");
        // Order 211 is opened with its address and coordinates. All five worker markers must
        // appear before the test goes on.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SuperOrderSelectPersonActivity.class)
                .putExtra("order_id", 211).putExtra("address", "静安区南京西路1000号").putExtra("lat", 31.229).putExtra("lng", 121.455);
        return waitMarkers(open(SuperOrderSelectPersonActivity.class, i), 5);
    }

    /** The markers come once Glide has loaded each worker's photo; then the camera moves to them. */
    private SuperOrderSelectPersonActivity waitMarkers(SuperOrderSelectPersonActivity s, int n) throws Exception {
        // The loop polls up to 200 times at 50 ms of real time, about 10 seconds, because the
        // photos load off the main thread. settle then runs the main looper so the marker-adding
        // callbacks can run. The loop stops as soon as the count reaches n.
        for (int k = 0; k < 200 && markers(s).size() != n; k++) {
            Thread.sleep(50);
            settle();
        }
        // The assertion after the loop turns a timeout into a count mismatch.
        assertEquals(n, markers(s).size());
        // The main looper idles for two seconds of scheduled time so the camera move finishes
        // before marker screen positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return s;
    }

    private List<Marker> markers(SuperOrderSelectPersonActivity s) {
        // The count comes from the map's getMapScreenMarkers, so it reflects the markers the map
        // holds, not the workers in the store.
        return ((MapView) s.findViewById(R.id.map)).getMap().getMapScreenMarkers();
    }

    @Test
    public void dispatchToWorkerOnMap() throws Exception {
        SuperOrderSelectPersonActivity s = workerMap();
        Marker m = markers(s).get(0);
        // The first marker's map position is turned into screen pixels, so the touch lands on it.
        Point p = ((MapView) s.findViewById(R.id.map)).getMap().getProjection().toScreenLocation(m.getPosition());
        long t = SystemClock.uptimeMillis();
        // A down event and an up event at the same point, sharing the down time t and 50 ms apart,
        // form a single tap.
        s.findViewById(R.id.map).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        s.findViewById(R.id.map).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the map waits out a double tap
        // markers overlap, so the tap may pick a neighbour: the card shows the one picked
        String name = text(s, R.id.name);
        assertEquals(View.VISIBLE, s.findViewById(R.id.personIntro).getVisibility());
        click(s, R.id.dispatchBtn);
        assertEquals("确认将订单指派给该员工？", dialogMessage());
        confirm(null);
        assertEquals("派单成功!", toast());
        // The stored worker is looked up through order 211's workerId and its fullName is compared
        // with the name on the card. This holds whichever overlapping marker the tap picked.
        assertEquals(name, stored("workers", stored("orders", 211).get("workerId").getAsInt()).get("fullName").getAsString());
        assertTrue(s.isFinishing());
    }

    @Test
    public void dispatchToWorkerFromList() throws Exception {
        SuperOrderSelectPersonActivity s = workerMap();
        click(s, R.id.selectLayout);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals("志愿者", text(s, R.id.selectName));
        waitMarkers(s, 2);
        click(s, R.id.dispatchListBtn);
        SuperOrderWorkerListStaffDialogActivity w = follow(s, SuperOrderWorkerListStaffDialogActivity.class);
        ListView workers = w.findViewById(R.id.workerLv);
        // Rows carry the worker type in brackets after the name. Checking row 0 and pressing OK
        // dispatches to worker 103.
        assertEquals(2, workers.getCount());
        assertEquals("赵丽（志愿者）", workers.getItemAtPosition(0));
        workers.setItemChecked(0, true);
        click(w, R.id.okBtn);
        assertEquals("派单成功!", toast());
        assertEquals(103, stored("orders", 211).get("workerId").getAsInt());
        // A RESULT_OK reply with no data is enough to finish the map screen.
        shadowOf(s).receiveResult(w.getIntent(), Activity.RESULT_OK, null);
        assertTrue(s.isFinishing());
    }

    @Test
    public void cancelOrder() throws Exception {
        SuperCompanyOrderActivity a = companyOrders();
        // Row 0 of page 0 is D202, as browseOrders shows.
        tapRow(lv(page(a, 0)), 0);
        SuperCompanyOrderDetailActivity d = follow(a, SuperCompanyOrderDetailActivity.class);
        click(d, R.id.leftBtn);
        assertEquals("取消订单操作后，员工将无法接单\n确认取消该订单？", dialogMessage());
        confirm(null);
        assertEquals("取消订单成功", toast());
        // Cancelling writes state "cancelled" to order 202 and sets RESULT_OK so that the caller
        // can refresh.
        assertEquals("cancelled", stored("orders", 202).get("state").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
    }
}
