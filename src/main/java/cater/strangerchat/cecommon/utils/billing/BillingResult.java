package cater.strangerchat.cecommon.utils.billing;

/**
 * Outcome of a billing operation: the response code (the store's, or one of BillingHelper's own)
 * and a message.
 */
public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        // The code is part of the message: for example (-1003, "Signature verification failed.")
        // gives "Signature verification failed. (response: -1003)".
        this.message = message + " (response: " + response + ")";
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only the store's OK code is success; every code of the helper's own is a failure.
     */
    public boolean isSuccess() {
        return response == BillingHelper.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}
