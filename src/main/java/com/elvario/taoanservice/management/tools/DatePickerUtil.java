/*
 * Builds and configures CustomDatePicker dialogs that write the chosen date into a given TextView.
 * Each factory first puts an initial date string in the view, then creates the picker with a
 * callback that rewrites the view on selection. All four apply the same settings: cancelable, no
 * precise time, no scroll looping and animation on. Range and start text come from static fields
 * computed once when the class is first loaded, and none of the factories display the picker
 * themselves.
 */
package com.elvario.taoanservice.management.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvario.taoanservice.management.views.datepicker.CustomDatePicker;
import com.elvario.taoanservice.management.views.datepicker.DateFormatUtils;

public class DatePickerUtil {

    /**
     * Default selectable range for every factory that takes no explicit bounds, parsed from
     * slash-separated date strings.
     */
    public static long beginTime = DateFormatUtils.str2Long("1991/05/01", false);
    public static long endTime = DateFormatUtils.str2Long("2100/05/01", false);
    /**
     * Captured once at class initialization, so a view set from it shows the date the class was
     * loaded, not the date the picker is created.
     */
    public static String currentTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);

    /**
     * Compact, digit-only counterparts of the bounds above.
     */
    public static long beginTimeNoStyle = DateFormatUtils.str2Long("20090501", false);
    public static long endTimeNoStyle = DateFormatUtils.str2Long("20300501", false);
    public static String currentTimeNoStyle = DateFormatUtils.long2StrNoStyle(System.currentTimeMillis(), false);

    /**
     * The initial text is the caller's time string exactly as given, while a selection replaces it
     * with long2Str output. The range is the caller's start and end rather than the static
     * defaults.
     */
    public static CustomDatePicker initTimerPicker(Context context, final TextView timeTv, String time, long start, long end) {
        timeTv.setText(time);
        //选择器
        CustomDatePicker datePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                timeTv.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, start, end);

        datePicker.setCancelable(true);
        datePicker.setCanShowPreciseTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(true);
        return datePicker;
    }

    public static CustomDatePicker initTimerPicker(Context context, final TextView timeTv) {
        timeTv.setText(currentTime);
        //选择器
        CustomDatePicker datePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                timeTv.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, beginTime, endTime);

        datePicker.setCancelable(true);
        datePicker.setCanShowPreciseTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(true);
        return datePicker;
    }

    public static CustomDatePicker initTimerPickerNoStyle(Context context, final TextView timeTv) {
        // The initial text is the no-style current date, matching the format a later selection
        // writes.
        timeTv.setText(currentTimeNoStyle);
        //选择器
        CustomDatePicker datePicker = new CustomDatePicker(context, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                timeTv.setText(DateFormatUtils.long2StrNoStyle(timestamp, false));
            }
        }, beginTime, endTime);

        datePicker.setCancelable(true);
        datePicker.setCanShowPreciseTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(true);
        return datePicker;
    }

    /**
     * Adds a checkbox to the picker and uses the view's tag as a second output. The tag starts
     * empty and, after a selection, holds the last value reported with a non-empty checkbox
     * string, or is emptied again when that string is empty.
     */
    public static CustomDatePicker initTimerPickerNoStyleWithCallBack(Context context, final TextView timeTv) {
        timeTv.setText(currentTimeNoStyle);
        timeTv.setTag("");
        //选择器
        CustomDatePicker datePicker = new CustomDatePicker(context, new CustomDatePicker.CallbackWithCheckBox() {
            @Override
            public void onTimeCheckBoxSelected(long timestamp, String timeStr, String last) {
                // An empty timeStr selects the plain date path: the text becomes the compact date
                // of timestamp and the tag is cleared, so stale checkbox data does not linger.
                if (TextUtils.isEmpty(timeStr)) {
                    timeTv.setText(DateFormatUtils.long2StrNoStyle(timestamp, false));
                    timeTv.setTag("");
                } else {
                    timeTv.setText(timeStr);
                    timeTv.setTag(last);
                }
            }
        }, beginTime, endTime);
        datePicker.showCheckBox();
        datePicker.setCancelable(true);
        datePicker.setCanShowPreciseTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(true);
        return datePicker;
    }

}
