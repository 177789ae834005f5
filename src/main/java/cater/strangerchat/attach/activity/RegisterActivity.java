/*
 * Registration screen built on the shared RegisterActivity. The user picks an age on a wheel and
 * then taps a male or female tile, which passes the gender and age to the base class's register
 * method. The wheel lists ages 18 to 60, and the age is recovered as 18 plus the selected index.
 * onRegistered opens the main tab screen and finishes, and a separate handler opens the router
 * screen for logging in instead.
 */
package cater.strangerchat.attach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.AppConfig;
import cater.strangerchat.cecommon.customview.WheelView;
import cater.strangerchat.cecommon.data.AuthRequestWithId;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.server.ConfigApi;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.ViewUtil;

import java.util.LinkedList;
import java.util.List;

public class RegisterActivity extends cater.strangerchat.cecommon.activity.RegisterActivity {
    static final String TAG = RegisterActivity.class.getSimpleName();

    private Button submitButton;
    private CheckBox agreeCheckBox;
    public TextView statusText;
    private WheelView ageWheel;
    private CoreEnums.Gender gender;
    private int selectedAge;
    /**
     * Lower bound of the age wheel, and also the offset that turns a wheel index back into an age,
     * so both uses depend on this one value.
     */
    private final int minAge = 18;

    @Override
    protected void onRegistered(AuthRequestWithId result) {
        Intent i = new Intent(this, MainTabActivity.class);
        longClickAgreeCheckBox();
        ConfigApi.logConfigName();
        startActivity(i);
        checkStatusText();
        finish();
    }

    public void checkStatusText() {
        if (statusText != null) {
            // 空操作
        }
    }

    public void checkSubmitButton() {
        if (submitButton != null) {
            // 空操作
        }
    }

    /**
     * Only agreeCheckBox is null-checked, but statusText is dereferenced too, so both views must
     * have been found in onCreate.
     */
    public void longClickAgreeCheckBox() {
        if (agreeCheckBox != null) {
            agreeCheckBox.performLongClick();
            agreeCheckBox.onHoverChanged(false);
            statusText.onHoverChanged(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joqbkllxztzo);

        String pkg = this.getPackageName();
        // getIdentifier returns 0 for a name it cannot find in this package.
        submitButton = (Button) findViewById(this.getResources().getIdentifier("konvaeftgwpd", null, pkg));
        agreeCheckBox = (CheckBox) findViewById(this.getResources().getIdentifier("rpgjudxuemhz", null, pkg));
        statusText = (TextView) findViewById(this.getResources().getIdentifier("zxrgxhoguyuf", null, pkg));

        ViewUtil.applyRoundedBackgroundOnLayout(findViewById(R.id.register_relativelayout_reg_male));
        ViewUtil.applyRoundedBackgroundOnLayout(findViewById(R.id.register_relativelayout_reg_female));
        ageWheel = (WheelView) findViewById(R.id.register_wheelview_age_selector);

        List<String> ages = new LinkedList<String>();
        // The loop adds 43 entries, for ages 18 to 60 inclusive; entry i stands for age 18 + i.
        int i = minAge;
        for (; i <= 60; i++) {
            ages.add("state\u2019s".replace(TextUtil.getStringRes(R.string.jdpzrmbtrfjh), "") + i);
        }
        // The subtitle goes through three replace steps. In each step, both the search text and
        // the replacement are computed by removing a resource string from a literal.
        String subtitle = getString(R.string.qrcexclxzxtt);
        String pattern = "ttpcplxokuthin SPP,gg".replace(TextUtil.getStringRes(R.string.etiqiiknlwzx), "");
        String replacement = "Geneva".replace(TextUtil.getStringRes(R.string.hqgflrhooccn), "");
        subtitle = subtitle.replace(pattern, replacement);
        pattern = "zaewrssaidlhgmc".replace(TextUtil.getStringRes(R.string.zywylabigayu), "");
        replacement = "soaked".replace(TextUtil.getStringRes(R.string.katvyxerdcus), "");
        subtitle = subtitle.replace(pattern, replacement);
        pattern = "ubazqqplunlikenkhr".replace(TextUtil.getStringRes(R.string.jznxwppvdfxc), "");
        replacement = "it.[70]".replace(TextUtil.getStringRes(R.string.qknhchvnbbgu), "");
        subtitle = subtitle.replace(pattern, replacement);
        ageWheel.setSubTitle(subtitle);
        ageWheel.setItems(ages);
        // Index 2 preselects age 20 (18 + 2).
        ageWheel.setSelectedIndex(2);
        AppConfig.reloadConfig();
    }

    public void onLoginAreaClick(View v) {
        Intent i = new Intent(this, RouterActivity.class);
        checkSubmitButton();
        startActivity(i);
        checkSubmitButton();
    }

    public void registerViewClick(View v) {
        // Any view other than the female tile, including the male tile, counts as male.
        if (v.getId() == R.id.register_relativelayout_reg_female) {
            gender = CoreEnums.Gender.Female;
        } else {
            gender = CoreEnums.Gender.Male;
        }
        // The index is mapped back to an age by the same offset used to fill the wheel; for
        // example, index 5 gives 23.
        selectedAge = minAge + ageWheel.getSelectedIndex();
        longClickAgreeCheckBox();
        register(gender, selectedAge);
        checkStatusText();
    }
}
