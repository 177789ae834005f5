// Stands in for the app store's in-app billing service: it owns no items and every purchase ends unpaid, unless a test calls setPaid.
package store.billing;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's billing service as the app sees it. Billing is supported, no product details are
 * known, nothing is owned, and the purchase screen ends with "user cancelled". Only a test's call
 * to {@link #setPaid} makes an item paid (owned, and bought when the purchase screen runs).
 */
public class StoreBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Broadcast sent when the account's purchases change. */
    public static final String ACTION_PURCHASES_UPDATED = "store.billing.PURCHASES_UPDATED";

    /** Extras of the purchase screen's result. */
    public static final String EXTRA_RESPONSE_CODE = "store.billing.RESPONSE_CODE";
    public static final String EXTRA_PURCHASE_DATA = "store.billing.PURCHASE_DATA";
    public static final String EXTRA_SIGNATURE = "store.billing.SIGNATURE";

    static final String EXTRA_PACKAGE = "store.billing.PACKAGE";
    static final String EXTRA_SKU = "store.billing.SKU";
    static final String EXTRA_ITEM_TYPE = "store.billing.ITEM_TYPE";
    static final String EXTRA_PAYLOAD = "store.billing.PAYLOAD";

    /** Items a test has set paid, by sku. */
    private static final Map<String, PaidItem> paidItems = new LinkedHashMap<>();

    private static class PaidItem {
        String itemType;
        String developerPayload;
        String signature;
        String token;
        long purchaseTime;
    }

    /**
     * For tests only: the store treats sku as paid. It is listed as owned with this payload and
     * signature, and buying it on the purchase screen succeeds.
     */
    public static synchronized void setPaid(String sku, String itemType, String developerPayload, String signature) {
        PaidItem item = new PaidItem();
        item.itemType = itemType;
        item.developerPayload = developerPayload;
        item.signature = signature;
        item.token = "token." + sku + "." + System.nanoTime();
        item.purchaseTime = System.currentTimeMillis();
        paidItems.put(sku, item);
    }

    /** For tests only: nothing is paid any more. */
    public static synchronized void clearPaid() {
        paidItems.clear();
    }

    public boolean isBillingSupported(String packageName, String itemType) {
        return true;
    }

    /** JSON details of the requested products the store knows: none. */
    public List<String> getSkuDetails(String packageName, String itemType, List<String> skus) {
        return new ArrayList<>();
    }

    /** Owned purchases of this type: purchase JSON mapped to its signature. */
    public Map<String, String> getPurchases(String packageName, String itemType) {
        Map<String, String> owned = new LinkedHashMap<>();
        synchronized (StoreBillingService.class) {
            for (Map.Entry<String, PaidItem> entry : paidItems.entrySet()) {
                PaidItem item = entry.getValue();
                if (item.itemType.equals(itemType)) {
                    owned.put(purchaseJson(packageName, entry.getKey(), item), item.signature);
                }
            }
        }
        return owned;
    }

    /** The intent of the store's purchase screen, to be started for a result. */
    public Intent getBuyIntent(Context context, String packageName, String sku, String itemType, String developerPayload) {
        return new Intent(context, StoreBuyActivity.class)
                .putExtra(EXTRA_PACKAGE, packageName)
                .putExtra(EXTRA_SKU, sku)
                .putExtra(EXTRA_ITEM_TYPE, itemType)
                .putExtra(EXTRA_PAYLOAD, developerPayload);
    }

    /** Consumes an owned purchase by its token, so it is no longer owned. */
    public int consumePurchase(String packageName, String token) {
        synchronized (StoreBillingService.class) {
            for (Map.Entry<String, PaidItem> entry : paidItems.entrySet()) {
                if (entry.getValue().token.equals(token)) {
                    paidItems.remove(entry.getKey());
                    return RESULT_OK;
                }
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    /** What the purchase screen returns: the purchase when a test set the sku paid, else cancelled. */
    static synchronized Intent buy(String packageName, String sku, String itemType, String developerPayload) {
        Intent result = new Intent();
        PaidItem item = paidItems.get(sku);
        if (item == null || !item.itemType.equals(itemType)) {
            return result.putExtra(EXTRA_RESPONSE_CODE, RESULT_USER_CANCELED);
        }
        item.developerPayload = developerPayload;
        return result.putExtra(EXTRA_RESPONSE_CODE, RESULT_OK)
                .putExtra(EXTRA_PURCHASE_DATA, purchaseJson(packageName, sku, item))
                .putExtra(EXTRA_SIGNATURE, item.signature);
    }

    private static String purchaseJson(String packageName, String sku, PaidItem item) {
        try {
            return new JSONObject()
                    .put("orderId", "order." + item.token)
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", item.purchaseTime)
                    .put("developerPayload", item.developerPayload)
                    .put("purchaseToken", item.token)
                    .put("autoRenewing", "subs".equals(item.itemType))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
