/*
 * Crop screen that returns the cropped file's path under EXTRA_HEAD_PHOTO_PATH with RESULT_OK,
 * which HeadPhotoActivity reads when a request code 1 result arrives.
 */
package cater.strangerchat.cecommon.ui.activity.profile;

import android.content.Intent;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ui.activity.photo.BaseCropActivity;
import cater.strangerchat.cecommon.utils.TextUtil;

public class HeadPhotoCropActivity extends BaseCropActivity {


    /**
     * The key is a literal with a resource's text removed; use this constant.
     */
    public static final String EXTRA_HEAD_PHOTO_PATH = "HeadPhotolocation,Path".replace(TextUtil.getStringRes(R.string.didrubopcqmw), "");

    @Override
    protected void returnResult(String targetPath) {
        Intent data = new Intent();
        data.putExtra(EXTRA_HEAD_PHOTO_PATH, targetPath);
        setResult(RESULT_OK, data);
        finish();
    }
}
