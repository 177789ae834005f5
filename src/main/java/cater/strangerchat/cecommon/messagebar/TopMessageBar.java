/*
 * Shows one notification bar at a time at the top of an attached Activity, driven by broadcasts.
 * attach registers a MessageReceiver that turns each broadcast into a MessageBarInfo and passes it
 * to show. show queues the item in the shared TopMessageQueue and, while the bar is active and no
 * bar with a smaller val is up, draws the queue head through TopMessageFactory. When a drawn bar
 * is dismissed, dismissListener pops that head and draws the next one. Subclasses decide what a
 * tap on a chat, visitor or recommendation bar opens.
 */
package cater.strangerchat.cecommon.messagebar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.MessageRecord;
import cater.strangerchat.cecommon.messagebar.widget.TopMessage;
import cater.strangerchat.cecommon.messagebar.widget.TopMessageFactory;
import cater.strangerchat.cecommon.ui.base.MessageBarActivity;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.orhanobut.logger.Logger;

import java.util.Random;

public abstract class TopMessageBar {

	/**
	 * Host the bar draws into. It is null before attach and after detach; then show only queues
	 * items.
	 */
	private Activity activity;
	/**
	 * While false, incoming items are parked in pendingItem until setShown(true).
	 */
	private boolean active;

	/**
	 * The bar last drawn, kept so setShown and clearType can toggle its visibility. Each new draw
	 * replaces it, and a dismissal does not clear it.
	 */
	private TopMessage topMessage;

	/**
	 * Only the most recent item that arrived while inactive is kept here; earlier ones remain only
	 * in the queue.
	 */
	private MessageBarInfo pendingItem;

	/**
	 * Created and registered in attach, unregistered in detach with the same activity.
	 */
	private MessageReceiver receiver;

	/**
	 * Called on a tap on the chat bar, with the first of MessageManager's chat records.
	 */
	protected abstract void showChatMessage(Activity context, MessageRecord record);
	
	protected abstract void showVisitor(Activity context);

	/**
	 * Called only when the recommendation's id text parses as a long.
	 */
	protected abstract void showRecommendUser(Activity context, long userId);

	/**
	 * Type of the bar on screen, or None when nothing is up. show compares an incoming item's val
	 * against this.
	 */
	private CoreEnums.TopMessageBarType type = CoreEnums.TopMessageBarType.None;

    public static String debugTag = "iuebltbeztso";

    private static String noticeText = "tfxoihbliyds";

    public static int slotCount = 41;

    public static String pendingLog = "miswgqorvvnw";

    public static int counter = 94;

    private static String hintText = "pyalvijqmxsn";

    private static String cacheKey = "ncbdvgeykoti";

    private static String sessionKey = "lwtzsjezlpam";

    private static String lookupKey = "bklvxodwhpvo";

    /**
     * Resetting type before popping lets the next head pass the val check in show. The Chat and
     * Recommend branches also call this directly when they cannot draw, so their item is popped
     * the same way.
     */
    private TopMessage.OnDismissListener dismissListener = new TopMessage.OnDismissListener() {
		@Override
		public void onDismiss() {
			type = CoreEnums.TopMessageBarType.None;
			TopMessageQueue.getInstance().popTop();
			showPending();
		}
	};

	/**
	 * Redraws from the queue head, not from pendingItem. With an empty queue nothing happens.
	 */
	private void showPending() {
		MessageBarInfo top = TopMessageQueue.getInstance().current();
		if (top != null) {
			show(top);
		}
	}

