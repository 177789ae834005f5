package cater.strangerchat.cecommon.ui.activity;

import android.os.Bundle;

import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.data.AuthRequest;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Session router. Without a stored session (no account id or password, or logged out) it calls
 * onInvalidSession; otherwise it signs in again with the stored account and calls applyBatchAlert
 * with the member's batch greeting flag, or onMemberLoadFailed when the member can't be loaded.
 */
public abstract class MediaBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before checkSession, so the version is already in place when the login request is
        // built.
        DatingApplication.getInstance().setAppVersion(getAppVersion());
        checkSession();
    }

    private void checkSession() {
        final AppPreferenceStore store = AppPreferenceStore.getInstance();
        Long userId = store.getUserId();
        String password = store.getPassword();
        // The logout flag wins over stored credentials: after logout the saved account id and
        // password are never used to sign in.
        if (store.isLogout() || userId == null || TextUtil.isEmpty(password)) {
            onInvalidSession();
            return;
        }

        UserApi.login(userId, password, new Callback<AuthRequest>() {
            @Override
            public void onSuccess(AuthRequest result) {
                // Taken out before the handoff so the UI thread gets only the flag.
                final boolean batchAlert = result.Member.ShowBatchHiAlert;
                // The profile and area list are saved before the UI hook is posted, so
                // applyBatchAlert finds them stored.
                store.setProfile(result.Member);
                store.setAreaList(result.Area);
                // Subclass hooks always run on the UI thread, so they can touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyBatchAlert(batchAlert);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // Every failure, a network error or a refused login, ends in onMemberLoadFailed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMemberLoadFailed();
                    }
                });
            }
        }, null);
    }

    /**
     * The version of the app this launcher belongs to.
     */
    public abstract CoreEnums.AppVersion getAppVersion();

    /**
     * No usable session is stored.
     */
    protected abstract void onInvalidSession();

    /**
     * The stored account signed in; batchAlert tells whether the batch greeting alert is shown.
     */
    protected abstract void applyBatchAlert(boolean batchAlert);

    /**
     * The stored account could not be signed in.
     */
    protected abstract void onMemberLoadFailed();
}
