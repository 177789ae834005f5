/*
 * Sends a login result of 2 to RegisterActivity and 3 to MainTabActivity; any other value starts
 * nothing and leaves this screen open.
 */
package cater.strangerchat.attach.activity;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.activity.LoginActivity;
import cater.strangerchat.cecommon.customview.TitleBarView;

/**
 * Router class that defines which activity gets started for which login result.
 */
public class RouterActivity extends LoginActivity {
    @Override
    protected void onLoginResult(int result) {
        switch (result) {
            case 2:
                launchActivity(RegisterActivity.class);
                break;
            case 3:
                launchActivity(MainTabActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupTitleBar(TitleBarView titleBarView) {
        // The titleBarView argument is not used; only the login button's background is replaced
        // with a drawable resource.
        findView(R.id.ce_activity_login_login_button).setBackground(getResources().getDrawable(R.drawable.gvbsicajxdof));
    }
}
