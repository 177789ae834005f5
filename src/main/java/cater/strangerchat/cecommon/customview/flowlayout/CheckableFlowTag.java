/*
 * Wraps one tag view in a frame that can be checked and adds state_checked to its drawable state.
 * Selectors on the frame, or on children that duplicate its state, then change their look.
 */
package cater.strangerchat.cecommon.customview.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFlowTag extends FrameLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
    private boolean checked;

    public CheckableFlowTag(Context context) {
        super(context);
    }

    /**
     * The wrapped view is the first child, or null if none was added.
     */
    public View getTagView() {
        return this.getChildAt(0);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for state_checked when the
        // tag is checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if(this.isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only on a real change, so repeating the current value
        // does nothing.
        if(this.checked != checked) {
            this.checked = checked;
            this.refreshDrawableState();
        }

    }

    @Override
    public void toggle() {
        this.setChecked(!this.checked);
    }
}
