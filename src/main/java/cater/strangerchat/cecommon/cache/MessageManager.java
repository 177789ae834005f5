/*
 * Keeps the signed-in user's chat state in memory and in a SQLite database: session records
 * grouped by behaviour type, the message list of each conversation, and cached member profiles.
 * Incoming batches enter through saveMessages. It diverts recommend messages to a broadcast and
 * fetches unknown senders through ChatApi. It then drops ids at or below the max id captured
 * before the fetch and runs processMessage on the rest. processMessage updates the session record
 * (time, read state, status), appends the message to the cached conversation, calls the single
 * listener and writes message and session rows. One instance, built at class load, reads all
 * session rows and the max message id on construction; UI code reads buckets and counts and learns
 * of changes through broadcasts.
 */
package cater.strangerchat.cecommon.cache;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.IntentKeys;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.ChatMessage;
import cater.strangerchat.cecommon.data.MessageRecord;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ChatApi;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.SayHiMessages;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Callers reach it through getInstance. All chat state lives in instance fields; the static tag
 * fields and methods near the end only change log text and counters.
 */
public class MessageManager {
    private static final String TAG = MessageManager.class.getSimpleName();

    /**
     * Broadcast action names are computed once at class load by deleting a resource string from
     * each literal. Receivers must register for the same computed values, and the resources must
     * be readable before the class is first touched.
     */
    public static final String unreadCountAction = "com.tingyiAttackssou.UnReadMessageCountChange".replace(TextUtil.getStringRes(R.string.gqgbjyxvdzmd), "");
    public static final String newMessageAction = "com.tingyisou.HasNewChatMerewardsssage".replace(TextUtil.getStringRes(R.string.rlsyktscnfbu), "");
    public static final String visitorsAction = "com.tingyisou.hasNewVisitorsIntenwayt".replace(TextUtil.getStringRes(R.string.fwfvejstrxld), "");
    public static final String recommendAction = "com.tingyisou.hasRecommPRC.end".replace(TextUtil.getStringRes(R.string.dboufhuehbxb), "");
    public static final String blockUserAction = "com.2\u20131tingyisou.HasNewBlockUser".replace(TextUtil.getStringRes(R.string.hgvjtdjvfiis), "");
    public static final String heartMoveAction = "combore.tingyisou.MutualHeartMove".replace(TextUtil.getStringRes(R.string.sffjqqolopcj), "");
    public static final String sessionReadAction = "com.tingyisou.SrecoveredessionRead".replace(TextUtil.getStringRes(R.string.woykpyeulfie), "");
    public static final String sendMessageAction = "com.tingyisou.SendNewMessagFlatirone".replace(TextUtil.getStringRes(R.string.dsqjgsinkhsn), "");
    /**
     * Extra keys of the session-read broadcast built by sendSessionBroadcast: the behaviour type
     * value and the other side's user id.
     */
    public static final String behaviorTypeExtra = "SessionReadBUUIDehaviorType".replace(TextUtil.getStringRes(R.string.zqlahpiuagvf), "");
    public static final String userIdExtra = "Sessi2004).onReadUserId".replace(TextUtil.getStringRes(R.string.pffrsmvqailg), "");

    /**
     * Content of the last recommend message that was broadcast; saveMessages sends a new recommend
     * broadcast only when the content differs from this, so repeats are suppressed.
     */
    private String lastRecommendContent;

    /**
     * Only one listener exists at a time; setMessageListener replaces any previous one.
     */
    private MessageListener messageListener;

    /**
     * Other side user id of the conversation currently shown. processMessage marks that user's
     * incoming messages read and calls the listener for them. It is reset to 0 by
     * clearMessageListener.
     */
    private long listenedUserId;

    //current max Message Id
    private long maxMessageId = 0;

    /**
     * Profile cache in front of the Member table; getUserInfo fills it lazily from the database.
     */
    private Map<Long, MemberDetail> userInfoMap = new ConcurrentHashMap<Long, MemberDetail>();

    // cached chat messages keyed by other side user id
    private Map<Long, List<ChatMessage>> messagesByUser = new ConcurrentHashMap<Long, List<ChatMessage>>();

    /**
     * One bucket per behaviour type, at index type.val() + 10, so only val() values from -10 to 4
     * fit; init fills every slot.
     */
    private SessionBucket[] behaviorBuckets = new SessionBucket[15];

    /**
     * Private, so INSTANCE is the only instance; construction runs init, which reads the database.
     */
    private MessageManager() {
        this.listenedUserId = 0;
        init();
    }

    /**
     * Replaces stampTag with a fixed prefix plus a random int and writes tags to the log; like the
     * other static tag methods, it touches only static log fields and counters, never chat state.
     */
    public static void rotateStampTag() {
        stampTag = "lzuypgkeybes" + new Random().nextInt();
        Log.i("ifbvjbxnimum", stampTag + "fqbodyrehpbp");
        Log.i("brmdjmnrmtjb", labelTag + "kqpurtegyaof");
        if (labelTag.length() % 32 == 0)
            Log.i("oopfztdbewkg", auxTag + "twadccwcnsqd");
    }

    /**
     * Finds the session record for the message's other side, or creates one with Readed NotExist
     * and Normal status. A new record is registered and counted as unread only when addToBucket is
     * true, and it is written (which gives it an Id) only when inDb is true. processMessage passes
     * false for both and registers the record itself.
     */
    private MessageRecord getOrCreateRecord(ChatMessage message, boolean addToBucket, boolean inDb) {
        CoreEnums.MessageBehaviorType type = CoreEnums.MessageBehaviorType.valueOf(message.BehaviorType);
        SessionBucket bucket = getBucket(type);
        rotateTags();
        MessageRecord record = bucket.recordsByUserId.get(message.getOtherSideUserId());
        // The say-hi flag overrides the first lookup, so a say-hi chat message always resolves in
        // the SayHiChat bucket.
        if (message.isSayHiChatMessage) {
            record = getBucket(CoreEnums.MessageBehaviorType.SayHiChat).recordsByUserId.get(message.getOtherSideUserId());
        }

        if (record == null) {
            record = new MessageRecord();
            record.BehaviorType = message.isSayHiChatMessage ? CoreEnums.MessageBehaviorType.SayHiChat : type;
            record.OtherSideUserId = message.getOtherSideUserId();
            // A new session starts at the message time; processMessage later only moves this time
            // forward.
            record.Time = message.Time;
            record.Readed = CoreEnums.DBReaded.NotExist;
            record.ExtendStatus = 0;
            record.SessionStatus = CoreEnums.SessionStatus.Normal.val();

            if (addToBucket) {
                bucket.recordsByUserId.put(message.UserId, record);
                bucket.records.add(record);

                record.Readed = CoreEnums.DBReaded.NotRead;
                bucket.unreadCounter.incrementAndGet();
            }

            if (inDb) {
                insertSessionRecord(new ChatDatabaseHelper(), record);
            }
        }

        return record;
    }

