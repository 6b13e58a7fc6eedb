/*
 * Edits the API host kept by SharedPreferenceTool. initView shows the stored value, and Save
 * writes the trimmed text, shows a toast and closes.
 */
package com.elvario.taoanservice.management.test;

import android.view.View;
import android.widget.EditText;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

/**
 * Shows the saved API host and saves an edited one. The host is used as a URL prefix, so it
 * should end with "/".
 */
public class HostSettingActivity extends BaseTitleActivity {

    @Override
    protected int getLayOutId() {
        return R.layout.activity_host_setting;
    }

    @Override
    protected String getMyTitle() {
        return "服务器设置";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        final EditText hostEt = findViewById(R.id.hostEt);
        hostEt.setText(SharedPreferenceTool.getHost(getApplicationContext()));
        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only surrounding whitespace is trimmed and nothing is appended, so the trailing
                // "/" must be typed. An empty field is saved as empty.
                SharedPreferenceTool.saveHost(getApplicationContext(), hostEt.getText().toString().trim());
                DialogTool.showToast(HostSettingActivity.this, "保存成功");
                finish();
            }
        });
    }
}
