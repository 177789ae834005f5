/*
 * Reuses the shared multi-question screen and overrides only its non-VIP click hook, which opens
 * VipBuyActivity instead.
 */
package cater.strangerchat.attach.activity;

import android.content.Intent;

import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.ui.activity.question.MultiQuestionActivity;

public class AttachQuestionActivity extends MultiQuestionActivity {
    @Override
    protected void onNonVipClick() {
        Intent intent = new Intent(this, VipBuyActivity.class);
        // The extra holds the int values of exactly two levels, DiamondVip then TopVip, in that
        // order.
        intent.putExtra(VipBuyActivity.EXTRA_VIP_LEVELS, new int[]{CoreEnums.VipLevel.DiamondVip.val(), CoreEnums.VipLevel.TopVip.val()});
        startActivity(intent);
    }
}
