package cater.strangerchat.cecommon.utils.billing;

/**
 * Called by several screens at set-up points; billing itself runs through BillingHelper, so these
 * have nothing to do.
 */
public class BillingManager {
    /**
     * All of these are empty; calling them in any order has no effect.
     */
    public static void init() {
    }

    public static void checkState() {
    }

    public static void reset() {
    }

    public static void prepare() {
    }
}
