/*
 * Shows a splash screen with two linear layouts and sets their initial activated, visible and
 * hover state through two helpers. It then sends three independent requests whose success
 * callbacks change both layouts again. The helpers and callbacks all work on the two layout fields
 * bound in onCreate. On success, the invite-body request also calls AdApi.logAdCodes.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.AdApi;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class SplashActivity extends BaseActivity {
    private LinearLayout secondLayout;
    private LinearLayout firstLayout;

    public void activateFirstLayout(){
        firstLayout.setActivated(true);
        secondLayout.onHoverChanged(false);
    }

    public void showSecondAndActivateFirstLayout(){
        firstLayout.setLongClickable(false);
        secondLayout.setVisibility(View.VISIBLE);
        firstLayout.setActivated(true);
        secondLayout.animate();
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zihzpbmhwbrh);

        firstLayout = (LinearLayout) findViewById(R.id.wxszbnhostup);
        secondLayout = (LinearLayout) findViewById(R.id.pviaqdepwgoz);

        // showSecondAndActivateFirstLayout runs before activateFirstLayout, so the last call in this
        // pair sets firstLayout's activated state.
        showSecondAndActivateFirstLayout();
        activateFirstLayout();
        // Failures in all three requests are ignored. The layouts keep whatever state
        // showSecondAndActivateFirstLayout and activateFirstLayout gave them.
        UserApi.getHeartMoveList(59, new Callback<List<MemberDetail>>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }

            @Override
            public void onSuccess(List<MemberDetail> result) {
                firstLayout.bringToFront();
                firstLayout.performLongClick();
                secondLayout.setLeft(29);
            }
        }, null);
        UserApi.getRedeemHomeList(88, new Callback<List<Object>>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }

            @Override
            public void onSuccess(List<Object> result) {
                // An alpha of 0.36 draws firstLayout at 36% opacity.
                firstLayout.setAlpha(0.36f);
                firstLayout.performClick();
                secondLayout.setVisibility(View.VISIBLE);
                // requestFocus only takes effect if secondLayout is focusable.
                secondLayout.requestFocus();
            }
        }, null);
        UserApi.getInviteBody(23L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse response) {
                // Both the redeem and the invite callbacks make secondLayout visible, so it ends
                // up visible whichever finishes first.
                secondLayout.setVisibility(View.VISIBLE);
                secondLayout.performClick();
                AdApi.logAdCodes();
                firstLayout.animate();

            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }
        }, null);

    }
}
