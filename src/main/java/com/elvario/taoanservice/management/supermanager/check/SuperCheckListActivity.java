/*
 * Menu of pending review categories for the super manager, with five rows that each open their own
 * review screen. Each row carries a counter taken from the server. onResume calls loadNums every
 * time the screen becomes visible, so the counters are refetched after the reviewer returns from a
 * review screen. loadNums reads the pending entries from one preview request and sends each
 * entry's count, chosen by its type string, to the matching TextView.
 */
package com.elvario.taoanservice.management.supermanager.check;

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

public class SuperCheckListActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Counter format; a count of 3 is shown as "(3)".
     */
    private static final String NUM_STRING = "(%s)";
    /**
     * Counter labels, one for each review category; only loadNums writes to them.
     */
    private TextView registerNumTv;
    private TextView tagNumTv;
    private TextView picNumTv;
    private TextView typeNumTv;
    private TextView levelNumTv;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_super_check_list;
    }

    @Override
    protected String getMyTitle() {
        return "待审核列表";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // All five rows share this activity as their click listener, and onClick tells them apart
        // by view id.
        findViewById(R.id.registerRl).setOnClickListener(this);
        findViewById(R.id.tagRl).setOnClickListener(this);
        findViewById(R.id.picRl).setOnClickListener(this);
        findViewById(R.id.typeRl).setOnClickListener(this);
        findViewById(R.id.levelRl).setOnClickListener(this);
        registerNumTv = (TextView) findViewById(R.id.registerNumTv);
        tagNumTv = (TextView) findViewById(R.id.tagNumTv);
        picNumTv = (TextView) findViewById(R.id.picNumTv);
        typeNumTv = (TextView) findViewById(R.id.typeNumTv);
        levelNumTv = (TextView) findViewById(R.id.levelNumTv);
    }

    @Override
    protected void onResume() {
        // The labels keep their previous text until the reply arrives, and each resume costs one
        // request.
        super.onResume();
        loadNums();
    }

    /**
     * Sends the preview request with "worker", "submitted" and page 1, and reads only the extra
     * pending counts from the reply. On failure the labels stay as they were and the error is
     * shown.
     */
    private void loadNums() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getSuperCheckEmployeePreview(getApplicationContext(), headers, "worker", "submitted", 1, new RestCallback() {
            @Override
            public void success(Object content) {
                BaoanPreviewListContent rstContent = (BaoanPreviewListContent) content;
                for (BaoanPreviewExtraMenu menu : rstContent.getData().getExtra().getPending()) {
                    String text = null;
                    // A count of zero or less leaves text null, so setText clears the label
                    // instead of showing "(0)".
                    if (menu.getCount() > 0) {
                        text = String.format(NUM_STRING, menu.getCount());
                    }
                    // Types other than the five listed are ignored. A category missing from the
                    // reply keeps whatever text its label already had.
                    switch (menu.getType()) {
                        case "enroll":
                            registerNumTv.setText(text);
                            break;
                        case "tag":
                            tagNumTv.setText(text);
                            break;
                        case "photo":
                            picNumTv.setText(text);
                            break;
                        // The "takeOrder" count goes on the type row, which opens
                        // SuperCheckServiceTypeActivity.
                        case "takeOrder":
                            typeNumTv.setText(text);
                            break;
                        case "level":
                            levelNumTv.setText(text);
                            break;
                    }
                }
            }

            @Override
            public void failed(ErrorModel errorModel) {
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckListActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Maps each row id to its review screen. An id not listed leaves intent null, so nothing
        // is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.registerRl:
                intent = new Intent(this, SuperRegisterPersonActivity.class);
                break;
            case R.id.tagRl:
                intent = new Intent(this, SuperCheckTagActivity.class);
                break;
            case R.id.picRl:
                intent = new Intent(this, SuperCheckPicActivity.class);
                break;
            case R.id.typeRl:
                intent = new Intent(this, SuperCheckServiceTypeActivity.class);
                break;
            case R.id.levelRl:
                intent = new Intent(this, SuperCheckLevelActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
