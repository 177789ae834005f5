package cater.strangerchat.cecommon.utils.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import store.billing.StoreBillingService;

/**
 * Receives the store's broadcast that the account's purchases changed and tells the listener, so
 * it can query the inventory again. Register it for {@link #ACTION}.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface BroadcastListener {
        void refreshInventory();
    }

    public static final String ACTION = StoreBillingService.ACTION_PURCHASES_UPDATED;

    private final BroadcastListener listener;

    public IabBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener, broadcasts are ignored.
        if (listener != null) {
            // The intent's contents are not read; every broadcast received leads to a refresh.
            listener.refreshInventory();
        }
    }
}
