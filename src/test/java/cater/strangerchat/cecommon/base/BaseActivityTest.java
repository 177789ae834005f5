package cater.strangerchat.cecommon.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cater.strangerchat.attach.activity.EmptyActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** HTTP callbacks run on ApiClient's worker thread, as ModifyPasswordActivity's refusal does. */
    @Test
    public void alertFromAWorkerThreadShowsOnTheUiThread() throws InterruptedException {
        final EmptyActivity activity = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        final AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread, where creating a dialog directly would throw. The
                    // call must hand the work to the UI thread instead.
                    activity.showAlertDialog("Wrong password", null, null);
                } catch (Throwable t) {
                    thrown.set(t);
                }
            }
        });
        worker.start();
        // Joining ensures showAlertDialog has returned before the main looper is drained.
        worker.join();
        // The dialog only appears once the work posted to the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(thrown.get());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wrong password", shadowOf(dialog).getMessage().toString());
    }
}
