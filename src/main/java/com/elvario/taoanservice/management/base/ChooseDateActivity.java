/*
 * Bounds the DatePicker by the optional extras, moves it to the preselected day or the current
 * day, and turns the title bar's right text into the confirm action. The picked day is rebuilt in
 * a cleared Calendar, so its time part is zero in the device's time zone.
 */
package com.elvario.taoanservice.management.base;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.elvario.taoanservice.management.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker. Opens on "SELECTED_DATE" (today when absent), limited to "START_DATE".."END_DATE"
 * when given; "确定" returns the day, at 00:00, as the Date extra "SELECTED_DATE" with RESULT_OK.
 */
public class ChooseDateActivity extends BaseTitleActivity {
    private DatePicker datePicker;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_choose_date;
    }

    @Override
    protected String getMyTitle() {
        return "选择日期";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        datePicker = findViewById(R.id.datePicker);
        Date startDate = (Date) getIntent().getSerializableExtra("START_DATE");
        Date endDate = (Date) getIntent().getSerializableExtra("END_DATE");
        Date selectedDate = (Date) getIntent().getSerializableExtra("SELECTED_DATE");
        // Each bound is applied only when its extra is present; with neither, the picker keeps its
        // own limits.
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTime());
        }
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTime());
        }
        // Calendar.getInstance() holds the current moment, so without "SELECTED_DATE" the picker
        // opens on today.
        Calendar calendar = Calendar.getInstance();
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        rightTv.setText("确定");
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // clear() wipes every field, hour to millisecond included; without it, the result
                // would carry the current time of day. DatePicker months and Calendar.MONTH are
                // both zero-based, so the values pass across unchanged.
                picked.clear();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                Intent intent = new Intent();
                intent.putExtra("SELECTED_DATE", picked.getTime());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
