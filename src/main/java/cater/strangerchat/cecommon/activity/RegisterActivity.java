/*
 * Creates a new account from a gender and an age, and treats it as a fresh start. On success it
 * clears settings, cache files, shared preferences and databases. It then stores the id, password,
 * profile and areas issued by the server, and re-initializes MessageManager. Finally it starts a
 * fetch of the reply alert settings and passes the result to the subclass through onRegistered.
 * Failures are only logged.
 */
package cater.strangerchat.cecommon.activity;

import android.util.Log;

import cater.strangerchat.cecommon.AppConfig;
import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.cache.FileCache;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.data.AlertConfig;
import cater.strangerchat.cecommon.data.AuthRequestWithId;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ChatApi;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.CacheCleaner;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class RegisterActivity extends BaseActivity {
    protected static final String logTag = RegisterActivity.class.getSimpleName();

    protected void register(CoreEnums.Gender gender, int age) {
        // The two float arguments are fixed at 0; their meaning is left to UserApi.
        UserApi.register(gender, age, 0.f, 0.f, new Callback<AuthRequestWithId>() {
            @Override
            public void onSuccess(final AuthRequestWithId result) {
                Log.d(logTag, "register successHunt \uff1a".replace(TextUtil.getStringRes(R.string.xusxazcoichg), "") + result);
                // All clearing happens before the new values are written; doing it in the other
                // order would erase the new session.
                AppPreferenceStore.getInstance().clearUserSets();
                CacheCleaner.clearAll(RegisterActivity.this, FileCache.ensureCacheDir());
                CacheCleaner.clearSharedPrefs(RegisterActivity.this);
                CacheCleaner.clearDatabases(RegisterActivity.this);
                AppPreferenceStore.getInstance().clearCache();

                AppPreferenceStore.getInstance().setUserId(result.id);
                AppPreferenceStore.getInstance().setPassword(result.password);
                AppPreferenceStore.getInstance().setProfile(result.Member);
                AppPreferenceStore.getInstance().setAreaList(result.Area);
                AppConfig.setRegisteredUserId(result.id);
                AppPreferenceStore.getInstance().setLogout(false);
                AppPreferenceStore.getInstance().setModifyProfile(false);
                // Re-initialized after the stores are reset and the new user id is saved.
                MessageManager.getInstance().init();

                // The alert fetch is started before the subclass is notified.
                loadAlerts();
                onRegistered(result);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                Log.d(logTag, TextUtil.getMessageOrDefault(e));
            }
        }, this);
    }

    protected abstract void onRegistered(AuthRequestWithId result);

    /**
     * Fetches the reply alert configuration and saves it to the preferences. On failure it only
     * logs the exception message, and the stored value stays unchanged. It passes null where the
     * other calls pass the activity.
     */
    public void loadAlerts() {
        ChatApi.getReplyAlertInfo(new Callback<AlertConfig>() {
            @Override
            public void onSuccess(AlertConfig result) {
                AppPreferenceStore.getInstance().setReplyAlertInfo(result);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                Log.d(logTag, "load reply msg Labouralert info is fail".replace(TextUtil.getStringRes(R.string.yitxjrdidaxi), "") + e.getMessage());
            }
        }, null);
    }

}
