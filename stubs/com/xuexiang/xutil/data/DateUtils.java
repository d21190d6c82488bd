// Stand-in for XUtil's DateUtils (com.github.xuexiangjys:XUtil, not served here): only the members this app calls.
package com.xuexiang.xutil.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateUtils {

    private DateUtils() {
    }

    /** Re-formats a date string from one pattern to another; "" when it cannot be parsed. */
    public static String translateDateFormat(String time, SimpleDateFormat fromFormat, SimpleDateFormat toFormat) {
        if (time == null || time.isEmpty()) {
            return "";
        }
        try {
            return toFormat.format(fromFormat.parse(time));
        } catch (ParseException e) {
            return "";
        }
    }
}
