/*
 * Builds a home screen from eleven looked-up views and puts them into an initial state through
 * four helpers called in a fixed order. It then sends two profile requests for the same id 100,
 * whose success callbacks adjust the menu, content and list views. The helpers and callbacks share
 * the view fields, so every findViewById must run before the first helper. The banner helper also
 * triggers Inventory.refresh, and JsonUtils.logStatus runs after the first request succeeds.
 * Failures of both requests are ignored.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberProfile;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.billing.Inventory;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class MainHomeActivity extends BaseActivity{

    private LinearLayout menuLayout;
    private RelativeLayout contentLayout;
    private TextView titleText;
    private RelativeLayout bannerLayout;
    private RelativeLayout headerLayout;
    private ImageView iconView;
    private LinearLayout tabLayout;
    private TextView subtitleText;
    private LinearLayout listLayout;
    private View dividerView;
    private RelativeLayout footerLayout;

    /**
     * Gives listLayout a minimum height of 95 px, makes the header visible and opens the menu's
     * context menu. onCreate calls it last of the four helpers.
     */
    public void showHeaderAndMenuContextMenu(){

        listLayout.setMinimumHeight(95);
        headerLayout.setVisibility(View.VISIBLE);
        menuLayout.onHoverChanged(true);
        menuLayout.showContextMenu();
    }

    public void activateDividerAndIcon(){

        dividerView.setActivated(true);
        tabLayout.onHoverChanged(true);
        titleText.animate();
        iconView.setActivated(true);
    }

    public void raiseBannerAndClickHeader(){

        Inventory . refresh();
        bannerLayout.bringToFront();
        // performClick runs the header's click listener right away, if one is set.
        headerLayout.performClick();
    }

    public void raiseDividerAndUnhoverHeader(){

        dividerView.bringToFront();
        footerLayout.setBackgroundColor(89);
        headerLayout.onHoverChanged(false);
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rehxbejgjlks);
        headerLayout = (RelativeLayout) findViewById(R.id.hlfqirefxevp);
        bannerLayout = (RelativeLayout) findViewById(R.id.uaxlsspngfzb);
        contentLayout = (RelativeLayout) findViewById(R.id.frbwiujolexn);
        tabLayout = (LinearLayout) findViewById(R.id.jwdpseutzdqg);
        titleText = (TextView) findViewById(R.id.wzxrfykthhiu);
        subtitleText = (TextView) findViewById(R.id.fspdomqzivqt);
        iconView = (ImageView) findViewById(R.id.ovnhnwrlblna);
        menuLayout = (LinearLayout) findViewById(R.id.mujtyukfihqc);
        dividerView = findViewById(R.id.yvmawnazbuio);
        footerLayout = (RelativeLayout) findViewById(R.id.cuxcdyzskncm);
        listLayout = (LinearLayout) findViewById(R.id.zrerepietagg);

        // headerLayout is un-hovered first and then clicked.
        raiseDividerAndUnhoverHeader();
        raiseBannerAndClickHeader();
        activateDividerAndIcon();
        showHeaderAndMenuContextMenu();

        // The two requests are independent and may finish in either order. Each success callback
        // touches different views, so the order doesn't change the outcome.
        UserApi.viewProfileWithBody(100L, new Callback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile result) {
                menuLayout.bringToFront();
                // setLeft moves the content layout's left edge to 52 px until the next layout pass
                // positions it again.
                contentLayout.setLeft(52);
                menuLayout.setLongClickable(false);

                JsonUtils.logStatus();

            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }
        }, null);
        UserApi.viewProfileWithBody(100L, new Callback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile result) {
                listLayout.setActivated(false);
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }

        }, null);


    }
}