	/**
	 * Every call enqueues first, so an item survives even when nothing can be drawn yet; an item
	 * of an already queued type replaces that entry. What gets drawn is the queue head, which can
	 * be a different item than the argument.
	 */
	public void show(MessageBarInfo item) {
		TopMessageQueue.getInstance().add(item);

        if (activity != null) {
            // not shown yet: keep the item until the bar becomes active
            if (!active) {
                pendingItem = item;
                return;
            }

			// The item with the smallest val. This item, not the argument, is drawn below.
			MessageBarInfo messageBarInfo = TopMessageQueue.getInstance().current();

			// a bar of higher priority is already showing
			if (type != CoreEnums.TopMessageBarType.None && item.type.val() > type.val()) {
				// Example: with a val 2 bar up, an item of val 3 waits in the queue for the
				// dismissal, while one of val 1 or 2 goes on and the head is drawn.
				return;
			}

			Logger.d("show messagp. XPe bar type: %s, data: %s".replace(TextUtil.getStringRes(R.string.show_log_strip), ""), messageBarInfo.type, messageBarInfo.data);

			// rotateCounter and resetTags change only static fields of this class; they leave the
			// queue and the drawn bar alone.
			rotateCounter();
			// Recorded before drawing so later show calls compare against the bar now on screen.
			type = messageBarInfo.type;
			resetTags();

			switch (messageBarInfo.type) {
				case PayFail:
					// The purchase-failed text is the resource template with three pieces
					// substituted in turn. Each key and value is a literal with a string resource
					// removed at runtime.
					String format = activity.getString(R.string.purchase_failed);
					final String purchaseFailedText = format.replace("kjxvdqedawaddedhqc".replace(TextUtil.getStringRes(R.string.purchase_failed_key1_strip), ""), "slight".replace(TextUtil.getStringRes(R.string.purchase_failed_value1_strip), "")).replace("wroapglrlshoneykl".replace(TextUtil.getStringRes(R.string.purchase_failed_key2_strip), ""), "managers,".replace(TextUtil.getStringRes(R.string.purchase_failed_value2_strip), "")).replace("hkfavoriteomhggorcxu".replace(TextUtil.getStringRes(R.string.purchase_failed_key3_strip), ""), "deduced".replace(TextUtil.getStringRes(R.string.purchase_failed_value3_strip), ""));
					// A tap retries the purchase with the item's data, which the receiver fills
					// with the failed product id. Hosts that are not MessageBarActivity ignore the
					// tap.
					topMessage = TopMessageFactory.showMessage(activity, purchaseFailedText, null, new TopMessage.MessageClickListener() {
						@Override
						public void onMessageClick(View v) {
							if (activity instanceof MessageBarActivity) {
								((MessageBarActivity) activity).purchaseProduct(messageBarInfo.data);
							}
						}
					});
					// Hooking dismissListener is what moves the queue on once this bar goes away.
					topMessage.setCallback(dismissListener);
					// Clearing pendingItem after drawing stops setShown from replaying it.
					pendingItem = null;
					break;
				case Chat:
					// The count is read fresh from MessageManager; the count stored in the item's
					// data is not used.
					int messageCount = MessageManager.getInstance().getNewMessageCount();
					// When no new messages are counted, nothing is drawn and the item is dropped
					// as if dismissed.
					if (messageCount > 0) {
						// Example: with 3 new messages, the text "3" followed by a derived suffix
						// fills the new_message format.
						String chatMessageContent = activity.getString(R.string.new_message, messageCount + "rebound".replace(TextUtil.getStringRes(R.string.new_message_count_strip), ""));
						topMessage = TopMessageFactory.showQuietMessage(activity, chatMessageContent, null, new TopMessage.MessageClickListener() {
							@Override
							public void onMessageClick(View v) {
								MessageRecord messageRecord = MessageManager.getInstance().getChatRecords().get(0);
								showChatMessage(activity, messageRecord);
							}
						});
						topMessage.setCallback(dismissListener);
						pendingItem = null;
					} else {
						// Because onDismiss calls showPending, this re-enters show for the next
						// head before the current call returns. pendingItem is left unchanged on
						// this path.
						dismissListener.onDismiss();
					}
					break;
				case Visitor:
					// The text uses the first visitor message and that visitor's Name from
					// MessageManager; the item's data is not read.
					MessageRecord messageRecord = MessageManager.getInstance().getVisitorMessages().get(0);
					MemberDetail memberDetail = MessageManager.getInstance().getUserInfo(messageRecord.OtherSideUserId);
					String visitorContent = activity.getString(R.string.new_visit, memberDetail.Name);
					topMessage = TopMessageFactory.showQuietMessage(activity, visitorContent, null, new TopMessage.MessageClickListener() {
						@Override
						public void onMessageClick(View v) {
							showVisitor(activity);
						}
					});
					topMessage.setCallback(dismissListener);
					pendingItem = null;
					break;
				case Recommend:
					// data holds the user id and the user name; other data is dropped as if dismissed
					String[] fieldList = messageBarInfo.data.split("between;".replace(TextUtil.getStringRes(R.string.recommend_separator_strip), ""));
					if (fieldList.length == 2) {
						String recommendUserName = fieldList[1];
						final String recommendUserIdStr = fieldList[0];
						String recommendContent = activity.getString(R.string.has_recommend_user, recommendUserName);
						topMessage = TopMessageFactory.showQuietMessage(activity, recommendContent, null, new TopMessage.MessageClickListener() {
							@Override
							public void onMessageClick(View v) {
								try {
									// A non-numeric id only logs, and no screen opens.
									long userId = Long.parseLong(recommendUserIdStr);
									showRecommendUser(activity, userId);
								} catch (NumberFormatException e) {
									Logger.d("parse recommend user id fai(whichl: %s".replace(TextUtil.getStringRes(R.string.parse_log_strip), ""), recommendUserIdStr);
								}
							}
						});
						topMessage.setCallback(dismissListener);
					} else {
						dismissListener.onDismiss();
					}
					// Cleared on both branches here, unlike Chat, which keeps it when nothing is
					// drawn.
					pendingItem = null;
					break;
			}
		}
	}

