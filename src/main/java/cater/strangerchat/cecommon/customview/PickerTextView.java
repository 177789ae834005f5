/*
 * Read-only profile field that lets the user pick one entry of a key/value list in a NumberPicker
 * dialog. setup, or setItems with a default suffix, stores the list, fills the picker with the
 * keys and builds the dialog. A short tap opens the dialog, OK writes the chosen key plus the
 * suffix as the text, and getValue returns the value paired with the picker's current index. Text
 * and picker are kept in step by matching the text against each key plus suffix, so setup must run
 * before selectByText, getValue or a touch.
 */
package cater.strangerchat.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.KeyValue;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.List;

public class PickerTextView extends ProfileField implements View.OnFocusChangeListener
{
    final static String TAG = PickerTextView.class.getSimpleName();

    String[] displayValues;
    String title;
    List<KeyValue<String, String>> items;

    NumberPicker picker;
    String suffix = "CollegeIn".replace(TextUtil.getStringRes(R.string.suffixKey), "");
    AlertDialog dialog;

    public PickerTextView(Context context) 
    {
        super(context);
    }

    public PickerTextView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }

    public PickerTextView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    
    private void commitSelection()
    {
        // The shown text is the key, not the value; getValue maps back to the value through the
        // picker index.
        setText(this.items.get(picker.getValue()).key + suffix);
    }

    @Override
    public ProfileField setValueFromString(String text)
    {
        return selectByText(text);
    }

    public PickerTextView setItems(String title, String selected, List<KeyValue<String, String>> items)
    {
        return setup(title, selected, items, "time.".replace(TextUtil.getStringRes(R.string.defaultSuffixKey), ""));
    }

    public PickerTextView setup(String title, String selected, List<KeyValue<String, String>> items, String suffix)
    {
        this.setOnFocusChangeListener(this);
        // A null key listener makes the text non-editable, so it changes only through the dialog.
        this.setKeyListener(null);
        this.suffix = suffix;
        this.items = items;
        this.title = title;

        int count = 0;
        displayValues = new String[items.size()];
        for (KeyValue<String, String> item : items)
        {
            this.displayValues[count++] = item.key;
        }

        picker = (NumberPicker) View.inflate(getContext(), R.layout.pickerLayout, null);
        picker.setMinValue(0);

        // One picker index per key, from 0 to size - 1; an empty list still gets a maximum of 0.
        picker.setMaxValue(items.size() > 0 ? items.size() - 1 : 0);
        picker.setDisplayedValues(displayValues);
        picker.setWrapSelectorWheel(false);

        // Runs after picker and displayValues are built, because the matching loop needs both.
        selectByText(selected);

        dialog = new AlertDialog
            .Builder(this.getContext())
            .setTitle(title)
            .setView(picker).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    commitSelection();
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    // Cancel drops focus, so the next gain of focus sets the picker from the text
                    // again.
                    clearFocus();
                }
            })
            .create();

        return this;
    }

    public PickerTextView selectByText(String text)
    {
        super.setValueFromString(text);

        // There is no break, so if several keys match, the last one wins. With no match the picker
        // keeps its index, while the text has still been set by the super call.
        for (int i = 0; i < displayValues.length; i++)
            if ((displayValues[i] + suffix).equals(text))
                picker.setValue(i);

        return this;
    }

    @Override
    public String getValue()
    {
        // Throws for an empty list, since index 0 has no item.
        return items.get(picker.getValue()).value;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            String selected = getText().toString();
            // Default used when the text matches no key: the entry just before the middle, for
            // example index 4 of 10.
            picker.setValue(displayValues.length / 2 - 1);
            for (int i = 0; i < displayValues.length; i++)
            {
                if ((displayValues[i] + suffix).equals(selected)) picker.setValue(i);
            }
        }
    }

    private PointF downPoint = new PointF();
    private PointF upPoint   = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event updates upPoint but only ACTION_DOWN sets downPoint, so on ACTION_UP the two
        // give the total movement of the gesture.
        upPoint.x = event.getX();
        upPoint.y = event.getY();

        if(event.getAction() == MotionEvent.ACTION_DOWN){
            downPoint.x = event.getX();
            downPoint.y = event.getY();
        }

        if(event.getAction() == MotionEvent.ACTION_UP){
            float upDeltaX = Math.abs(downPoint.x - upPoint.x);
            float upDeltaY = Math.abs(downPoint.y - upPoint.y);

            // Counts as a tap when both axes moved less than 2 px.
            if(upDeltaX < 2 && upDeltaY < 2) {
                dialog.show();
            }
        }

        if(event.getAction() == MotionEvent.ACTION_MOVE){
        }
        // The event still reaches the superclass after a tap, so normal text-view touch handling
        // also runs.
        return super.onTouchEvent(event);
    }
}
