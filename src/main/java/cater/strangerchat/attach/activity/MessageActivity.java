/*
 * A chat message screen that gives BehaviorActivity a UserActionHandler as its adapter and
 * refreshes that adapter when an activity started with request code 1 returns.
 */
package cater.strangerchat.attach.activity;

import android.content.Intent;

import cater.strangerchat.attach.adapter.UserActionHandler;
import cater.strangerchat.cecommon.adapter.MessageBehaviorAdapter;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.ui.activity.chat.BehaviorActivity;

/**
 * Message screen that uses the attach message behavior.
 */
public class MessageActivity extends BehaviorActivity {
    /**
     * Set only in createAdapter. onActivityResult relies on createAdapter having run before a
     * result arrives.
     */
    private UserActionHandler attachBehavior;

    @Override
    protected MessageBehaviorAdapter createAdapter(CoreEnums.MessageBehaviorType type) {
        attachBehavior = new UserActionHandler(this, type);
        return attachBehavior;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For any other request code, only the superclass handles the result.
        if (requestCode == 1) {
            attachBehavior.notifyDataSetChanged();
        }
    }
}
