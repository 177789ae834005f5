package cater.strangerchat.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.KeyValue;

import java.util.List;

/**
 * One row of the search filter: the label given as android:text in the layout, and the chosen
 * option. showPicker lets the user choose another option, or, below the row's VIP level, opens
 * the VIP purchase screen instead. The choice is kept with the server parameter it sets.
 */
public class SearchFilterItemView extends LinearLayout {

    private final TextView labelView;
    private final TextView valueView;

    private List<KeyValue<String, String>> options;
    private String title;
    private KeyValue<String, String> currentSelection;
    private String serverParamName;
    private Class<?> buyVipClass;
    /**
     * With the default None no user is below the row's level. The gate also needs a buy-VIP class
     * to be set.
     */
    private CoreEnums.VipLevel targetMinVipLevel = CoreEnums.VipLevel.None;

    public SearchFilterItemView(Context context) {
        this(context, null);
    }

    public SearchFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        // Reads android:text from the layout as the row's label. The typed array is recycled right
        // after use.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = array.getText(0);
        array.recycle();

        labelView = new TextView(context);
        labelView.setText(label);
        // Zero width with weight 1 lets the label fill the spare width, which keeps the value at
        // the row's end.
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the options, the picker's title, and selects the option with the given key.
     */
    public void init(List<KeyValue<String, String>> options, String title, String selectedKey) {
        this.options = options;
        this.title = title;
        setCurrentSelectionOfKey(selectedKey);
    }

    /**
     * Selects the option with this key. An unknown key keeps the current choice, or takes the
     * first option when there is none yet.
     */
    public void setCurrentSelectionOfKey(String key) {
        // Needs init to have set the options first. With an empty list and an unknown key nothing
        // is selected and getCurrentSelection stays null.
        int index = KeyValue.indexOfKey(options, key);
        if (index >= 0) {
            select(options.get(index));
        } else if (currentSelection == null && !options.isEmpty()) {
            select(options.get(0));
        }
    }

    public KeyValue<String, String> getCurrentSelection() {
        return currentSelection;
    }

    public void setServerParamName(String serverParamName) {
        this.serverParamName = serverParamName;
    }

    public String getServerParamName() {
        return serverParamName;
    }

    /**
     * The screen opened when the user's VIP level is below the row's.
     */
    public void setBuyVipClass(Class<?> buyVipClass) {
        this.buyVipClass = buyVipClass;
    }

    public void setTargetMinVipLevel(CoreEnums.VipLevel targetMinVipLevel) {
        this.targetMinVipLevel = targetMinVipLevel;
    }

    public void showPicker() {
        // Below the row's level the purchase screen opens in place of the picker, and the
        // selection stays as it is.
        if (buyVipClass != null && CurrentUser.getVipLevel().val() < targetMinVipLevel.val()) {
            getContext().startActivity(new Intent(getContext(), buyVipClass));
            return;
        }
        // The dialog lists the option keys, which are also the text the row shows.
        String[] keys = KeyValue.keysOf(options).toArray(new String[0]);
        // Matches against the list itself; -1 shows the list with no item checked.
        int checked = currentSelection == null ? -1 : options.indexOf(currentSelection);
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setSingleChoiceItems(keys, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap selects and closes the dialog at once; there is no confirm button.
                        select(options.get(which));
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void select(KeyValue<String, String> option) {
        currentSelection = option;
        // Only the key is shown.
        valueView.setText(option.key);
    }
}
