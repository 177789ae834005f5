package cater.strangerchat.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * A subtitle over a scrolling wheel of strings; the user turns the wheel to pick one, and
 * getSelectedIndex reports which.
 */
public class WheelView extends LinearLayout {

    private final TextView subTitleView;
    private final NumberPicker wheel;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        subTitleView = new TextView(context);
        subTitleView.setGravity(Gravity.CENTER);
        addView(subTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wheel = new NumberPicker(context);
        // Blocks focus on the picker's inner text field, so no keyboard opens and values change
        // only by scrolling.
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        addView(wheel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    /**
     * Replaces the entries; the first one becomes selected.
     */
    public void setItems(List<String> items) {
        // The old entries are cleared first, because the range must fit the shown values.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list still leaves the range 0..0, so getSelectedIndex then returns 0.
        wheel.setMaxValue(items.isEmpty() ? 0 : items.size() - 1);
        // Entries set before the range changed must be cleared first, so that a larger range never
        // meets a shorter array.
        wheel.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        wheel.setValue(0);
        // Changing the range can switch wrapping back on, so it is turned off again here.
        wheel.setWrapSelectorWheel(false);
    }

    public void setSelectedIndex(int index) {
        // With wrapping off, NumberPicker moves an index outside 0..last to the nearest end.
        wheel.setValue(index);
    }

    public int getSelectedIndex() {
        return wheel.getValue();
    }
}
