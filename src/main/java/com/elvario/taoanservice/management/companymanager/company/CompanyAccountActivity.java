/*
 * Account settings screen whose rows open password reset with a COMPANY role, show one of two
 * stored document links in AboutActivity, or log out after a confirmation. Each row gets its own
 * listener in initView; the two document rows share startAbout, and logout goes through a dialog
 * before TakeOrdersTool.logOut runs.
 */
package com.elvario.taoanservice.management.companymanager.company;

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

public class CompanyAccountActivity extends BaseTitleActivity {

    /**
     * Extra key under which the account role is passed to ForgetActivity.
     */
    private static final String ROLE = "ROLE";

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        findViewById(R.id.changePwdLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CompanyAccountActivity.this, ForgetActivity.class);
                intent.putExtra(ROLE, "COMPANY");
                startActivity(intent);
            }
        });
        findViewById(R.id.yisiLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Links are read from SharedPreferenceTool at tap time, so a newly stored URL is
                // used without reopening this screen.
                startAbout("隐私政策", SharedPreferenceTool.getAgreement(getApplicationContext()));
            }
        });
        findViewById(R.id.xieyiLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAbout("用户协议", SharedPreferenceTool.getPolicy(getApplicationContext()));
            }
        });
        findViewById(R.id.logoutLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLogout();
            }
        });
    }

    /**
     * AboutActivity receives the title and URL as TITLE and LINK extras, the same keys
     * ChangeCompanyInfoActivity uses.
     */
    private void startAbout(String title, String link) {
        Intent intent = new Intent(CompanyAccountActivity.this, AboutActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("LINK", link);
        startActivity(intent);
    }

    /**
     * Logout runs only from the confirm button; the cancel button is passed no listener.
     */
    private void doLogout() {
        DialogTool.getAlertDialog(CompanyAccountActivity.this, "提醒", "确定退出登录？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                logout();
            }
        }, "取消", null).show();
    }

    private void logout() {
        TakeOrdersTool.logOut(CompanyAccountActivity.this);
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_company_account_layout;
    }

    @Override
    protected String getMyTitle() {
        return "账号设置";
    }
}
