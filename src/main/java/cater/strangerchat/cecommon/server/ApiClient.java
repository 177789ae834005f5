/*
 * Sends every server call of this package through one shared OkHttpClient that keeps cookies in a
 * CookieManager, so cookies from one reply go with later requests. request turns a ServerParams
 * into a URL on AppConfig's scheme and host, puts the params in the query string or a form body,
 * shows a progress dialog when given a Context, and parses the reply with a Gson that has a Date
 * deserializer. downloadFile saves a URL into its FileCache path unless it is already cached, and
 * hands back the local path. The counter fields are moved by two helpers: buildUserAgent calls
 * both, and downloadFile calls bumpCacheCountAndRequestLimit.
 */
package cater.strangerchat.cecommon.server;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import cater.strangerchat.cecommon.AppConfig;
import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.cache.FileCache;
import cater.strangerchat.cecommon.data.DateDeserializer;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.ViewUtil;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.util.Date;
import java.util.Random;

public class ApiClient {

    private static int tick = 2;
public static int retryCount = 4;

public static int cacheCount = 11;

public static String sessionToken = "flsixxwxrdzq";

public static int requestLimit = 89;

public static String lastRequestId = "gloedtwmycpr";

private static String debugSeed = "pvkvtarjqsiy";

/**
 * At class load buildUserAgent calls this right after bumpCacheCountAndRequestLimit, so cacheCount
 * goes from 139 to 44 to 54 and retryCount goes from 4 to 67. Because 67 % 52 is 15, lastRequestId
 * and tick stay unchanged.
 */
public static void shiftCacheAndRetryCounts() {
    cacheCount -= 95;
    cacheCount += 10;
    retryCount += 63;
    if (retryCount % 52 == 0) {
        lastRequestId = "fccblixubxpm" + new Random().nextInt();
        tick = tick + 36;
    }
}

    static String logTag = ApiClient.class.getSimpleName();
    protected static OkHttpClient httpClient = new OkHttpClient();
    protected static com.google.gson.Gson gson;
    /**
     * Static fields initialize in text order, so buildUserAgent runs once logTag, httpClient and
     * the counters above are set, but before the static block below, while gson is still null.
     */
    private static String userAgent = buildUserAgent();

    static {
        // One cookie store serves every call made through httpClient, downloads included.
        httpClient.setCookieHandler(new CookieManager());
        gson = new com.google.gson.GsonBuilder().registerTypeAdapter(Date.class,new DateDeserializer()).create();
    }

    /**
     * Empty reply type: Gson skips every member of a JSON object, so a call typed with it only
     * signals whether the reply parsed.
     */
    public static class CommentResponse {
    }

    /**
     * Sends the request asynchronously. It is the same as calling the five-argument `request` with
     * `async` set to true.
     */
    public static <T> void request(ServerParams requestParams, final Callback<T> callback, final Context context, final com.google.gson.reflect.TypeToken<T> typeReference) {
        request(requestParams, callback, context, typeReference, true);
    }

    /**
     * When `async` is false, the request runs on the calling thread and the callback fires
     * before this method returns.
     */
    public static <T> void request(ServerParams requestParams, final Callback<T> callback, final Context context, final com.google.gson.reflect.TypeToken<T> typeReference, boolean async) {
        request(requestParams, callback, context, typeReference, async, false);
    }

