/*
 * Lets the user pick at most five zones from the DATA list and returns the positions of the picks.
 * onCreate adds one CheckBox per zone, tags it with its index, and pre-checks it when a zone in
 * LIST has the same name. A shared click listener enforces the cap. OK returns the checked indexes
 * under "LIST" with RESULT_OK, while Cancel finishes without setting a result.
 */
package com.elvario.taoanservice.management.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ZoneModel;
import com.elvario.taoanservice.management.tools.DialogTool;

import java.util.ArrayList;

public class AreasChooseActivity extends AppCompatActivity {
    /**
     * Boxes are kept in DATA order, so each box's tag equals its position in checkBoxes and in
     * DATA.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muti_choose);

        Bundle bundle = getIntent().getExtras();
        ArrayList<ZoneModel> data = bundle.getParcelableArrayList("DATA");
        // Previously chosen zones are matched to DATA by name only, so every DATA entry that
        // shares a chosen name starts checked.
        ArrayList<ZoneModel> chooseData = bundle.getParcelableArrayList("LIST");

        LinearLayout ll = findViewById(R.id.motherView);
        for (int i = 0; i < data.size(); i++) {
            CheckBox cb = new CheckBox(this);
            cb.setTextSize(15);
            cb.setText(data.get(i).getName());
            cb.setTag(i);
            ll.addView(cb, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            boolean checked = false;
            for (ZoneModel model : chooseData) {
                if (model.getName().equals(data.get(i).getName())) {
                    checked = true;
                    break;
                }
            }

            cb.setChecked(checked);
            checkBoxes.add(cb);

            cb.setOnClickListener(onClickListener);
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
                ArrayList<Integer> result = new ArrayList<Integer>();
                for (CheckBox cb : checkBoxes) {
                    if (cb.isChecked()) {
                        // The tag is the boxed index set in onCreate and is read back through its
                        // string form.
                        result.add(Integer.parseInt(String.valueOf(cb.getTag())));
                    }
                }
                Intent intent = new Intent();
                // The result holds indexes into DATA rather than zone models, and it is an empty
                // list when nothing is checked.
                intent.putIntegerArrayListExtra("LIST", result);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click is delivered after the box has toggled, so the count below already includes
            // this box. Example: with five boxes checked, tapping a sixth gives a size of 6 with
            // this box checked, so it is unchecked again and the toast is shown. An unchecking tap
            // never hits the limit.
            CheckBox checkBox = (CheckBox)v;
            int size = 0;
            for (CheckBox cb : checkBoxes) {
                if (cb.isChecked()) {
                    size ++;
                }
            }
            if (size == 6 && checkBox.isChecked()) {
                checkBox.setChecked(false);
                DialogTool.showToast(AreasChooseActivity.this, "您最多只可选5个区域！");
            }
        }
    };
}
