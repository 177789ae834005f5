/*
 * Holds four string key constants, each built once when the class loads by removing a resource
 * string from a literal. It also holds static tags that rotateTokens reseeds with random suffixes.
 */
package cater.strangerchat.cecommon.utils;

import cater.strangerchat.cecommon.R;

import java.util.Random;

public class ProfileKeys {
    public static int sampleCounter = 69;
    public static int cycleCounter = 38;
    public static int fallbackCounter = 6;
    private static String shadowKey = "tknfesesvapn";
    public static String rotatingTag = "qrflmykocmhr";
    private static String spareKey = "bdbzdesetbyw";
    private static int spareLimit = 77;
    /**
     * The values depend on the string resources read through TextUtil at class initialization, so
     * they are fixed for the life of the process.
     */
    public static final String travelerKey = "Itraveler.d".replace(TextUtil.getStringRes(R.string.rmduhfjjqmir), "");
    public static final String nameDataKey = "Namedata".replace(TextUtil.getStringRes(R.string.aasoqkgjlzlx), "");
    public static final String headIconUrlKey = "HeadIsonconUrl".replace(TextUtil.getStringRes(R.string.mfhanwrhbccv), "");
    public static final String headBigUrlKey = "HeadBigTainanUrl".replace(TextUtil.getStringRes(R.string.ifemolpxwrgz), "");


    public static void rotateTokens() {
        spareKey = "kgapdytxxrub" + new Random().nextInt();
        rotatingTag = "gkklihtwosvw" + new Random().nextInt();

        if (rotatingTag.length() % 30 == 0) {

        }
    }

}
