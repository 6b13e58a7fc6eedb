package com.elvario.taoanservice.management.tools;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.elvario.taoanservice.management.entity.ServiceArea;
import com.elvario.taoanservice.management.entity.ServiceTypeModel;
import com.elvario.taoanservice.management.entity.SkillModel;
import com.elvario.taoanservice.management.entity.ZoneModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * Input checks, device info and the text forms of dates, money and name lists.
 */
public class InfoTool {
    /**
     * One weight per each of the first 17 digits. The weighted sum mod 11 indexes ID_CHECK_CODES,
     * so remainder 0 expects '1' and remainder 2 expects 'X'.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isPhoneNumber(String phone) {
        // Exactly 11 digits with no +86, spaces or dashes. Null gives false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * An 18-character ID card number whose last character matches the checksum of the first 17.
     */
    public static boolean checkIdCard(String idCard) {
        // Null or a wrong form fails before the checksum, which keeps charAt(17) in range.
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern allows X only at index 17, so the first 17 characters are digits and
            // each term is 0-9 times its weight.
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The last character is upper-cased, so a lowercase x passes too.
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * Only ASCII letters and digits.
     */
    public static boolean isLetterOrDigits(String str) {
        // The + needs at least one character, so an empty string gives false. Null throws
        // NullPointerException here and in the two checks below.
        return str.matches("[A-Za-z0-9]+");
    }

    /**
     * Contains at least one digit.
     */
    public static boolean isDigits(String str) {
        // "." does not match a line break, so a digit that follows a newline is not found.
        return str.matches(".*\\d.*");
    }

    /**
     * Contains at least one letter.
     */
    public static boolean isLetter(String str) {
        return str.matches(".*[A-Za-z].*");
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Screen resolution as "width x height" in pixels.
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * A yuan amount with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String getPaymentString(float yuan) {
        // Locale.US keeps the decimal point a dot whatever the device locale: 12.5 gives "12.50".
        return String.format(Locale.US, "%.2f", yuan);
    }

    /**
     * Age in years from the birth year in characters 6-9 of the ID card number; "" without a number.
     */
    public static String IdNOToAge(String idNo) {
        if (TextUtils.isEmpty(idNo)) {
            return "";
        }
        // Only the year counts, so before the birthday in the current year the age is one too
        // high. A number shorter than 10 characters throws StringIndexOutOfBoundsException.
        // Non-digits in 6-9 throw NumberFormatException.
        return (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(idNo.substring(6, 10))) + "";
    }

    public static String getYearMonthDay2(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getYearMonthDayHourMinute(Date date) {
        // Same pattern DateDeserializer reads, so this text parses back.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * Reads a "yyyy-MM-dd" date.
     */
    public static Date stringToDate(String str) throws ParseException {
        // Parsing is lenient: day 30 of February rolls into March instead of failing.
        return new SimpleDateFormat("yyyy-MM-dd").parse(str);
    }

    public static String arrayListToString(List<String> list) {
        return join(list, s -> s);
    }

    public static String zoneArrayListToString(List<ZoneModel> list) {
        return join(list, ZoneModel::getName);
    }

    public static String areaArrayListToString(List<ServiceArea> list) {
        return join(list, ServiceArea::getAreaName);
    }

    public static String serviceAreaArrayListToString(List<ServiceArea> list) {
        return join(list, ServiceArea::getAreaName);
    }

    public static String serviceTypeArrayListToString(List<ServiceTypeModel> list) {
        return join(list, ServiceTypeModel::getServiceName);
    }

    public static String skillArrayListToString(List<SkillModel> list) {
        return join(list, SkillModel::getSkillName);
    }

    /**
     * Names joined with ","; a null list gives "".
     */
    private static <T> String join(List<T> list, Function<T, String> name) {
        // The separator goes only between items, so there is no trailing comma. An empty list also
        // gives "". A null name is appended as "null".
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (T item : list) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(name.apply(item));
            }
        }
        return sb.toString();
    }
}