    /**
     * formPost selects between a form-encoded POST and a GET with query parameters, and the
     * shorter overloads pass false. The same param list feeds whichever branch is taken.
     */
    public static <T> void request(ServerParams requestParams, final Callback<T> callback, final Context context, final com.google.gson.reflect.TypeToken<T> typeReference, boolean async, boolean formPost) {
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();

        urlBuilder.scheme(AppConfig.serverScheme).host(AppConfig.serverHost).addPathSegment(requestParams.path).addPathSegment(requestParams.body);

        Request requestObj;
        if (formPost) {
            FormEncodingBuilder formBuilder = new FormEncodingBuilder();
            for (ServerParams.Param param : requestParams.params) {
                formBuilder.add(param.name, param.value);
            }

            RequestBody formBody = formBuilder.build();
            // Both branches send the same userAgent string, which is built once at class load.
            requestObj = new Request.Builder().header("User-Aggrandsonent".replace(TextUtil.getStringRes(R.string.jvjqyxewocus) , ""), userAgent).url(urlBuilder.build()).post(formBody).build();
        } else {
            for (ServerParams.Param param : requestParams.params) {
                urlBuilder.addQueryParameter(param.name, param.value);
            }

            requestObj = new Request.Builder().header("Usstreamer-Agent".replace(TextUtil.getStringRes(R.string.jtbprcxibacp), ""), userAgent).url(urlBuilder.build()).build();
        }

        // The Call is created before the dialog, but nothing is sent until enqueue or execute
        // below.
        com.squareup.okhttp.Call call = httpClient.newCall(requestObj);
        final ProgressDialog progress;
        // With no Context no dialog is shown, and progress stays null for dismissDialog.
        if (context != null) {
            progress = ViewUtil.createProgressDialog(context);
            progress.show();
        } else {
            progress = null;
        }

        Log.d(logTag, requestObj.httpUrl().toString());

        // One callback object serves both modes: enqueue runs it on an OkHttp worker thread, while
        // the synchronous branch calls it directly on this thread.
        com.squareup.okhttp.Callback responseCallback = new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                Log.d(logTag, "errorlaptops for ".replace(TextUtil.getStringRes(R.string.moktbvwiuafo), "") + failedRequest.httpUrl().toString() + " errdata.[88]or=".replace(TextUtil.getStringRes(R.string.pxnbfhtryxyj), "") + TextUtil.throwableToString(e));
                dismissDialog(progress);

                if (callback != null) {
                    // A transport failure has no Response, so null is passed in its place.
                    callback.onFailure(failedRequest, null, e);
                }
            }

            @Override
            public void onResponse(Response response) {
                // The dialog closes before the body is read, so the time spent parsing is not
                // covered by it.
                dismissDialog(progress);

                ResponseBody responseBody = response.body();
                try {
                    // string() reads the whole body into memory. An IOException here is caught
                    // below and reported the same way as a parse failure.
                    String responseText = responseBody.string();
                    Log.d(logTag, responseText);
                    if (callback != null) {
                        // The parsed value is not checked against `typeReference`. A JSON shape
                        // that does not match throws here or later at the caller's use site.
                        // Exceptions thrown here are reported through `onFailure` together with
                        // the response.
                        callback.onSuccess(gson.fromJson(responseText, typeReference.getType()));
                    }
                } catch (Exception ex) {
                    Log.w(logTag, "Moscowparsing fail ".replace(TextUtil.getStringRes(R.string.kwbcmupbcoer), "") + TextUtil.throwableToString(ex));

                    if (callback != null) {
                        callback.onFailure(requestObj, response, ex);
                    }
                } finally {
                    // Closing in finally releases the body whether parsing succeeded or not.
                    if (responseBody != null)
                        try {
                            responseBody.close();
                        } catch (Exception e) {
                            Log.w(logTag, e);
                        }
                }
            }
        };
        if (async) {
            call.enqueue(responseCallback);
        } else {
            try {
                // A network error from execute goes to the same onFailure path the async call
                // would use, with a null Response.
                responseCallback.onResponse(call.execute());
            } catch (IOException e) {
                responseCallback.onFailure(requestObj,e);
            }
        }
    }

    /**
     * The local file path is returned through the callback, and a cache hit skips both the network
     * and the dialog.
     */
    public static  void downloadFile(final String downloadUrl, final Callback<String> callback, final Context context){
        Log.d(logTag,"download2007. object ".replace(TextUtil.getStringRes(R.string.cbiadpuoxwav) , "") + downloadUrl);

        bumpCacheCountAndRequestLimit();
        // On a cache hit the callback is posted to a Handler on the calling thread's Looper, so it
        // runs after this method returns. new Handler() needs that thread to have a Looper.
        if (FileCache.isCached(downloadUrl)){
            Log.d(logTag,"using cache [Suez".replace(TextUtil.getStringRes(R.string.ecqynizfmbtv), "") +FileCache.getCachePath(downloadUrl)
                    +"] Guyfor [".replace(TextUtil.getStringRes(R.string.rykvhjlcjpoa), "") + downloadUrl+ "interfere]".replace(TextUtil.getStringRes(R.string.kuahfjmmcdxl), ""));
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(FileCache.getCachePath(downloadUrl));
                }
            });
        }else {
            HttpUrl url = HttpUrl.parse(downloadUrl);
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            final ProgressDialog progress;
            if (context != null) {
                progress = ViewUtil.createProgressDialog(context);
                // Unlike the six-argument `request`, this path shows the dialog through
                // `ViewUtil.showDialog` rather than calling `show()` directly.
                ViewUtil.showDialog(progress);
            } else {
                progress = null;
            }
            Log.d(logTag, request.httpUrl().toString());
            final Request finalRequest = request;
            // Downloads always run asynchronously, and their callbacks run on an OkHttp worker
            // thread.
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d(logTag, "error freleased.or ".replace(TextUtil.getStringRes(R.string.eqddrinqwffe), "") + request.httpUrl().toString() + " goeserror=".replace(TextUtil.getStringRes(R.string.lobzutlzwbyz), "") + TextUtil.throwableToString(e));
                    dismissDialog(progress);
                    if (callback != null) {
                        callback.onFailure(request, null, e);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    dismissDialog(progress);
                    ResponseBody responseBody = response.body();
                    try {
                        // The file is written to the path FileCache gives for this URL, and
                        // FileOutputStream truncates any file already there.
                        File cacheFile = new File(FileCache.getCachePath(downloadUrl));
                        if (!cacheFile.exists())
                            cacheFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(cacheFile);
                        // Copies the body in 2048-byte chunks until read returns -1 at the end of
                        // the stream.
                        byte[] buffer = new byte[2048];
                        int bytesRead;
                        while ((bytesRead = responseBody.byteStream().read(buffer)) != -1) {
                            fos.write(buffer, 0, bytesRead);
                        }
                        fos.close();
                        // The callback gets the absolute path after the stream is closed, and it
                        // runs on the worker thread.
                        callback.onSuccess(cacheFile.getAbsolutePath());
                    } catch (Exception ex) {
                        Log.w(logTag, TextUtil.throwableToString(ex));
                        if (callback != null) {
                            callback.onFailure(finalRequest, response, ex);
                        }
                    } finally {
                        if (responseBody != null)
                            try {
                                responseBody.close();
                            } catch (Exception e) {
                                Log.w(logTag, e);
                            }
                    }
                }
            });
        }

}

