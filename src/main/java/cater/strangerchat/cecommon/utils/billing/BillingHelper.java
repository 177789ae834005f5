package cater.strangerchat.cecommon.utils.billing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import store.billing.StoreBillingService;

/**
 * Talks to the store's billing service: set-up, inventory queries, the purchase flow and
 * consuming. A purchase counts only when the store's signature of it verifies with the public key
 * given here; without a key nothing verifies. Async results are delivered on the main thread.
 */
public class BillingHelper {
    public static final String INAPP_TYPE = "inapp";
    public static final String SUBS_TYPE = "subs";

    /** The store's success code; the helper's own failure codes are negative. */
    public static final int RESULT_OK = StoreBillingService.RESULT_OK;
    public static final int RESULT_BAD_RESPONSE = -1002;
    public static final int RESULT_VERIFICATION_FAILED = -1003;
    public static final int RESULT_SEND_INTENT_FAILED = -1004;
    public static final int RESULT_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;

    private static final String TAG = "BillingHelper";

    private final Context context;
    private final String publicKey;
    /**
     * Async listeners are posted through this handler, so they always run on the main thread,
     * whichever thread did the work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private StoreBillingService service;
    private boolean debugLogging;
    private boolean setupDone;
    private boolean disposed;
    private boolean subscriptionsSupported;
    /**
     * Number of purchase flows, queries and consumes started and not yet ended; read and changed
     * only in synchronized methods.
     */
    private int asyncCount;

    private int purchaseRequestCode;
    private String purchaseItemType;
    private PurchaseFinishedListener purchaseListener;

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public BillingHelper(Context context, String base64PublicKey) {
        // Keeps the application context when there is one, so an activity passed in is not held by
        // the helper.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /** Connects to the store's billing service and reports whether billing can be used. */
    public void startSetup(SetupFinishedListener listener) {
        checkNotDisposed();
        // Set-up runs once per helper; a failed set-up leaves setupDone false, so startSetup may
        // be called again.
        if (setupDone) {
            throw new IllegalStateException("BillingHelper is already set up.");
        }
        logDebug("Starting billing setup.");
        service = new StoreBillingService();
        String packageName = context.getPackageName();
        // Without in-app billing, setupDone stays false and every purchase, query or consume
        // throws IllegalStateException.
        if (!service.isBillingSupported(packageName, INAPP_TYPE)) {
            listener.onSetupFinished(new BillingResult(StoreBillingService.RESULT_ERROR, "Billing is not supported."));
            return;
        }
        // Decides whether subscription purchases are refused and whether inventory queries include
        // subscriptions.
        subscriptionsSupported = service.isBillingSupported(packageName, SUBS_TYPE);
        setupDone = true;
        listener.onSetupFinished(new BillingResult(RESULT_OK, "Setup successful."));
    }

    /** Stops using the service; pending results are no longer delivered to a purchase listener. */
    public void dispose() {
        logDebug("Disposing.");
        // After this, every operation, startSetup included, throws. Background queries and
        // consumes already started still post their results.
        setupDone = false;
        disposed = true;
        purchaseListener = null;
    }

    public synchronized boolean isAsyncInProgress() {
        return asyncCount > 0;
    }

    /** Buys an in-app item: starts the store's purchase screen; the result comes through handleActivityResult. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener, String developerPayload) {
        launchPurchaseFlow(act, sku, INAPP_TYPE, requestCode, listener, developerPayload);
    }

    /** Buys a subscription, as launchPurchaseFlow does for in-app items. */
    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener, String developerPayload) {
        launchPurchaseFlow(act, sku, SUBS_TYPE, requestCode, listener, developerPayload);
    }

