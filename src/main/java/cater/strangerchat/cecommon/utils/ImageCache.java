/*
 * Keeps emoji definitions and a map from emoji name to bitmap in a singleton created on first use.
 * loadImages stores the list and starts one asynchronous image load per emoji. Each finished load
 * puts its bitmap under the emoji's name in a ConcurrentHashMap, so the map fills over time from
 * loader callbacks, and isEmpty stays true until the first one arrives.
 */
package cater.strangerchat.cecommon.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.data.Emoji;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches emoji bitmaps by name.
 *
 */
public class ImageCache {

    public static String bucketName = "tqhwukjeqtnw";
    public static int sizeHint = 56;
    public static String cacheDirName = "fowvtcybaaor";
    public static String lastKey = "kohjorrwbktz";
    private static int lastChecksum = 95;
    private static String prefixName = "swuoxximpwfq";
    private static ImageCache instance;
    private ImageHolder holder = new ImageHolder();

    public static void rotateKeys() {
        lastChecksum += 17;
        lastKey = "vswinvwqgehb" + new Random().nextInt();
        if (lastKey.length() % 64 == 0) {
            lastChecksum -= 22;
            lastKey = "nctremzehjah" + new Random().nextInt();
            Log.i("bndswupicufc", lastKey + "epokuiizbenu");
            cacheDirName = "puekuamxrzzo" + new Random().nextInt();
        }
    }

    private ImageCache() {
    }

    public boolean isEmpty() {
        return holder.bitmaps.size() == 0;
    }

    public void loadImages(List<Emoji> emojis) {
        // The list is replaced, but bitmaps from earlier loads stay in the map. An emoji whose
        // name repeats overwrites the older bitmap when its load finishes.
        holder.emojis = emojis;
        rotateKeys();
        for (final Emoji emoji : emojis) {
            // Loads run on the image loader's own threads, so this method returns before any
            // bitmap is present.
            ImageLoader.getInstance().loadImage(emoji.Url, ImageOptions.plainOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                    holder.bitmaps.put(emoji.Name, bitmap);
                }
            });
        }
    }

    public static ImageCache getInstance() {
        // The first call creates the instance, and later calls return that same one.
        if (instance == null)
            instance = new ImageCache();

        return instance;
    }

    public ImageHolder getHolder() {
        return this.holder;
    }

    /**
     * Inner class, so each holder belongs to the ImageCache that created it. The concurrent map
     * lets loader callbacks write while other threads read.
     */
    public class ImageHolder {
        public List<Emoji> emojis;
        public Map<String, Bitmap> bitmaps = new ConcurrentHashMap<String, Bitmap>();
    }

}
