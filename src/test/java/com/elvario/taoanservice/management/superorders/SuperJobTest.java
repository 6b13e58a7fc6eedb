package com.elvario.taoanservice.management.superorders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.supermanager.home.SuperHomeActivity;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers for the super admin's order-centre jobs: the tab, list rows, pager pages and dialogs. */
abstract class SuperJobTest extends JobTest {

    /** Logs in as the super admin and opens the home screen on its 工单中心 tab. */
    SuperHomeActivity orderTab() throws Exception {
        loginAs("admin", "admin", "admin123");
        SuperHomeActivity home = open(SuperHomeActivity.class, null);
        click(home, R.id.tab_order);
        return home;
    }

    static Fragment page(Activity a, int i) {
        PagerAdapter p = ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter();
        return p instanceof FragmentPagerAdapter f ? f.getItem(i) : ((FragmentStatePagerAdapter) p).getItem(i);
    }

    static ListView lv(Fragment f) {
        return f.getView().findViewById(R.id.lv);
    }

    static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The view the list's adapter makes for data row i. */
    static View row(ListView lv, int i) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
    }

    /** The index of the first row whose view shows this text in the given view. */
    static int find(ListView lv, int id, String text) {
        for (int i = 0; i < rows(lv); i++) {
            if (text(row(lv, i), id).equals(text)) return i;
        }
        throw new AssertionError(text + " not listed");
    }

    void tapRow(ListView lv, int i) {
        lv.performItemClick(null, i + lv.getHeaderViewsCount(), 0);
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses the positive button of the latest dialog and waits for the replies. */
    void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    JsonObject stored(String collection, int id) {
        for (var e : server.state().getAsJsonArray(collection)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    static CharSequence message(AlertDialog d) {
        return shadowOf(d).getMessage();
    }
}
