/*
 * Shows how many company submissions are waiting for review, split into three kinds, and opens the
 * matching review list when a row is tapped. The count labels are found in initView. Each time the
 * screen comes to the foreground, loadNums fetches the submitted-company preview with the stored
 * access token. Its success callback routes each pending menu entry, by its type string, to one of
 * the three labels. onClick maps the tapped row id to the review activity to start.
 */
package com.elvario.taoanservice.management.supermanager.enterprise;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.BaoanPreviewExtraMenu;
import com.elvario.taoanservice.management.entity.CompanyPreviewListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.check.CheckCompanyInfoListActivity;
import com.elvario.taoanservice.management.supermanager.check.CheckCompanyServiceAreaListActivity;
import com.elvario.taoanservice.management.supermanager.check.RegisterCompanyListActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 企业管理-新建申请列表
 */

public class EnterpriseCheckListActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Count labels written only by the loadNums callback; each shows a parenthesized number or
     * empty text.
     */
    private TextView registerNumTv, serviceNumTv, infoNumTv;
    /**
     * Wraps a count in parentheses, so a count of 3 becomes "(3)".
     */
    private final static String NUM_STRING = "(%s)";


    @Override
    protected int getLayOutId() {
        return R.layout.activity_enterprise_check_list;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected String getMyTitle() {
        return "待审核列表";
    }

    @Override
    protected void initView() {
        findViewById(R.id.registerRl).setOnClickListener(this);
        findViewById(R.id.serviceAreaRl).setOnClickListener(this);
        findViewById(R.id.infoRl).setOnClickListener(this);

        registerNumTv = findViewById(R.id.registerNumTv);
        serviceNumTv = findViewById(R.id.serviceNumTv);
        infoNumTv = findViewById(R.id.infoNumTv);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here refreshes the counts whenever the screen returns to the foreground,
        // including after coming back from one of the lists it opened.
        loadNums();
    }

    private void loadNums() {
        HashMap<String, String> params = new HashMap<>();
        params.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // Asks for type "company", status "submitted", page 1. Only the extra pending menus of the
        // response are read here, not the company list itself.
        ApiTool.getSuperCheckCompanyPreview(getApplicationContext(), params, "company", "submitted", 1, new RestCallback() {
            @Override
            public void success(Object object) {
                CompanyPreviewListContent listData = (CompanyPreviewListContent) object;
                List<BaoanPreviewExtraMenu> menus = listData.getData().getExtra().getPending();
                for (BaoanPreviewExtraMenu menu : menus) { //确认待审核数字数量
                    // Stays null when the count is zero or less, so setText(null) shows empty text
                    // instead of "(0)".
                    String p_num = null;
                    if (menu.getCount() > 0) {
                        p_num = String.format(NUM_STRING, menu.getCount());
                    }
                    // Types other than these three are ignored, and a label whose type is missing
                    // from the response keeps its previous text.
                    switch (menu.getType()) {
                        case "basic":
                            infoNumTv.setText(p_num);
                            break;
                        case "enroll":
                            registerNumTv.setText(p_num);
                            break;
                        case "serviceArea":
                            serviceNumTv.setText(p_num);
                            break;
                    }
                }
            }

            @Override
            public void failed(ErrorModel error) {
                // On failure the labels keep their old values and the error code and message are
                // shown in a dialog tied to this activity.
                DialogTool.showError(error.getCode(), error.getError(), EnterpriseCheckListActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.registerRl:
                intent = new Intent(this, RegisterCompanyListActivity.class);
                break;
            case R.id.serviceAreaRl:
                intent = new Intent(this, CheckCompanyServiceAreaListActivity.class);
                break;
            case R.id.infoRl:
                intent = new Intent(this, CheckCompanyInfoListActivity.class);
                break;
        }
        // intent stays null for any other view id, so nothing is started.
        if (null != intent)
            startActivity(intent);
    }
}
