package cater.strangerchat.attach.activity;

import cater.strangerchat.cecommon.ui.activity.setting.ModifyPasswordActivity;

/**
 * Keeps the password change flow but does nothing after a save.
 */
public class SettingDetailActivity extends ModifyPasswordActivity {
    @Override
    protected void onPasswordSaved() {
    }
}
