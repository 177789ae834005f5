/*
 * Shows one member's profile: their recording or an invite button, two summary lines, a list of
 * profile rows, a VIP badge, contact fields and a photo grid. onCreateView reads the id from the
 * arguments, and onViewCreated finds every view and builds the adapter and handler. It then runs
 * bindProfile, either at once with the member given to newInstance or after fetching that member
 * by id. Network callbacks move their view work to the UI thread and drop it once the fragment has
 * no activity. The player's play, pause and wait events start and stop a countdown task that
 * reposts itself, and onDestroyView also cancels it.
 */
package cater.strangerchat.attach.activity.nearby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.adapter.AlbumGridAdapter;
import cater.strangerchat.attach.activity.VipBuyActivity;
import cater.strangerchat.attach.vip.VipIconResources;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseFragment;
import cater.strangerchat.cecommon.base.FragmentListener;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.customview.AudioPlayerView;
import cater.strangerchat.cecommon.customview.ExpandableListView;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.MemberProfile;
import cater.strangerchat.cecommon.data.Photo;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.AudioUtils;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.ListDialogs;
import cater.strangerchat.cecommon.utils.ProfileOptions;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.ViewUtil;
import cater.strangerchat.cecommon.utils.VipResourceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

/**
 * Profile screen for one member. The member object is handed in through newInstance and is not
 * saved in the arguments, so when the fragment is recreated by the system only the id survives and
 * the member is fetched again by it.
 */
public class UserDetailFragment extends BaseFragment implements AlbumGridAdapter.OnHeaderClickListener {

