/*
 * Pager that shows a user's posts, then their Photo items, then extra plain URLs, as one swipeable
 * sequence. createIntent parks the lists in static fields. onCreate calls mergePendingData, which
 * moves them into instance lists and builds photoUrls (posts, photos, extras in that order) and
 * photoIconUrls (posts only); the adapter pages over photoUrls. Each page selection runs
 * showPhoto, which fills in the date title, text, like count, right-hand icon and optional voice
 * recording for post pages, and hides most controls on other pages. When the viewed user is the
 * current user, the right icon deletes the current post or photo and rebuilds the pages. For other
 * users, the left icon toggles a local like, the right icon blocks the user, and the title bar
 * opens a report-or-blacklist dialog.
 */
package cater.strangerchat.cecommon.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.customview.AudioPlayerView;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MediaBase;
import cater.strangerchat.cecommon.data.Photo;
import cater.strangerchat.cecommon.data.UserPost;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ShowApi;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.AudioUtils;
import cater.strangerchat.cecommon.utils.BlockUtils;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.DateUtil;
import cater.strangerchat.cecommon.utils.ListDialogs;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own page-change listener and also the click and dismiss listener of the
 * report/blacklist dialog opened from the title bar.
 */
public class ViewPhotosActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, OnClickListener, OnDismissListener {
    public static final String LOG_TAG = "ViewPhotosA30ctivity2".replace(
            TextUtil.getStringRes(R.string.mzeofankslci), "");
    public static final String EXTRA_USER_ID = "UserinjuredId".replace(
            TextUtil.getStringRes(R.string.hjbnnsvnjbqe), "");
    public static final String EXTRA_TITLE_COLOR = "TitleCteenagerolor".replace(
            TextUtil.getStringRes(R.string.imdpwvwaddfk), "");
    public static final String EXTRA_RIGHT_ICON = "chairmanRightIcon".replace(
            TextUtil.getStringRes(R.string.cyksjrxzdqed), "");

    /**
     * Stays -1 when the intent carries no user id; -1 also keeps the blacklist option from adding
     * anyone.
     */
    private long userId = -1;
    /**
     * Set by the report button and read in onDismiss, so the report list opens only after the
     * first dialog has closed.
     */
    private boolean reportRequested = false;
    private boolean isSelf;

    private int startIndex;
    /**
     * These lists are only appended to; photoUrls and photoIconUrls are rebuilt from them.
     */
    private List<UserPost> bodyShows = new ArrayList<>();
    private List<Photo> photoItems = new ArrayList<>();
    private List<String> extraPhotoUrls = new ArrayList<>();
    /**
     * Page index equals index here: with 2 posts, 3 photos and 1 extra URL, pages 0-1 are posts,
     * 2-4 are photos and 5 is the extra URL.
     */
    private List<String> photoUrls = new ArrayList<>();
    /**
     * Holds entries for posts only, so its size marks where the post pages end in the adapter.
     */
    private List<String> photoIconUrls = new ArrayList<>();

    private TitleBarView titleBar;
    private ViewPager viewPager;
    private TextView contentText;
    private ImageView bottomLeftIcon;
    private TextView bottomLeftText;
    private ImageView bottomRightIcon;
    private TextView bottomRightText;
    private View recordingArea;
    private AudioPlayerView audioPlayerView;
    private TextView recordingDurationText;

    private Animation feedbackAnimation;
    private PhotoPagerAdapter adapter;

    private int unlikeIconRes = R.drawable.tyajwrtqnprs;
    private int likeIconRes = R.drawable.jxlomogqvjou;
    private int unblockIconRes = R.drawable.myxxugwknhkp;
    private int blockedIconRes = R.drawable.ftpwbngjdraa;
    private int selfIconRes = R.drawable.chridfshicgi;
    private int unlikeTextColor = R.color.white;
    private int likeTextColor = R.color.white;

    // Handed over from createIntent to the activity, which takes them in mergePendingData
    public static List<UserPost> pendingPhotos;
    public static List<Photo> pendingPhotoItems;
    public static List<String> pendingPhotoUrls;
    /**
     * Reset to 0 each time it is read, so a later rebuild sets startIndex back to 0.
     */
    public static int pendingStartIndex = 0;

    /**
     * Opens this class itself; the overload below lets a subclass be launched with the same
     * hand-over.
     */
    public static Intent createIntent(Context context, List<UserPost> bodyShows, List<Photo> photoItems,
                                     List<String> photoUrls, int startIndex, long userId) {
        return createIntent(context, bodyShows, photoItems, photoUrls, startIndex, userId,
                ViewPhotosActivity2.class);
    }

