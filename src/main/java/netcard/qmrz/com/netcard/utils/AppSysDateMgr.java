package netcard.qmrz.com.netcard.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them.
 */
public class AppSysDateMgr {

    /** The date as year-month-day, e.g. 2020-01-05. */
    public static String getSysYearMonthDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
