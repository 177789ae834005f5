/*
 * Screen that binds two layouts, gives focus to one of them and asks UserApi for an invite body
 * with the argument 23. On success it redraws the content layout and deactivates the focus layout;
 * on failure it does nothing.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpeuhbekvass);

        contentLayout = (LinearLayout) findViewById(R.id.hecgncrjahfe);
        focusLayout = (RelativeLayout) findViewById(R.id.esvwwktqlrnq);

        // This call must follow the lookup of focusLayout, because requestInitialFocus
        // dereferences the field without a null check.
        requestInitialFocus();

        // onFailure is empty, so a failed request leaves the screen exactly as it was laid out.
        UserApi.getInviteBody(23L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }

            @Override
            public void onSuccess(ApiClient.CommentResponse response) {
                contentLayout.invalidate();
                focusLayout.setActivated(false);
                contentLayout.animate();
            }
        }, null);
    }

    private LinearLayout contentLayout;
    private RelativeLayout focusLayout;

    public void requestInitialFocus() {
        focusLayout.requestFocus();
    }
}
