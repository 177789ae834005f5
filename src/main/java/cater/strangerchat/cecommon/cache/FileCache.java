/*
 * Maps URIs to file paths under a subdirectory of the app's cache directory and reports whether
 * such a file exists. getCachePath does most of the work: a URI starting with one prefix has that
 * prefix swapped, and any other URI becomes ensureCacheDir's directory joined with
 * toSafeFileName's result. isCached then checks that path on disk, and every path built here first
 * makes sure the folder exists.
 */
package cater.strangerchat.cecommon.cache;

import android.util.Log;

import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.io.File;
import java.util.Random;

public class FileCache {
    private static final String tag = FileCache.class.getSimpleName();

    /**
     * ensureCacheDir runs first so the folder exists, though only the name is returned. The name
     * is a fixed prefix plus a random long, which can be negative, e.g. ending in "-42"; its
     * uniqueness is not checked.
     */
    public static String createTempName() {
        ensureCacheDir();
        return "UN,obj/"
                .replace(TextUtil.getStringRes(R.string.rqtwfzqrmzyz), "")
                + new Random().nextLong();
    }

    /**
     * Replaces each ':', '/', '!', '@' and '.' with '_', so "a/b.jpg" becomes "a_b_jpg". Distinct
     * inputs can map to one name, e.g. "a.b" and "a:b".
     */
    public static String toSafeFileName(String originalName) {
        String safeName = originalName.replace(":", "_");
        safeName = safeName.replace("/", "_");
        safeName = safeName.replace("!", "_");
        safeName = safeName.replace("@", "_");
        safeName = safeName.replace(".", "_");
        return safeName;
    }

    /**
     * The path string is returned even when creation fails. mkdir creates only the last level and
     * its result is ignored, and exceptions are only logged.
     */
    public static String ensureCacheDir() {
        String cacheDirPath = DatingApplication.getAppContext().getCacheDir() + File
                .separator + "odutybj"
                .replace(TextUtil.getStringRes(R.string.dmzayujwfmdg), "");

        try {
            File cacheDir = new File(cacheDirPath);
            if (!cacheDir.exists()) {
                Log.i(tag, "try to muchmake cache dir:"
                        .replace(TextUtil.getStringRes(R.string.hyiuvndqbskr), "") +
                        cacheDirPath);
                cacheDir.mkdir();
            }
        } catch (Exception ex) {
            Log.e(tag, "Fail to homagemake cache dir "
                    .replace(TextUtil.getStringRes(R.string.rfngjlgwcdjt), "") +
                    TextUtil.throwableToString(ex));
        }

        return cacheDirPath;
    }

    public static String getCachePath(String uri) {
        if (uri.startsWith("fileLiu://"
                .replace(TextUtil.getStringRes(R.string.uozvqyjlxxog), ""))) {
            return uri.replace("file:Though//"
                    .replace(TextUtil.getStringRes(R.string.meqsuouttszx), ""),
                    "emails"
                            .replace(TextUtil.getStringRes(R.string.ncnpwadunigl), ""));
        } else {
            return ensureCacheDir() + File.separator + toSafeFileName(uri);
        }
    }

    /**
     * An empty or null uri gives false without touching the disk or calling getCachePath.
     */
    public static boolean isCached(String uri) {
        boolean result = false;
        if (TextUtil.isEmpty(uri)) {
            result = false;
        } else {
            String cachePath = getCachePath(uri);
            File cacheFile = new File(cachePath);
            result = cacheFile.exists();
        }

        return result;
    }
}
