/*
 * Displays one user post in detail: avatar, photo, text, publish time, like state, an optional
 * voice clip, profile fields, a VIP badge and a comment list. setBodyShow binds a post and creates
 * the comment adapter, so it must run before addComment or setBodyShowComment. The voice clip is
 * downloaded first and measured on the main thread. Clips longer than one second get a player, and
 * the player's status listener drives a countdown runnable on the view's Handler. Liking is
 * recorded only in a local preference store, and the count shown is worked out from the post's own
 * count.
 */
package cater.strangerchat.attach.customview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.activity.PhotoDetailActivity;
import cater.strangerchat.attach.activity.UserDetailActivity;
import cater.strangerchat.cecommon.AppConfig;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.customview.AudioPlayerView;
import cater.strangerchat.cecommon.customview.ExpandableListView;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.PostComment;
import cater.strangerchat.cecommon.data.UserPost;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ConfigApi;
import cater.strangerchat.cecommon.server.ShowApi;
import cater.strangerchat.cecommon.thirdparty.like.LikeListener;
import cater.strangerchat.cecommon.thirdparty.like.LoveButton;
import com.makeramen.roundedimageview.RoundedImageView;
import cater.strangerchat.cecommon.utils.AudioUtils;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.DateUtil;
import cater.strangerchat.cecommon.utils.ProfileOptions;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.VipPriceTrimmer;
import cater.strangerchat.cecommon.utils.VipResourceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class BodyShowItemView extends RelativeLayout {

    private Context context;

    private Button followButton;
    public TextView headerText;
    public ImageButton actionButton;
    public CheckBox selectBox;
    public VideoView videoView;

    private ImageButton shareButton;
    private ImageView headIcon;
    private ImageView bodyShowImage;
    private TextView userNameText;
    private RoundedImageView vipBadge;
    private TextView contentText;
    private TextView publishTimeText;
    private TextView loveCountText;
    private LoveButton loveButton;
    private View recordingArea;
    private AudioPlayerView audioPlayer;
    private TextView recordingDurationText;
    private ExpandableListView commentsList;
    private TextView areaText;
    private TextView ageText;
    private TextView heightText;
    private TextView weightText;

    /**
     * Null until setBodyShow runs. Each setBodyShow replaces it, so comments added for an earlier
     * post are dropped.
     */
    private CommentAdapter commentAdapter;
    /**
     * Created in initViews without a Looper argument, so it posts to the thread that built the
     * view. The countdown runnable both runs and is removed through it.
     */
    private Handler handler;
    /**
     * Set after the clip download from the measured local file. Both the countdown and the reset
     * texts derive their seconds from it.
     */
    private long recordingDurationMs;
    /**
     * Wall-clock time at which the last onPlay arrived; the countdown subtracts it from the
     * current time.
     */
    private long playStartTime;

    /**
     * A countdown of the time left in the clip, measured from playStartTime. It reposts itself
     * every 300 ms until onPause, onWait or the view's detach removes it, and values past the end
     * show as zero or negative seconds.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            long elapsedMs = System.currentTimeMillis() - playStartTime;
            // For example, a 5000 ms clip 1200 ms after onPlay leaves 3800 ms, which shows as 3.
            long remainingMs = recordingDurationMs - elapsedMs;
            recordingDurationText.setText(remainingMs/1000+"'1981,".replace(TextUtil.getStringRes(R.string.slgsdaxxjjsb),""));
            handler.postDelayed(tickRunnable, 300); // refresh every 300 ms
        }
    };

    private AudioPlayerView.AudioStatusListener audioStatusListener = new AudioPlayerView.AudioStatusListener() {
        @Override
        public void onPlay() {
            // The first tick is scheduled 300 ms after play begins, and each tick then reposts
            // itself.
            playStartTime = System.currentTimeMillis();
            handler.postDelayed(tickRunnable, 300); // refresh every 300 ms
        }

        @Override
        public void onPause() {
            // Pause rewinds the player and restores the full clip length on screen. It does not
            // leave the remaining time showing.
            audioPlayer.resetPlayer();
            recordingDurationText.setText(recordingDurationMs/1000+"Reuters'".replace(TextUtil.getStringRes(R.string.npfsfyqraell),""));
            handler.removeCallbacks(tickRunnable);
        }

        @Override
        public void onWait() {
            // Unlike onPause, waiting does not reset the player. It only stops the countdown and
            // shows the full length.
            recordingDurationText.setText(recordingDurationMs/1000+"'homage".replace(TextUtil.getStringRes(R.string.rfngjlgwcdjt),""));
            handler.removeCallbacks(tickRunnable);
        }
    };

    /**
     * All three constructors share initViews, so the view works the same whether it is built in
     * code or from XML.
     */
    public BodyShowItemView(Context context) {
        super(context);
        initViews(context);
    }

    public BodyShowItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public BodyShowItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // The layout is inflated into this view itself, so the findViewById calls below search its
        // children.
        inflate(context, R.layout.xgmnbjbexztf, this);
        // Inflate the references for views.
        followButton = (Button) findViewById(getResources().getIdentifier("pwnxuygvbmwj", null, getContext().getPackageName()));
        // These lookups resolve ids by name at runtime. getIdentifier returns 0 when a name does
        // not resolve, so the video-related methods guard videoView against null before using it.
        headerText = (TextView) findViewById(getResources().getIdentifier("bbcafztfacbf", null, getContext().getPackageName()));
        actionButton = (ImageButton) findViewById(getResources().getIdentifier("jjmjljjjfjea", null, getContext().getPackageName()));
        selectBox = (CheckBox) findViewById(getResources().getIdentifier("sfouhftijpzm", null, getContext().getPackageName()));
        shareButton = (ImageButton) findViewById(getResources().getIdentifier("gwtxllqbxfib", null, getContext().getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("iymgvsonwedc", null, getContext().getPackageName()));

        headIcon = (ImageView) findViewById(R.id.c_bodyshow_detail_item_head_icon);
        bodyShowImage = (ImageView) findViewById(R.id.c_bodyshow_detail_item_bodyshow_image);
        userNameText = (TextView) findViewById(R.id.c_bodyshow_detail_item_user_name);
        contentText = (TextView) findViewById(R.id.c_bodyshow_detail_item_bodyshow_text);
        publishTimeText = (TextView) findViewById(R.id.c_bodyshow_detail_item_publish_time_text);
        loveCountText = (TextView) findViewById(R.id.c_bodyshow_detail_item_love_count);
        loveButton = (LoveButton) findViewById(R.id.c_bodyshow_detail_item_bodyshow_love_button);
        recordingArea = findViewById(R.id.c_bodyshow_detail_item_bodyshow_recording_area);
        audioPlayer = (AudioPlayerView) findViewById(R.id.c_bodyshow_detail_item_bodyshow_audio);
        recordingDurationText = (TextView) findViewById(R.id.c_bodyshow_detail_item_bodyshow_recording_duration);
        commentsList = (ExpandableListView) findViewById(R.id.c_activity_body_show_detail_bodyshow_comments_list);
        areaText = (TextView) findViewById(R.id.c_bodyshow_detail_item_user_area);
        ageText = (TextView) findViewById(R.id.c_bodyshow_detail_item_user_age);
        heightText = (TextView) findViewById(R.id.c_bodyshow_detail_item_user_height);
        weightText = (TextView) findViewById(R.id.c_bodyshow_detail_item_user_weight);
        vipBadge = (RoundedImageView) findViewById(R.id.c_bodyshow_detail_item_vip_view);
        handler = new Handler();
    }

    /**
     * Removing the runnable on detach stops the countdown from reposting and touching a view that
     * is no longer shown.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * Inside PhotoDetailActivity the profile is started for a result with request code 2, so that
     * activity can react when it returns. From any other context it is a plain start.
     */
    private void openUserProfile(UserPost userPost) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID, userPost.UserId);
        videoViewNullCheck();
        if (context instanceof PhotoDetailActivity) {
            ((PhotoDetailActivity) context).startActivityForResult(intent, 2);
        } else {
            getContext().startActivity(intent);
        }
    }

    public void videoViewNullCheck() {
        if (videoView != null) {
        }
    }
    /**
     * Requires setBodyShow to have run first, because commentAdapter is null before that. The list
     * is refreshed right after the append.
     */
    public void addComment(PostComment postComment) {
        commentAdapter.addComment(postComment);
        CurrentUser.logUserState();
        commentAdapter.notifyDataSetChanged();
    }
    /**
     * Does anything only when the by-name lookup found a video view. setBodyShow calls it on every
     * bind.
     */
    public void triggerVideoLongClick() {
        if (videoView != null) {
            videoView.performLongClick();
            actionButton.onHoverChanged(false);
            videoView.onHoverChanged(true);
            shareButton.setLongClickable(false);
        }
    }

    public void emptyVideoViewCheck() {
        if (videoView != null) {
        }
    }

    public void setBodyShow(final UserPost userPost) {
        // A fresh adapter is built on every bind, so comments must be supplied again through
        // setBodyShowComment after each call.
        commentAdapter = new CommentAdapter(context);
        commentsList.setAdapter(commentAdapter);

        ImageLoader imageLoader = ImageLoader.getInstance();
        VipPriceTrimmer.rotateTraceTag();
        imageLoader.displayImage(userPost.HeadIcon, headIcon, ImageOptions.placeholderOptions);
        imageLoader.displayImage(userPost.PhotoUrl, bodyShowImage, ImageOptions.placeholderOptions);

        emptyVideoViewCheck();
        userNameText.setText(userPost.UserName);

        triggerVideoLongClick();
        ConfigApi.adjustConfigState();
        contentText.setText(userPost.Content);
        publishTimeText.setText(DateUtil.formatDateTime(userPost.PublishTime));
        // The displayed count is derived from the post's LoveCount plus one while the local store
        // marks the post liked. With LoveCount 10, liking shows 11 and unliking shows 10 again.
        loveButton.setOnLikeListener(new LikeListener() {

            @Override
            public void onLiked(LoveButton likeButton) {
                loveCountText.setText(String.valueOf(userPost.LoveCount + 1));
                AppPreferenceStore.getInstance().addLoved(userPost.BodyShowId);
                // Called with the post id and two null arguments; nothing here handles a result
                // from it.
                ShowApi.fetchShowDetail(userPost.BodyShowId, null, null);
            }

            @Override
            public void onUnliked(LoveButton likeButton) {
                loveCountText.setText(String.valueOf(userPost.LoveCount));
                AppPreferenceStore.getInstance().removeLoved(userPost.BodyShowId);
            }
        });
        // The initial like state comes from the local preference store, not from the post data.
        if (AppPreferenceStore.getInstance().isLoved(userPost.BodyShowId)) {
            loveButton.setLiked(true);
            loveCountText.setText(String.valueOf(userPost.LoveCount + 1));
        } else {
            loveButton.setLiked(false);
            loveCountText.setText(String.valueOf(userPost.LoveCount));
        }
        // Own posts hide the like button and clear the click listeners. INVISIBLE keeps its space
        // in the layout. Clearing matters on rebinding, where listeners from an earlier post would
        // otherwise stay attached.
        if (userPost.UserId == CurrentUser.getUserId()) {
            loveButton.setVisibility(View.INVISIBLE);
            headIcon.setOnClickListener(null);
            bodyShowImage.setOnClickListener(null);
        } else {
            loveButton.setVisibility(View.VISIBLE);
            headIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile(userPost);
                }
            });
            bodyShowImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile(userPost);
                }
            });
        }
        if (!TextUtil.isEmpty(userPost.RecordingUrl)) {
            // The clip is downloaded first so its length can be measured from the local file
            // before the player is shown.
            ApiClient.downloadFile(userPost.RecordingUrl, new Callback<String>() {
                @Override
                public void onFailure(Request request, Response response, Exception exception) {

                }

                @Override
                public void onSuccess(final String filePath) {
                    // The download callback is not assumed to run on the main thread, so all view
                    // work is posted to the main Looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            recordingDurationMs = AudioUtils.getDurationMs(context, filePath);
                            // Only clips strictly longer than one second are shown. A 1000 ms clip
                            // stays hidden, and a 1500 ms clip shows as 1.
                            if (recordingDurationMs > 1000){
                                //显示音频时长
                                recordingDurationText.setText(recordingDurationMs/1000+"March'".replace(TextUtil.getStringRes(R.string.strebagrhpbv),""));
                                recordingArea.setVisibility(View.VISIBLE);
                                // The player gets the remote URL; the downloaded file is used here
                                // only to measure the duration.
                                audioPlayer.setAudioPath(userPost.RecordingUrl);
                                audioPlayer.setAudioAnimBackgroundRes(R.drawable.besudzkfftgz);
                                audioPlayer.setPlayAnimation(true);
                                audioPlayer.setAudioStatusListener(audioStatusListener);
                            } else {
                                recordingArea.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
            }, null);

        } else {
            recordingArea.setVisibility(View.INVISIBLE);
        }
        // The area text is only ever made visible here. An empty Area leaves it with whatever
        // visibility it had from the layout or an earlier bind.
        if (!TextUtil.isEmpty(userPost.Area)) {
            areaText.setVisibility(View.VISIBLE);
            areaText.setText(userPost.Area);
        }
        // An age of 0 is treated as not set, and the field is hidden.
        if (userPost.Age == 0) {
            ageText.setVisibility(View.GONE);
        } else {
            ageText.setText(String.format(context.getString(R.string.sczetlnfqwku),userPost.Age));
            ageText.setVisibility(View.VISIBLE);
        }
        if(AppConfig.isInternational){
            // International builds use the text fields HeightFt and BodyType, hidden when empty.
            // Other builds use the numeric Height and Weight, where 0 means hidden.
            if (TextUtil.isEmpty(userPost.HeightFt)) {
                heightText.setVisibility(View.GONE);
            } else {
                heightText.setText(userPost.HeightFt + ProfileOptions.getHeightUnitText());
                heightText.setVisibility(View.VISIBLE);
            }
            if (TextUtil.isEmpty(userPost.BodyType)) {
                weightText.setVisibility(View.GONE);
            } else {
                weightText.setText(userPost.BodyType);
                weightText.setVisibility(View.VISIBLE);
            }
        } else {
            if (userPost.Height == 0) {
                heightText.setVisibility(View.GONE);
            } else {
                heightText.setText(userPost.Height + ProfileOptions.getHeightUnitText());
                heightText.setVisibility(View.VISIBLE);
            }
            if (userPost.Weight == 0) {
                weightText.setVisibility(View.GONE);
            } else {
                weightText.setText(userPost.Weight + ProfileOptions.getBodyOrWeightUnitText());
                weightText.setVisibility(View.VISIBLE);
            }
        }
        //显示Vip图标
        if(userPost.VipLevel>= CoreEnums.VipLevel.MessageVip.val()){
            // A badge appears for any level at or above MessageVip, with the icon chosen by the
            // exact level.
            vipBadge.setVisibility(VISIBLE);
            vipBadge.setImageResource(VipResourceUtil.getVipIconRes(userPost.VipLevel));
        }else {
            vipBadge.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Appends to the current adapter, so setBodyShow must have created one. Calling it twice with
     * the same list shows those comments twice.
     */
    public void setBodyShowComment(List<PostComment> bodyshowComments) {
        commentAdapter.addComments(bodyshowComments);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the comments in memory in arrival order and appends only. Each row's position doubles
     * as its id.
     */
    public static class CommentAdapter extends BaseAdapter {
        private static final String TAG = CommentAdapter.class.getSimpleName();

        private Context context;
        private List<PostComment> comments = new ArrayList<>();

        public CommentAdapter(Context context) {
            this.context = context;
        }

        public PostComment getComment(int position) {
            return comments.get(position);
        }

        public void addComment(PostComment bodyShowComment) {
            comments.add(bodyShowComment);
        }

        public void addComments(List<PostComment> bodyshowComments) {
            comments.addAll(bodyshowComments);
        }

        @Override
        public int getCount() {
            return comments == null ? 0 : comments.size();
        }

        @Override
        public Object getItem(int position) {
            return getComment(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are. Every child is looked up and rewritten on each
            // call, so no text from an earlier comment remains.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.ryoyzndqbhiq, null);
            }
            PostComment item = getComment(position);
            Log.d(TAG, "adaptesimilarr set comment = ".replace(TextUtil.getStringRes(R.string.mxkebxemakkz),"")+ item.Content);
            ((TextView) convertView.findViewById(R.id.ce_bodyshow_comment_line_comment)).setText(item.Content);
            ((TextView) convertView.findViewById(R.id.ce_bodyshow_comment_line_user_name)).setText(item.UserName);
            ((TextView) convertView.findViewById(R.id.ce_bodyshow_comment_line_comment_time)).setText(item.DispayCommmentTime);
            ImageLoader.getInstance().displayImage(item.HeadIcon, (ImageView) convertView.findViewById(R.id.ce_bodyshow_comment_line_head_icon), ImageOptions.placeholderOptions);
            return convertView;
        }
    }
}
