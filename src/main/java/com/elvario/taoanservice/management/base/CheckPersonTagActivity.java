/*
 * Lets a reviewer pass or reject one worker's request to change skill tags. initView reads the
 * submission and lists the skills the worker has now next to the requested ones. It wires two
 * buttons: pass asks for confirmation, and reject asks for a non-empty reason. Both end in
 * doPassOrReject, which builds an operation/comment body, shows a reused progress dialog and picks
 * the endpoint by role. Success closes the screen with RESULT_OK; failure shows the error and
 * keeps the screen open.
 */
package com.elvario.taoanservice.management.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModel;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModelContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * One worker's tag change from "CONTENT": current and requested tags. Pass and reject send the
 * decision to the company ("ROLE" MANAGER) or super ("ROLE" ADMIN) endpoint and return RESULT_OK.
 */
public class CheckPersonTagActivity extends BaseTitleActivity {
    /**
     * Parcelable submission. Its id is what either exam endpoint receives, and its application
     * data holds the worker and both tag sets.
     */
    private BaoanUploadApplyModelContent content;
    /**
     * Read once in initView and used only when a decision is sent.
     */
    private String role;
    /**
     * Created on the first decision and reused, so a retry after a failure shows the same dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_check_person_tag;
    }

    @Override
    protected String getMyTitle() {
        return "标签审核";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        content = getIntent().getParcelableExtra("CONTENT");
        role = getIntent().getStringExtra("ROLE");
        // A missing "CONTENT" extra fails here. Missing current tags, or a missing update or tag
        // list, fall back to placeholder texts instead of failing.
        BaoanUploadApplyModel data = content.getApplicationData();
        ((TextView) findViewById(R.id.nameTv)).setText(data.getFullName());
        ((TextView) findViewById(R.id.phoneTv)).setText(data.getMobile());
        ((TextView) findViewById(R.id.timeTv)).setText(content.getSubmitTimestamp());
        ((TextView) findViewById(R.id.skillsTv)).setText(data.getSkillTags() != null
                ? InfoTool.skillArrayListToString(data.getSkillTags()) : "未设置技能");
        ((TextView) findViewById(R.id.newSkillsTv)).setText(data.getApplyUpdateData() != null && data.getApplyUpdateData().getTags() != null
                ? InfoTool.skillArrayListToString(data.getApplyUpdateData().getTags()) : "未设置新技能");

        // Passing sends operation "approved" with a fixed comment, and only after the confirm
        // dialog is accepted.
        findViewById(R.id.btnOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTool.getDefaultAlertDialog2(CheckPersonTagActivity.this, "确认通过？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doPassOrReject("approved", "同意");
                    }
                }, null).show();
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRejectDialog();
            }
        });
    }

    /**
     * A new EditText is made for each dialog, so every rejection starts blank. The text is
     * trimmed, so a reason of only spaces, such as "   ", becomes "" and gets the toast instead of
     * a request.
     */
    private void showRejectDialog() {
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(this, "拒绝原因", null, tempEditText, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String comment = tempEditText.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    DialogTool.showToast(CheckPersonTagActivity.this, "拒绝原因不能为空!");
                } else {
                    doPassOrReject("reject", comment);
                }
            }
        }, "取消", null).show();
    }

    /**
     * operation is "approved" or "reject" as the two callers pass it; comment is the fixed
     * approval text or the typed reason.
     */
    private void doPassOrReject(String operation, String comment) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Only the access token goes in the headers; the decision travels in params.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        HashMap params = new HashMap<>();
        params.put("operation", operation);
        params.put("comment", comment);
        RestCallback callback = new RestCallback() {
            @Override
            public void success(Object o) {
                progressDialog.dismiss();
                // No toast is shown here; the caller learns the outcome only through RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                progressDialog.dismiss();
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckPersonTagActivity.this);
            }
        };
        // Both ApiTool calls declare UnsupportedEncodingException, which is caught here and only
        // printed.
        try {
            // "ADMIN" goes to the super endpoint, anything else to the company one.
            if ("ADMIN".equals(role)) {
                ApiTool.superExamEmployee(getApplicationContext(), headers, content.getId(), params, callback);
            } else {
                ApiTool.examCompanyEmployee(getApplicationContext(), headers, content.getId(), params, callback);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
