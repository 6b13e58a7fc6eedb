/*
 * Drives the login screens against the test backend by clicking through the activities. Each
 * started screen is opened with follow, and results are read from toasts, saved preferences and
 * the backend's recorded SMS codes. The privacy dialog is its own activity, so its result is
 * handed back to the login screen by hand. It covers the dialog, switching between the two roles'
 * login screens, password and SMS login for companies, super login, password reset, and the web
 * pages opened from the account and home screens.
 */
package com.elvario.taoanservice.management.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.AboutActivity;
import com.elvario.taoanservice.management.base.ForgetActivity;
import com.elvario.taoanservice.management.base.PrivacyDialogActivity;
import com.elvario.taoanservice.management.companymanager.company.CompanyAccountActivity;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.elvario.taoanservice.management.companymanager.login.CompanyManagerActivity;
import com.elvario.taoanservice.management.companymanager.login.LoginByPincodeActivity;
import com.elvario.taoanservice.management.supermanager.home.SuperHomeActivity;
import com.elvario.taoanservice.management.supermanager.login.SuperManagerActivity;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * G2 the privacy dialog, G3 the role switch, C1 and C2 company login, S1 super login, G4 password reset,
 * G5 the web documents.
 */
public class LoginTest extends JobTest {
    /**
     * The test application, used to read back what the screens saved in preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private void login(Activity a, String account, String pwd) {
        type(a, R.id.phoneEt, account);
        type(a, R.id.pwdEt, pwd);
        click(a, R.id.loginView);
    }

    /** Ticks or not, presses 同意 or 不同意 in the privacy dialog, and hands its result to the login screen. */
    private void answer(Activity login, boolean tick, int button) {
        // Before ticking, pressing agree is expected to leave only the reminder toast.
        PrivacyDialogActivity p = follow(login, PrivacyDialogActivity.class);
        click(p, R.id.agree);
        assertEquals("请先勾选'同意《用户协议》和《隐私政策》'", toast());
        ((CheckBox) p.findViewById(R.id.agree_check_box)).setChecked(tick);
        click(p, button);
        // The two activities were built separately, so the dialog's result intent is delivered to
        // the login screen here as RESULT_OK.
        shadowOf(login).receiveResult(p.getIntent(), Activity.RESULT_OK, shadowOf(p).getResultIntent());
    }

    @Test
    public void privacyAgreementIsAskedUntilAgreed() {
        SuperManagerActivity s = open(SuperManagerActivity.class, null);
        // Disagreeing must close the login screen.
        answer(s, false, R.id.disagree);
        assertTrue(s.isFinishing());
        answer(open(CompanyManagerActivity.class, null), true, R.id.agree);
        // Agreeing saves the privacy page's url on the test backend.
        assertEquals(server.url() + "pages/privacy.html", SharedPreferenceTool.getAgreement(app));
        // Once agreed, a new login screen no longer starts the dialog.
        assertNull(shadowOf(open(SuperManagerActivity.class, null)).peekNextStartedActivity());
    }

