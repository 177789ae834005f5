/*
 * Adds a top message bar to the billing base activity and puts off billing setup until a purchase
 * is requested. shouldSetupBilling returns false, so no helper exists after onCreate;
 * purchaseProduct creates one on first use and starts the purchase from the setup callback. The
 * subclass supplies the bar through createMessageBar; it is attached in onCreate, shows the
 * current entry of the shared TopMessageQueue, and is detached in onDestroy.
 */
package cater.strangerchat.cecommon.ui.base;

import android.os.Bundle;
import android.util.Log;

import cater.strangerchat.cecommon.AppConfig;
import cater.strangerchat.cecommon.messagebar.TopMessageBar;
import cater.strangerchat.cecommon.messagebar.MessageBarInfo;
import cater.strangerchat.cecommon.messagebar.TopMessageQueue;
import cater.strangerchat.cecommon.utils.billing.BillingHelper;
import cater.strangerchat.cecommon.utils.billing.BillingResult;

/**
 * @Package cater.strangerchat.cecommon.ui.base
 * @Description: 含顶部消息BAR的基础PAGE
 */
public abstract class MessageBarActivity extends BaseBillingActivity
{
    protected TopMessageBar messageBar;

    /**
     * Errors are only logged here; no toast is shown.
     */
    @Override
    protected void showError(String message)
    {
        Log.w(TAG, message);
    }

    public void purchaseProduct(final String productId)
    {
        String base64EncodedPublicKey = AppConfig.publicKey;

        // A helper created here is kept, so later calls skip setup and go straight to
        // startPurchase.
        if (getBillingHelper() == null)
        {
            BillingHelper helper = new BillingHelper(this, base64EncodedPublicKey);

            setBillingHelper(helper);

            helper.startSetup(new BillingHelper.SetupFinishedListener()
            {
                @Override
                public void onSetupFinished(BillingResult result)
                {
                    startPurchase(productId);
                }
            });
        }
        else
        {
            startPurchase(productId);
        }

    }

    @Override
    protected boolean shouldSetupBilling()
    {
        return false;
    }

    protected abstract TopMessageBar createMessageBar();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        messageBar = createMessageBar();
        if (messageBar != null)
        {
            messageBar.attach(this);
            MessageBarInfo currentMessage = TopMessageQueue.getInstance().current();
            if (currentMessage != null)
            {
                messageBar.show(currentMessage);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (messageBar != null)
        {
            messageBar.detach();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        MessageBarInfo currentMessage = TopMessageQueue.getInstance().current();
        // When the queue has no current message on resume, the bar's type is cleared.
        if (messageBar != null && currentMessage == null)
        {
            messageBar.clearType();
        }
    }
}