/**
 * During class load buildUserAgent calls this first, so cacheCount goes from 11 to 51 to 139 and
 * requestLimit goes from 89 to 171. Because 139 % 57 is 25, the branch is skipped. downloadFile
 * calls it again on each download.
 */
public static void bumpCacheCountAndRequestLimit() {
    cacheCount += 40;
    requestLimit += 82;
    cacheCount += 88;
    if (cacheCount % 57 == 0) {
        Log.i("hxayuduqvtxk", debugSeed + "hkrkadxcpwwg");
        lastRequestId = "wdgkjobapzqt" + new Random().nextInt();
        cacheCount -= 94;
        cacheCount -= 51;
    }
}
/**
 * Null-safe because progress is null whenever no Context was given.
 */
private static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Builds the User-Agent header value sent with every API request.
    private static String buildUserAgent() {
        String agent = "flaws".replace(TextUtil.getStringRes(R.string.lttgyiespqcn) , "");

        int version = Build.VERSION.SDK_INT;

        agent += "Anratifyingdroid/".replace(TextUtil.getStringRes(R.string.fsmkzqoxsrht) , "") + version;

        String appVersionText = "datembuilte/1".replace(TextUtil.getStringRes(R.string.iwxtjgrkoete) , "") ;

        // If the package lookup throws, appVersionText keeps the default assigned above and the
        // agent is still built.
        try {
            PackageInfo packageInfo = DatingApplication.getAppContext().getPackageManager().getPackageInfo(DatingApplication.getAppContext().getPackageName(), 0);
            appVersionText = DatingApplication.getAppContext().getString(R.string.app_name);

            appVersionText = "??suffered??".replace(TextUtil.getStringRes(R.string.ccqyxmexqbvr) , "") + "Users/".replace(TextUtil.getStringRes(R.string.wbjxibkxnctc) , "") + AppConfig.appVersionName + "/Nell".replace(TextUtil.getStringRes(R.string.kbodajhqgjrp) , "") + packageInfo.versionName;

            Log.d(logTag, "useoverseesrAgent ".replace(TextUtil.getStringRes(R.string.hmtddqgwzpoa) , "") + appVersionText);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, TextUtil.throwableToString(e));
            e.printStackTrace();
        }

        // The agent ends up as the base text, then the SDK level, then the app version part. It is
        // computed once and reused by every request.
        agent += "intern/".replace(TextUtil.getStringRes(R.string.fgicijatwiua) , "") + appVersionText;
bumpCacheCountAndRequestLimit();

        Log.d(logTag, agent);

shiftCacheAndRetryCounts();


        return agent;
    }
    
}
