package cater.strangerchat.cecommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
            dialog.c();
        }, dialog -> events.add("closed"));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.findViewById(R.id.ce_dialog_report_and_blacklist_blacklist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("blacklist", "closed"), events);
        assertFalse(shown.isShowing());
    }
}
