/*
 * Points the shared chat adapter at this module's screens. Tapping the contact's profile opens
 * UserDetailActivity with the member id. When the chat needs a VIP level, VipBuyActivity opens
 * offering DiamondVip and TopVip.
 */
package cater.strangerchat.attach.adapter;

import android.content.Intent;

import cater.strangerchat.attach.activity.UserDetailActivity;
import cater.strangerchat.attach.activity.VipBuyActivity;
import cater.strangerchat.cecommon.adapter.ChatAdapter;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;

public class VipChatAdapter extends ChatAdapter {
    public VipChatAdapter(BaseActivity activity, MemberDetail chatContact) {
        super(activity, chatContact);
    }

    @Override
    protected void onProfileClick(MemberDetail chatContact) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID, chatContact.Id);
        activity.startActivity(intent);
    }

    @Override
    protected void onVipRequired() {
        Intent intent = new Intent(activity, VipBuyActivity.class);
        // The levels are sent as their numeric values, DiamondVip first and TopVip second.
        intent.putExtra(VipBuyActivity.EXTRA_VIP_LEVELS, new
                int[]{CoreEnums.VipLevel.DiamondVip.val(), CoreEnums.VipLevel.TopVip.val()});
        activity.startActivity(intent);
    }
}
