/*
 * Derives display prices for VIP products in PriceList, using store SKU details from an Inventory
 * when one is given. getOneMonthPrice picks the price of the product whose Days / 30 equals 1.
 * trimVipPriceWithGoogleSku takes a monthly rate, such as that result, as the undiscounted price
 * per month. From it, the method fills each product's month count, old price, current price text,
 * daily average text and discount percent in place.
 */
package cater.strangerchat.cecommon.data;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.billing.BillingUtils;
import cater.strangerchat.cecommon.utils.billing.Inventory;

import java.util.List;

public class VipPriceInfo {
    public List<ProductPrice> PriceList;
    public String DiscountDesc;
    public int VipLevel;

    /**
     * Returns 0 when no product matches. Without an inventory it returns the first match's Price.
     * With one it keeps looping, so the last match wins, using its SKU price or falling back to
     * Price when the SKU is missing.
     */
    public double getOneMonthPrice(Inventory inventory) {
        double result = 0;

        for (ProductPrice pp : this.PriceList) {
            if (pp.Days / 30 != 1) {
                continue;
            }
            if (inventory == null) {
                result = pp.Price;
                break;
            } else {
                BillingUtils sd = inventory.getSkuDetails(pp.ProductId);

                // The division by 1000000l happens before the cast to double, so an integral
                // micros value loses its fraction: 9,990,000 gives 9.0, not 9.99.
                result = sd == null ? pp.Price : (double) (sd.getPriceAmountMicros() / 1000000l);
            }
        }
        return result;
    }

    public void trimVipPriceWithGoogleSku(Inventory inventory, double oneMonthPrice) {

        for (ProductPrice pp : this.PriceList) {
            // The month count is truncated and the old price scales with it, e.g. 90 days at a
            // monthly rate of 10.0 gives 3 and 30.0.
            pp.monthInt = (int) (pp.Days / 30);
            pp.OldPrice = pp.monthInt * oneMonthPrice;
            pp.originalPrice = String.valueOf(pp.OldPrice);

            if (inventory == null) {
                pp.currentPrice = String.valueOf(pp.Price);
                // The pattern comes from a string resource with three substitutions made before
                // String.format fills in pp.DailyAverage.
                pp.localDailyAverage = String.format(TextUtil.getStringRes(R.string.eiihepkztpba)
                        .replace("abnqarzxdatahwxl"
                                .replace(TextUtil.getStringRes(R.string.aasoqkgjlzlx), ""),
                                "successes"
                                        .replace(TextUtil.getStringRes(R.string.arjindubizaw), ""))
                        .replace("vManyrcfumxeaquf"
                                .replace(TextUtil.getStringRes(R.string.llnyesgktzhz), ""),
                                "fee"
                                        .replace(TextUtil.getStringRes(R.string.fwzobpwohvic), ""))
                        .replace("dhmeeting.gueatkabih"
                                .replace(TextUtil.getStringRes(R.string.luoldtaemsoq), ""),
                                "(November"
                                        .replace(TextUtil.getStringRes(R.string.fbnyxfzkpgal), "")), pp.DailyAverage);
                // The ratio is rounded down to tenths before the subtraction. For example, Price
                // 25 over OldPrice 30 is 0.833; times 10 that is 8.33, cast to 8, times 10 is 80,
                // giving a discount of 20.
                pp.discountValue = 100 - (int) ((pp.Price / pp.OldPrice) * 10) * 10;
            } else {

                BillingUtils sd = inventory.getSkuDetails(pp.ProductId);
                // A product missing from the inventory uses the same fallback as having no
                // inventory at all.
                if (sd == null) {
                    pp.currentPrice = String.valueOf(pp.Price);
                    pp.localDailyAverage = String.format(TextUtil.getStringRes(R.string.eiihepkztpba)
                            .replace("abgroup,nqarzxhwxl"
                                    .replace(TextUtil.getStringRes(R.string.gtiouzuwcizt), ""),
                                    "cultural,"
                                            .replace(TextUtil.getStringRes(R.string.qoxrqxsskyqm), ""))
                            .replace("vrcfuultramxeaquf"
                                    .replace(TextUtil.getStringRes(R.string.jszgszctirml), ""),
                                    "(1"
                                            .replace(TextUtil.getStringRes(R.string.svbtdajvbkkm), ""))
                            .replace("dreturn.hgueatkabih"
                                    .replace(TextUtil.getStringRes(R.string.eocwdcoqudwh), ""),
                                    "inquiry"
                                            .replace(TextUtil.getStringRes(R.string.fikfgztxceyq), "")), pp.DailyAverage);
                    pp.discountValue = 100 - (int) ((pp.Price / pp.OldPrice) * 10) * 10;
                } else {
                    pp.currentPrice = sd.getPrice();
                    // Truncates to hundredths before dividing back. For example, 9,990,000 micros
                    // over 30 days is 0.333; times 100 that is 33.3, cast to 33, giving 0.33.
                    // Unlike the other branches, this value is passed to the format as a string.
                    double per = (double) (int) (sd.getPriceAmountMicros() / 1000000.0 / (double) pp.Days * 100.0);
                    pp.localDailyAverage = String.format(TextUtil.getStringRes(R.string.eiihepkztpba)
                            .replace("abnqarzdiseasesxhwxl"
                                    .replace(TextUtil.getStringRes(R.string.jtpqiteqcjst), ""),
                                    "loose"
                                            .replace(TextUtil.getStringRes(R.string.gfmdkjhsbswj), ""))
                            .replace("vrcfumxeaqcatchuf"
                                    .replace(TextUtil.getStringRes(R.string.wnxkfohwynup), ""),
                                    "goat\u2019s"
                                            .replace(TextUtil.getStringRes(R.string.mxrbuaivsrks), ""))
                            .replace("dhguea(SM):tkabih"
                                    .replace(TextUtil.getStringRes(R.string.qafqzxasffrx), ""),
                                    "reading11"
                                            .replace(TextUtil.getStringRes(R.string.bxdfzquerxig), "")), String.valueOf(per / 100));
                    // Uses the store price with the same integer division of micros. For example,
                    // 24,990,000 micros gives 24; over OldPrice 30 that is 0.8, times 10 gives 8,
                    // so the discount is 20.
                    pp.discountValue =
                            100 - (int) (sd.getPriceAmountMicros() / 1000000l / pp.OldPrice * 10) * 10;
                }
            }
        }
    }
}
