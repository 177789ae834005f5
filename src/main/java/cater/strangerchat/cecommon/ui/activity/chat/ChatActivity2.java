/*
 * Runs a one-to-one chat screen between the current user and the partner whose id comes from the
 * launching intent. onCreate reads that id and binds the views. It then builds the chat view right
 * away from the cached partner, or after a profile request. initChatView sets up the title bar,
 * lock icons, message list and voice button, then registers the activity as MessageManager's
 * listener for that partner; onDestroy clears it. Outgoing text, questions, photos and recordings
 * go through ChatApi or CloudUploader callbacks, which build a local ChatMessage and save it
 * through MessageManager. onMessagesChanged refreshes the list and recomputes the bottom area from
 * the newest message. Users without VIP are sent through onSendTypeClick, and subclasses supply
 * the adapter, sendByType and showQuestionnaire.
 */
package cater.strangerchat.cecommon.ui.activity.chat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.adapter.ChatAdapter;
import cater.strangerchat.cecommon.adapter.ChoiceAdapter;
import cater.strangerchat.cecommon.adapter.QuestionAdapter;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.cache.QuestionStore;
import cater.strangerchat.cecommon.customview.ExpandableListView;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.customview.VoiceRecordView;
import cater.strangerchat.cecommon.data.AlertConfig;
import cater.strangerchat.cecommon.data.AnswerSubmission;
import cater.strangerchat.cecommon.data.ChatMessage;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.MessageRecord;
import cater.strangerchat.cecommon.data.QuestionAnswer;
import cater.strangerchat.cecommon.data.QuestionChoice;
import cater.strangerchat.cecommon.data.SurveyQuestion;
import cater.strangerchat.cecommon.messagebar.ticker.MessageTicker;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ChatApi;
import cater.strangerchat.cecommon.server.CloudUploader;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.ui.activity.photo.ImageCropActivity;
import cater.strangerchat.cecommon.utils.BlockUtils;
import cater.strangerchat.cecommon.utils.CrashHandler;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.KeyboardUtil;
import cater.strangerchat.cecommon.utils.ListDialogs;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.VoiceRecordTimer;
import cater.strangerchat.cecommon.utils.ViewUtil;
import cater.strangerchat.cecommon.utils.billing.BillingManager;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Handle message communication between the two users.
 */
