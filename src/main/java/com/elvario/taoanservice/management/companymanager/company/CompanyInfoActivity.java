/*
 * Company information menu in which the manager-info row and its separator are hidden, leaving
 * only the basic-info row, which opens ChangeCompanyInfoActivity.
 */
package com.elvario.taoanservice.management.companymanager.company;

import android.content.Intent;
import android.view.View;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;

public class CompanyInfoActivity extends BaseTitleActivity {

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // The hidden views stay in the layout, so the listener attached below remains on a row
        // that can't be tapped while it is GONE.
        findViewById(R.id.managerInfoLl).setVisibility(View.GONE);
        findViewById(R.id.sep2).setVisibility(View.GONE);
        findViewById(R.id.basicInfoLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are passed; ChangeCompanyInfoActivity loads the profile from the
                // server itself.
                Intent intent = new Intent(CompanyInfoActivity.this, ChangeCompanyInfoActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.managerInfoLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_company_info_layout;
    }

    @Override
    protected String getMyTitle() {
        return "修改企业信息";
    }
}
