/*
 * Narrows VIP price lists to products the billing inventory has, and derives one-month prices for
 * three VIP levels. trimVipPrices first keeps only inventory products in each plan. It then looks
 * up the message, diamond and top plans by level value, computes their month prices, and lets each
 * plan trim itself against its price. Finally it stores the whole map in AppPreferenceStore when
 * any of the three still has prices. The VipPriceInfo objects in the given map are changed in
 * place.
 */
package cater.strangerchat.cecommon.utils;

import android.util.Log;

import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.ProductPrice;
import cater.strangerchat.cecommon.data.VipPriceInfo;
import cater.strangerchat.cecommon.utils.billing.Inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VipPriceTrimmer {

    public static int sanityCounter = 70;
    private static int scratchCounter = 49;
    public static Map<String, VipPriceInfo> vipPlans = null;
    public static String traceTag = "czbmmdbdlslz";
    private static String traceLabel = "qsfmqllfaixr";

    public static void logNoiseLine() {
        sanityCounter += 21;
        if (sanityCounter % 44 == 0) {
            Log.i("svuzpkshtgto", traceTag + "ojvdonwfapbf");
            sanityCounter += 15;
        }
    }

    public static void logTraceLines() {
        Log.i("qiwqayrlxuhg", traceTag + "xebzlkrmbvth");
        Log.i("bvbduehgxonw", traceLabel + "wultopkvxqpd");
        sanityCounter += 9;
        if (sanityCounter % 54 == 0) {
            Log.i("rkbrcqladstm", traceTag + "xwvlgwyuwyxl");
        }
    }

    public static void rotateTraceTag() {
        sanityCounter -= 56;
        if (sanityCounter % 53 == 0) {
            scratchCounter -= 51;
            traceTag = "zqfajklkdubw" + new Random().nextInt();

            sanityCounter += 59;
        }
    }

    public static void trimVipPrices(Inventory inventory, Map<String, VipPriceInfo> vipPrices) {
        // A null inventory or map leaves everything unchanged and stores nothing.
        if (inventory == null || vipPrices == null) {
            return;
        }

        for (Map.Entry<String, VipPriceInfo> vipPriceItem : vipPrices.entrySet()) {
            VipPriceInfo vipPriceInfo = vipPriceItem.getValue();
            // Each plan gets a new list in the original order, replacing its PriceList. A plan
            // with no products in the inventory ends up with an empty list.
            List<ProductPrice> tmpPriceList = new ArrayList<>();

            for (ProductPrice price : vipPriceInfo.PriceList) {
                if (inventory.hasProduct(price.ProductId)) {
                    tmpPriceList.add(price);
                }
            }

            vipPriceInfo.PriceList = tmpPriceList;
        }

        // Keys are the decimal strings of each level's val(). The map must hold all three levels,
        // or a null plan throws NullPointerException at the price or trim calls below.
        VipPriceInfo messageVip = vipPrices.get(String.valueOf(CoreEnums.VipLevel.MessageVip.val()));
        rotateTraceTag();
        VipPriceInfo diamondVip = vipPrices.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val()));
        logTraceLines();
        VipPriceInfo topVip = vipPrices.get(String.valueOf(CoreEnums.VipLevel.TopVip.val()));
        logTraceLines();

        double messagePrice = messageVip.getOneMonthPrice(inventory);
        logNoiseLine();
        double diamondPrice = diamondVip.getOneMonthPrice(inventory);
        logNoiseLine();
        // A diamond price of exactly zero falls back to 1.3 times the message price. For example,
        // message 10.0 and diamond 0.0 give diamond 13.0.
        if (diamondPrice == 0.0d)
            diamondPrice = messagePrice * 1.3d;
        // The top price is the sum of the other two; in the example above, 10.0 + 13.0 = 23.0.
        double topPrice = messagePrice + diamondPrice;

        logTraceLines();
        messageVip.trimVipPriceWithGoogleSku(inventory, messagePrice);
        diamondVip.trimVipPriceWithGoogleSku(inventory, diamondPrice);
        logTraceLines();
        topVip.trimVipPriceWithGoogleSku(inventory, topPrice);
        rotateTraceTag();

        // The map is saved only when at least one of the three lists is non-empty. The in-memory
        // trimming above stays in effect either way.
        if (!messageVip.PriceList.isEmpty() || !diamondVip.PriceList.isEmpty()
                || !topVip.PriceList.isEmpty()) {
            AppPreferenceStore.getInstance().setVipPrices(vipPrices);
        }

    }

}
