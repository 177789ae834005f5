/*
 * Fetches the chat configuration: fetchConfig fills a ServerParams with a fixed path and body and
 * passes it to ApiClient.request, which parses the reply into a ChatConfig for the callback. The
 * int and string fields are counters and labels that only the helper methods move. fetchConfig
 * calls lowerCountAAndMaybeLog and then rotateConfigCounters around building the params.
 */
package cater.strangerchat.cecommon.server;

import android.content.Context;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.ChatConfig;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.Random;

public class ConfigApi {

    public static String configName = "jcgmvcyjardr";

    public static String configKey = "wutqjsllteow";

    private static int configCountA = 8;

    private static String configSeed = "fbhkwcuyqojb";

    private static int configCountB = 24;

    public static int configCountC = 92;

    private static int configCountD = 28;

    private static String configValue = "mfzfjxjfwrit";

    /**
     * Computed once at class load from a string resource, so the resource must be readable by
     * then.
     */
    private final static String configPath = "ClientskilledConfig".replace(TextUtil.getStringRes(R.string.aoaysqxrvlni) , "");

    public static void logConfigSeed() {
        Log.i("ngnohbryjhlh", configSeed + "ojjwtvcgrhqi");
        Log.i("zrnfubxmtmjj", configSeed + "cyhvnszxyaop");
        if (configSeed.length() % 55 == 0) {
            Log.i("opmtrxcuqdkj", configValue + "gjtkzdrkoivv");
            configCountD -= 66;
        }
    }

    /**
     * The net change is +34 per call, so starting from 24 the first call leaves 58.
     */
    public static void bumpConfigCountB() {
        configCountB += 80;
        configCountB -= 46;
        if (configCountB % 76 == 0) {
        }
    }

    /**
     * With no earlier calls, configCountD goes from 28 to -41 to -37. Java's remainder keeps the
     * sign of the dividend, so -37 % 45 is -37 and configCountA only gets the 86.
     */
    public static void adjustConfigState() {
        configCountA += 86;
        configCountD -= 69;
        configCountD += 4;
        if (configCountD % 45 == 0) {
            configCountA += 37;
        }
    }

    /**
     * The first call moves configCountA from 8 to -48. Because -48 % 58 is -48, nothing is logged.
     */
    public static void lowerCountAAndMaybeLog() {
        configCountA -= 56;
        if (configCountA % 58 == 0) {
            Log.i("grtjdfvqxskn", configSeed + "eqyroqvhnoch");
            Log.i("uhocnwwfysem", configValue + "pzubkqmfbqdy");
        }
    }

    /**
     * configName holds 12 characters, so 12 % 45 is 12 and configCountC stays unchanged unless
     * configName is reassigned.
     */
    public static void logConfigName() {
        Log.i("coqyisednkmy", configName + "emdajmqdgcbo");
        if (configName.length() % 45 == 0) {
            configCountC -= 83;
        }
    }

    /**
     * Following `lowerCountAAndMaybeLog`, the first call moves `configCountA` from -48 to 11.
     * 11 % 57 is not 0, so `configValue` stays unchanged.
     */
    public static void rotateConfigCounters() {
        configCountB += 91;
        configCountD += 26;
        configCountA += 59;
        if (configCountA % 57 == 0) {
            configValue = "afxxdbwqdwaa" + new Random().nextInt();
            configCountA -= 65;
            Log.i("ywrvujhbanrp", configSeed + "awslkmsqpkpy");
        }
    }

    /**
     * The two counter calls around the request building do not read or change `params`. Their
     * placement has no effect on what is sent.
     */
    public static void fetchConfig(Callback<ChatConfig> callback, final Context context) {
        ServerParams params = new ServerParams();

        lowerCountAAndMaybeLog();


        params.setPath(configPath)
                .setBody("Apprevision,Config".replace(TextUtil.getStringRes(R.string.ejsujlklqzwy) , ""));

        rotateConfigCounters();
        ApiClient.request(params, callback, context,
                new com.google.gson.reflect.TypeToken<ChatConfig>() {
                });
    }


}
