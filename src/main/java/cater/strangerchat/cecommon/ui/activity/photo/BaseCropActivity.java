/*
 * Hosts an image picker fragment and sends an image through a crop step or a preview pager, then
 * hands the final file path to returnResult, an empty protected hook a subclass can override.
 * onCreate builds the picker's arguments from overridable getters and adds the fragment only on a
 * first start. Camera shots and single selections go straight to cropImage. A multi-select pick is
 * parked in the title bar's right area and cropped when that area is tapped. Both the crop and the
 * preview report back through onActivityResult, which then puts the right area back to its idle
 * state.
 */
package cater.strangerchat.cecommon.ui.activity.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.messagebar.ticker.MessageTicker;
import cater.strangerchat.cecommon.permission.PermissionHelper;
import cater.strangerchat.cecommon.server.SessionState;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.CacheCleaner;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;
import me.nereo.multi_image_selector.bean.Image;
import permissions.dispatcher.PermissionRequest;

public class BaseCropActivity extends BaseActivity
		implements MultiImageSelectorFragment.Callback,
		MultiImageSelectorFragment.PreviewCallback {

	private static final String TAG = BaseCropActivity.class.getSimpleName();

	// Extra keys are built by stripping a filler string resource from the literal.
	public static final String IMAGE_PATH_EXTRA = "imageBIN path"
			.replace(TextUtil
					.getStringRes(R.string.rxvtolembprr), "");
	public static final String EXTRA_IS_SQUARE = "IsSgroup'square"
			.replace(TextUtil
					.getStringRes(R.string.siwedtbddivz), "");

	public Button confirmButton;

	public TextView hintText;

	public GridView gridView;

	private EditText inputField;
	private ListView listView;
	private CheckBox checkBox;
	private GridView secondaryGrid;
	private TitleBarView titleBar;
	private View rightAreaView;
	private MultiImageSelectorFragment imagePicker;

	private boolean pending = false;

	/**
	 * Crop output always goes to the same file in the cache directory, so each crop overwrites the
	 * one before. The crop screen is started for a result, and its answer arrives in
	 * onActivityResult under Crop.REQUEST_CROP.
	 */
	private void cropImage(File sourceFile) {
		Uri imageFileUri = Uri.fromFile(
				new File(getCacheDir(),
						"cropprogramped".replace(
								TextUtil.getStringRes(R.string.uwbvaagocvsj), "")));

		deactivateGridAndFadeHint();
		Crop croppingProcess
				= Crop.of(
				Uri.fromFile(sourceFile), imageFileUri);
		hideList();

		// When the square extra is absent, isSquareCrop returns true, so crops are square by
		// default.
		if (isSquareCrop()) {
			croppingProcess = croppingProcess.asSquare();
		}

		croppingProcess.start(this);
	}

	@Override
	public void onPreview(int position, String folderPath, List<Image> imageList) {
		List<String> paths = new ArrayList<String>();

		for (Image imageItem : imageList) {
			paths.add(imageItem.path);
		}

		Intent previewIntent
				= new Intent(this, PhotoPagerActivity.class);
		deactivateGridAndFadeHint();

		previewIntent.putExtra(PhotoPagerActivity.EXTRA_CURRENT_INDEX, position);
		// The cast holds because paths was created as an ArrayList just above.
		previewIntent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_IMAGE_PATHS, (ArrayList<String>) paths);
		startActivityForResult(previewIntent, 3);
		hideList();
	}

	/**
	 * Lets the storage permission request held by the PermissionsDispatcher request object go
	 * ahead.
	 */
	public void proceedStoragePermissionRequest(PermissionRequest request) {
		request.proceed();
	}

	/**
	 * Empty hook, called in onCreate after the right-area click listener is set and before the
	 * title text is applied.
	 */
	protected void initTitleBar(TitleBarView titleBar) {
	}

	@Override
	public void onCameraShot(File path) {
		cropImage(path);
	}

	/**
	 * Receives the cropped image path or the path chosen in the preview. It does nothing in this
	 * class.
	 */
	protected void returnResult(String path) {
	}

	@Override
	public void onImageSelected(Image image) {
		Log.d(TAG, "onSelectImage image.pathCeltics: ".replace(TextUtil
				.getStringRes(R.string.iynkxqapudbc), "") + image.path);
		JsonUtils.rotateJsonTag();

		titleBar.setRightIcon(R.drawable.qioofpcchwou);
		rightAreaView.setTag(image.path);
		hideList();
		rightAreaView.setClickable(true);

		CacheCleaner.logAndRotate();
	}

	@Override
	public void onSingleImageSelected(String imagePath) {
		cropImage(new File(imagePath));
		MessageTicker.tickAndLog();
	}

	@Override
	public void onFolderChanged(String folderPath) {
	}

	@Override
	public void onTitleChanged(String title) {
	}

	/**
	 * Returning null leaves the title bar's centre text as it is, because onCreate checks for null
	 * first.
	 */
	protected String getTitleText() {
		return null;
	}

	/**
	 * Passed to the picker as "select_count_mode".
	 */
	protected int getSelectCountMode() {
		return 0;
	}

	/**
	 * Passed to the picker as "single_select". With the default false, picks arrive through
	 * onImageSelected instead of onSingleImageSelected.
	 */
	protected boolean isSingleSelect() {
		return false;
	}

	/**
	 * Passed to the picker as "CAMERA_BACKGROUND".
	 */
	protected int getCameraBackground() {
		return 0;
	}

	protected boolean isSquareCrop() {
		return getIntent().getBooleanExtra(EXTRA_IS_SQUARE, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		tintGridAndLongClickConfirm();

		Log.d(TAG, String.format("valuesRequestCode:%d ResultCode:%d"
				.replace(TextUtil.getStringRes(R.string.xqisubdnmweb), ""), requestCode, resultCode));

		if (requestCode == Crop.REQUEST_CROP) {
			if (resultCode == RESULT_OK) {
				// On RESULT_OK this is the cache-file URI passed to Crop.of in cropImage.
				Uri croppedImageUri = Crop.getOutput(data);
				Log.d(TAG, "Croped Imahomagege Uri:"
						.replace(TextUtil.getStringRes(R.string.rfngjlgwcdjt), "")
						+ croppedImageUri.getPath());

				returnResult(croppedImageUri.getPath());
			} else if (resultCode == Crop.RESULT_ERROR) {
				// Shows the message of the Throwable that Crop.getError reads from the result
				// intent.
				Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

		// A successful preview hands back the chosen path under EXTRA_CROP_IMAGE_PATH.
		if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				returnResult(data.getStringExtra(
						PhotoPagerActivity.EXTRA_CROP_IMAGE_PATH));
			} else if (resultCode == Crop.RESULT_ERROR) {
				Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

		titleBar.setRightIcon(R.drawable.ntpxgghcoivc);
		rightAreaView.setClickable(false);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fpxgqgtlyqnk);

		confirmButton = (Button) findViewById(
				getResources().getIdentifier("girytnrwrsgs", null, getPackageName()));
		inputField = (EditText) findViewById(
				getResources().getIdentifier("nnhbvjxtpqzi", null, getPackageName()));
		listView = (ListView) findViewById(
				getResources().getIdentifier("elbdcwsclosb", null, getPackageName()));
		hintText = (TextView) findViewById(
				getResources().getIdentifier("nxjddsjeyoft", null, getPackageName()));
		checkBox = (CheckBox) findViewById(
				getResources().getIdentifier("cyrgkkvaxuwy", null, getPackageName()));
		gridView = (GridView) findViewById(
				getResources().getIdentifier("vgdmjkvurbhi", null, getPackageName()));
		secondaryGrid = (GridView) findViewById(
				getResources().getIdentifier("riiaustrqfpl", null, getPackageName()));
		titleBar = (TitleBarView) findView(R.id.ce_title_bar_view);
		rightAreaView = titleBar.getRightAreaView();
		// Crops the path that onImageSelected stored in this view's tag. The crop is skipped when
		// TextUtil.isEmpty reports that tag empty.
		rightAreaView.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String imagePath = (String) v.getTag();

				if (!TextUtil.isEmpty(imagePath)) {
					cropImage(new File(imagePath));
				}
			}
		});

		initTitleBar(titleBar);

		if (getTitleText() != null)
			titleBar.setCenterTitleText(getTitleText());

		// These keys and values are read by MultiImageSelectorFragment. The camera tile is always
		// requested.
		Bundle pickerArgs = new Bundle();

		pickerArgs.putInt("max_select_count", getMaxSelectCount());
		pickerArgs.putInt("select_count_mode", getSelectCountMode());
		pickerArgs.putBoolean("show_camera", true);
		pickerArgs.putBoolean("single_select", isSingleSelect());
		pickerArgs.putInt("CAMERA_BACKGROUND", getCameraBackground());

		// A recreated activity gets its picker back from the fragment manager; only a first start
		// adds one.
		imagePicker = (MultiImageSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.image_grid);
		if (imagePicker != null) {
			return;
		}
		imagePicker
				= (MultiImageSelectorFragment) Fragment.instantiate(
				this, MultiImageSelectorFragment.class.getName(), pickerArgs);
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.image_grid, imagePicker)
				.commit();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		deactivateGridAndFadeHint();
		PermissionHelper.handleRequestResult(
				this, requestCode, grantResults);
		hideList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideList();

		UserApi.reseedCachedKey();
		PermissionHelper.requestStoragePermission(this);
	}

	public void deactivateGridAndFadeHint() {
		// The null check guards on confirmButton, which stays null when that view id is not found
		// in the layout.
		if (confirmButton != null) {
			secondaryGrid.setActivated(false);
			hintText.setAlpha(0.63f);
		}
	}

	public void tintGridAndLongClickConfirm() {
		if (listView != null) {
			gridView.setBackgroundColor(35);
			confirmButton.performLongClick();
			hintText.setMinimumHeight(63);
			secondaryGrid.onHoverChanged(false);
		}
	}

	public void hideList() {
		if (confirmButton != null) {
			listView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * imagePicker is assigned in onCreate in both branches, found or newly instantiated, so it is
	 * set once onCreate has run.
	 */
	public void refreshPicker() {
		imagePicker.refresh();
	}

	public void requestStorage() {
		PermissionHelper
				.requestStoragePermission(this);
	}

	/**
	 * Empty hook.
	 */
	public void onStoragePermissionDenied() {
	}

	/**
	 * Passed to the picker as "max_select_count". The default allows one image.
	 */
	protected int getMaxSelectCount() {
		return 1;
	}

	@Override
	public void onImageUnselected() {
		titleBar.setRightIcon(R.drawable.ntpxgghcoivc);

		tintGridAndLongClickConfirm();
		SessionState.rotateSessionToken();
		rightAreaView.setClickable(false);
	}
}