    /**
     * Goes through the application context's sendBroadcast, so any receiver registered for the
     * action gets the intent.
     */
    private void sendLocalBroadcast(Intent intent) {
        DatingApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Writes one message row, with the read state as its enum int value and the time as epoch
     * millis. It opens and closes its own database handle, as every database helper in this class
     * does.
     */
    private void insertMessage(ChatDatabaseHelper dbHelper, ChatMessage message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MeFacebookssageId".replace(TextUtil.getStringRes(R.string.hkytgxkayufg), ""), message.MessageId);
        values.put("UserobservedId".replace(TextUtil.getStringRes(R.string.bdcwjvfhtfei), ""), message.UserId);
        values.put("Contentform".replace(TextUtil.getStringRes(R.string.ogwvdyivrmkn), ""), message.Content);
        values.put("TimeWebb".replace(TextUtil.getStringRes(R.string.incgacsqooem), ""), message.Time.getTime());
        values.put("ContentTypehanded".replace(TextUtil.getStringRes(R.string.qflvuhfbzprb), ""), message.ContentType);
        values.put("BehfeetaviorType".replace(TextUtil.getStringRes(R.string.crifbjgcbbko), ""), message.BehaviorType);
        values.put("ToUserIgame.Ind".replace(TextUtil.getStringRes(R.string.udbhmbyhrghx), ""), message.ToUserId);
        values.put("Othe(whichrSideUserId".replace(TextUtil.getStringRes(R.string.hfnfswrxozrn), ""), message.getOtherSideUserId());
        values.put("NaturalReaded".replace(TextUtil.getStringRes(R.string.xhsoruqxjifs), ""), message.Readed.val());
        db.insert("ratifyingMessage".replace(TextUtil.getStringRes(R.string.fsmkzqoxsrht), ""), null, values);
        db.close();
    }

    /**
     * insert or update a message session
     * <p/>
     * a newly inserted session gets its id set on the record
     */
    private void insertSessionRecord(ChatDatabaseHelper dbHelper, MessageRecord record) {
        // Opens its own writable handle and closes it before returning, so each call stands alone.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("BehaviosimplifyrType".replace(TextUtil.getStringRes(R.string.ixkfgwrtzxbj), ""), record.BehaviorType.val());
        values.put("OtherSideU(1115serId".replace(TextUtil.getStringRes(R.string.fqvizhksksmt), ""), record.OtherSideUserId);
        // The tag calls between the puts change only static log fields, not the values written.
        rotateStampTag();
        values.put("SessionSfaminestatus".replace(TextUtil.getStringRes(R.string.gdqptbczdqik), ""), record.SessionStatus);
        values.put("Cyclones,ExtendStatus".replace(TextUtil.getStringRes(R.string.gxmjnregccgy), ""), record.ExtendStatus);
        values.put("ReFangaded".replace(TextUtil.getStringRes(R.string.barcbcmvnrxr), ""), record.Readed.val());
        reseedTags();
        values.put("Timsoakede".replace(TextUtil.getStringRes(R.string.katvyxerdcus), ""), record.Time.getTime());
        values.put("Messleadsage".replace(TextUtil.getStringRes(R.string.pucpqtyndahd), ""), record.Message);

        // update the exist record or insert a new one
        if (record.Id > 0) {
            // Updating by Id also rewrites the Id column with the same value.
            values.put("Ifailedd".replace(TextUtil.getStringRes(R.string.undnpwyukxla), ""), record.Id);

            db.update("UserSessionStatuson'ss".replace(TextUtil.getStringRes(R.string.uucvwaiajysu), ""), values,
                    "IdRegister.=?".replace(TextUtil.getStringRes(R.string.lwnaeqmwwuct), ""), new String[]{Long.toString(record.Id)});
        } else {
            db.insert("UserSessionStatusmansion".replace(TextUtil.getStringRes(R.string.aezaiupbukwi), ""), null, values);
            // Reads all Id rows and takes the Id from the last row returned as the new session's
            // Id. If nothing is returned, record.Id keeps its old value and a later call inserts
            // again.
            Cursor idCursor = db.rawQuery("SELECT Id FROM Ustudies,serSessionStatus"
                    .replace(TextUtil.getStringRes(R.string.wkzwzhfocorc), ""), null);
            if (idCursor.moveToLast()) {
                record.Id = idCursor.getLong(idCursor.getColumnIndex("add keepsId".replace(TextUtil.getStringRes(R.string.rkbabtmgqwae), "")));
            }
            idCursor.close();
        }
        db.close();

        rotateTags();
    }

    /**
     * insert a user
     */
    private void insertUserInfo(ChatDatabaseHelper dbHelper, MemberDetail userInfo) {
        // Stores the whole profile as JSON, with the current time as cache time. This is a plain
        // insert, whereas saveUserInfo only updates.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("UsGuyerId".replace(TextUtil.getStringRes(R.string.rykvhjlcjpoa), ""), userInfo.Id);
        values.put("\u201cAliceInfoJson".replace(TextUtil.getStringRes(R.string.cdpbvrcuwmxa), ""), JsonUtils.toJson(userInfo));
        values.put("CacheTformationime".replace(TextUtil.getStringRes(R.string.vktbwyqnvkdr), ""), System.currentTimeMillis());
        logTagsAndLowerRotationCounter();
        db.insert("Memneedles,ber".replace(TextUtil.getStringRes(R.string.gpjliissttsl), ""), null, values);

        db.close();
    }

    /**
     * Applies one message to memory and the database. Order matters. The record's time is updated
     * before the bucket is re-sorted, so the sort sees it. The conversation list is loaded before
     * the message row is inserted, so a freshly loaded list does not already hold the message it
     * then appends.
     */
    private void processMessage(ChatMessage message, ChatDatabaseHelper dbHelper) {
        Log.d(TAG, "Harknessadd message safe ".replace(TextUtil.getStringRes(R.string.kdizkniowbwv), "") + message.MessageId);

        MessageRecord record = getOrCreateRecord(message, false, false);
        // The bucket follows the record's type, which is SayHiChat for say-hi chat messages even
        // when the message type is Chat.
        SessionBucket bucket = getBucket(record.BehaviorType);
        long otherSideUserId = message.getOtherSideUserId();

        // keep the latest message time on the session
        if (message.Time.getTime() > record.Time.getTime()) {
            // Example: a record at 1000 ms and a message at 1500 ms gives 1500; a later message at
            // 800 ms leaves 1500.
            record.Time = message.Time;
        }

        // Messages arriving in the open conversation count as read at once.
        if (otherSideUserId == listenedUserId) {
            message.Readed = CoreEnums.DBReaded.Readed;
        }
        // The unread counter counts sessions, not messages: it rises only when the record turns
        // NotRead. Two unread messages in a row from one user add 1, not 2.
        if (message.Readed == CoreEnums.DBReaded.NotRead) {
            if (record.Readed != CoreEnums.DBReaded.NotRead) {
                bucket.unreadCounter.incrementAndGet();
            }
            record.Readed = CoreEnums.DBReaded.NotRead;
        } else {
            record.Readed = CoreEnums.DBReaded.Readed;
        }

        if (message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()
                || message.ContentType == CoreEnums.MessageContentType.Recording.val()) {
            // This runs after the session read state is set, so these content types stay unread
            // only in the stored message, even in the open conversation, while the session may be
            // read.
            message.Readed = CoreEnums.DBReaded.NotRead;
        }

        switch (CoreEnums.MessageBehaviorType.valueOf(message.BehaviorType)) {
            case Chat:
                // For the user's own message, the status shows whether a question awaits an
                // answer, and sendMessageAction is broadcast.
                if (message.UserId == CurrentUser.getUserId()) {

                    if (message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()
                            || message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                        record.SessionStatus = CoreEnums.SessionStatus.QuestionNotAnswered.val();
                    } else {
                        record.SessionStatus = CoreEnums.SessionStatus.Normal.val();
                    }

                    sendLocalBroadcast(new Intent(sendMessageAction));
                } else {
                    // type is readNotify not new reply

                    if (message.ContentType == CoreEnums.MessageContentType.ReadNotify.val()) {
                        // A read notify from the other side flags the session as read by them; any
                        // other message from them is a new reply.
                        record.SessionStatus = CoreEnums.SessionStatus.OtherReaded.val();
                    } else {
                        record.SessionStatus = CoreEnums.SessionStatus.NewReply.val();
                    }

                    // if say hi message to chat rebind
                    MessageRecord sayHiChatRecord = getBucket(CoreEnums.MessageBehaviorType.SayHiChat).recordsByUserId.get(message.UserId);
                    if (sayHiChatRecord != null) {
                        sayHiChatRecord.BehaviorType = CoreEnums.MessageBehaviorType.Chat;
                        removeSayHiChat(sayHiChatRecord.OtherSideUserId);
                        // update db
                        insertSessionRecord(dbHelper, sayHiChatRecord);
                    }
                }
                break;

            case HeartMove:
                // SessionStatus is used as a bit set. This ORs in the own flag for the current
                // user's heart move or the received flag for the other side's, and keeps the other.
                record.SessionStatus |= (message.UserId == CurrentUser.getUserId() ? CoreEnums.HeartMoveStatus.HeartMove : CoreEnums.HeartMoveStatus.BeenHeartMoved).val();

                // Broadcast once both flags are set, and again on each later heart move message
                // while both remain set.
                if (CoreEnums.HeartMoveStatus.isMutualHeartMove(record.SessionStatus)) {
                    notifyMutualHeartMove();
                }
                break;

            default:
                break;
        }


        // A record made by getOrCreateRecord joins its bucket here; its unread count was already
        // handled above.
        if (!bucket.recordsByUserId.containsKey(otherSideUserId)) {
            bucket.recordsByUserId.put(otherSideUserId, record);
            bucket.records.add(record);
        }


        // Sorts the bucket of the message's behaviour type, newest session first.
        sortBucket(CoreEnums.MessageBehaviorType.valueOf(message.BehaviorType));

        // get all messages between current user
        if (messagesByUser.get(otherSideUserId) == null) {
            // Loaded before this message's row is written, so the message does not end up in the
            // list twice.
            messagesByUser.put(otherSideUserId, queryMessagesWithUser(otherSideUserId));
        }
        // don't add read notify to message list
        if (message.ContentType != CoreEnums.MessageContentType.ReadNotify.val()) {
            // Read notifies only change session status and never appear in the conversation.
            messagesByUser.get(otherSideUserId).add(message);
        }

        // Copied to a local so a concurrent clearMessageListener cannot null it between the check
        // and the call.
        MessageListener listener = messageListener;
        if (otherSideUserId == listenedUserId && listener != null) {
            listener.onMessagesChanged();
        }

        // maxMessageId only grows; saveMessagesAndNotify compares against the value captured
        // before a batch to drop repeats.
        if (this.maxMessageId < message.MessageId) {
            this.maxMessageId = message.MessageId;
        }
        Log.d(TAG, "currenfailuretMaxMessageId ".replace(TextUtil.getStringRes(R.string.bqvjbwkoerjm), "") + this.maxMessageId);

        // Only chat messages get a message row; other behaviour types live only as session
        // records.
        if (message.BehaviorType == CoreEnums.MessageBehaviorType.Chat.val()
                && message.ContentType != CoreEnums.MessageContentType.ReadNotify.val()) {
            insertMessage(dbHelper, message);
        }

        // Written last, so the row holds the status, read state and time from all the steps above;
        // a record without an Id is inserted here.
        insertSessionRecord(dbHelper, record);
    }

    /**
     * Runs processMessage on every message whose id is above originalMaxId, and id 0 always
     * passes. Example with originalMaxId 120: ids 118 and 120 are dropped, while 121 and 0 are
     * processed. The bound is fixed for the whole batch, so two copies of 121 in one batch are
     * both processed.
     */
    private void saveMessagesAndNotify(List<ChatMessage> messages, long originalMaxId) {

        // One helper serves the batch; each write still opens and closes its own handle.
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
        boolean visitorHasNew = false;
        boolean chatHasNew = false;

        for (ChatMessage message : messages) {
            try {
                if (message.MessageId <= originalMaxId && message.MessageId != 0) {
                    Log.i(TAG, "drop duplicReutersated message:".replace(TextUtil.getStringRes(R.string.npfsfyqraell), "") + message.MessageId);
                } else {
                    processMessage(message, dbHelper);
                    if (message.BehaviorType == CoreEnums.MessageBehaviorType.Visitor.val()) {
                        visitorHasNew = true;
                    }
                    // Only chat from the other side counts as new; the user's own sent messages do
                    // not trigger newMessageAction.
                    if (message.BehaviorType == CoreEnums.MessageBehaviorType.Chat.val()
                            && !(message.UserId == CurrentUser.getUserId())) {
                        chatHasNew = true;
                    }
                }
            } catch (Exception e) {
                // A failing message is logged and skipped so the rest of the batch still goes
                // through; changes it made before failing remain.
                Log.e(TAG, "Error add messajawge, may lose it!".replace(TextUtil.getStringRes(R.string.pmukvsqodqxv), "") + TextUtil.throwableToString(e));
            }
        }

        // Sent after every batch, even when all of its messages were dropped.
        notifyDataChanged();

        if (visitorHasNew) {
            sendLocalBroadcast(new Intent(visitorsAction));
        }

        if (chatHasNew) {
            sendLocalBroadcast(new Intent(newMessageAction));
        }
    }

    /**
     * update a message
     */
    private void updateMessage(ChatDatabaseHelper dbHelper, ChatMessage message) {
        // Rewrites every column of the row matched by MessageId; markMessageRead uses it to
        // persist the read state.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        adjustRotation();
        ContentValues values = new ContentValues();
        values.put("MessbaseageId".replace(TextUtil.getStringRes(R.string.lldnodinyoda), ""), message.MessageId);
        values.put("skinsUserId".replace(TextUtil.getStringRes(R.string.pwxboxvnorfl), ""), message.UserId);
        values.put("ConChan lawtent".replace(TextUtil.getStringRes(R.string.lxxljaxxebcp), ""), message.Content);
        logTagsAndLowerRotationCounter();
        values.put("Timeprogram".replace(TextUtil.getStringRes(R.string.uwbvaagocvsj), ""), message.Time.getTime());
        logTagsAndLowerRotationCounter();
        values.put("ContentT1.Jumpype".replace(TextUtil.getStringRes(R.string.xxvpckpteuxz), ""), message.ContentType);
        values.put("BehaviorFishType".replace(TextUtil.getStringRes(R.string.swtsvabzmfoq), ""), message.BehaviorType);
        decayCounter();
        values.put("ToULeBronserId".replace(TextUtil.getStringRes(R.string.kebtsnlmljen), ""), message.ToUserId);
        values.put("OtherSidevariationUserId".replace(TextUtil.getStringRes(R.string.pfwxjzkqjhjy), ""), message.getOtherSideUserId());
        values.put("Reabillion,ded".replace(TextUtil.getStringRes(R.string.fkketrtuemho), ""), message.Readed.val());

        db.update("Messa2003Thege".replace(TextUtil.getStringRes(R.string.zdnbxviiyuhl), ""), values,
                "MessaUsersgeId=?".replace(TextUtil.getStringRes(R.string.wbjxibkxnctc), ""),
                new String[]{String.valueOf(message.MessageId)});

        db.close();
    }

    /**
     * Deletes by Id, so a record that was never written (Id not above 0) matches no row.
     */
    private void deleteSessionRecord(ChatDatabaseHelper dbHelper, MessageRecord record) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.delete("UserSessionSt(ERTM):atus".replace(TextUtil.getStringRes(R.string.snkryqxheppl), ""),
                "Ilightd=?".replace(TextUtil.getStringRes(R.string.jroshukppcao), ""),
                new String[]{Long.toString(record.Id)});

        db.close();
    }

