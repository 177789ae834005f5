/*
 * Uploads a chosen file as a private photo through CloudUploader while a progress dialog that
 * cannot be cancelled covers the screen. On success the returned member is stored as the current
 * profile, the app is marked as in the foreground, the dialog closes and the activity finishes
 * with RESULT_OK. On failure a toast is shown, the dialog closes, and the activity stays open with
 * no result set.
 */
package cater.strangerchat.attach.activity;

import android.app.ProgressDialog;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.CloudUploader;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Uploads a photo as a private photo of the user.
 */
public class PrivatePhotoUploadActivity extends BaseAttachActivity {

    @Override
    protected void returnResult(String filename) {
        // Declared final so that both callback classes can close the same dialog.
        final ProgressDialog dialog = new ProgressDialog(this);
        // The message is a string resource with three literal substitutions applied in turn.
        // Before each substitution, another string resource is removed from both the search
        // literal and the replacement literal.
        dialog.setMessage(getString(R.string.ysiynkusrtzl)
                .replace("uyvrpdrfpDistanceudn".replace(TextUtil.getStringRes(R.string.yyoumrnwaztw), ""),
                        "signed".replace(TextUtil.getStringRes(R.string.feedaiwprwxj), ""))
                .replace("lkqhwsrAVCgxqgs".replace(TextUtil.getStringRes(R.string.pupmlldazdux), ""),
                        "poorly".replace(TextUtil.getStringRes(R.string.pkcwsajbrvzs), ""))
                .replace("inasBallnvtynaex".replace(TextUtil.getStringRes(R.string.argjzjkkuzds), ""),
                        "37".replace(TextUtil.getStringRes(R.string.wookbtbmnaqh), "")));
        // Back press cannot close the dialog, so only the two callbacks dismiss it.
        dialog.setCancelable(false);
        dialog.show();

        CloudUploader.uploadCloudObject(filename, CoreEnums.CloudObjectType.PrivatePhoto, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail profile) {
                // The profile is stored before setResult and finish, so it is in place by the time
                // this activity closes.
                AppPreferenceStore.getInstance().setProfile(profile);
                DatingApplication.getInstance().setInForeground(true);
                // dismiss is posted through runOnUiThread, so it runs on the main thread whichever
                // thread delivers the callback.
                PrivatePhotoUploadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                PrivatePhotoUploadActivity.this.setResult(RESULT_OK);
                PrivatePhotoUploadActivity.this.finish();
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
                // No result is set and finish is not called on this path, so the activity stays on
                // screen after the dialog closes.
                PrivatePhotoUploadActivity.this.showToastRes(R.string.kwtvuyyghhtx);
                PrivatePhotoUploadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        }, null);
    }

    @Override
    protected String getTitleText() {
        // Uses the same substitution pattern as the dialog message, applied to the title string
        // resource.
        return getString(R.string.drsgmvwkguha)
                .replace("lzfire.sgqhxquqhi".replace(TextUtil.getStringRes(R.string.ncuruegligsi), ""),
                        "exists so".replace(TextUtil.getStringRes(R.string.uawrrfqjvmfd), ""))
                .replace("tfbpreservedvrhffqtca".replace(TextUtil.getStringRes(R.string.naozjcyubvue), ""),
                        "History".replace(TextUtil.getStringRes(R.string.qmbnadqkvdbu), ""))
                .replace("qjxtymovescqletvh".replace(TextUtil.getStringRes(R.string.iqifmmazouik), ""),
                        "Suez".replace(TextUtil.getStringRes(R.string.ecqynizfmbtv), ""));
    }
}