    /**
     * The arguments key is computed once, when the class loads, by removing a string resource's
     * text from the literal. newInstance writes the id under this key and onCreateView reads it
     * back.
     */
    private static final String ARG_USER_ID = "UserIlittersd".replace(TextUtil.getStringRes(R.string.bbkbklcethwe), "");
    private static final String DISPLAY_KEY = "DisPlayMbetweenember".replace(TextUtil.getStringRes(R.string.zvhstfsrhuhf), "");
    /**
     * Used both as the log tag and as the source name passed to the host's onEvent.
     */
    public static final String TAG = UserDetailFragment.class.getSimpleName();
    /**
     * Set by newInstance, or by the fetch in onViewCreated. bindProfile reads it and assumes it is
     * non-null.
     */
    private MemberDetail user;
    private ImageView headImage;
    private TextView introLine1;
    private TextView introLine2;
    private TextView introText;
    private TextView vipText;
    private ImageView vipIcon;
    private LinearLayout vipLayout;
    private ExpandableListView photosList;
    private View bodyRow;
    private View workRow;
    private View educationRow;
    private View incomeRow;
    private View constellationRow;
    private LinearLayout profileLayout;
    private LinearLayout contactLayout;
    private TextView contactText1;
    private TextView contactText2;
    private TextView contactText3;
    private TextView contactText4;
    /**
     * Copied from the arguments in onCreateView. It keys the invite flags, the message checks, the
     * photo adapter and both profile fetches.
     */
    private long userId;
    private AlbumGridAdapter photoAdapter;
    /**
     * Caches the body-photo profile after the first fetch, so later bindPhotos calls reuse it
     * without another request.
     */
    private MemberProfile detail;
    private ScrollView scrollView;
    private View inviteRecordingButton;
    private AudioPlayerView audioPlayer;
    private TextView durationText;
    private View audioPlayerArea;
    /**
     * Created in onViewCreated on the UI thread. The countdown posts to it, so it must exist
     * before any audio event arrives.
     */
    private Handler handler;
    /**
     * Stays null if the host activity does not implement FragmentListener; onAttach only logs that
     * case.
     */
    private FragmentListener callback;
    private long playStartTime; // 开始播放时间
    private long recordDuration; // 录音时间
    private ListView messageList;
    private EditText messageInput;
    private ImageButton sendButton;
    public EditText commentInput;
    public TextView titleView;
    /**
     * Shared by all four contact fields when the viewer is not VIP, so a tap on any of them opens
     * VipBuyActivity.
     */
    private View.OnClickListener contactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), VipBuyActivity.class);
            startActivity(intent);
        }
    };
    private int rowCount = 0;

    /**
     * 倒计时内容
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Remaining time is the recording length minus the time since onPlay. For example,
            // 5000 ms minus 1200 ms played leaves 3800 ms, shown as 3 by integer division,
            // followed by a suffix built from a literal with a resource's text removed.
            long playTime = (System.currentTimeMillis() - playStartTime);
            long timeLeft = recordDuration - playTime;
            String timeText = timeLeft / 1000 + "'deployed".replace(TextUtil.getStringRes(R.string.fhiuexdkclqo), "");
            durationText.setText(timeText);
            // Reposts itself every 300 ms, so the label keeps updating until onPause, onWait or
            // onDestroyView removes the task.
            handler.postDelayed(countdownTask, 300);
        }
    };
    /**
     * 录音状态监听
     */
    private AudioPlayerView.AudioStatusListener audioStatusListener = new AudioPlayerView.AudioStatusListener() {
        @Override
        public void onPlay() {
            // Stored so the countdown can measure elapsed time. The first tick is 300 ms later, so
            // the label keeps the full length until then.
            playStartTime = System.currentTimeMillis();
            handler.postDelayed(countdownTask, 300);
        }
        @Override
        public void onPause() {
            // Pause resets the player and puts back the full length, so the next play starts the
            // countdown from the beginning.
            audioPlayer.resetPlayer();
            String durationText = (recordDuration / 1000) + "'(SM):".replace(TextUtil.getStringRes(R.string.qafqzxasffrx), "");
            UserDetailFragment.this.durationText.setText(durationText);
            handler.removeCallbacks(countdownTask);
        }
        @Override
        public void onWait() {
            // Unlike onPause, this stops the countdown and restores the full length without
            // resetting the player.
            String timeText = recordDuration / 1000 + "'she".replace(TextUtil.getStringRes(R.string.mkiuncjjxhuk), "");
            durationText.setText(timeText);
            handler.removeCallbacks(countdownTask);
        }
    };
    /**
     * 绑定头像和资料
     */
    private void bindProfile() {
        // Copied into a final local so the download callback's inner classes can read it.
        final MemberDetail user = this.user;
        // Bind recording and duration view
        if (TextUtil.isEmpty(user.Recording)) {
            bindInviteButton();
        } else {
            ApiClient.downloadFile(user.Recording, new Callback<String>() {
                @Override
                public void onFailure(Request request, com.squareup.okhttp.Response response, Exception e) {
                    // If the download fails, the screen falls back to the invite button, which is
                    // the same result as having no recording at all. The failure arrives off the UI
                    // thread, so the views are changed on it, unless the fragment is detached.
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindInviteButton();
                        }
                    });
                }
                @Override
                public void onSuccess(final String filePath) {
                    // The callback may arrive off the UI thread, so view changes are moved to it.
                    // Once the fragment has been detached there is nothing to show.
                    final Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The duration is read from the downloaded local file. The player,
                            // however, is given the recording's original path.
                            long duration = AudioUtils.getDurationMs(activity, filePath);
                            recordDuration = duration; // 时间
                            // Only clips longer than one second replace the invite button with the
                            // player; 4500 ms would show as 4. For 1000 ms or less, neither view's
                            // visibility is changed here.
                            if (duration > 1000) {
                                String durationText = duration / 1000 + "'English".replace(TextUtil.getStringRes(R.string.wapuidjkkavv), "");
                                UserDetailFragment.this.durationText.setText(durationText);
                                audioPlayerArea.setVisibility(View.VISIBLE);
                                audioPlayer.setAudioPath(user.Recording);
                                inviteRecordingButton.setVisibility(View.INVISIBLE);
                                audioPlayer.setAudioAnimBackgroundRes(R.drawable.ovlopsnlubli);
                                audioPlayer.setPlayAnimation(true);
                                audioPlayer.setAudioStatusListener(audioStatusListener);
                            }
                        }
                    });
                }
            }, null);
        }

        StringBuilder introduction = new StringBuilder();
        // The area always leads the first line, followed by a separator.
        introduction.append(user.Area + " Indo-Pak".replace(TextUtil.getStringRes(R.string.ccqijvmbwhor), ""));
        // The bounds are exclusive: an age of 25 is shown, but 18 or 60 is left out.
        if (user.Age > 18 && user.Age < 60) {
            introduction.append(String.format(getString(R.string.sczetlnfqwku), user.Age) + " elude".replace(TextUtil.getStringRes(R.string.xifqadcdxpqm), ""));
        }
        if (!ProfileOptions.isUseBodyType()) {
            // The height text is appended directly, without appendText's placeholder check or
            // trailing separator.
            introduction.append(ProfileOptions.getHeightText(user));
        } else {
            appendText(introduction, user.BodyType);
        }
        introLine1.setText(introduction);
        StringBuilder introduction2 = new StringBuilder();
        appendText(introduction2, user.Constellation);
        appendText(introduction2, user.Education);
        introLine2.setText(introduction2);
        introText.setText(user.Description);

        // The body and constellation rows are always added, even for placeholder values. Work,
        // education and income get a row only when they hold real text.
        if (ProfileOptions.isUseBodyType()) {
            // Each row field is passed in and reassigned, so a repeated bind reuses the same row
            // view instead of inflating another one.
            bodyRow = addProfileLine(R.string.svnqlvagyxtz, user.BodyType, bodyRow);
        } else {
            bodyRow = addProfileLine(R.string.jjuuxggwxftk, ProfileOptions.getBodyOrWeightText(user), bodyRow);
        }
        if (!TextUtil.isPlaceholder(user.Work)) {
            workRow = addProfileLine(R.string.jhdzgqopqmih, user.Work, workRow);
        }
        if (!TextUtil.isPlaceholder(user.Education)) {
            educationRow = addProfileLine(R.string.klbnhleypwlw, user.Education, educationRow);
        }
        if (!TextUtil.isPlaceholder(user.Income)) {
            incomeRow = addProfileLine(R.string.jwgswtreqvbg, user.Income, incomeRow);
        }
        constellationRow = addProfileLine(R.string.duznjxrxvhir, user.Constellation, constellationRow);

        // Bind VIP level
        if (user.isVip()) {
            vipLayout.setVisibility(View.VISIBLE);
            // VipLevel is used directly as an index into the color and icon arrays.
            vipLayout.setBackgroundResource(VipIconResources.vipColorIds[user.VipLevel]);
            vipIcon.setImageResource(VipIconResources.vipIconIds[user.VipLevel]);
            vipText.setText(VipResourceUtil.getVipLevelName(getContext(), user.VipLevel));
            ViewUtil.setCornerRadiusDp(vipLayout, 7.5f);
        } else {
            vipLayout.setVisibility(View.INVISIBLE);
        }

        // Set contact
        if (CurrentUser.getVipLevel().val() > 0) {
            if (TextUtil.isPlaceholder(user.ContactA)) {
                contactText1.setText(R.string.lxbvhsqwhrvh);
            } else {
                contactText1.setText(user.ContactA);
            }
            if (TextUtil.isPlaceholder(user.ContactB)) {
                contactText2.setText(R.string.lxbvhsqwhrvh);
            } else {
                contactText2.setText(user.ContactB);
            }
            if (TextUtil.isPlaceholder(user.ContactC)) {
                contactText3.setText(R.string.lxbvhsqwhrvh);
            } else {
                contactText3.setText(user.ContactC);
            }
            if (TextUtil.isPlaceholder(user.ContactOther)) {
                contactText4.setText(R.string.lxbvhsqwhrvh);
            } else {
                contactText4.setText(user.ContactOther);
            }
        } else {
            // Other viewers see the same fixed string in all four fields, and each field links to
            // the purchase screen.
            contactText1.setText(R.string.jahseyvagfpz);
            contactText2.setText(R.string.jahseyvagfpz);
            contactText3.setText(R.string.jahseyvagfpz);
            contactText4.setText(R.string.jahseyvagfpz);
            contactText1.setOnClickListener(contactClickListener);
            contactText2.setOnClickListener(contactClickListener);
            contactText3.setOnClickListener(contactClickListener);
            contactText4.setOnClickListener(contactClickListener);
        }

        // Bind head image
        ImageLoader.getInstance().displayImage(user.BigIconUrl, headImage, ImageOptions.optionsForCachedImage(user.IconUrl));

        // Bind photos
        bindPhotos(user);
    }








    /**
     * 绑定邀请按钮
     */
    private void bindInviteButton() {
        // The invite flag is stored per user id in AppPreferenceStore, so a member invited before
        // shows the used style and ignores taps.
        if (AppPreferenceStore.getInstance().isInvited(userId)) {
            inviteRecordingButton.setBackgroundResource(R.drawable.gbgiuoyrlzup);
            inviteRecordingButton.setClickable(false);
        } else {
            // Set listener
            inviteRecordingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click shows the dialog, saves the flag and switches the button to the
                    // used style, so a second invite is blocked now and on later visits.
                    ListDialogs.doNothingFirst(getActivity());
                    // Save invited
                    AppPreferenceStore.getInstance().addInvited(userId);
                    // Change UI style
                    inviteRecordingButton.setBackgroundResource(R.drawable.gbgiuoyrlzup);
                    inviteRecordingButton.setClickable(false);
                }
            });
        }
        // Both branches end with the player hidden and the button shown. This also covers a failed
        // download.
        audioPlayerArea.setVisibility(View.INVISIBLE);
        inviteRecordingButton.setVisibility(View.VISIBLE);
    }

    /**
     * 添加lineView
     */
    private View addProfileLine(int titleRes, String content, View view) {
        // A row is inflated only on first use; a view passed back in is reused.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.qidwmjhkubsb, null);
            messageList = (ListView) view.findViewById(getResources().getIdentifier("ehzhgcwcjkyx", null, getContext().getPackageName()));
            titleView = (TextView) view.findViewById(getResources().getIdentifier("bvgoajulhnko", null, getContext().getPackageName()));
            messageInput = (EditText) view.findViewById(getResources().getIdentifier("toizwhqthgzg", null, getContext().getPackageName()));
            commentInput = (EditText) view.findViewById(getResources().getIdentifier("fyhqtpbtwyoy", null, getContext().getPackageName()));
            sendButton = (ImageButton) view.findViewById(getResources().getIdentifier("ujevbtkewxvc", null, getContext().getPackageName()));
        }

        ViewParent viewParent = view.getParent();

        // A view that already has a parent cannot be added again, so a reused row is detached
        // first. Because it is then added back, it moves to the end, and the rows keep the order
        // of the calls in bindProfile.
        if (viewParent != null) {
            ((ViewGroup)viewParent).removeView(view);
        }

        profileLayout.addView(view);

        // Title and content are set each time, so a reused row shows the latest values.
        TextView titleText = (TextView) view.findViewById(R.id.c_activity_user_detail_profile_line_title);
        titleText.setText(getString(titleRes));
        TextView contentText = (TextView) view.findViewById(R.id.c_activity_user_detail_profile_line_content);
        contentText.setText(content);
        return view;
    }
    /**
     * 绑定相册
     */
    private void bindPhotos(MemberDetail user) {
        photoAdapter.setGender(CoreEnums.Gender.valueOf(user.Gender));
        // With no body photos and no private photos, the adapter shows a header image and text.
        // Tapping the header goes to onHeaderClick.
        if ((user.BodyShowCount == 0) && (user.PrivatePhotosCount == 0)) { // No photo
            photoAdapter.enableHeader(R.drawable.ryjdtjbsmjjd);
            // The header text is a string resource with three replacements. Each search and
            // replacement string is itself a literal with a resource's text removed.
            photoAdapter.setHeaderText(getString(R.string.fayjvzmmagsa)
                    .replace("njl6-digitdlaopvana".replace(TextUtil.getStringRes(R.string.mxqbarhakuqt), ""), "Africa,".replace(TextUtil.getStringRes(R.string.onbesgxvfctv), ""))
                    .replace("rstory,dezxvqczwed".replace(TextUtil.getStringRes(R.string.jgkozszlpygw), ""), "Colonial".replace(TextUtil.getStringRes(R.string.qqtfhpmxaypq), ""))
                    .replace("gunuusqivuxclassListy".replace(TextUtil.getStringRes(R.string.dddpkczphcsa), ""), "successes".replace(TextUtil.getStringRes(R.string.arjindubizaw), "")));
            photoAdapter.setHeaderListener(this);
        } else if (detail == null) {
            // The first time there are photos, the body profile is fetched. The result is stored
            // in detail before the UI work is posted, so even a detached fragment keeps it for
            // reuse.
            UserApi.viewProfileWithBody(userId, new Callback<MemberProfile>() {
                @Override
                public void onSuccess(final MemberProfile profile) {
                    detail = profile;
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            photoAdapter.addPhotos(profile.BodyShows);
                            photoAdapter.addExtraPhotos(Photo.getUrlsList(profile.PrivatePhotos));
                            photoAdapter.notifyDataSetChanged();
                        }
                    });
                }

                // On failure nothing is added, and the grid stays without these photos.
                @Override
                public void onFailure(Request request, com.squareup.okhttp.Response response, Exception e) {

                }
            }, null);
        } else {
            // The cached profile is used, so there is no second request.
            photoAdapter.addPhotos(detail.BodyShows);
            photoAdapter.addExtraPhotos(Photo.getUrlsList(detail.PrivatePhotos));
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 追加文字
     */
    private void appendText(StringBuilder builder, String text) {
        // Placeholder values are skipped entirely. Real values are followed by a separator built
        // from a literal with a resource's text removed.
        if (!TextUtil.isPlaceholder(text)) {
            builder.append(text);
            builder.append(" jump".replace(TextUtil.getStringRes(R.string.bookojjtubxo), ""));
        }
    }

    /**
     * The id goes into the arguments because onCreateView reads it back from there. The member is
     * set as a plain field; without it, onViewCreated fetches the member by id before bindProfile
     * runs.
     */
    public static UserDetailFragment newInstance(long userId, MemberDetail detail) {
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.user = detail;
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_USER_ID, userId);
        fragment.setArguments(arguments);
        return fragment;
    }


    public void checkTitleView() {
        if (titleView != null) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id is read on every view creation, so a recreated fragment has it before
        // onViewCreated needs it.
        userId = getArguments().getLong(ARG_USER_ID);
        return inflater.inflate(R.layout.lpwedznmngjg, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkTitleView();
        // 更新数据
        if (requestCode == 1) {
            if(MessageManager.getInstance().isSayHiSent(userId)) {
                callback.onEvent(TAG, 2, userId);
            }
            if(MessageManager.getInstance().isBlocked(userId)) {
                callback.onEvent(TAG, 3, userId);
            }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentListener. If the cast fails, an error is logged and
        // callback is left unset.
        try {
            callback = (FragmentListener) context;
        } catch (ClassCastException e) {
            Log.e(TAG, "attach activity must implement signedBaseFragmentCallBack".replace(TextUtil.getStringRes(R.string.feedaiwprwxj), ""));
        }
    }

    @Override
    public void onHeaderClick(View view) {
        // Only the first tap for a given user records the body invite and shows the dialog. The
        // flag is stored, so later taps, even after reopening the screen, do nothing.
        if (!AppPreferenceStore.getInstance().isInvitedBody(userId)) {
            AppPreferenceStore.getInstance().addInvitedBodyUser(userId);
            ListDialogs.doNothingFirst(getActivity());
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        headImage = findImageView(R.id.c_activity_user_detail_head_image);
        vipLayout = (LinearLayout) findView(R.id.c_activity_user_detail_vip_symbol);
        vipIcon = findImageView(R.id.c_activity_user_detail_vip_symbol_icon);
        vipText = findTextView(R.id.c_activity_user_detail_vip_symbol_text);
        introLine1 = findTextView(R.id.c_activity_user_detail_image_introduction_line_1);
        introLine2 = findTextView(R.id.c_activity_user_detail_image_introduction_line_2);
        profileLayout = (LinearLayout) findView(R.id.c_activity_user_detail_profile_linear_layout);
        contactLayout = (LinearLayout) findView(R.id.c_activity_user_detail_contact_lines_layout);
        introText = findTextView(R.id.c_activity_user_detail_profile_linear_layout_introduction);
        photosList = (ExpandableListView) findView(R.id.c_activity_user_detail_photos_list);
        photosList.setFocusable(false);
        scrollView = (ScrollView) findView(R.id.c_activity_user_detail_scroll_view);
        inviteRecordingButton = findView(R.id.c_fragment_uer_detail_invite_recording_button);
        audioPlayerArea = findView(R.id.c_activity_user_detail_audio_player_area);
        audioPlayer = (AudioPlayerView) findView(R.id.c_activity_user_detail_audio_player);
        durationText = (TextView) findView(R.id.c_activity_user_detail_recording_duration_text);
        contactText1 = (TextView) findView(R.id.c_activity_user_detail_contact_1);
        contactText2 = (TextView) findView(R.id.c_activity_user_detail_contact_2);
        contactText3 = (TextView) findView(R.id.c_activity_user_detail_contact_3);
        contactText4 = (TextView) findView(R.id.c_activity_user_detail_contact_4);

        // The adapter gets the user id and this fragment as header listener before it is attached
        // to the list, so it is ready before any photo data arrives.
        photoAdapter = new AlbumGridAdapter(getActivity());
        photoAdapter.setUserId(userId);
        photoAdapter.setHeaderListener(this);
        photosList.setAdapter(photoAdapter);
        handler = new Handler();
        // Binding runs last because it writes to every view found above and needs the handler for
        // the countdown. A fragment recreated by the system has only the id, so the member is
        // fetched again before binding.
        if (user != null) {
            bindProfile();
        } else {
            // If the fetch fails, no views are bound.
            UserApi.viewProfile(userId, new Callback<MemberDetail>() {
                @Override
                public void onSuccess(final MemberDetail member) {
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The member is assigned on the UI thread just before bindProfile, so
                            // binding reads a complete value.
                            user = member;
                            bindProfile();
                        }
                    });
                }

                @Override
                public void onFailure(Request request, com.squareup.okhttp.Response response, Exception e) {

                }
            }, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown reposts itself while the clip plays; the view going away ends it.
        handler.removeCallbacks(countdownTask);
    }
}
