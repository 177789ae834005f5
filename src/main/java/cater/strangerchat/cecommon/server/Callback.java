package cater.strangerchat.cecommon.server;

import com.squareup.okhttp.u_2;
import com.squareup.okhttp.w;

public interface Callback<T>
{
    void onSuccess(T data);

    /**
     * request and response may be null when the failure happens on the client side, as in the
     * upload code after the upload token is received.
     */
    void onFailure(u_2 request, w response, Exception e);
}
