package com.elvario.taoanservice.management;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps2d.MapsInitializer;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.BackendServer;

/**
 * The shared test helper: starts the backend stand-in, points the app's host setting at it, and waits for
 * the app's requests (run on RxJava's io threads) to be answered and their callbacks to run on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * Shared by all test instances. It counts RxJava tasks from the moment they are scheduled
     * until they finish.
     */
    private static final AtomicInteger pending = new AtomicInteger();
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Every Runnable handed to an RxJava scheduler is wrapped. The count rises when the task
        // is scheduled, before it runs, so settle() cannot see 0 between scheduling and start. It
        // falls in finally, so a task that throws still counts as done.
        RxJavaPlugins.setScheduleHandler(run -> {
            pending.incrementAndGet();
            return () -> {
                try {
                    run.run();
                } finally {
                    pending.decrementAndGet();
                }
            };
        });
        // SharedPreferenceTool keeps the first Context's preferences; each test has a new application.
        Field prefs = SharedPreferenceTool.class.getDeclaredField("preferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        MapsInitializer.setNetworkEnable(false); // the served map stays off the network (no tiles, no key check)
        // Port 0 takes any free port. url() is put directly in front of paths such as
        // "pages/privacy.html".
        server = BackendServer.start(0);
        // The host is saved before any activity opens, so the app's first request already goes to
        // this server.
        SharedPreferenceTool.saveHost(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
        // Removes the schedule handler so the next test starts with its own fresh one.
        RxJavaPlugins.reset();
    }

    /** Runs the main looper until no request is in flight and no task is queued. */
    protected void settle() {
        // Wall-clock limit of 15 seconds. Past it, the test fails with "requests still running".
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // A reply's callback can schedule more requests, so the loop returns only when nothing
            // is in flight and the looper is idle in the same pass. The 5 ms sleep gives the io
            // threads time to run.
            if (pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    /** Starts an activity as the app would, with the given Intent (or none), and waits for its first replies. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the activity started last, with the Intent it sent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the Intent it returns, so each started screen can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Only explicit Intents can be followed here, since the check reads the Intent's
        // component.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
        }
        return open(expected, next);
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    protected void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The first view under v that shows exactly this text. */
    protected static View byText(View v, String text) {
        // Searches depth-first, visiting children in order, and returns the first exact match.
        if (v instanceof TextView t && text.equals(t.getText().toString())) return v;
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = byText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The data rows (header and footer rows left out) of the list R.id.lv under root, or root itself. */
    protected static ListAdapter rows(View root) {
        ListAdapter l = ((ListView) root.findViewById(R.id.lv)).getAdapter();
        // A ListView with header or footer rows wraps its adapter. Unwrapping makes index 0 the
        // first data row.
        return l instanceof HeaderViewListAdapter h ? h.getWrappedAdapter() : l;
    }

    protected static ListAdapter rows(Activity a) {
        return rows(a.getWindow().getDecorView());
    }

    /** The view of data row i of that list. */
    protected static View row(View root, int i) {
        // Passing no convertView builds a fresh row view each time.
        return rows(root).getView(i, null, root.findViewById(R.id.lv));
    }

    protected static View row(Activity a, int i) {
        return row(a.getWindow().getDecorView(), i);
    }

    /** The fragment of page i of the activity's R.id.viewPager. */
    protected static Fragment page(Activity a, int i) {
        PagerAdapter p = ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter();
        return p instanceof FragmentPagerAdapter f ? f.getItem(i) : ((FragmentStatePagerAdapter) p).getItem(i);
    }

    protected static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Confirms the latest dialog, typing the reason first when one is given, and waits for the replies. */
    protected void confirm(String reason) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A reason can only be typed when the dialog's custom view is itself the EditText.
        if (reason != null) ((EditText) shadowOf(d).getView()).setText(reason);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The server's row of this id in the collection, or null. */
    protected JsonObject stored(String collection, long id) {
        // The server's state is read fresh on each call, so this sees changes made by earlier
        // requests.
        for (var e : server.state().getAsJsonArray(collection)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** How many of the server's rows in the collection match. */
    protected long count(String collection, Predicate<JsonObject> p) {
        return server.state().getAsJsonArray(collection).asList().stream().map(e -> e.getAsJsonObject()).filter(p).count();
    }

    /** Logs in through the server's own login call and saves the session as the login screens do. */
    protected void loginAs(String accountType, String mobile, String password) throws Exception {
        // Any account type other than "admin" logs in as a company.
        String path = accountType.equals("admin") ? "api/v1/admin/login" : "api/v1/companies/login";
        // mobile and password are inserted without escaping, so they must not contain quotes or
        // backslashes.
        String body = "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}";
        Request req = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        // A blocking call on the test thread that bypasses RxJava, so it never changes the pending
        // count.
        String reply = new OkHttpClient().newCall(req).execute().body().string();
        String token = com.google.gson.JsonParser.parseString(reply).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        SharedPreferenceTool.saveAccessToken(RuntimeEnvironment.getApplication(), token);
        SharedPreferenceTool.saveAccountType(RuntimeEnvironment.getApplication(), accountType);
    }
}
