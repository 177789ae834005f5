/*
 * Feeds a RecyclerView with one conversation: a profile-card row, the messages loaded from
 * MessageManager for one partner, and a closing status-hint row, except for partner id 1, which
 * shows only the messages. getItemViewType maps each position to one of eleven integer row types
 * by sender and content type, onCreateViewHolder inflates the matching layout into one of seven
 * holder classes, and onBindViewHolder fills it, starting audio downloads and wiring clicks that
 * open photo, profile and question screens. The current user id, both icon URLs, the partner and
 * the message list are captured in the constructor and shared by every bind path. Subclasses
 * supply VIP and profile-click handling and may hook contact-text, say-hi and say-hi-button
 * events.
 */
package cater.strangerchat.cecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.cache.QuestionStore;
import cater.strangerchat.cecommon.customview.AudioPlayerView;
import cater.strangerchat.cecommon.data.AnswerSubmission;
import cater.strangerchat.cecommon.data.ChatMessage;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.MessageRecord;
import cater.strangerchat.cecommon.data.QuestionMessage;
import cater.strangerchat.cecommon.data.SurveyQuestion;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import com.makeramen.roundedimageview.RoundedImageView;
import cater.strangerchat.cecommon.ui.activity.chat.ChatActivity2;
import cater.strangerchat.cecommon.ui.activity.photo.PhotoDetailActivity;
import cater.strangerchat.cecommon.ui.activity.question.AnswerMultiQuestionActivity;
import cater.strangerchat.cecommon.ui.activity.question.MatchRateActivity;
import cater.strangerchat.cecommon.ui.activity.question.ViewAnswerActivity;
import cater.strangerchat.cecommon.utils.AudioUtils;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.DateUtil;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.ProfileOptions;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Date;
import java.util.List;

public abstract class ChatAdapter extends RecyclerView.Adapter {
    private static final String TAG = ChatAdapter.class.getSimpleName();

    /**
     * Row-type codes returned by getItemViewType. Being private final ints initialised with
     * constants, they are compile-time constants, which is what lets onCreateViewHolder and
     * onBindViewHolder use them as switch labels. Each value must stay distinct, or two different
     * layouts would share one recycled holder pool.
     */
    private final int viewTypeProfileCard = 0;
    private final int viewTypeLeftText = 1;
    private final int viewTypeLeftPhoto = 2;
    private final int viewTypeLeftAudio = 3;
    private final int viewTypeLeftQuestion = 4;
    private final int viewTypeRightText = 5;
    private final int viewTypeRightPhoto = 6;
    private final int viewTypeRightAudio = 7;
    private final int viewTypeRightQuestion = 8;
    private final int viewTypeTimeHint = 9;
    private final int viewTypeHint = 10;

    /**
     * Partner user id. The value 1 removes the profile-card and hint rows from the list and, in
     * loadPartnerIcon, the avatar click.
     */
    protected long partnerId;
    /**
     * Messages as loaded in the constructor. Positions map onto it directly for partner 1 and with
     * an offset of one otherwise; findAnswerContent and findMessageContent scan this same list.
     */
    private List<ChatMessage> messages;

    private long myUserId;
    private String partnerIconUrl;
    private String myIconUrl;
    private Context context;

    private MemberDetail partner;

    protected Activity activity;

    /**
     * Captures the current user's id and icon URL and the partner's id, then loads that partner's
     * messages once; later changes reach the adapter only through the list returned by
     * getMessages. As its last step it calls MessageManager.markAsRead for the Chat behaviour type
     * and this partner.
     */
    public ChatAdapter(final BaseActivity activity, final MemberDetail partner) {
        super();

        this.activity = activity;
        this.context = activity;
        myUserId = CurrentUser.getUserId();
        myIconUrl = CurrentUser.getUserInfo().IconUrl;
        partnerId = partner.Id;
        messages = MessageManager.getInstance().getMessages(partnerId, 1, 100);

        // If reading the partner's icon URL throws, the URL falls back to the text left after
        // removing a resource string from a fixed literal.
        try {
            this.partner = partner;
            partnerIconUrl = this.partner.IconUrl;
        } catch (final Exception e) {
            partnerIconUrl = "Distance".replace(TextUtil.getStringRes(R.string.fallback_icon_key), "");
        }

        markSessionRead();
    }

