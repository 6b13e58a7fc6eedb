package com.elvario.taoanservice.management.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/** G6 logging out (both roles) and C34 the host setting screen. */
public class AccountTest extends JobTest {
    private void logout(Activity account, Class<? extends Activity> login) {
        click(account, R.id.logoutLl);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录？", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        follow(account, login);
        assertNull(SharedPreferenceTool.getAccessToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logOut() throws Exception {
        loginAs("tenant", "normal01", "123456");
        logout(open(CompanyAccountActivity.class, null), CompanyManagerActivity.class);
        loginAs("admin", "admin", "admin123");
        SuperHomeActivity home = open(SuperHomeActivity.class, null);
        click(home, R.id.settingIv);
        logout(follow(home, SuperAccountActivity.class), SuperManagerActivity.class);
    }

    @Test
    public void hostSetting() {
        HostSettingActivity h = open(HostSettingActivity.class, null);
        assertEquals(server.url(), ((TextView) h.findViewById(R.id.hostEt)).getText().toString());
        BackendServer other = BackendServer.start(0);
        try {
            type(h, R.id.hostEt, " " + other.url());
            click(h, R.id.saveBtn);
            assertEquals("保存成功", toast());
            assertTrue(h.isFinishing());
            LoginByPincodeActivity p = open(LoginByPincodeActivity.class, null);
            type(p, R.id.phoneEt, "13900000001");
            click(p, R.id.pinCodeBtn);
            assertNotNull(other.lastSmsCode("13900000001"));
            assertNull(server.lastSmsCode("13900000001"));
        } finally {
            other.stop();
        }
    }
}
