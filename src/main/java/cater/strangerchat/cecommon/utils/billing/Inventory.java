package cater.strangerchat.cecommon.utils.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What an inventory query found: the product details and the owned purchases, by sku. Stored as
 * JSON by AppPreferenceStore.
 */
public class Inventory {
    /**
     * Keyed by sku: a second entry with the same sku, such as a subscription sharing an in-app
     * sku, replaces the first.
     */
    private Map<String, BillingUtils> skuMap = new HashMap<>();
    private Map<String, Purchase> purchaseMap = new HashMap<>();

    /** Null when the query found no details for sku. */
    public BillingUtils getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    /** Whether the store has details for this product. */
    public boolean hasProduct(String sku) {
        return skuMap.containsKey(sku);
    }

    public List<Purchase> getAllPurchases() {
        // A copy, in no fixed order; changing it does not change the inventory.
        return new ArrayList<>(purchaseMap.values());
    }

    /**
     * Package-private: filled by BillingHelper's queries. Details with no productId are stored
     * under "".
     */
    void addSkuDetails(BillingUtils details) {
        skuMap.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }

    /** Called by several screens; there is no shared state to refresh. */
    public static void refresh() {
    }

    /** Called by PurchaseActivity; there is nothing to reload. */
    public static void reload() {
    }

    /** Called by EditProfileActivity; there is no state to check. */
    public static void checkState() {
    }

    /** Called by EditProfileActivity; there is no state to reset. */
    public static void resetState() {
    }
}
