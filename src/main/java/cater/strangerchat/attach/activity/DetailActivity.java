/*
 * Shows a three-part detail screen. It binds the top, middle and bottom layouts, applies two
 * view-state helpers in a fixed order, then sends three UserApi requests whose success callbacks
 * change those same layouts. The helpers and callbacks share the three layout fields, so
 * findViewById must assign them before any helper runs. tintTopLayout also resets shared state
 * through CurrentUser and IabException. Every failure callback is empty, so a failed request
 * leaves the layouts as the helpers set them.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.MemberProfile;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.OrderApi;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.billing.IabException;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * tintTopLayout runs before showBottomMenuAndTintTop, so topLayout's background ends as 98, not 43.
 */
public class DetailActivity extends BaseActivity {

    private RelativeLayout bottomLayout;
    private LinearLayout middleLayout;
    private RelativeLayout topLayout;

    /**
     * Needs bottomLayout and topLayout already bound by onCreate; called earlier, it dereferences
     * null fields.
     */
    public void showBottomMenuAndTintTop(){
        bottomLayout.showContextMenu();
        bottomLayout.setActivated(true);
        topLayout.setBackgroundColor(98);
    }


    public void tintTopLayout(){
        topLayout.setBackgroundColor(43);
        CurrentUser.reseedUserTag();
        IabException.clearState();
        bottomLayout.animate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsxkyxznrbyl);
        topLayout = (RelativeLayout) findViewById(R.id.meotzswggmxw);
        middleLayout = (LinearLayout) findViewById(R.id.ljhnzirneiwb);
        bottomLayout = (RelativeLayout) findViewById(R.id.eyhkjczlnzcu);

        tintTopLayout();
        showBottomMenuAndTintTop();

        // Requests profile 90. On success it calls OrderApi.prepare, moves the bottom layout's
        // left edge to 30 px and clears its hover state.
        UserApi.viewProfile(90L, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail detail) {
                OrderApi.prepare();
                bottomLayout.setLeft(30);
                bottomLayout.onHoverChanged(false);

            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }
        }, null);
        // Requests 76. On success the middle layout is hidden but keeps its space, because
        // INVISIBLE is not GONE. A click on the top layout is then simulated, which runs any click
        // listener set on it.
        UserApi.getInvitePrivate(76L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse result) {
                middleLayout.setVisibility(View.INVISIBLE);
                middleLayout.setVisibility(View.INVISIBLE);
                bottomLayout.showContextMenu();
                topLayout.performClick();

            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }
        }, null);
        UserApi.viewProfileWithBody(75L, new Callback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile result) {
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }
        }, null);


    }
}
