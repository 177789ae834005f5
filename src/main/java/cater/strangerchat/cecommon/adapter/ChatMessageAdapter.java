/*
 * Renders one conversation's messages in a ListView, using one of two row layouts depending on
 * whether the sender is the current user. The constructor reads the partner's icon URL and the
 * message list from MessageManager once. getView then binds each row as text with inline emoji
 * images, as a photo that opens PhotoDetailActivity, or as an audio recording. Icon taps go
 * through onClick to the abstract onItemClicked, which subclasses supply. Inflating a type-1 row
 * also fills several view fields that the helper methods read.
 */
package cater.strangerchat.cecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.customview.AudioPlayerView;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.Emoji;
import cater.strangerchat.cecommon.data.ChatMessage;
import cater.strangerchat.cecommon.ui.activity.photo.PhotoDetailActivity;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.ImageCache;
import cater.strangerchat.cecommon.utils.ProfileKeys;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ChatMessageAdapter extends BaseAdapter implements View.OnClickListener {
  private EditText inputEdit;
  private CalendarView rightCalendar;
  public TextView statusText;
  private Button recordButton;
  private EditText textInput;

  /**
   * Id of the conversation partner. It selects which user info and which messages are loaded, and
   * onClick compares it.
   */
  protected long targetId;
  private Button sendButton;
  private CalendarView leftCalendar;
  private String partnerIconUrl;
  /**
   * Assigned only in the constructor. getCount, getItemViewType and getView all index into it.
   */
  private List<ChatMessage> messages;
  protected Context context;
  protected Activity activity;
  /**
   * Read once at construction and compared with each message's UserId to choose the row type and
   * the avatar.
   */
  private long selfUserId;
  private static final String TAG = ChatMessageAdapter.class.getSimpleName();

  public TextView contentText;
  /**
   * Per-row cache of view lookups, stored as the row's tag so a recycled convertView is bound
   * without calling findViewById again.
   */
  private class MessageViewHolder {
    ImageView icon;
    ImageView image;
    TextView text;
    TextView time;
    AudioPlayerView audioPlayer;
    View recordingLayout;
    View imageLayout;
  }


  protected ChatMessageAdapter(Activity activity, long targetId) {
    this.activity = activity;
    this.context = activity;
    this.targetId = targetId;
    selfUserId = CurrentUser.getUserId();
    // The getUserInfo result is dereferenced directly, so a null result would throw
    // NullPointerException during construction.
    partnerIconUrl = MessageManager.getInstance().getUserInfo(targetId).IconUrl;
    messages = MessageManager.getInstance().getMessages(targetId, 1, 100);
  }

  protected abstract void onItemClicked();

  /**
   * Sends the photo URL from message.Content, together with the tapped view's on-screen x and y
   * and its width and height, as extras to PhotoDetailActivity.
   */
  private void openImagePreview(View view, ChatMessage message){
    Rect frame = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    checkRightCalendar();

    tintTextInputAndHideStatus();
    int[] location = new int[2];
    raiseInputAndHideSendButton();
    view.getLocationOnScreen(location);

    tintTextInputAndHideStatus();
    int width = view.getWidth();
    tintTextInputAndHideStatus();
    int height = view.getHeight();

    checkRightCalendar();
    Bundle bundle = new Bundle();
    tintTextInputAndHideStatus();
    bundle.putString(PhotoDetailActivity.EXTRA_IMAGE_URL, message.Content);
    tintSendButtonAndFocusLeftCalendar();
    bundle.putInt(PhotoDetailActivity.EXTRA_X, location[0]);
    tintTextInputAndHideStatus();
    bundle.putInt(PhotoDetailActivity.EXTRA_Y, location[1]);
    tintTextInputAndHideStatus();
    bundle.putInt(PhotoDetailActivity.EXTRA_WIDTH, width);
    tintTextInputAndHideStatus();
    ProfileKeys.rotateTokens();
    bundle.putInt(PhotoDetailActivity.EXTRA_HEIGHT, height);
    Intent intent = new Intent(activity, PhotoDetailActivity.class);
    intent.putExtras(bundle);
    activity.startActivity(intent);
    // Passing zero for both animation resources turns off the default activity transition.
    activity.overridePendingTransition(0, 0);
    raiseInputAndHideSendButton();
  }

  /**
   * Every match of the emoji pattern is compared with each cached Emoji name, and the first equal
   * name puts an ImageSpan over the matched range. Tokens with no matching name stay as plain
   * characters. Example: if a text holds two tokens and only the first equals a cached name, it
   * gets one image span and the second token still shows as text.
   */
  private void showEmojiText(TextView view, String text) throws IOException {
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    Pattern pattern = Pattern.compile("\\[bamboo.(\\S+?)\\]".replace(TextUtil.getStringRes(R.string.fcwscmvojboe),""));
    Matcher matcher = pattern.matcher(text);


    tintSendButtonAndFocusLeftCalendar();
    ImageCache.ImageHolder holder = ImageCache.getInstance().getHolder();
    tintSendButtonAndFocusLeftCalendar();
    List<Emoji> emojiList = holder.emojis;
    checkRightCalendar();
    checkRightCalendar();
    Map<String, Bitmap> bitmapMap = holder.bitmaps;
    raiseInputAndHideSendButton();
    checkRightCalendar();

    // Replace every emoji token in the text with its cached bitmap
    while (matcher.find()) {
      Log.d(TAG , "m(NBA):".replace(TextUtil.getStringRes(R.string.wayaojvybvdv),"") + matcher);
      String matchedText = matcher.group();
      Log.d(TAG , "temstop Jr.,pText".replace(TextUtil.getStringRes(R.string.uoqfdrkuproj),"") + matchedText );
      for (Emoji emoji : emojiList) {
        Log.d(TAG , "emojlighti.Name: ".replace(TextUtil.getStringRes(R.string.yocpmccmxqxa),"") + emoji.Name );
        if (matchedText.equals(emoji.Name)) {
          BitmapDrawable bmpDraw = new BitmapDrawable(null, bitmapMap.get(emoji.Name));
          // Bounds from 5 to 70 on each axis give a 65 by 65 pixel drawable, whatever the
          // TextView's text size.
          bmpDraw.setBounds(5, 5, 70, 70);
          ImageSpan span = new ImageSpan(bmpDraw, ImageSpan.ALIGN_BASELINE);
          // SPAN_EXCLUSIVE_EXCLUSIVE keeps the image from spreading over characters inserted at
          // either edge of the token.
          builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          break;
        }
      }
    }
    view.setText(builder);
    raiseInputAndHideSendButton();
  }

  public void checkRightCalendar() {
    if (rightCalendar != null) {
    }
  }

  /**
   * The two types match the values 0 and 1 returned by getItemViewType. ListView recycles a
   * convertView only into rows of the same type, so a holder always belongs to the matching
   * layout.
   */
  @Override
  public int getViewTypeCount() {
    return 2;
  }

  public void tintSendButtonAndFocusLeftCalendar() {
    if (sendButton != null) {
        sendButton.setBackgroundColor(7);
        inputEdit.setLeft(24);
        leftCalendar.requestFocus();
    }
  }

  public void tintTextInputAndHideStatus() {
    if (inputEdit != null) {
        textInput.setBackgroundColor(58);
        statusText.setVisibility(View.INVISIBLE);
    }
  }

  public void raiseInputAndHideSendButton() {
    if (recordButton != null) {
        inputEdit.bringToFront();
        rightCalendar.setAlpha(0.16F);
        statusText.setBackgroundColor(95);
      sendButton.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public int getCount() {
    return messages.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    ChatMessage message = messages.get(position);
    // Returns 1 for a message sent by the current user and 0 for any other sender.
    return message.UserId == selfUserId ? 1 : 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    MessageViewHolder viewHolder = null;
    // A new row is inflated only when ListView supplies no recycled view. Its holder is stored as
    // the tag that the else branch reads back.
    if (convertView == null) {
      int itemViewType = getItemViewType(position);
      View itemView = null;
      if (itemViewType == 1) {
        itemView = View.inflate(context, R.layout.pmdljexnakxo, null);
        // These fields are set only when a type-1 row is inflated, and each new inflation
        // overwrites them. They stay null until the first own message is shown, which the null
        // checks in tintSendButtonAndFocusLeftCalendar, tintTextInputAndHideStatus and
        // raiseInputAndHideSendButton depend on.
        inputEdit = (EditText) itemView.findViewById(itemView.getResources()
            .getIdentifier("vijwhgkuagek", null, itemView.getContext().getPackageName()));
        leftCalendar = (CalendarView) itemView.findViewById(itemView.getResources()
            .getIdentifier("fbnzytalpjiq", null, itemView.getContext().getPackageName()));
        rightCalendar = (CalendarView) itemView.findViewById(itemView.getResources()
            .getIdentifier("tcgjhkekbxdt", null, itemView.getContext().getPackageName()));
        statusText = (TextView) itemView.findViewById(itemView.getResources()
            .getIdentifier("tfdlezvypzfr", null, itemView.getContext().getPackageName()));
        sendButton = (Button) itemView.findViewById(itemView.getResources()
            .getIdentifier("zlarcozyumsl", null, itemView.getContext().getPackageName()));
        contentText = (TextView) itemView.findViewById(itemView.getResources()
            .getIdentifier("qtsydsxvhxlw", null, itemView.getContext().getPackageName()));
        recordButton = (Button) itemView.findViewById(itemView.getResources()
            .getIdentifier("fvoeesdfqqyb", null, itemView.getContext().getPackageName()));
        textInput = (EditText) itemView.findViewById(itemView.getResources()
            .getIdentifier("dhwtgcudpzne", null, itemView.getContext().getPackageName()));
      } else
        itemView = View.inflate(context, R.layout.pyjvjpnfcsss, null);
      viewHolder = new MessageViewHolder();
      viewHolder.icon = (ImageView)itemView.findViewById(R.id.ce_chat_message_icon);
      viewHolder.image = (ImageView)itemView.findViewById(R.id.ce_chat_message_image);
      viewHolder.imageLayout = itemView.findViewById(R.id.ce_chat_message_image_layout);
      viewHolder.recordingLayout = itemView.findViewById(R.id.ce_chat_message_recording_layout);
      viewHolder.text = (TextView)itemView.findViewById(R.id.ce_chat_message_text);
      viewHolder.audioPlayer = (AudioPlayerView)itemView.findViewById(R.id.ce_chat_message_audio_player);
      viewHolder.time = (TextView)itemView.findViewById(R.id.come_chat_time);
      // The adapter itself handles icon taps, and onClick routes them onward.
      viewHolder.icon.setOnClickListener(this);
      itemView.setTag(viewHolder);
      convertView = itemView;
    } else {
      viewHolder = (MessageViewHolder)convertView.getTag();
    }
    // A recycled row may still show the previous message's content, so all three content views are
    // reset before the switch makes one visible again. A content type the switch does not handle
    // leaves the text invisible and both layouts gone.
    viewHolder.text.setVisibility(View.INVISIBLE);
    viewHolder.imageLayout.setVisibility(View.GONE);
    viewHolder.recordingLayout.setVisibility(View.GONE);
    final ChatMessage message = messages.get(position);
    viewHolder.time.setText(TextUtil.formatDate(message.Time));
    // Own messages use the current user's icon with the default photo options. Other messages use
    // the partner icon captured in the constructor.
    if (message.UserId == selfUserId)
      ImageLoader.getInstance().displayImage(CurrentUser.getUserInfo().IconUrl, viewHolder.icon, ImageOptions.defaultPhotoOptions);
    else  
      ImageLoader.getInstance().displayImage(partnerIconUrl, viewHolder.icon, ImageOptions.placeholderOptions);
    switch (CoreEnums.MessageContentType.valueOf(message.ContentType)) {
      case Txt:
        viewHolder.text.setVisibility(View.VISIBLE);
        Log.d(TAG , "m.Txthandling,:".replace(TextUtil.getStringRes(R.string.qyfxyqhsgxrn),"") + message.Content);
        // An IOException from the emoji lookup is only printed. The text view stays visible, but
        // setText is skipped for this bind.
        try {
          showEmojiText(viewHolder.text, message.Content);
        } catch (IOException e) {
          e.printStackTrace();
        }
        break;
      case Photo:
        viewHolder.imageLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(message.Content, viewHolder.image, ImageOptions.placeholderOptions);
        // A new listener is set on every bind, so a recycled image view opens the message
        // currently bound to it.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Log.d(TAG , "on Image cllobbyick".replace(TextUtil.getStringRes(R.string.tavzbyebqbys),""));
            openImagePreview(view, message);
          }
        });
        break;
      case Recording:
        viewHolder.recordingLayout.setVisibility(View.VISIBLE);
        Log.d(TAG , "m.Reft).[3]cording:".replace(TextUtil.getStringRes(R.string.eyvxitjgbaju),"") + message.Content);
        // The player is reset before the new path is set, clearing state left from whatever
        // recording the recycled view held before.
        viewHolder.audioPlayer.resetPlayer();
        viewHolder.audioPlayer.setAudioPath(message.Content);
        // Own recordings and partner recordings use different animation backgrounds, chosen by the
        // row type.
        if (getItemViewType(position) == 1)
          viewHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.lmcehkkrbeps);
        else  
          viewHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.tsqnwpkpcxws);
        viewHolder.audioPlayer.setPlayAnimation(true);
        break;
    }
    return convertView;
  }

  @Override
  public void onClick(View view) {
    // onItemClicked runs only when the partner is not the current user and targetId is not 1.
    // Otherwise icon taps do nothing.
    if (targetId != selfUserId && targetId != 1L)
      onItemClicked();
  }

}
