/*
 * Builds the list by walking "all_worker_list" and keeping each entry whose id appears in
 * "worker_list", so the result follows the order of the full list. workers and names are filled in
 * step, which lets a checked list position index workers directly on confirm. Cancel finishes
 * without setting a result, so the caller gets the platform's cancelled result.
 */
package com.elvario.taoanservice.management.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.StaffIntroModel;

import java.util.ArrayList;

/**
 * Lists the picked staff ("worker_list"), taken in the order of "all_worker_list", all checked.
 * Unchecking drops a person; "确定" returns the still-checked ones as "worker_list" with RESULT_OK.
 */
public class OrderWorkerSelectStaffDialogActivity extends AppCompatActivity {
    /**
     * Index-aligned with the adapter's names: position i in the list is workers.get(i).
     */
    private ArrayList<StaffIntroModel> workers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_worker_select_staff_dialog);
        ArrayList<StaffIntroModel> selected = (ArrayList<StaffIntroModel>) getIntent().getSerializableExtra("worker_list");
        ArrayList<StaffIntroModel> all = (ArrayList<StaffIntroModel>) getIntent().getSerializableExtra("all_worker_list");
        ArrayList<String> names = new ArrayList<>();
        // Both extras must be present. Each entry of the full list is added at most once, because
        // the inner loop stops at the first matching id. A picked id that is absent from the full
        // list is dropped.
        for (StaffIntroModel staff : all) {
            for (StaffIntroModel picked : selected) {
                if (picked.getId() == staff.getId()) {
                    workers.add(staff);
                    names.add(staff.getName());
                    break;
                }
            }
        }
        final ListView workerLv = findViewById(R.id.workerLv);
        workerLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        workerLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Every row starts checked, so confirming without changes returns the whole matched list.
        for (int i = 0; i < names.size(); i++) {
            workerLv.setItemChecked(i, true);
        }

        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checked positions are copied, in list order.
                ArrayList<StaffIntroModel> result = new ArrayList<>();
                for (int i = 0; i < workers.size(); i++) {
                    if (workerLv.isItemChecked(i)) {
                        result.add(workers.get(i));
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("worker_list", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
