package com.elvario.taoanservice.management;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.MapsInitializer;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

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
    private static final AtomicInteger pending = new AtomicInteger();
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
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
        server = BackendServer.start(0);
        SharedPreferenceTool.saveHost(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
        RxJavaPlugins.reset();
    }

    /** Runs the main looper until no request is in flight and no task is queued. */
    protected void settle() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the activity started last, with the Intent it sent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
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

    /** Logs in through the server's own login call and saves the session as the login screens do. */
    protected void loginAs(String accountType, String mobile, String password) throws Exception {
        String path = accountType.equals("admin") ? "api/v1/admin/login" : "api/v1/companies/login";
        String body = "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}";
        Request req = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        String reply = new OkHttpClient().newCall(req).execute().body().string();
        String token = com.google.gson.JsonParser.parseString(reply).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
        SharedPreferenceTool.saveAccessToken(RuntimeEnvironment.getApplication(), token);
        SharedPreferenceTool.saveAccountType(RuntimeEnvironment.getApplication(), accountType);
    }
}
