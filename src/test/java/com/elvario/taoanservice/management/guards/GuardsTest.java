/*
 * Runs the tenant's guard screens against the test server. The expected figures are not hard-coded
 * but counted from server records with where() filters on the company, worker, state and type
 * fields. The dashboard test also waits for the push token to reach the stored account. Other
 * tests search and filter the guard list, flip a guard's enabled flag, and open a guard's profile
 * with its order and signup fragments.
 */
package com.elvario.taoanservice.management.guards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.baoans.BaoanListActivity;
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

import java.util.function.Predicate;

/** C5–C8: the guard dashboard with the push-token upload, the guard list, enabling a guard, a guard's profile. */
public class GuardsTest extends JobTest {
    @Before
    public void login() throws Exception {
        loginAs("tenant", "normal01", "123456");
    }

    /** Rows that have all the given key/value pairs. */
    private static Predicate<JsonObject> where(String... kv) {
        // Keys and values alternate in kv, and every pair must match the field's string form. For
        // example, where("enabled", "false") matches a JSON false because getAsString gives
        // "false". A missing field fails the row, and an odd count of arguments throws once the
        // unpaired key is present.
        return o -> {
            for (int i = 0; i < kv.length; i += 2) {
                JsonElement v = o.get(kv[i]);
                if (v == null || !v.getAsString().equals(kv[i + 1])) return false;
            }
            return true;
        };
    }

    /**
     * Returns the root view of the first attached fragment of the given class. If none is attached
     * it throws an AssertionError named after the class, so the test fails at that point.
     */
    static View fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName());
    }

    @Test
    public void dashboardShowsStatsReviewsOnlineGuardsAndUploadsPushToken() throws Exception {
        HomeActivity a = open(HomeActivity.class, null);
        JsonObject account = stored("accounts", 2);
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all, running settle each
        // round. The loop re-reads the same account object, so it can only end early if that
        // object is the record the upload changes.
        for (int i = 0; i < 100 && !account.has("pushToken"); i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals(HmsInstanceId.getInstance(a).getToken("YOUR_HMS_APP_ID", "HCM"), account.get("pushToken").getAsString());
        assertEquals("" + count("workers", where("companyId", "1")), text(a, R.id.employeeNumTv));
        long pending = count("tickets", where("companyId", "1", "stage", "company", "state", "submitted"));
        assertEquals("(" + pending + ")", text(a, R.id.waitingCheckNumTv));
        // The icon row is capped at five, so with seven pending tickets five icons are expected.
        assertEquals(Math.min(pending, 5), ((LinearLayout) a.findViewById(R.id.waitCheckIconsLl)).getChildCount());
        assertEquals("(" + count("workers", where("companyId", "1", "onlineState", "online")) + ")", text(a, R.id.onLineNumTv));
        LinearLayout online = a.findViewById(R.id.onLineListLl);
        assertEquals("王强", text(online.getChildAt(0), R.id.nameTv));
        // The unread badge is the TextView stored as the tag of messageIv, not a view found by id.
        assertEquals("" + count("messages", where("companyId", "1", "state", "unread")),
                ((TextView) a.findViewById(R.id.messageIv).getTag()).getText().toString());
    }

    @Test
    public void browseSearchAndFilterGuards() {
        // FROM_ALL makes the list show every guard of company 1, which is the count it is compared
        // with.
        BaoanListActivity a = open(BaoanListActivity.class, new Intent().putExtra("FROM_ALL", true));
        long all = count("workers", where("companyId", "1"));
        assertEquals(all, rows(a).getCount());
        type(a, R.id.search_et, "王");
        ((TextView) a.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, rows(a).getCount());
        assertEquals("王强", text(row(a, 0), R.id.nameTv));
        click(a, R.id.clear_btn);
        assertEquals(all, rows(a).getCount());
        click(a, R.id.menuBtn1);
        byText(a.findViewById(R.id.menuLl), "禁用").performClick();
        click(a, R.id.confirmTv);
        // Choosing the disabled status in the menu and confirming leaves only the company's guards
        // whose enabled field is false.
        assertEquals(count("workers", where("companyId", "1", "enabled", "false")), rows(a).getCount());
    }

    @Test
    public void disableAndEnableGuardFromSwipeMenu() {
        BaoanListActivity a = open(BaoanListActivity.class, new Intent().putExtra("FROM_ALL", true));
        // Row 0 is expected to be guard 101 both before and after the disable, so the row's
        // position does not change with its state.
        click(row(a, 0), R.id.btnClose);
        assertEquals("禁用后将无法对该保安进行派单操作，确认禁用？", dialogMessage());
        confirm(null);
        assertEquals("禁用成功", toast());
        assertFalse(stored("workers", 101).get("enabled").getAsBoolean());
        click(row(a, 0), R.id.btnOpen);
        confirm(null);
        assertEquals("启用成功", toast());
        assertTrue(stored("workers", 101).get("enabled").getAsBoolean());
    }

    @Test
    public void guardProfileOrdersAndActivityRecord() {
        BaoanListActivity list = open(BaoanListActivity.class, new Intent().putExtra("FROM_ALL", true));
        click(row(list, 0), R.id.lineLl);
        BaoanInfoActivity a = follow(list, BaoanInfoActivity.class);
        assertEquals("保安详情", text(a, R.id.titleTv));
        assertEquals("王强", text(a, R.id.nameTv));
        click(a, R.id.userIconView);
        follow(a, ZoomActivity.class);

        click(a, R.id.orderLi);
        View orders = fragment(a, BaoanOrderFragment.class);
        // The orders fragment starts filtered to dispatched instant orders of guard 101.
        assertEquals(count("orders", where("workerId", "101", "state", "dispatched", "type", "instant")), rows(orders).getCount());
        click(orders, R.id.statusRl);
        Intent choose = shadowOf(a).peekNextStartedActivity();
        SingleChooseDialogActivity c = follow(a, SingleChooseDialogActivity.class);
        ListView cl = c.findViewById(R.id.chooseLv);
        // The chooser's item at position 5 is expected to lift the state filter. The count after
        // it drops the state condition but keeps the worker and type.
        cl.performItemClick(null, 5, 5);
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        settle();
        assertEquals("全部", text(orders, R.id.statusTv));
        assertEquals(count("orders", where("workerId", "101", "type", "instant")), rows(orders).getCount());

        click(a, R.id.linbaoLi);
        assertEquals(count("signups", where("workerId", "101")), rows(fragment(a, BaoanLinbaoFragment.class)).getCount());
    }
}
