package cater.strangerchat.cecommon.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class KeyboardUtilTest {

    @Test
    public void showFocusesAnUnfocusableFieldAndHideClosesTheKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        // Made unfocusable so the test shows that showKeyboard restores focusability; otherwise
        // requestFocus would fail and hasFocus would stay false.
        field.setFocusable(false);
        activity.setContentView(field);
        // The shadow manager records whether the soft input is shown, which the real one does not
        // expose.
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));

        KeyboardUtil.showKeyboard(activity, field);
        assertTrue(field.hasFocus());
        assertTrue(imm.isSoftInputVisible());

        KeyboardUtil.hideKeyboard(activity, field);
        assertFalse(imm.isSoftInputVisible());
    }
}