    /**
     * Only the user id travels in the intent; the lists and start index are held by reference in
     * the static fields until the next mergePendingData takes them, so a second call before that
     * overwrites the first.
     */
    public static Intent createIntent(Context context, List<UserPost> bodyShows,
                                     List<Photo> photoItems, List<String> photoUrls,
                                     int startIndex, long userId, Class<?> activityClass) {
        pendingPhotos = bodyShows;
        pendingPhotoItems = photoItems;
        pendingPhotoUrls = photoUrls;
        pendingStartIndex = startIndex;
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ce_activity_view_photos2);

        userId = getIntent().getLongExtra(EXTRA_USER_ID, -1);
        Log.d(LOG_TAG, "id =1896. ".replace(TextUtil.getStringRes(
                R.string.cxsyhqvmqtmm), "") + userId);
        // A missing id (-1) is compared as is, so it counts as another user's pages unless the
        // current id is also -1.
        isSelf = userId == CurrentUser.getUserId();
        titleBar = (TitleBarView) findView(R.id.ce_activity_view_photos_title_bar);
        viewPager = (ViewPager) findView(R.id.ce_activity_view_photos_view_pager);
        contentText = (TextView) findView(R.id.ce_activity_view_photos_content_text_view);
        bottomLeftIcon = (ImageView) findView(R.id.ce_activity_view_photos_bottom_left_icon_view);
        bottomLeftText = (TextView) findView(R.id.ce_activity_view_photos_bottom_left_text_view);
        bottomRightIcon = (ImageView) findView(R.id.ce_activity_view_photos_bottom_right_icon_view);
        bottomRightText = (TextView) findView(R.id.ce_activity_view_photos_bottom_right_text_view);
        recordingArea = findView(R.id.ce_activity_view_photos_recording_area);
        audioPlayerView = (AudioPlayerView) findView(R.id.ce_activity_view_photos_audio_player_view);
        recordingDurationText = (TextView) findView(R.id.ce_activity_view_photos_item_recording_duration_view);

