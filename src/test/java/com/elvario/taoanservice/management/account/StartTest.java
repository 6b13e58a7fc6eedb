/*
 * Checks where GuidActivity sends the user. With no session it waits two seconds of main-looper
 * time and then opens the company login; with a saved session it routes by account type and by the
 * company's audit state. The tests also cover the screens shown for pending, rejected and
 * submitted audits, and a saved token the server no longer accepts. Sessions are written with
 * loginAs before the launch screen starts, so routing reads them at startup.
 */
package com.elvario.taoanservice.management.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.GuidActivity;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.elvario.taoanservice.management.companymanager.login.CompanyManagerActivity;
import com.elvario.taoanservice.management.companymanager.register.FailPassActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterSuccessActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterTwoActivity;
import com.elvario.taoanservice.management.supermanager.home.SuperHomeActivity;
import com.elvario.taoanservice.management.supermanager.login.SuperManagerActivity;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** G1 opening the app with or without a saved session, C4 the review-status screens, a stale token. */
public class StartTest extends JobTest {
    /** Opens the app with the saved session of this account and returns the screen it routes to. */
    private <T extends Activity> T launch(String type, String mobile, String pwd, Class<T> next) throws Exception {
        loginAs(type, mobile, pwd);
        GuidActivity a = open(GuidActivity.class, null);
        // The main looper is paused under Robolectric, so advancing it two seconds runs the
        // delayed routing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return follow(a, next);
    }

    @Test
    public void withoutSessionLoginOpensAfterTwoSeconds() {
        GuidActivity a = open(GuidActivity.class, null);
        // Nothing may start before the two-second delay has passed.
        assertNull(shadowOf(a).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        follow(a, CompanyManagerActivity.class);
    }

    @Test
    public void savedSessionRoutesByAccountAndState() throws Exception {
        launch("admin", "admin", "admin123", SuperHomeActivity.class);
        launch("tenant", "normal01", "123456", HomeActivity.class);
        // A still-pending applicant with a valid session is sent back to the login screen instead
        // of home.
        launch("tenant", "apply01", "123456", CompanyManagerActivity.class);
    }

    @Test
    public void reviewScreens() throws Exception {
        CompanyManagerActivity login = open(CompanyManagerActivity.class, null);
        type(login, R.id.phoneEt, "apply01");
        type(login, R.id.pwdEt, "123456");
        click(login, R.id.loginView);
        // Logging in as a pending applicant opens the waiting screen; its button leads back to
        // login with the token cleared.
        RegisterSuccessActivity wait = follow(login, RegisterSuccessActivity.class);
        click(wait, R.id.commitView);
        follow(wait, CompanyManagerActivity.class);
        assertNull(SharedPreferenceTool.getAccessToken(RuntimeEnvironment.getApplication()));

        // A rejected applicant sees the server's rejection comment and a button that restarts the
        // application.
        FailPassActivity f = launch("tenant", "reject01", "123456", FailPassActivity.class);
        assertEquals("营业执照不清晰，请重新上传", text(f, R.id.reasonTv));
        assertEquals("重新申请备案", text(f, R.id.fixTv));
        click(f, R.id.fixView);
        follow(f, RegisterTwoActivity.class);

        // Changes the first stored company, the one the next launch as normal01 reads, to a
        // submitted audit with a comment, so the same account now lands on the status screen with
        // a button to the home screen.
        server.state().getAsJsonArray("companies").get(0).getAsJsonObject().add("auditResult",
                JsonParser.parseString("{\"state\":\"submitted\",\"lastAuditComment\":\"变更审核中\"}"));
        f = launch("tenant", "normal01", "123456", FailPassActivity.class);
        assertEquals("变更审核中", text(f, R.id.reasonTv));
        assertEquals("进入首页", text(f, R.id.fixTv));
        click(f, R.id.fixView);
        follow(f, HomeActivity.class);
    }

    @Test
    public void staleTokenShowsExpiryThenLogin() throws Exception {
        // A token the server does not know, saved with the admin type, so routing alone still
        // opens the super home screen.
        SharedPreferenceTool.saveAccessToken(RuntimeEnvironment.getApplication(), "stale");
        SharedPreferenceTool.saveAccountType(RuntimeEnvironment.getApplication(), "admin");
        SuperHomeActivity home = follow(open(GuidActivity.class, null), SuperHomeActivity.class);
        // The home screen's request is refused, which shows the expiry dialog; confirming it leads
        // to the super login.
        assertEquals("您的秘钥已过期，请重新登录！", dialogMessage());
        confirm(null);
        follow(home, SuperManagerActivity.class);
    }
}