    private void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode, PurchaseFinishedListener listener, String developerPayload) {
        checkSetupDone("launchPurchaseFlow");
        // Refused before anything is counted or stored, so no pending purchase is left behind.
        if (SUBS_TYPE.equals(itemType) && !subscriptionsSupported) {
            listener.onPurchaseFinished(new BillingResult(RESULT_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
            return;
        }
        logDebug("Launching purchase flow for " + itemType + " " + sku);
        // Counted before the screen starts; ended in the catch below or in handleActivityResult.
        flagStartAsync();
        // Only one purchase is pending at a time: these replace any earlier pending one.
        purchaseRequestCode = requestCode;
        purchaseItemType = itemType;
        purchaseListener = listener;
        try {
            act.startActivityForResult(service.getBuyIntent(act, context.getPackageName(), sku, itemType, developerPayload), requestCode);
        } catch (ActivityNotFoundException e) {
            // Cleared before the listener runs, so a later result with this request code is not
            // taken.
            purchaseListener = null;
            flagEndAsync();
            listener.onPurchaseFinished(new BillingResult(RESULT_SEND_INTENT_FAILED, "Failed to open the purchase screen."), null);
        }
    }

    /**
     * Takes the purchase screen's result. Returns false when requestCode is not that of the
     * pending purchase, so the activity handles the result itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Also false when no purchase is pending, for example after dispose or once the result was
        // delivered.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        // Cleared before any callback, so the listener gets this result exactly once.
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        flagEndAsync();

        // No data counts as a user cancel; data without a response code counts as RESULT_ERROR.
        int response = data == null ? StoreBillingService.RESULT_USER_CANCELED
                : data.getIntExtra(StoreBillingService.EXTRA_RESPONSE_CODE, StoreBillingService.RESULT_ERROR);
        if (resultCode != Activity.RESULT_OK || response != RESULT_OK) {
            logDebug("Purchase not completed, response " + response);
            // The store said OK but the screen did not end with RESULT_OK: reported as a user
            // cancel, so RESULT_OK always comes with a purchase.
            listener.onPurchaseFinished(new BillingResult(response == RESULT_OK ? StoreBillingService.RESULT_USER_CANCELED : response,
                    "Purchase was not completed."), null);
            return true;
        }

        String purchaseData = data.getStringExtra(StoreBillingService.EXTRA_PURCHASE_DATA);
        String signature = data.getStringExtra(StoreBillingService.EXTRA_SIGNATURE);
        // A purchase is reported only when its signature verifies; this runs before parsing.
        if (!verifySignature(purchaseData, signature)) {
            listener.onPurchaseFinished(new BillingResult(RESULT_VERIFICATION_FAILED, "Signature verification failed."), null);
            return true;
        }
        try {
            // The Purchase constructor throws before the listener runs, so the listener is called
            // once either way.
            listener.onPurchaseFinished(new BillingResult(RESULT_OK, "Success"), new Purchase(purchaseItemType, purchaseData, signature));
        } catch (JSONException e) {
            listener.onPurchaseFinished(new BillingResult(RESULT_BAD_RESPONSE, "Failed to parse purchase data."), null);
        }
        return true;
    }

    /** Queries the owned purchases, without product details. */
    public void queryInventoryAsync(QueryInventoryListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /**
     * Queries the owned purchases on a background thread and, when querySkuDetails is set, the
     * details of the owned products and of moreSkus.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryListener listener) {
        checkSetupDone("queryInventory");
        flagStartAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays OK unless the query throws; on failure the listener gets a null inventory.
                BillingResult result = new BillingResult(RESULT_OK, "Inventory refresh successful.");
                Inventory inventory = null;
                try {
                    inventory = queryInventory(querySkuDetails, moreSkus);
                } catch (IabException e) {
                    result = e.getResult();
                }
                // Ended before the callback is posted, so isAsyncInProgress can be false while the
                // callback is still queued.
                flagEndAsync();
                final BillingResult finalResult = result;
                final Inventory finalInventory = inventory;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInventory);
                    }
                });
            }
        }).start();
    }

    /** Consumes the purchase on a background thread, so it is no longer owned. */
    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        checkSetupDone("consume");
        flagStartAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int response = service.consumePurchase(context.getPackageName(), purchase.getToken());
                final BillingResult result = response == RESULT_OK
                        ? new BillingResult(RESULT_OK, "Successful consume of sku " + purchase.getSku())
                        : new BillingResult(response, "Error consuming sku " + purchase.getSku());
                flagEndAsync();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    private Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        Inventory inventory = new Inventory();
        // In-app first; subscriptions only when set-up found them supported.
        queryPurchases(inventory, INAPP_TYPE);
        if (querySkuDetails) {
            querySkuDetails(inventory, INAPP_TYPE, moreSkus);
        }
        if (subscriptionsSupported) {
            queryPurchases(inventory, SUBS_TYPE);
            if (querySkuDetails) {
                querySkuDetails(inventory, SUBS_TYPE, moreSkus);
            }
        }
        return inventory;
    }

    /** Adds the owned purchases of this type whose signature verifies; the others are left out. */
    private void queryPurchases(Inventory inventory, String itemType) throws IabException {
        // Key is the purchase JSON, value the store's signature of it.
        Map<String, String> owned = service.getPurchases(context.getPackageName(), itemType);
        for (Map.Entry<String, String> item : owned.entrySet()) {
            if (!verifySignature(item.getKey(), item.getValue())) {
                Log.w(TAG, "Purchase signature verification failed, not added: " + item.getKey());
                continue;
            }
            try {
                inventory.addPurchase(new Purchase(itemType, item.getKey(), item.getValue()));
            } catch (JSONException e) {
                // One verified purchase that does not parse fails the whole query.
                throw new IabException(new BillingResult(RESULT_BAD_RESPONSE, "Failed to parse purchase data."));
            }
        }
    }

    private void querySkuDetails(Inventory inventory, String itemType, List<String> moreSkus) throws IabException {
        // LinkedHashSet drops skus named both as owned and in moreSkus and keeps their order;
        // moreSkus is asked for under both item types.
        Set<String> skus = new LinkedHashSet<>();
        for (Purchase purchase : inventory.getAllPurchases()) {
            if (itemType.equals(purchase.getItemType())) {
                skus.add(purchase.getSku());
            }
        }
        if (moreSkus != null) {
            skus.addAll(moreSkus);
        }
        // Nothing to ask about, so no request is made.
        if (skus.isEmpty()) {
            return;
        }
        for (String json : service.getSkuDetails(context.getPackageName(), itemType, new ArrayList<>(skus))) {
            try {
                inventory.addSkuDetails(new BillingUtils(itemType, json));
            } catch (JSONException e) {
                throw new IabException(new BillingResult(RESULT_BAD_RESPONSE, "Failed to parse product details."));
            }
        }
    }

    /** Checks the store's SHA1withRSA signature of signedData with the public key; fails without a key. */
    private boolean verifySignature(String signedData, String signature) {
        // An empty or null key makes every purchase fail, both here and in queries.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing key, data or signature.");
            return false;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException and bad key bytes a
            // GeneralSecurityException; both end in false.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers these exact characters, so the JSON must reach here unchanged.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w(TAG, "Purchase verification failed: " + e);
            return false;
        }
    }

    private synchronized void flagStartAsync() {
        asyncCount++;
    }

    private synchronized void flagEndAsync() {
        // Never drops below zero, so an extra end call has no effect.
        if (asyncCount > 0) {
            asyncCount--;
        }
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("BillingHelper was disposed of.");
        }
    }

    private void checkSetupDone(String operation) {
        checkNotDisposed();
        if (!setupDone) {
            throw new IllegalStateException("BillingHelper is not set up, can't " + operation + ".");
        }
    }

    private void logDebug(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }

    /** Called by ChatAttachSearchActivity; there is nothing to refresh. */
    public static void refresh() {
    }
}
