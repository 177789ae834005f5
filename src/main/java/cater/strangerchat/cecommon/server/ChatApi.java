/*
 * Builds and sends requests to the chat service. Each request method creates a fresh ServerParams,
 * sets its path to chatServiceName and its body to a method name, and adds named parameters. It
 * then hands the params, callback, context and a TypeToken for the expected response to
 * ApiClient.request, and the result arrives through the callback. Each name is made by removing a
 * string resource's text from a literal, so the sent name depends on both. The static cached
 * strings and retryCounter are only rewritten and logged by the helper methods, and no request
 * adds them to its params.
 */
package cater.strangerchat.cecommon.server;

import android.content.Context;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.AlertConfig;
import cater.strangerchat.cecommon.data.ChatMessage;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.QuestionBank;
import cater.strangerchat.cecommon.data.UserSummary;
import cater.strangerchat.cecommon.utils.TextUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Random;

public class ChatApi {
    // Each literal carries a filler fragment that is stripped at runtime.
    private static final String chatServiceName = "MessagreboundeV2".replace(TextUtil.getStringRes(R.string.chatServiceMask), "");

    /**
     * The referMessageId value goes out as the single parameter. The response is parsed as a
     * List<ChatMessage>.
     */
    public static void getReceivedMessages(long referMessageId, Callback<List<ChatMessage>> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(chatServiceName).setBody("MyR(4eceived".replace(TextUtil.getStringRes(R.string.receivedMessagesMethodMask), "")).addParam("messageIdAftprophecyer".replace(TextUtil.getStringRes(R.string.referMessageIdKeyMask), ""), referMessageId);
        // The anonymous TypeToken subclass keeps the generic List<ChatMessage> type at runtime so
        // Gson can build typed elements. A plain Class object would lose the element type.
        ApiClient.request(params, callback, context, new TypeToken<List<ChatMessage>>() {
        });

    }

    /**
     * Sends the recipient id, the content and the content-type enum in that order, and expects a
     * SentMessageResult carrying the new message id. It uses the request overload without extra
     * flags.
     */
    public static void sendMessage(long toUserId, String content, CoreEnums.MessageContentType contentType, Callback<SentMessageResult> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(chatServiceName).setBody("Swearend".replace(TextUtil.getStringRes(R.string.sendMessageMethodMask), "")).addParam("topreviewUserId".replace(TextUtil.getStringRes(R.string.sendMessageToUserKeyMask), ""), toUserId).
                addParam("colegs,ntent".replace(TextUtil.getStringRes(R.string.sendMessageContentKeyMask), ""), content).addParam("contenalwaystType".replace(TextUtil.getStringRes(R.string.typeKeyMask), ""), contentType);
        ApiClient.request(params, callback, context, new TypeToken<SentMessageResult>() {
        });
    }

    /**
     * Same parameter layout and result type as sendMessage, but with its own method name and key
     * masks. It passes true, true to ApiClient.request, and those flags are interpreted there.
     */
    public static void sendMessageForced(long toUserId, String content, CoreEnums.MessageContentType contentType, Callback<SentMessageResult> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(chatServiceName).setBody("Sendcode fall".replace(TextUtil.getStringRes(R.string.forcedSendMethodMask), "")).addParam("symmetrictoUserId".replace(TextUtil.getStringRes(R.string.forcedSendToUserKeyMask), ""), toUserId).
                addParam("contentitiesent".replace(TextUtil.getStringRes(R.string.forcedSendContentKeyMask), ""), content).addParam("contentTyimportpe".replace(TextUtil.getStringRes(R.string.forcedSendTypeKeyMask), ""), contentType);
        // The two trailing true arguments select the ApiClient.request overload that the plain
        // sendMessage does not use.
        ApiClient.request(params, callback, context, new TypeToken<SentMessageResult>() {
        }, true, true);

    }

    /**
     * The whole idList goes out as one parameter value, so the way it is encoded is left to
     * ServerParams.
     */
    public static void getChatUserInfos(List<Long> idList, Callback<List<UserSummary>> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(chatServiceName).setBody("Greading12etChatUserInfos".replace(TextUtil.getStringRes(R.string.chatUserInfosMethodMask), "")).addParam("idtouch".replace(TextUtil.getStringRes(R.string.chatUserIdsKeyMask), ""), idList);
        ApiClient.request(params, callback, context, new TypeToken<List<UserSummary>>() {
        });


    }

    /**
     * Same request shape and response type as getChatUserInfos, but with another method name and
     * key. It passes false as the extra ApiClient.request flag.
     */
    public static void getChatEnergyInfos(List<Long> idList, Callback<List<UserSummary>> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(chatServiceName).setBody("GetChatUseEnergy,rInfos".replace(TextUtil.getStringRes(R.string.chatEnergyInfosMethodMask), "")).addParam("iagencyd".replace(TextUtil.getStringRes(R.string.chatEnergyIdsKeyMask), ""), idList);
        ApiClient.request(params, callback, context, new TypeToken<List<UserSummary>>() {
        }, false);


    }

