package cater.strangerchat.cecommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store details of one product (sku): its item type and price, parsed from the store's JSON.
 */
public class BillingUtils {
    private String itemType;
    private String sku;
    private String price;
    private long priceAmountMicros;
    private String json;

    public BillingUtils(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        this.json = jsonSkuDetails;
        // Only malformed JSON throws; the opt calls turn missing fields into "" or 0.
        JSONObject o = new JSONObject(jsonSkuDetails);
        this.sku = o.optString("productId");
        this.price = o.optString("price");
        // 0 when the field is missing.
        this.priceAmountMicros = o.optLong("price_amount_micros");
    }

    public String getSku() {
        return sku;
    }

    /** {@link BillingHelper#INAPP_TYPE} or {@link BillingHelper#SUBS_TYPE}. */
    public String getItemType() {
        return itemType;
    }

    /** The formatted price in the store's currency. */
    public String getPrice() {
        return price;
    }

    /** The price in millionths of the currency unit. */
    public long getPriceAmountMicros() {
        // For example 1990000 means 1.99 in the currency unit.
        return priceAmountMicros;
    }

    @Override
    public String toString() {
        // Prints the JSON as the store sent it.
        return "SkuDetails:" + json;
    }

    /** Called by HeadPhotoActivity; there is nothing to refresh. */
    public static void refresh() {
    }

    /** Called by PhotoViewActivity; there is nothing to sync. */
    public static void sync() {
    }
}
