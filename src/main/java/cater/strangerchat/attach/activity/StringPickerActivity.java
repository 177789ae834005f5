/*
 * Picker whose base class yields a file path; the path goes back to the caller under
 * EXTRA_RESULT_PATH with RESULT_OK, and the screen closes.
 */
package cater.strangerchat.attach.activity;

import android.content.Intent;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.utils.TextUtil;

public class StringPickerActivity extends BaseAttachActivity {
    final public static String EXTRA_RESULT_PATH = "HRedeemeadPhotoPath".replace(TextUtil.getStringRes(R.string.ylcvfviynidu), "");

    @Override
    protected void returnResult(String filePath) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_PATH, filePath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
