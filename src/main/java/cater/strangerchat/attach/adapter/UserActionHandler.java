/*
 * Supplies the two hooks of MessageBehaviorAdapter for chat screens. The action hook opens the
 * user's detail screen, flagged as opened from chat. The VIP hook opens the purchase screen
 * offering the diamond and top levels.
 */
package cater.strangerchat.attach.adapter;

import android.content.Intent;

import cater.strangerchat.attach.activity.UserDetailActivity;
import cater.strangerchat.attach.activity.VipBuyActivity;
import cater.strangerchat.cecommon.adapter.MessageBehaviorAdapter;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.CoreEnums;

public class UserActionHandler extends MessageBehaviorAdapter {

    public UserActionHandler(BaseActivity activity, CoreEnums.MessageBehaviorType type) {
        super(activity, type);
    }

    @Override
    protected void onActionPerformed(long userId) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID, userId);
        intent.putExtra(UserDetailActivity.EXTRA_FROM_CHAT,true);
        // Started for result with request code 1 so the hosting activity receives the detail
        // screen's result.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void showVipDialog() {
        Intent intent = new Intent(context, VipBuyActivity.class);
        intent.putExtra(VipBuyActivity.EXTRA_VIP_LEVELS, new int[]{
                CoreEnums.VipLevel.DiamondVip.val(),
                CoreEnums.VipLevel.TopVip.val()});
        // Started from the context without a result, unlike the detail screen above.
        context.startActivity(intent);
    }

}
