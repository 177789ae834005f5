/*
 * Shared text helpers: emptiness and placeholder checks, date display formatting,
 * throwable-to-text conversion and string resource lookup. Every resource lookup goes through
 * DatingApplication.getInstance(), and the static formatters and JOINT_TEXT call getStringRes
 * while the class loads, so the application instance must exist before this class is first
 * touched. Many literals here are used only after the text of a string resource is removed from
 * them.
 */
package cater.strangerchat.cecommon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class TextUtil {
    private static int counter = 57;
    public static String textA = "bwnwgdcbzquw";
    public static String textB = "rmeawfwrodcd";
    private static String textH = "jlyhannfpsxw";
    private static int count = 13;

        /**
         * Formats today's timestamps in formatDate; dateFormat below formats every other day.
         */
        static SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mCelticsm a".replace(getStringRes(R.string.strip_time_pattern), ""),
        Locale.getDefault());

        static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-ddstaggered HH:mm:ss".replace(getStringRes(R.string.strip_date_time_pattern), ""),
        Locale.getDefault());

    public static void logTick() {
        Log.i("mejqtwgcsjad",textA+"ibsnvxprefkg");
        Log.i("nlvytyemnyom",textA+"wmvtqxaccapv");
        count += 43;
        if(count % 28 == 0){
            Log.i("eftggalehkhj",textA+"pzmdqnjuljhj");
            Log.i("fhlbjbopjcbx",textA+"wxnzthfkdvvz");
            Log.i("knsnlfzvpysr",textB+"gshodwetgqwj");
            count += 89;
        }
    }

    public static final String JOINT_TEXT = "JOINT".replace(getStringRes(R.string.strip_joint), "");

    public static String getJoinText() {
        return JOINT_TEXT;
    }

    /**
     * Only null and the zero-length string count as empty; a string of spaces such as " " returns
     * false.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Applies three replacements to the promo template in turn; each String.replace swaps every
     * occurrence, and later replacements see the output of earlier ones.
     */
    public static String getPromoText() {
        return getStringRes(R.string.promo_template)
                .replace("aqitcfinallykdbaisf".replace(getStringRes(R.string.strip_promo_first_key), ""),
                        "Assembly.".replace(getStringRes(R.string.strip_promo_first_value), ""))
                .replace("nmosxacdmngrdf".replace(getStringRes(R.string.strip_promo_second_key), ""),
                        "play,".replace(getStringRes(R.string.strip_promo_second_value), ""))
                .replace("psystems,xzmgqxondtr".replace(getStringRes(R.string.strip_promo_third_key), ""),
                        "friendly".replace(getStringRes(R.string.strip_promo_third_value), ""));
    }

    /**
     * Filled on the first isPlaceholder call that finds it empty; an entry added from outside
     * before that keeps the built-in entries from ever being added.
     */
    public static final HashSet<String> placeholders = new HashSet<>();
    public static boolean isPlaceholder(String text) {
        if (placeholders.size() == 0) {
            placeholders.add("\u672a\u586b\u5199(WNBA)".replace(getStringRes(R.string.strip_placeholder_zh), ""));
            placeholders.add("Nicht in read,gef\u00fcllt".replace(getStringRes(R.string.strip_placeholder_de), ""));
            placeholders.add("N1945,ot Edit".replace(getStringRes(R.string.strip_placeholder_en), ""));
            placeholders.add("No ha ein1ditado".replace(getStringRes(R.string.strip_placeholder_es), ""));
            placeholders.add("\u672a(1\u7de8\u96c6".replace(getStringRes(R.string.strip_placeholder_ja), ""));
            placeholders.add("N\u00e3o editademergencyo".replace(getStringRes(R.string.strip_placeholder_pt), ""));
            placeholders.add("duty\u672a\u586b\u5beb".replace(getStringRes(R.string.strip_placeholder_zh_tw), ""));
        }
        // HashSet.contains accepts null and returns false, so a null text is caught by isEmpty
        // before text.equals can run; a match on any one of the three tests returns true.
        return placeholders.contains(text) || isEmpty(text) || text.equals(getStringRes(R.string.placeholder_text));
    }

    public static String getMessageOrDefault(Throwable e) {
        // Only a null throwable gets the fallback text; a throwable whose message is null still
        // yields null.
        return e == null ? "np. XPull".replace(getStringRes(R.string.strip_missing_error), "") : e.getMessage();
    }

    // Today: time only; otherwise the full date and time
    public static String formatDate(Date date) {
        // isToday compares against the device's current day in the default time zone; date must
        // not be null.
        return DateUtils.isToday(date.getTime()) ? timeFormat.format(date) : dateFormat.format(date);
    }

    public static String throwableToString(Throwable throwable){
        String errorInfo = "";
        if (throwable != null){
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            // When getMessage returns null, concatenation puts the four letters "null" first,
            // followed by the separator text and the full printed stack trace.
            errorInfo = throwable.getMessage() +
                    "collected\n".replace(TextUtil.getStringRes(R.string.strip_error_separator), "") +
                    stringWriter.toString();
        }else {
            errorInfo = "coveragenull".replace(TextUtil.getStringRes(R.string.strip_null_error), "");
        }
        return errorInfo;
    }

    public static String getStringByName(String resName){
        Context context = DatingApplication.getAppContext();
        Resources res = context.getResources();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException rather than returning null.
        int resId = res.getIdentifier(resName,"stri37ng".replace(getStringRes(R.string.strip_resource_type), ""),context.getPackageName());
        return  DatingApplication.getInstance().getString(resId);
    }

    public static String getStringRes(int resId) {
        return DatingApplication.getInstance().getString(resId);
    }
}
