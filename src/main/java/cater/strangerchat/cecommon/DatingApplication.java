package cater.strangerchat.cecommon;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.data.ChatMessage;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ChatApi;
import cater.strangerchat.cecommon.utils.CrashHandler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app-wide state, polls the server for new messages while logged in
 * and tracks the activities.
 */
public class DatingApplication extends Application {
    /** Poll interval while a chat needs quick replies. */
    private static final long FAST_POLL_INTERVAL = 5000;
    /** Poll interval for VIP users with a chat open. */
    private static final long SLOW_POLL_INTERVAL = 30000;

    /**
     * Set in onCreate; getInstance and getAppContext have nothing to return before that.
     */
    private static DatingApplication instance;

    private final ActivityTracker activityTracker = new ActivityTracker();
    /**
     * Main looper, so the poll task and the flags it reads are used on the main thread.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private long pollInterval = FAST_POLL_INTERVAL;
    private boolean polling;
    private boolean loggedIn;
    private boolean inForeground;
    private boolean needRefresh;
    private CoreEnums.AppVersion appVersion = CoreEnums.AppVersion.Version_A;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // With polling off, the task ends without posting itself again.
            if (!polling) {
                return;
            }
            // While logged out the loop keeps its timing but asks the server for nothing.
            if (loggedIn) {
                // Logging out stores the flag and restarts at the router; polling ends with it.
                if (AppPreferenceStore.getInstance().isLogout()) {
                    // The logout flag stays stored; polling stays off until startPolling is called
                    // again.
                    stopPolling();
                    return;
                }
                pollMessages();
            }
            // A new interval applies from this post on: a switch from fast to slow still waits the
            // 5 s already posted.
            pollHandler.postDelayed(this, pollInterval);
        }
    };

    public static DatingApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().install(this);
        // Universal Image Loader must be initialised before any screen calls displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(activityTracker);
    }

    /**
     * Asks the server for the messages after the newest one held and hands them to the message
     * manager.
     */
    private void pollMessages() {
        // The newest held id is the cursor, so only newer messages come back.
        ChatApi.getReceivedMessages(MessageManager.getInstance().getMaxMessageId(), new Callback<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> messages) {
                MessageManager.getInstance().saveMessages(messages);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }

    /**
     * Starts polling at the current interval; a second call restarts it.
     */
    public void startPolling() {
        polling = true;
        // Removing first leaves one chain of runs after a repeated call, not two.
        pollHandler.removeCallbacks(pollTask);
        // Posted without delay, so the first poll runs at once.
        pollHandler.post(pollTask);
    }

    private void stopPolling() {
        polling = false;
        pollHandler.removeCallbacks(pollTask);
    }

    public void useFastPolling() {
        pollInterval = FAST_POLL_INTERVAL;
    }

    public void useSlowPolling() {
        pollInterval = SLOW_POLL_INTERVAL;
    }

    public boolean hasRecordAudioPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    /**
     * Set by the launcher from its own getAppVersion, so it holds the version of the app that
     * started.
     */
    public void setAppVersion(CoreEnums.AppVersion appVersion) {
        this.appVersion = appVersion;
    }

    public CoreEnums.AppVersion getAppVersion() {
        return appVersion;
    }

    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    /**
     * Leaving the app: stops polling, drops the cached images from memory and closes every open
     * activity.
     */
    public void releaseMemory() {
        stopPolling();
        ImageLoader.getInstance().clearMemoryCache();
        activityTracker.finishAll();
    }

    /**
     * Keeps the open activities and the one in front, and starts activities from it.
     */
    public class ActivityTracker implements ActivityLifecycleCallbacks {
        private final List<Activity> activities = new ArrayList<>();
        private Activity resumedActivity;

        /**
         * Starts the given activity from the one in front, or as a new task when none is. Where an
         * open activity is an instance of the class (an abstract one too), that activity's own
         * class is brought to the front instead.
         */
        public void launchActivity(Class<?> activityClass) {
            // The first match in creation order is used.
            int flags = 0;
            for (Activity open : activities) {
                if (activityClass.isInstance(open)) {
                    activityClass = open.getClass();
                    // Brings the open instance forward instead of creating a second one.
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
                    break;
                }
            }
            if (resumedActivity != null) {
                resumedActivity.startActivity(new Intent(resumedActivity, activityClass).addFlags(flags));
            } else {
                Intent intent = new Intent(DatingApplication.this, activityClass).addFlags(flags);
                // Starting from the application context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        public void finishAll() {
            // finish leads to onActivityDestroyed, which removes from the list; the copy keeps the
            // loop off the changing list.
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedActivity = activity;
            // Keeps inForeground in step with the front activity, alongside setInForeground.
            inForeground = true;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A pause reported after another activity resumed must not clear the newer front
            // activity.
            if (resumedActivity == activity) {
                resumedActivity = null;
                inForeground = false;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }
}
