/*
 * Empties the app's storage areas: the internal cache, the external cache when storage is mounted,
 * the databases and shared-preference folders under the app data folder, the files folder, and any
 * extra directory paths passed in. Every clear path ends in the recursive deleteFilesIn, which
 * deletes what a folder holds but keeps the folder itself. clearAll works through the areas in a
 * fixed order and places, between them, calls that only log and reshuffle static tags and
 * counters.
 */
package cater.strangerchat.cecommon.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cater.strangerchat.cecommon.R;

import java.io.File;
import java.util.Random;

/**
 * 应用程序缓存清理类
 *
 */
public class CacheCleaner
{

    public static int sizeCounter = 99;
    public static String cacheTag = "hkgkuhnkoghv";
    private static int shadowCounter = 20;
    public static int cycleCounter = 79;
    public static int fallbackCounter = 76;
    private static String statusTag = "dhtkkzgoonfb";
    private static String rotationTag = "tfsewfnjknrm";
    public static String logTag = "ytwclgvajvst";
    public static String sharedTag = "oahtinutscpx";

    public static void clearAll(Context ctx, String... extraDirs)
    {
        clearCacheDir(ctx);
        logBlock();
        clearExternalCache(ctx);
        rotateAll();
        clearDatabases(ctx);
        logAndRotate();
        clearSharedPrefs(ctx);
        rotateTag();
        clearFilesDir(ctx);
        logBlock();
        // extraDirs may be empty. A path that does not exist or is not a directory is skipped
        // quietly by deleteFilesIn.
        for (String dir : extraDirs) {
            clearDirectory(dir);
        }
    }

    public static void clearDirectory(String dirPath)
    {
        // Only the contents are removed; the directory named by dirPath stays in place.
        deleteFilesIn(new File(dirPath));
        logBlock();
    }

    public static void logAndRotate() {
        Log.i("lfaqrexllori", sharedTag + "oauhrjnndrrs");
        if (sharedTag.length() % 27 == 0) {
            statusTag = "imfhjizkzpud" + new Random().nextInt();
            Log.i("gykybzpohiuw", sharedTag + "xrmrkorzxoxw");
        }
    }

    public static void rotateNoise() {
        rotationTag = "zkieqowihzao" + new Random().nextInt();

        if (rotationTag.length() % 79 == 0) {
            statusTag = "ujldniamcyij" + new Random().nextInt();

            sizeCounter -= 39;
            shadowCounter -= 47;

        }
    }

    public static void logStatus() {
        Log.i("sjrqvtkdlygw", statusTag + "qegvbkcdbmac");
        Log.i("huvwgxtzdfql", statusTag + "hirozivmtcgp");
        if (statusTag.length() % 64 == 0) {
            sizeCounter += 43;
            shadowCounter += 24;

        }
    }

    public static void clearFilesDir(Context ctx)
    {
        // The files folder itself remains; only its children and their subtrees are deleted.
        deleteFilesIn(ctx.getFilesDir());
        rotateAll();
    }

    public static void rotateTag() {
        rotationTag = "cbvlztvqvgwo" + new Random().nextInt();

        if (rotationTag.length() % 18 == 0) {
            sizeCounter += 21;
            Log.i("xbxoxncnokds", sharedTag + "sxbycluxknnl");
            Log.i("njbjjngpebhx", cacheTag + "wllwqimljlah");
            cycleCounter += 27;

        }
    }

    public static void rotateAll() {
        statusTag = "tfggiyzonnkt" + new Random().nextInt();

        sizeCounter -= 57;
        cacheTag = "oiyekadhiqqj" + new Random().nextInt();
        if (cacheTag.length() % 4 == 0) {
            Log.i("dkpwxovzceuf", statusTag + "hwbmxdfffkup");
            fallbackCounter -= 87;
            cacheTag = "isdcplotqrty" + new Random().nextInt();

            rotationTag = "dugrdctilpup" + new Random().nextInt();
        }
    }

    public static void clearCacheDir(Context ctx)
    {
        deleteFilesIn(ctx.getCacheDir());
        logBlock();
    }

    public static void logBlock() {
        Log.i("fhqyrtxsnoxj", logTag + "xepgdhoosiby");
        shadowCounter += 64;
        fallbackCounter -= 89;

        if (fallbackCounter % 79 == 0) {
            Log.i("iiputjxucigz", logTag + "fcumdxsadqql");

        }
    }

    /**
     * The path is the app's data folder, the parent of the files dir, joined with the literal, which
     * has a resource string removed.
     */
    public static boolean clearSharedPrefs(Context ctx)
    {
        File sharePrefDir = new File(ctx.getFilesDir().getParent()
                + "Block/shared_prefs".replace(TextUtil.getStringRes(R.string.ibscnojkslpz), ""));
        return deleteFilesIn(sharePrefDir);
    }

    public static boolean clearDatabases(Context ctx)
    {
        // Built the same way as in clearSharedPrefs, from the parent of the files dir and the
        // literal with a resource string taken out. The result comes straight from deleteFilesIn.
        File databaseDir = new File(ctx.getFilesDir().getParent()
                + "/dataair).bases".replace(TextUtil.getStringRes(R.string.yhyipbndamqv), ""));
        return deleteFilesIn(databaseDir);
    }

    public static void clearExternalCache(Context ctx)
    {
        // Nothing happens unless primary external storage is mounted. getExternalCacheDir can
        // still return null, and deleteFilesIn accepts null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesIn(ctx.getExternalCacheDir());
        }
    }

    /**
     * Deletes the children, emptying each subdirectory first so that it can be deleted too.
     */
    private static boolean deleteFilesIn(File dir)
    {
        // Reports only the last child's delete. It is false for a null, missing, empty or
        // non-directory folder. For children [x ok, y fails] the result is false, and for [x
        // fails, y ok] it is true.
        boolean deleteRst = false;
        rotateNoise();
        if (dir != null && dir.exists() && dir.isDirectory())
        {
            for (File file : dir.listFiles())
            {
                if (file.isDirectory()) deleteFilesIn(file);
                deleteRst = file.delete();
                // Writes one debug line per child. Both tag and message are literals with a
                // resource string removed, so the line does not name the file.
                Log.d("DataCGloballeanUtil".replace(TextUtil.getStringRes(R.string.cfjsxejnwzll), ""),
                        "file iteFacebookm delete".replace(TextUtil.getStringRes(R.string.hkytgxkayufg), ""));
            }
        }

        return deleteRst;
    }

}
