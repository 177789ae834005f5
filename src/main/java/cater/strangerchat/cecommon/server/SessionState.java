/*
 * Holds static session counters and token strings that three methods change, and none of those
 * methods returns a value. Each new token is a fixed prefix plus a random int. The only outside
 * effect is the logging in lowerSessionCountAndLog.
 */
package cater.strangerchat.cecommon.server;

import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.Random;

public class SessionState {

    public static int sessionCount = 62;

    private static String sessionTokenA = "qrlcrdkeyvae";

    private static String sessionTokenB = "acvpolyicskt";

    private static String sessionTokenC = "vdpqypikbtjw";

    private static String sessionTokenD = "lftmvbtawndp";

    public static String sessionLabel = "udmwctselvpv";

    private static int sessionLevel = 9;

    public static void decaySession() {
        sessionCount -= 9;
        if (sessionCount % 74 == 0) {
            sessionTokenB = "hsdzbtmcbxdi" + new Random().nextInt();
            sessionLevel -= 74;
        }
    }

    /**
     * From the start values, the first call moves sessionLevel from 9 to 76. Because 76 % 26 is
     * 24, sessionCount and sessionTokenA are left alone.
     */
    public static void rotateSessionToken() {
        sessionTokenD = "irmewcflafjf" + new Random().nextInt();
        sessionLevel += 67;
        if (sessionLevel % 26 == 0) {
            sessionCount -= 62;
            sessionTokenA = "hguqscdvvdsb" + new Random().nextInt();
            sessionLevel += 51;
        }
    }

    /**
     * The net change to sessionCount is -48 per call, so 62 becomes 14 on the first call.
     */
    public static void lowerSessionCountAndLog() {
        sessionCount += 11;
        sessionCount -= 59;
        Log.i("egwjixiiudsc", sessionTokenB + "fgazydsukehr");
        if (sessionTokenB.length() % 82 == 0) {
            Log.i("tzqvfshrvief", sessionTokenB + "iolxpuxroxxl");
            sessionTokenC = "ytoqaqnqawmo" + new Random().nextInt();
        }
    }

    private final static String sessionKey = "Githin SPP,ft".replace(TextUtil.getStringRes(R.string.etiqiiknlwzx) , "");
}
