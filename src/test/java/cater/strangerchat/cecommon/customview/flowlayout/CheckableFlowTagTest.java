package cater.strangerchat.cecommon.customview.flowlayout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckableFlowTagTest {

    private static boolean showsChecked(View view) {
        for (int state : view.getDrawableState()) {
            if (state == android.R.attr.state_checked) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void checkedStateReachesTheTagAndTheViewItHolds() {
        CheckableFlowTag tag = new CheckableFlowTag(RuntimeEnvironment.getApplication());
        View label = new View(tag.getContext());
        // The child takes its drawable state from the tag, which is how state_checked reaches it.
        label.setDuplicateParentStateEnabled(true);
        tag.addView(label);

        tag.setChecked(true);
        assertTrue(tag.isChecked());
        assertTrue(showsChecked(tag));
        assertTrue(showsChecked(label));

        // toggle flips the checked state, and the child's drawable state is refreshed along with
        // it.
        tag.toggle();
        assertFalse(tag.isChecked());
        assertFalse(showsChecked(label));
    }
}
