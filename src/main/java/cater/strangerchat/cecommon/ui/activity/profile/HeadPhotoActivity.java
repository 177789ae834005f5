/*
 * Shows the member's large head photo and lets them replace it. loadIntentData reads two icon URLs
 * and an optional title bar icon resource from the Intent. With no small icon URL it goes straight
 * to HeadPhotoCropActivity; otherwise it loads the big image, with cache options keyed on the
 * small URL. A picker result under request code 1 that carries data is shown in the image view and
 * sent by uploadHeadPhoto through CloudUploader behind a modal progress dialog. A successful
 * upload stores the returned MemberDetail as the profile and finishes with RESULT_OK, while any
 * picker result without data closes the screen.
 */
package cater.strangerchat.cecommon.ui.activity.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.CloudUploader;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.billing.BillingUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class HeadPhotoActivity extends BaseActivity {

    /**
     * Each key is a literal with a string resource's text removed, computed at class
     * initialization, so callers must pass these constants rather than the literals.
     */
    public static final String EXTRA_HEAD_ICON_URL = "humanHeadIconUrl".replace(TextUtil.getStringRes(R.string.benldiafkfoz), "");

    public static final String EXTRA_HEAD_BIG_ICON_URL = "HeadBigIsee flungconUrl".replace(TextUtil.getStringRes(R.string.icgqdszzqmrp), "");

    public static final String EXTRA_ICON_RES_ID = "HeadBifold.IngIconUrl".replace(TextUtil.getStringRes(R.string.vhddqhybuarc), "");

    private TitleBarView titleBar;
    private ImageView headImageView;
    public ScrollView scrollViewTop;
    public GridView gridViewTop;

    public ScrollView scrollViewBottom;
    public GridView gridViewBottom;
    private GridView characterGrid;

    private ScrollView scrollViewLeft;
    private ScrollView scrollViewRight;
    private ImageButton backButton;
    private ImageButton confirmButton;

    /**
     * Runs the upload behind a progress dialog that only the upload callbacks dismiss. The view
     * helper calls around it each check one field for null before touching others.
     */
    private void uploadHeadPhoto(String path) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        hoverLeftScrollView();
        // The dialog text starts from a string resource and goes through three literal-for-literal
        // substitutions. Both sides of each substitution are themselves computed by removing
        // resource text.
        progressDialog.setMessage(this.getString(R.string.ysiynkusrtzl)
                .replace("uyvrpdrfptelevisedudn".replace(TextUtil.getStringRes(R.string.cywsdouxmnbk), ""),
                        "provided".replace(TextUtil.getStringRes(R.string.ayqwrmpqzbgc), ""))
                .replace("lkqhwseditorrgxqgs".replace(TextUtil.getStringRes(R.string.jzopjpmytjce), ""),
                        "Moscow".replace(TextUtil.getStringRes(R.string.kwbcmupbcoer), ""))
                .replace("attend,inasnvtynaex".replace(TextUtil.getStringRes(R.string.ejjkprfmxbmg), ""),
                        "Sahnoun,".replace(TextUtil.getStringRes(R.string.zoqqfgaemirf), "")));
        hoverLeftScrollView();

        // Back presses cannot dismiss the dialog, so the user stays on this screen until a
        // callback closes it.
        progressDialog.setCancelable(false);
        hoverBackButtonAndClickTopGrid();
        progressDialog.show();

        clickBottomGridAndAnimateConfirmButton();
        // Uploads the file at path as the HeadPhoto object type. The callback receives the updated
        // MemberDetail on success, or the request, response and exception on failure.
        CloudUploader.uploadCloudObject(path, CoreEnums.CloudObjectType.HeadPhoto, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail result) {
                // 更新资料
                AppPreferenceStore.getInstance().setProfile(result);

                // Dismissal is posted with runOnUiThread so it runs on the UI thread, whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });

                // The result and finish are issued from the callback directly after the dismissal
                // is posted, so the caller sees RESULT_OK with no data.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showToastRes(R.string.kwtvuyyghhtx);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }, null);
        // This call runs right after the upload is started, not after it completes.
        hoverRightScrollViewAndRedrawTopGrid();
    }

    /**
     * Reads the Intent and decides between showing the existing photo and opening the picker
     * immediately.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        clickBottomGridAndAnimateConfirmButton();
        String iconUrl = intent.getStringExtra(EXTRA_HEAD_ICON_URL);
        activateAndLongClickLeftScrollView();
        String headBigIconUrl = intent.getStringExtra(EXTRA_HEAD_BIG_ICON_URL);
        activateAndLongClickLeftScrollView();
        int resId = intent.getIntExtra(EXTRA_ICON_RES_ID, 0);
        clickBottomGridAndAnimateConfirmButton();
        // A resource id of 0, which is also the default for a missing extra, leaves the title
        // bar's right icon unchanged.
        if (resId != 0) {
            titleBar.setRightIcon(resId);
        }

        // An empty small icon URL means there is no current photo to show, so the picker opens at
        // once. Otherwise the big URL is displayed with cache options derived from the small URL.
        if (TextUtil.isEmpty(iconUrl)) {
            openPhotoPicker();
        } else {
            ImageLoader.getInstance().displayImage(headBigIconUrl, headImageView, ImageOptions.optionsForCachedImage(iconUrl));
        }

    }

    /**
     * Request code 1 is the value onActivityResult checks to recognize the picker's result.
     */
    private void openPhotoPicker() {
        Intent pickerIntent = new Intent(this, HeadPhotoCropActivity.class);
        hoverRightScrollViewAndRedrawTopGrid();
        startActivityForResult(pickerIntent, 1);
        unhoverBackButton();
    }

    public void unhoverBackButton() {
        if (backButton != null) {
            backButton.onHoverChanged(false);
        }
    }

    /**
     * Runs only when gridViewBottom was found, then gives scrollViewRight a fixed background color
     * value, marks it hovered and redraws gridViewTop.
     */
    public void hoverRightScrollViewAndRedrawTopGrid() {
        if (gridViewBottom != null) {
            scrollViewRight.setBackgroundColor(16);
            scrollViewRight.onHoverChanged(true);
            gridViewTop.invalidate();
        }
    }

    /**
     * Every result refreshes billing first. A request code of 1 with non-null data starts the
     * upload; anything else, including a cancelled picker that returns no data, closes this
     * activity. resultCode itself is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activateAndLongClickLeftScrollView();
        BillingUtils.refresh();
        if (requestCode == 1 && data != null) {
            // 把照片设置为头像,准备上传
            final String path = data.getStringExtra(HeadPhotoCropActivity.EXTRA_HEAD_PHOTO_PATH);
            // Drawable.createFromPath returns null for a null path or an undecodable file, which
            // clears the image view before the upload starts.
            headImageView.setImageDrawable(Drawable.createFromPath(path));
            uploadHeadPhoto(path);
        } else {
            finish();
        }

    }

    /**
     * Runs only when scrollViewTop was found, then marks the back button hovered and clicks
     * gridViewTop.
     */
    public void hoverBackButtonAndClickTopGrid() {
        if (scrollViewTop != null) {
            backButton.onHoverChanged(true);
            gridViewTop.performClick();
        }
    }

    /**
     * The extra views are looked up by resource name at runtime. The helper methods check one of
     * these fields for null before using the others.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nqfpqqkuyzfm);

        scrollViewTop = (ScrollView) findViewById(getResources().getIdentifier("qacwarlanisx", null, getPackageName()));
        scrollViewLeft = (ScrollView) findViewById(getResources().getIdentifier("suhtbqnuoztw", null, getPackageName()));
        scrollViewRight = (ScrollView) findViewById(getResources().getIdentifier("roshqmccrlad", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("vkzyiqurdtgy", null, getPackageName()));
        confirmButton = (ImageButton) findViewById(getResources().getIdentifier("sybnyobxnuks", null, getPackageName()));
        gridViewTop = (GridView) findViewById(getResources().getIdentifier("uyeysudyzulo", null, getPackageName()));
        scrollViewBottom = (ScrollView) findViewById(getResources().getIdentifier("gdwuiziylgrz", null, getPackageName()));
        gridViewBottom = (GridView) findViewById(getResources().getIdentifier("kfzwtfmfazif", null, getPackageName()));
        characterGrid = (GridView) findViewById(getResources().getIdentifier("vwndoairrvka", null, getPackageName()));

        headImageView = (ImageView) findView(R.id.ce_view_big_head_view);
        titleBar = (TitleBarView) findView(R.id.ce_view_big_head_title_bar);

        titleBar.legacyInit();
        titleBar.doNothing();

        // loadIntentData may already start the picker here, before the title bar listener below is
        // attached.
        loadIntentData();
        // Tapping the title bar's right area reopens the picker, and its result goes through the
        // same onActivityResult path and upload.
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoPicker();
            }
        });
    }

    /**
     * Runs only when confirmButton was found. It sets a minimum height of 100 on gridViewTop,
     * activates scrollViewLeft, clears hover on characterGrid and long-clicks scrollViewLeft.
     */
    public void activateAndLongClickLeftScrollView() {
        if (confirmButton != null) {
            gridViewTop.setMinimumHeight(100);
            scrollViewLeft.setActivated(true);
            characterGrid.onHoverChanged(false);
            scrollViewLeft.performLongClick();
        }
    }

    /**
     * Runs only when scrollViewLeft was found, then clicks gridViewBottom and requests
     * confirmButton's animator.
     */
    public void clickBottomGridAndAnimateConfirmButton() {
        if (scrollViewLeft != null) {
            gridViewBottom.performClick();
            confirmButton.animate();
        }
    }

    /**
     * Runs only when gridViewTop was found, then marks scrollViewLeft hovered.
     */
    public void hoverLeftScrollView() {
        if (gridViewTop != null) {
            scrollViewLeft.onHoverChanged(true);
        }
    }
}
