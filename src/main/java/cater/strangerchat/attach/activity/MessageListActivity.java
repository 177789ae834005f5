/*
 * Chat screen that plugs a VIP-aware adapter into the base chat screen. Instead of sending
 * content, it opens the VIP purchase screen offering the message and top VIP levels. The
 * questionnaire hook opens the attach questionnaire screen for a result under the base class's
 * REQUEST_MULTI_QUESTION code.
 */
package cater.strangerchat.attach.activity;

import android.content.Intent;

import cater.strangerchat.attach.adapter.VipChatAdapter;
import cater.strangerchat.cecommon.adapter.ChatAdapter;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.ui.activity.chat.ChatActivity2;

public class MessageListActivity extends ChatActivity2 {

    @Override
    protected ChatAdapter createAdapter(BaseActivity context, MemberDetail friend) {
        return new VipChatAdapter(context, friend);
    }

    @Override
    protected void sendByType(CoreEnums.MessageContentType contentType) {
        Intent intent = new Intent(this, VipBuyActivity.class);
        // The level array tells VipBuyActivity which plans to list; without it, that screen falls
        // back to its three default levels.
        intent.putExtra(VipBuyActivity.EXTRA_VIP_LEVELS, new int[]{CoreEnums.VipLevel.MessageVip.val(), CoreEnums.VipLevel.TopVip.val()});
        startActivity(intent);
    }

    @Override
    protected void showQuestionnaire() {
        Intent intent = new Intent(this, AttachQuestionActivity.class);
        startActivityForResult(intent, REQUEST_MULTI_QUESTION);
    }
}
