/*
 * Inflates its layout, binds two buttons and two layouts, runs two view helpers at once, and then
 * sends two independent user API requests whose success callbacks adjust the views. Neither
 * request waits on the other, and both ignore failure.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class PromoActivity2 extends BaseActivity {

    /**
     * All four views are bound before clickMainButton and showActionButton run, because both
     * helpers use them without null checks.
     */
    private RelativeLayout rootLayout;
    private LinearLayout containerLayout;
    private Button actionButton;
    private Button mainButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxsccmfvxrge);

        rootLayout = (RelativeLayout) findViewById(R.id.buxknpwgtboo);
        actionButton = (Button) findViewById(R.id.kxbwpeoekgdf);
        containerLayout = (LinearLayout) findViewById(R.id.zxjzdptmzoat);
        mainButton = (Button) findViewById(R.id.ghrgzuggizfo);

        clickMainButton();
        showActionButton();
        // Requests member id 87. On success the main button asks for focus.
        UserApi.viewProfile(87L, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail data) {
                containerLayout.animate();
                mainButton.requestFocus();
            }

            @Override
            public void onFailure(Request request, Response response, Exception error) {
            }
        },null);
        // Sent right after the profile request without waiting for it. Its success marks the
        // container as activated.
        UserApi.getRedeemHomeList(12, new Callback<List<Object>>() {
            @Override
            public void onFailure(Request request, Response response, Exception error) {
            }

            @Override
            public void onSuccess(List<Object> data) {
                containerLayout.setActivated(true);
            }
        },null);
    }

    /**
     * rootLayout.performClick runs the layout's click listener, if one is set, as though the user
     * had tapped it.
     */
    public void showActionButton() {
        actionButton.setVisibility(View.VISIBLE);
        mainButton.onHoverChanged(false);
        rootLayout.setMinimumHeight(93);
        rootLayout.performClick();
    }

    /**
     * performClick runs any click listener already attached to the main button. No listener is
     * attached in this class.
     */
    public void clickMainButton() {
        mainButton.performClick();
        containerLayout.setLongClickable(false);
    }
}
