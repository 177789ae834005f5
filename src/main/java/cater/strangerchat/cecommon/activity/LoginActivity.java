/*
 * Signs a user in with a numeric id and a password. onCreate binds the views and prefills both
 * fields from AppPreferenceStore. When the activity is started with the fromExitExtra flag, it
 * also makes the title bar's left area close the screen. onLoginButtonClick parses the id, stores
 * it in AppConfig and calls UserApi.login. On success it wipes local data if a different user was
 * stored before, saves the new session and finishes. Subclasses supply setupTitleBar and receive
 * outcomes through onLoginResult: 2 when leaving through the title bar, 3 after a successful
 * login.
 */
package cater.strangerchat.cecommon.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cater.strangerchat.cecommon.AppConfig;
import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.AuthRequest;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.CacheCleaner;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class LoginActivity extends BaseActivity {
    /**
     * Holds the id parsed by the latest click. The success callback stores this field rather than
     * a local copy.
     */
    private long loginId = 0;
    private EditText idInput;
    private EditText passwordInput;
    private EditText codeInput;
    private TextView hintText;
    public Button loginButton;
    private Button registerButton;
    private TextView errorText;
    public ListView accountList;
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Intent extra key read in onCreate. It is computed once, when the class initializes, from a
     * literal with a string resource's text removed.
     */
    public static final String fromExitExtra = "It\u2019sFromExit".replace(TextUtil.getStringRes(R.string.bkemlpdeohot), "");

    /**
     * Disables long press on the code field, but only when the error text view was found.
     */
    public void blockCodeInputLongClick() {
        if (errorText != null) {
            codeInput.setLongClickable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pjtzqrlwpqzf);

        // Looked up by resource name. A name with no matching resource gives a null view, which is
        // why blockCodeInputLongClick checks errorText.
        codeInput = (EditText) findViewById(getResources().getIdentifier("pwtayzfeuhjs", null, this.getPackageName()));
        registerButton = (Button) findViewById(getResources().getIdentifier("ntorwgoayflx", null, this.getPackageName()));
        errorText = (TextView) findViewById(getResources().getIdentifier("caybzpacipyd", null, this.getPackageName()));
        loginButton = (Button) findViewById(getResources().getIdentifier("etpjywaieisx", null, this.getPackageName()));
        accountList = (ListView) findViewById(getResources().getIdentifier("ozrfaahplxqo", null, this.getPackageName()));
        hintText = (TextView) findViewById(getResources().getIdentifier("dmivrjtlgkrk", null, this.getPackageName()));

        TitleBarView titleBar = (TitleBarView) findView(R.id.f_login_activity_title_bar_view);

        passwordInput = (EditText) findViewById(R.id.f_activity_login_password);
        idInput = (EditText) findViewById(R.id.f_activity_login_id);

        // Defaults to false when the extra is absent, so the title bar keeps its default
        // behaviour.
        boolean isFromExitApp = getIntent().getBooleanExtra(fromExitExtra, false);
        // The saved password is restored only when it is non-empty.
        if (!TextUtil.isEmpty(AppPreferenceStore.getInstance().getPassword()))
            passwordInput.setText(AppPreferenceStore.getInstance().getPassword());
        // The id is prefilled only when a profile exists and its Id is nonzero; 0 is treated as no
        // user.
        if (AppPreferenceStore.getInstance().getProfile() != null && AppPreferenceStore.getInstance().getProfile().Id != 0)
            idInput.setText(String.valueOf(AppPreferenceStore.getInstance().getProfile().Id));


        // finish is called before onLoginResult(2), so the subclass handler runs while the
        // activity is already finishing.
        if (isFromExitApp) {
            ((TitleBarView) findView(R.id.f_login_activity_title_bar_view)).getLeftAreaView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    onLoginResult(2);
                }
            });
        }
        // Runs after the exit listener is set, so anything the subclass sets on the title bar
        // takes effect over it.
        setupTitleBar(titleBar);
    }

    protected abstract void onLoginResult(int code);

    protected abstract void setupTitleBar(TitleBarView titleBar);

    /**
     * An empty id, a non-numeric id or one outside the long range makes parseLong throw. For
     * example, "12a" shows a toast and returns without any request.
     */
    public void onLoginButtonClick(View view) {
        try {
            loginId = Long.parseLong(idInput.getText().toString());
        } catch (NumberFormatException e) {
            showToast("IdRock, error".replace(TextUtil.getStringRes(R.string.xnpnfdeqdusq), ""));
            return;
        }

        // Written before the request is made, so AppConfig keeps this id even if the login fails.
        AppConfig.setLoginId(loginId);

        blockCodeInputLongClick();

        UserApi.login(loginId, passwordInput.getText().toString(), new Callback<AuthRequest>() {
            @Override
            public void onSuccess(AuthRequest result) {
                // A stored user id that differs from the returned member id means another account.
                // Its settings, message state, shared preferences, databases and cache are cleared
                // before the new session is saved. When no id is stored, as on a first login, the
                // wipe is skipped.
                if (AppPreferenceStore.getInstance().getUserId() != null
                        && AppPreferenceStore.getInstance().getUserId() != result.Member.Id) {
                    Log.d(TAG, "loganyin no new user, need clear data ".replace(TextUtil.getStringRes(R.string.uabicyszwaok), ""));
                    AppPreferenceStore.getInstance().clearUserSets();
                    MessageManager.getInstance().init();
                    CacheCleaner.clearSharedPrefs(LoginActivity.this);
                    CacheCleaner.clearDatabases(LoginActivity.this);
                    AppPreferenceStore.getInstance().clearCache();
                }

                // Saves the typed id, the returned profile, the typed password and the area list,
                // then clears the logout flag.
                AppPreferenceStore.getInstance().setUserId(loginId);
                AppPreferenceStore.getInstance().setProfile(result.Member);
                AppPreferenceStore.getInstance().setPassword(passwordInput.getText().toString());
                AppPreferenceStore.getInstance().setAreaList(result.Area);
                AppPreferenceStore.getInstance().setLogout(false);

                DatingApplication.getInstance().getActivityTracker().launchActivity(LoginActivity.class);
                // The subclass is told of success before the activity finishes.
                onLoginResult(3);
                finish();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // Shows a short Snackbar anchored to the id field; stored values are left
                // untouched.
                Snackbar.make(idInput, R.string.tusuzlxwxzbk, Snackbar.LENGTH_SHORT).show();
            }
        }, this);
    }

}
