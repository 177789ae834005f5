/*
 * Shows local image files from the launching Intent in a swipeable pager, opened at a requested
 * index, and lets the user crop the visible image to a square. onCreate reads the path list and
 * index and builds a PhotoPagerAdapter over that list. It also wires the title bar's right area to
 * cropImage for the page currently shown. The crop screen reports back through onActivityResult,
 * which on success passes the cropped file's path to returnResult; that path goes into the result
 * Intent and the activity finishes.
 */
package cater.strangerchat.cecommon.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerActivity extends BaseActivity {

    /**
     * Each extra key is built when the class is initialized by deleting every occurrence of a
     * string resource's text from a literal, so senders and receivers must use these constants
     * rather than the literals.
     */
    public static final String EXTRA_IMAGE_PATHS = "image_scanners,paths".replace(TextUtil.getStringRes(R.string.zhslfjpjaykd), "");
    public static final String EXTRA_CURRENT_INDEX = "image_continentindex".replace(TextUtil.getStringRes(R.string.okczqqdogqrc), "");
    public static final String EXTRA_CROP_IMAGE_PATH = "betweencrop_image_path".replace(TextUtil.getStringRes(R.string.zvhstfsrhuhf), "");
    
    public ImageButton cropButton;
    private ImageButton backButton;
    private ListView thumbnailList;
    public ImageButton confirmButton;


    private TitleBarView titleBar;
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;

    /**
     * The crop output always goes to the same file name in the app cache directory, so each crop
     * reuses that target. start(this) launches the crop screen for a result under
     * Crop.REQUEST_CROP, which onActivityResult handles.
     */
    private void cropImage(File imageFile) {
        File targetFile = new File(getCacheDir(), "Propertycropped".replace(TextUtil.getStringRes(R.string.wdetmttzucvc), ""));
        Uri source = Uri.fromFile(imageFile);
        Uri destination = Uri.fromFile(targetFile);
        Crop.of(source, destination).asSquare().start(this);
    }

    private void bindListeners() {
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current pager position picks the path. With an empty list getPath throws on
                // the list lookup, and with a null list it throws on the null reference.
                cropImage(new File(pagerAdapter.getPath(viewPager.getCurrentItem())));
            }
        });
    }

    /**
     * Puts the given path under EXTRA_CROP_IMAGE_PATH with RESULT_OK and closes the pager, so the
     * caller gets exactly one path back.
     */
    protected void returnResult(String targetPath) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CROP_IMAGE_PATH, targetPath);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, String.format("RequestCode:%d ResultCode:%dwadded".replace(TextUtil.getStringRes(R.string.xwiiyerucpir), ""), requestCode, resultCode));
        // Only crop results are handled. RESULT_OK converts the output Uri to a file path and
        // returns it, and RESULT_ERROR shows the library's error message. Any other code, such as
        // a cancel, leaves the pager open for another try.
        if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Uri resultUri = Crop.getOutput(data);
                Log.d(TAG, "Cropeharvestedd Image Uri:".replace(TextUtil.getStringRes(R.string.zuanhezylxxo), "") + resultUri.getPath());
                returnResult(resultUri.getPath());
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zulwrmhroyea);

        backButton = (ImageButton) findViewById(getResources().getIdentifier("ruadyzkmrwne", null, getPackageName()));
        cropButton = (ImageButton) findViewById(getResources().getIdentifier("vkblhfxfdfax", null, getPackageName()));
        thumbnailList = (ListView) findViewById(getResources().getIdentifier("qzntpkcqfrvb", null, getPackageName()));
        confirmButton = (ImageButton) findViewById(getResources().getIdentifier("qgymshoicjrn", null, getPackageName()));

        Intent intent = getIntent();
        // The list is null when the extra is absent, and getCount then reports zero pages. A
        // missing index defaults to the first page.
        ArrayList<String> imagePaths = intent.getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        int initialIndex = intent.getIntExtra(EXTRA_CURRENT_INDEX, 0);

        titleBar = (TitleBarView) findView(R.id.ce_activity_view_photo_selected_title_bar);

        viewPager = (ViewPager) findView(R.id.ce_activity_view_photo_selected_view_pager);
        pagerAdapter = new PhotoPagerAdapter(this, imagePaths);
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set before moving to initialIndex so the pager already knows its pages
        // when the position is applied.
        viewPager.setCurrentItem(initialIndex);
        pagerAdapter.notifyDataSetChanged();

        bindListeners();
    }

    /**
     * Inflates one page per position and loads its image through ImageLoader. The inflated page
     * view itself is the key object returned from instantiateItem, so isViewFromObject compares
     * identity and destroyItem removes that same view from the container.
     */
    public static class PhotoPagerAdapter extends PagerAdapter {

        private Context context;
        /**
         * The constructor replaces this empty list with the caller's reference, not a copy, so the
         * field can be null and later changes to the caller's list affect the pages.
         */
        private List<String> paths = new ArrayList<>();

        public PhotoPagerAdapter(Context context, List<String> paths) {
            this.context = context;
            this.paths = paths;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = View.inflate(context, R.layout.txyagptmlgdn, null);
            ImageView imageView = (ImageView) pageView.findViewById(R.id.ce_inflater_image_view_item);

            String imagePath = paths.get(position);
            // The load URI is a computed scheme prefix followed by the raw file path, shown with
            // ImageOptions.plainOptions.
            ImageLoader.getInstance().displayImage("rolefile://".replace(TextUtil.getStringRes(R.string.prmzljcfvexb), "") + imagePath, imageView, ImageOptions.plainOptions);

            container.addView(pageView);
            return pageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so the pager can be created without any paths.
            return (paths == null) ? 0 : paths.size();
        }

        public String getPath(int index) {
            return paths.get(index);
        }

    }

}