    /**
     * Image options for the profile card's large avatar: cached in memory and on disk, decoded as
     * RGB_565 (two bytes per pixel, no alpha), showing the male default drawable for Male and the
     * female one for every other value, both while loading and when the URL is empty.
     */
    private DisplayImageOptions buildAvatarOptions(final CoreEnums.Gender gender) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(
                        gender == CoreEnums.Gender.Male ?
                                R.drawable.default_avatar_male :
                        R.drawable.default_avatar_female)
                .showImageOnLoading(
                        gender == CoreEnums.Gender.Male ?
                                R.drawable.default_avatar_male :
                        R.drawable.default_avatar_female
                )
                .build();
    }

    /**
     * Finds the answer that replies to a given question message. Only MultiQuestionAnswerJson
     * messages are parsed, each as a QuestionMessage, and the raw JSON of the first one whose
     * QuestionMessageId matches is returned. Content that fails to parse is skipped, and with no
     * match the fallback text below is returned. Used by openQuestionDetail.
     */
    private String findAnswerContent(final long questionMessageId) {
        final String encodedMissingAnswer = "(BD_ADDR)";
        for (final ChatMessage message : messages) {
            if (message.ContentType != CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                continue;
            }

            final QuestionMessage questionMessage =
                JsonUtils.fromJson(
                    message.Content,
                    new TypeToken<QuestionMessage>() {}
                );

            if (questionMessage == null) {
                continue;
            }

            if (questionMessage.QuestionMessageId == questionMessageId) {

                return message.Content;
            }
        }

        return encodedMissingAnswer.replace(TextUtil.getStringRes(R.string.missing_answer_key), "");
    }

    private String formatTime(final Date time) {
        return DateUtil.formatDateTime(time);
    }

    /**
     * Holder for row 0 when the partner is not id 1. Tapping the profile area goes to the shared
     * profileClickListener; tapping say-hi first records the greeting through
     * MessageManager.markSayHi and then calls the onSayHiSent hook.
     */
    private class ProfileCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RoundedImageView profileHeadIcon;
        ImageView bigHeadIcon;
        TextView profileText;
        TextView contactWay1;
        TextView contactWay2;
        TextView contactWay3;
        TextView contactWay4;
        TextView sayHiButton;

        View profileContent;

        private ProfileCardHolder(final View itemView) {
            super(itemView);

            profileHeadIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_head);

            bigHeadIcon = (ImageView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_big_head_icon);

            profileText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_profile_text_view);

            contactWay1 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_1);

            contactWay2 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_2);

            contactWay3 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_3);

            contactWay4 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_4);

            sayHiButton = (TextView) itemView.findViewById(R.id.chat_say_hi_button);

            profileContent = itemView.findViewById(R.id.chat_profile_card_content);

            profileContent.setOnClickListener(profileClickListener);
            sayHiButton.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            if (view.getId() == R.id.chat_say_hi_button) {
                MessageManager.getInstance().markSayHi(partner, true);
                onSayHiSent();
            }
        }
    }

    private void setFormattedText(final TextView textView, final int formatRes, final String value) {
        textView.setText(context.getString(formatRes, value));
    }

    /**
     * Fills one contact line of the profile card. Only users at DiamondVip level or above see the
     * partner's value, or a placeholder text when TextUtil reports the value as a placeholder;
     * everyone else sees the VIP-only text. The onTextViewBound hook runs after every branch, so
     * subclasses can restyle the line.
     */
    private void setContactText(final TextView textView, final String value, final int formatRes) {
        if (CurrentUser.getUserInfo().VipLevel >= CoreEnums.VipLevel.DiamondVip.val()) {
            if (TextUtil.isPlaceholder(value)) {
                setFormattedText(textView, formatRes, context.getString(R.string.contact_placeholder_value));
            } else {
                setFormattedText(textView, formatRes, value);
            }
        } else {
            setFormattedText(textView, formatRes, context.getString(R.string.contact_vip_only));
        }

        onTextViewBound(textView);
    }

    /**
     * Subclass hook, empty here, called after each contact line is filled.
     */
    protected void onTextViewBound(final TextView textView) {

    }

    /**
     * Marks the Chat session with this partner read in MessageManager; called once from the
     * constructor.
     */
    private void markSessionRead() {
        MessageManager.getInstance().markAsRead(CoreEnums.MessageBehaviorType.Chat, partnerId);
    }

    /**
     * Reads the last message from MessageManager, not from the adapter's loaded list.
     */
    private ChatMessage getLastMessage() {
        return MessageManager.getInstance().getLastMessage(partnerId);
    }

    /**
     * Called by openPhotoViewer when a user below DiamondVip taps a photo whose content type is
     * not Photo; the viewer is not opened in that case.
     */
    protected abstract void onVipRequired();

    /**
     * Adds two rows, the profile card at the top and the status hint at the bottom, unless the
     * partner id is 1. Example: partner 42 with 3 messages gives 5 rows, while partner 1 with 3
     * messages gives 3. An empty list still yields 2 rows for any other partner.
     */
    @Override
    public int getItemCount() {

        final int messageCount = messages.size();

        return partnerId != 1 ?
                messageCount + 2 :
                messageCount
                ;
    }

    /**
     * For partners other than 1, position 0 and the last position are fixed rows, and positions in
     * between read messages[position - 1]; with 3 messages, position 3 maps to messages[2]. Other
     * content types pick a right-side row type when the sender is the current user and a left-side
     * one otherwise.
     */
    @Override
    public int getItemViewType(final int position) {

        ChatMessage message;
        if (partnerId == 1) {
            message = messages.get(position);
        } else {
            if (position == 0) {
                return viewTypeProfileCard;
            }

            if (position == getItemCount() - 1) {
                return viewTypeHint;
            }

            message = messages.get(position - 1);
        }

        // Turns the stored integer content type into the enum so the checks below can compare it.
        final CoreEnums.MessageContentType contentType = CoreEnums.MessageContentType.valueOf(message.ContentType);

        //TimeHint must be checked on top!
        if (contentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson) {
            return viewTypeTimeHint;
        }

        if (message.UserId == myUserId) {

            if (contentType == CoreEnums.MessageContentType.Txt) {
                return viewTypeRightText;
            }

            if (
                    contentType == CoreEnums.MessageContentType.Photo ||
                    contentType == CoreEnums.MessageContentType.Private) {
                return viewTypeRightPhoto;
            }

            if (contentType == CoreEnums.MessageContentType.Recording) {
                return viewTypeRightAudio;
            }

            if (contentType == CoreEnums.MessageContentType.SingleQuestionJson) {
                return viewTypeRightQuestion;
            }

            if (contentType == CoreEnums.MessageContentType.MultiQuestionJson) {
                return viewTypeRightQuestion;
            }

        } else {
            if (contentType == CoreEnums.MessageContentType.Txt) {
                return viewTypeLeftText;
            }

            if (
                    contentType == CoreEnums.MessageContentType.Photo ||
                    contentType == CoreEnums.MessageContentType.Private) {
                return viewTypeLeftPhoto;
            }

            if (contentType == CoreEnums.MessageContentType.Recording) {
                return viewTypeLeftAudio;
            }

            if (contentType == CoreEnums.MessageContentType.SingleQuestionJson) {
                return viewTypeLeftQuestion;
            }

            if (contentType == CoreEnums.MessageContentType.MultiQuestionJson) {
                return viewTypeLeftQuestion;
            }
        }

        // Any content type not matched above, including one sent by the current user, falls back
        // to the left text layout.
        return viewTypeLeftText;
    }

    /**
     * Inflates the layout for the row type. Left and right variants share holder classes and
     * differ only in layout. View.inflate with a null root means the layout_* attributes on the
     * XML root are not applied. An unknown row type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case viewTypeTimeHint:
                holder = new TimeHintHolder(View.inflate(context, R.layout.chat_answer_hint, null));
                break;

            case viewTypeHint:
                holder = new HintHolder(View.inflate(context, R.layout.chat_status_hint, null));
                break;

            case viewTypeLeftText:
                holder = new TextHolder(View.inflate(context, R.layout.chat_left_text, null));
                break;

            case viewTypeLeftPhoto:
                holder = new PhotoHolder(View.inflate(context, R.layout.chat_left_photo, null));
                break;

            case viewTypeLeftAudio:
                holder = new AudioHolder(View.inflate(context, R.layout.chat_left_audio, null));
                break;

            case viewTypeRightText:
                holder = new TextHolder(View.inflate(context, R.layout.chat_right_text, null));
                break;

            case viewTypeRightPhoto:
                holder = new PhotoHolder(View.inflate(context, R.layout.chat_right_photo, null));
                break;

            case viewTypeRightAudio:
                holder = new AudioHolder(View.inflate(context, R.layout.chat_right_audio, null));
                break;

            case viewTypeLeftQuestion:
                holder = new QuestionHolder(View.inflate(context, R.layout.chat_left_question, null));
                break;

            case viewTypeRightQuestion:
                holder = new QuestionHolder(View.inflate(context, R.layout.chat_right_question, null));
                break;

            case viewTypeProfileCard:
                holder = new ProfileCardHolder(View.inflate(context, R.layout.chat_profile_card, null));
                break;
        }

        return holder;
    }

    /**
     * Subclass hook, empty here, run after the say-hi button has recorded a greeting.
     */
    protected void onSayHiSent() {

    }

    /**
     * Resolves the message for the position with the same offset rule as getItemViewType, then
     * fills the holder by row type. At the profile-card and hint positions a new empty ChatMessage
     * is used, which those branches do not read. Listeners are set again on every bind, so a
     * recycled holder acts on its current message.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        ChatMessage message;
        if (partnerId == 1) {
            message = messages.get(position);
        } else {
            if (position == 0 || position == getItemCount() - 1) {
                message = new ChatMessage();
            } else {
                message = messages.get(position - 1);
            }
        }

        final int viewType = getItemViewType(position);
        switch (viewType) {

            case viewTypeProfileCard:
                bindProfileCard(viewHolder);
                break;

            case viewTypeTimeHint:
                bindAnswerMessage(viewHolder, message);
                break;

            case viewTypeHint:
                bindHintStatus(viewHolder);
                break;

            // Partner's text row: avatar, message text and formatted time.
            case viewTypeLeftText:
                final TextHolder textHolder = (TextHolder) viewHolder;
                loadPartnerIcon(textHolder.headIcon);
                textHolder.contentText.setText(message.Content);
                textHolder.time.setText(DateUtil.formatDateTime(message.Time));
                ImageLoader.getInstance().displayImage(partnerIconUrl, textHolder.headIcon, ImageOptions.placeholderOptions);
                break;

            case viewTypeLeftPhoto:
                final PhotoHolder photoHolder = (PhotoHolder) viewHolder;
                loadPartnerIcon(photoHolder.headIcon);
                photoHolder.time.setText(DateUtil.formatDateTime(message.Time));

                // The tap goes through openPhotoViewer, which applies the VIP check before opening
                // the detail screen.
                photoHolder.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        openPhotoViewer(photoHolder.photo, message);
                    }
                });

                // Private photos never load a URL here; a local blurred drawable is shown instead.
                // Its name is the text left after removing a resource string from a literal,
                // followed by MessageId % 5, so one of five drawables is picked: MessageId 12
                // gives suffix 2. The female variant is used only when the partner's Gender equals
                // Female.
                if (message.ContentType == CoreEnums.MessageContentType.Private.val()) {

                    final String encodedDefaultName = "chat_blur_Carrermale_";
                    final int defaultRes = ViewUtil.getDrawableResId(
                        context,
                        encodedDefaultName.replace(
                            TextUtil.getStringRes(R.string.partner_private_default_key),
                            ""
                        ) + message.MessageId % 5);

                    final String encodedFemaleName = "eraDagchat_blur_";
                    int resourceId = partner.Gender != CoreEnums.Gender.Female.val() ? defaultRes : ViewUtil.getDrawableResId(
                        context,
                        encodedFemaleName.replace(
                            TextUtil.getStringRes(R.string.partner_private_female_key),
                            ""
                        ) + message.MessageId % 5);

                    photoHolder.photo.setImageResource(resourceId);
                } else if (message.ContentType == CoreEnums.MessageContentType.Photo.val()) {
                    ImageLoader.getInstance().displayImage(message.Content, photoHolder.photo, ImageOptions.plainOptions);
                }
                break;

            // Partner audio: the unread marker shows only while the message's Readed value is
            // NotRead, and it is hidden once playback starts.
            case viewTypeLeftAudio:
                final AudioHolder audioHolder = (AudioHolder) viewHolder;
                loadPartnerIcon(audioHolder.headIcon);
                audioHolder.time.setText(formatTime(message.Time));

                if (message.Readed == CoreEnums.DBReaded.NotRead) {
                    audioHolder.readStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    audioHolder.readStatusIcon.setVisibility(View.INVISIBLE);
                }

                // The download callback may run off the main thread, so every view update is
                // posted to the UI thread. The file is requested again on each bind, and a late
                // result for a message the recycled holder no longer shows is dropped.
                audioHolder.itemView.setTag(message);
                final Callback<String> downloadAudioCallback = new Callback<String>() {
                    @Override
                    public void onSuccess(final String localPath) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (audioHolder.itemView.getTag() != message) return;
                                try {
                                    // The duration is truncated to whole seconds, so 2,999 ms
                                    // shows 2. Any exception from the lookup hides the duration
                                    // view instead of leaving an old value visible.
                                    final long durationSeconds = AudioUtils.getDurationMs(context, localPath) / 1000L;
                                    audioHolder.duration.setText(String.valueOf(durationSeconds + "(97 guide'".replace(TextUtil.getStringRes(R.string.partner_duration_suffix_key), "")));
                                    audioHolder.duration.setVisibility(View.VISIBLE);
                                } catch (final Exception e) {
                                    audioHolder.duration.setVisibility(View.INVISIBLE);
                                }

                                // The downloaded local file becomes the player's source, shown
                                // with the left-hand animation background.
                                audioHolder.audioPlayer.setAudioSource(localPath, true);

                                audioHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.audio_anim_left);
                                audioHolder.audioPlayer.setPlayAnimation(true);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final Request request, final Response response, final Exception e) {

                    }
                };

                // Content holds the remote audio address passed to ApiClient.downloadFile.
                // onFailure has no body, so on failure the duration and player views are not
                // touched.
                ApiClient.downloadFile(
                        message.Content,
                        downloadAudioCallback,
                        null);

                // Starting playback hides the marker and marks the message read in MessageManager
                // by sender id and message id.
                final ChatMessage audioMessage = message;
                audioHolder.audioPlayer.setAudioStatusListener(new AudioPlayerView.AudioStatusListener() {
                                                                   @Override
                                                                   public void onPause() {

                                                                   }
                                                                   @Override
                                                                   public void onPlay() {
                                                                       audioHolder.readStatusIcon.setVisibility(View.INVISIBLE);
                                                                       MessageManager.getInstance().markMessageRead(audioMessage.UserId, audioMessage.MessageId);
                                                                   }
                                                                   @Override
                                                                   public void onWait() {

                                                                   }
                                                               }
                );
                break;

            // Partner question: a single-question message shows the title of its first question,
            // looked up in QuestionStore by id, and hides the hint; a multi-question message gets
            // the received hint through bindQuestionHint.
            case viewTypeLeftQuestion:
                final QuestionHolder leftQuestionHolder = (QuestionHolder) viewHolder;
                loadPartnerIcon(leftQuestionHolder.headIcon);
                leftQuestionHolder.time.setText(formatTime(message.Time));

                if (message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    final AnswerSubmission question = JsonUtils.fromJson(
                        message.Content,
                        new TypeToken<AnswerSubmission>() {}
                    );

                    if (question != null) {
                        // Only the first entry of Questions is used, so a parsed single-question
                        // message must hold at least one.
                        final SurveyQuestion singleQuestion = QuestionStore.getQuestionById(question.Questions.get(0).QuestionId);
                        leftQuestionHolder.hintText.setVisibility(View.GONE);
                        leftQuestionHolder.contentText.setText(singleQuestion.QuestionTitle);
                    }
                } else if (message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    bindQuestionHint(viewHolder, message, R.string.multi_question_received_hint);
                }

                break;

            // Own text row: the same fields as the partner's, with the current user's avatar.
            case viewTypeRightText:
                final TextHolder rightTextHolder = (TextHolder) viewHolder;
                loadMyIcon(rightTextHolder.headIcon);
                rightTextHolder.contentText.setText(message.Content);
                rightTextHolder.time.setText(DateUtil.formatDateTime(message.Time));

                ImageLoader.getInstance().displayImage(myIconUrl, rightTextHolder.headIcon, ImageOptions.defaultPhotoOptions);

                break;

            case viewTypeRightPhoto:
                final PhotoHolder rightPhotoHolder = (PhotoHolder) viewHolder;
                loadMyIcon(rightPhotoHolder.headIcon);

                rightPhotoHolder.time.setText(DateUtil.formatDateTime(message.Time));

                rightPhotoHolder.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        openPhotoViewer(rightPhotoHolder.photo, message);
                    }
                });

                // Own private photo: the same five-way choice by MessageId % 5, but the female
                // variant depends on the current user's gender rather than the partner's;
                // MessageId 7 picks suffix 2.
                if (message.ContentType == CoreEnums.MessageContentType.Private.val()) {
                    final String encodedDefaultName = "chat_Funding6blur_male_";

                    final int defaultRes = ViewUtil.getDrawableResId(
                        context,
                        encodedDefaultName.replace(
                            TextUtil.getStringRes(R.string.own_private_default_key),
                            ""
                        ) + message.MessageId % 5);

                    final String encodedFemaleName = "cadoptinghat_blur_";

                    int resourceId = CurrentUser.getGender() == CoreEnums.Gender.Female ? ViewUtil.getDrawableResId(
                        context,
                        encodedFemaleName.replace(
                            TextUtil.getStringRes(R.string.own_private_female_key),
                            ""
                        ) + message.MessageId % 5
                    ) : defaultRes;

                    rightPhotoHolder.photo.setImageResource(resourceId);
                } else if (message.ContentType == CoreEnums.MessageContentType.Photo.val()) {
                    ImageLoader.getInstance().displayImage(message.Content, rightPhotoHolder.photo, ImageOptions.defaultPhotoOptions);
                }

                break;

            // Own audio: the unread marker is always hidden, and no playback listener is attached
            // here, so playing it does not call markMessageRead.
            case viewTypeRightAudio:
                final AudioHolder rightAudioHolder = (AudioHolder) viewHolder;
                loadMyIcon(rightAudioHolder.headIcon);
                rightAudioHolder.time.setText(formatTime(message.Time));

                rightAudioHolder.readStatusIcon.setVisibility(View.INVISIBLE);

                // Tagging the item view with this message lets the callback drop a result that
                // arrives after the holder is rebound.
                rightAudioHolder.itemView.setTag(message);
                final Callback<String> rightDownloadAudioCallback = new Callback<String>() {
                    @Override
                    public void onSuccess(final String localPath) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (rightAudioHolder.itemView.getTag() != message) return;
                                // Same truncation to whole seconds, and the same hidden duration
                                // view on a failed lookup, as for partner audio.
                                try {
                                    final long durationSeconds = AudioUtils.getDurationMs(context, localPath) / 1000L;
                                    final String encodedSuffix = "'referring";

                                    rightAudioHolder.duration.setText(String.valueOf(durationSeconds + encodedSuffix.replace(TextUtil.getStringRes(R.string.own_duration_suffix_key), "")));
                                    rightAudioHolder.duration.setVisibility(View.VISIBLE);
                                } catch (final Exception e) {
                                    rightAudioHolder.duration.setVisibility(View.INVISIBLE);
                                }

                                rightAudioHolder.audioPlayer.setAudioSource(localPath, true);

                                rightAudioHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.audio_anim_right);
                                rightAudioHolder.audioPlayer.setPlayAnimation(true);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final Request request, final Response response, final Exception e) {

                    }
                };

                ApiClient.downloadFile(
                        message.Content,
                        rightDownloadAudioCallback,
                        null);
                break;

            // Own question: the time is set only when the single-question content parses;
            // multi-question messages get the sent hint through bindQuestionHint.
            case viewTypeRightQuestion:
                final QuestionHolder rightQuestionHolder = (QuestionHolder) viewHolder;
                loadMyIcon(rightQuestionHolder.headIcon);

                if (message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    final AnswerSubmission question = JsonUtils.fromJson(
                        message.Content,
                        new TypeToken<AnswerSubmission>()
                        {}
                    );

                    if (question != null) {
                        final SurveyQuestion singleQuestion = QuestionStore.getQuestionById(question.Questions.get(0).QuestionId);
                        rightQuestionHolder.time.setText(formatTime(message.Time));
                        rightQuestionHolder.hintText.setVisibility(View.GONE);
                        rightQuestionHolder.contentText.setText(singleQuestion.QuestionTitle);
                    }
                } else if (message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    bindQuestionHint(viewHolder, message, R.string.multi_question_sent_hint);
                }
                break;
        }
    }

    /**
     * Users below DiamondVip can open only Photo messages; any other type, such as Private, calls
     * onVipRequired and stops. Otherwise the image address from Content and the thumbnail's screen
     * x, y, width and height go to PhotoDetailActivity as extras, and overridePendingTransition(0,
     * 0) turns off the default transition.
     */
    private void openPhotoViewer(final View thumbView, final ChatMessage message) {
        if (CurrentUser.getUserInfo().VipLevel < CoreEnums.VipLevel.DiamondVip.val()) {
            if (message.ContentType != CoreEnums.MessageContentType.Photo.val()) {
                onVipRequired();
                return;
            }
        }

        final Rect startBounds = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(startBounds);

        // getLocationOnScreen fills index 0 with x and index 1 with y of the thumbnail's top-left
        // corner.
        final int[] screenLocation = new int[2];
        thumbView.getLocationOnScreen(screenLocation);
        final int width = thumbView.getWidth();
        final int height = thumbView.getHeight();

        final Bundle bundle = new Bundle();
        bundle.putString(PhotoDetailActivity.EXTRA_IMAGE_URL, message.Content);
        bundle.putInt(PhotoDetailActivity.EXTRA_X, screenLocation[0]);
        bundle.putInt(PhotoDetailActivity.EXTRA_Y, screenLocation[1]);
        bundle.putInt(PhotoDetailActivity.EXTRA_WIDTH, width);
        bundle.putInt(PhotoDetailActivity.EXTRA_HEIGHT, height);
        final Intent intent = new Intent(activity, PhotoDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Loads the current user's avatar with thumbnail options; no click listener is attached.
     */
    private void loadMyIcon(final ImageView target) {
        ImageLoader.getInstance().displayImage(myIconUrl, target, ImageOptions.thumbnailOptions);
    }

    /**
     * Loads the partner's avatar and, unless the partner id is 1, makes a tap open the profile
     * through profileClickListener.
     */
    private void loadPartnerIcon(final ImageView target) {
        ImageLoader.getInstance().displayImage(partnerIconUrl, target, ImageOptions.placeholderOptions);

        final boolean isReservedAccount = partner.Id == 1;
        if (!isReservedAccount) {
            target.setOnClickListener(profileClickListener);
        }
    }

    /**
     * Subclass handler, invoked with the adapter's partner when the profile area or a partner
     * avatar is tapped.
     */
    protected abstract void onProfileClick(final MemberDetail partner);

    /**
     * Shared by every partner avatar and by the profile card content; it always passes the partner
     * captured in the constructor.
     */
    private View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            onProfileClick(partner);
        }
    };

    /**
     * Fills the profile card: small and large avatars, the summary from ProfileOptions, four
     * contact lines each gated by VIP level in setContactText, and then the say-hi visibility. The
     * onSayHiViewBound hook runs last, so subclasses see the final visibility.
     */
    private void bindProfileCard(final RecyclerView.ViewHolder viewHolder) {
        final ProfileCardHolder holder = (ProfileCardHolder) viewHolder;
        ImageLoader.getInstance().displayImage(partnerIconUrl, holder.profileHeadIcon, ImageOptions.placeholderOptions);
        ImageLoader.getInstance().displayImage(partner.BigIconUrl, holder.bigHeadIcon, buildAvatarOptions(CoreEnums.Gender.valueOf(partner.Gender)));

        holder.profileText.setText(ProfileOptions.buildProfileSummary(partner));

        setContactText(holder.contactWay1, partner.ContactA, R.string.contact_a_format);
        setContactText(holder.contactWay2, partner.ContactB, R.string.contact_b_format);
        setContactText(holder.contactWay3, partner.ContactC, R.string.contact_c_format);
        setContactText(holder.contactWay4, partner.ContactOther, R.string.contact_other_format);

        // The check uses the list loaded at construction, so the button stays shown until that
        // list holds a message and the row is rebound.
        if (messages.isEmpty()) {
            //show button because there are no messages yet
            holder.sayHiButton.setVisibility(View.VISIBLE);
        } else {
            holder.sayHiButton.setVisibility(View.GONE);
        }

        onSayHiViewBound(holder.sayHiButton);
    }

    /**
     * Subclass hook, empty here, receiving the say-hi button after its visibility is set.
     */
    protected void onSayHiViewBound(final TextView textView) {

    }

    /**
     * Fills the bottom status row from MessageManager's last message, not from the adapter's list.
     * The session record is looked up as a Chat record first and as a SayHiChat record only if
     * none exists. Only a last message sent by the current user can show read-status text; from
     * the partner, only a single question shows a hint, and with no last message the row is
     * hidden.
     */
    private void bindHintStatus(final RecyclerView.ViewHolder viewHolder) {
        final ChatMessage lastMessage = getLastMessage();

        final HintHolder holder = (HintHolder) viewHolder;
        final TextView hintTextView = holder.hintText;
        MessageRecord messageRecord = MessageManager.getInstance().getRecord(CoreEnums.MessageBehaviorType.Chat, partnerId);
        if (messageRecord == null) {
            messageRecord = MessageManager.getInstance().getRecord(CoreEnums.MessageBehaviorType.SayHiChat, partnerId);
        }

        // A last message whose content type matches none of the branches below leaves the hint
        // view's text and visibility as the previous bind left them.
        if (lastMessage != null) {
            final int lastMessageContentType = lastMessage.ContentType;
            if (lastMessage.UserId == myUserId) {
                // Content type values below 10 share this branch. The hint is a string resource
                // with three text substitutions, where each pattern and each replacement is the
                // text left after removing a resource string from a literal; setReadStatus may
                // still swap it for the other-read text.
                if (lastMessageContentType < 10) {
                    final String outText = context.getString(
                            R.string.ce_chat_adapter_you_have_submit_no_more_question)
                            .replace(
                                    "yonyindicatorpnqabgzj".replace(TextUtil.getStringRes(R.string.text_hint_first_pattern_key), ""),
                                    "fold.In".replace(TextUtil.getStringRes(R.string.text_hint_first_value_key), ""))
                            .replace(
                                    "aepnfromgsnwjtth".replace(TextUtil.getStringRes(R.string.text_hint_second_pattern_key), ""),
                                    "BNEP".replace(TextUtil.getStringRes(R.string.text_hint_second_value_key), ""))
                            .replace(
                                    "wmmblweatherdupoxqd".replace(TextUtil.getStringRes(R.string.text_hint_third_pattern_key), ""),
                                    "emergency".replace(TextUtil.getStringRes(R.string.text_hint_third_value_key), ""));

                    setReadStatus(messageRecord, hintTextView, outText);

                } else if (lastMessageContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {

                    // A single question sent by the user shows the sent hint directly, without
                    // consulting the session record.
                    hintTextView.setText(R.string.hint_question_sent);
                    hintTextView.setVisibility(View.VISIBLE);

                } else if (lastMessageContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    // A multi-question uses the same sent hint but gives way to the other-read
                    // text when the record says so.
                    setReadStatus(messageRecord, hintTextView, context.getString(R.string.hint_question_sent));

                    hintTextView.setVisibility(View.VISIBLE);
                } else if (lastMessageContentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                    final String outText = context.getString(
                            R.string.ce_chat_adapter_you_have_submit_no_more_question)
                            .replace(
                                    "yonypn\u05d0\u05d1\u05d9\u05e9\u05d9qabgzj".replace(TextUtil.getStringRes(R.string.answered_hint_first_pattern_key), ""),
                                    "Diet3.2".replace(TextUtil.getStringRes(R.string.answered_hint_first_value_key), ""))
                            .replace(
                                    "Pearson,aepngsnwjtth".replace(TextUtil.getStringRes(R.string.answered_hint_second_pattern_key), ""),
                                    "64".replace(TextUtil.getStringRes(R.string.answered_hint_second_value_key), ""))
                            .replace(
                                    "wmmbldupotalk.Whenxqd".replace(TextUtil.getStringRes(R.string.answered_hint_third_pattern_key), ""),
                                    "PRC.".replace(TextUtil.getStringRes(R.string.answered_hint_third_value_key), ""));

                    setReadStatus(messageRecord, hintTextView, outText);
                }
            } else {

                // When the partner sent the last message, only a single question keeps the hint
                // visible; each other matched type hides it.
                if (lastMessageContentType < 10) {
                    hintTextView.setVisibility(View.GONE);
                } else if (lastMessageContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    hintTextView.setText(R.string.hint_question_received);
                    hintTextView.setVisibility(View.VISIBLE);
                } else if (lastMessageContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    hintTextView.setVisibility(View.GONE);
                } else if (lastMessageContentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                    hintTextView.setVisibility(View.GONE);
                }
            }
        } else {
            hintTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the other-read text when the record's SessionStatus equals OtherReaded and the given
     * text otherwise, then makes the view visible. It reads messageRecord without a null check, so
     * callers must pass a record.
     */
    private void setReadStatus(final MessageRecord messageRecord, final TextView hintTextView, final String outText) {
        if (messageRecord.SessionStatus == CoreEnums.SessionStatus.OtherReaded.val()) {
            hintTextView.setText(R.string.hint_other_read);
        } else {
            hintTextView.setText(outText);
        }

        hintTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the centred row used for MultiQuestionAnswerJson messages: the time, plus a hint text
     * chosen by whether the current user sent the answer. Tapping it parses the answer as a
     * QuestionMessage, finds the question it replies to through findMessageContent, and opens
     * MatchRateActivity with the partner avatar, the question JSON and the answer JSON.
     */
    private void bindAnswerMessage(final RecyclerView.ViewHolder viewHolder, final ChatMessage message) {
        final TimeHintHolder holder = (TimeHintHolder) viewHolder;

        holder.time.setText(formatTime(message.Time));

        if (message.UserId == CurrentUser.getUserId()) {
            holder.hintText.setText(R.string.answer_hint_mine);
        } else {
            holder.hintText.setText(R.string.answer_hint_other);
        }

        holder.hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final QuestionMessage questionMessage = JsonUtils.fromJson(
                    message.Content,
                    new TypeToken<QuestionMessage>() {}
                );

                context.startActivity(MatchRateActivity.createIntent(
                    context,
                    partnerIconUrl, findMessageContent(questionMessage.QuestionMessageId),
                    message.Content));
            }
        });
    }

    /**
     * Linear search of the loaded list by MessageId that returns the first match's Content, or the
     * fallback text below when the id is absent. Example: with messages of ids 5 and 8, asking for
     * 8 returns the second message's Content.
     */
    private String findMessageContent(final long messageId) {
        final String encodedMissingMessage = "jaw";

        for (final ChatMessage message : this.messages) {
            if (message.MessageId == messageId) {
                return message.Content;
            }
        }

        return encodedMissingMessage.replace(TextUtil.getStringRes(R.string.missing_message_key), "");
    }

    /**
     * Fills a multi-question row: the content text comes from the parsed submission, or from a
     * default string when parsing fails or Content is empty, and the given hint is shown. The hint
     * reacts only for the receiver: an already-read question opens the answer view, while an
     * unread one opens AnswerMultiQuestionActivity for a result under
     * ChatActivity2.MULTI_QUESTION_TYPE, carrying the question JSON, partner avatar, message id
     * and partner id.
     */
    private void bindQuestionHint(final RecyclerView.ViewHolder viewHolder, final ChatMessage message, final int hintRes) {
        final QuestionHolder questionHolder = (QuestionHolder) viewHolder;

        final AnswerSubmission question = JsonUtils.fromJson(
            message.Content,
            new TypeToken<AnswerSubmission>() {}
        );

        if (question == null ||
                TextUtil.isEmpty(question.Content)) {
            questionHolder.contentText.setText(R.string.multi_question_default_content);
        } else {
            questionHolder.contentText.setText(question.Content);
        }

        questionHolder.hintText.setVisibility(View.VISIBLE);
        questionHolder.hintText.setText(hintRes);

        questionHolder.hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (message.ToUserId == myUserId) {
                    if (message.Readed == CoreEnums.DBReaded.Readed) {
                        openQuestionDetail(message);
                    } else {
                        final Intent intent = new Intent(activity, AnswerMultiQuestionActivity.class);
                        intent.putExtra(AnswerMultiQuestionActivity.EXTRA_QUESTION_JSON, message.Content);
                        intent.putExtra(AnswerMultiQuestionActivity.EXTRA_HEAD_URL, partnerIconUrl);
                        intent.putExtra(AnswerMultiQuestionActivity.EXTRA_QUESTION_MESSAGE_ID, message.MessageId);
                        intent.putExtra(AnswerMultiQuestionActivity.EXTRA_USER_ID, partnerId);
                        activity.startActivityForResult(intent, ChatActivity2.MULTI_QUESTION_TYPE);
                    }
                }
            }
        });
    }

    /**
     * Opens ViewAnswerActivity with the question JSON and the matching answer JSON. The answer is
     * found by passing this message's MessageId to findAnswerContent, which compares it with each
     * answer's QuestionMessageId.
     */
    private void openQuestionDetail(final ChatMessage questionMessage) {
        final Intent intent = new Intent(context, ViewAnswerActivity.class);
        intent.putExtra(ViewAnswerActivity.EXTRA_OTHER_HEAD_URL, partnerIconUrl);
        intent.putExtra(ViewAnswerActivity.EXTRA_QUESTIONS_JSON, questionMessage.Content);
        intent.putExtra(ViewAnswerActivity.EXTRA_ANSWERS_JSON, findAnswerContent(questionMessage.MessageId));
        context.startActivity(intent);
    }

    /**
     * Returns the adapter's own list, not a copy, so callers that add to it change what the
     * adapter shows once they notify it.
     */
    public List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * Text rows on both sides look up these three view ids, so both the left and right layouts
     * must define them.
     */
    private class TextHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView time;
        TextView contentText;

        private TextHolder(final View itemView) {
            super(itemView);

            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);

            time = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);

            contentText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_text);
        }
    }

    /**
     * Photo rows on both sides share these ids; the photo view receives either a URL load or a
     * local blurred drawable.
     */
    private class PhotoHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView time;
        ImageView photo;

        private PhotoHolder(final View itemView) {
            super(itemView);

            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);

            time = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);

            photo = (ImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_photo);
        }
    }

    /**
     * Audio rows on both sides share these ids, including the read marker and duration views
     * toggled during bind and download.
     */
    private class AudioHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView time;
        AudioPlayerView audioPlayer;
        ImageView readStatusIcon;
        TextView duration;

        private AudioHolder(final View itemView) {
            super(itemView);

            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);

            time = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);

            audioPlayer = (AudioPlayerView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_audio_player);

            readStatusIcon = (ImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_recording_read_statue);

            duration = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_recording_duration);
        }
    }

    /**
     * Question rows on both sides share these ids; the hint view is hidden for single questions
     * and shown for multi-questions.
     */
    private class QuestionHolder extends RecyclerView.ViewHolder {
        RoundedImageView headIcon;
        TextView time;
        TextView contentText;
        TextView hintText;

        private QuestionHolder(final View itemView) {
            super(itemView);

            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);

            time = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);

            contentText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_text);

            hintText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * Holder for the centred answer row, which needs only the time and hint views.
     */
    private class TimeHintHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView hintText;

        private TimeHintHolder(final View itemView) {
            super(itemView);

            time = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);

            hintText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * Holder for the bottom status row, which has only the hint text.
     */
    private class HintHolder extends RecyclerView.ViewHolder {
        TextView hintText;

        private HintHolder(final View itemView) {
            super(itemView);

            hintText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }
}
