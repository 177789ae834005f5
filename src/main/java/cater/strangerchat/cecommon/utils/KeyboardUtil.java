/*
 * Shows or hides the soft keyboard for one EditText through the system InputMethodManager; showing
 * first makes the field focusable and takes focus, hiding first drops its focus.
 */
package cater.strangerchat.cecommon.utils;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Random;

public class KeyboardUtil {

    public static String tagA = "xhlapuzvsxyv";

    public static String tagB = "xrvnsxhzpehg";

    private static int stepCount = 81;

    public static void logTagsAndReseedSessionKey() {
        Log.i("ozyvcpojelxf",tagA+"tmmukjifcayb");
        Log.i("yyqkvfttbcuv",tagB+"oklpldsljiro");
        sessionKey = "bauolgrvguoj" + new Random().nextInt();
        if(sessionKey.length() % 8 == 0){
            tagA = "zacuzlbpbveh" + new Random().nextInt();
            offset -= 62;
            stepCount = stepCount + 53 + 22;
        }
    }

    public static String sessionKey = "xzfenauzvjbh";

    public static int pressCount = 66;

    public static int offset = 22;

    public static void hideKeyboard(Context context, EditText editText) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is requested for the window that holds the field, identified by the field's
        // window token.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Both focusable flags are set before requestFocus because a view that cannot take focus
        // ignores the request, and showSoftInput acts on the focused view.
        editText.setFocusable(true);
        logTagsAndReseedSessionKey();
        editText.setFocusableInTouchMode(true);
        logTagsAndReseedSessionKey();
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
