/*
 * Builds a screen of five layouts and, while it is created, clicks one of them, runs its hover
 * callback twice, moves another layout's left edge, then requests a profile from the server. When
 * that request succeeds, focus moves to focusLayout; a failure is ignored, so focus stays where it
 * was. onCreate must look up every view before it calls the helper methods, because each helper
 * dereferences the fields it touches without a null check.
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
import cater.strangerchat.cecommon.utils.AudioUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class DelayedFocusActivity extends BaseActivity {

    private LinearLayout containerLayout;
    private RelativeLayout clickLayout;
    private LinearLayout focusLayout;
    private RelativeLayout offsetLayout;
    private LinearLayout spacerLayout;

    public void doNothing() {
    }

    public void triggerClick() {
        clickLayout.performClick();
    }

    public void toggleHoverAndShiftOffsetLayout() {
        clickLayout.onHoverChanged(true);
        clickLayout.onHoverChanged(false);
        AudioUtils.logCheck();
        // setLeft moves the view's left edge directly, so the next layout pass can put it back
        // where the parent places it.
        offsetLayout.setLeft(34);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bynqhkthsdkr);
        containerLayout = (LinearLayout) findViewById(R.id.gnamrfkduoul);
        clickLayout = (RelativeLayout) findViewById(R.id.nfwbdbhmactn);
        focusLayout = (LinearLayout) findViewById(R.id.lnnysobmukhr);
        offsetLayout = (RelativeLayout) findViewById(R.id.ubqtymsmcqzq);
        spacerLayout = (LinearLayout) findViewById(R.id.hdssrizjqmqq);
        doNothing();
        triggerClick();
        toggleHoverAndShiftOffsetLayout();

        // The profile id is fixed at 5L and the last argument is null. The returned MemberProfile
        // is not read: only the fact that the call succeeded matters, because success is what
        // triggers the focus request.
        UserApi.viewProfileWithBody(5L, new Callback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile data) {
                focusLayout.requestFocus();
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }
        }, null);
    }

}
