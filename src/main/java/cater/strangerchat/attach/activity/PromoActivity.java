/*
 * Binds a header, a footer, an action button, an overlay and a badge, and runs five helpers in a
 * fixed order. It then sends a profile request and a UserApi.getUserSkills request whose success
 * handlers make views visible and open the badge's context menu. The helpers share these fields
 * and need the lookups in onCreate done first. The action button ends at alpha 0.64, which the
 * last helper sets.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.messagebar.ticker.MessageTicker;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class PromoActivity extends BaseActivity {

    private View header;
    private View footer;
    private Button actionButton;
    private RelativeLayout overlay;
    private View badge;

    public void doNothing() {
    }

    /**
     * Alpha 0.2 leaves the header one fifth opaque. A context menu is then requested for the
     * footer, which opens only if one is registered.
     */
    public void fadeHeader() {
        header.setAlpha(0.2F);
        footer.showContextMenu();
    }

    /**
     * The action button ends not activated. The long click runs the badge's long-click listener,
     * if any.
     */
    public void configureAction() {
        actionButton.setActivated(false);
        badge.performLongClick();
        actionButton.onHoverChanged(true);
    }

    public void showOverlayMenu() {
        overlay.showContextMenu();
    }

    /**
     * Calls the two MessageTicker routines in this order, then fades the action button to alpha
     * 0.64.
     */
    public void resetTickerAndFadeActionButton() {
        MessageTicker.shiftCountersAndReseedPayload();
        MessageTicker.bumpLevel();
        actionButton.setAlpha(0.64F);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qmwhegduwckc);
        header = findViewById(R.id.ectfccuoiuuq);
        footer = findViewById(R.id.qmprshsseipz);

        actionButton = (Button) findViewById(R.id.vesobjrfwglw);
        overlay = (RelativeLayout) findViewById(R.id.atbotgaoxlxf);
        badge = findViewById(R.id.javnoobweoqb);
        doNothing();
        fadeHeader();
        configureAction();
        showOverlayMenu();
        resetTickerAndFadeActionButton();

        // Passes 10 as the first argument; success shows the overlay without reading the member.
        UserApi.viewProfile(10L, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail user) {
                overlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
            }
        }, null);
        // Passes 98 as the first argument. Success makes the action button and the footer visible
        // and then asks for the badge's context menu; the response is not read.
        UserApi.getUserSkills(98L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse response) {
                actionButton.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);
                badge.showContextMenu();
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {

            }
        }, null);
    }
}
