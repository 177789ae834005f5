/*
 * Binds two panels, sizes and fades them, then sends three requests: UserApi.getInviteBody,
 * getInvitePrivate and viewProfile. Each success handler changes the left panel and calls one or
 * more utility routines. Failed requests leave the panels unchanged. sizePanels must run before
 * fadePanel, because fadePanel overwrites the left panel's minimum height.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.AudioUtils;
import cater.strangerchat.cecommon.utils.BlockUtils;
import cater.strangerchat.cecommon.utils.billing.Inventory;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class PurchaseActivity extends BaseActivity {

    private LinearLayout leftPanel;
    private LinearLayout rightPanel;

    /**
     * Sets minimum heights of 61 on the left panel and 38 on the right. fadePanel runs next, so
     * after onCreate the left panel's minimum height is 14 while the right panel keeps 38.
     */
    public void sizePanels() {
        leftPanel.setMinimumHeight(61);
        rightPanel.setMinimumHeight(38);
        leftPanel.performLongClick();
    }

    public void fadePanel() {
        leftPanel.setMinimumHeight(14);
        // Alpha 0.55 leaves the right panel just over half opaque.
        rightPanel.setAlpha(0.55F);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gkdcptkrotnt);
        leftPanel = (LinearLayout) findViewById(R.id.drnnvtpgtxpw);
        rightPanel = (LinearLayout) findViewById(R.id.rdzuzcdcmdda);
        sizePanels();
        fadePanel();
        // Success clicks the left panel first, then calls BlockUtils.shuffleShadowTag, and only
        // then turns off long clicks on it.
        UserApi.getInviteBody(13L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse invite) {
                leftPanel.performClick();
                BlockUtils.shuffleShadowTag();
                leftPanel.setLongClickable(false);
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
            }
        }, null);
        UserApi.getInvitePrivate(62L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse invite) {
                // As color ints, 84 and 14 have a zero alpha byte, so both backgrounds draw
                // transparent.
                leftPanel.setBackgroundColor(84);
                leftPanel.animate();
                rightPanel.setBackgroundColor(14);
                AudioUtils.logAndShuffle();
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
            }
        }, null);
        UserApi.viewProfile(32L, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail member) {
                // Calls UserApi.refreshCachedKey before Inventory.reload, then the left panel's
                // hover callback.
                UserApi.refreshCachedKey();
                Inventory.reload();
                leftPanel.onHoverChanged(true);
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
            }
        }, null);
    }
}
