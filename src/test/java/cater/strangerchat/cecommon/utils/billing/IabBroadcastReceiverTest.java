package cater.strangerchat.cecommon.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class IabBroadcastReceiverTest {

    @Test
    public void purchasesUpdatedBroadcastAsksTheListenerToRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger refreshes = new AtomicInteger();
        // Registered as BaseBillingActivity does after set-up.
        activity.registerReceiver(new IabBroadcastReceiver(refreshes::incrementAndGet), new IntentFilter(IabBroadcastReceiver.ACTION));

        activity.sendBroadcast(new Intent(IabBroadcastReceiver.ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshes.get());
    }
}
