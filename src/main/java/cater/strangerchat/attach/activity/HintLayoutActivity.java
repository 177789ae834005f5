/*
 * Inflates its layout, binds two linear layouts and sends two independent user API requests,
 * changing those layouts only when each request succeeds. Neither request waits on the other, so
 * either success callback may run first. Failures are ignored, which leaves the layouts as
 * inflated.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberProfile;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class HintLayoutActivity extends BaseActivity {

    /**
     * Both layouts are assigned in onCreate before either request is sent, so the callbacks use
     * them without null checks.
     */
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zihzpbmhwbrh);

        topLayout = (LinearLayout) findViewById(R.id.wxszbnhostup);
        bottomLayout = (LinearLayout) findViewById(R.id.pviaqdepwgoz);

        // Requests member id 40. On success the top layout gets a minimum height of 95 pixels and
        // the bottom layout is made visible.
        UserApi.viewProfileWithBody(40L, new Callback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile data) {
                topLayout.setMinimumHeight(95);

                bottomLayout.onHoverChanged(false);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.onHoverChanged(false);
            }

            @Override
            public void onFailure(Request request, Response response, Exception error) {

            }
        },null);
        // Sent right after the first request without waiting for it. Its success only touches the
        // bottom layout.
        UserApi.getInviteRecord(39L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse data) {
                bottomLayout.animate();
            }

            @Override
            public void onFailure(Request request, Response response, Exception error) {

            }
        }, null);

    }
}