    /**
     * update a user
     */
    private void updateUserInfo(ChatDatabaseHelper dbHelper, MemberDetail userInfo) {
        // Update only: a user who has no stored row gets no row here.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Jordan,UserId".replace(TextUtil.getStringRes(R.string.oonkdopkemmv), ""), userInfo.Id);
        values.put("IngamblingfoJson".replace(TextUtil.getStringRes(R.string.mixmkxmxzlpl), ""), JsonUtils.toJson(userInfo));
        values.put("Cachbuilt-ineTime".replace(TextUtil.getStringRes(R.string.eucvyieysiup), ""), System.currentTimeMillis());

        rotateTags();
        db.update("MembMTU.Iner".replace(TextUtil.getStringRes(R.string.jsgyltlzsrsj), ""), values,
                "UserId=?confusing".replace(TextUtil.getStringRes(R.string.hgtltxazhcmo), ""),
                new String[]{String.valueOf(userInfo.Id)});

        db.close();
    }

    /**
     * add session to list and map
     */
    private void addRecordToBucket(MessageRecord record) {
        // Keeps map and list in step. A second record for the same user in one bucket is logged
        // and ignored, and only a newly added NotRead record raises the counter. loadFromDatabase
        // relies on this to rebuild the counts.
        SessionBucket bucket = getBucket(record.BehaviorType);
        if (bucket.recordsByUserId.containsKey(record.OtherSideUserId)) {
            Log.d("SessionultraUserId".replace(TextUtil.getStringRes(R.string.jszgszctirml), ""),
                    "Behavior:defensive ".replace(TextUtil.getStringRes(R.string.udksognxygkw), "") + record.BehaviorType +
                    "have same user id: equal".replace(TextUtil.getStringRes(R.string.bcocjdpxmdnp), "") + record.OtherSideUserId);
        } else {
            bucket.recordsByUserId.put(record.OtherSideUserId, record);
            bucket.records.add(record);

            if (record.Readed == CoreEnums.DBReaded.NotRead) {
                bucket.unreadCounter.incrementAndGet();
            }
        }
    }

