package com.elvario.taoanservice.management.views.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text for the pickers and the order screens: "yyyy/MM/dd" with "HH:mm" (or "HH:mm:ss" when
 * precise) after it when the time is shown, and a "yyyyMMdd" form without separators.
 */
public class DateFormatUtils {
    private static final String DATE = "yyyy/MM/dd";
    private static final String DATE_NO_STYLE = "yyyyMMdd";

    public static String long2Str(long timestamp, boolean showTime) {
        return format(timestamp, showTime ? DATE + " HH:mm" : DATE);
    }

    public static String long2StrPrecise(long timestamp, boolean showTime) {
        return format(timestamp, showTime ? DATE + " HH:mm:ss" : DATE);
    }

    public static String long2StrNoStyle(long timestamp, boolean showTime) {
        // With the time part the pattern is "yyyyMMddHHmm", e.g. "202005011430".
        return format(timestamp, showTime ? DATE_NO_STYLE + "HHmm" : DATE_NO_STYLE);
    }

    /**
     * Reads either form ("2020/05/01" or "20200501", with " HH:mm" or "HHmm" when showTime);
     * text that does not parse gives 0.
     */
    public static long str2Long(String dateStr, boolean showTime) {
        // The form is chosen only by whether the text contains "/". The time part must be present
        // exactly when showTime is set, or parsing fails and 0 is returned.
        String pattern = dateStr.contains("/") ? (showTime ? DATE + " HH:mm" : DATE) : (showTime ? DATE_NO_STYLE + "HHmm" : DATE_NO_STYLE);
        try {
            // A new SimpleDateFormat is made for each call because one instance must not be shared
            // across threads. Only the locale is fixed; the time zone is the device's.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String format(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(timestamp);
    }
}
