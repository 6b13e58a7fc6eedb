/*
 * Shows why an application was not passed and offers one way forward, both driven by the launching
 * Intent: the "COMMENT" extra fills the reason text, and the "GO_HOME" extra (false when absent)
 * picks both the button label and where a tap on fixView leads.
 */
package com.elvario.taoanservice.management.companymanager.register;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;

public class FailPassActivity extends BaseTitleActivity {
    private TextView reasonTv;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        String comment = getIntent().getStringExtra("COMMENT");
        // Declared final so the click listener below can read it; the same flag must decide both
        // label and destination, or the button would say one thing and do another.
        final boolean goHome = getIntent().getBooleanExtra("GO_HOME", false);
        reasonTv = (TextView) findViewById(R.id.reasonTv);
        reasonTv.setText(comment);

        TextView fixTv = (TextView) findViewById(R.id.fixTv);
        if (goHome == true) {
            fixTv.setText("进入首页");
        } else {
            fixTv.setText("重新申请备案");
        }
        findViewById(R.id.fixView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (goHome) {
                    intent = new Intent(FailPassActivity.this, HomeActivity.class);
                    // CLEAR_TOP clears any activities above an existing HomeActivity in the task
                    // rather than stacking another home screen on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent = new Intent(FailPassActivity.this, RegisterTwoActivity.class);
                }
                startActivity(intent);
                // Finishing removes this screen, so back from either destination does not return
                // here.
                finish();
            }
        });

    }


    @Override
    protected int getLayOutId() {
        return R.layout.activity_fail_activity;
    }

    @Override
    protected String getMyTitle() {
        return "";
    }
}
