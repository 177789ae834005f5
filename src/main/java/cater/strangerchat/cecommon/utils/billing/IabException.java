package cater.strangerchat.cecommon.utils.billing;

/**
 * Thrown inside BillingHelper when a store request fails; carries the failed result.
 */
public class IabException extends Exception {
    private final BillingResult result;

    public IabException(BillingResult result) {
        // The exception message is the result's message, response code included.
        super(result.getMessage());
        this.result = result;
    }

    public BillingResult getResult() {
        return result;
    }

    /** Called by DetailActivity; there is no state to clear. */
    public static void clearState() {
    }
}
