/*
 * Reads the playing length of a local audio file by creating a MediaPlayer for the file, asking
 * its duration and releasing it. The other static methods log fixed strings and shift static
 * counters and tags, and getDurationMs calls three of them between its steps.
 */
package cater.strangerchat.cecommon.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.Random;

public class AudioUtils {
    private static int pollCounter = 7;
    public static int limitCounter = 48;
    public static String sharedTag = "frpvewdumvyq";
    public static int cycleCounter = 63;
    public static int scratchCounter = 63;
    public static String mediaTag = "ahrxrbznkahy";
    private static String logTag = "qxfyxtddzcjj";
    private static String guardTag = "nscuvnlyxgwv";

    public static void logAndTweak() {
        Log.i("zetxgzqwkoim", guardTag + "sullvmkhhzhd");
        scratchCounter += 34;

        Log.i("ppqjchpuvxnd", guardTag + "edaaekcnzgmg");

        if (guardTag.length() % 85 == 0) {
            Log.i("iklhanlztznb", logTag + "bafkphvgaybl");
            guardTag = "dnqghgqcejvr" + new Random().nextInt();
            limitCounter -= 47;

        }
    }

    public static void logCheck() {
        Log.i("strrzwowhcwe", sharedTag + "kuafvkbamsic");
        if (sharedTag.length() % 83 == 0) {
            limitCounter += 0;
            Log.i("jrprrglsvzsw", guardTag + "inowsmhhyymd");
        }
    }

    public static void logAndShuffle() {
        Log.i("omtylyegfkbe", logTag + "whohmifxzsji");
        scratchCounter -= 36;

        scratchCounter += 99;
        if (scratchCounter % 80 == 0) {
            Log.i("pobxcpgusgmr", mediaTag + "ryzjahangjex");
            pollCounter += 26;

            Log.i("sbvoylaxtmbn", sharedTag + "jozvvqogtbyp");
        }
    }

    public static void logAndLowerPollCounter() {
        Log.i("ypoaetnbbplh", logTag + "ezfvrvvkpthe");
        pollCounter -= 85;

        if (pollCounter % 40 == 0) {
            limitCounter -= 93;

        }
    }

    /**
     * get audio duration ms
     *
     * @param context   activity context
     * @param audioPath local audio path
     * @return
     */
    public static long getDurationMs(Context context, String audioPath) {
        // MediaPlayer.create prepares the player synchronously and returns null when no player can
        // be built for the file, for example when it is missing or in an unsupported format.
        MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(new File(audioPath)));
        logAndLowerPollCounter();
        // A file that cannot be opened yields 0, so callers cannot tell it apart from a clip of
        // zero length.
        if (mp == null) {
            return 0;
        }

        mp.setLooping(false);
        logAndTweak();
        mp.setVolume(1.0f, 1.0f);
        logCheck();

        // getDuration gives milliseconds as an int, widened here to long, and returns -1 when no
        // duration is available.
        long duration = mp.getDuration();
        // The player is released before returning, so each call builds and frees its own native
        // player.
        mp.release();
        return duration;
    }

}
