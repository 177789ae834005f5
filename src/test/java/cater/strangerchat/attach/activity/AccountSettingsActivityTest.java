package cater.strangerchat.attach.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cater.strangerchat.cecommon.activity.BlacklistActivity;
import cater.strangerchat.cecommon.ui.activity.setting.TermActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActivityTest {

    /**
     * Assumes the content view's first child holds the rows and that every row is a TextView. A
     * row of another type fails the cast, and a missing label ends in an AssertionError.
     */
    private static String clickRow(Activity activity, String label) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (label.contentEquals(((TextView) row).getText())) {
                row.performClick();
                // getNextStartedActivity consumes the recorded intent, so each call sees only the
                // screen this click started.
                return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void eachSettingsRowOpensItsScreen() {
        AccountSettingsActivity activity = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        assertEquals(BlacklistActivity.class.getName(), clickRow(activity, "Blacklist"));
        assertEquals(SettingDetailActivity.class.getName(), clickRow(activity, "Change password"));
        assertEquals(TermActivity.class.getName(), clickRow(activity, "Terms"));
    }
}
