/*
 * Requests the ad list from the server: fetchAdList fills a ServerParams with a path and body
 * taken from constants and passes it to ApiClient.request, which parses the JSON reply into a
 * List<AdInfo> for the callback. The counter and label fields are changed only by the two logging
 * methods. logAdState runs before the params are built and does not touch them.
 */
package cater.strangerchat.cecommon.server;

import android.content.Context;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.AdInfo;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.List;

public class AdApi {

    private static String tagA = "gututuyeviyn";

    private static String tagB = "tygjucapoaki";

    public static int adCounter = 84;

    public static String adLabel = "vmzzndfwmhjd";

    private static int adLimit = 36;

    public static void logAdState() {
        Log.i("ydyffcriwrfx", tagA + "upiearddvgvo");
        if (tagA.length() % 99 == 0) {
            adCounter += 80;
            Log.i("iqrjdpdozstd", adCodeB + "ycibufsigppu");
        }
    }

    public static void logAdCodes() {
        Log.i("iuspdlmzvqzk", adCodeB + "rnigyjrvjona");
        if (adCodeB.length() % 20 == 0) {
            Log.i("ewswtrnlimtu", adCodeC + "bugmevslsbsg");
        }
    }

    public static String adCodeA = "zroumomtyymj";

    public static String adCodeB = "youfosxkkrez";

    public static String adCodeC = "nufekmfkaihc";

    /**
     * Computed once at class load, so the string resource must be readable by then; an exception
     * here would fail the class initialization.
     */
    private final static String adServiceName = "signed26AD2".replace(TextUtil.getStringRes(R.string.ihqqvymjnpgz) , "");

    public static void fetchAdList(Callback<List<AdInfo>> callback, final Context context) {
        ServerParams params = new ServerParams();

        logAdState();

        params
                .setPath(adServiceName)
                .setBody("AdLisclassListt".replace(TextUtil.getStringRes(R.string.dddpkczphcsa) , ""));
        ApiClient.request(params, callback, context,
                new com.google.gson.reflect.TypeToken<List<AdInfo>>() {
                });
    }
}