    @Test
    public void webDocuments() throws Exception {
        answer(open(CompanyManagerActivity.class, null), true, R.id.agree);
        loginAs("tenant", "normal01", "123456");
        CompanyAccountActivity c = open(CompanyAccountActivity.class, null);
        click(c, R.id.yisiLl);
        WebView web = follow(c, AboutActivity.class).findViewById(R.id.web_view);
        // The account screen's privacy item loads the same page the agreement saved.
        assertEquals(server.url() + "pages/privacy.html", shadowOf(web).getLastLoadedUrl());

        HomeActivity h = open(HomeActivity.class, null);
        click(h, R.id.employeeInfoTv);
        AboutActivity about = follow(h, AboutActivity.class);
        web = about.findViewById(R.id.web_view);
        // The home screen's item loads a page bundled in the app's assets, not one from the
        // server.
        assertEquals("file:///android_asset/html/gongshi.html", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView does not load pages, so the page-start callback is called directly;
        // the screen should then give the page the saved token and host.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(SharedPreferenceTool.getAccessToken(app), about.getTokenMethod());
        assertEquals(server.url(), about.getHost());
    }

    @Test
    public void switchBetweenLoginScreens() {
        CompanyManagerActivity a = open(CompanyManagerActivity.class, null);
        click(a, R.id.changeRoleTv);
        // Switching roles closes the current login screen before the other one opens.
        assertTrue(a.isFinishing());
        SuperManagerActivity s = follow(a, SuperManagerActivity.class);
        click(s, R.id.changeRoleTv);
        follow(s, CompanyManagerActivity.class);
    }

    @Test
    public void companyPasswordLogin() {
        CompanyManagerActivity a = open(CompanyManagerActivity.class, null);
        // An empty account is rejected on the device; the wrong password below gets the server's
        // error as a toast.
        login(a, "", "123456");
        assertEquals("请输入账号！", toast());
        login(a, "normal01", "654321");
        assertEquals("账号或密码错误", toast());
        login(a, "normal01", "123456");
        follow(a, HomeActivity.class);
        // The saved mobile comes from the account's server record, not from the typed account
        // name.
        assertEquals("13900000001", SharedPreferenceTool.getMobile(app));
        assertEquals("tenant", SharedPreferenceTool.getAccountType(app));
    }

    @Test
    public void companySmsLogin() {
        CompanyManagerActivity a = open(CompanyManagerActivity.class, null);
        click(a, R.id.changeLoginTv);
        LoginByPincodeActivity p = follow(a, LoginByPincodeActivity.class);
        type(p, R.id.phoneEt, "13900000001");
        click(p, R.id.pinCodeBtn);
        // The code the test backend recorded for this phone is typed in as a user would from the
        // SMS.
        type(p, R.id.pinEt, server.lastSmsCode("13900000001"));
        click(p, R.id.commitView);
        follow(p, HomeActivity.class);
    }

    @Test
    public void superLogin() {
        SuperManagerActivity a = open(SuperManagerActivity.class, null);
        login(a, "admin", "admin123");
        follow(a, SuperHomeActivity.class);
        assertEquals("admin", SharedPreferenceTool.getAccountType(app));
    }

    /** Resets the password from the login screen's 忘记密码 and returns the screen. */
    private ForgetActivity reset(Activity login, String phone, String pwd, String pwd2) {
        // Needs a fresh SMS code each time, so every call asks the server to send one before
        // typing it.
        click(login, R.id.forgetTv);
        ForgetActivity f = follow(login, ForgetActivity.class);
        type(f, R.id.phoneEt, phone);
        click(f, R.id.pinCodeBtn);
        type(f, R.id.pinEt, server.lastSmsCode(phone));
        type(f, R.id.pwdEt, pwd);
        type(f, R.id.pwdEt2, pwd2);
        click(f, R.id.commitView);
        return f;
    }

    @Test
    public void resetPasswordWithSmsCode() {
        CompanyManagerActivity c = open(CompanyManagerActivity.class, null);
        // Mismatched passwords must be rejected before anything changes on the server.
        reset(c, "13900000001", "654321", "654322");
        assertEquals("密码和确认密码不匹配！", toast());
        // A successful reset closes the reset screen, and the new password then logs in.
        assertTrue(reset(c, "13900000001", "654321", "654321").isFinishing());
        assertEquals("重置密码成功！", toast());
        login(c, "normal01", "654321");
        follow(c, HomeActivity.class);

        SuperManagerActivity s = open(SuperManagerActivity.class, null);
        // The super account resets by its mobile but logs in by its account name.
        reset(s, "13800000000", "admin456", "admin456");
        assertEquals("重置密码成功！", toast());
        login(s, "admin", "admin456");
        follow(s, SuperHomeActivity.class);
    }
}
