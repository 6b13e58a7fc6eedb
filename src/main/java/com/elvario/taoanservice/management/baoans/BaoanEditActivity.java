/*
 * Shows a worker's name, phone, work type and company, taken from the serializable "BAOAN_INFO"
 * extra, and offers two actions. Each action first asks for confirmation. doChange then shows a
 * shared progress dialog and sends the enable or disable request with the saved access token in
 * X-Auth-Token. On success it toasts, sets RESULT_OK and closes. On failure it dismisses the
 * dialog and shows the error, and the screen stays open so the user can try again.
 */
package com.elvario.taoanservice.management.baoans;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.WorkerDetailData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.HashMap;

/**
 * Edits the worker passed as BAOAN_INFO: the super manager can enable or disable it.
 */
public class BaoanEditActivity extends BaseTitleActivity {

    /**
     * Set in initView; the prompt and the request later read its name and id, so the extra has to
     * be present when the screen opens.
     */
    private WorkerDetailData workerDetailData;
    /**
     * Created on first use and reused afterwards, so repeated attempts show the same dialog
     * instead of stacking new ones.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_baoan_edit;
    }

    @Override
    protected String getMyTitle() {
        return "编辑员工";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // getWorkType() is dereferenced for its name, so the passed worker has to carry a work
        // type.
        workerDetailData = (WorkerDetailData) getIntent().getSerializableExtra("BAOAN_INFO");
        ((TextView) findViewById(R.id.nameTv)).setText(workerDetailData.getFullName());
        ((TextView) findViewById(R.id.phoneTv)).setText(workerDetailData.getMobile());
        ((TextView) findViewById(R.id.typeTv)).setText(workerDetailData.getWorkType().getWorkTypeName());
        ((TextView) findViewById(R.id.companyTv)).setText(workerDetailData.getCompanyName());

        findViewById(R.id.enableTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(true);
            }
        });
        findViewById(R.id.disableTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(false);
            }
        });
    }

    /**
     * The flag picks the verb that appears in the prompt and, later, in the success toast, and it
     * is carried into doChange to choose the endpoint.
     */
    private void confirm(final boolean enable) {
        String action = enable ? "启用" : "禁用";
        DialogTool.getDefaultAlertDialog2(this, "确认" + action + "员工" + workerDetailData.getFullName() + "？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doChange(enable, action);
                    }
                }, null).show();
    }

    private void doChange(boolean enable, final String action) {
        // The first call creates and shows the dialog; later calls show it again only if it is
        // hidden.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        RestCallback callback = new RestCallback() {
            @Override
            public void success(Object o) {
                progressDialog.dismiss();
                DialogTool.showToast(BaoanEditActivity.this, action + "成功");
                // RESULT_OK is how the caller learns that the worker's state changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                DialogTool.showError(error.getCode(), error.getError(), BaoanEditActivity.this);
            }
        };
        // Both calls take the same header, worker id and callback; only the ApiTool method
        // differs.
        if (enable) {
            ApiTool.superEnableWorker(getApplicationContext(), header, workerDetailData.getId(), callback);
        } else {
            ApiTool.superDisableWorker(getApplicationContext(), header, workerDetailData.getId(), callback);
        }
    }
}