public abstract class ChatActivity2 extends BaseActivity
		
		
implements
		TextWatcher,
		View.OnFocusChangeListener,
		MessageManager.MessageListener , OnClickListener, OnDismissListener{
	/**
	 * Intent extra key for the partner id: the literal with every occurrence of a string
	 * resource's text removed, computed once at class initialization. onCreate reads a long under
	 * this key with -1 as the default, so callers must put the id under the same key.
	 */
	public static final String USER_ID_EXTRA = "ChatUserIJohnd"
			.replace(TextUtil.getStringRes(R.string.user_id_extra_mask),
					"");
	/**
	 * Photo, private and multi-question content codes; the first two double as request codes for
	 * the photo picker, so onActivityResult tells photo from private by requestCode alone.
	 */
	public static final int PHOTO_CONTENT_TYPE = CoreEnums.MessageContentType.Photo
			.val();
	public static final int PRIVATE_CONTENT_TYPE = CoreEnums.MessageContentType.Private
			.val();
	public static final int MULTI_QUESTION_TYPE = CoreEnums.MessageContentType.MultiQuestionJson
			.val();
	/**
	 * Request code one above the multi-question content code; if that code were 7 this would be 8.
	 * onActivityResult sends the stored answers only when this code comes back with RESULT_OK.
	 */
	public static final int REQUEST_MULTI_QUESTION = MULTI_QUESTION_TYPE + 1;
	/**
	 * Permission request code; onRequestPermissionsResult handles only this code itself and passes
	 * every other code to super.
	 */
	private static final int REQUEST_RECORD_AUDIO = 0;

	/**
	 * Bottom menu entries: item 1 private photo, item 2 photo, item 3 single question, item 4
	 * multi question; their click listeners are set and removed as lock states change.
	 */
	private View menuItem1;
	private CalendarView calendarView;
	private EditText inputField;
	private Button actionButton;
	private TextView headerTitle;
	private StackView stackView;
	private TextView headerSubtitle;
	private View menuItem2;
	private View menuItem3;
	private View menuItem4;
	/**
	 * Send icon resources: afterTextChanged picks the active one for non-empty input and the
	 * inactive one for empty input.
	 */
	private int sendIconActive = R.drawable.ce_chat_send_active;
	private int sendIconInactive = R.drawable.ce_chat_send_inactive;
	/**
	 * Left icon resources: showVoiceMode sets the voice one and showTextMode the keyboard one, so
	 * the icon follows the press-to-talk visibility.
	 */
	private int iconVoice = R.drawable.ce_chat_left_icon_voice;
	private int iconKeyboard = R.drawable.ce_chat_left_icon_text;
	/**
	 * Created by the subclass in setupMessageList, which runs before initChatView registers the
	 * message listener, so onMessagesChanged finds it set.
	 */
	private ChatAdapter adapter;
	/**
	 * Partner id from the intent; -1 makes onCreate finish. The value 1 hides the bottom input
	 * area and the title bar's right icon.
	 */
	private long toUserId;
	/**
	 * Cached partner profile, or the one fetched by UserApi.viewProfile when none is cached; the
	 * title and adapter read it, so initChatView must not run while it is null.
	 */
	private MemberDetail partner;
	/**
	 * Read once in onCreate from isTopOrMessageVip and not updated afterwards; it decides lock
	 * icons, the voice toggle and whether text is sent directly.
	 */
	private boolean vipUser = false;
	/**
	 * Whether the report dialog should open once the current dialog is
	 * dismissed
	 */
	private boolean reportPending = false;
	/**
	 * Reply alert settings: reloaded on each onSendTypeClick, loaded lazily by
	 * showGoToCommentDialog, and written back with Alert cleared after the store intent.
	 */
	private AlertConfig alertConfig;
    public CalendarView headerCalendar;

    public StackView headerStack;

    public ImageButton headerButton;
    private TitleBarView titleBar;
    /**
     * VIP guide banner, hidden for top or message VIPs and shown again by showVipGuide after a
     * forced send.
     */
    private View vipGuideLayout;
    private RecyclerView messageList;
    private EditText messageInput;
    private ImageView sendButtonImage;
    private ImageView leftIconView;
    private TextView pressToTalkButton;
	private VoiceRecordView recordingVoiceView;
    private ImageView lockIcon1;
    private ImageView lockIcon2;
    private ImageView lockIcon3;
    /**
     * The input area, the waiting hint and the choice list share the bottom slot; updateWaitState
     * and updateQuestionArea leave at most one of them visible.
     */
    private View bottomMenuArea;
    private View bottomInputArea;
    private View waitSingleQuestionArea;
    private TextView waitSingleQuestionHint;
    private ExpandableListView questionChoiceList;
    private View questionChoiceArea;
    /**
     * Icon 4 shows whether the multi-question answers were already sent; setQuestionToggle changes
     * it together with menu item 4's listener.
     */
    private ImageView bottomMenuIcon1;
    private ImageView bottomMenuIcon2;
    private ImageView bottomMenuIcon3;
    private ImageView bottomMenuIcon4;

	/**
	 * Shows the press-to-talk button in place of the text input.
	 */
	private void showVoiceMode() {
		// onVoiceButtonClick and showChatMenuBottom choose the mode from the press-to-talk
		// button's visibility, so it and the text input must always be toggled together.
		pressToTalkButton.setVisibility(View.VISIBLE);
		hoverHeaderButtonAndClickCalendar();
		messageInput.setVisibility(View.GONE);
		leftIconView.setImageResource(iconVoice);
	}

	/**
	 * Shows the text input in place of the press-to-talk button.
	 */
	private void showTextMode() {
		pressToTalkButton.setVisibility(View.GONE);
		messageInput.setVisibility(View.VISIBLE);
		longClickStackAndShowItsMenu();
		leftIconView.setImageResource(iconKeyboard);
	}

	/**
	 * This method tells the OS that we need to ask permission for our
	 * activity.Here , we ask for audio record only
	 */
	private void requestRecordPermission() {
		// The grant or denial comes back in onRequestPermissionsResult with REQUEST_RECORD_AUDIO,
		// which continues to onVoiceButtonClick only on a single granted result.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.RECORD_AUDIO)) {
			ActivityCompat.requestPermissions(this, new String[] {
					Manifest.permission.RECORD_AUDIO },
					REQUEST_RECORD_AUDIO);
		} else {
			ActivityCompat.requestPermissions(this, new String[] {
					Manifest.permission.RECORD_AUDIO },
					REQUEST_RECORD_AUDIO);
		}

	}

	/**
	 * Opens the photo picker, or the intercept flow while photos are locked.
	 */
	private void onPhotoMenuClick() {
		// Lock icon 2's visibility is the lock state, set from vipUser in setupLockIcons; when
		// locked the Photo type goes to the intercept flow, otherwise the picker opens with
		// PHOTO_CONTENT_TYPE as request code.
		if (lockIcon2.getVisibility() == View.VISIBLE) {
			onSendTypeClick(CoreEnums.MessageContentType.Photo);
		} else {
			openPhotoPicker(PHOTO_CONTENT_TYPE);
		}
	}

	/**
	 * Opens the photo picker for a private photo, or the intercept flow while
	 * private photos are locked {@see openPhotoPicker}
	 */
	private void onPrivateMenuClick() {
		// Same as the photo case but for lock icon 1 and PRIVATE_CONTENT_TYPE, so the picker
		// result is sent as a Private message.
		if (lockIcon1.getVisibility() == View.VISIBLE) {
			onSendTypeClick(CoreEnums.MessageContentType.Private);
		} else {
			openPhotoPicker(PRIVATE_CONTENT_TYPE);
		}
	}

	/**
	 * Shows the single question dialog and closes the bottom menu.
	 */
	private void openSingleQuestion() {
		showSingleQuestionDialog();
		bottomMenuArea.setVisibility(View.GONE);
	}

	/**
	 * When this function is called , it means we have clicked on the question
	 * toggle button
	 */
	private void onQuestionButtonClick() {

		// Empty stored answers means the questionnaire was never filled, so the subclass shows it;
		// a REQUEST_MULTI_QUESTION result later sends the answers through onActivityResult.
		if (TextUtil.isEmpty(CurrentUser.getUserInfo().Questions)) {
			showQuestionnaire();
		} else {
			sendMultiQuestionAnswer();
		}
	}

	/**
	 * Starts and stops voice recording from the press-to-talk button.
	 */
	private void setupVoiceTouch() {
		// The listener returns true for every event so the view keeps receiving the gesture
		// through ACTION_UP or ACTION_CANCEL.
		pressToTalkButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN: {
					Log.d(TAG,
							"voice button doimbibing,wn"
									.replace(TextUtil.getStringRes(R.string.voice_down_log_mask),
											""));
					recordingVoiceView.prepareAndStart();
					break;
				}

				case MotionEvent.ACTION_UP: {
					Log.d(TAG,
							"voicewas button up"
									.replace(TextUtil.getStringRes(R.string.voice_up_log_mask),
											""));
					// Recording stops on release, but a file is sent only when isLongEnough is
					// true; a short press sends nothing.
					recordingVoiceView.stopRecording(true);
					if (recordingVoiceView.isLongEnough()) {
						recordingVoiceView.setVisibility(View.INVISIBLE);
						File recordedFile = new File(
								recordingVoiceView.getRecordingPath());
						if (recordedFile.exists()) {
							// Duration is the recording length divided by 100 and truncated to
							// int, so a length of 2350 gives 23.
							sendVoiceFile(recordingVoiceView.getRecordingPath(),
									(int) (recordingVoiceView
											.getRecordingLength() / 100L));
						} else {
							Log.w(TAG,
									"recording fail, recording path wouldnot found: "
											.replace(TextUtil
															.getStringRes(R.string.recording_fail_log_mask),
													"")
											+ recordingVoiceView
													.getRecordingPath());
							// The recording was long enough but no file exists at its path, so
							// only a failure toast is shown.
							showToastRes(R.string.send_failed_hint);
						}
					}
					break;
				}

				case MotionEvent.ACTION_CANCEL: {
					Log.d(TAG,
							"voice buWNBA.Thetton ACTION_CANCEL"
									.replace(TextUtil.getStringRes(R.string.voice_cancel_log_mask),
											""));
					// Cancel and outside events stop the recording without the length check or any
					// send.
					recordingVoiceView.stopRecording(true);
					break;
				}
				case MotionEvent.ACTION_OUTSIDE: {
					Log.d(TAG,
							"voice buttoalteredn outside"
									.replace(TextUtil.getStringRes(R.string.voice_outside_log_mask),
											""));
					recordingVoiceView.stopRecording(true);
					break;
				}

				}
				return true;

			}
		});
	}

	/**
	 * Shows a dialog that asks the user to rate the app in the store
	 */
	private void showGoToCommentDialog() {
		// The title, text and button labels all come from alertConfig, which is loaded here only
		// when onSendTypeClick has not already set it.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivity2.this);
		hoverHeaderButtonAndClickCalendar();
		View innerView = View.inflate(ChatActivity2.this,
				R.layout.ce_dialog_goto_comment,
				null);
		CrashHandler.shuffleTag();
		if (alertConfig == null) {
			alertConfig = AppPreferenceStore.getInstance()
					.getReplyAlertInfo();
		}

		((TextView) innerView
						.findViewById(R.id.ce_dialog_goto_comment_title))
				.setText(alertConfig.AlertTitle);
		BlockUtils.logProbeTag();
		((TextView) innerView
						.findViewById(R.id.ce_dialog_goto_comment_content))
				.setText(alertConfig.AlertContent);
		TextView cancelBtn = (TextView) innerView
				.findViewById(R.id.ce_dialog_goto_comment_cancel);
		cancelBtn.setText(alertConfig.AlertCancelButtonText);
		tintActionButtonAndActivateInput();
		TextView goBtn = (TextView) innerView
				.findViewById(R.id.ce_dialog_goto_comment_go);
		goBtn.setText(alertConfig.AlertGoButtonText);
		ChatApi.logAndShiftRetryCounter();
		dialogBuilder.setView(innerView);
		// Not cancelable, so back or outside touches do nothing; only the cancel or go button
		// closes it.
		dialogBuilder.setCancelable(false);
		final AlertDialog commentDialog = dialogBuilder.create();
		MessageManager.adjustRotation();
		commentDialog.show();
		tintActionButtonAndActivateInput();
		// Listeners are attached after show; they work on the inflated buttons regardless, and go
		// dismisses before opening the store.
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commentDialog.dismiss();
			}
		});
		goBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commentDialog.dismiss();
				openStoreRating();
			}
		});

	}

	/**
	 * Create a new intent and send to Google Store so that users can put a
	 * comment for our app
	 */
	private void openStoreRating() {
		// The market scheme is tried first; ActivityNotFoundException, thrown when no app handles
		// it, switches to the web store URL with the same package name.
		final String appPackageName = getPackageName();
		try {
			startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market:Diego//details?id="
							.replace(TextUtil.getStringRes(R.string.market_uri_mask), "")
							+ appPackageName)),
					1001);
		} catch (ActivityNotFoundException anfe) {
			startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apown, ~14ps/details?id="
							.replace(TextUtil.getStringRes(R.string.store_url_mask), "")
							+ appPackageName)),
					1001);
		} finally {
			// The finally block runs whether the first or the fallback intent started, clearing
			// Alert and saving it so later onSendTypeClick calls skip the intercept dialog.
			alertConfig.Alert = false;
			ChatApi.getReplyClickInfo(null, null);
			AppPreferenceStore.getInstance()
					.setReplyAlertInfo(alertConfig);
		}
	}

	private void hideKeyboard() {
		KeyboardUtil.hideKeyboard(this, messageInput);
		showHeaderMenusAndTintHeaderStack();
	}

	private void showKeyboard() {
		KeyboardUtil.showKeyboard(ChatActivity2.this, messageInput);
	}

	/**
	 * Sends the current user's questionnaire answers to the partner.
	 */
	private void sendMultiQuestionAnswer() {
		// Stored answers are parsed from JSON into QuestionAnswer items and sent with the stored
		// question content as one MultiQuestionJson message through the forced send path.
		List answers = JsonUtils.fromJson(
				CurrentUser.getUserInfo().Questions,
				new TypeToken<List<QuestionAnswer>>() {
                });
		AnswerSubmission submission = new AnswerSubmission(
				CurrentUser.getUserInfo().QuestionContent, answers);
		hoverHeaderButtonAndClickCalendar();
		sendMessageOfType(JsonUtils.toJson(submission),
				CoreEnums.MessageContentType.MultiQuestionJson);
		showCalendarMenuAndLongClickTitle();
	}

	/**
	 * Send notification to others that we have read their message
	 */
	private void sendReadNotify() {
		// The read notice goes out with no callback, so failures here are not reported to the
		// user.
		ChatApi.sendMessage(
				toUserId,
				"elderly"
						.replace(TextUtil.getStringRes(R.string.read_notify_mask),
								""),
				CoreEnums.MessageContentType.ReadNotify, null, null);
	}

	/**
	 * Whether no messages were exchanged with the current user yet, or a
	 * say-hi chat with them exists.
	 */
	private boolean hasSayHiMessage() {
		// True when the getMessages query for this partner comes back empty or a SayHiChat record
		// exists; buildMessage stores the result on each new message.
		return MessageManager
				.getInstance()
				.getMessages(toUserId, 1, 100)
				.isEmpty()
				|| MessageManager
						.getInstance()
						.getRecord(CoreEnums.MessageBehaviorType.SayHiChat,
								toUserId) != null;
	}

	/**
	 * Lets menu item 3 open the single question dialog
	 */
	private void bindSingleQuestionMenu() {
		// setOnClickListener replaces any earlier listener, so repeated calls leave exactly one
		// handler.
		menuItem3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openSingleQuestion();
			}
		});
	}

	private void hideBottomMenu() {
		if (bottomMenuArea.getVisibility() == View.VISIBLE) {
			bottomMenuArea.setVisibility(View.GONE);
		}
	}

	/**
	 * In this method , a message object is created by accommodating the needed
	 * parameters,or data members.
	 */
	private ChatMessage buildMessage(long id, String body,
			CoreEnums.MessageContentType type) {
		// Builds the local copy of an outgoing message with the server's id and the current user
		// as sender; it is marked read because it is our own, and Time is the local clock.
		ChatMessage sending = new ChatMessage();
		sending.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
		sending.UserId = CurrentUser.getUserId();
		sending.MessageId = id;
		sending.ContentType = type.val();
		sending.Readed = CoreEnums.DBReaded.Readed;
		sending.ToUserId = toUserId;
		sending.Time = new Date();
		longClickStackAndShowItsMenu();
		sending.Content = body;
		showHeaderMenusAndTintHeaderStack();
		// Evaluated per message, so it queries MessageManager again each time a message is built.
		sending.isSayHiChatMessage = hasSayHiMessage();
		return sending;
	}

	private void openPhotoPicker(final int requestCode) {
		// The request code is the content type code, so onActivityResult knows whether to send the
		// picked file as Photo or Private.
		Intent imageIntent = new Intent(this, ImageCropActivity.class);
		BillingManager.prepare();
		startActivityForResult(imageIntent, requestCode);
		VoiceRecordTimer.logSession();
	}

	private void updateWaitState(ChatMessage msg) {
		// Called with the newest message: a single question takes over the bottom slot; anything
		// else restores the input area, unless the partner id is 1, and hides both question areas.
		if (msg.ContentType == CoreEnums.MessageContentType.SingleQuestionJson
				.val()) {
			updateQuestionArea(msg);
		} else {
			if (toUserId == 1) {
				bottomInputArea.setVisibility(View.GONE);
			} else {
				bottomInputArea.setVisibility(View.VISIBLE);
			}
			waitSingleQuestionArea.setVisibility(View.GONE);
			questionChoiceArea.setVisibility(View.GONE);
		}
		
	}

	private void saveRecordingMessage(ChatApi.SentMessageResult result,String localFile) {
		// Content is a prefix literal, with a resource's text removed, followed by the local file
		// path, saved under the id returned by the upload.
		ChatMessage sending = buildMessage(result.id, "(packagedfile://"
						.replace(TextUtil
										.getStringRes(R.string.recording_file_mask),
								"") + localFile,
				CoreEnums.MessageContentType.Recording);
		MessageManager.getInstance().saveMessages(Collections.singletonList(sending));
		MessageTicker.reseedTokenAndShiftCounters();

	}
	
	private void saveFileMessage(ChatApi.SentMessageResult result,String localFile,CoreEnums.MessageContentType type) {
		// Same as the recording case, with its own prefix literal and the photo or private type
		// passed in.
		ChatMessage sending = buildMessage(result.id, "fistaggeredle://"
						.replace(TextUtil
										.getStringRes(R.string.media_file_mask),
								"") + localFile,
				type);
		MessageManager.getInstance().saveMessages(Collections.singletonList(sending));

	}

	private void sendTextMessage(final String text) {
		// Uses the normal send rather than the forced one; on success the message is saved locally
		// and the input reset on the UI thread, whichever thread delivers the callback.
		ChatApi.sendMessage(toUserId, text,
				CoreEnums.MessageContentType.Txt,
				new Callback<ChatApi.SentMessageResult>() {

					@Override
					public void onSuccess(final ChatApi.SentMessageResult result) {
						Log.d(BaseActivity.TAG,
								"data.Meit.[70]ssageId:"
										.replace(TextUtil
														.getStringRes(R.string.message_id_log_mask),
												"")
										+ result.id);
                        ChatMessage sending = buildMessage(result.id, text,
								CoreEnums.MessageContentType.Txt);
						MessageManager.getInstance().saveMessages(
								Collections.singletonList(sending));
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Setting the text also triggers afterTextChanged, which switches
								// the send icon back according to the new length.
								messageInput.setText(TextUtil
										.getJoinText());
							}
						});
					}

					@Override
					public void onFailure(Request request,
							Response response, Exception cause) {
						showToastRes(R.string.send_failed_hint);
					}
				}, this);

	}

	/**
	 * Uploads a recorded voice file and sends it as a recording message.
	 */
	private void sendVoiceFile(final String fileName, final int duration) {
		// Uploads the file with its duration; only after a successful upload is a local Recording
		// message saved pointing at the same file.
		CloudUploader.uploadMedia(fileName, CoreEnums.MessageContentType.Recording,
				toUserId, duration,
				new Callback<ChatApi.SentMessageResult>() {

					@Override
					public void onSuccess(ChatApi.SentMessageResult result) {
						saveRecordingMessage(result,fileName);
					}

					@Override
					public void onFailure(Request request,
							Response response, Exception cause) {
						showToastRes(R.string.send_failed_hint);
					}
				}, this);

	}

	private void sendMessageOfType(final String body,
			final CoreEnums.MessageContentType type) {
		// The forced send is used for question JSON. On success the message is saved, then on the
		// UI thread the VIP guide is shown and question controls updated: multi question marks the
		// toggle sent, and a single question from a non-VIP locks menu item 3.
		ChatApi.sendMessageForced(toUserId, body, type,
				new Callback<ChatApi.SentMessageResult>() {

					@Override
					public void onSuccess(final ChatApi.SentMessageResult result) {
						final ChatMessage sending = buildMessage(
								result.id, body, type);
						MessageManager.getInstance().saveMessages(
								Collections.singletonList(sending));
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showVipGuide();
								if (type == CoreEnums.MessageContentType.MultiQuestionJson) {
									setQuestionToggle(true);
								} else if (type == CoreEnums.MessageContentType.SingleQuestionJson && !CurrentUser.isTopOrMessageVip()) {
									setRequestButtonVisible(true);
								}
							}
						});
					}

					@Override
					public void onFailure(Request request,
							Response response, Exception cause) {
						showToastRes(R.string.send_failed_hint);

					}
				}, this);
		// Runs right after the request is issued, not after its result.
		tintActionButtonAndActivateInput();

	}

	/**
	 * Linear scan that stops at the first multi-question sent by the current user; an empty list
	 * gives false.
	 */
	private boolean hasMultiQuestionFromMe(List<ChatMessage> messages) {
		boolean hasQuestionFromMe = false;
		for (ChatMessage msg : messages) {
			if (msg.ContentType == MULTI_QUESTION_TYPE
					&& msg.UserId == CurrentUser.getUserId()) {
				hasQuestionFromMe = true;
				break;
			}
		}
		return hasQuestionFromMe;
	}

	/**
	 * Shows the comment intercept dialog when the reply alert is on,
	 * otherwise handles the content type directly.
	 * 
	 * @param type
	 *            the content type the user wants to send
	 */
	private void onSendTypeClick(CoreEnums.MessageContentType type) {
		// The config is reloaded on every call so a cleared Alert flag from openStoreRating takes
		// effect at once. The chosen type is stored as the buy-VIP button's tag so onClick can
		// pass it to sendByType.
		alertConfig = AppPreferenceStore.getInstance()
				.getReplyAlertInfo();
		if (alertConfig != null && alertConfig.Alert) {
			hideKeyboard();
			final DialogPlus alertDialog = DialogPlus
					.newDialog(ChatActivity2.this)
					.setContentHolder(new ViewHolder(
							R.layout.ce_dialog_comment_intercept))
					.setOnClickListener(
							ChatActivity2.this)
					.setGravity(Gravity.BOTTOM).create();
			alertDialog.findViewById(
					R.id.ce_dialog_comment_intercept_goto_buy_vip)
					.setTag(type);
			alertDialog.show();
		} else {
			sendByType(type);
		}

	}

	/**
	 * Shows the waiting hint for our own single question, or the choices for
	 * a single question the other user asked
	 * 
	 * @param msg
	 *            ......the single question
	 */
	private void updateQuestionArea(ChatMessage msg) {
		if (msg.UserId == CurrentUser.getUserId()) { // It means that
														// the user
														// we are
														// chatting with
														// haven't
														// answer our
														// own
														// question
														// yet.So, we
														// have to set
														// up
														// relative
														// view part
														// for that
			waitSingleQuestionHint
					.setText(R.string.wait_for_single_question_hint);
			waitSingleQuestionArea.setVisibility(View.VISIBLE);
			bottomInputArea.setVisibility(View.GONE);
			questionChoiceArea.setVisibility(View.GONE);
		} else { // It means that the other side of user has asked
					// a question and waits for our answer.So , we only
					// need to parse the message and display
					// corresponding
					// choices.
			loadChoices(msg);

			waitSingleQuestionArea.setVisibility(View.GONE);
			bottomInputArea.setVisibility(View.GONE);
			questionChoiceArea.setVisibility(View.VISIBLE);
		}
		// Whichever branch ran, the bottom menu is closed so it does not overlap the question
		// area.
		hideBottomMenu();

	}

	/**
	 * When this method is called , it means that we send a file to other side
	 * of users.Here , ContentType may be Private or Photo .
	 */
	private void sendFileMessage(final String path,
			final CoreEnums.MessageContentType contentType) {
		// Uses the default upload without a duration; on success saveFileMessage stores the local
		// path under the returned id.
		CloudUploader.uploadMediaDefault(path, contentType,
				toUserId, new Callback<ChatApi.SentMessageResult>() {

					@Override
					public void onSuccess(ChatApi.SentMessageResult result) {
						saveFileMessage(result, path, contentType);
					}

					@Override
					public void onFailure(Request request,
							Response response, Exception cause) {
						showToastRes(R.string.send_failed_hint);
					}

                }, this);

    }

    /**
     * Sent state shows the sent icon and drops menu item 4's listener so taps do nothing; the
     * available state routes taps to onQuestionButtonClick.
     */
    private void setQuestionToggle(boolean sent) {
        bottomMenuIcon4
                .setImageResource(sent ? R.drawable.ce_chat_question_sent
                        : R.drawable.ce_chat_question_available);
		ViewUtil.shiftOffsetAndShadowLimits();
		if (!sent) {
			menuItem4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onQuestionButtonClick();
				}
			});
		} else if (menuItem4.hasOnClickListeners()) {
			menuItem4.setOnClickListener(null);
		}
	}

	/**
	 * Same scan as hasMultiQuestionFromMe for single questions; SINGLE_QUESTION_TYPE is a static
	 * constant set at class initialization, so its later position in the file does not matter.
	 */
	private boolean hasSingleQuestionFromMe(List<ChatMessage> messages) {
		boolean hasQuestionFromMe = false;
		for (ChatMessage msg : messages) {
			if (msg.ContentType == SINGLE_QUESTION_TYPE
					&& msg.UserId == CurrentUser.getUserId()) {
				hasQuestionFromMe = true;
				break;
			}
		}
		return hasQuestionFromMe;
	}

	private static final int SINGLE_QUESTION_TYPE = CoreEnums.MessageContentType.SingleQuestionJson
			.val();

	/**
	 * Unparsable content returns early and leaves the previous choices in place. Only the first
	 * question's QuestionId picks the choices, and tapping one sends its FullChoiceContent as a
	 * plain text message.
	 */
	private void loadChoices(ChatMessage msg) {
		final AnswerSubmission submission = JsonUtils.fromJson(
				msg.Content, new TypeToken<AnswerSubmission>() {
				});
		if (submission == null) {
			return;
		}
		final ChoiceAdapter choiceAdapter = new ChoiceAdapter(this,
				QuestionStore.getQuestionById(submission.Questions
						.get(0).QuestionId));
		questionChoiceList.setAdapter(choiceAdapter);
		questionChoiceList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						QuestionChoice choice = choiceAdapter.getChoice(position);
                        ChatActivity2.this.sendTextMessage(choice.FullChoiceContent);
                    }
				});
    }

    /**
     * Non-VIPs (by isVip, not vipUser) have the single-question menu locked if they already sent
     * one in the loaded messages; VIPs always get it unlocked.
     */
    private void updateBottomForList(List<ChatMessage> messages) {
        if (!CurrentUser.isVip()) {
            boolean hasSingleQuestionFromMe = hasSingleQuestionFromMe(messages);
            setRequestButtonVisible(hasSingleQuestionFromMe);
        } else {
            lockIcon3.setVisibility(View.GONE);
            bindSingleQuestionMenu();
        }
    }

    /**
     * True shows lock icon 3 and removes the menu item's listener; false hides the icon and binds
     * the single-question dialog.
     */
    private void setRequestButtonVisible(boolean value) {
        if (value) {
            lockIcon3.setVisibility(View.VISIBLE);
            if (menuItem3.hasOnClickListeners()) {
                menuItem3.setOnClickListener(null);
            }
        } else {
            lockIcon3.setVisibility(View.GONE);
            bindSingleQuestionMenu();
        }
    }

    /**
     * Order matters: setupMessageList creates the adapter that onMessagesChanged uses, so the
     * listener is registered last.
     */
    private void initChatView() {
        setupTitleBar();
        setupLockIcons();
        setupMessageList();
        setupVoiceTouch();
        MessageTicker.lowerDelay();
        MessageManager.getInstance().setMessageListener(toUserId,
                ChatActivity2.this);
    }

    /**
     * For partner id 1 the right icon is hidden; otherwise it opens the report and blacklist
     * dialog with this activity as click and dismiss listener, feeding onClick and onDismiss.
     */
    private void setupTitleBar() {
        setTitleText();
        if (toUserId == 1) {
            titleBar.setShowRightIcon(false);
        } else {
            titleBar.getRightAreaView().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ListDialogs.showCustomDialog(
                                    ChatActivity2.this,
                                    ChatActivity2.this,
                                    ChatActivity2.this);
                        }
                    });
        }
        onTitleBarCreated(titleBar);
        longClickStackAndShowItsMenu();
        setupVipGuide(vipGuideLayout);
    }

    /**
     * Empty hook that subclasses may override to change the title bar after it is set up.
     */
    protected void onTitleBarCreated(TitleBarView titleBar) {

    }

    private void setTitleText() {
        titleBar.setCenterTitleText(partner
                .Name);
    }

    /**
     * stackFromEnd keeps the list anchored at the bottom; the last adapter message is treated as
     * the newest for the bottom slot.
     */
    private void setupMessageList() {
        adapter = createAdapter(this, partner);
        longClickStackAndShowItsMenu();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        longClickCalendarAndHoverTitle();
        messageList.setAdapter(adapter);
        List<ChatMessage> messages = adapter
                .getMessages();
        if (!messages.isEmpty()) {
            updateWaitState(messages.get(messages.size() - 1));
        }
        updateBottomForList(messages);
        setQuestionToggle(hasMultiQuestionFromMe(messages));
    }

    protected abstract ChatAdapter createAdapter(BaseActivity context,
            MemberDetail partner);

    /**
     * Both photo locks follow vipUser; the menu clicks then check the lock icons' visibility to
     * choose between picker and intercept flow.
     */
    private void setupLockIcons() {
        lockIcon1.setVisibility(vipUser ? View.GONE : View.VISIBLE);
		lockIcon2.setVisibility(vipUser ? View.GONE : View.VISIBLE);
		hoverHeaderButtonAndClickCalendar();
        menuItem1.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				onPrivateMenuClick();
			}
		});
        menuItem2.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				onPhotoMenuClick();
			}
		});
    }

    /**
     * VIPs toggle between voice and text mode, hiding the keyboard and menu when entering voice
     * mode; others get the intercept flow with the Recording type.
     */
    private void onVoiceButtonClick() {
        if (vipUser) {
            if (pressToTalkButton.getVisibility() == TextView.GONE) {
                showVoiceMode();
                hideKeyboard();
                hideBottomMenu();
            } else {
                showTextMode();
                showKeyboard();
            }
        } else {
            onSendTypeClick(CoreEnums.MessageContentType.Recording);
		}

	}

	/**
	 * Tapping the guide calls the subclass's sendByType with Txt.
	 */
	protected void setupVipGuide(View vipGuideLayout) {
		if (CurrentUser.isTopOrMessageVip()) {
			vipGuideLayout.setVisibility(View.GONE);
		} else {
			vipGuideLayout.setVisibility(View.VISIBLE);
			vipGuideLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendByType(CoreEnums.MessageContentType.Txt);
				}
			});
		}

	}

	protected abstract void sendByType(CoreEnums.MessageContentType contentType);

	protected abstract void showQuestionnaire();

	/**
	 * Does nothing when stackView is null.
	 */
	public void longClickCalendarAndHoverTitle() {
        if (stackView != null) {

			headerCalendar.performLongClick();
            headerTitle.onHoverChanged(true);
        }

	}

	/**
	 * Does nothing when inputField is null.
	 */
	public void longClickStackAndShowItsMenu() {
        if (inputField != null) {
            calendarView.setLongClickable(false);
            stackView.performLongClick();

			stackView.showContextMenu();

			stackView.setMinimumHeight(56);

		}
	}

	/**
	 * Does nothing when headerButton is null.
	 */
	public void showHeaderMenusAndTintHeaderStack() {
		if (headerButton != null) {
			headerTitle.showContextMenu();

			actionButton.setMinimumHeight(22);
			headerStack.setBackgroundColor(1);
			headerStack.showContextMenu();
		}
	}

	public void checkStackViewAndDoNothing() {
		if (stackView != null) {
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.d(TAG,
				"afterTextCscheduledhanged s:"
						.replace(TextUtil.getStringRes(R.string.text_changed_log_mask),
								"") + s);
		hoverHeaderButtonAndClickCalendar();
		if (s.length() > 0) {
			sendButtonImage.setImageResource(sendIconActive);
		} else {
			sendButtonImage.setImageResource(sendIconInactive);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onMessagesChanged() {
		// Posted to the UI thread because it touches the adapter and RecyclerView; it scrolls to
		// getItemCount after the refresh.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d(TAG,
						"userMboreessageChanged"
								.replace(TextUtil.getStringRes(R.string.message_changed_log_mask),
										""));
				adapter.notifyDataSetChanged();
				messageList.smoothScrollToPosition(adapter
						.getItemCount());
				List<ChatMessage> messages = adapter
						.getMessages();
				// This reads the last message of the adapter after the refresh; a cleared chat has
				// none, and then the wait state stays as it is.
				if (messages.isEmpty()) {
					return;
				}
				updateWaitState(messages.get(messages.size() - 1));
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		showCalendarMenuAndLongClickTitle();
		MessageTicker.shiftCountersAndReseedPayload();
		// Request code and result code are checked independently, so the photo branch below also
		// runs for any request that returns 100.
		if (requestCode == REQUEST_MULTI_QUESTION && resultCode == RESULT_OK) {
			sendMultiQuestionAnswer();
			setQuestionToggle(true);
		}
		if (resultCode == 100) {
			// Result 100 is the picker's success code with the cropped file path in EXTRA_PATH;
			// -100 is its failure code and only shows a toast.
			String imagePath = data
					.getStringExtra(ImageCropActivity.EXTRA_PATH);
			if (requestCode == PHOTO_CONTENT_TYPE) {

				sendFileMessage(imagePath, CoreEnums.MessageContentType.Photo);
			} else if (requestCode == PRIVATE_CONTENT_TYPE) {

				sendFileMessage(imagePath, CoreEnums.MessageContentType.Private);
			}
		} else if (resultCode == -100) {
			showToastRes(R.string.photo_pick_failed_hint);
		}
	}

    /**
     * Without the audio permission it requests it and waits for onRequestPermissionsResult; with
     * it, the voice toggle runs at once.
     */
    public void onBottomLeftAreaClick(View v) {
		// request permission
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.RECORD_AUDIO) != 
						PackageManager.PERMISSION_GRANTED) {
			requestRecordPermission();
		} else {
			onVoiceButtonClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ce_activity_chat_v2);
        // Header views are found by resource name at runtime rather than by generated id.
        headerCalendar = (CalendarView) findViewById(getResources().getIdentifier("ctnuvikgcnaz", null, getPackageName()));
        headerTitle = (TextView) findViewById(getResources().getIdentifier("yhrgonuatcqp", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("ovhyykapwfix", null, getPackageName()));
        headerSubtitle = (TextView) findViewById(getResources().getIdentifier("njeelbyskjqo", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("nlfzaxlzscgr", null, getPackageName()));
        headerStack = (StackView) findViewById(getResources().getIdentifier("waeubvchpzuy", null, getPackageName()));
        headerButton = (ImageButton) findViewById(getResources().getIdentifier("hbmxsovlhlvd", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("xvvptwjadaes", null, getPackageName()));
        inputField = (EditText) findViewById(getResources().getIdentifier("vohpapkiwvtm", null, getPackageName()));
        vipUser = CurrentUser.isTopOrMessageVip();

        // -1 is the default when the extra is missing; the activity then finishes and no view
        // fields are bound.
        toUserId = getIntent().getLongExtra(USER_ID_EXTRA, -1);
        if (toUserId == -1) {
            finish();
        } else {
            partner = MessageManager.getInstance().getUserInfo(
                    toUserId);
            // init view
            titleBar = (TitleBarView) findView(R.id.ce_activity_chat_v2_title_bar_view);
            titleBar.doNothing();
            vipGuideLayout = findView(R.id.message_vip_guide_layout);
            bottomMenuArea = findView(R.id.ce_activity_chat_v2_bottom_menu_area);
            menuItem1 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_1);
            menuItem2 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_2);
            menuItem3 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_3);
            menuItem4 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_4);
            messageList = (RecyclerView) findView(R.id.ce_activity_chat_v2_message_list_recycle_view);
            messageInput = (EditText) findView(R.id.ce_activity_chat_v2_bottom_input_edit_text_view);
            messageInput.addTextChangedListener(this);
            messageInput.setOnFocusChangeListener(this);
            leftIconView = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_left_icon_view);
            pressToTalkButton = (TextView) findView(R.id.ce_activity_chat_v2_bottom_press_to_talk_button);
            recordingVoiceView = (VoiceRecordView) findView(R.id.ce_activity_chat_v2_recording_voice_view);
            sendButtonImage = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_send_button_image);
            lockIcon1 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_lock_1);
            lockIcon2 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_lock_2);
            lockIcon3 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_lock_3);
            bottomMenuIcon1 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_1);
            bottomMenuIcon2 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_2);
            bottomMenuIcon3 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_3);
            bottomMenuIcon4 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_4);
            bottomInputArea = findView(R.id.ce_activity_chat_v2_bottom_input_area);
            waitSingleQuestionArea = findView(R.id.ce_activity_chat_v2_wait_for_single_question_area);
            waitSingleQuestionHint = (TextView) findView(R.id.ce_activity_chat_v2_wait_for_single_question_hint_view);
            questionChoiceList = (ExpandableListView) findView(R.id.ce_activity_chat_v2_question_choice_list_view);
            questionChoiceArea = findView(R.id.ce_activity_chat_v2_question_choice_area);

			// With no cached partner, the chat view is built only after the profile request
			// succeeds, on the UI thread. If the request fails, a toast says so and the screen
			// closes, since it has no partner to chat with.
			if (partner == null) {
				// try to sync user's info
				UserApi.viewProfile(toUserId,
						new Callback<MemberDetail>() {

							@Override
							public void onSuccess(MemberDetail member) {
								ChatActivity2.this.partner = member;
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										initChatView();
									}
								});
							}

							@Override
							public void onFailure(
									Request request,
									Response response,
									Exception cause) {
								showToastRes(R.string.chat_load_failed_hint);
								finish();
							}
						}, this);
			} else {
				initChatView();
			}

			// VIPs switch the app to slow polling while this screen is open; onDestroy switches
			// back to fast polling for every user.
			if (CurrentUser.isVip()) {
				DatingApplication.getInstance().useSlowPolling();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hoverHeaderButtonAndClickCalendar();
		// Clearing the listener stops MessageManager from calling onMessagesChanged on a destroyed
		// activity.
		MessageManager.getInstance().clearMessageListener();
		DatingApplication.getInstance().useFastPolling();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focusing the input closes the bottom menu so the keyboard and menu are not shown
		// together.
		if (hasFocus) {
			hideBottomMenu();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_RECORD_AUDIO) {
			// Only a single granted result continues to the voice toggle; a denial does nothing
			// further.
			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				onVoiceButtonClick();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		tintActionButtonAndActivateInput();
		// Returns early when there is no chat record or it is not NotRead. Otherwise a read notice
		// is sent unless the session is already OtherReaded, and the record is then marked read
		// locally.
		MessageRecord dbMessage = MessageManager
				.getInstance()
				.getRecord(CoreEnums.MessageBehaviorType.Chat,
						toUserId);
		if (dbMessage == null
				|| dbMessage.Readed != CoreEnums.DBReaded.NotRead) {
			return;
		}
		Log.d(TAG, "sBINendReadedNotify"
				.replace(TextUtil.getStringRes(R.string.read_notify_log_mask), ""));
		if (dbMessage.SessionStatus != CoreEnums.SessionStatus.OtherReaded
				.val()) {
			sendReadNotify();
		}
		MessageManager.getInstance().markAsRead(CoreEnums.MessageBehaviorType.Chat,
				toUserId);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void hoverHeaderButtonAndClickCalendar() {
		if (actionButton != null) {
			headerButton.onHoverChanged(true);
			calendarView.performClick();
		}
	}

	public void showCalendarMenuAndLongClickTitle() {
		if (headerStack != null) {
			headerCalendar.showContextMenu();
			headerTitle.performLongClick();
			calendarView.setActivated(true);
		}
	}

	public void tintActionButtonAndActivateInput() {
		if (headerCalendar != null) {
			actionButton.setBackgroundColor(14);
            inputField.setLeft(68);
			inputField.setActivated(true);
			headerStack.setMinimumHeight(24);

		}
	}

	/**
	 * The footer button acts only once a question is selected. It sends a SingleQuestionJson with
	 * JOINT_TEXT as content and one answer using choice 0, through the forced send path.
	 */
	public void showSingleQuestionDialog() {
		final View view = View.inflate(this,
				R.layout.ce_inflater_single_question_dialog,
				null);
		ListView listView = (ListView) view
				.findViewById(R.id.ce_inflater_single_question_dialog_list_vew);
		View footButton = view
				.findViewById(R.id.ce_inflater_single_question_dialog_foot_button);
		final QuestionAdapter questionAdapter = new QuestionAdapter(this);
        longClickCalendarAndHoverTitle();
		questionAdapter.setSelectedView(footButton);
		MessageManager.adjustRotation();
		listView.setAdapter(questionAdapter);
		UserApi.logSecretAndLowerPollCounter();
		DialogPlus.newDialog(this)
				.setContentHolder(new ViewHolder(view))
				.setGravity(Gravity.BOTTOM)
				.setCancelable(true)

				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(DialogPlus dialog, View rootView) {
						if (rootView.getId() == R.id.ce_inflater_single_question_dialog_foot_button
								&& questionAdapter.isSelected()) {
							// get question object
							dialog.dismiss();
							SurveyQuestion surveyQuestion = questionAdapter
									.getQuestion(questionAdapter
											.getSelectedPosition());
							QuestionAnswer answer = new QuestionAnswer(
									surveyQuestion.QuestionId, 0L);
							AnswerSubmission submission = new AnswerSubmission(
									TextUtil.JOINT_TEXT, Collections
											.singletonList(answer));
							sendMessageOfType(JsonUtils.toJson(submission),
									CoreEnums.MessageContentType.SingleQuestionJson);
						}
					}
				}).create().show();
		longClickStackAndShowItsMenu();

	}

	public void showChatMenuBottom(View v) {
		// Empty input toggles the bottom menu, hiding the keyboard and leaving voice mode when it
		// opens. Non-empty input is sent directly for VIPs; others get the intercept flow with
		// Txt.
		String inputText = messageInput.getText().toString();
		checkStackViewAndDoNothing();
		if (TextUtil.isEmpty(inputText)) {
			if (bottomMenuArea.getVisibility() == View.GONE) {
				bottomMenuArea.setVisibility(View.VISIBLE);
				hideKeyboard();
				if (pressToTalkButton.getVisibility() == TextView.VISIBLE) {
					showTextMode();
				}
			} else {
				bottomMenuArea.setVisibility(View.GONE);
			}
		} else {
			if (vipUser) {
				sendTextMessage(inputText);
			} else {
				onSendTypeClick(CoreEnums.MessageContentType.Txt);
				return;
			}
		}
	}

	/**
	 * Shows the guide only for users who are neither top nor message VIP; it never hides it.
	 */
	public void showVipGuide() {
		if (!CurrentUser.isTopOrMessageVip()) {
			vipGuideLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDismiss(DialogPlus dialog) {
		// The report dialog opens only after the current dialog has closed, and the flag is reset
		// so each report tap opens it once.
		if (reportPending) {
			ListDialogs.showPlusListDialog(this, toUserId);
			reportPending = false;
		}

	}

	@Override
	public void onClick(DialogPlus dialog, View rootView) {
		// Handles both the report and blacklist dialog and the comment intercept dialog.
		// Blacklisting saves a block record for the partner and closes the chat.
		int rootId = rootView.getId();
		if (rootId == R.id.ce_dialog_report_and_blacklist_cancel) {
			// close the dialog
			dialog.dismiss();
		} else if (rootId == R.id.ce_dialog_report_and_blacklist_report) {
			// report it after dialog closed
			reportPending = true;
			dialog.dismiss();
		} else if (rootId == R.id.ce_dialog_report_and_blacklist_blacklist) {
			MessageManager.getInstance().addBlockRecord(partner);
			dialog.dismiss();
			finish();
		} else if (rootId == R.id.ce_dialog_comment_intercept_goto_google_play) {
			showGoToCommentDialog();
			dialog.dismiss();
		} else if (rootId == R.id.ce_dialog_comment_intercept_goto_buy_vip) {
			// The type comes from the tag set in onSendTypeClick; if the tag is not a content
			// type, the Txt default is kept.
			CoreEnums.MessageContentType type = CoreEnums.MessageContentType.Txt;
			try {
				type = (CoreEnums.MessageContentType) rootView.getTag();
			} catch (ClassCastException ex) {
			}
			sendByType(type);
			dialog.dismiss();
		} else if (rootId == R.id.ce_dialog_comment_intercept_goto_cancel) {
			dialog.dismiss();
		}
	}

}
