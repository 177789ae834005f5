/*
 * Shows a profile screen that binds three views and requests profile 68 through
 * UserApi.viewProfile. A successful response marks the action button activated; a failure leaves
 * the screen unchanged, because the failure callback is empty.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class ProfileViewActivity extends BaseActivity {
    private Button actionButton;
    private RelativeLayout containerLayout;
    private ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oghojvxxmvgg);
        avatarView = (ImageView) findViewById(R.id.ziijfmtxmdna);
        containerLayout = (RelativeLayout) findViewById(R.id.djuqjqtzgvhv);
        actionButton = (Button) findViewById(R.id.oceiaodehkwj);

        // The callback uses actionButton, so the field must be assigned above before the request
        // is sent.
        UserApi.viewProfile(68L, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail memberDetail) {
                actionButton.setActivated(true);

            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {

            }
        }, null);


    }
}
