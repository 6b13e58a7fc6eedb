/*
 * Final screen of registration: marks all four steps of the progress bar as done and leaves
 * through TakeOrdersTool.logOut, reached from the title back action, the system back key and the
 * commit view alike. initView() fills the progress bar first, then wires the commit view.
 */
package com.elvario.taoanservice.management.companymanager.register;

import android.view.View;
import android.widget.ImageView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.tools.TakeOrdersTool;

public class RegisterSuccessActivity extends BaseTitleActivity {

    @Override
    protected void goBack() {
        TakeOrdersTool.logOut(this);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void initView() {
        initProgressView();
        initOtherViews();
    }

    private void initProgressView() {
        View progressBarView = findViewById(R.id.progressBarView);
        ImageView stepIv1 = (ImageView) progressBarView.findViewById(R.id.stepIv1);
        ImageView stepIv2 = (ImageView) progressBarView.findViewById(R.id.stepIv2);
        ImageView stepIv3 = (ImageView) progressBarView.findViewById(R.id.stepIv3);
        ImageView stepIv4 = (ImageView) progressBarView.findViewById(R.id.stepIv4);

        // Steps 1 to 3 share the step_pass image while step 4 uses its own step4_pass image.
        stepIv1.setBackground(this.getResources().getDrawable(R.mipmap.step_pass));
        stepIv2.setBackground(this.getResources().getDrawable(R.mipmap.step_pass));
        stepIv3.setBackground(this.getResources().getDrawable(R.mipmap.step_pass));
        stepIv4.setBackground(this.getResources().getDrawable(R.mipmap.step4_pass));


    }

    private void initOtherViews() {
        findViewById(R.id.commitView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TakeOrdersTool.logOut(RegisterSuccessActivity.this);
            }
        });

    }


    @Override
    protected int getLayOutId() {
        return R.layout.activity_success;
    }

    @Override
    protected String getMyTitle() {
        return "";
    }
}