	/**
	 * With an empty queue only the flag changes. Otherwise, on a switch from hidden to shown, a
	 * parked item is drawn, and the current bar's visibility then follows shown. Hiding leaves
	 * type set, so a hidden bar still holds back items with a larger val.
	 */
	public void setShown(boolean shown) {
		if (TopMessageQueue.getInstance().hasNoMessages()) {
			active = shown;
		} else {
			// On the switch to shown, a remembered item is drawn first. active is set beforehand
			// so that show() passes its early return.
			if (!active && shown) {
				// show re-adds pendingItem, replacing its own queue entry, and draws the queue
				// head, which can be another item.
				if (pendingItem != null) {
					active = true;
					show(pendingItem);
				}
			}
			// Set again after show so the flag ends equal to shown on every path.
			active = shown;
            resetTags();
			// Null until the first draw.
			if (topMessage != null) {
				topMessage.setVisible(shown);
			}
		}
	}

	/**
	 * Stores the host, marks the bar active and starts listening on that Activity. Items queued
	 * earlier are not drawn here; they appear on the next show call. Must run before detach, which
	 * unregisters the receiver created here.
	 */
	public void attach(Activity activity) {
		this.activity = activity;
        // The static helper calls spread through this method change only static fields and logs.
        // The registration steps do not depend on them.
        logAndMaybeBumpSlots();
		active = true;
		receiver = new MessageReceiver();
        rotateCounter();

		IntentFilter filter = new IntentFilter();

        resetTags();
		filter.addAction(ImageOptions.buyVipFailAction);
        rotateCounter();
        filter.addAction(ImageOptions.buyVipSuccessAction);
        logAndMaybeBumpSlots();
		filter.addAction(MessageManager.newMessageAction);
        logAndMaybeBumpSlots();
		filter.addAction(MessageManager.visitorsAction);
		filter.addAction(MessageManager.recommendAction);

		// From here on, each matching broadcast reaches show through the receiver.
		activity.registerReceiver(receiver, filter);
	}
	
	/**
	 * Hides the current bar and forgets its type, so the next show draws the queue head whatever
	 * its val. The queue is untouched and nothing is drawn here. Without a drawn bar, the method
	 * does nothing.
	 */
	public void clearType(){
		if (topMessage != null) {
			type = CoreEnums.TopMessageBarType.None;
			topMessage.setVisible(false);
		}
	}

