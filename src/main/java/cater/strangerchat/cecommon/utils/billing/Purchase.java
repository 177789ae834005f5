package cater.strangerchat.cecommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One store purchase, parsed from the purchase JSON the store returns, with the store's signature
 * of that JSON.
 */
public class Purchase {
    private String itemType;
    private String orderId;
    private String sku;
    private long purchaseTime;
    private String developerPayload;
    private String token;
    private boolean autoRenewing;
    private String originalJson;
    private String signature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        // Kept unchanged because the store's signature covers exactly these characters.
        this.originalJson = jsonPurchaseInfo;
        // Only malformed JSON throws; missing fields become "", 0 or false.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        this.purchaseTime = o.optLong("purchaseTime");
        this.developerPayload = o.optString("developerPayload");
        // The token consumeAsync sends; "" when the store gave none.
        this.token = o.optString("purchaseToken");
        this.autoRenewing = o.optBoolean("autoRenewing");
        this.signature = signature;
    }

    /** {@link BillingHelper#INAPP_TYPE} or {@link BillingHelper#SUBS_TYPE}. */
    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase(type:" + itemType + "):" + originalJson;
    }
}
