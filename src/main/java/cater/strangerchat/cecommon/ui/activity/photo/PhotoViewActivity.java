/*
 * Shows a swipeable full-screen gallery built from three sources handed over through static
 * fields: media items such as user posts, private photos, and plain image paths. collectItems
 * moves these into instance lists and flattens their URLs into allPaths, media first, then photos,
 * then paths, and that order is the pager's page order. Each page change runs showItem, which uses
 * the index to decide which controls fit. Media pages get love counts and post text. On the
 * viewer's own profile, photo and path pages offer deletion; for other users, media pages offer a
 * report/blacklist dialog. Leaving hands back the current page index under result code 18.
 */
package cater.strangerchat.cecommon.ui.activity.photo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.AudioPlayerView;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MediaBase;
import cater.strangerchat.cecommon.data.Photo;
import cater.strangerchat.cecommon.data.UserPost;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ShowApi;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.DateUtil;
import cater.strangerchat.cecommon.utils.ListDialogs;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.billing.BillingUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity
		implements ViewPager.OnPageChangeListener,
		OnDismissListener,
		OnClickListener {

	private static final String TAG = PhotoViewActivity.class.getSimpleName();
	public static final String EXTRA_CURRENT_INDEX = "resultIndeorx"
			.replace(TextUtil.getStringRes
				(R.string.aogqdilgsmln), "");
	public static final String EXTRA_BLACK_LIST = "blacshoneklist"
			.replace(TextUtil.getStringRes
				(R.string.osnrqvsssjyh), "");
	public static final String EXTRA_USER_ID = "useithererId"
			.replace(TextUtil.getStringRes
				(R.string.krbpyudfgwuk), "");

	/**
	 * Launch hand-off. Callers fill these before starting the activity, and collectItems copies
	 * them, then nulls them and resets pendingIndex to 0, so each hand-off is used once.
	 */
	public static List<? extends MediaBase> pendingMedia;
	public static List<Photo> pendingPhotos;
	public static List<String> pendingPaths;
	public static int pendingIndex = 0;

	private GridView gridView;

	public Button button;

	public GridView thumbnailGrid;

	private VideoView videoView;

	public EditText commentInput;

	private TextView titleText;

	/**
	 * Instance copies of the handed-over lists. allPaths is their flattened URL list and is the
	 * only list the pager adapter counts.
	 */
	private List<MediaBase> mediaList = new ArrayList<>();
	private List<Photo> photoList = new ArrayList<>();
	private List<String> otherPaths = new ArrayList<>();
	private List<String> allPaths = new ArrayList<>();

	private ViewPager viewPager;
	private PhotoPagerAdapter pagerAdapter;

	private TitleBarView titleBar;
	private ImageView loveIcon;
	private ImageView sayHiIcon;
	private TextView loveCount;
	private TextView sayHiText;
	private TextView bodyShowText;

	private Animation heartAnimation;

	/**
	 * True when EXTRA_USER_ID matches the signed-in user. The extra defaults to -1 when absent.
	 */
	private boolean isOwnProfile;
	private int startIndex;
	private long userId = 0;

	/**
	 * Drawable ids for the love and say-hi icons. applyVersionStyle can swap the two love ids
	 * through setLoveIcons.
	 */
	private int loveIconOff = R.drawable.gslvbvmjirxf;
	private int loveIconOn = R.drawable.nxpqaunffnjf;
	private int sayHiIconRes = R.drawable.myxxugwknhkp;
	private int sayHiDoneRes = R.drawable.ftpwbngjdraa;

	/**
	 * Set by the report button and read in onDismiss, so the report list opens only after the
	 * first dialog has closed.
	 */
	private boolean reportPending = false;

	/**
	 * INVISIBLE rather than GONE, so the hidden views keep their layout space.
	 */
	private void setSayHiVisible(boolean isVisible) {
		if (isVisible) {
			sayHiIcon.setVisibility(View.VISIBLE);
			sayHiText.setVisibility(View.VISIBLE);
		} else {
			sayHiIcon.setVisibility(View.INVISIBLE);
			sayHiText.setVisibility(View.INVISIBLE);
		}
	}

	private void setLoveVisible(boolean isVisible) {
		if (isVisible) {
			bodyShowText.setVisibility(View.VISIBLE);
			loveIcon.setVisibility(View.VISIBLE);
			loveCount.setVisibility(View.VISIBLE);
		} else {
			bodyShowText.setVisibility(View.INVISIBLE);
			loveIcon.setVisibility(View.INVISIBLE);
			loveCount.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Index arithmetic follows allPaths order. Example: with 2 media items and 3 photos, indexes 0
	 * and 1 are media and 2 to 4 fall in the first branch. For those pages the say-hi icon turns
	 * into the delete control on the own profile and is hidden otherwise; its tag records the
	 * drawable it shows. Media pages take their love icon state from AppPreferenceStore, keyed by
	 * BodyShowId.
	 */
	private void showItem(int index) {
		if (index >= mediaList.size()) {
			setLoveVisible(false);
			if (this.isOwnProfile) {
				setSayHiVisible(true);
				sayHiIcon.setImageResource(R.drawable.chridfshicgi);
				sayHiText.setText(R.string.chridfshicgi);
				sayHiIcon.setTag(R.drawable.chridfshicgi);
			} else {
				setSayHiVisible(false);
				sayHiIcon.setImageResource(sayHiIconRes);
				sayHiText.setText(R.string.rjrpdaedjfcg);
				sayHiIcon.setTag(sayHiIconRes);
			}

			titleBar.setCenterTitleText(getString(R.string.ylqpdvoxufwd));
			titleBar.setShowRightIcon(false);

		} else {
			MediaBase currentMedia = mediaList.get(index);

			bodyShowText.setVisibility(View.VISIBLE);
			// Only UserPost items carry a love count, publish time and body text. Other media hide
			// the count and text.
			if (currentMedia instanceof UserPost) {
				UserPost userPost
						= (UserPost) currentMedia;

				setLoveVisible(true);
				if (isOwnProfile) {
					setSayHiVisible(false);
				} else {
					titleBar.setShowRightIcon(true);
				}

				titleBar.setCenterTitleText(
						DateUtil.formatYearMonthDayAlt(userPost.PublishTime));

				loveCount.setText(String.valueOf(userPost.LoveCount));
				bodyShowText.setText(userPost.Content);
			} else {
				loveCount.setVisibility(View.INVISIBLE);
				bodyShowText.setVisibility(View.INVISIBLE);
			}

			if (AppPreferenceStore.getInstance()
					.isLoved(currentMedia.BodyShowId)) {
				loveIcon.setImageResource(loveIconOn);
			} else {
				loveIcon.setImageResource(loveIconOff);
			}
		}
	}

	/**
	 * The animation is loaded once and reused. Its listener is replaced on every call, so the icon
	 * swapped when it ends matches the latest option: 1 for love, 2 for say-hi. Any other value
	 * does nothing.
	 */
	private void playFeedbackAnimation(final int animationOption) {
		if (heartAnimation == null) {
			heartAnimation =
					AnimationUtils.loadAnimation(this, R.anim.nmmgchtwembg);
		}

		heartAnimation.setAnimationListener(
				new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						switch (animationOption) {
							case 1:
								loveIcon.setImageResource(loveIconOn);
								break;
							case 2:
								sayHiIcon.setImageResource(sayHiDoneRes);
								break;
						}
					}

					public void onAnimationRepeat(Animation animation) {
					}
				});

		switch (animationOption) {
			case 1:
				loveIcon.startAnimation(heartAnimation);
				break;
			case 2:
				sayHiIcon.startAnimation(heartAnimation);
				break;
		}
	}

	/**
	 * Own profile: the right title text is set, the right icon is hidden and love taps are
	 * disabled. Other users: the right icon shows only on media pages, and tapping it opens the
	 * report/blacklist dialog with this activity as its click and dismiss listener. showItem
	 * adjusts the icon again on later page changes.
	 */
	private void setupControls() {
		if (isOwnProfile) {
			titleBar.setRightTitleText(
					"somewhat".replace(TextUtil
							.getStringRes(R.string.wldziknfztqo), ""));

			titleBar.setShowRightIcon(false);
			loveIcon.setClickable(false);
		} else {
			if (viewPager.getCurrentItem() >= mediaList.size()) {
				titleBar.setShowRightIcon(false);
			} else {
				titleBar.setShowRightIcon(true);
			}

			titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ListDialogs.showCustomDialog(
							PhotoViewActivity.this, PhotoViewActivity.this, PhotoViewActivity.this);
				}
			});

			loveIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleLove();
				}
			});
		}

		bindClickListeners();
		applyVersionStyle();
	}

	/**
	 * The back arrow returns the page index just as the system back button does. On the own
	 * profile, say-hi asks for confirmation and then deletes the photo. For other users it only
	 * swaps the icon, animates and blocks further taps, with no server call made here.
	 */
	private void bindClickListeners() {
		titleBar.getLeftAreaView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoViewActivity.this.setResultIndex();
				PhotoViewActivity.this.finish();
			}
		});

		sayHiIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOwnProfile) {
					AlertDialog.Builder dialogBuilder
							= new AlertDialog.Builder(PhotoViewActivity.this);

					dialogBuilder.setMessage(R.string.jnhqwmuvillw);
					dialogBuilder.setPositiveButton(R.string.rqgysntqcyer, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							deletePhoto();
						}
					});
					dialogBuilder.setNegativeButton(R.string.qvjaaavjylva, null);
					dialogBuilder.show();
				} else {
					sayHiIcon.setImageResource(sayHiDoneRes);

					PhotoViewActivity.this
							.playFeedbackAnimation(2);

					sayHiIcon.setClickable(false);
				}
			}
		});
	}

	/**
	 * Appends to the instance lists without clearing them. After the first run the static fields
	 * are null, so a later run only rebuilds allPaths from the current lists and sets startIndex
	 * to 0. deletePhoto clears allPaths first so no URL appears twice.
	 */
	private void collectItems() {
		if (pendingMedia != null) {
			mediaList.addAll(pendingMedia);
			pendingMedia = null;
		}

		if (pendingPhotos != null) {
			photoList.addAll(pendingPhotos);
			pendingPhotos = null;
		}

		if (pendingPaths != null) {
			otherPaths.addAll(pendingPaths);
			pendingPaths = null;
		}

		startIndex = pendingIndex;
		ListDialogs.refreshTag();
		pendingIndex = 0;

		// This order is the page order that showItem, deletePhoto and instantiateItem all rely on.
		for (MediaBase item : mediaList) {
			allPaths.add(item.PhotoUrl);
		}

		for (Photo photo : photoList) {
			allPaths.add(photo.PhotoUrl);
		}

		allPaths.addAll(otherPaths);
	}

	/**
	 * Applies only on UserPost pages. Love state is kept locally in AppPreferenceStore, and the
	 * count is edited on the in-memory post. Example: LoveCount 4 becomes 5 on love and 4 again on
	 * unlove. Loving also calls ShowApi.fetchShowDetail with null callbacks and plays the heart
	 * animation.
	 */
	private void toggleLove() {
		final int currentIndex
				= viewPager.getCurrentItem();

		hoverAndClickTitleText();

		if (currentIndex < mediaList.size()) {
			MediaBase currentMedia = mediaList.get(currentIndex);

			if (currentMedia instanceof UserPost) {
				final UserPost userPost
						= (UserPost) currentMedia;
				if (!AppPreferenceStore.getInstance().isLoved(currentMedia.BodyShowId)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loveIcon.setImageResource(loveIconOn);
							userPost.LoveCount += 1;
							loveCount.setText(String.valueOf(userPost.LoveCount));
						}
					});

					AppPreferenceStore.getInstance().addLoved(userPost.BodyShowId);
					ShowApi.fetchShowDetail(userPost.BodyShowId, null, null);

					playFeedbackAnimation(1);
				} else {
					AppPreferenceStore.getInstance().removeLoved(userPost.BodyShowId);
					userPost.LoveCount -= 1;

					loveCount.setText(String.valueOf(userPost.LoveCount));
					loveIcon.setImageResource(loveIconOff);
				}
			}
		}
	}

	/**
	 * Acts only on photo pages, indexes in [mediaList.size(), mediaList.size() +
	 * photoList.size()). Example: with 2 media items and 3 photos, index 3 deletes
	 * photoList.get(1). Local lists change only after the server reports success; a failure leaves
	 * everything as it was.
	 */
	private void deletePhoto() {
		final int index
				= viewPager.getCurrentItem();

		if (index >= mediaList.size() && index < mediaList.size() + photoList.size()) {
			// Photos follow the media items in the pager.
			final Photo photo
					= photoList.get(index - mediaList.size());
			Callback<ApiClient.CommentResponse> callback =
					new Callback<ApiClient.CommentResponse>() {
						@Override
						public void onSuccess(ApiClient.CommentResponse response) {
							runOnUiThread(new Runnable() {
								public void run() {
									DatingApplication.getInstance().setInForeground(true);
									PhotoViewActivity.this.photoList.remove(photo);
									PhotoViewActivity.this.allPaths.clear();
									PhotoViewActivity.this.collectItems();
									// The adapter is set again because its page count has changed
									// after the rebuild.
									PhotoViewActivity.this
											.viewPager
											.setAdapter(pagerAdapter);

									// With no pages left, the delete control is hidden.
									if (PhotoViewActivity.this.allPaths.isEmpty()) {
										setSayHiVisible(false);
									} else {
										// Remains on the same index, which now shows the item
										// after the deleted one; an index past the end is clamped
										// by ViewPager. The new adapter starts at page 0, so staying
										// there fires no page-selected callback: it is shown by hand.
										viewPager.setCurrentItem(index);
										if (viewPager.getCurrentItem() == 0) {
											showItem(0);
										}
									}
								}
							});
						}

						@Override
						public void onFailure(Request request, Response response, Exception e) {
						}
					};

			UserApi.deletePrivatePhoto(
					photo.PhotoId, callback, this);
		}
	}

	/**
	 * Acts only on UserPost pages and adds that post's author to the MessageManager blacklist.
	 */
	private void blacklistUser() {
		final int currentIndex
				= viewPager.getCurrentItem();

		hoverAndClickTitleText();
		BillingUtils.sync();

		if (currentIndex < mediaList.size()) {
			MediaBase currentMedia = mediaList.get(currentIndex);

			if (currentMedia instanceof UserPost) {
				UserPost userPost
						= (UserPost) currentMedia;
				MessageManager.getInstance().addToBlacklist(userPost.UserId);
			}
		}
	}

	/**
	 * Result code 18 carries the page the user was on, so the caller can sync its own position.
	 */
	private void setResultIndex() {
		Intent resultIntent
				= new Intent();

		resultIntent.putExtra(EXTRA_CURRENT_INDEX,
				viewPager.getCurrentItem());
		setResult(18, resultIntent);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Later showItem and toggleLove calls use the new ids. Icons already drawn keep their current
	 * image.
	 */
	public void setLoveIcons(int loveOff, int loveOn) {
		loveIconOff = loveOff;
		loveIconOn = loveOn;
	}

	@Override
	public void onDismiss(DialogPlus dialog) {
		if (reportPending) {
			ListDialogs.showPlusListDialog(this, userId);
			reportPending = false;
		}
	}

	@Override
	public void onClick(DialogPlus dialog, View view) {
		if (view.getId() == R.id.ce_dialog_report_and_blacklist_report) {
			reportPending = true;
			dialog.dismiss();
		} else if (view.getId() == R.id.ce_dialog_report_and_blacklist_blacklist) {
			blacklistUser();
			Intent refreshIntent
					= new Intent();

			refreshIntent.putExtra(EXTRA_CURRENT_INDEX,
					viewPager.getCurrentItem());
			refreshIntent.putExtra(EXTRA_BLACK_LIST, true);
			setResult(18, refreshIntent);
			finish();

			reportPending = false;
		} else if (view.getId() == R.id.ce_dialog_report_and_blacklist_cancel) {
			reportPending = false;
			dialog.dismiss();
		}
	}

	@Override
	public void onPageSelected(int index) {
		showItem(index);
		hoverAndClickTitleText();
	}

	public void bringThumbnailGridToFront() {
		if (thumbnailGrid != null) {
			thumbnailGrid.bringToFront();
		}
	}

	public void hoverAndClickTitleText() {
		if (titleText != null) {
			titleText.onHoverChanged(true);
			titleText.performClick();
		}
	}

	/**
	 * Only Version_C swaps the love drawables. Every other version keeps the defaults.
	 */
	protected void applyVersionStyle() {
		switch (DatingApplication
				.getInstance()
				.getAppVersion()) {
			case Version_C:
				setLoveIcons(R.drawable.tyajwrtqnprs, R.drawable.jxlomogqvjou);
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		setResultIndex();
		super.onBackPressed();
		bringThumbnailGridToFront();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datkofzlinhm);
		titleText = (TextView) findViewById(getResources().getIdentifier("xyslklfzfcog", null, getPackageName()));
		gridView = (GridView) findViewById(getResources().getIdentifier("gehpvqoekuqg", null, getPackageName()));
		button = (Button) findViewById(getResources().getIdentifier("kuinbhujyqgl", null, getPackageName()));
		thumbnailGrid = (GridView) findViewById(getResources().getIdentifier("frrgfhldppba", null, getPackageName()));
		videoView = (VideoView) findViewById(getResources().getIdentifier("zwtggfpztjsd", null, getPackageName()));
		commentInput = (EditText) findViewById(getResources().getIdentifier("tfifrwptwsww", null, getPackageName()));
		userId
				= getIntent().getLongExtra(EXTRA_USER_ID, -1);
		isOwnProfile
				= (userId == CurrentUser.getUserId());
		titleBar
				= (TitleBarView) findView(R.id.f_activity_view_photo_title_bar_view);
		bodyShowText
				= (TextView) findView(R.id.f_activity_view_photos_bodyshow_text);
		viewPager
				= (ViewPager) findView(R.id.f_activity_view_photos_view_pager);
		loveCount
				= (TextView) findView(R.id.f_activity_view_photos_love_count);
		loveIcon
				= (ImageView) findView(R.id.f_activity_view_photos_bodyshow_love_icon);
		sayHiIcon
				= (ImageView) findView(R.id.f_activity_view_photos_say_hi_icon);
		sayHiText
				= (TextView) findView(R.id.f_activity_view_say_hi_text);
		pagerAdapter
				= new PhotoPagerAdapter(this, CoreEnums.Gender.Female);

		viewPager.addOnPageChangeListener(this);
		collectItems();
		viewPager.setAdapter(pagerAdapter);

		if (startIndex == 0) {
			showItem(0);
		}

		viewPager.setCurrentItem(startIndex);
		setupControls();
	}

	/**
	 * Page keys are path strings, matched by equals against each view's tag. If two pages share a
	 * path, destroyItem removes the first view found with that tag.
	 */
	private class PhotoPagerAdapter extends PagerAdapter {
		private CoreEnums.Gender gender;
		private Context context;

		public PhotoPagerAdapter(Context context, CoreEnums.Gender gender) {
			this.context = context;
			this.gender = gender;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page key is its path, which instantiateItem also set as the page view's tag.
			container.removeView(container.findViewWithTag(object));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.getTag().equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View photoView
					= View.inflate(context, R.layout.xkeoywauvslo, null);
			ImageView imageView
					= (ImageView) photoView.findViewById(R.id.f_activity_view_photos_image_imageview);

			View audioRecordingArea
					= photoView.findViewById(R.id.f_activity_view_photos_recording_area);
			TextView audioText
					= (TextView) photoView.findViewById(R.id.f_activity_view_photos_image_recording_text_view);
			AudioPlayerView audioPlayerView
					= (AudioPlayerView) photoView.findViewById(R.id.f_activity_view_photos_image_audio_player);

			ImageLoader
					.getInstance()
					.displayImage(allPaths.get(position), imageView, ImageOptions.placeholderOptions);
			photoView.setTag(allPaths.get(position));

			// The audio area stays visible only for media items with a non-empty RecordingUrl.
			// Photo and path pages always hide it.
			if (position < mediaList.size()) {
				if (TextUtil.isEmpty(mediaList.get(position).RecordingUrl)) {
					audioRecordingArea.setVisibility(View.INVISIBLE);
				}
			} else {
				audioRecordingArea.setVisibility(View.INVISIBLE);
			}

			container.addView(photoView);
			// The path string is the page key; it must equal the tag set on photoView for the
			// check in isViewFromObject(View, Object).
			return allPaths.get(position);
		}

		@Override
		public int getCount() {
			// Counts all flattened URLs, so every media item, photo and path gets exactly one
			// page.
			return allPaths.size();
		}

		@Override
		public void finishUpdate(ViewGroup container) {

		}
	}
}
