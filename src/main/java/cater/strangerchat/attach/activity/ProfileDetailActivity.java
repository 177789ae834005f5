/*
 * Builds a profile detail screen from one layout and binds its views to fields. It then runs a
 * click-and-hide step, gets the gallery animator, calls BillingManager.init and starts three
 * requests. The success handlers of the two viewProfileWithBody calls both set stripLayout's
 * visibility, one to VISIBLE and the other to INVISIBLE. The requests run independently, so the
 * final visibility depends on which reply arrives last. Those handlers also call
 * SessionState.lowerSessionCountAndLog and VipPriceTrimmer.logTraceLines, once for each successful
 * reply.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.MemberProfile;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.SessionState;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.VipPriceTrimmer;
import cater.strangerchat.cecommon.utils.billing.BillingManager;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class ProfileDetailActivity extends BaseActivity {

    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private ImageView avatarView;
    private Button sendButton;
    private RelativeLayout cardLayout;
    private LinearLayout tagLayout;
    private LinearLayout stripLayout;
    private Button connectButton;
    private View dividerView;
    private LinearLayout summaryLayout;
    private TextView summaryText;
    private View photoView;
    private Button actionButton;
    private LinearLayout detailLayout;
    private TextView nameText;
    private TextView ageText;
    private LinearLayout likeLayout;
    private RelativeLayout headerLayout;
    private LinearLayout galleryLayout;
    private ImageView galleryIcon;
    private LinearLayout infoLayout;
    private LinearLayout contentLayout;
    private ImageView favoriteIcon;

    /**
     * performClick runs the like layout's click listener, if any. INVISIBLE hides the action
     * button but, unlike GONE, still reserves its space in the layout. The long click on the
     * favorite icon comes last.
     */
    public void clickLikeAndHideActionButton() {
        likeLayout.performClick();
        actionButton.setVisibility(View.INVISIBLE);
        favoriteIcon.performLongClick();
    }

    /**
     * animate() only returns the gallery layout's animator; no property is set on it, so nothing
     * moves.
     */
    public void fetchGalleryAnimator() {
        galleryLayout.animate();
    }

    /**
     * Runs once for each onCreate, after the view lookups, so a recreated activity calls it again.
     */
    public void initBilling() {
        BillingManager.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ixumpbzzxwui);

        // Each lookup is cast to its field's type; if the view with that id has another type, the
        // cast throws ClassCastException here, before any request starts.
        topLayout = (LinearLayout) findViewById(R.id.olqkunhzdlpx);
        bottomLayout = (LinearLayout) findViewById(R.id.fdeatduglqcw);
        avatarView = (ImageView) findViewById(R.id.ltzeokgwddmg);
        sendButton = (Button) findViewById(R.id.rhkiflsaewzu);

        cardLayout = (RelativeLayout) findViewById(R.id.oixojfwlhppg);
        tagLayout = (LinearLayout) findViewById(R.id.mgbhnvmamlci);
        stripLayout = (LinearLayout) findViewById(R.id.edkfxibfqbty);

        connectButton = (Button) findViewById(R.id.sjpueqisgcct);

        dividerView = findViewById(R.id.mkgboiugilmq);
        summaryLayout = (LinearLayout) findViewById(R.id.tsuaangrggsz);
        summaryText = (TextView) findViewById(R.id.trjljyngdkut);

        photoView = findViewById(R.id.vtjfedfzmeht);

        actionButton = (Button) findViewById(R.id.eqidonfvffvp);
        detailLayout = (LinearLayout) findViewById(R.id.qpuchvvclwbb);
        nameText = (TextView) findViewById(R.id.nzcnjdkyweuw);
        ageText = (TextView) findViewById(R.id.ajrslwgtiedq);
        likeLayout = (LinearLayout) findViewById(R.id.cukuttyiyczm);

        headerLayout = (RelativeLayout) findViewById(R.id.xibbicpvjwjd);
        galleryLayout = (LinearLayout) findViewById(R.id.eutpuiuiykek);
        galleryIcon = (ImageView) findViewById(R.id.tvtrumsjhhrc);
        infoLayout = (LinearLayout) findViewById(R.id.vvdjpatmbglk);
        contentLayout = (LinearLayout) findViewById(R.id.zyfaomrhegkx);

        favoriteIcon = (ImageView) findViewById(R.id.ypxsaqexzutv);
        clickLikeAndHideActionButton();
        fetchGalleryAnimator();

        initBilling();

        // Passes 75 as the first argument. The list is not read; success only runs the gallery
        // layout's click listener.
        UserApi.getHeartMoveList(75, new Callback<List<MemberDetail>>() {
            @Override
            public void onSuccess(List<MemberDetail> list) {
                galleryLayout.performClick();
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
            }
        }, null);
        UserApi.viewProfileWithBody(35L, new Callback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile prof) {
                // 0x15 is 21, and setMinimumHeight takes pixels rather than dp.
                contentLayout.setMinimumHeight(0x15);
                SessionState.lowerSessionCountAndLog();
                // The reply to the request with 27 hides the strip again, so whichever reply comes
                // later decides its visibility.
                stripLayout.setVisibility(View.VISIBLE);
                contentLayout.requestFocus();
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
            }
        }, null);
        UserApi.viewProfileWithBody(27L, new Callback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile prof) {
                // Marks the summary layout activated and hides the strip; see the request with 35
                // for how the two replies compete.
                summaryLayout.setActivated(true);
                contentLayout.onHoverChanged(true);
                stripLayout.setVisibility(View.INVISIBLE);
                VipPriceTrimmer.logTraceLines();
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
            }
        }, null);

    }
}
