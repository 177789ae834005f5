/*
 * An EditText subclass that only passes the three standard view constructors through to EditText,
 * so it acts as a plain EditText and can be declared in XML.
 */
package cater.strangerchat.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MessageInputView extends EditText {

    public MessageInputView(Context context) {
        super(context);
    }

    public MessageInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
