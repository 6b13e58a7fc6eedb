/*
 * Lets the user tick skills from the fixed SERVICES list, with any names found in the LIST extra
 * ticked in advance. OK returns the ticked names as the LIST extra with RESULT_OK. Cancel finishes
 * without setting a result.
 */
package com.elvario.taoanservice.management.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;

import java.util.ArrayList;

public class SkillsChooseActivity extends AppCompatActivity {

    /**
     * Only these names can be shown or returned, so a name in the input LIST that is not here is
     * dropped from the result.
     */
    private static final String[] SERVICES = new String[] {"散打", "柔道", "空手道", "拳击", "射击", "护卫", "特卫"};

    /**
     * Holds one box per SERVICES entry, in the same order.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muti_choose);

        ArrayList<String> skillNames = getIntent().getStringArrayListExtra("LIST");

        LinearLayout outerLl = findViewById(R.id.motherView);
        // 加载服务类型列表
        for (String service : SERVICES) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setTextSize(15f);
            checkBox.setText(service);
            outerLl.addView(checkBox, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // A match ends the inner loop early, since one match is enough to tick the box.
            for (String skillName : skillNames) {
                if (skillName.equals(service)) {
                    checkBox.setChecked(true);
                    break;
                }
            }
            checkBoxes.add(checkBox);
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
                // Names are collected in SERVICES order, not input order: given LIST 拳击, 散打 and no
                // changes, the result is 散打, 拳击.
                ArrayList<String> selectedSkillNames = new ArrayList<>();
                for (CheckBox checkBox : checkBoxes) {
                    if (checkBox.isChecked()) {
                        selectedSkillNames.add(checkBox.getText().toString());
                    }
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("LIST", selectedSkillNames);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
