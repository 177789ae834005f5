/*
 * Keeps static counters and strings that each public method shifts by fixed amounts; the reseeding
 * methods replace a string with a fixed prefix plus a random int, and only tickAndLog produces
 * output, an info log line.
 */
package cater.strangerchat.cecommon.messagebar.ticker;

import android.util.Log;

import java.util.Random;

public class MessageTicker
{
    private static int counter = 62;
    public static String token = "ythyojkjxcvq";
    private static int delay = 35;
    private static String label = "qpcmuputhrxv";
    public static int offset = 72;
    private static String payload = "xkjbcabwqexq";
    private static int level = 64;

    public static void lowerDelay()
    {
        delay -= 5;
        if (delay % 68 == 0)
        {
        }
    }

    public static void shiftCountersAndReseedPayload()
    {
        offset -= 29;
        counter -= 91;
        payload = "gyybbkldvkiz" + new Random().nextInt();
        if (payload.length() % 65 == 0)
            counter -= 21;
    }

    public static void tickAndLog()
    {
        counter += 73;
        delay -= 21;
        // Java's % keeps the sign, so a negative delay such as -80 also matches; starting from 35
        // with only tickAndLog calls, delay runs 14, -7, -28.
        if (delay % 80 == 0)
        {
            // The three offset steps add up to -80 for each tick that logs.
            offset -= 66;
            Log.i("yodqzqelshui", payload + "tfpxvyhotyrr");
            offset += 33;
            offset -= 47;
        }
    }

    public static void bumpLevel()
    {
        level += 99;
        if (level % 68 == 0)
        {
            token = "mfaxswgtiedi" + new Random().nextInt();
            counter--;
        }
    }

    public static void reseedTokenAndShiftCounters()
    {
        counter -= 86;
        token = "xagmtikzjehv" + new Random().nextInt();
        delay += 20;
        if (delay % 93 == 0)
        {
        }
    }
}
