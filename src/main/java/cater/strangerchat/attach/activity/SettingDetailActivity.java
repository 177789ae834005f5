package cater.strangerchat.attach.activity;

import cater.strangerchat.cecommon.ui.activity.setting.ModifyPasswordActivity;

/**
 * Keeps the password change flow and adds nothing once the views are set up.
 */
public class SettingDetailActivity extends ModifyPasswordActivity {
    @Override
    protected void onViewsSetUp() {
    }
}
