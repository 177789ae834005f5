/*
 * Lets the user set a profile head photo. When started with a local photo path it shows that
 * photo; otherwise it opens StringPickerActivity to choose one. A chosen path comes back in
 * onActivityResult, where it is displayed from the file and uploaded through CloudUploader while a
 * non-cancellable progress dialog is shown. A successful upload saves the returned profile to
 * AppPreferenceStore, sets RESULT_OK and finishes. A failed one shows a toast and keeps the screen
 * open. Helpers touching optional views are called between many steps, and each checks a field for
 * null first.
 */
package cater.strangerchat.attach.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.CloudUploader;
import cater.strangerchat.cecommon.utils.BlockUtils;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class UploadHeadPhotoActivity extends BaseActivity {

    private ImageView headImageView;

    /**
     * Each key is the literal with a string resource's text removed, so the final key depends on
     * that resource. Senders must use these constants rather than literals.
     */
    public static final String EXTRA_PHOTO_PATH = "HeadIRegister.conUrl".replace(TextUtil.getStringRes(R.string.lwnaeqmwwuct), "");
    public static final String EXTRA_ICON_URL = "in1HeadBigIconUrl".replace(TextUtil.getStringRes(R.string.mesoxdhsjsyh), "");

    private void uploadHeadPhoto(String photoPath) {
        // Declared final so that both upload callbacks can dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        hideInputField();
        // The message is the resource string after three substring replacements, and each
        // replacement pair is itself built by stripping resource text from a literal.
        progressDialog.setMessage(getString(R.string.ysiynkusrtzl)
                .replace("uyvrpdrfitselfpudn".replace(TextUtil.getStringRes(R.string.uipgrzftfkat), ""),
                        "house.".replace(TextUtil.getStringRes(R.string.rapwkfamraln), ""))
                .replace("lkqhwsrgAmateur,xqgs".replace(TextUtil.getStringRes(R.string.apsigafbsqlo), ""),
                        "23.5".replace(TextUtil.getStringRes(R.string.nfdjdmpiidzp), ""))
                .replace("inasnvtyaidnaex".replace(TextUtil.getStringRes(R.string.zywylabigayu), ""),
                        "BIN)".replace(TextUtil.getStringRes(R.string.nocyhbfjpjaw), "")));
        hideInputField();
        BlockUtils.logProbeTagAndMaybeBumpPollCounter();
        // Made non-cancellable, so only the upload callbacks can close it.
        progressDialog.setCancelable(false);
        hideInputField();
        BlockUtils.bumpCycleCounter();
        progressDialog.show();
        hideInputField();
        // The upload runs asynchronously. Both callbacks dismiss the dialog through runOnUiThread,
        // because dialogs must be touched on the UI thread.
        CloudUploader.uploadCloudObject(photoPath,
                CoreEnums.CloudObjectType.HeadPhoto, new Callback<MemberDetail>() {
                    @Override
                    public void onSuccess(MemberDetail data) {
                        // The profile is saved before the screen finishes, so readers of the store
                        // see the new photo.
                        AppPreferenceStore.getInstance().setProfile(data);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                        // setResult comes before finish, so the caller receives RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Request request, Response response,
                                          Exception error) {
                        // On failure the screen stays open with the picked image showing. The
                        // title bar's right area can open the picker again.
                        showToastRes(R.string.kwtvuyyghhtx);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });

                    }
                },null);
        // Runs right after the upload is started, not when it completes.
        showRightButton();
    }

    /**
     * An empty photo path, as judged by TextUtil.isEmpty, means there is nothing to show, so the
     * picker opens at once. Otherwise the image is shown by URL, with display options built from
     * the local path.
     */
    private void loadPhotoFromIntent() {
        Intent intent = getIntent();
        bringStackToFront();
        String photoPath = intent.getStringExtra(EXTRA_PHOTO_PATH);
        hideInputField();
        String url = intent.getStringExtra(EXTRA_ICON_URL);
        hideInputField();
        if (TextUtil.isEmpty(photoPath)) {
            openPhotoPicker();
        } else {
            ImageLoader.getInstance().displayImage(url,
                    headImageView,
                    ImageOptions.optionsForCachedImage(photoPath));
        }
    }

    /**
     * These views are looked up by name in onCreate and may be null. Each helper below checks one
     * of them before acting.
     */
    private ListView listView;
    private StackView stackView;
    public EditText inputField;
    private ImageButton leftButton;
    private ImageButton rightButton;

    public void focusListView() {
        if (listView != null) {
            listView.requestFocus();
        }
    }

    public void bringStackToFront() {
        if (leftButton != null) {
            stackView.bringToFront();
            inputField.setVisibility(View.INVISIBLE);
            leftButton.onHoverChanged(false);
        }
    }

    public void showRightButton() {
        if (stackView != null) {
            rightButton.onHoverChanged(true);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideInputField() {
        if (inputField != null) {
            inputField.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Request code 1 ties the picker's answer to the upload branch in onActivityResult.
     */
    private void openPhotoPicker() {
        Intent intent = new Intent(this, StringPickerActivity.class);
        showRightButton();
        startActivityForResult(intent, 1);
        bringStackToFront();
        JsonUtils.tweakCounters();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        focusListView();
        // Any other outcome finishes the screen. That includes a picker closed without returning
        // an intent.
        if (requestCode == 1 && data != null) {
            String photoPath = data.getStringExtra(StringPickerActivity.EXTRA_RESULT_PATH);
            // Shows the picked file from disk while the upload runs. If Drawable.createFromPath
            // cannot decode the file it returns null, which clears the image view.
            headImageView.setImageDrawable(Drawable.createFromPath(photoPath));
            uploadHeadPhoto(photoPath);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.btzsadqnjujb);

        // Lookups by resource name. Any name that does not resolve leaves its field null, and the
        // helpers guard against that.
        listView = (ListView) findViewById(getResources().getIdentifier("tjusmfaroath", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("wbctlbsvevnn", null, getPackageName()));
        inputField = (EditText) findViewById(getResources().getIdentifier("oldpwlxptfyw", null, getPackageName()));
        leftButton = (ImageButton) findViewById(getResources().getIdentifier("yraiszlauucy", null, getPackageName()));
        rightButton = (ImageButton) findViewById(getResources().getIdentifier("yazqpwbdgtrl", null, getPackageName()));

        headImageView = (ImageView) findView(R.id.c_activity_upload_head_photo_image_view);
        final TitleBarView titleBarView = (TitleBarView) findView(R.id.c_activity_upload_head_photo_title_bar);

        // Runs after headImageView is bound because it may display into it. It may also start the
        // picker before the title bar listener below is attached.
        loadPhotoFromIntent();

        titleBarView.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPhotoPicker();
            }
        });
    }
}
