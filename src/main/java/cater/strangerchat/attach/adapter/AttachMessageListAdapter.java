/*
 * Sends taps from the shared message list to this module's screens. A behavior entry opens
 * MessageActivity with the behavior type, and a message row opens MessageListActivity for the user
 * on the other side. The adapter also supplies the list's header icon.
 */
package cater.strangerchat.attach.adapter;

import android.content.Context;
import android.content.Intent;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.activity.MessageActivity;
import cater.strangerchat.attach.activity.MessageListActivity;
import cater.strangerchat.cecommon.adapter.MessageListAdapter;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MessageRecord;
import cater.strangerchat.cecommon.ui.activity.chat.BehaviorActivity;
import cater.strangerchat.cecommon.ui.activity.chat.ChatActivity2;

public class AttachMessageListAdapter extends MessageListAdapter {
    public AttachMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBehaviorClicked(CoreEnums.MessageBehaviorType behaviorType) {
        Intent intent = new Intent(context, MessageActivity.class);
        // The behavior is passed as its numeric val() and not as the enum, so the receiving screen
        // must read an int under this key.
        intent.putExtra(BehaviorActivity.EXTRA_BEHAVIOR_TYPE, behaviorType.val());
        context.startActivity(intent);
    }

    @Override
    protected void onMessageClicked(MessageRecord messageRecord) {
        Intent intent = new Intent(context, MessageListActivity.class);
        // Only the other side's user id is passed, so the opened screen must load the conversation
        // from that id alone.
        intent.putExtra(ChatActivity2.USER_ID_EXTRA, messageRecord.OtherSideUserId);
        context.startActivity(intent);
    }

    @Override
    public int getHeaderIcon() {
        return R.drawable.cshujbymmjlt;
    }
}
