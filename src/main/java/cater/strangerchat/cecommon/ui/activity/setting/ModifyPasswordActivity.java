package cater.strangerchat.cecommon.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.data.ApiResult;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.billing.BillingManager;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Lets the user set a new password. The current password comes from AppPreferenceStore, not from
 * an input field.
 */
public class ModifyPasswordActivity extends BaseActivity {
    private TextView errorTip;
    private EditText confirmPasswordInput;
    private EditText newPasswordInput;
    public EditText oldPasswordInput;
    public CalendarView calendarView;
    public VideoView leftVideoView;
    public VideoView rightVideoView;
    private EditText extraInput;
    private VideoView bottomVideoView;
    private static final String TAG = ModifyPasswordActivity.class.getSimpleName();

    protected void onViewsSetUp() {
    }

    /**
     * Checks run locally, and the server is called only when both pass. The input is not trimmed,
     * so spaces count toward the six characters.
     */
    private void submitNewPassword() {
        final String currentPassword = AppPreferenceStore.getInstance().getPassword();
        showCalendarAndExtraInputMenu();
        final String newPassword = newPasswordInput.getText().toString();
        unhoverCalendarAndTintBottomVideo();
        String confirmPassword = confirmPasswordInput.getText().toString();
        unhoverCalendarAndTintBottomVideo();
        BillingManager.checkState();

        // New password needs at least 6 characters and must match the confirmation.
        if (newPassword.length() < 6) {
            errorTip.setText(R.string.PASSWORD_TOO_SHORT);
            errorTip.setVisibility(View.VISIBLE);
        } else if (!newPassword.equals(confirmPassword)) {
            errorTip.setText(R.string.PASSWORD_MISMATCH);
            errorTip.setVisibility(View.VISIBLE);
        } else {
            UserApi.modifyPassword(currentPassword, newPassword, new Callback<ApiResult>() {
                @Override
                public void onSuccess(ApiResult result) {
                    // A result of 1 shows the server message and keeps the screen open for another
                    // try. Any other result is treated as success.
                    if (result.result == 1) {
                        showAlertDialog(result.msg, null, null);
                    } else {
                        // Stored only after the server answers. The next change therefore sends
                        // this value as the current password.
                        AppPreferenceStore.getInstance().setPassword(newPassword);
                        showToastRes(R.string.PASSWORD_CHANGED);
                        finish();
                    }
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {

                }
            }, this);
            // Runs right after the request is sent, before either callback fires.
            hideCalendarAndFadeRightVideo();
        }
    }

    public void showCalendarAndExtraInputMenu() {
        if (calendarView != null) {
            calendarView.setVisibility(View.VISIBLE);
            extraInput.showContextMenu();
        }
    }

    /**
     * Only oldPasswordInput is checked. calendarView, extraInput, bottomVideoView and
     * rightVideoView are expected to exist as well.
     */
    public void hideCalendarAndFadeRightVideo() {
        if (oldPasswordInput != null) {
            calendarView.setVisibility(View.INVISIBLE);
            extraInput.onHoverChanged(false);
            bottomVideoView.setLongClickable(false);
            rightVideoView.setAlpha(0.11f);
        }
    }

    /**
     * Only calendarView is checked. leftVideoView and bottomVideoView are expected to exist as
     * well.
     */
    public void unhoverCalendarAndTintBottomVideo() {
        if (calendarView != null) {
            leftVideoView.setMinimumHeight(85);
            calendarView.setLongClickable(false);
            calendarView.onHoverChanged(false);
            bottomVideoView.setBackgroundColor(31);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.MODIFY_PASSWORD_LAYOUT);
        leftVideoView = (VideoView) findViewById(getResources().getIdentifier("uuwwehmgxebm", null, getPackageName()));
        rightVideoView = (VideoView) findViewById(getResources().getIdentifier("ulfjvbefctil", null, getPackageName()));
        extraInput = (EditText) findViewById(getResources().getIdentifier("pczadnbodusk", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("xkonttnvmzxa", null, getPackageName()));
        bottomVideoView = (VideoView) findViewById(getResources().getIdentifier("tvnwhskrkkyr", null, getPackageName()));
        oldPasswordInput = (EditText) findViewById(getResources().getIdentifier("ovclehrtbefx", null, getPackageName()));
        // Shows the user id and the stored password as they are held in AppPreferenceStore.
        TextView userIdText = (TextView) findView(R.id.f_activity_modify_password_user_id);
        TextView currentPasswordText = (TextView) findView(R.id.f_activity_modify_password_current_password);
        newPasswordInput = (EditText) findView(R.id.modify_act_input_new_pwd);
        confirmPasswordInput = (EditText) findView(R.id.modify_act_confirm_new_pwd);
        errorTip = (TextView) findViewById(R.id.modify_act_pwd_error_tip);
        userIdText.setText(String.valueOf(AppPreferenceStore.getInstance().getUserId()));
        currentPasswordText.setText(AppPreferenceStore.getInstance().getPassword());
        View submitView = findView(R.id.modify_act_pwd_config_btn);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewPassword();
            }
        });
        // Called last, once every view and the submit listener are in place.
        onViewsSetUp();
    }
}
