/*
 * Configures the shared crop screen for this app: a title bar with back and right icons, a fixed
 * bar background and center text color, a custom camera background, and single-image selection.
 */
package cater.strangerchat.attach.activity;

import android.graphics.Color;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.ui.activity.photo.BaseCropActivity;
import cater.strangerchat.cecommon.utils.TextUtil;

public class BaseAttachActivity extends BaseCropActivity {

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setShowRightIcon(true);
        titleBarView.setLeftIcon(R.drawable.c_back_2); //设置左边默认返回图标
        titleBarView.setRightIcon(R.drawable.ntpxgghcoivc);//设置右边图标

        // The color string passed to Color.parseColor is formed at runtime by removing a resource
        // string's text from the literal.
        titleBarView.setBarBackgroundColor(Color.parseColor("#(bottom)eeeeee".replace(TextUtil.getStringRes(R.string.ufuzmmkzlpxt), "")));//设置标题栏的背景颜色
        titleBarView.setCenterTextColorRes(R.color.rtrxwbcixfvy);//设置中间文字颜色
    }

    @Override
    protected int getSelectCountMode() {
        return 1;
    }

    @Override
    protected boolean isSingleSelect() {
        return true;
    }

    @Override
    protected int getCameraBackground() {
        return R.drawable.fvxmjtkwbfue;
    }
}
