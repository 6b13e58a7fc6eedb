package com.elvario.taoanservice.management.guards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.baoans.BaoanListActivity;
import com.elvario.taoanservice.management.base.AboutActivity;
import com.elvario.taoanservice.management.base.BaoanInfoActivity;
import com.elvario.taoanservice.management.base.SingleChooseDialogActivity;
import com.elvario.taoanservice.management.base.fragments.BaoanLinbaoFragment;
import com.elvario.taoanservice.management.base.fragments.BaoanOrderFragment;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.elvario.taoanservice.management.zoomable.ZoomActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hms.aaid.HmsInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** C5–C8: the guard dashboard with the push-token upload, the guard list, enabling a guard, a guard's profile. */
public class GuardsTest extends JobTest {
    @Before
    public void login() throws Exception {
        loginAs("tenant", "normal01", "123456");
    }

    static JsonObject row(JsonObject state, String table, int id) {
        for (JsonElement e : state.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** How many rows of the table have all the given key/value pairs. */
    static int count(JsonObject state, String table, String... kv) {
        int n = 0;
        for (JsonElement e : state.getAsJsonArray(table)) {
            boolean all = true;
            for (int i = 0; i < kv.length; i += 2) {
                JsonElement v = e.getAsJsonObject().get(kv[i]);
                all &= v != null && v.getAsString().equals(kv[i + 1]);
            }
            if (all) n++;
        }
        return n;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The data rows of the list R.id.lv under root (header and footer stubs left out). */
    static int rows(View root) {
        ListView lv = root.findViewById(R.id.lv);
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    static View row(View root, int position) {
        ListView lv = root.findViewById(R.id.lv);
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(position, null, lv);
    }

    static View fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName());
    }

    @Test
    public void dashboardShowsStatsReviewsOnlineGuardsAndUploadsPushToken() throws Exception {
        HomeActivity a = open(HomeActivity.class, null);
        JsonObject account = row(server.state(), "accounts", 2);
        for (int i = 0; i < 100 && !account.has("pushToken"); i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals(HmsInstanceId.getInstance(a).getToken("YOUR_HMS_APP_ID", "HCM"), account.get("pushToken").getAsString());
        View d = a.getWindow().getDecorView();
        JsonObject s = server.state();
        assertEquals("" + count(s, "workers", "companyId", "1"), text(d, R.id.employeeNumTv));
        int pending = count(s, "tickets", "companyId", "1", "stage", "company", "state", "submitted");
        assertEquals("(" + pending + ")", text(d, R.id.waitingCheckNumTv));
        assertEquals(Math.min(pending, 5), ((LinearLayout) a.findViewById(R.id.waitCheckIconsLl)).getChildCount());
        assertEquals("(" + count(s, "workers", "companyId", "1", "onlineState", "online") + ")", text(d, R.id.onLineNumTv));
        LinearLayout online = a.findViewById(R.id.onLineListLl);
        assertEquals("王强", text(online.getChildAt(0), R.id.nameTv));
        assertEquals("" + count(s, "messages", "companyId", "1", "state", "unread"),
                ((TextView) a.findViewById(R.id.messageIv).getTag()).getText().toString());
        click(a, R.id.employeeInfoTv);
        AboutActivity info = follow(a, AboutActivity.class);
        assertEquals("file:///android_asset/html/gongshi.html", shadowOf((WebView) info.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void browseSearchAndFilterGuards() {
        BaoanListActivity a = open(BaoanListActivity.class, new Intent().putExtra("FROM_ALL", true));
        View d = a.getWindow().getDecorView();
        int all = count(server.state(), "workers", "companyId", "1");
        assertEquals(all, rows(d));
        type(a, R.id.search_et, "王");
        ((TextView) a.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, rows(d));
        assertEquals("王强", text(row(d, 0), R.id.nameTv));
        click(a, R.id.clear_btn);
        assertEquals(all, rows(d));
        click(a, R.id.menuBtn1);
        byText(a.findViewById(R.id.menuLl), "禁用").performClick();
        click(a, R.id.confirmTv);
        assertEquals(count(server.state(), "workers", "companyId", "1", "enabled", "false"), rows(d));
    }

    static View byText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void disableAndEnableGuardFromSwipeMenu() {
        BaoanListActivity a = open(BaoanListActivity.class, new Intent().putExtra("FROM_ALL", true));
        View d = a.getWindow().getDecorView();
        click(row(d, 0), R.id.btnClose);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("禁用后将无法对该保安进行派单操作，确认禁用？", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("禁用成功", toast());
        assertFalse(row(server.state(), "workers", 101).get("enabled").getAsBoolean());
        click(row(d, 0), R.id.btnOpen);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("启用成功", toast());
        assertTrue(row(server.state(), "workers", 101).get("enabled").getAsBoolean());
    }

    @Test
    public void guardProfileOrdersAndActivityRecord() {
        BaoanListActivity list = open(BaoanListActivity.class, new Intent().putExtra("FROM_ALL", true));
        click(row(list.getWindow().getDecorView(), 0), R.id.lineLl);
        BaoanInfoActivity a = follow(list, BaoanInfoActivity.class);
        View d = a.getWindow().getDecorView();
        assertEquals("保安详情", text(d, R.id.titleTv));
        assertEquals("王强", text(d, R.id.nameTv));
        click(a, R.id.userIconView);
        follow(a, ZoomActivity.class);

        click(a, R.id.orderLi);
        View orders = fragment(a, BaoanOrderFragment.class);
        assertEquals(count(server.state(), "orders", "workerId", "101", "state", "dispatched", "type", "instant"), rows(orders));
        click(orders, R.id.statusRl);
        Intent choose = shadowOf(a).peekNextStartedActivity();
        SingleChooseDialogActivity c = follow(a, SingleChooseDialogActivity.class);
        ListView cl = c.findViewById(R.id.chooseLv);
        cl.performItemClick(null, 5, 5);
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        settle();
        assertEquals("全部", text(orders, R.id.statusTv));
        assertEquals(count(server.state(), "orders", "workerId", "101", "type", "instant"), rows(orders));

        click(a, R.id.linbaoLi);
        assertEquals(count(server.state(), "signups", "workerId", "101"), rows(fragment(a, BaoanLinbaoFragment.class)));
    }
}