        // Order matters: mergePendingData must fill photoUrls and startIndex before setupViewPager
        // creates the adapter and picks the first page.
        setupTitleBar();
        mergePendingData();
        setupViewPager();
        setupActions();
    }

    /**
     * Action 1 pulses the like icon and action 2 the block icon, and the end state is applied when
     * the animation ends. The one animation object is shared, so its listener is replaced on every
     * call; any other action value sets the listener but starts nothing.
     */
    private void playFeedbackAnimation(final int action) {
        if (feedbackAnimation == null) {
            feedbackAnimation = AnimationUtils.loadAnimation(this, R.anim.nmmgchtwembg);
        }
        feedbackAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (action) {
                    case 1:
                        showLikedState();
                        break;
                    case 2:
                        bottomRightIcon.setImageResource(blockedIconRes);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        switch (action) {
            case 1:
                bottomLeftIcon.startAnimation(feedbackAnimation);
                break;
            case 2:
                bottomRightIcon.startAnimation(feedbackAnimation);
                break;
        }
    }

    private void showPhoto(int index) {
        // Pages at or past bodyShows.size() are photos or extra URLs: with 2 posts, index 2 is the
        // first such page, which gets a fixed title and no text, likes or recording.
        if (index >= bodyShows.size()) {

            hideControls();
            titleBar.setCenterTitleText(getString(R.string.ylqpdvoxufwd));
            // On the user's own pages the right icon stays visible there, because it is the delete
            // button for photos too.
            if (isSelf) {
                bottomRightIcon.setImageResource(selfIconRes);
                bottomRightText.setText(TextUtil.JOINT_TEXT);
                bottomRightIcon.setVisibility(View.VISIBLE);
                bottomRightText.setVisibility(View.VISIBLE);
            }
            hideRecording();
        } else {
            showControls();
            final UserPost post = bodyShows.get(index);
            contentText.setVisibility(View.VISIBLE);
            titleBar.setCenterTitleText(DateUtil.formatYearMonthDayAlt(post.PublishTime));
            contentText.setText(post.Content);
            // The post is stored on the like icon so its click handler can tell which post is
            // shown.
            bottomLeftIcon.setTag(post);

            // On the user's own posts the icon always shows the liked look, with the plain
            // LoveCount.
            if (isSelf) {
                showLikedState();
                bottomLeftText.setText(String.valueOf(post.LoveCount));
                bottomRightIcon.setImageResource(selfIconRes);
                bottomRightText.setText(TextUtil.JOINT_TEXT);
            } else {
                // A like recorded in the local preference store adds one to the shown count:
                // LoveCount 5 shows as 6.
                if (AppPreferenceStore.getInstance().isLoved(post.BodyShowId)) {
                    showLikedState();
                    bottomLeftText.setText(String.valueOf(post.LoveCount + 1));
                } else {
                    showUnlikedState();
                    bottomLeftText.setText(String.valueOf(post.LoveCount));
                }

                // The premium version shows a fixed text and icon here; the other versions show
                // the block state.
                if (isPremiumVersion()) {
                    bottomRightText.setText(R.string.zmysvecrvtbm);
                    bottomRightIcon.setImageResource(R.drawable.zmysvecrvtbm);
                } else {
                    if (MessageManager.getInstance().isBlocked(userId)) {
                        bottomRightIcon.setImageResource(blockedIconRes);
                    } else {
                        bottomRightIcon.setImageResource(unblockIconRes);
                    }
                }
            }

            String recordingUrl = bodyShows.get(index).RecordingUrl;
            // The file is downloaded only to measure its length, and the recording area appears
            // only for clips over one second. Because of integer division, 4500 ms shows as 4
            // followed by the suffix text, while 900 ms hides the area.
            if (!TextUtil.isEmpty(recordingUrl)) {
                ApiClient.downloadFile(recordingUrl, new Callback<String>() {

                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        hideRecording();
                    }

                    @Override
                    public void onSuccess(final String path) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                long duration = AudioUtils.getDurationMs(ViewPhotosActivity2.this, path);
                                if (duration > 1000) {
                                    recordingDurationText.setText(String.valueOf(duration / 1000
                                            + "laws,'".replace(TextUtil.getStringRes(R.string.xjayzqxalmxm), "")));
                                    recordingArea.setVisibility(View.VISIBLE);
                                } else {
                                    hideRecording();
                                }
                            }
                        });

                    }
                }, null);

                // The player is given the remote URL itself, not the downloaded path.
                audioPlayerView.setAudioPath(recordingUrl);
                audioPlayerView.setPlayAnimation(true);
                audioPlayerView.setAudioAnimBackgroundRes(R.drawable.kbgikfqzvsgi);
            } else {
                hideRecording();
            }
        }
    }

    /**
     * The index is into the full page list. Callers pass it only when it is at or beyond
     * bodyShows.size(), so the posts before it are counted off for photoItems.
     */
    private void deleteUserPhoto(final int index) {
        // Worked case: with 2 posts, page 3 maps to photoItems index 1.
        final Photo photo = photoItems.get(index - bodyShows.size());
        UserApi.deletePrivatePhoto(photo.PhotoId, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pending statics are null by now, so mergePendingData only
                                // rebuilds the URL lists, and setting the adapter again makes the
                                // pager drop and recreate its pages.
                                photoItems.remove(photo);
                                mergePendingData();
                                viewPager.setAdapter(adapter);
                                if (photoUrls.isEmpty()) {
                                    finish();
                                } else {
                                    // ViewPager clamps an index past the end to the last page:
                                    // deleting page 2 of 3 lands on page 1.
                                    viewPager.setCurrentItem(index);
                                    // The new adapter starts at page 0, so staying there fires no
                                    // page-selected callback and the page is shown by hand.
                                    if (viewPager.getCurrentItem() == 0) {
                                        showPhoto(0);
                                    }
                                }
                            }
                        });
                    }
                });
            }

            // A failed delete leaves the lists and the pager as they were.
            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }
        }, this);
    }

    /**
     * Posts come first in the page order, so the page index is also the index into bodyShows.
     */
    private void deleteBodyShow(final int index) {
        final UserPost post = bodyShows.get(index);
        ShowApi.deleteShow(post.BodyShowId, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(final ApiClient.CommentResponse result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bodyShows.remove(post);
                        mergePendingData();
                        viewPager.setAdapter(adapter);
                        if (photoUrls.isEmpty()) {
                            finish();
                        } else {
                            viewPager.setCurrentItem(index);
                            // The new adapter starts at page 0, so staying there fires no
                            // page-selected callback and the page is shown by hand.
                            if (viewPager.getCurrentItem() == 0) {
                                showPhoto(0);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, this);
    }

    private void setupTitleBar() {
        titleBar.legacyInit();
        titleBar.doNothing();
        // -100 and -200 are sentinels for "extra not given"; a given title color is a color
        // resource id.
        int centerTextColor = getIntent().getIntExtra(EXTRA_TITLE_COLOR, -100);
        if (centerTextColor != -100) {
            titleBar.setCenterTextColorRes(centerTextColor);
        }

        int rightIconRes = getIntent().getIntExtra(EXTRA_RIGHT_ICON, -200);
        if (rightIconRes != -200) {
            titleBar.setRightIcon(rightIconRes);
        }

        // The user's own pages have no report menu, so the icon is hidden instead of wired.
        if (isSelf) {
            titleBar.setShowRightIcon(false);
        } else {
            titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This activity receives the dialog's button clicks in onClick and its
                    // dismissal in onDismiss.
                    ListDialogs.showCustomDialog(ViewPhotosActivity2.this, ViewPhotosActivity2.this,
                            ViewPhotosActivity2.this);
                }
            });
        }
    }

    /**
     * Pending lists are appended to the instance lists and then set to null, so a second call adds
     * nothing and only rebuilds photoUrls and photoIconUrls from what is held. The source lists
     * bodyShows, photoItems and extraPhotoUrls are never cleared here; removals happen in the
     * delete callbacks.
     */
    private void mergePendingData() {
        photoUrls.clear();
        photoIconUrls.clear();
        if (pendingPhotos != null) {
            bodyShows.addAll(pendingPhotos);
            pendingPhotos = null;
        }

        if (pendingPhotoItems != null) {
            photoItems.addAll(pendingPhotoItems);
            pendingPhotoItems = null;
        }

        if (pendingPhotoUrls != null) {
            extraPhotoUrls.addAll(pendingPhotoUrls);
            pendingPhotoUrls = null;
        }

        startIndex = pendingStartIndex;
        pendingStartIndex = 0;

        // Posts are read through their MediaBase fields; only they add icon URLs, which keeps
        // photoIconUrls aligned with the first pages.
        for (MediaBase item : bodyShows) {
            photoUrls.add(item.PhotoUrl);
            photoIconUrls.add(item.PhotoUrlIcon);
        }

        for (Photo item : photoItems) {
            photoUrls.add(item.PhotoUrl);
        }
        photoUrls.addAll(extraPhotoUrls);
    }

    private void setupViewPager() {
        // The listener is attached before the start page is set, so setCurrentItem below reaches
        // showPhoto through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        adapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(adapter);

        // Selecting page 0 on a fresh pager fires no page-selected callback, so that page is shown
        // directly.
        if (startIndex == 0) {
            showPhoto(0);
        }
        viewPager.setCurrentItem(startIndex);
    }

    private void setupActions() {
        // The user cannot like their own posts; the right icon opens a delete confirmation for
        // whatever page is current.
        if (isSelf) {
            bottomLeftIcon.setClickable(false);
            bottomRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(ViewPhotosActivity2.this)
                            .positiveText(R.string.rqgysntqcyer)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    int index = viewPager.getCurrentItem();
                                    try {
                                        // The current page decides what is deleted: post pages go
                                        // to the show API, later pages to the private-photo API.
                                        if (index < bodyShows.size()) {
                                            deleteBodyShow(index);
                                        } else {
                                            deleteUserPhoto(index);
                                        }
                                    } catch (Exception e) {
                                        Log.e(LOG_TAG, "delete photo has an e(1,656xception".replace(
                                                TextUtil.getStringRes(R.string.zlroyccncqgi), ""));
                                    }
                                }
                            }).negativeText(R.string.qvjaaavjylva)
                            .title(R.string.zfiamusbszzk)
                            .content(R.string.jnhqwmuvillw).show();
                }
            });
        } else {
            bottomLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post comes from the tag set in showPhoto, and it is null until a post
                    // page has been shown.
                    UserPost post = (UserPost) bottomLeftIcon.getTag();
                    if (post != null) {
                        // The like is a local toggle. Unliking only updates the store and the
                        // view, while liking also fires ShowApi.fetchShowDetail with no callbacks
                        // and plays the pulse.
                        if (AppPreferenceStore.getInstance().isLoved(post.BodyShowId)) {
                            showUnlikedState();
                            bottomLeftText.setText(String.valueOf(post.LoveCount));
                            AppPreferenceStore.getInstance().removeLoved(post.BodyShowId);
                        } else {
                            ShowApi.fetchShowDetail(post.BodyShowId, null, null);
                            showLikedState();
                            bottomLeftText.setText(String.valueOf(post.LoveCount + 1));
                            AppPreferenceStore.getInstance().addLoved(post.BodyShowId);
                            playFeedbackAnimation(1);
                        }
                    }
                }
            });

            // In the premium version the right icon is handed to onRightIconClicked, which
            // subclasses may override.
            if (isPremiumVersion()) {
                bottomRightIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRightIconClicked(userId);
                    }
                });
            } else {
                // Blocking is one-way here: once the user is on the blacklist the icon stops
                // taking clicks, and the click handler below disables it after its first use.
                if (MessageManager.getInstance().isBlocked(userId)) {
                    bottomRightIcon.setClickable(false);
                } else {
                    bottomRightIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Fired with no callbacks, before the user is added to the local
                            // blacklist.
                            UserApi.getUserSkills(userId, null, null);

                            MessageManager.getInstance().addToBlacklist(userId);
                            playFeedbackAnimation(2);
                            bottomRightIcon.setClickable(false);
                            bottomRightIcon.setImageResource(blockedIconRes);
                        }
                    });
                }
            }
        }
    }

    private void showUnlikedState() {
        bottomLeftIcon.setImageResource(unlikeIconRes);
        // Text colors are color resource ids, resolved each time the state changes.
        bottomLeftText.setTextColor(getResources().getColor(unlikeTextColor));
    }

    private void showLikedState() {
        bottomLeftIcon.setImageResource(likeIconRes);
        bottomLeftText.setTextColor(getResources().getColor(likeTextColor));
    }

    private void hideRecording() {
        // INVISIBLE rather than GONE, so the layout keeps the recording area's space.
        recordingArea.setVisibility(View.INVISIBLE);
    }

    private void hideControls() {
        contentText.setVisibility(View.INVISIBLE);
        bottomLeftText.setVisibility(View.INVISIBLE);
        bottomLeftIcon.setVisibility(View.INVISIBLE);
        bottomRightIcon.setVisibility(View.INVISIBLE);
        bottomRightText.setVisibility(View.INVISIBLE);
    }

    private void showControls() {
        contentText.setVisibility(View.VISIBLE);
        bottomLeftText.setVisibility(View.VISIBLE);
        bottomLeftIcon.setVisibility(View.VISIBLE);
        bottomRightIcon.setVisibility(View.VISIBLE);
        bottomRightText.setVisibility(View.VISIBLE);
    }

    /**
     * Premium means the running app version is Version_G.
     */
    private boolean isPremiumVersion() {
        return DatingApplication.getInstance().getAppVersion() == CoreEnums.AppVersion.Version_G;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Does nothing here; subclasses may handle the right icon of the premium version
    protected void onRightIconClicked(long userId) {
    }

    // Opens the report list once the report option was chosen
    @Override
    public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog) {
        if (reportRequested) {
            ListDialogs.showPlusListDialog(this, userId);
            reportRequested = false;
        }
    }

    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {
        // Report only sets the flag and dismisses, so the report list opens from onDismiss.
        // Blacklist adds a known user, returns result code -16870 with a block intent and
        // finishes. Cancel clears the flag before dismissing.
        if (view.getId() == R.id.ce_dialog_report_and_blacklist_report) {
            reportRequested = true;
            dialog.dismiss();
        } else if (view.getId() == R.id.ce_dialog_report_and_blacklist_blacklist) {
            if (userId != -1) {
                MessageManager.getInstance().addToBlacklist(userId);
            }
            setResult(-16870, BlockUtils.createBlockIntent(userId));
            finish();
            reportRequested = false;
        } else if (view.getId() == R.id.ce_dialog_report_and_blacklist_cancel) {
            reportRequested = false;
            dialog.dismiss();
        }
    }

    // Shows the details of the page at the given position
    @Override
    public void onPageSelected(int position) {
        showPhoto(position);
    }

    /**
     * Each page is keyed by its URL string: instantiateItem returns the URL, tags the page view
     * with it, and isViewFromObject compares that tag.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private Context context;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = View.inflate(context, R.layout.jhpempbjggnv, null);
            ImageView imageView = (ImageView) itemView
                    .findViewById(R.id.ce_activity_view_photos_item_image_view);
            ImageLoader.getInstance().displayImage(photoUrls.get(position), imageView,
                    ImageOptions.placeholderOptions);
            itemView.setTag(photoUrls.get(position));
            // Post pages, which lie within photoIconUrls, load with options built from the post's
            // icon URL; photo and extra pages use the placeholder options.
            if (position < photoIconUrls.size()) {
                ImageLoader.getInstance().displayImage(photoUrls.get(position), imageView,
                        ImageOptions.optionsForCachedImage(photoIconUrls.get(position)));
            } else {
                ImageLoader.getInstance().displayImage(photoUrls.get(position), imageView,
                        ImageOptions.placeholderOptions);
            }
            container.addView(itemView);
            return photoUrls.get(position);
        }

        /**
         * The page view is found by its URL tag, the same key that isViewFromObject matches.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(container.findViewWithTag(object));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.getTag().equals(object);
        }

        @Override
        public int getCount() {
            // The page count follows photoUrls, so after a delete the adapter must be set again
            // for the pager to see the new count.
            return photoUrls.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }
    }
}
