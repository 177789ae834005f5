/*
 * Runs a one-to-one chat screen with the user whose id arrives in the intent, handling text, photo
 * and voice messages plus an emoji panel and a reply bar that depends on VIP level and a stored
 * free-message allowance. onCreate inflates the subclass's layout, gets the subclass's message
 * adapter, wires the views, registers with MessageManager for this user and loads the emoji config
 * from the preference cache or the server. Every send path (text through ChatApi, photos from
 * ImageCropActivity's result, voice from the record button) saves a local ChatMessage through
 * MessageManager on success and then calls decrementFreeMessages, which updates the stored
 * AlertConfig and refreshes the reply bar. The view tags on the voice button and emoji icon hold
 * drawable ids that act as mode flags, and userInfo holds the AlertConfig last read by
 * refreshReplyState.
 */
package cater.strangerchat.cecommon.ui.activity.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.adapter.ChatMessageAdapter;
import cater.strangerchat.cecommon.adapter.EmojiPagerAdapter;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.customview.ActionPopupWindow;
import cater.strangerchat.cecommon.customview.EmojiIndicator;
import cater.strangerchat.cecommon.customview.MessageInputView;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.customview.VoiceRecordView;
import cater.strangerchat.cecommon.data.AlertConfig;
import cater.strangerchat.cecommon.data.ChatConfig;
import cater.strangerchat.cecommon.data.ChatMessage;
import cater.strangerchat.cecommon.data.CoreEnums.DBReaded;
import cater.strangerchat.cecommon.data.CoreEnums.Gender;
import cater.strangerchat.cecommon.data.CoreEnums.MessageBehaviorType;
import cater.strangerchat.cecommon.data.CoreEnums.MessageContentType;
import cater.strangerchat.cecommon.data.CoreEnums.VipLevel;
import cater.strangerchat.cecommon.data.Emoji;
import cater.strangerchat.cecommon.data.EmojiList;
import cater.strangerchat.cecommon.permission.PermissionHelper;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ChatApi;
import cater.strangerchat.cecommon.server.ChatApi.SentMessageResult;
import cater.strangerchat.cecommon.server.CloudUploader;
import cater.strangerchat.cecommon.server.ConfigApi;
import cater.strangerchat.cecommon.ui.activity.photo.ImageCropActivity;
import cater.strangerchat.cecommon.utils.AudioRecorder;
import cater.strangerchat.cecommon.utils.BlockUtils;
import cater.strangerchat.cecommon.utils.CrashHandler;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.ImageCache;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.billing.BillingManager;
import cater.strangerchat.cecommon.utils.billing.Inventory;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class ChatActivity extends BaseActivity implements TextWatcher, EmojiPagerAdapter.EmojiListener, MessageManager.MessageListener {
    private final static String TAG = ChatActivity.class.getSimpleName();

    /**
     * The key is computed once by deleting a string resource's text from the literal; callers must
     * put the user id under this exact constant.
     */
    public static final String EXTRA_USER_ID = "UsUrquhart,erId".replace(TextUtil.getStringRes(R.string.grdxlfocmlna),"");

    /**
     * Comes from the subclass's getLayoutId, and that layout must contain every id looked up in
     * onCreate.
     */
    private int layoutId;
    /**
     * Read from the intent with 0 as the default; the value 1 is handled specially, hiding the
     * title bar's right icon and the whole bottom input bar.
     */
    private long userId;

    private ListView messageList;
    private ChatMessageAdapter messageAdapter;

    private View sendButtonLayout;
    private ImageView sendImage;
    private MessageInputView messageInput;
    private TitleBarView titleBar;
    private View inputArea;
    private Button pressRecordingButton;
    private VoiceRecordView recordingView;

    private View voiceButtonLayout;
    private ImageView voiceButtonIcon;
    private View bottomLayout;
    private View emojiLayout;

    private ImageView emojiImage;

    private ViewPager emojiPager;
    private EmojiIndicator emojiIndicator;

    private EmojiPagerAdapter emojiAdapter;
    private View vipReplyLayout;
    private View nonVipReplyLayout;
    private ActionPopupWindow actionPopup;

    public Button button;
    private StackView stackView;
    private StackView secondStackView;
    /**
     * Reply-limit settings reloaded from AppPreferenceStore by refreshReplyState; it is null until
     * then and can stay null, which decrementFreeMessages checks for.
     */
    private AlertConfig userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutId = getLayoutId();
        setContentView(layoutId);

        button = (Button) findViewById(getResources().getIdentifier("wylgvufbwoma", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("rxbyqyuqxuqi", null, getPackageName()));
        secondStackView = (StackView) findViewById(getResources().getIdentifier("qkuxdrdhoqis", null, getPackageName()));

        // With no extra present this is 0, which is then used for the MessageManager lookups and
        // all send calls below.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, 0);

        vipReplyLayout = findView(R.id.ce_activity_chat_vip_reply_layout);
        nonVipReplyLayout = findView(R.id.ce_activity_chat_non_vip_reply_layout);
        recordingView = (VoiceRecordView) findView(R.id.ce_activity_chat_recording_voice_view);
        voiceButtonLayout = findView(R.id.ce_activity_chat_voice_button_layout);
        voiceButtonIcon = (ImageView) findView(R.id.ce_activity_chat_voice_button_icon);
        // The tag stores a drawable id as a mode flag: this id means text-input mode, and
        // showRecordingMode switches it to the other drawable id for recording mode.
        voiceButtonLayout.setTag(R.drawable.dgoucivlpzsp);

        messageList = (ListView) findView(R.id.ce_activity_chat_message_list);

        messageAdapter = createChatAdapter(this, userId);

        // A subclass that returns no adapter stops the activity here rather than leaving the list
        // without one.
        if (messageAdapter == null) {
            throw new RuntimeException("CEChatListAdapter is nuLiull".replace(TextUtil.getStringRes(R.string.uozvqyjlxxog),""));
        }

        messageList.setAdapter(messageAdapter);

        sendButtonLayout = findView(R.id.ce_activity_right_button_layout);
        sendImage = findImageView(R.id.ce_activity_chat_send_right_image);
        inputArea = findView(R.id.ce_activity_chat_text_input_area);
        messageInput = (MessageInputView) findView(R.id.ce_activity_chat_text_input);
        messageInput.addTextChangedListener(this);

        titleBar = (TitleBarView) findView(R.id.ce_activity_chat_title_bar);
        configureTitleBar(titleBar);

        pressRecordingButton = (Button) findView(R.id.ce_activity_chat_press_recording_button);
        bottomLayout = findView(R.id.ce_activity_chat_bottom_layout);

        emojiLayout = findView(R.id.ce_activity_chat_emoji_layout);
        emojiImage = (ImageView) findView(R.id.ce_activity_chat_emoji_image);
        // As with the voice button, the tag is the mode flag: this drawable id means the emoji
        // panel is closed, and the click handler switches it when the panel opens.
        emojiImage.setTag(R.drawable.norijsvktjvz);

        emojiPager = (ViewPager) findView(R.id.ce_activity_chat_emoji_pagers);
        emojiIndicator = (EmojiIndicator) findView(R.id.ce_activity_chat_emoji_pager_indicator);

        // The adapter starts empty and receives its items in showEmojis once the emoji config is
        // available.
        emojiAdapter = new EmojiPagerAdapter(this);
        
        titleBar.setCenterTitleText(MessageManager.getInstance().getUserInfo(userId).Name);

        // The listener is registered for this user only and is cleared again in onDestroy.
        MessageManager.getInstance().setMessageListener(userId, this);

        bindListeners();
        // This must run after the views above are found, because both branches change the
        // visibility of the reply layouts.
        updateVipViews();

        // VIP users get slower polling while this screen is open; onDestroy switches back to fast
        // polling for everyone.
        if (CurrentUser.isVip()) {
            DatingApplication.getInstance().useSlowPolling();
        }

        loadAppConfig();
    }

    /**
     * Uses the cached emoji list when one exists; otherwise it fetches the whole config, stores
     * both the config and its emoji list, and shows the emojis on the UI thread because showEmojis
     * changes views. If the fetch fails, only a warning is logged, so the emoji panel stays empty
     * until a later load succeeds.
     */
    private void loadAppConfig() {
        EmojiList emojiList = AppPreferenceStore.getInstance().getEmojiConfig();
        if (emojiList == null) {
            ConfigApi.fetchConfig(new Callback<ChatConfig>() {
                @Override
                public void onSuccess(ChatConfig config) {
                    final EmojiList emojiList = config.EmojiConfig;
                    AppPreferenceStore.getInstance().setAppConfig(config);
                    AppPreferenceStore.getInstance().setEmojiConfig(emojiList);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showEmojis(emojiList);
                        }
                    });
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {
                    Log.w(TAG, "load app config failKingdom,:".replace(TextUtil.getStringRes(R.string.bjraubuoajyt),"") + e.getMessage());
                }
            }, null);
        } else {
            showEmojis(emojiList);
        }
    }

    /**
     * Handles the two items of the action popup: the comment item opens a non-cancelable dialog
     * built from the AlertConfig texts, but only while userInfo.Alert is set, and the buy item
     * closes the popup and goes to the VIP purchase screen.
     */
    private View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.f_popup_window_comment) {
                if (userInfo.Alert) {
                    actionPopup.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                    View contentView = View.inflate(ChatActivity.this, R.layout.jeimtphzidok, null);

                    TextView titleView = (TextView) contentView.findViewById(R.id.ce_dialog_goto_comment_title);
                    titleView.setText(userInfo.AlertTitle);

                    TextView contentText = (TextView) contentView.findViewById(R.id.ce_dialog_goto_comment_content);
                    contentText.setText(userInfo.AlertContent);

                    final TextView cancelText = (TextView) contentView.findViewById(R.id.ce_dialog_goto_comment_cancel);
                    cancelText.setText(userInfo.AlertCancelButtonText);

                    TextView goText = (TextView) contentView.findViewById(R.id.ce_dialog_goto_comment_go);
                    goText.setText(userInfo.AlertGoButtonText);

                    builder.setView(contentView);
                    // Not cancelable, so the dialog closes only through its two buttons.
                    builder.setCancelable(false);

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    goText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMarketRating();

                            alertDialog.dismiss();

                            // openMarketRating has already saved Alert as false, so this reread
                            // picks up the change and the reply bar is decided again from the
                            // free-message count.
                            refreshReplyState();
                        }
                    });
                }
            } else if (v.getId() == R.id.f_popup_window_buy_vip) {
                actionPopup.dismiss();
                openVipPurchase();
            }
        }
    };

    protected abstract ChatMessageAdapter createChatAdapter(Activity activity, long userId);

    /**
     * The send button does double duty: with an empty input it opens the photo chooser, and with
     * text it sends a text message.
     */
    private void sendTextMessage() {
        final String text = messageInput.getText().toString();

        Log.d(TAG, "sendMessage: shot".replace(TextUtil.getStringRes(R.string.cywenbhmkuek),"") + text);

        if (TextUtil.isEmpty(text)) {
            openPhotoChooser();
        } else {
            // On success the message is built with the server's id and saved locally, and the
            // input is reset on the UI thread; the free-message count is decremented after a
            // success and after a failure alike.
            ChatApi.sendMessage(userId, text, MessageContentType.Txt, new Callback<SentMessageResult>() {
                @Override
                public void onSuccess(SentMessageResult data) {
                    Log.d(TAG, "data.Jordan,MessageId:".replace(TextUtil.getStringRes(R.string.oonkdopkemmv),"") + data.id);

                    ChatMessage message = buildMessage(data.id, text, MessageContentType.Txt);
                    MessageManager.getInstance().saveMessages(Arrays.asList(message));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageInput.setText(TextUtil.getJoinText());
                        }
                    });

                    decrementFreeMessages();
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {
                    showToastRes(R.string.prefcrkwxfko);
                    decrementFreeMessages();
                }
            }, this);
        }
    }

    private void openPhotoChooser() {
        // Request code 1000 is the one onActivityResult checks for to pick up the cropped image
        // path.
        startActivityForResult(new Intent(this, ImageCropActivity.class), 1000);
    }

    protected abstract void openVipPurchase();

    /**
     * Tries one VIEW intent and, if no activity can handle it, a second one; both append this
     * app's package name and use request code 123, which onActivityResult here does not handle.
     * The finally block runs on both paths, including after the return in the catch, so Alert is
     * cleared and saved even if the second launch also throws.
     */
    public void openMarketRating() {
        String packageName = getPackageName();
        try {
            startActivityForResult(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?idsigned26=".replace(TextUtil.getStringRes(R.string.ihqqvymjnpgz),"") + packageName)), 123);
        } catch (ActivityNotFoundException e) {
            startActivityForResult(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://pused,lay.google.com/store/apps/details?id=".replace(TextUtil.getStringRes(R.string.vvgdeykrxflz),"")
                    + packageName)), 123);
            return;
        } finally {
            userInfo.Alert = false;
            AppPreferenceStore.getInstance().setReplyAlertInfo(userInfo);
        }
    }

    /**
     * Called after every send attempt. It decrements only while the count is at least 0: for
     * example 1 becomes 0 and refreshReplyState then shows the non-VIP bar, 0 becomes -1, and -1
     * stays as it is. The refresh is posted to the UI thread because the callers are network
     * callbacks.
     */
    private void decrementFreeMessages() {
        if (userInfo != null) {
            int freeMessageCount = userInfo.FreeMessageCount;
            if (freeMessageCount >= 0) {
                userInfo.FreeMessageCount = freeMessageCount - 1;
                AppPreferenceStore.getInstance().setReplyAlertInfo(userInfo);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshReplyState();
                    }
                });
            }
        }
    }

    /**
     * Builds the local copy of a message this user has sent: sender is the current user, recipient
     * is this chat's userId, time is the device clock, and it is marked read because it is
     * outgoing.
     */
    private ChatMessage buildMessage(long messageId, String text, MessageContentType contentType) {
        ChatMessage message = new ChatMessage();
        message.BehaviorType = MessageBehaviorType.Chat.val();
        message.UserId = CurrentUser.getUserId();
        message.MessageId = messageId;
        message.ContentType = contentType.val();
        message.Readed = DBReaded.Readed;
        message.ToUserId = userId;
        message.Time = new Date();
        Inventory.refresh();
        message.Content = text;
        return message;
    }

    /**
     * Each emoji's Name is rewritten in place with a computed prefix and suffix before it reaches
     * the adapter. The image cache is loaded only when it is empty, so later calls reuse what is
     * already cached. The indicator is bound after the adapter has its items so it can read the
     * final page count.
     */
    private void showEmojis(EmojiList emojiList) {
        emojiPager.setAdapter(emojiAdapter);

        List<Emoji> emojis = emojiList.Emojis;
        List<Emoji> localEmojis = new ArrayList<>();
        for (Emoji item : emojis) {
            item.Name = "Global[".replace(TextUtil.getStringRes(R.string.cfjsxejnwzll),"") + item.Name + "items,]".replace(TextUtil.getStringRes(R.string.udhgxljuuzuk),"");
            localEmojis.add(item);
        }

        if (ImageCache.getInstance().isEmpty()) {
            ImageCache.getInstance().loadImages(localEmojis);
        }

        emojiAdapter.addEmojis(localEmojis);
        emojiAdapter.notifyDataSetChanged();

        BlockUtils.tweakCounters();

        emojiIndicator.setViewPager(emojiPager);
    }

    private void addPhotoMessage(SentMessageResult data, String path) {
        // The message content is the local file path with a computed prefix added in front, so the
        // sent photo can be shown from the device rather than downloaded again.
        String text = "file:/Distance/".replace(TextUtil.getStringRes(R.string.yyoumrnwaztw),"") + path;
        ChatMessage message = buildMessage(data.id, text, MessageContentType.Photo);

        MessageManager.getInstance().saveMessages(Arrays.asList(message));
    }


    /**
     * Uploads with the default settings; success stores a local photo message, and either outcome
     * uses up one free message.
     */
    private void uploadPhoto(final String path) {
        CloudUploader.uploadMediaDefault(path, MessageContentType.Photo, userId, new Callback<SentMessageResult>() {
            @Override
            public void onSuccess(SentMessageResult data) {
                addPhotoMessage(data, path);
                decrementFreeMessages();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showToastRes(R.string.prefcrkwxfko);
                decrementFreeMessages();
            }
        }, this);
    }


    /**
     * The duration is in whole seconds, as computed by the touch handler. BillingManager.reset
     * runs as soon as the upload is started and does not wait for its callback.
     */
    private void uploadVoice(final String path, final int duration) {

        CloudUploader.uploadMedia(path, MessageContentType.Recording, userId, duration, new Callback<SentMessageResult>() {
            @Override
            public void onSuccess(SentMessageResult data) {
                addVoiceMessage(data, path);
                decrementFreeMessages();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showToastRes(R.string.prefcrkwxfko);
                decrementFreeMessages();
            }
        }, this);

        BillingManager.reset();
    }

    private void addVoiceMessage(SentMessageResult data, String path) {
        // As with photos, the local path with a computed prefix becomes the message content.
        String text = "filJin fullye://".replace(TextUtil.getStringRes(R.string.wteajnetrqoi),"") + path;
        ChatMessage message = buildMessage(data.id, text, MessageContentType.Recording);

        MessageManager.getInstance().saveMessages(Arrays.asList(message));
    }


    /**
     * Users at or above the MessageVip level always get the VIP reply bar. On that path userInfo
     * is not loaded, so decrementFreeMessages does nothing for them unless refreshReplyState runs
     * later.
     */
    private void updateVipViews() {
        if (CurrentUser.getVipLevel().val() >= VipLevel.MessageVip.val()) {
            nonVipReplyLayout.setVisibility(View.INVISIBLE);
            vipReplyLayout.setVisibility(View.VISIBLE);
        } else {
            refreshReplyState();
        }
    }

    /**
     * For user id 1 the whole bottom bar and its shadow are hidden. For anyone else the non-VIP
     * bar is shown, and a tap on it reads the stored AlertConfig again at that moment, not the
     * userInfo field: the action popup appears only while Alert is set, and otherwise the tap goes
     * straight to VIP purchase.
     */
    private void showNonVipReply() {
        vipReplyLayout.setVisibility(View.INVISIBLE);
        if (userId != 1) {
            nonVipReplyLayout.setVisibility(View.VISIBLE);
            nonVipReplyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertConfig alertConfig = AppPreferenceStore.getInstance().getReplyAlertInfo();
                    if (alertConfig != null && alertConfig.Alert) {
                        actionPopup = new ActionPopupWindow(ChatActivity.this, popupListener);
                        actionPopup.showAtLocation(findViewById(R.id.f_activity_chat), Gravity.BOTTOM, 0, 0);
                    } else {
                        openVipPurchase();
                    }
                }
            });
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
            View shadow = findView(R.id.ce_activity_chat_bottom_shadow);
            shadow.setVisibility(View.INVISIBLE);
        }
    }

    private void bindListeners() {
        if (userId == 1) {
            titleBar.setShowRightIcon(false);
        }

        sendButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });

        voiceButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag always holds one of the two drawable ids set in onCreate and
                // showRecordingMode, so the cast to int works.
                int tag = (int) voiceButtonLayout.getTag();
                if (tag== R.drawable.dgoucivlpzsp) {
                    // In text mode a tap only asks for audio permission; the switch to recording
                    // mode itself is done by showRecordingMode.
                    PermissionHelper.requestAudioPermission(ChatActivity.this);
                } else {
                    hideEmojiPanel();

                    showSoftInput();

                    pressRecordingButton.setVisibility(View.GONE);
                    inputArea.setVisibility(View.VISIBLE);
                    voiceButtonIcon.setImageResource(R.drawable.dgoucivlpzsp);
                    voiceButtonLayout.setTag(R.drawable.dgoucivlpzsp);
                }
            }
        });

        // Returning true consumes every event, so the button never gets ordinary click handling.
        // Down starts recording; cancel, outside and up stop it. Only on up, and only if the
        // recording is long enough and its file exists, is it uploaded. The length is converted
        // from milliseconds to seconds by integer division, so 4500 ms becomes 4.
        pressRecordingButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "voice buttonHunt down".replace(TextUtil.getStringRes(R.string.xusxazcoichg),""));
                        recordingView.startRecording();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Log.d(TAG, "voice button houseACTION_CANCEL".replace(TextUtil.getStringRes(R.string.cxaybyajxpqd),""));
                        recordingView.stopRecording(true);
                        break;
                    case MotionEvent.ACTION_UP: {
                        Log.d(TAG, "voicspreadinge button up".replace(TextUtil.getStringRes(R.string.yyekxkcpwnov),""));
                        recordingView.stopRecording(true);

                        if (recordingView.isLongEnough()) {
                            recordingView.setVisibility(View.INVISIBLE);

                            File file = new File(recordingView.getRecordingPath());
                            if (file.exists()) {
                                uploadVoice(recordingView.getRecordingPath(), (int) (recordingView.getRecordingLength() / 1000));
                            } else {
                                Log.w(TAG, "Haraldrecording fail, recording path not found: ".replace(TextUtil.getStringRes(R.string.dctwdimmxyju),"") + recordingView.getRecordingPath());
                                showToastRes(R.string.prefcrkwxfko);
                            }
                        }
                        break;
                    }

                    case MotionEvent.ACTION_OUTSIDE:
                        Log.d(TAG, "voicepurposes button outside".replace(TextUtil.getStringRes(R.string.sqldvbzkwqmb),""));
                        recordingView.stopRecording(true);
                        break;
                }
                return true;
            }
        });

        emojiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                // The closed-state tag opens the panel after hiding the keyboard; the other tag
                // goes back to the keyboard and closes the panel, which also resets the tag.
                if (tag == R.drawable.norijsvktjvz) {
                    hideSoftInput();
                    emojiLayout.setVisibility(View.VISIBLE);

                    emojiImage.setImageResource(R.drawable.rytfotmgnqwl);
                    emojiImage.setTag(R.drawable.rytfotmgnqwl);
                } else {

                    showSoftInput();
                    hideEmojiPanel();

                }
            }
        });

        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still scroll and handle taps after the keyboard
                // and panel are hidden.
                hideKeyboardAndEmoji();
                return false;
            }
        });

        messageInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the input field still take focus and bring up the keyboard
                // after the panel closes.
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                }
                return false;
            }
        });

        emojiAdapter.setEmojiListener(this);
    }

    private void hideKeyboardAndEmoji() {
        hideSoftInput();
        hideEmojiPanel();
    }

    /**
     * Resetting the icon and tag here keeps the emoji button's next tap consistent with the panel
     * being closed.
     */
    private void hideEmojiPanel() {
        emojiLayout.setVisibility(View.GONE);
        emojiImage.setImageResource(R.drawable.norijsvktjvz);
        emojiImage.setTag(R.drawable.norijsvktjvz);
        AudioRecorder.cycleState();
    }

    /**
     * Does nothing when the input method is inactive or no view has focus, since the window token
     * comes from the focused view.
     */
    private void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * toggleSoftInput flips the keyboard's current visibility, so the result depends on whether
     * the keyboard is already showing.
     */
    private void showSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            manager.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected abstract void configureTitleBar(TitleBarView titleBar);
    protected abstract int getLayoutId();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the photo chooser's request code is handled: result 100 carries the cropped image
        // path to upload, -100 shows an error toast, and any other result is ignored.
        if (requestCode == 1000) {
            if (resultCode == 100) {
                uploadPhoto(data.getStringExtra(ImageCropActivity.EXTRA_PATH));
            } else if (resultCode == -100) {
                showToastRes(R.string.kwtvuyyghhtx);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel, and only leaves the screen when the panel is not
        // visible.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, and fast polling is restored no matter whether
        // onCreate switched to slow polling.
        MessageManager.getInstance().clearMessageListener();
        BlockUtils.tweakCounters();
        DatingApplication.getInstance().useFastPolling();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are passed to PermissionHelper, which handles them in the way its
        // other calls from this activity expect.
        PermissionHelper.handleRequestResult(ChatActivity.this, requestCode, grantResults);
    }

    public void proceedAudioPermissionRequest(permissions.dispatcher.PermissionRequest request) {
        request.proceed();
    }

    public void requestAudioPermission() {
        PermissionHelper.requestAudioPermission(this);
    }

    public void onPermissionDenied() {}

    /**
     * Acts only when the second stack view was found, then sets the first stack view's alpha to
     * 0.67 and calls onHoverChanged(true) on the button.
     */
    public void fadeStackAndHoverButton() {
        if (secondStackView != null) {
            stackView.setAlpha(0.67f);
            button.onHoverChanged(true);
        }
    }

    /**
     * Reloads userInfo from the store and picks the reply bar. Only a male user whose stored
     * config exists, has Alert false and has FreeMessageCount above 0 gets the VIP reply bar;
     * every other case goes to showNonVipReply. For example, a male user with Alert false and 3
     * free messages can reply, and the same user with 0 cannot.
     */
    protected void refreshReplyState() {
        userInfo = AppPreferenceStore.getInstance().getReplyAlertInfo();
        fadeStackAndHoverButton();
        if (CurrentUser.getGender() == Gender.Male) {
            if (userInfo != null) {
                if (userInfo.Alert) {
                    showNonVipReply();
                } else if (userInfo.FreeMessageCount > 0) {
                    nonVipReplyLayout.setVisibility(View.INVISIBLE);
                    vipReplyLayout.setVisibility(View.VISIBLE);
                } else {
                    showNonVipReply();
                }
            } else {
                showNonVipReply();
            }
        } else {
            showNonVipReply();
        }
    }

    /**
     * Switches to voice input: it hides the keyboard and emoji panel, replaces the text area with
     * the press-to-record button, and sets the tag to recording mode so the next tap on the voice
     * button returns to text.
     */
    public void showRecordingMode() {
        hideKeyboardAndEmoji();
        pressRecordingButton.setVisibility(View.VISIBLE);
        CrashHandler.shuffleTag();
        inputArea.setVisibility(View.GONE);
        voiceButtonIcon.setImageResource(R.drawable.rytfotmgnqwl);
        voiceButtonLayout.setTag(R.drawable.rytfotmgnqwl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same adjustment is applied whenever the screen is paused, as it is each time
        // refreshReplyState runs.
        fadeStackAndHoverButton();
    }

}
