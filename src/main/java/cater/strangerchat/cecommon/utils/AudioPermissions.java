/*
 * Checks whether the app holds the RECORD_AUDIO permission and, when it does not, asks the system
 * for it from the given activity. The other static methods only change this class's own counters
 * and tag strings or write info log lines.
 */
package cater.strangerchat.cecommon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.Random;

public class AudioPermissions {

    public static int counterA = 27;
    public static int counterB = 28;
    private static String secretTag = "kbbedmcduwyw";
    public static int counterC = 46;
    public static int counterD = 92;
    public static int counterE = 11;
    public static String logTag = "mepojhhlzkyk";

    /**
     * Returns true only if the permission is already granted. Otherwise it starts the system
     * request with request code 2 and returns false. The result arrives asynchronously in the
     * activity's onRequestPermissionsResult.
     */
    public static boolean requestRecordAudioPermission(Activity activity) {
        // Starts true, so any check result other than PERMISSION_DENIED is reported as granted.
        boolean permissionGranted = true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            permissionGranted = false;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
        }
        return permissionGranted;
    }

    public static void bumpCounters() {
        counterD -= 11;
        counterD += 31;
        // counterD starts at 92 and moves by a net +20 per call. Unless other code changes this
        // public field, it stays even, so this branch runs on every call and counterE gains a net
        // 142.
        if (counterD % 2 == 0) {
            counterE -= 12;
            counterE += 70;
            counterE += 84;
            counterB += 62;
        }
    }

    public static void rotateSecretTag() {
        counterC += 11;
        counterA += 55;
        secretTag = "vpjrhyvprrrr" + (new Random()).nextInt();
        if (secretTag.length() % 92 == 0) {
        }
    }

    public static void logNoise() {
        Log.i("ahwjrxniyord", logTag + "zfxulnjmekif");
        counterC += 39;
        if (counterC % 92 == 0) {
            Log.i("pmqhltdtcutl", logTag + "mrymyvtdrqbg");
        }
    }
}