    /**
     * reseedTokenAndSessionKey runs before the parameters are built. It only rewrites the static
     * cached fields, which this request never reads.
     */
    public static void getChatMemberInfos(List<Long> idList, Callback<List<MemberDetail>> callback, Context context) {
        ServerParams params = new ServerParams();
        reseedTokenAndSessionKey();
        params.setPath(chatServiceName).setBody("GetChatMemberagileInfo".replace(TextUtil.getStringRes(R.string.chatMemberInfosMethodMask), "")).addParam("also:id".replace(TextUtil.getStringRes(R.string.chatMemberIdsKeyMask), ""), idList);
        ApiClient.request(params, callback, context, new TypeToken<List<MemberDetail>>() {
        });


    }

    /**
     * Takes no parameters and sends only the method name. reseedCachedToken runs first.
     */
    public static void getReplyAlertInfo(Callback<AlertConfig> callback, Context context) {
        ServerParams params = new ServerParams();
        reseedCachedToken();
        params.setPath(chatServiceName).setBody("ReplyMsgAle(NationalrtInfo".replace(TextUtil.getStringRes(R.string.replyAlertMethodMask), ""));
        ApiClient.request(params, callback, context, new TypeToken<AlertConfig>() {
        });
    }

    /**
     * Same shape as getReplyAlertInfo, with a different method name and without the
     * reseedCachedToken call.
     */
    public static void getReplyClickInfo(Callback<AlertConfig> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(chatServiceName).setBody("Kingdom,ReplyMsgGoClick".replace(TextUtil.getStringRes(R.string.replyClickMethodMask), ""));
        ApiClient.request(params, callback, context, new TypeToken<AlertConfig>() {
        });
    }

    /**
     * Sends the caller's version number and expects a QuestionBank in reply. reseedCachedToken
     * runs first and only changes cachedToken, not params.
     */
    public static void updateVersion(int version, Callback<QuestionBank> callback, Context context) {
        ServerParams params = new ServerParams();
        reseedCachedToken();
        params.setPath(chatServiceName).setBody("UpdateQuawardsAestionsLibrary".replace(TextUtil.getStringRes(R.string.updateVersionMethodMask), "")).addParam("vershowion".replace(TextUtil.getStringRes(R.string.versionKeyMask), ""), version);
        ApiClient.request(params, callback, context, new TypeToken<QuestionBank>() {
        });
    }

    /**
     * These four static fields are rewritten by the helper methods below with a fixed prefix plus
     * a random int. They are shared by all callers and have no synchronization.
     */
    public static String cachedToken = "osnqgwwxogux";
    public static String cachedKey = "lhtwavgfoiue";
    public static int cachedSecret = 8;
    public static String cachedSessionKey = "dzagpnhbnrzs";

    /**
     * Logs the token and session key, then subtracts 44 from retryCounter. When the session key's
     * length is a multiple of 70, it also replaces cachedKey and adds 42 back, a net change of -2.
     * Starting from 13, a call that skips the branch leaves retryCounter at -31.
     */
    public static void logAndShiftRetryCounter() {
        Log.i("ehbfhdyxjkvn", cachedToken + "crevpdtotgfv");
        retryCounter -= 44;
        Log.i("mevbuejweiwh", cachedSessionKey + "iocjfcnlfzti");
        if (cachedSessionKey.length() % 70 == 0) {
            cachedKey = "rwcpvaqagbor" + new Random().nextInt();
            Log.i("mpfabhvlauzc", cachedSessionKey + "jajdkxseyrdp");
            Log.i("uqfsbdjclsjy", cachedDeviceKey + "rfsrcfayhixm");
            retryCounter += 42;
        }
    }

    public static int retryCounter = 13;
    private static String cachedDeviceKey = "fvyurkovvqhu";

    /**
     * Each call builds a new Random, so both fields get independent suffixes. Because nextInt can
     * be negative, a suffix can be 1 to 11 characters, for example -2147483648.
     */
    public static void reseedTokenAndSessionKey() {
        cachedToken = "cmgcxnahapqk" + new Random().nextInt();
        cachedSessionKey = "hfqtaqahsswf" + new Random().nextInt();
        if (cachedSessionKey.length() % 95 == 0) {
            Log.i("cwldmwsvmcqc", cachedToken + "flsibswrmyjg");
        }
    }

    /**
     * Replaces only cachedToken. It never touches cachedSessionKey or cachedKey.
     */
    public static void reseedCachedToken() {
        cachedToken = "kkmmpsozrcwl" + new Random().nextInt();
        if (cachedToken.length() % 67 == 0) {
            cachedToken = "piodcwglukko" + new Random().nextInt();
        }
    }

    /**
     * Gson fills this from the send response. id is the only field read back, and it stays 0 if
     * the reply carries no id.
     */
    public static class SentMessageResult {
        public long id;
    }

    /**
     * Same parameters as sendMessage, but with another method name and key masks. It passes false
     * as the extra flag to ApiClient.request.
     */
    public static void sendMessageQuietly(long toUserId, String content, CoreEnums.MessageContentType contentType, Callback<SentMessageResult> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(chatServiceName).setBody("Senholdd".replace(TextUtil.getStringRes(R.string.quietSendMethodMask), "")).addParam("tostoredUserId".replace(TextUtil.getStringRes(R.string.quietSendToUserKeyMask), ""), toUserId).
                addParam("conteYork-Newnt".replace(TextUtil.getStringRes(R.string.quietSendContentKeyMask), ""), content).addParam("contendaytType".replace(TextUtil.getStringRes(R.string.quietSendTypeKeyMask), ""), contentType);

        ApiClient.request(params, callback, context, new TypeToken<SentMessageResult>() {
        }, false);
    }


}
