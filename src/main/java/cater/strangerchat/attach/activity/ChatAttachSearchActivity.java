/*
 * Prepares a search screen. onCreate binds five views, then runs five setup methods that hide the
 * overlay and set activation flags. It then requests a list; on success the callback focuses
 * focusView and activates contentLayout. The non-empty setup methods use overlayLayout,
 * actionButton and footerLayout, so those fields must be bound first. A failed request is ignored.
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
import cater.strangerchat.cecommon.utils.billing.BillingHelper;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class ChatAttachSearchActivity extends BaseActivity {
    private LinearLayout contentLayout;
    private Button actionButton;
    private LinearLayout footerLayout;
    private RelativeLayout overlayLayout;
    private View focusView;

    /**
     * Refreshes billing state first, then hides the overlay. INVISIBLE keeps the overlay's layout
     * space. Color 96 has a zero alpha byte, so the background is
     * fully transparent.
     */
    public void hideOverlay() {
        BillingHelper.refresh();
        overlayLayout.setBackgroundColor(96);
        overlayLayout.invalidate();
        overlayLayout.setVisibility(View.INVISIBLE);
    }

    public void doNothingFirst() {
    }

    public void activateActionButton() {
        // overlayLayout is already invisible at this point, so the invalidate only schedules a
        // redraw of a hidden view. actionButton.animate() sets no property, so nothing moves.
        overlayLayout.invalidate();
        actionButton.setActivated(true);
        actionButton.animate();
    }

    public void doNothingSecond() {
    }

    public void highlightFooter() {
        footerLayout.setActivated(true);
        // Long presses on the overlay are turned off, although an INVISIBLE view does not receive
        // touches anyway.
        overlayLayout.setLongClickable(false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fbsajprkmbke);

        contentLayout = (LinearLayout) findViewById(R.id.eyymsjrvvgho);
        actionButton = (Button) findViewById(R.id.vbxpipycesxx);
        footerLayout = (LinearLayout) findViewById(R.id.qveqayclyanx);
        overlayLayout = (RelativeLayout) findViewById(R.id.baqlsswiivei);
        focusView = findViewById(R.id.ehhaaormbpen);

        hideOverlay();
        doNothingFirst();
        activateActionButton();
        doNothingSecond();
        highlightFooter();

        // Argument 65. requestFocus succeeds only if focusView is focusable and visible.
        // contentLayout is activated only here, never during setup.
        UserApi.getHeartMoveList(65, new Callback<List<MemberDetail>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(List<MemberDetail> members) {
                focusView.requestFocus();
                actionButton.invalidate();
                contentLayout.setActivated(true);
            }
        }, null);
    }
}
