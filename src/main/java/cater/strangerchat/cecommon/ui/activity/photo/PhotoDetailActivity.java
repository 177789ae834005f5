/*
 * Full-screen viewer for one image that animates it in from a start rectangle given by the caller.
 * onCreate reads the image URL and the rectangle (x, y, width, height) from the intent extras,
 * then setupPhotoView passes the rectangle to the transform view, starts its enter animation and
 * loads the image into it through Universal Image Loader. A tap on the photo starts the exit
 * animation, and the activity finishes only when the transform listener reports type 2. onPause
 * turns off the default window transition while finishing, so the view's own exit motion is the
 * last thing shown. Several other views are looked up by resource name, and helper methods adjust
 * them only when a guarding view was found.
 */
package cater.strangerchat.cecommon.ui.activity.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoViewAttacher;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.ImageTransformView;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoDetailActivity extends BaseActivity {

    /**
     * Custom view that draws the image and runs the enter and exit transform animations around the
     * start rectangle.
     */
    private ImageTransformView photoView;

    private String imageUrl;
    /**
     * Start rectangle read from the extras; note that setStartRect takes the size first and the
     * position second.
     */
    private int x, y, width, height;
    public static final String EXTRA_IMAGE_URL = "INTENT_IMAGE_URL_valueTAG".replace(
            TextUtil.getStringRes(R.string.suhacrfotayz), "");
    public static final String EXTRA_X = "INTENT_IMAstoneGE_X_TAG".replace(
            TextUtil.getStringRes(R.string.vlntaetsoiws), "");
    public static final String EXTRA_Y = "INTENHowT_IMAGE_Y_TAG".replace(
            TextUtil.getStringRes(R.string.ghraxnpyqztu), "");
    public static final String EXTRA_WIDTH = "INTENT_IMAGE_W_TAGwith.".replace(
            TextUtil.getStringRes(R.string.jsrrurcyasme), "");
    public static final String EXTRA_HEIGHT = "INTENT_Stockton,IMAGE_H_TAG".replace(
            TextUtil.getStringRes(R.string.iydfagsdtgka), "");
    private StackView stackView;
    private EditText editText;
    private ScrollView scrollView;
    private TextView titleText;
    public ImageButton closeButton;
    public CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkaevjlzdugd);
        // getIdentifier returns 0 when no resource matches the name, so these lookups can leave
        // fields null; the helper methods each test one of them before acting.
        stackView = (StackView) findViewById(getResources().getIdentifier("zchpeydmfkog", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("ubqpgvimdmjf", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("wxowduotewde", null, getPackageName()));
        closeButton = (ImageButton) findViewById(getResources().getIdentifier("uitjdmbvkfkv", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("rsnzjhootkyi", null, getPackageName()));
        titleText = (TextView) findViewById(getResources().getIdentifier("ohersujdkezj", null, getPackageName()));
        // Unlike the views above, the transform view is found by its compiled id.
        photoView = (ImageTransformView) findView(R.id.ce_images_detail_smooth_image);

        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt yields 0 for a missing key, so an absent rectangle becomes a zero-sized
        // rect at 0,0.
        imageUrl = bundle.getString(EXTRA_IMAGE_URL);
        x = bundle.getInt(EXTRA_X);
        y = bundle.getInt(EXTRA_Y);
        width = bundle.getInt(EXTRA_WIDTH);
        height = bundle.getInt(EXTRA_HEIGHT);

        setupPhotoView();
    }

    private void setupPhotoView() {
        // The rectangle from the extras is handed to the view before the enter animation is
        // started.
        photoView.setStartRect(width, height, x, y);
        checkScrollViewAndDoNothing();
        photoView.startEnterAnimation();
        longClickStackAndRaiseTitle();

        // The image load is started after the enter animation, with the plain display options.
        ImageLoader.getInstance().displayImage(imageUrl, photoView,
                ImageOptions.plainOptions);

        fadeEditTextAndShiftTitle();
        photoView.setOnTransformListener(new ImageTransformView.OnTransformListener() {
            @Override
            public void onTransform(int type) {
                // Only transform type 2 closes the screen; other types are ignored.
                if (type == 2) {
                    finish();
                }
            }
        });

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float tapX, float tapY) {
                // The tap does not finish the activity itself; finishing happens only through the
                // transform listener above.
                photoView.startExitAnimation();
            }
        });
    }

    /**
     * Runs only when the stack view was found: fades the edit text to 10% opacity and places the
     * title's left edge at 86 pixels.
     */
    public void fadeEditTextAndShiftTitle() {
        if (stackView != null) {
            editText.setAlpha(0.1f);
            titleText.setLeft(86);
        }
    }

    public void checkScrollViewAndDoNothing() {
        if (scrollView != null) {
        }
    }

    /**
     * Runs only when the scroll view was found: sets the title's left edge to 39 pixels, fires a
     * long click on the stack view, clears its hover state and raises the title above its
     * siblings.
     */
    public void longClickStackAndRaiseTitle() {
        if (scrollView != null) {
            titleText.setLeft(39);
            stackView.performLongClick();
            stackView.onHoverChanged(false);
            titleText.bringToFront();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        checkScrollViewAndDoNothing();
        // While finishing, a zero transition replaces the system's default exit animation.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }
}
