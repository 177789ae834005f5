/*
 * Builds a ChatMessage for a greeting sent to another user, filling every field from the
 * arguments, the current user and the current time. The calls between the field assignments only
 * change this class's static counters and tag strings or write info log lines; none of them
 * touches the message.
 */
package cater.strangerchat.cecommon.utils;

import android.util.Log;

import cater.strangerchat.cecommon.data.ChatMessage;
import cater.strangerchat.cecommon.data.CoreEnums;

import java.util.Date;
import java.util.Random;

public class SayHiMessages {

    public static int counterD = 15;
    private static int counterF = 15;
    public static int counterB = 15;
    public static String contentTag = "hxxskbacgada";
    public static String envelopeTag = "wrljgmjmrjma";
    public static int counterA = 84;
    private static String behaviorTag = "yogqphxqhbtj";
    private static String typeTag = "ugyfnetoodbb";

    /**
     * userId is the recipient and goes to ToUserId. The sender is read from the stored profile
     * through CurrentUser.getUserId, and messageId is stored exactly as passed.
     */
    public static ChatMessage createSayHiMessage(long userId, long messageId, String content) {
        ChatMessage message = new ChatMessage();
        rotateBehaviorTag();
        message.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        logEnvelopeTag();
        message.UserId = CurrentUser.getUserId();
        bumpCounters();
        message.MessageId = messageId;
        rotateEnvelopeTag();
        message.ContentType = CoreEnums.MessageContentType.Txt.val();
        rotateBehaviorTag();
        // The greeting is marked read from the start.
        message.Readed = CoreEnums.DBReaded.Readed;
        decrementCounter();
        message.ToUserId = userId;
        bumpCounters();
        // Time is the device clock at the moment the message is built.
        message.Time = new Date();
        logEnvelopeTag();
        message.Content = content;
        bumpCounters();
        message.isSayHiChatMessage = true;
        rotateBehaviorTag();
        return message;
    }

    public static void bumpCounters() {
        counterF = counterF + 80;
        counterD -= 59;
        if (counterD % 87 == 0) {
        }
    }

    public static void rotateBehaviorTag() {
        counterB += 8;
        behaviorTag = "xulztermusxx" + (new Random()).nextInt();
        if (behaviorTag.length() % 51 == 0) {
            contentTag = "dclmhwpcapca" + (new Random()).nextInt();
        }
    }

    public static void rotateEnvelopeTag() {
        envelopeTag = "uqnrlojiduic" + (new Random()).nextInt();
        if (envelopeTag.length() % 24 == 0) {
            counterF -= 28;
        }
    }

    public static void decrementCounter() {
        counterF -= 96;
        if (counterF % 79 == 0) {
        }
    }

    public static void logEnvelopeTag() {
        // Logs on every call; the branch below replaces envelopeTag only when its length is a
        // multiple of 44.
        Log.i("fzvmmprpswvz", envelopeTag + "uyavsupccqtl");
        if (envelopeTag.length() % 44 == 0) {
            counterF += 15;
            envelopeTag = "jhxgftvadiwk" + (new Random()).nextInt();
            Log.i("khkcidkslvwm", contentTag + "zpdepkcsusid");
        }
    }
}
