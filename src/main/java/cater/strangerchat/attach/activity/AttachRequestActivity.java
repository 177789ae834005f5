/*
 * Builds a request screen that binds four views and starts three UserApi requests, with no setup
 * steps of its own. The profile request's callbacks are empty. The two getUserSkills requests,
 * with arguments 14L and 67L, each change views only on success. Those two callbacks are
 * independent, so they can finish in either order, and both act on rootRelative.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class AttachRequestActivity extends BaseActivity {
    private RelativeLayout rootRelative;
    private Button firstButton;
    private LinearLayout contentLayout;
    private Button secondButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wxsccmfvxrge);

        rootRelative = (RelativeLayout) findViewById(R.id.buxknpwgtboo);
        firstButton = (Button) findViewById(R.id.kxbwpeoekgdf);
        contentLayout = (LinearLayout) findViewById(R.id.zxjzdptmzoat);
        secondButton = (Button) findViewById(R.id.ghrgzuggizfo);

        // Argument 22L. Neither success nor failure does anything with the result.
        UserApi.viewProfile(22L, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail response) {
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        UserApi.getUserSkills(14L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse response) {
                // Activating and then deactivating contentLayout leaves it not activated.
                // rootRelative ends up activated, and contentLayout then asks for focus, which it
                // gets only if it is focusable.
                contentLayout.setActivated(true);
                contentLayout.setActivated(false);
                rootRelative.setActivated(true);
                contentLayout.requestFocus();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        UserApi.getUserSkills(67L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse response) {
                // The long-click listeners run before setLongClickable(false), so the disable
                // affects only later presses. Color 2 is 0x00000002 with a zero alpha byte, so
                // secondButton's background becomes transparent.
                secondButton.setLeft(50);
                rootRelative.performLongClick();
                rootRelative.setLongClickable(false);
                secondButton.setBackgroundColor(2);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
