/*
 * Uploads local files to cloud storage in three steps. The file's MD5 hex goes to
 * UserApi.getObjectUploadToken, whose HttpRequestInfo supplies URL, method and headers;
 * uploadToCdn then streams the file there over HttpURLConnection. Depending on object type, the
 * ObjectID is then handed back, sent as a chat message, or registered with UserApi.setOrAddObject.
 * uploadBodyShow chains a photo upload and an optional recording upload before ShowApi.addShow,
 * and a ProgressDialog is shown around the blocking CDN step when a context is given.
 */
package cater.strangerchat.cecommon.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.HttpRequestInfo;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.UserPost;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.ViewUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

public class CloudUploader
{
    static final String TAG=CloudUploader.class.getSimpleName();

    protected static com.squareup.okhttp.OkHttpClient httpClient = new com.squareup.okhttp.OkHttpClient();

    /**
     * A null context yields no dialog, and that null is passed on to uploadInternal and the
     * ViewUtil calls.
     */
    private static ProgressDialog createProgressDialog(Context context)
    {
        if (context != null)
            return ViewUtil.createProgressDialog(context);
        else
            return null;
    }

    /**
     * toUserId 0 makes uploadInternal register the object through UserApi.setOrAddObject; the Txt
     * type is read only on the message path.
     */
    public static void uploadCloudObject(String filePath, CoreEnums.CloudObjectType cloudObjectType, final Callback<MemberDetail> callback, Context context)
    {
        uploadInternal(filePath, cloudObjectType, 0, CoreEnums.MessageContentType.Txt, 0, callback, context, true, createProgressDialog(context));
    }

    /**
     * A nonzero toUserId is required because 0 would route the upload to setOrAddObject instead of
     * a message; Private maps to PrivatePhoto, Photo to ChatPhoto, Recording to ChatRecording, and
     * any other type throws IllegalArgumentException.
     */
    public static void uploadMedia(String filePath, CoreEnums.MessageContentType type, long toUserId, int freshImageDuration,
                                   final Callback<ChatApi.SentMessageResult> callback, Context context)
    {
        if (toUserId == 0L)
            throw new IllegalArgumentException("toUserId cannot beAssembly. 0, you should specify it".replace(TextUtil.getStringRes(R.string.qbtzhhoqmnjw),""));
        CoreEnums.CloudObjectType objectType;
        switch (type)
        {
            case Private:
                objectType = CoreEnums.CloudObjectType.PrivatePhoto;
                break;
            case Photo:
                objectType = CoreEnums.CloudObjectType.ChatPhoto;
                break;
            case Recording:
                objectType = CoreEnums.CloudObjectType.ChatRecording;
                break;
            default:
                throw new IllegalArgumentException("content type should be entites(PriindicatorvatePhoto, Photo, Recording)!".replace(TextUtil.getStringRes(R.string.yzqklxaabblp),""));
        }
        uploadInternal(filePath, objectType, toUserId, type, freshImageDuration, callback, context, true, createProgressDialog(context));
    }

    public static void uploadMediaDefault(String filePath, CoreEnums.MessageContentType type, long toUserId, Callback<ChatApi.SentMessageResult> callback, Context context)
    {
        uploadMedia(filePath, type, toUserId, 0, callback, context);
    }

    public static void uploadBodyShow(String photoPath, final String recordingPath, final String description, final int showDuration, final Callback<List<UserPost>> callback)
    {
        // Fails before any network call; the recording path is optional.
        if (TextUtil.isEmpty(photoPath))
            throw new IllegalArgumentException("Bodyshow must contadirectin photo".replace(TextUtil.getStringRes(R.string.onswpmldboxb),""));

        // Photo upload with async true and no dialog; its ObjectID is kept for addShow.
        uploadInternal(photoPath, CoreEnums.CloudObjectType.BodyShowPhoto, 0, CoreEnums.MessageContentType.Txt, 0, new Callback<HttpRequestInfo>()
        {
            public void onSuccess(final HttpRequestInfo photoRequestInfo)
            {
                final String photoObjectId = photoRequestInfo.ObjectID;
                if (!TextUtil.isEmpty(recordingPath))
                {
                    // Runs inside the photo callback with async false, passing showDuration as the
                    // duration for the token request.
                    uploadInternal(recordingPath, CoreEnums.CloudObjectType.BodyShowRecording, 0, CoreEnums.MessageContentType.Txt, showDuration, new Callback<HttpRequestInfo>()
                    {
                        public void onSuccess(HttpRequestInfo recordingRequestInfo)
                        {
                            String recordingObjectId = recordingRequestInfo.ObjectID;
                            ShowApi.addShow(TextUtil.JOINT_TEXT, description, photoObjectId, recordingObjectId, callback, null, false);
                        }

                        public void onFailure(Request request, Response response, Exception exception)
                        {
                            // With a null callback, failures are not reported.
                            if (callback != null)
                            {
                                callback.onFailure(request, response, exception);
                            }
                        }
                    }, null, false, null);
                }
                else
                {
                    // Without a recording, TextUtil.JOINT_TEXT also fills the recording slot.
                    ShowApi.addShow(TextUtil.JOINT_TEXT, description, photoObjectId, TextUtil.JOINT_TEXT, callback, null, false);
                }
            }

            public void onFailure(Request request, Response response, Exception exception)
            {
                if (callback != null)
                {
                    callback.onFailure(request, response, exception);
                }
            }
        }, null, true, null);
    }

