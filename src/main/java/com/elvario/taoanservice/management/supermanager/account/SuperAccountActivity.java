/*
 * Account settings screen for the super role. BaseTitleActivity takes the layout and title from
 * getLayOutId and getMyTitle, and goBack closes the screen. initView wires four rows. Change
 * password opens ForgetActivity with ROLE set to "SUPER". The privacy policy and user agreement
 * rows each open AboutActivity with a title and a link read from SharedPreferenceTool. Logout runs
 * only after a confirmation dialog.
 */
package com.elvario.taoanservice.management.supermanager.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.AboutActivity;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.base.ForgetActivity;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.tools.TakeOrdersTool;

public class SuperAccountActivity extends BaseTitleActivity {

    /**
     * Extra key under which the role value "SUPER" is passed to ForgetActivity.
     */
    private static final String ROLE = "ROLE";

    @Override
    protected int getLayOutId() {
        return R.layout.activity_company_account_layout;
    }

    @Override
    protected String getMyTitle() {
        return "账号设置";
    }

    /**
     * Back just finishes this activity, returning to whatever screen started it.
     */
    @Override
    protected void goBack() {
        finish();
    }


    @Override
    protected void initView() {
        findViewById(R.id.changePwdLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SuperAccountActivity.this, ForgetActivity.class);
                i.putExtra(ROLE, "SUPER");
                startActivity(i);
            }
        });

        findViewById(R.id.yisiLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from preferences at click time, so a value stored after the
                // screen opened is still used.
                startAbout("隐私政策", SharedPreferenceTool.getAgreement(SuperAccountActivity.this.getApplicationContext()));
            }
        });

        findViewById(R.id.xieyiLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAbout("用户协议", SharedPreferenceTool.getPolicy(SuperAccountActivity.this.getApplicationContext()));
            }
        });

        findViewById(R.id.logoutLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogout();
            }
        });
    }


    /**
     * Passes the page title and link to AboutActivity as the "TITLE" and "LINK" extras.
     */
    private void startAbout(String title, String link) {
        Intent i = new Intent(SuperAccountActivity.this, AboutActivity.class);
        i.putExtra("TITLE", title);
        i.putExtra("LINK", link);
        startActivity(i);
    }

    /**
     * Asks for confirmation first. Only the "确定" button leads to logout(); the "取消" button is
     * given no listener.
     */
    private void doLogout() {
        DialogTool.getAlertDialog(this,
                "提醒",
                "确定退出登录？",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logout();
                    }
                },
                "取消", null).show();
    }

    /**
     * The logout itself is done by TakeOrdersTool.logOut, with this activity as the argument.
     */
    private void logout() {
        TakeOrdersTool.logOut(this);
    }
}
