package cater.strangerchat.cecommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import cater.strangerchat.cecommon.data.Emoji;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private static Emoji emoji(String name, String url) {
        Emoji e = new Emoji();
        e.Name = name;
        e.Url = url;
        return e;
    }

    private static String pngUrl(String name) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + png.getPath();
    }

    @Test
    public void loadedEmojisAreKeptByName() throws Exception {
        // The cache is a singleton, so what it holds can carry over between tests.
        ImageCache cache = ImageCache.getInstance();
        cache.loadImages(Arrays.asList(emoji("smile", pngUrl("a")), emoji("wink", pngUrl("b"))));
        // Loading finishes off the main thread and posts back to it, so this polls for at most
        // 1000 × 10 ms = 10 s, idling the main looper each round.
        for (int i = 0; i < 1000 && cache.getHolder().bitmaps.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(cache.isEmpty());
        // Bitmaps are keyed by emoji name, not by URL.
        assertEquals(new HashSet<>(Arrays.asList("smile", "wink")), cache.getHolder().bitmaps.keySet());
    }
}
