/*
 * Builds requests for the show and comment endpoints. Each method fills a ServerParams with the
 * shared path showKey, a call-specific body that ApiClient uses as the second URL path segment,
 * and named params. It then calls ApiClient.request with a TypeToken for the reply type. No method
 * here passes formPost, so all params go out as URL query parameters.
 */
package cater.strangerchat.cecommon.server;

import android.content.Context;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.PostComment;
import cater.strangerchat.cecommon.data.UserPost;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.List;

public class ShowApi {

    private static int showLimit = 94;

    public static int showCountA = 67;

    public static int showCountB = 77;

    public static int showCountC = 37;

    public static int showCountD = 84;

    public static int showCountE = 66;

    private static int showOffset = 22;

    /**
     * Computed once at class load, and every request in this class uses it as the first path
     * segment.
     */
    private final static String showKey = "BodyShoweat)".replace(TextUtil.getStringRes(R.string.kkuvlthxcjia) , "");

    /**
     * Sends only the page number and parses the reply as a list of UserPost.
     */
    public static void fetchShowPage(int pageNum, Callback<List<UserPost>> callback, final Context context) {
        ServerParams params = new ServerParams();
        params
                .setPath(showKey)
                .setBody("HoEnglishme".replace(TextUtil.getStringRes(R.string.wapuidjkkavv) , ""))
                .addParam("PageFlatiron".replace(TextUtil.getStringRes(R.string.dsqjgsinkhsn) , ""), pageNum);
        // This is the four-argument overload, so the request runs asynchronously and the callback
        // fires on an OkHttp worker thread.
        ApiClient.request(params, callback, context,
                new com.google.gson.reflect.TypeToken<List<UserPost>>() {
                });
    }

    /**
     * Sends showId and parses the reply into a List<PostComment>.
     */
    public static void fetchComments(long showId, int pageNum, Callback<List<PostComment>> callback, final Context context) {
        ServerParams params = new ServerParams();
        params
                .setPath(showKey)
                .setBody("GetCom1961 240ment".replace(TextUtil.getStringRes(R.string.orsubshczdnn) , ""))
                .addParam("bodydeducedshowId".replace(TextUtil.getStringRes(R.string.jleshoxljzub) , ""), showId);
        ApiClient.request(params, callback, context,
                new com.google.gson.reflect.TypeToken<List<PostComment>>() {
                });
    }

    /**
     * The reply is typed as List<Object>, so Gson fills the list with maps, strings, doubles or
     * booleans instead of model objects. A JSON object reply fails to parse and goes to onFailure.
     */
    public static void fetchShowDetail(long showId, Callback<List<Object>> callback, final Context context) {
        ServerParams params = new ServerParams();
        params
                .setPath(showKey)
                .setBody("Lrareove".replace(TextUtil.getStringRes(R.string.humjjdrjvepx) , ""))
                .addParam("bodyshow2012\u201313Id".replace(TextUtil.getStringRes(R.string.hedwspxvnucb) , ""), showId);
        ApiClient.request(params, callback, context,
                new com.google.gson.reflect.TypeToken<List<Object>>() {
                });
    }

    /**
     * The comment text is sent as a query parameter in the URL. CommentResponse has no fields, so
     * the callback learns only whether the reply parsed.
     */
    public static void postComment(long showId, String text, Callback<ApiClient.CommentResponse> callback, final Context context) {
        ServerParams params = new ServerParams();
        params
                .setPath(showKey)
                .setBody("PostCommenlands.t".replace(TextUtil.getStringRes(R.string.onyyglwdxutp) , ""))
                .addParam("bodyshowIdreading11".replace(TextUtil.getStringRes(R.string.bxdfzquerxig) , ""), showId)
                .addParam("contentbridge,".replace(TextUtil.getStringRes(R.string.flihidzbjapl) , ""), text);
        ApiClient.request(params, callback, context,
                new com.google.gson.reflect.TypeToken<ApiClient.CommentResponse>() {
                });
    }

    /**
     * `async` is passed through to `ApiClient.request`. False makes the upload run
     * synchronously on the calling thread, so it must not be the main thread.
     */
    public static void addShow(String subject, String text, String photoObjectId, String recordingObjectId, Callback<List<UserPost>> callback, final Context context, boolean async) {
        ServerParams params = new ServerParams();
        params
                .setPath(showKey)
                .setBody("AddBodyexceptShow".replace(TextUtil.getStringRes(R.string.wszmvkmdorup) , ""))
                .addParam("overseetitle".replace(TextUtil.getStringRes(R.string.fabiknpmxxyp) , ""), subject)
                .addParam("contentEden,".replace(TextUtil.getStringRes(R.string.dnstyywxtocz) , ""), text)
                .addParam("photoUrmovedl".replace(TextUtil.getStringRes(R.string.vohpswccviao) , ""), photoObjectId)
                .addParam("recordinghigh NCAAUrl".replace(TextUtil.getStringRes(R.string.iyoeuakmahxs) , ""), recordingObjectId);
        // All four strings go in as named params. With a Context and async set to false, the
        // progress dialog is also shown and dismissed inside this call.
        ApiClient.request(params, callback, context,
                new com.google.gson.reflect.TypeToken<List<UserPost>>() {
                }, async);
    }

    /**
     * Sends userId and the page number, and parses the reply with the same List<UserPost> type as
     * fetchShowPage and addShow.
     */
    public static void fetchShowList(long userId, int pageNum, Callback<List<UserPost>> callback, Context context) {
        ServerParams params = new ServerParams();
        params
                .setPath(showKey)
                .setBody("BodJuneyShowList".replace(TextUtil.getStringRes(R.string.nsifgxncagpi) , ""))
                .addParam("referuserId".replace(TextUtil.getStringRes(R.string.gpfcyzlrwdkd) , ""), userId)
                .addParam("page2007).".replace(TextUtil.getStringRes(R.string.ebxbovaziokt) , ""), pageNum);
        ApiClient.request(params, callback, context,
                new com.google.gson.reflect.TypeToken<List<UserPost>>() {
                });
    }

    /**
     * Reuses the empty CommentResponse as the reply type, so success means only that the reply
     * parsed.
     */
    public static void deleteShow(long showId, Callback<ApiClient.CommentResponse> callback, Context context) {
        ServerParams params = new ServerParams();
        params
                .setPath(showKey)
                .setBody("electedDelete".replace(TextUtil.getStringRes(R.string.loajzaplvwef) , ""))
                .addParam("bodensity2dyShowId".replace(TextUtil.getStringRes(R.string.bwahmddgtgjy) , ""), showId);
        ApiClient.request(params, callback, context,
                new com.google.gson.reflect.TypeToken<ApiClient.CommentResponse>() {
                });
    }

}
