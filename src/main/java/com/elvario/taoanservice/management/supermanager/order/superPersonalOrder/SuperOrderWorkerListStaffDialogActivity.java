/*
 * Lists the workers from the worker_list extra as single-choice rows labelled with name and type,
 * and dispatches the order to the chosen one on OK. Dispatch builds a request with that worker's
 * executant id and sends it for the order id held in the same entry, under a progress dialog.
 * Success toasts, sets RESULT_OK and closes. Failure toasts the error and keeps the list open.
 * Cancel closes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.elvario.taoanservice.management.supermanager.order.superPersonalOrder;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.SuperOrderSelectPeronListModel;
import com.elvario.taoanservice.management.entity.SuperOrderSendOrderRequestModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Lists the "worker_list" passed by SuperOrderSelectPersonActivity; the picked worker gets the
 * order, and RESULT_OK tells the caller the order was dispatched.
 */
public class SuperOrderWorkerListStaffDialogActivity extends AppCompatActivity {

    /**
     * Cast from the serializable extra. Row positions match this list, so the checked position
     * indexes it directly. A missing extra fails in the loop below.
     */
    private ArrayList<SuperOrderSelectPeronListModel> workers;
    private ListView workerLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_order_worker_list_staff_dialog);
        workers = (ArrayList<SuperOrderSelectPeronListModel>) getIntent().getSerializableExtra("worker_list");

        ArrayList<String> names = new ArrayList<>();
        for (SuperOrderSelectPeronListModel worker : workers) {
            // A personType of "baoan" is labelled 保安. Any other value, null included, is labelled
            // 志愿者.
            names.add(worker.getName() + ("baoan".equals(worker.getPersonType()) ? "（保安）" : "（志愿者）"));
        }
        workerLv = findViewById(R.id.workerLv);
        // Single choice, so getCheckedItemPosition returns the one checked row.
        workerLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        workerLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));

        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVALID_POSITION means no row is checked: the user gets a toast and nothing is
                // sent.
                int index = workerLv.getCheckedItemPosition();
                if (index == ListView.INVALID_POSITION) {
                    DialogTool.showToast(SuperOrderWorkerListStaffDialogActivity.this, "请选择员工");
                    return;
                }
                dispatchOrder(workers.get(index));
            }
        });
    }

    private void dispatchOrder(SuperOrderSelectPeronListModel worker) {
        SuperOrderSendOrderRequestModel model = new SuperOrderSendOrderRequestModel();
        // A one-element list, so the request assigns only the chosen worker.
        model.setExecutantIds(Collections.singletonList(worker.getExecutantId()));
        ProgressDialog progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            // The order id is taken from the chosen worker entry, not from a separate extra.
            ApiTool.superOrderSendOrder(getApplicationContext(), headers, worker.getOrderId(), model, new RestCallback() {
                @Override
                public void success(Object data) {
                    progressDialog.dismiss();
                    DialogTool.showToast(SuperOrderWorkerListStaffDialogActivity.this, "派单成功!");
                    // RESULT_OK tells the caller that the dispatch succeeded.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    progressDialog.dismiss();
                    // The list stays open, so another worker can be picked and sent again.
                    DialogTool.showToast(SuperOrderWorkerListStaffDialogActivity.this, errorModel.getError());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
