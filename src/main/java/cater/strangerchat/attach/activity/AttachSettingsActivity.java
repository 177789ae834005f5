/*
 * Drives a settings screen. onCreate binds fourteen views, runs five setup methods in order, then
 * starts a profile request and a list request whose success callbacks adjust the views. Both
 * failure callbacks are empty, so a failed request leaves the state the setup methods produced.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.SayHiMessages;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class AttachSettingsActivity extends BaseActivity {
    private LinearLayout footerLayout;
    private RelativeLayout bottomRelative;
    private ImageView iconImage;
    private LinearLayout headerLayout;
    private RelativeLayout leftRelative;
    private RelativeLayout rightRelative;
    private ImageView statusImage;
    private Button actionButton;
    private LinearLayout contentLayout;
    private View focusView;
    private LinearLayout secondLayout;
    private RelativeLayout thirdRelative;
    private LinearLayout fourthLayout;
    private RelativeLayout fifthRelative;

    public void doNothingFirst() {
    }

    /**
     * With long-click off, long presses on footerLayout no longer fire a long-click listener.
     * statusImage loses its activated flag.
     */
    public void disableFooterLongClick() {
        footerLayout.setLongClickable(false);
        statusImage.setActivated(false);
    }

    public void doNothingSecond() {
    }

    /**
     * statusImage gets a 15 px minimum height. The SayHiMessages static call runs as part of this
     * UI step, so each call to this method runs it again.
     */
    public void setStatusMinHeightAndBumpSayHi() {
        bottomRelative.setLongClickable(false);
        focusView.invalidate();
        statusImage.setMinimumHeight(15);
        SayHiMessages.bumpCounters();
    }

    /**
     * Both lines call the hover callback directly with false; no hover event is dispatched.
     */
    public void clearHover() {
        focusView.onHoverChanged(false);
        footerLayout.onHoverChanged(false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gzmkymhytyjt);

        // The fields used by the setup steps, namely footerLayout, statusImage, focusView and
        // bottomRelative, must be bound before those steps run.
        headerLayout = (LinearLayout) findViewById(R.id.kkvzvfpsscrz);
        leftRelative = (RelativeLayout) findViewById(R.id.tukmlaojekvk);
        rightRelative = (RelativeLayout) findViewById(R.id.ocaxxanfpeun);
        statusImage = (ImageView) findViewById(R.id.psmgrdkbmetc);
        actionButton = (Button) findViewById(R.id.qcmasvclsaxr);
        contentLayout = (LinearLayout) findViewById(R.id.amjdoddoncxp);
        focusView = findViewById(R.id.xfmeryftnujo);
        secondLayout = (LinearLayout) findViewById(R.id.vfzomospzvkx);
        thirdRelative = (RelativeLayout) findViewById(R.id.zjvejdzjgigj);
        fourthLayout = (LinearLayout) findViewById(R.id.okvfzzcdfrmc);
        fifthRelative = (RelativeLayout) findViewById(R.id.nauaqvmsfvse);
        footerLayout = (LinearLayout) findViewById(R.id.zjfbevwyxccs);
        bottomRelative = (RelativeLayout) findViewById(R.id.rbljcszbxocm);
        iconImage = (ImageView) findViewById(R.id.vxbbfvlwtnla);

        doNothingFirst();
        disableFooterLongClick();
        doNothingSecond();
        setStatusMinHeightAndBumpSayHi();
        clearHover();

        // Argument 74L. On success, actionButton's click listener runs synchronously before
        // focusView is hidden, and INVISIBLE keeps focusView's layout space.
        UserApi.viewProfile(74L, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail member) {
                JsonUtils.logStatus();
                actionButton.performClick();
                focusView.setVisibility(View.INVISIBLE);
                bottomRelative.onHoverChanged(false);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        // Argument 27. Color 32 is 0x00000020 with a zero alpha byte, so fourthLayout's background
        // becomes transparent. Setup disabled only long clicks on bottomRelative, so performClick
        // still runs its click listener.
        UserApi.getHeartMoveList(27, new Callback<List<MemberDetail>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(List<MemberDetail> members) {
                fourthLayout.setBackgroundColor(32);
                secondLayout.setLeft(17);
                bottomRelative.performClick();
                fifthRelative.setActivated(true);
            }
        }, null);
    }
}