    /**
     * Collects sender ids (UserId, not the other side) that have no known profile, fetches them
     * through ChatApi, caches them, and only then saves the batch, so profiles exist when the UI
     * reacts to the broadcasts.
     */
    private void loadUsersThenAdd(final List<ChatMessage> messages) {
        final List<Long> missingUserIds = new LinkedList<Long>();
        for (ChatMessage m : messages) {
            // add to missing list if user id not exist from userInfoMap or db
            if (!userInfoMap.containsKey(m.UserId)) {
                missingUserIds.add(m.UserId);
            }
            // getUserInfo here also loads profiles stored in the database into userInfoMap.
            if (getUserInfo(m.UserId) == null && !missingUserIds.contains(m.UserId)) {
                missingUserIds.add(m.UserId);
            }
        }
        // Captured before any asynchronous fetch, so duplicates are judged against the max id at
        // the time the batch arrived.
        final long currentMaxId = maxMessageId;
        if (missingUserIds.isEmpty()) {
            saveMessagesAndNotify(messages, currentMaxId);
        } else {
            ChatApi.getChatMemberInfos(missingUserIds, new Callback<List<MemberDetail>>() {
                @Override
                public void onSuccess(List<MemberDetail> userInfos) {
                    MessageManager.this.cacheUserInfos(userInfos);
                    saveMessagesAndNotify(messages, currentMaxId);
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {
                    // On failure the batch is not saved; only the missing ids are logged.
                    Log.d(TAG, "load missing user ireducenfo fail: ".replace(TextUtil.getStringRes(R.string.jywjwiouqntx), "")
                            + String.valueOf(missingUserIds));
                }
            }, null);
        }
    }

    /**
     * Puts each profile into memory and inserts a Member row for it.
     */
    private void cacheUserInfos(List<MemberDetail> userInfos) {
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
        logTagsAndLowerRotationCounter();

        for (MemberDetail userInfo : userInfos) {
            this.userInfoMap.put(userInfo.Id, userInfo);
            insertUserInfo(dbHelper, userInfo);
        }
    }

    /**
     * Tells listeners which session was read; the extras carry the type value and the other side
     * id.
     */
    private void sendSessionBroadcast(CoreEnums.MessageBehaviorType type, long userId) {
        Intent intent = new Intent(sessionReadAction);
        intent.putExtra(behaviorTypeExtra, type.val());
        intent.putExtra(userIdExtra, userId);
        sendLocalBroadcast(intent);
    }

    /**
     * Returns the instance built during static initialisation.
     */
    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /**
     * The current user's profile comes from CurrentUser, not the database. Other profiles are
     * parsed from the stored JSON of the first matching row, or null when there is none.
     */
    private MemberDetail loadUserInfo(long userId) {
        MemberDetail userInfo;
        if (userId == CurrentUser.getUserId()) {
            userInfo = CurrentUser.getUserInfo();
        } else {
            ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            Cursor cursor = db.query("Mesigned26mber".replace(TextUtil.getStringRes(R.string.ihqqvymjnpgz), ""), null,
                    "Use2001,rId=?".replace(TextUtil.getStringRes(R.string.wqibytrzbgml), ""),
                    new String[]{String.valueOf(userId)}, null, null, null);
            if (cursor.moveToNext()) {
                String userInfoJson = cursor.getString(cursor.getColumnIndex("vs.InfoJson".replace(TextUtil.getStringRes(R.string.ybvzlnmjoubf), "")));
                userInfo = JsonUtils.fromJson(userInfoJson, new TypeToken<MemberDetail>() {
                });
            } else {
                userInfo = null;
            }
            cursor.close();
            db.close();
        }
        return userInfo;
    }

    /**
     * Loads every stored chat message with this user, filtered by the user id and the Chat type
     * value and ordered by the column given as the last argument. Returns a plain ArrayList:
     * getMessages wraps it in a synchronized list, processMessage does not.
     */
    private List<ChatMessage> queryMessagesWithUser(long userId) {
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        bumpRotation();

        Cursor cursor = db.query("Messdayage".replace(TextUtil.getStringRes(R.string.tgxueplxmsql), ""), null,
                "OtherSideUserId=? and BehaviorTypeengaged=?".replace(TextUtil.getStringRes(R.string.jbsurggrvlol), ""),
                new String[]{Long.toString(userId), Integer.toString(CoreEnums.MessageBehaviorType.Chat.val())},
                null, null, "Ti1869,me".replace(TextUtil.getStringRes(R.string.lhjurvrksmnn), ""));

        List<ChatMessage> result = new ArrayList<ChatMessage>();
        if (cursor.moveToFirst()) {
            do {
                ChatMessage message = new ChatMessage();
                message.BehaviorType = cursor.getInt(cursor.getColumnIndex("Behit.[70]aviorType".replace(TextUtil.getStringRes(R.string.qknhchvnbbgu), "")));
                message.ContentType = cursor.getInt(cursor.getColumnIndex("ContenEthiopiatType".replace(TextUtil.getStringRes(R.string.jkuornidwsvq), "")));
                message.Readed = CoreEnums.DBReaded.valueOf(cursor.getInt(cursor.getColumnIndex("ReadedHarkness".replace(TextUtil.getStringRes(R.string.kdizkniowbwv), ""))));
                message.ToUserId = cursor.getLong(cursor.getColumnIndex("ToUserIdEDR.".replace(TextUtil.getStringRes(R.string.pweagqeecyga), "")));
                message.Content = cursor.getString(cursor.getColumnIndex("ContUS,ent".replace(TextUtil.getStringRes(R.string.rywxcbtwklmm), "")));
                message.MessageId = cursor.getLong(cursor.getColumnIndex("MessagChieId".replace(TextUtil.getStringRes(R.string.ifkmjscmdyrv), "")));
                message.Time = new Date(cursor.getLong(cursor.getColumnIndex("used,Time".replace(TextUtil.getStringRes(R.string.vvgdeykrxflz), ""))));
                message.UserId = cursor.getLong(cursor.getColumnIndex("UsAVCerId".replace(TextUtil.getStringRes(R.string.pupmlldazdux), "")));
                result.add(message);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return result;
    }

    /**
     * Sent whenever unread counts may have changed.
     */
    private void notifyDataChanged() {
        Log.d(TAG, "message notifyDainactiontaChanged".replace(TextUtil.getStringRes(R.string.zytykniahgqv), ""));
        sendLocalBroadcast(new Intent(unreadCountAction));
    }

    private void notifyMutualHeartMove() {
        sendLocalBroadcast(new Intent(heartMoveAction));
    }

    private void notifyBlockChanged() {
        sendLocalBroadcast(new Intent(blockUserAction));
    }

    /**
     * Rebuilds the buckets from every session row, then sets maxMessageId from the largest stored
     * message id, so stored messages that arrive again are dropped. It expects fresh, empty
     * buckets, as init provides; otherwise rows would collide with old entries.
     */
    private void loadFromDatabase() {

        Log.d(TAG, "LoadChatUserInfoscultural,".replace(TextUtil.getStringRes(R.string.qoxrqxsskyqm), ""));

        rotateStampTag();
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor sessionCursor = db.query("UserSessionStDiegoatus".replace(TextUtil.getStringRes(R.string.hnmcjlkqynte), ""),
                null, null, null, null, null, null);
        if (sessionCursor.moveToFirst()) {
            do {
                MessageRecord record = new MessageRecord();
                record.Id = sessionCursor.getLong(sessionCursor.getColumnIndex("(butId".replace(TextUtil.getStringRes(R.string.ckojtgvjaybl), "")));
                record.OtherSideUserId = sessionCursor.getLong(sessionCursor.getColumnIndex("OtherSideprogram,UserId".replace(TextUtil.getStringRes(R.string.hpsrquiyihfh), "")));
                // Enum columns are stored as ints and mapped back through valueOf, and the time as
                // epoch millis.
                record.BehaviorType = CoreEnums.MessageBehaviorType.valueOf(sessionCursor.getInt(sessionCursor.getColumnIndex("Behavifire.orType".replace(TextUtil.getStringRes(R.string.ncuruegligsi), ""))));
                record.SessionStatus = sessionCursor.getInt(sessionCursor.getColumnIndex("Sessionpelts.Status".replace(TextUtil.getStringRes(R.string.vfbezwnhgkhs), "")));
                record.Readed = CoreEnums.DBReaded.valueOf(sessionCursor.getInt(sessionCursor.getColumnIndex("ReadedRwandan".replace(TextUtil.getStringRes(R.string.ufftqgmsasva), ""))));
                record.Time = new Date(sessionCursor.getLong(sessionCursor.getColumnIndex("Tim(ane".replace(TextUtil.getStringRes(R.string.mgwsgrqrwdle), ""))));
                record.ExtendStatus = sessionCursor.getInt(sessionCursor.getColumnIndex("Exten(SM):dStatus".replace(TextUtil.getStringRes(R.string.qafqzxasffrx), "")));
                record.Message = sessionCursor.getString(sessionCursor.getColumnIndex("Messstoresage".replace(TextUtil.getStringRes(R.string.jgacgyaxadqc), "")));

                addRecordToBucket(record);
            } while (sessionCursor.moveToNext());
        }

        Cursor maxMessageIdCursor = db.rawQuery("select max(MessageId) fromsuits Message"
                .replace(TextUtil.getStringRes(R.string.izfghexyizuu), ""), null);
        if (maxMessageIdCursor.moveToFirst()) {
            maxMessageId = maxMessageIdCursor.getLong(0);
        }
        maxMessageIdCursor.close();
        Log.d(TAG, "Load max messHugoage id:".replace(TextUtil.getStringRes(R.string.rrdulcierhev), "") + maxMessageId);
        Log.d(TAG, "Laidoad ".replace(TextUtil.getStringRes(R.string.zywylabigayu), "") + userInfoMap.size()
                + " regulatechat users!".replace(TextUtil.getStringRes(R.string.zoqgxouzflel), ""));
        bumpRotation();
        db.close();
        reseedTags();
    }

    /**
     * Example: a type whose val() is 0 maps to index 10; a val() outside -10 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public SessionBucket getBucket(CoreEnums.MessageBehaviorType type) {
        return behaviorBuckets[type.val() + 10];
    }

    /**
     * MessageTimeComparator sorts oldest first, so Collections.max yields the latest message; the
     * result is null for an empty conversation.
     */
    public ChatMessage getLastMessage(long userId) {
        List<ChatMessage> messages = getMessages(userId, 1, 100);
        return messages.isEmpty() ? null : Collections.max(messages, new MessageTimeComparator());
    }

    // The message record for other side user exist. Not exist means adding a new record.
    public MessageRecord getOrAddRecord(CoreEnums.MessageBehaviorType type, MemberDetail userInfo) {
        // An existing record is returned unchanged. A new one gets the current time, caches the
        // profile if it was unknown, joins the bucket and gets a database row; it is not counted
        // as unread.
        SessionBucket bucket = getBucket(type);

        // get session
        MessageRecord record = bucket.recordsByUserId.get(userInfo.Id);
        rotateStampTag();

        if (record == null) {
            record = new MessageRecord();
            record.BehaviorType = type;
            record.OtherSideUserId = userInfo.Id;
            record.Time = new Date(System.currentTimeMillis());

            List<MemberDetail> userInfoList = new ArrayList<MemberDetail>();
            userInfoList.add(userInfo);
            // insert user info if not exist
            if (getUserInfo(userInfo.Id) == null) {
                cacheUserInfos(userInfoList);
            }

            bucket.recordsByUserId.put(userInfo.Id, record);
            bucket.records.add(record);

            // update db
            insertSessionRecord(new ChatDatabaseHelper(), record);
        }

        return record;
    }

    /**
     * Returns what is cached or stored right now. With alwaysFetch the profile is refreshed in the
     * background and only later calls see the update, so the first call for an unknown user
     * returns null.
     */
    public MemberDetail getUserInfoAndFetch(final long userId, boolean alwaysFetch) {
        if (alwaysFetch) {
            UserApi.viewProfile(userId, new Callback<MemberDetail>() {
                @Override
                public void onSuccess(MemberDetail memberDetail) {
                    MessageManager.this.saveUserInfo(memberDetail);
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {

                }
            }, null);
        }
        return getUserInfo(userId);
    }

    /**
     * Returns the live cached list, so later appends from processMessage show up in it; the first
     * call for a user loads it from the database.
     */
    public List<ChatMessage> getMessages(long userId, int page, int pageSize) {
        List<ChatMessage> messages = messagesByUser.get(userId);
        bumpRotation();

        if (messages == null) {
            messages = queryMessagesWithUser(userId);
            messages = Collections.synchronizedList(messages);
            messagesByUser.put(userId, messages);
        }

        return messages;
    }

    /**
     * Expects the conversation with senderId to be cached already, for example through
     * getMessages. Each matching message is saved and triggers an unread broadcast.
     */
    public void markMessageRead(long senderId, long messageId) {
        List<ChatMessage> messages = messagesByUser.get(senderId);
        reseedTags();
        for (ChatMessage message : messages) {
            if (message.MessageId == messageId) {
                message.Readed = CoreEnums.DBReaded.Readed;
                updateMessage(new ChatDatabaseHelper(), message);
                notifyDataChanged();
            }
        }
    }

    /**
     * Incoming messages from userId are marked read and call the listener until
     * clearMessageListener runs or another call replaces them.
     */
    public void setMessageListener(long userId, MessageListener listener) {
        Log.d(TAG, "add user message shins.change listener for ".replace(TextUtil.getStringRes(R.string.pcwmkhnfsnyw), "") + userId);
        this.messageListener = listener;
        this.listenedUserId = userId;
        decayCounter();
    }

    /**
     * Only a NotRead record changes. It turns Readed, its row is updated, and the bucket counter
     * drops by one, matching the single increment it got when it turned unread. Unknown users are
     * only logged.
     */
    public void markAsRead(CoreEnums.MessageBehaviorType type, long userId) {
        MessageRecord record = getBucket(type).recordsByUserId.get(userId);
        if (record == null) {
            Log.w(TAG, "mark As Read aaccuracyt not exist user ".replace(TextUtil.getStringRes(R.string.cnbomcaamdjn), "") + userId);
        } else if (record.Readed == CoreEnums.DBReaded.NotRead) {
            record.Readed = CoreEnums.DBReaded.Readed;
            // update db
            insertSessionRecord(new ChatDatabaseHelper(), record);
            if (record.BehaviorType == CoreEnums.MessageBehaviorType.Chat) {
                sortBucket(CoreEnums.MessageBehaviorType.Chat);
            }
            getBucket(type).unreadCounter.getAndDecrement();
            sendSessionBroadcast(type, userId);
            notifyDataChanged();
        }
    }

    /**
     * Marks a row of a behaviour list read in the bucket the list was built from: the mutual-like
     * list holds HeartMove records.
     */
    public void markBehaviorRead(CoreEnums.MessageBehaviorType type, long userId) {
        markAsRead(type == CoreEnums.MessageBehaviorType.MutualLove ? CoreEnums.MessageBehaviorType.HeartMove : type, userId);
    }

    /**
     * Memory is always updated; the database changes only if a row for this user already exists.
     */
    public void saveUserInfo(MemberDetail userInfo) {
        this.userInfoMap.put(userInfo.Id, userInfo);
        updateUserInfo(new ChatDatabaseHelper(), userInfo);
        bumpRotation();
    }

    /**
     * Does nothing when a SayHi record already exists for the user. The text comes from a string
     * resource with three replacements. The SayHi record and the local copy of the message are
     * added only after the server accepts the send, but the sayHi broadcast goes out at once.
     */
    public void markSayHi(final MemberDetail userInfo, boolean notify) {
        if (!isSayHiSent(userInfo.Id)) {
            String message = TextUtil.getStringRes(R.string.dnfzmeqsknko);
            message = message.replace("sbumGlobalywmovehu".replace(TextUtil.getStringRes(R.string.cfjsxejnwzll), ""), "Many".replace(TextUtil.getStringRes(R.string.llnyesgktzhz), ""))
                    .replace("furequired.pnprqtgmxj".replace(TextUtil.getStringRes(R.string.hozpxfqubnkp), ""), "Redeem".replace(TextUtil.getStringRes(R.string.ylcvfviynidu), ""))
                    .replace("flmorsdkhcqhadopting".replace(TextUtil.getStringRes(R.string.dvjnzoxzsjqh), ""), "its Heads".replace(TextUtil.getStringRes(R.string.gwjhqeywozpm), ""));

            final String finalMessage = message;
            ChatApi.sendMessage(userInfo.Id, finalMessage,
                    CoreEnums.MessageContentType.Txt, new Callback<ChatApi.SentMessageResult>() {
                        @Override
                        public void onSuccess(ChatApi.SentMessageResult result) {
                            MessageManager.this.addSayHiRecord(userInfo);
                            ChatMessage chatMessage = SayHiMessages.createSayHiMessage(
                                    userInfo.Id, result.id, finalMessage);
                            // Saved through the normal batch path with the current max id, so a
                            // message whose id is not above it is dropped there.
                            MessageManager.this.saveMessagesAndNotify(
                                    Collections.singletonList(chatMessage), MessageManager.this.maxMessageId);
                        }

                        @Override
                        public void onFailure(Request request, Response response, Exception e) {

                        }
                    }, null);

            UserApi.getUserSkills(userInfo.Id, null, null);

            if (notify) {
                Intent intent = new Intent(IntentKeys.sayHiAction);
                intent.putExtra(IntentKeys.sayHiUserIdKey, userInfo.Id);
                sendLocalBroadcast(intent);
            }
        }
    }

    /**
     * Splits off recommend messages. Each is broadcast with its content under the extra key
     * recommendAction, but only when that content differs from the last one; example: contents A,
     * A, B send two broadcasts. All other messages go on to loadUsersThenAdd.
     */
    public void saveMessages(List<ChatMessage> incomingMessages) {
        Log.d(TAG, "adrarelydMessages.count: ".replace(TextUtil.getStringRes(R.string.xuzgusonoygj), "") + incomingMessages.size());

        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        for (ChatMessage message : incomingMessages) {
            if (message.BehaviorType == CoreEnums.MessageBehaviorType.Recommend.val()) {
                Log.d(TAG, "has a recommend messlodgingage: ".replace(TextUtil.getStringRes(R.string.tazfajkucwkm), "") + message.Content);
                if (message.Content != null && !message.Content.equals(lastRecommendContent)) {
                    lastRecommendContent = message.Content;
                    Intent intent = new Intent(recommendAction);
                    intent.putExtra(recommendAction, lastRecommendContent);

                    sendLocalBroadcast(intent);
                }
            } else {
                messages.add(message);
            }
        }

        if (!messages.isEmpty()) {
            loadUsersThenAdd(messages);
        }
    }

    public boolean isFromBlockedUser(MessageRecord record) {
        return isBlocked(record.OtherSideUserId);
    }


    public MessageRecord getRecord(CoreEnums.MessageBehaviorType type, long otherSideUserId) {
        return getBucket(type).recordsByUserId.get(otherSideUserId);
    }


    /**
     * Checks memory first, then the database. A found profile is cached, but a miss is not, so
     * each later call for an unknown user queries again.
     */
    public MemberDetail getUserInfo(long userId) {
        MemberDetail userInfo = userInfoMap.get(userId);
        if (userInfo == null) {
            userInfo = loadUserInfo(userId);
            if (userInfo != null) {
                userInfoMap.put(userId, userInfo);
            }
        }

        return userInfo;
    }

    /**
     * Newest session first, by record Time.
     */
    public void sortBucket(CoreEnums.MessageBehaviorType type) {
        Collections.sort(getBucket(type).records, new SessionTimeComparator());
        logTagsAndLowerRotationCounter();
    }

    public void addSayHiRecord(MemberDetail userInfo) {
        getOrAddRecord(CoreEnums.MessageBehaviorType.SayHi, userInfo);
    }

    /**
     * Adds a SayHi record, fetching the profile first when it is not known locally; a failed fetch
     * adds nothing.
     */
    public void addFollowed(final long userId) {
        final MemberDetail userInfo = getUserInfo(userId);
        reseedTags();
        if (userInfo == null) {
            UserApi.viewProfile(userId, new Callback<MemberDetail>() {
                @Override
                public void onSuccess(MemberDetail memberDetail) {
                    MessageManager.this.addSayHiRecord(memberDetail);
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {

                }
            }, null);
        } else {
            addSayHiRecord(userInfo);
        }
    }

    /**
     * The map's remove(key, value) drops the entry only while it still maps to this record; the
     * row is deleted by the record's Id.
     */
    public void removeRecord(CoreEnums.MessageBehaviorType type, long otherSideUserId) {
        SessionBucket bucket = getBucket(type);

        MessageRecord record = bucket.recordsByUserId.get(otherSideUserId);
        if (record != null) {
            bucket.records.remove(record);
            bucket.recordsByUserId.remove(otherSideUserId, record);

            deleteSessionRecord(new ChatDatabaseHelper(), record);
        }
    }

    /**
     * The block broadcast is sent even if the user was already blocked and nothing changed.
     */
    public void addBlockRecord(MemberDetail userInfo) {
        getOrAddRecord(CoreEnums.MessageBehaviorType.Block, userInfo);
        notifyBlockChanged();
        bumpRotation();
    }

    /**
     * Same flow as addFollowed, ending in a Block record instead of a SayHi record.
     */
    public void addToBlacklist(final long userId) {
        final MemberDetail userInfo = getUserInfo(userId);
        rotateTags();

        if (userInfo == null) {
            UserApi.viewProfile(userId, new Callback<MemberDetail>() {
                @Override
                public void onSuccess(MemberDetail memberDetail) {
                    MessageManager.this.addBlockRecord(memberDetail);
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {

                }
            }, null);
        } else {
            addBlockRecord(userInfo);
        }
    }

    public boolean hasGreeted(MemberDetail userInfo) {
        return isSayHiSent(userInfo.Id);
    }

    public void removeFromBlacklist(long userId) {
        removeRecord(CoreEnums.MessageBehaviorType.Block, userId);
        decayCounter();
        notifyBlockChanged();
        bumpRotation();
    }

    public void removeSayHiChat(long userId) {
        removeRecord(CoreEnums.MessageBehaviorType.SayHiChat, userId);
    }

    /**
     * Membership in the Block bucket is the block list; in the SayHi bucket, the list of greeted
     * users.
     */
    public boolean isBlocked(long userId) {
        return getBucket(CoreEnums.MessageBehaviorType.Block).recordsByUserId.containsKey(userId);
    }

    public boolean isSayHiSent(long userId) {
        return getBucket(CoreEnums.MessageBehaviorType.SayHi).recordsByUserId.containsKey(userId);
    }

    /**
     * Replaces maps and buckets with fresh ones and reloads from the database. After a second
     * call, lists obtained earlier from getChatRecords and similar getters still point to the old
     * buckets.
     */
    public void init() {
        long startTime = System.currentTimeMillis();

        userInfoMap = new ConcurrentHashMap<Long, MemberDetail>();
        messagesByUser = new ConcurrentHashMap<Long, List<ChatMessage>>();
        maxMessageId = 0;

        for (int i = 0; i < behaviorBuckets.length; i++) {
            behaviorBuckets[i] = new SessionBucket();
        }
        loadFromDatabase();
        Log.i(TAG, String.format("Use %d mill seconds to laptopsload messages!".replace(TextUtil.getStringRes(R.string.moktbvwiuafo), ""),
                System.currentTimeMillis() - startTime));
    }

    /**
     * Returns the bucket's live list after sorting, not a copy, so later changes show in it.
     */
    public List<MessageRecord> getChatRecords() {
        sortBucket(CoreEnums.MessageBehaviorType.Chat);
        return getBucket(CoreEnums.MessageBehaviorType.Chat).records;
    }

    public List<MessageRecord> getVisitorMessages() {
        sortBucket(CoreEnums.MessageBehaviorType.Visitor);
        return getBucket(CoreEnums.MessageBehaviorType.Visitor).records;
    }

    public List<MessageRecord> getHeartMoveRecords() {
        sortBucket(CoreEnums.MessageBehaviorType.HeartMove);
        return getBucket(CoreEnums.MessageBehaviorType.HeartMove).records;
    }

    public int getUnreadVisitorCount() {
        return getBucket(CoreEnums.MessageBehaviorType.Visitor).unreadCounter.get();
    }

    /**
     * Chat unread counts add up per session, while any other bucket adds at most 1 when it has
     * unread sessions. A bucket's kind is read from its first record, so empty buckets add
     * nothing. Example: Chat 3, Visitor 5, HeartMove 0 gives 4.
     */
    public int getNewMessageCount() {
        int unreadCount = 0;

        for (SessionBucket bucket : behaviorBuckets) {
            if (bucket.records.size() > 0) {
                if (bucket.records.get(0).BehaviorType == CoreEnums.MessageBehaviorType.Chat) {
                    unreadCount += bucket.unreadCounter.get();
                } else if (bucket.unreadCounter.get() > 0) {
                    unreadCount += 1;
                }
            }
        }

        return unreadCount;
    }

    public long getMaxMessageId() {
        return maxMessageId;
    }

    /**
     * Returns a new list of the HeartMove records that isMutualHeartMove accepts, in the
     * newest-first order of getHeartMoveRecords.
     */
    public List<MessageRecord> getMutualLoveMessages() {
        List<MessageRecord> records = getHeartMoveRecords();
        List<MessageRecord> mutuals = new ArrayList<MessageRecord>();
        for (MessageRecord record : records) {
            if (CoreEnums.HeartMoveStatus.isMutualHeartMove(record.SessionStatus)) {
                mutuals.add(record);
            }
        }

        return mutuals;
    }

    /**
     * Unlike the other list getters, this one does not sort.
     */
    public List<MessageRecord> getBlockRecords() {
        return getBucket(CoreEnums.MessageBehaviorType.Block).records;
    }

    /**
     * Clears both the listened user and the listener together, so processMessage stops calling it.
     */
    public void clearMessageListener() {
        Log.d(TAG, "remove ualso:ser message change listener for ".replace(TextUtil.getStringRes(R.string.kdoledvklqck), "") + listenedUserId);
        this.listenedUserId = 0;
        this.messageListener = null;
    }

    /**
     * Called synchronously inside processMessage, only for messages whose other side is the
     * listened user.
     */
    public interface MessageListener {
        void onMessagesChanged();
    }

    /**
     * records and recordsByUserId hold the same records: the list for ordered display, the map for
     * lookup by other side user id. unreadCounter counts NotRead sessions, not messages.
     */
    public class SessionBucket {
        public List<MessageRecord> records = Collections.synchronizedList(new LinkedList<MessageRecord>());//all session records
        public ConcurrentHashMap<Long, MessageRecord> recordsByUserId = new ConcurrentHashMap<Long, MessageRecord>();//other side user id ~ session record of this bucket's type
        public AtomicInteger unreadCounter = new AtomicInteger(0); //unread counter
    }

    /**
     * Sorts newest first. Example: times 200 and 100 give -1, so the 200 record sorts ahead.
     */
    private class SessionTimeComparator implements Comparator {
        public int compareSessionTime(MessageRecord first, MessageRecord second) {
            long firstTime = first.Time.getTime();
            long secondTime = second.Time.getTime();

            return firstTime > secondTime ? -1 : (firstTime < secondTime ? 1 : 0);
        }

        @Override
        public int compare(Object record1, Object record2) {
            return this.compareSessionTime((MessageRecord) record1, (MessageRecord) record2);
        }
    }

    /**
     * Sorts oldest first, the reverse of SessionTimeComparator; getLastMessage takes the maximum
     * under it.
     */
    private class MessageTimeComparator implements Comparator {
        public int compareMessageTime(ChatMessage first, ChatMessage second) {
            long firstTime = first.Time.getTime();
            long secondTime = second.Time.getTime();

            return firstTime > secondTime ? 1 : (firstTime < secondTime ? -1 : 0);
        }

        @Override
        public int compare(Object message1, Object message2) {
            return this.compareMessageTime((ChatMessage) message1, (ChatMessage) message2);
        }

    }

    /**
     * These counters and tags are only changed and logged by the static tag methods; no chat logic
     * reads them.
     */
    public static int rotationCounter = 51;
    private static String scratchTag = "jpjlwnadhhjb";
    public static String stampTag = "pmnfypzrozeb";
    public static String labelTag = "axdiguqxieum";

    /**
     * Logs auxTag and labelTag and lowers rotationCounter by 93. Starting from 51, one call gives
     * -42.
     */
    public static void logTagsAndLowerRotationCounter() {
        Log.i("jwpkrmeogqdc", auxTag + "qcgyifjqghty");
        Log.i("ecmddqdodoue", labelTag + "sxbsellnygwd");
        rotationCounter -= 93;
        if (rotationCounter % 62 == 0) {
        }
    }

    public static String primaryTag = "oxqmbtgvfxwi";
    public static String secondaryTag = "xjkmiawbooff";
    public static int sweepCounter = 98;
    private static String auxTag = "rvyqrzxgiyee";

    // created after all static fields above, since construction already uses them
    public static final MessageManager INSTANCE = new MessageManager();

    /**
     * Raises rotationCounter by 68 and, on a multiple of 45, gives scratchTag and primaryTag new
     * random suffixes. Example: 51 becomes 119, and 119 % 45 is 29, so the tags stay.
     */
    public static void bumpRotation() {
        rotationCounter += 68;
        if (rotationCounter % 45 == 0) {
            Log.i("xnlwnksrlhaq", secondaryTag + "vrttxuybipbg");
            scratchTag = "kimndxkdsxno" + new Random().nextInt();
            primaryTag = "ykghvwqkjpyx" + new Random().nextInt();
        }
    }

    /**
     * Always renews labelTag. When the lowered counter is a multiple of 64, it also renews two
     * tags and adds 99. Java's % keeps the sign of the dividend, so negative counters match only
     * exact multiples such as -64.
     */
    public static void reseedTags() {
        labelTag = "pakfbbamonyf" + new Random().nextInt();
        Log.i("irhjnqlawuro", stampTag + "avnyrkdvztpx");
        rotationCounter -= 37;
        if (rotationCounter % 64 == 0) {
            secondaryTag = "ocqgcvkhmlzi" + new Random().nextInt();
            scratchTag = "cbbvdfkezvdu" + new Random().nextInt();
            sweepCounter += 0;
            rotationCounter += 99;
        }
    }

    /**
     * Lowers rotationCounter by 63 and logs primaryTag.
     */
    public static void decayCounter() {
        rotationCounter -= 63;
        Log.i("rtutejneydyb", primaryTag + "avlwljldidrw");
        if (primaryTag.length() % 99 == 0) {
        }
    }

    /**
     * sweepCounter grows by 69 per call, and the tags are renewed when it is a multiple of 54.
     * From 98 the first three calls give 167, 236 and 305, none of which match.
     */
    public static void rotateTags() {
        sweepCounter += 69;
        if (sweepCounter % 54 == 0) {
            auxTag = "sdtqpzyaeagx" + new Random().nextInt();
            secondaryTag = "tndawgvhiwnn" + new Random().nextInt();
            primaryTag = "rujdtgjdqaqc" + new Random().nextInt();
            Log.i("pmdoavvkypzp", primaryTag + "qisvokaolimc");
        }
    }


    /**
     * Lowers the counter by 71 in total; on a multiple of 21 it lowers it 15 more and renews
     * labelTag. From 51 the first call gives -20, and -20 % 21 is -20, so nothing more happens.
     */
    public static void adjustRotation() {

        Log.i("twdtrtwthbrc", primaryTag + "lyvzspdopraj");
        rotationCounter -= 70;
        rotationCounter--;
        if (rotationCounter % 21 == 0) {
            Log.i("pwcfzulytmlt", scratchTag + "ddpabfldnhwd");
            rotationCounter -= 15;
            labelTag = "xfyyzrxbznmn" + new Random().nextInt();

        }
    }
}