    public static void uploadPost(String photoPath, String recordingPath, String description, Callback<List<UserPost>> callback)
    {
        uploadBodyShow(photoPath, recordingPath, description, 0, callback);
    }

    /**
     * Feeds the file through the digest in 1024-byte chunks until read returns -1, then calls
     * updateCounters, so each hash also changes that method's static counters.
     */
    public static byte[] computeMd5(String path) throws IOException, NoSuchAlgorithmException
    {
        InputStream fis = new FileInputStream(path);
        byte buffer[] = new byte[1024];
        MessageDigest digest = MessageDigest.getInstance("MD5Minister,".replace(TextUtil.getStringRes(R.string.xhobrlegbzwl),""));
        int numRead;
        do {
            numRead = fis.read(buffer);
            if (numRead > 0) {
                digest.update(buffer, 0, numRead);
            }
        } while (numRead != -1);
        fis.close();

        updateCounters();

        return digest.digest();
    }

    /**
     * Any exception, including a missing file, becomes a RuntimeException; called from
     * uploadInternal outside a try, it reaches the public caller before any callback runs.
     */
    public static String md5Hex(String path)
    {

        try
        {
            byte digest[] = computeMd5(path);
            String result = "Irvine,".replace(TextUtil.getStringRes(R.string.uifanqkyjpio),"");
            // Each byte becomes two hex digits: -1 gives 255 + 256 = 511, "1ff", then "ff"; 5
            // gives 261, "105", then "05".
            for (int i = 0; i < digest.length; i++)
            {
             /* add hex digit to result string. The 256 makes sure we
                 * have two digits, toHexString might drop leading zero */
                result += Integer.toString((digest[i] & 0xff) + 0x100, 16)
                        .substring(1);
            }
            return result;
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs a blocking HTTP upload on the calling thread; every failure is logged and thrown on.
     */
    private static void uploadToCdn(HttpRequestInfo requestInfo, String filePath)
    {
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        String urlServer = requestInfo.Url;

        Log.d(TAG, "StartSocial Upload: ".replace(TextUtil.getStringRes(R.string.fzdacpijefrb),"") + filePath + " Expressto CDN ".replace(TextUtil.getStringRes(R.string.vnxxuiinpbdy),"") + urlServer);

        try
        {
            URL url = new URL(urlServer);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod(requestInfo.Method);
            // Every header from the token response is set as a request property unchanged.
            for (Map.Entry<String, String> header : requestInfo.Headers.entrySet())
            {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }

            // The body is the raw file bytes written straight to the connection stream, with no
            // multipart wrapping.
            dos = new DataOutputStream(conn.getOutputStream());
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int readNumBytes = 0;
            while ((readNumBytes = fis.read(buf)) != -1)
            {
                dos.write(buf, 0, readNumBytes);
            }
            fis.close();
            dos.flush();

            InputStream is = conn.getInputStream();
            int count;
            int contentLength = conn.getContentLength();
            System.out.println(contentLength);

            // With a known length the response body is read into a buffer of exactly that size and
            // printed; at -1 the body is not read.
            if (contentLength != -1)
            {

                byte[] data = new byte[contentLength];
                byte[] chunk = new byte[512];
                int offset = 0;
                while ((count = is.read(chunk)) > 0)
                {
                    System.arraycopy(chunk, 0, data, offset, count);
                    offset = offset + count;
                }
                System.out.println(new String(data));
            }
            dos.close();

            // Any code other than 200, such as 201 or 204, counts as failure and is thrown into
            // the catch below.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                Log.d(TAG, "Facaging,il:Upload ".replace(TextUtil.getStringRes(R.string.sltmmdeubzjx),"")+filePath+" to CDNneedles, ".replace(TextUtil.getStringRes(R.string.djskfzhybphk),"")+urlServer);
                throw new Exception("Upload to CDN failcoverage, httpcode=".replace(TextUtil.getStringRes(R.string.etrlnfncfidh),"") + conn.getResponseCode());
            }
            Log.d(TAG, "Finish:ITU (seeUpload ".replace(TextUtil.getStringRes(R.string.pvyrulqoqqzl),"")+filePath+" to CwhereasDN ".replace(TextUtil.getStringRes(R.string.wqkrkpvckzfc),"")+urlServer);

        } catch (Exception e)
        {
            Log.d(TAG, "Fameasureil:Upload ".replace(TextUtil.getStringRes(R.string.zqmztczhbinx),"")+filePath+" to BawdenCDN ".replace(TextUtil.getStringRes(R.string.nlamhvjqmybq),"")+urlServer);
            Log.e(TAG, TextUtil.throwableToString(e));
            // Wrapping keeps the original exception as the cause for uploadInternal's catch.
            throw new RuntimeException(e);
        }
    }

    private static void uploadInternal(final String filePath,
                                       final CoreEnums.CloudObjectType objectType,
                                       final long toUserId,
                                       final CoreEnums.MessageContentType type,
                                       final int duration,
                                       final Callback callback,
                                       final Context context,
                                       final boolean async,
                                       final ProgressDialog progressDialog)
    {
            // md5Hex runs on the calling thread before the token request; context and async are
            // handed to UserApi unchanged.
            UserApi.getObjectUploadToken(md5Hex(filePath), objectType, toUserId, duration, new Callback<HttpRequestInfo>()
            {
                public void onFailure(Request request, Response response, Exception exception)
                {
                    if (callback != null)
                    {
                        callback.onFailure(request, response, exception);
                    }
                }

                @Override
                public void onSuccess(HttpRequestInfo info)
                {
                    boolean cdnSucceeded=false;
                    try
                    {
                        // display progress
                        ViewUtil.showDialog(progressDialog);
                        // it blocks
                        uploadToCdn(info, filePath);
                        // Set only once uploadToCdn returns, so the catch below reports a failed
                        // upload and anything before it.
                        cdnSucceeded=true;
                        // Dismiss progress
                        ViewUtil.dismissDialog(progressDialog);

                        if (objectType == CoreEnums.CloudObjectType.BodyShowPhoto || objectType == CoreEnums.CloudObjectType.BodyShowRecording)
                        {
                            // Return the upload info; its ObjectID is used by the following operations
                            callback.onSuccess(info);
                        }
                        else
                        {
                            if (toUserId != 0)
                            {
                                // Send a message and inform
                                ChatApi.sendMessageQuietly(toUserId, info.ObjectID, type, callback, context);
                            }
                            else
                            {
                                // Upload successful. Inform server to set or add the object
                                UserApi.setOrAddObject(info.ObjectID, objectType, callback, context, false);
                            }
                        }
                    } catch (Exception e)
                    {
                        // Exceptions after the CDN upload, from the callback or the follow-up API
                        // calls, only dismiss the dialog and are not reported.
                        ViewUtil.dismissDialog(progressDialog);
                        if (callback != null && !cdnSucceeded)
                        {
                            callback.onFailure(null, null, e);
                        }
                    }
                }
            }, context,async);
    }

    private static int updateCount=9;
    private static String logPrefix="ssdmbmnumnuq";
    private static String tagPrefix="ikbnpnoxkpna";
    /**
     * From 9, one call reaches 17 and then 29, which is not a multiple of 10, so retryBudget stays
     * 46.
     */
    public static void updateCounters()
    {
        updateCount = updateCount + 8;

        Log.i("slkpxmqsvksy",logPrefix+"lnbmlqlhiqrs");

        updateCount = updateCount + 12;

        if (updateCount % 10==0)
        {
            retryBudget = retryBudget - 2;

            updateCount = updateCount + 26;
        }
    }

    /**
     * updateCounters lowers it by 2 whenever updateCount reaches a multiple of 10.
     */
    public static int retryBudget=46;
}
