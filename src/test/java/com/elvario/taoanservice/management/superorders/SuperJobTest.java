package com.elvario.taoanservice.management.superorders;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.supermanager.home.SuperHomeActivity;

/** Helpers for the super admin's order-centre jobs: the tab and list rows. */
abstract class SuperJobTest extends JobTest {

    /** Logs in as the super admin and opens the home screen on its 工单中心 tab. */
    SuperHomeActivity orderTab() throws Exception {
        loginAs("admin", "admin", "admin123");
        SuperHomeActivity home = open(SuperHomeActivity.class, null);
        click(home, R.id.tab_order);
        return home;
    }

    /**
     * Every tabbed list here sits under R.id.lv. The fragment's view must already be created,
     * because getView() returns null before that.
     */
    static ListView lv(Fragment f) {
        return f.getView().findViewById(R.id.lv);
    }

    /** The index of the first row whose view shows this text in the given view. */
    static int find(ListView lv, int id, String text) {
        // Scans the adapter in order and fails the test instead of returning -1 when no row
        // matches.
        for (int i = 0; i < rows(lv).getCount(); i++) {
            if (text(row(lv, i), id).equals(text)) return i;
        }
        throw new AssertionError(text + " not listed");
    }

    void tapRow(ListView lv, int i) {
        // performItemClick counts header views as positions, so the data index is shifted past
        // them. settle then runs the work the click queued.
        lv.performItemClick(null, i + lv.getHeaderViewsCount(), 0);
        settle();
    }
}
