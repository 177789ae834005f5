package cater.strangerchat.cecommon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * Shared Universal Image Loader display options, and the broadcast names and extras of the VIP
 * purchase results.
 */
public class ImageOptions {

    /** Broadcast when a VIP purchase fails; the product id is under vipProductIdKey. */
    public static final String buyVipFailAction = "cater.strangerchat.action.BUY_VIP_FAIL";
    public static final String buyVipSuccessAction = "cater.strangerchat.action.BUY_VIP_SUCCESS";
    /** Broadcast with the new VIP level under vipLevelKey. */
    public static final String iabBuyProductAction = "cater.strangerchat.action.IAB_BUY_PRODUCT";
    public static final String vipProductIdKey = "vip_product_id";
    public static final String vipLevelKey = "vip_level";

    /**
     * One drawable is used by every option set below.
     */
    private static final Drawable placeholder = new ColorDrawable(Color.LTGRAY);

    /** Cached in memory and on disk, with no placeholder. */
    public static final DisplayImageOptions plainOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /** Cached, with a grey placeholder while loading, for an empty address and on failure. */
    public static final DisplayImageOptions placeholderOptions = new DisplayImageOptions.Builder()
            .cloneFrom(plainOptions)
            .showImageOnLoading(placeholder)
            .showImageForEmptyUri(placeholder)
            .showImageOnFail(placeholder)
            .build();

    /** Head icons: as placeholderOptions, decoded in RGB_565. */
    public static final DisplayImageOptions defaultAvatarOptions = new DisplayImageOptions.Builder()
            .cloneFrom(placeholderOptions)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** Photos: as placeholderOptions, cleared before each load so a reused view shows no old image. */
    public static final DisplayImageOptions defaultPhotoOptions = new DisplayImageOptions.Builder()
            .cloneFrom(placeholderOptions)
            .resetViewBeforeLoading(true)
            .build();

    /** Small images: decoded at a reduced size in RGB_565. */
    public static final DisplayImageOptions thumbnailOptions = new DisplayImageOptions.Builder()
            .cloneFrom(placeholderOptions)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Options that show an image already at hand while the requested one loads: the image of
     * cachedUri from the memory or disk cache, or the file at that path. Without one, the
     * placeholder options are returned.
     */
    public static DisplayImageOptions optionsForCachedImage(String cachedUri) {
        Bitmap cached = null;
        if (cachedUri != null) {
            ImageLoader loader = ImageLoader.getInstance();
            // Memory keys carry the decoded size, so one address may have several bitmaps; any of
            // them will do.
            List<Bitmap> inMemory = MemoryCacheUtils.findCachedBitmapsForImageUri(cachedUri, loader.getMemoryCache());
            if (!inMemory.isEmpty()) {
                cached = inMemory.get(0);
            } else {
                File file = DiskCacheUtils.findInCache(cachedUri, loader.getDiskCache());
                // Not in the disk cache: the value is taken as a plain file path on this device.
                if (file == null) {
                    file = new File(cachedUri);
                }
                // A missing path or a directory gives no bitmap.
                if (file.isFile()) {
                    // A file that cannot be decoded yields null, which falls back to the
                    // placeholder options.
                    cached = BitmapFactory.decodeFile(file.getPath());
                }
            }
        }
        if (cached == null) {
            return placeholderOptions;
        }
        Drawable shown = new BitmapDrawable(DatingApplication.getAppContext().getResources(), cached);
        // An empty address still shows the grey placeholder; only loading and failure show the
        // held image.
        return new DisplayImageOptions.Builder()
                .cloneFrom(placeholderOptions)
                .showImageOnLoading(shown)
                .showImageOnFail(shown)
                .build();
    }
}
