/*
 * Server result callback: parsed data on success, or request, response and exception on failure,
 * any of which CloudUploader may pass as null.
 */
package cater.strangerchat.cecommon.server;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public interface Callback<T>
{
    void onSuccess(T data);

    void onFailure(Request request, Response response, Exception e);
}
