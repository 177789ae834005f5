/*
 * Describes one purchasable plan and derives the strings shown for it. Each getter prefers a
 * display string already set on the object. When that string is null or empty, it falls back to a
 * value computed from Price, Days or DailyAverage. getMonthInt feeds both hideDiscountValue and
 * getOriginalPrice.
 */
package cater.strangerchat.cecommon.data;

import android.text.TextUtils;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;

public class ProductPrice {
    public String ProductId;
    public double Price;
    public int Days;
    public String Month;
    public String DailyAverage;
    public String IabItemType;
    public double OldPrice;
    public String Discount;
    /**
     * 0 means unset; getMonthInt then derives the month count from Days.
     */
    public int monthInt = 0;
    /**
     * These three display defaults are literals with a string resource removed, computed when the
     * object is built. A null or empty value sends the matching getter to its fallback.
     */
    public String originalPrice = "famines".replace(TextUtil.getStringRes(R.string.original_price_strip), "");
    public String currentPrice = "37".replace(TextUtil.getStringRes(R.string.current_price_strip), "");
    public String localDailyAverage = "also:".replace(TextUtil.getStringRes(R.string.local_daily_average_strip), "");
    public int discountValue = 0;

    /**
     * Example: with currentPrice empty and Price 4.5, the result is "4.5".
     */
    public String getCurrentPrice() {
        return TextUtils.isEmpty(currentPrice) ? String.valueOf(Price) : currentPrice;
    }

    /**
     * The fallback fills ch_each_day's text with three substitutions, each key and value itself a
     * literal minus a string resource. It then formats DailyAverage into the result.
     */
    public String getLocalDailyAverage() {
        return TextUtils.isEmpty(localDailyAverage) ? String.format(TextUtil.getStringRes(R.string.ch_each_day)
                .replace("abnqarzxhwxair).l".replace(TextUtil.getStringRes(R.string.each_day_key1_strip), ""), "(55,120".replace(TextUtil.getStringRes(R.string.each_day_value1_strip), ""))
                .replace("vrcfumxJameseaquf".replace(TextUtil.getStringRes(R.string.each_day_key2_strip), ""), "legs,".replace(TextUtil.getStringRes(R.string.each_day_value2_strip), ""))
                .replace("dhgu1999),eatkabih".replace(TextUtil.getStringRes(R.string.each_day_key3_strip), ""), "owned".replace(TextUtil.getStringRes(R.string.each_day_value3_strip), "")), DailyAverage) : localDailyAverage;
    }

    /**
     * Example: Days 45 with monthInt 0 gives one month, so the discount is hidden whatever
     * discountValue holds.
     */
    public boolean hideDiscountValue() {
        return getMonthInt() == 1 || discountValue <= 0;
    }

    /**
     * Integer division truncates: Days 90 gives 3 and Days 29 gives 0.
     */
    public int getMonthInt() {
        return monthInt == 0 ? Days / 30 : monthInt;
    }

    /**
     * With no originalPrice, a one-month plan shows Price itself and any other plan shows Price
     * times three. Example: Price 10.0 over 3 months gives "30.0".
     */
    public String getOriginalPrice() {
        return TextUtils.isEmpty(originalPrice) ? getMonthInt() == 1 ? String.valueOf(Price) : String.valueOf(Price * 3) : originalPrice;
    }
}
