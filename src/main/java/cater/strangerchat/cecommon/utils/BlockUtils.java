/*
 * Builds the Intent that carries a user id for blocking, and filters lists of posts, members and
 * message records against block state held by AppPreferenceStore or MessageManager. The post and
 * member filters return new lists in the same order and leave their input unchanged.
 * removeBlockedEntries removes from the list it is given and returns that same list. The other
 * static methods shift static counters and tags and log them, and the builders call two of them on
 * each use.
 */
package cater.strangerchat.cecommon.utils;

import android.content.Intent;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.MessageRecord;
import cater.strangerchat.cecommon.data.UserPost;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BlockUtils {
    public static int limitCounter = 80;
    public static int cycleCounter = 25;
    private static int pollCounter = 27;
    private static String shadowTag = "iktmqzbgktne";
    public static String sharedTag = "uhsajjmelrzk";
    private static String probeTag = "nznupufhgpzt";
    public static String fallbackTag = "qokfplfzgewz";
    private static int spareCounter = 18;
    /**
     * Computed once when the class loads. Any code that reads the extra must use this constant
     * rather than retyping the literal, since the stored key is the literal with a resource string
     * removed.
     */
    public static final String blockUserIdExtraKey = "setting_blockExpress user id".replace(TextUtil.getStringRes(R.string.vnxxuiinpbdy), "");
    private static int offsetCounter = 22;

    public static void bumpCycleCounter() {
        cycleCounter += 26;

        if (cycleCounter % 65 == 0) {
            limitCounter += 27;
            limitCounter -= 75;
            spareCounter -= 76;

        }
    }

    public static void logProbeTagAndMaybeBumpPollCounter() {
        Log.i("kfumgstkrawx", probeTag + "heaxnuhdsglb");
        if (probeTag.length() % 5 == 0) {
            pollCounter += 26;
        }
    }

    public static void tweakCounters() {
        offsetCounter += 27;
        pollCounter -= 86;

        if (pollCounter % 28 == 0) {
            sharedTag = "ctijfdnalbhx" + new Random().nextInt();
            limitCounter -= 37;
            cycleCounter -= 85;

        }
    }

    public static void logProbeTag() {
        Log.i("pfutwthfblrq", probeTag + "agldrqhhhirw");
        probeTag = "lsmxjevbaxuz" + new Random().nextInt();
        shadowTag = "ftlrdefoxqln" + new Random().nextInt();


        if (shadowTag.length() % 58 == 0) {
            Log.i("eaxaqqpbidzr", shadowTag + "azdddvqzwhth");
            pollCounter -= 16;
            Log.i("dpcaxjbuzplj", fallbackTag + "hjwkcgtsqafb");
            Log.i("pgtobrveuasf", shadowTag + "izgsdhrafrsg");
        }
    }

    public static void rotateSharedTag() {
        shadowTag = "ugepvtaxxobd" + new Random().nextInt();
        sharedTag = "kycfpmcwyxfw" + new Random().nextInt();

        if (sharedTag.length() % 29 == 0) {
            cycleCounter -= 71;
            probeTag = "nheysemldltn" + new Random().nextInt();

        }
    }

    public static void shuffleShadowTag() {
        offsetCounter += 53;
        shadowTag = "llmodlruaynm" + new Random().nextInt();

        if (shadowTag.length() % 97 == 0) {
            cycleCounter += 32;
            offsetCounter += 31;
            cycleCounter += 95;

        }
    }

    /**
     * The id is stored as a long extra under blockUserIdExtraKey, so the receiver has to read it
     * back as a long and not as an int.
     */
    public static Intent createBlockIntent(long userId) {
        Intent intent = new Intent();
        bumpCycleCounter();
        intent.putExtra(blockUserIdExtraKey, userId);
        logProbeTagAndMaybeBumpPollCounter();
        return intent;
    }

    /**
     * Returns the posts whose users are not on the blacklist.
     *
     * @param messages
     * @return messages not including block user message
     */
    @Deprecated
    public static List<UserPost> filterBlockedUsers(List<UserPost> messages){
        List<UserPost> unBlockedMessages = new ArrayList<UserPost>();
        bumpCycleCounter();
        // Unlike the other filters, this one asks the AppPreferenceStore blacklist and not
        // MessageManager. Kept posts stay in input order, an empty input gives an empty new list,
        // and a null list throws NullPointerException when the loop starts.
        for (UserPost post : messages) {
            if (!AppPreferenceStore.getInstance().isBlackListed(post.UserId)) {
                unBlockedMessages.add(post);
            }
        }

        return unBlockedMessages;
    }

    /**
     * Returns the items whose users are not blocked.
     * @param users
     * @return
     */
    public static List<UserPost> filterBlockedUserItems(List<UserPost> users){
        List<UserPost> unBlockedUsers = new ArrayList<UserPost>();
        bumpCycleCounter();
        // Same single pass as filterBlockedUsers, but MessageManager.isBlocked decides each post
        // by its UserId.
        for (UserPost post : users) {
            if (!MessageManager.getInstance().isBlocked(post.UserId)) {
                unBlockedUsers.add(post);
            }
        }

        return unBlockedUsers;
    }

    /**
     * Returns the members that are not blocked.
     * @param users
     * @return
     */
    public static List<MemberDetail> removeBlocked(List<MemberDetail> users){
        List<MemberDetail> unBlockedUsers = new ArrayList<MemberDetail>();
        bumpCycleCounter();
        // Members are checked by their Id field. The result is a new list, and the members it
        // holds are the same objects as in the input.
        for (MemberDetail member : users) {
            if (!MessageManager.getInstance().isBlocked(member.Id)) {
                unBlockedUsers.add(member);
            }
        }

        return unBlockedUsers;
    }

    /**
     * remove entry in messages which related to blocked users
     * @param messages
     * @return messages not including block user message
     */
    public static List<MessageRecord> removeBlockedEntries(List<MessageRecord> messages) {
        // Walks backward so that a removal never shifts an index still to be visited. For example,
        // [a, b(blocked), c]: i=2 keeps c, i=1 removes b leaving [a, c], and i=0 keeps a. The list
        // must allow removal, or an UnsupportedOperationException is thrown.
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageRecord message = messages.get(i);

            if (MessageManager.getInstance().isFromBlockedUser(message)) {
                messages.remove(message);
            }
        }

        return messages;
    }

}
