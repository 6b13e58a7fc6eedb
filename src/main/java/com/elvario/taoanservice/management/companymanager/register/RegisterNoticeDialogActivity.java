/*
 * Shows a notice that a tap outside the window cannot dismiss, and reports the user's choice to
 * the starting activity through the result code.
 */
package com.elvario.taoanservice.management.companymanager.register;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;

/**
 * Notice shown before registering. "同意并注册" returns RESULT_OK, which makes the caller
 * register; "取消" or back returns RESULT_CANCELED.
 */
public class RegisterNoticeDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the window does not close it, so the choice comes only from a button or
        // back.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_register_notice_dialog);
        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish() so that it is delivered to the caller.
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