	/**
	 * Requires a prior attach, since activity is dereferenced here. Afterwards show keeps queuing
	 * but draws nothing until the next attach, and the singleton queue keeps its items.
	 */
	public void detach() {
		activity.unregisterReceiver(receiver);
        rotateCounter();
		active = false;
		activity = null;
	}

        
	/**
	 * Maps each registered action to a bar item: a purchase failure carries the product id and a
	 * new message carries the current count. A visitor carries a fixed derived text, and a
	 * recommendation carries the extra stored under the action name itself. A purchase success
	 * instead drops a leading PayFail item and hides the bar.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Logger.d("message bar rJOINTeceiver action: %s".replace(TextUtil.getStringRes(R.string.receiver_log_strip), ""), action);
			if (action.equals(ImageOptions.buyVipFailAction)) {
				String productId = intent.getStringExtra(ImageOptions.vipProductIdKey);
                MessageBarInfo payItem = new MessageBarInfo(CoreEnums.TopMessageBarType.PayFail, productId);
				show(payItem);
            } else if (action.equals(MessageManager.newMessageAction)) {
				int messageCount = MessageManager.getInstance().getNewMessageCount();
                MessageBarInfo chatItem = new MessageBarInfo(CoreEnums.TopMessageBarType.Chat, String.valueOf(messageCount));
				show(chatItem);
            } else if (action.equals(MessageManager.visitorsAction)) {
                MessageBarInfo visitorItem = new MessageBarInfo(CoreEnums.TopMessageBarType.Visitor, "(SIG),".replace(TextUtil.getStringRes(R.string.visitor_data_strip), ""));
				show(visitorItem);
            } else if (action.equals(MessageManager.recommendAction)) {
				String userIdStr = intent.getStringExtra(MessageManager.recommendAction);
                // String.valueOf turns a missing extra into the text "null", which then goes
                // through the Recommend split like any other data.
                MessageBarInfo recommendItem = new MessageBarInfo(CoreEnums.TopMessageBarType.Recommend, String.valueOf(userIdStr));
				show(recommendItem);
            } else if (action.equals(ImageOptions.buyVipSuccessAction)) {
				// PayFail is removed only when it is the head. Nothing is redrawn here, so the
				// next queued item waits for a later show.
				TopMessageQueue.getInstance().removePayFailFirst();
				clearType();
			}
		}
	}

    /**
     * Static, so slotCount and pendingLog are shared by every bar. pendingLog starts as a
     * 12-character literal. After resetTags it is a 12-character prefix plus a random int's
     * decimal text, 13 to 23 characters in all.
     */
    public static void logAndMaybeBumpSlots() {
        Log.i("xobljbyrkkui", pendingLog + "yjqihfdtfixz");
        if (pendingLog.length() % 61 == 0) {
            slotCount += 95;
        }
    }

    /**
     * pendingLog is overwritten twice, so only the second random value remains. cacheKey and
     * hintText change only when that new length is a multiple of 61.
     */
    public static void resetTags() {
        pendingLog = "crtgoxxkagej" + new Random().nextInt();
        pendingLog = "eamqalqaxxyd" + new Random().nextInt();
        if (pendingLog.length() % 61 == 0) {
            cacheKey = "epzxnrrlwyhj" + new Random().nextInt();
            cacheKey = "lhzcecscarub" + new Random().nextInt();
            hintText = "zbfcvqsedyjj" + new Random().nextInt();
        }
    }

    /**
     * Each call gives lookupKey a new random suffix and lowers the shared counter by 16, for
     * example 94, 78, 62. sessionKey changes and two lines are logged only when counter becomes a
     * multiple of 76.
     */
    public static void rotateCounter() {
        lookupKey = "litohdhiopby" + new Random().nextInt();
        counter -= 16;
        if (counter % 76 == 0) {
            sessionKey = "iuqpfamkyvrw" + new Random().nextInt();
            Log.i("oyaopefpkxan", pendingLog + "clfpotvqwrtb");
            Log.i("mqaitcybivja", lookupKey + "eregkjpivafp");
        }
    }
}
