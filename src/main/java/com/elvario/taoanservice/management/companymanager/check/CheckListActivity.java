/*
 * Shows the reviewer a menu of four pending-review categories, each with a count badge, and opens
 * the matching review list when a row is tapped. Counts are reloaded in onResume, so the badges
 * refresh whenever the user returns from a review list.
 */
package com.elvario.taoanservice.management.companymanager.check;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.BaoanPreviewExtraMenu;
import com.elvario.taoanservice.management.entity.BaoanPreviewListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.HashMap;
import java.util.List;

public class CheckListActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Wraps a count in parentheses, so a count of 5 is shown as "(5)".
     */
    private static final String NUM_STRING = "(%s)";

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        findViewById(R.id.registerRl).setOnClickListener(this);
        findViewById(R.id.tagRl).setOnClickListener(this);
        findViewById(R.id.picRl).setOnClickListener(this);
        findViewById(R.id.typeRl).setOnClickListener(this);
        registerNumTv = (TextView) findViewById(R.id.registerNumTv);
        tagNumTv = (TextView) findViewById(R.id.tagNumTv);
        picNumTv = (TextView) findViewById(R.id.picNumTv);
        typeNumTv = (TextView) findViewById(R.id.typeNumTv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNums();
    }

    /**
     * Requests the pending-review preview with the stored token and a fixed argument of 1. Each
     * returned menu updates the badge whose type string matches it, and any other type is ignored.
     * Badges for types missing from the response keep their previous text.
     */
    private void loadNums() {
        HashMap<String, String> map = new HashMap<>();
        map.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        ApiTool.getCompanyEmployeeCheckPreview(getApplicationContext(), map, 1, new RestCallback() {
            @Override
            public void success(Object response) {
                BaoanPreviewListContent content = (BaoanPreviewListContent) response;
                List<BaoanPreviewExtraMenu> menus = content.getData().getExtra().getPending();
                for (BaoanPreviewExtraMenu menu : menus) {
                    String numStr = null;
                    // A count of zero or less leaves numStr null, which clears the badge. A count
                    // of 3 is shown as "(3)".
                    if (menu.getCount() > 0) {
                        numStr = String.format(NUM_STRING, menu.getCount());
                    }

                    switch (menu.getType()) {
                        case "enroll":
                            registerNumTv.setText(numStr);
                            break;
                        case "tag":
                            tagNumTv.setText(numStr);
                            break;
                        case "photo":
                            picNumTv.setText(numStr);
                            break;
                        case "takeOrder":
                            typeNumTv.setText(numStr);
                            break;
                    }
                }
            }

            @Override
            public void failed(ErrorModel error) {
                DialogTool.showError(error.getCode(), error.getError(), CheckListActivity.this);
            }
        });
    }

    private TextView registerNumTv;
    private TextView tagNumTv;
    private TextView picNumTv;
    private TextView typeNumTv;

    /**
     * Each row id opens its own review activity. Any other id leaves intent null, so nothing is
     * started.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.registerRl:
                intent = new Intent(this, CheckRegisterBaoanActivity.class);
                break;
            case R.id.tagRl:
                intent = new Intent(this, CheckTagActivity.class);
                break;
            case R.id.picRl:
                intent = new Intent(this, CheckPicActivity.class);
                break;
            case R.id.typeRl:
                intent = new Intent(this, CheckOrderTypeActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_check_list;
    }

    @Override
    protected String getMyTitle() {
        return "待审核列表";
    }
}
