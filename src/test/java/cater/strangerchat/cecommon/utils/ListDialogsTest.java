package cater.strangerchat.cecommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cater.strangerchat.cecommon.R;

@RunWith(RobolectricTestRunner.class)
public class ListDialogsTest {

    /** The report/blacklist dialog: a row click goes to the caller's callback, which closes it as the screens do. */
    @Test
    public void customDialogReportsTheClickedRowAndItsClosing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        ListDialogs.showCustomDialog(activity, (dialog, view) -> {
            events.add(view.getId() == R.id.ce_dialog_report_and_blacklist_blacklist ? "blacklist" : "other");
            dialog.dismiss();
        }, dialog -> events.add("closed"));

        View blacklist = activity.findViewById(R.id.ce_dialog_report_and_blacklist_blacklist);
        assertTrue(blacklist.isShown());
        blacklist.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("blacklist", "closed"), events);
        assertNull(activity.findViewById(R.id.ce_dialog_report_and_blacklist_blacklist));
    }
}
