/*
 * Shows an account-opening wait message. Both the title-bar back and the hardware back key start
 * HomeActivity with CLEAR_TOP and SINGLE_TOP and finish this screen, so activities stacked above
 * an existing HomeActivity are cleared instead of the user returning to the previous screen.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;

public class OpeningAccountActivity extends BaseTitleActivity {

    private TextView textView;

    private String TAG = "OpeningAccountActivity";

    @Override
    protected int getLayOutId() {
        return R.layout.activity_opening_account;
    }

    @Override
    protected String getMyTitle() {
        return "开户中";
    }

    @Override
    protected void goBack() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initView() {
        textView = (TextView) findViewById(R.id.textView);
        textView.setText("开户申请中，请稍等...");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        //其他模块消息的处理
        return super.onKeyDown(keyCode,event);
    }
}
