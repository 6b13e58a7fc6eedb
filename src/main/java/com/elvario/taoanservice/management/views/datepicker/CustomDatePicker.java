package com.elvario.taoanservice.management.views.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Dialog for picking a date (and, when precise time is on, an hour and minute) between a begin
 * and an end time. 确定 hands the chosen time to the callback. The check-box variant can also
 * offer "长期" (no expiry), which hands over the text "长期" and the end date as "yyyyMMdd".
 */
public class CustomDatePicker extends Dialog {
    private final Callback callback;
    private final CallbackWithCheckBox checkBoxCallback;
    private final long endTime;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final CheckBox checkBox;
    private boolean canShowPreciseTime;

    public CustomDatePicker(Context context, Callback callback, long beginTime, long endTime) {
        this(context, callback, null, beginTime, endTime);
    }

    public CustomDatePicker(Context context, CallbackWithCheckBox callback, long beginTime, long endTime) {
        this(context, null, callback, beginTime, endTime);
    }

    /**
     * Exactly one of callback and checkBoxCallback is non-null, depending on the public
     * constructor used, and confirm() picks the listener by which one is set.
     */
    private CustomDatePicker(Context context, Callback callback, CallbackWithCheckBox checkBoxCallback, long beginTime, long endTime) {
        super(context);
        this.callback = callback;
        this.checkBoxCallback = checkBoxCallback;
        this.endTime = endTime;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        datePicker.setMinDate(beginTime);
        datePicker.setMaxDate(endTime);
        content.addView(datePicker);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(View.GONE);
        content.addView(timePicker);
        checkBox = new CheckBox(context);
        checkBox.setText("长期");
        checkBox.setVisibility(View.GONE);
        content.addView(checkBox);
        Button okBtn = new Button(context);
        okBtn.setText("确定");
        okBtn.setOnClickListener(v -> confirm());
        content.addView(okBtn);
        setContentView(content);
    }

    private void confirm() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day and the milliseconds, so without precise time the
        // result is midnight of the picked day in the device time zone, e.g. 2020-05-01
        // 00:00:00.000.
        calendar.clear();
        // DatePicker and Calendar both count months from 0, so the month passes through unchanged.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (canShowPreciseTime) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        long time = calendar.getTimeInMillis();
        if (callback != null) {
            callback.onTimeSelected(time);
        } else if (checkBox.isChecked()) {
            checkBoxCallback.onTimeCheckBoxSelected(time, checkBox.getText().toString(), DateFormatUtils.long2StrNoStyle(endTime, false));
        } else {
            checkBoxCallback.onTimeCheckBoxSelected(time, "", "");
        }
        dismiss();
    }

    /**
     * Opens the dialog on the given date text ("yyyy/MM/dd" or "yyyyMMdd"); text that does not
     * parse opens it on today.
     */
    public void show(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        // dateStr must not be null. Text that does not parse gives 0, and the calendar then stays
        // at now.
        long time = DateFormatUtils.str2Long(dateStr, canShowPreciseTime);
        if (time != 0) calendar.setTimeInMillis(time);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Hour and minute are set even while the time picker is hidden, so they are ready if
        // precise time is turned on.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        show();
    }

    /**
     * Call before show(String), because the flag also decides whether the date text is read with a
     * time part.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
        timePicker.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /**
     * The platform pickers used here have no looping setting; kept for the callers' setup.
     */
    public void setScrollLoop(boolean canLoop) {
    }

    public void setCanShowAnim(boolean canShowAnim) {
        // Passing 0 as the animation style turns the window animation off.
        getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
    }

    /**
     * The box's state is only read when the CallbackWithCheckBox constructor was used.
     */
    public void showCheckBox() {
        checkBox.setVisibility(View.VISIBLE);
    }

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    public interface CallbackWithCheckBox {
        void onTimeCheckBoxSelected(long timestamp, String timeStr, String last);
    }
}
