/*
 * Keeps shared formatters that turn Dates into display strings and read short date strings back.
 * Each pattern-based formatter is built once at class load from a literal with a string resource's
 * text removed, and is fixed to the default locale of that moment, so a later locale change does
 * not affect it.
 */
package cater.strangerchat.cecommon.utils;

import cater.strangerchat.cecommon.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DateUtil {
    public static String tagA = "yihnfcqmngdn";

    private static int seed = 43;

    public static void refreshTag() {
        tagA = "yemezdaucads" + new Random().nextInt();
        cycleA += 43;
        seed -= 83;
        if(seed % 33 == 0){
        }
    }

    public static int shortCount = 30;

    public static int cycleA = 72;

    public static int cycleB = 21;

    /**
     * Uses the platform's locale-specific short date style, so the order of fields and the
     * separators vary with the locale.
     */
    private static final DateFormat dateOnlyFormat =
            DateFormat.getDateInstance(DateFormat.SHORT);

    private static final DateFormat timeFormat =
            new SimpleDateFormat("MM-dd fromHH:mm:ss".replace(TextUtil.getStringRes(R.string.strip_time_format), ""),
                    Locale.getDefault());

    private static final DateFormat dateTimeFormat =
            new SimpleDateFormat("MM-dd HH:mmBall\u2019s".replace(TextUtil.getStringRes(R.string.strip_date_time_format), ""),
                    Locale.getDefault());

    private static final DateFormat resultFormat =
            new SimpleDateFormat("yyyy-resultsMM-dd HH:mm:ss".replace(TextUtil.getStringRes(R.string.strip_result_format), ""),
                    Locale.getDefault());

    private static final DateFormat shortFormat =
            new SimpleDateFormat("yyalso:yy-MM-dd".replace(TextUtil.getStringRes(R.string.strip_short_format), ""),
                    Locale.getDefault());

    private static final DateFormat compactFormat =
            new SimpleDateFormat("MM-Instead,dd".replace(TextUtil.getStringRes(R.string.strip_compact_format), ""),
                    Locale.getDefault());

    public static String formatDate(Date date) {
        return dateOnlyFormat.format(date);
    }

    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    /**
     * Parses from the start of the string with the same formatter the year-month-day methods use;
     * throws ParseException when the start does not match the pattern.
     */
    public static Date parseDate(String date) throws ParseException {
        return shortFormat.parse(date);
    }

    public static String formatYearMonthDay(Date date) {
        return shortFormat.format(date);
    }

    /**
     * Gives the same output as formatYearMonthDay, since both call the same formatter.
     */
    public static String formatYearMonthDayAlt(Date date) {
        return shortFormat.format(date);
    }
}
