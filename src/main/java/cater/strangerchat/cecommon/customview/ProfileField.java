package cater.strangerchat.cecommon.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field for one profile entry, saved under its field key (the server's parameter name). It
 * remembers the text it was given, so a save can skip fields the user left as they were.
 */
public class ProfileField extends EditText {

    private String fieldKey;
    private String initialText;

    public ProfileField(Context context) {
        super(context);
    }

    public ProfileField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the text and takes it as the unchanged state.
     */
    public ProfileField setValueFromString(String text) {
        // Each call resets the unchanged state, so isChanged compares against this text from now
        // on.
        initialText = text;
        setText(text);
        return this;
    }

    /**
     * The value sent to the server; here the shown text.
     */
    public String getValue() {
        // Never null; an empty field gives "".
        return getText().toString();
    }

    public ProfileField setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
        return this;
    }

    public String getServerParamName() {
        return fieldKey;
    }

    /**
     * True once the shown text differs from the text last given to setValueFromString.
     */
    public boolean isChanged() {
        // A null initial text counts as empty, so a field set with null and left empty is not
        // changed.
        return !TextUtils.equals(getText().toString(), initialText == null ? "" : initialText);
    }
}
