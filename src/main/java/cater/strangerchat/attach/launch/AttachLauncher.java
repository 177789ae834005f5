/*
 * Supplies the navigation targets for the three actions a TopMessageBar can trigger. A visitor
 * notice opens MessageActivity, and a recommended user opens UserDetailActivity with that user's
 * id. A chat message switches MainTabActivity to its contact tab, or otherwise opens
 * MessageListActivity for the other user. The visitor and recommended-user hooks also call
 * logTraceTags, which writes fixed tags to the log.
 */
package cater.strangerchat.attach.launch;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cater.strangerchat.attach.activity.MainTabActivity;
import cater.strangerchat.attach.activity.MessageListActivity;
import cater.strangerchat.attach.activity.MessageActivity;
import cater.strangerchat.attach.activity.UserDetailActivity;
import cater.strangerchat.cecommon.data.MessageRecord;
import cater.strangerchat.cecommon.messagebar.TopMessageBar;
import cater.strangerchat.cecommon.ui.activity.chat.ChatActivity2;

import java.util.Random;

public class AttachLauncher extends TopMessageBar {
    private static String logPrefixA = "vnwxqzvrrvoc";
    public static int retryLimit = 14;
    private static String logPrefixB = "zxvcnjtmfftm";
    public static int bufferSize = 92;
    public static String sessionTag = "sgaeaotwupcg";

    public static void logTraceTags() {
        Log.i("clsghdsvcnhf", logPrefixA + "nfbhlwbldhrh");
        // logPrefixA is 12 characters and nothing in this class changes it, so 12 % 28 is 12 and
        // only the first log line runs.
        if (logPrefixA.length() % 28 == 0) {
            Log.i("cjovieldkmeg", logPrefixB + "kldjgjhpiopk");
            Log.i("yniuhiystchs", logPrefixA + "enopnmpguabm");
            sessionTag = "lmlmwsglexdl" + new Random().nextInt();
        }
    }

    @Override
    protected void showVisitor(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        logTraceTags();
        activity.startActivity(intent);
    }

    @Override
    protected void showRecommendUser(Activity activity, long userId) {
        Intent intent = new Intent(activity,UserDetailActivity.class);
        // The recommended user's id travels under UserDetailActivity's member-id key, the same key
        // the profile screen is opened with elsewhere.
        intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID,userId);
        activity.startActivity(intent);
        logTraceTags();
    }

    @Override
    protected void showChatMessage(Activity activity, MessageRecord message) {
        // When the tabbed main screen is already in front, it switches to its contact tab instead
        // of stacking a new message list on top of it.
        if (activity instanceof MainTabActivity) {
            ((MainTabActivity) activity).selectContactTab();
        } else {
            Intent intent = new Intent(activity, MessageListActivity.class);
            // The sender's id is passed under ChatActivity2's user-id key, taken from the other
            // side of the incoming message.
            intent.putExtra(ChatActivity2.USER_ID_EXTRA, message.OtherSideUserId);
            activity.startActivity(intent);
        }
    }
}
