/*
 * Checks logging out from both the tenant and the super account screens, and checks that the host
 * setting screen redirects the app's requests to another backend. Sessions are created directly
 * with loginAs, and results are read from dialogs, toasts, saved preferences and the servers'
 * recorded SMS codes.
 */
package com.elvario.taoanservice.management.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.companymanager.company.CompanyAccountActivity;
import com.elvario.taoanservice.management.companymanager.login.CompanyManagerActivity;
import com.elvario.taoanservice.management.companymanager.login.LoginByPincodeActivity;
import com.elvario.taoanservice.management.supermanager.account.SuperAccountActivity;
import com.elvario.taoanservice.management.supermanager.home.SuperHomeActivity;
import com.elvario.taoanservice.management.supermanager.login.SuperManagerActivity;
import com.elvario.taoanservice.management.test.HostSettingActivity;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** G6 logging out (both roles; the super account's 修改密码 sends ROLE SUPER) and C34 the host setting screen. */
public class AccountTest extends JobTest {
    /**
     * Presses log out, checks the confirmation text, confirms, and expects the given login screen
     * to start with the saved access token cleared.
     */
    private void logout(Activity account, Class<? extends Activity> login) {
        click(account, R.id.logoutLl);
        assertEquals("确定退出登录？", dialogMessage());
        confirm(null);
        follow(account, login);
        assertNull(SharedPreferenceTool.getAccessToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logOut() throws Exception {
        // loginAs saves a real session, so the account screen opens already logged in.
        loginAs("tenant", "normal01", "123456");
        logout(open(CompanyAccountActivity.class, null), CompanyManagerActivity.class);
        loginAs("admin", "admin", "admin123");
        SuperHomeActivity home = open(SuperHomeActivity.class, null);
        click(home, R.id.settingIv);
        SuperAccountActivity account = follow(home, SuperAccountActivity.class);
        click(account, R.id.changePwdLl);
        // getNextStartedActivity removes the change-password start from the queue, so the follow
        // inside logout then sees the login screen instead.
        assertEquals("SUPER", shadowOf(account).getNextStartedActivity().getStringExtra("ROLE"));
        logout(account, SuperManagerActivity.class);
    }

    @Test
    public void hostSetting() {
        HostSettingActivity h = open(HostSettingActivity.class, null);
        // The field starts with the host that startBackend saved.
        assertEquals(server.url(), text(h, R.id.hostEt));
        // Port 0 gives the second backend a free port, so it has its own url.
        BackendServer other = BackendServer.start(0);
        try {
            // A leading space is typed in; the SMS request below reaching the second server shows
            // the saved host still works with it.
            type(h, R.id.hostEt, " " + other.url());
            click(h, R.id.saveBtn);
            assertEquals("保存成功", toast());
            assertTrue(h.isFinishing());
            LoginByPincodeActivity p = open(LoginByPincodeActivity.class, null);
            type(p, R.id.phoneEt, "13900000001");
            click(p, R.id.pinCodeBtn);
            // Only the second server should have recorded a code for this phone.
            assertNotNull(other.lastSmsCode("13900000001"));
            assertNull(server.lastSmsCode("13900000001"));
        } finally {
            // Stopping in finally shuts the second server down even when an assertion fails.
            other.stop();
        }
    }
}
