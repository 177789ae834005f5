/*
 * Shows a three-part preview screen. onCreate binds the views and raises the top panel above its
 * siblings, then requests a profile. On success that request moves the top panel, refreshes
 * AudioRecorder's log state and clicks the content layout.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberProfile;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.AudioRecorder;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class AttachPreviewActivity extends BaseActivity {
    private RelativeLayout topRelative;
    private LinearLayout contentLayout;
    private RelativeLayout bottomRelative;

    public void bringTopToFront() {
        topRelative.bringToFront();
        // animate() only returns a ViewPropertyAnimator; with no property set on it, nothing
        // moves.
        contentLayout.animate();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hsxkyxznrbyl);

        topRelative = (RelativeLayout) findViewById(R.id.meotzswggmxw);
        contentLayout = (LinearLayout) findViewById(R.id.ljhnzirneiwb);
        bottomRelative = (RelativeLayout) findViewById(R.id.eyhkjczlnzcu);

        bringTopToFront();

        // Argument 98L. A failed request leaves the views as bringTopToFront left them, and the
        // setLeft(87) on success can be overwritten by the next layout pass.
        UserApi.viewProfileWithBody(98L, new Callback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile profile) {
                topRelative.setLeft(87);
                AudioRecorder.refreshLogState();
                // performClick runs contentLayout's click listener at once if one is set; this
                // class sets none.
                contentLayout.performClick();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
