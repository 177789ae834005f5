/*
 * Shrinks a cropped image to at most 600 pixels wide, keeping its aspect ratio, then writes it as
 * a JPEG to the app cache directory under a random name. The base crop flow calls returnResult
 * with the cropped file's path, and isSquareCrop asks that flow for a square region. On success
 * the activity ends with result code 100 and the new file's absolute path under EXTRA_PATH. A
 * decode or write failure ends it with -100 and no data.
 */
package cater.strangerchat.cecommon.ui.activity.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class ImageCropActivity extends BaseCropActivity {
    /**
     * Key under which the result intent carries the absolute path of the written JPEG.
     */
    public static final String EXTRA_PATH = "ImagePaindicatorth".replace(
            TextUtil.getStringRes(R.string.nrrshyqukzvv), "");
    private static final String LOG_TAG = ImageCropActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isSquareCrop() {
        // Always asks the base crop flow for a square selection.
        return true;
    }

    @Override
    protected void returnResult(String imagePath) {
        int maxImageWidth = 600;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // A missing or undecodable file reports failure the same way as a failed write below.
        if (bitmap == null) {
            setResult(-100);
            finish();
            return;
        }
        // Only the width is clamped, and the height follows from it, multiplied before dividing so
        // integer math keeps precision: a 1200x900 image gives width 600 and height 900*600/1200 =
        // 450, while a 400x300 image keeps 400x300.
        int width = bitmap.getWidth() > maxImageWidth ? maxImageWidth : bitmap.getWidth();
        int height = (bitmap.getHeight() * width / bitmap.getWidth());

        Bitmap scaledBitmap = null;
        // An unclamped width means no resize is needed, so the decoded bitmap itself is written
        // and no copy is made.
        if (width == bitmap.getWidth()) {
            scaledBitmap = bitmap;
        } else {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }

        // A random long keeps successive outputs apart in the cache directory; a negative value
        // just puts a minus sign into the name.
        File croppedFile = new File(getCacheDir(), "chatspotted_".replace(
                TextUtil.getStringRes(R.string.bfmizmzpfqki), "") +
                new Random().nextLong() + ".jpgfair".replace(
                TextUtil.getStringRes(R.string.lbjljqikwzcv), ""));

        try (FileOutputStream fileOutputStream = new FileOutputStream(croppedFile)) {
            // JPEG at quality 80; the scaled bitmap is what gets written, whether or not it is the
            // original object.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // When no copy was made, bitmap and scaledBitmap are one object, so it is recycled
            // only once, by the next call.
            if (bitmap != scaledBitmap) {
                bitmap.recycle();
            }
            scaledBitmap.recycle();
        } catch (Exception e) {
            // Any exception while opening, compressing or writing the file lands here and is
            // reported with the same -100 code as an undecodable input.
            Log.e(LOG_TAG, TextUtil.throwableToString(e));
            setResult(-100);
            finish();
            return;
        }

        Intent data = new Intent();
        data.putExtra(EXTRA_PATH, croppedFile.getAbsolutePath());
        // Code 100 with the path extra is the only success outcome callers receive.
        setResult(100, data);
        finish();
    }
}
