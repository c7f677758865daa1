/*
 * Formats the current time as year-month-day and hour:minute:second on a 24-hour clock, in the
 * device's default time zone.
 */
package com.calvono.gantaskmanage.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
