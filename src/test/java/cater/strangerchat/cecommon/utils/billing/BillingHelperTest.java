package cater.strangerchat.cecommon.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import cater.strangerchat.cecommon.AppConfig;
import store.billing.StoreBillingService;
import store.billing.StoreBuyActivity;

/** Drives the helper as BaseBillingActivity does: set-up, inventory query, purchase flow with request 10001, consume. */
@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    /**
     * The same code goes to the purchase flow and to handleActivityResult; a result under any
     * other code is refused.
     */
    private static final int REQUEST = 10001;

    private Activity activity;
    private BillingHelper helper;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new BillingHelper(activity, AppConfig.publicKey);
        AtomicReference<BillingResult> setup = new AtomicReference<>();
        helper.startSetup(setup::set);
        // Setup must succeed before any other helper call; the result's text explains a failure.
        assertTrue(setup.get().toString(), setup.get().isSuccess());
    }

    @After
    public void tearDown() {
        // Paid items live in static StoreBillingService state and would otherwise leak into the
        // next test.
        StoreBillingService.clearPaid();
    }

    /** Idles the main looper until the background job has posted its result. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Polls for at most 500 × 10 ms = 5 s and returns null if no result was posted in that
        // time.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    private Inventory queryInventory() throws InterruptedException {
        AtomicReference<BillingResult> result = new AtomicReference<>();
        AtomicReference<Inventory> inventory = new AtomicReference<>();
        // The inventory is set before the result because await watches only the result, so the
        // inventory is in place once await returns.
        helper.queryInventoryAsync((r, inv) -> {
            inventory.set(inv);
            result.set(r);
        });
        assertTrue(await(result).toString(), result.get().isSuccess());
        // The async flag is already cleared by the time the callback has run.
        assertFalse(helper.isAsyncInProgress());
        return inventory.get();
    }

    /** Runs the store's purchase screen the helper started and hands its result back, as onActivityResult does. */
    private BillingResult finishPurchase(AtomicReference<BillingResult> result) {
        // This takes the started activity off the shadow's queue, so it can be read only once.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(REQUEST, started.requestCode);
        // The flow counts as in progress until its result is handed back.
        assertTrue(helper.isAsyncInProgress());
        // A result under another request code returns false and leaves the flow running.
        assertFalse(helper.handleActivityResult(REQUEST + 1, Activity.RESULT_OK, null));
        // Setting up the store activity from the helper's intent lets it record its result code
        // and intent.
        ShadowActivity store = shadowOf(Robolectric.buildActivity(StoreBuyActivity.class, started.intent).setup().get());
        // The callback runs during this call, since its result is read right after without idling.
        assertTrue(helper.handleActivityResult(REQUEST, store.getResultCode(), store.getResultIntent()));
        assertFalse(helper.isAsyncInProgress());
        return result.get();
    }

    @Test
    public void purchaseEndsUnpaid() {
        AtomicReference<BillingResult> result = new AtomicReference<>();
        AtomicReference<Purchase> purchase = new AtomicReference<>();
        helper.launchPurchaseFlow(activity, "coins_100", REQUEST, (r, p) -> {
            purchase.set(p);
            result.set(r);
        }, "payload");
        BillingResult r = finishPurchase(result);
        // With nothing paid for, the store screen ends as a user cancel and no Purchase is handed
        // over.
        assertEquals(StoreBillingService.RESULT_USER_CANCELED, r.getResponse());
        assertNull(purchase.get());
    }

    @Test
    public void itemSetPaidIsRefusedWithoutAKey() throws InterruptedException {
        // A paid item whose signature fails verification is left out of the inventory.
        StoreBillingService.setPaid("vip_month", BillingHelper.SUBS_TYPE, "payload", "c2lnbmF0dXJl");
        assertTrue(queryInventory().getAllPurchases().isEmpty());

        AtomicReference<BillingResult> result = new AtomicReference<>();
        AtomicReference<Purchase> purchase = new AtomicReference<>();
        helper.launchSubscriptionPurchaseFlow(activity, "vip_month", REQUEST, (r, p) -> {
            purchase.set(p);
            result.set(r);
        }, "payload");
        // The same item bought through the flow reports RESULT_VERIFICATION_FAILED and hands over
        // no Purchase.
        assertEquals(BillingHelper.RESULT_VERIFICATION_FAILED, finishPurchase(result).getResponse());
        assertNull(purchase.get());
    }

    @Test
    public void consumingAnItemNotOwnedFails() throws Exception {
        // A purchase the store never recorded as paid.
        Purchase notOwned = new Purchase(BillingHelper.SUBS_TYPE, "{\"productId\":\"vip_month\",\"purchaseToken\":\"t1\"}", "sig");
        AtomicReference<BillingResult> result = new AtomicReference<>();
        AtomicReference<Purchase> consumed = new AtomicReference<>();
        helper.consumeAsync(notOwned, (p, r) -> {
            consumed.set(p);
            result.set(r);
        });
        assertTrue(await(result).isFailure());
        // The callback receives the same Purchase object it was given, even on failure.
        assertSame(notOwned, consumed.get());
        // The async flag is cleared after a failure too.
        assertFalse(helper.isAsyncInProgress());
    }
}
