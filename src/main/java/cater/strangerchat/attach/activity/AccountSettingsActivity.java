/*
 * Settings screen whose click handlers open the blacklist, terms and password-detail screens and
 * run a logout flow. onCreate looks up six views by resource name and stores them in fields. The
 * helper methods then hover, click, tint or raise those views. Each helper is guarded by a null
 * check on one field but also dereferences others, so the helpers rely on onCreate having found
 * every view. Logout shows a custom dialog; confirming it sets the logout flag in the preference
 * store and restarts at the router screen in a fresh task.
 */
package cater.strangerchat.attach.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.activity.LoginActivity;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.server.ConfigApi;
import cater.strangerchat.cecommon.activity.BlacklistActivity;
import cater.strangerchat.cecommon.ui.activity.setting.TermActivity;
import cater.strangerchat.cecommon.utils.CacheCleaner;

public class AccountSettingsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fwxqxbzbuiqk);
        String pkg = getPackageName();
        // Views are resolved by name at runtime through getIdentifier with the package name;
        // getIdentifier returns 0 for a name it cannot find.
        gridView = (GridView) findViewById(getResources().getIdentifier("apqdttawyqft", null, pkg));
        titleText = (TextView) findViewById(getResources().getIdentifier("jvgafafrudzg", null, pkg));
        inputField = (EditText) findViewById(getResources().getIdentifier("gfweofrwxccz", null, pkg));
        searchInput = (EditText) findViewById(getResources().getIdentifier("kykksyonwrrx", null, pkg));
        videoView = (VideoView) findViewById(getResources().getIdentifier("uojdnxardwwq", null, pkg));
        listView = (ListView) findViewById(getResources().getIdentifier("sylieosclihp", null, pkg));
    }

    /**
     * Click handler (it takes the clicked View) that only opens the confirmation dialog; the
     * logout itself happens only when the dialog's confirm button is pressed.
     */
    public void outLogin(View v) {
        showExitDialog();
        clickListAndRaiseInputField();
    }

    private GridView gridView;
    private TextView titleText;
    public EditText inputField;
    public VideoView videoView;
    private ListView listView;
    private EditText searchInput;

    public void blackNameList(View v) {
        Intent i = new Intent(this, BlacklistActivity.class);
        redrawSearchAndActivateTitle();
        startActivity(i);
        clickInputFieldAndTintGrid();
    }

    public void tintInputField() {
        if (listView != null) {
            // setBackgroundColor takes an ARGB int, so 88 (0x00000058) has an alpha byte of 0 and
            // paints a fully transparent color.
            inputField.setBackgroundColor(88);
        }
    }

    public void redrawSearchAndActivateTitle() {
        if (inputField != null) {
            searchInput.invalidate();
            titleText.setActivated(true);
            listView.onHoverChanged(false);
        }
    }

    public void unhoverViewsAndShowInputField() {
        if (inputField != null) {
            listView.onHoverChanged(false);
            gridView.onHoverChanged(false);
            inputField.setVisibility(View.VISIBLE);
            videoView.onHoverChanged(false);
        }
    }

    public void termActivity(View v) {
        Intent i = new Intent(this, TermActivity.class);
        unhoverViewsAndShowInputField();
        CacheCleaner.rotateNoise();
        startActivity(i);
        clickInputFieldAndTintGrid();
    }

    public void modifyPassword(View v) {
        Intent i = new Intent(this, SettingDetailActivity.class);
        clickInputFieldAndTintGrid();
        startActivity(i);
        clickListAndRaiseInputField();
    }

    public void clickInputFieldAndTintGrid() {
        if (searchInput != null) {
            inputField.performLongClick();
            inputField.performClick();
            // As with 88 above, 0x62 has a zero alpha byte, so the grid background becomes
            // transparent.
            gridView.setBackgroundColor(0x62);
        }
    }

    public void clickListAndRaiseInputField() {
        if (listView != null) {
            listView.performClick();
            searchInput.setBackgroundColor(95);
            inputField.bringToFront();
        }
    }

    /**
     * 退出登录
     */
    private void showExitDialog() {
        // The dialog uses a custom layout instead of builder buttons. Its cancel and confirm
        // listeners are therefore attached to the inflated layout after show() returns the dialog
        // instance they must dismiss.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        clickInputFieldAndTintGrid();
        View layout = View.inflate(this, R.layout.dcuxyqyikfww, null);
        tintInputField();
        TextView tv = (TextView) layout.findViewById(R.id.dialog_exit_hint_content);
        unhoverViewsAndShowInputField();
        tv.setText(R.string.ilohvrvhdpbq);
        clickListAndRaiseInputField();
        builder.setView(layout);
        tintInputField();
        ConfigApi.bumpConfigCountB();
        builder.create();
        tintInputField();
        // show() creates and shows its own dialog, and the result of the earlier create() is
        // discarded, so the listeners below must dismiss this returned instance.
        final AlertDialog dialog = builder.show();
        redrawSearchAndActivateTitle();
        // 取消按钮
        layout.findViewById(R.id.dialog_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确认按钮
        layout.findViewById(R.id.dialog_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The flag is written before logoutAndRestart, so it is already stored when the
                // next screen starts.
                AppPreferenceStore.getInstance().setLogout(true);
                logoutAndRestart();
            }
        });
    }

    private void logoutAndRestart() {
        Intent i = new Intent(AccountSettingsActivity.this, RouterActivity.class);
        redrawSearchAndActivateTitle();
        // The boolean extra, keyed by LoginActivity's constant, marks this launch as coming from
        // logout.
        i.putExtra(LoginActivity.fromExitExtra, true);
        unhoverViewsAndShowInputField();
        // NEW_TASK together with CLEAR_TASK makes the router the root of a fresh task, so Back
        // cannot return to settings; CLEAR_TASK has effect only alongside NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        redrawSearchAndActivateTitle();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        unhoverViewsAndShowInputField();
        startActivity(i);
        finish();
        clickListAndRaiseInputField();
    }
}
