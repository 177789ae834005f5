/*
 * Each of the three session hooks from MediaBaseActivity starts one screen, either
 * RegisterActivity, MainTabActivity or RouterActivity. Each starts it with the new-task and
 * clear-top flags and then finishes this activity, so this activity never stays in the back stack.
 */
package cater.strangerchat.attach.activity;

import android.content.Intent;

import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.ui.activity.MediaBaseActivity;

/**
 * Starts the matching activity for the session state and closes itself.
 */
public class RedirectActivity extends MediaBaseActivity {
    @Override
    protected void onInvalidSession() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // With CLEAR_TOP, if the target is already in the task, the activities above it are closed
        // instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void applyBatchAlert(boolean batchAlert) {
        Intent intent = new Intent(this, MainTabActivity.class);
        // The batch alert flag is passed to MainTabActivity under BATCH_SAY_HI_TAG.
        intent.putExtra(MainTabActivity.BATCH_SAY_HI_TAG, batchAlert);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public CoreEnums.AppVersion getAppVersion() {
        // Always reports Version_C, whatever the session state.
        return CoreEnums.AppVersion.Version_C;
    }

    @Override
    protected void onMemberLoadFailed() {
        Intent intent = new Intent(this, RouterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
