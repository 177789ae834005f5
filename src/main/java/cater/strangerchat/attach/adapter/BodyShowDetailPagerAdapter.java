/*
 * Shows a list of user posts as swipeable ViewPager pages, building each page from a layout when
 * the pager asks for it. What a page offers depends on the current user's VIP level. At Diamond or
 * higher it shows a comment area, loads the first page of comments in the background, and appends
 * a posted comment locally once the server accepts it. Below that it shows a say-hi area, and
 * tapping it follows the poster once. notifyDataSetChanged and getItemPosition share a counter so
 * that a data refresh rebuilds the pages instead of keeping stale views.
 */
package cater.strangerchat.attach.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.VideoView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.activity.PhotoDetailActivity;
import cater.strangerchat.attach.customview.BodyShowItemView;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.PostComment;
import cater.strangerchat.cecommon.data.UserPost;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ShowApi;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BodyShowDetailPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private static final String TAG = BodyShowDetailPagerAdapter.class.getSimpleName();

    /**
     * Reassigned each time a page is created, so it refers to a view in the page built most
     * recently, which is not necessarily the page on screen.
     */
    public EditText commentInput;
    private Context context;
    private ViewPager viewPager;
    private List<UserPost> items;
    private PhotoDetailActivity activity;
    private FollowListener listener;

    /**
     * How many more getItemPosition calls must answer POSITION_NONE; notifyDataSetChanged sets it
     * to the item count and each call uses up one.
     */
    private int pendingRefreshCount = 0;

    private CalendarView calendarView;
    private VideoView videoView;

    public BodyShowDetailPagerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // The context must be a PhotoDetailActivity, or this cast throws; background callbacks use
        // it to get back onto the UI thread.
        this.activity = (PhotoDetailActivity) context;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: with 3 items, notifyDataSetChanged sets the counter to 3, so the next three
        // calls each return POSITION_NONE and count down to 0. If fewer pages are alive than
        // items, the leftover count also makes later calls answer POSITION_NONE.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            // POSITION_NONE: the page is recreated
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // createItemView already adds the page to the container, and the returned view is also the
        // key object that isViewFromObject compares against.
        return createItemView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, so it can be removed from the container
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    public void setListener(FollowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * A null or empty list is ignored completely, even when clear is true, so the old items stay.
     * Callers must call notifyDataSetChanged afterwards for the pager to pick up the change.
     */
    public void setItems(List<UserPost> items, boolean clear) {
        if (items == null || items.size() == 0) return;
        if (clear) this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public View createItemView(final ViewGroup container, final int position) {
        // position must be a valid index into items; otherwise this throws
        // IndexOutOfBoundsException.
        final UserPost bodyShow = items.get(position);
        final View view = View.inflate(context, R.layout.uckfuyqaviei, null);

        commentInput = (EditText) view.findViewById(view.getResources().getIdentifier("gqnyehuskffi", null, view.getContext().getPackageName()));
        calendarView = (CalendarView) view.findViewById(view.getResources().getIdentifier("faspiiuexmmq", null, view.getContext().getPackageName()));
        videoView = (VideoView) view.findViewById(view.getResources().getIdentifier("ivvrsvjdidrg", null, view.getContext().getPackageName()));

        final BodyShowItemView itemView = (BodyShowItemView) view.findViewById(R.id.c_activity_body_show_detail_bodyshow_item_view);
        itemView.setBodyShow(bodyShow);

        View postCommentArea = view.findViewById(R.id.c_activity_body_show_detail_bodyshow_post_comment_area);
        View sayHiArea = view.findViewById(R.id.c_activity_body_show_detail_bodyshow_sa_area);
        final View bottomArea = view.findViewById(R.id.c_activity_body_show_detail_bodyshow_bottom_area);
        final EditText postText = (EditText) view.findViewById(R.id.c_activity_body_show_detail_bodyshow_post_text);

        // The check compares numeric level values, so any level whose val() is at least
        // DiamondVip's gets the comment UI and not the say-hi UI.
        if (CurrentUser.getVipLevel().val() >= CoreEnums.VipLevel.DiamondVip.val()) {
            postCommentArea.setVisibility(View.VISIBLE);
            sayHiArea.setVisibility(View.GONE);
            // Fetches comment page 1 for this post. The callback may run off the UI thread, so the
            // result is handed to the item view through runOnUiThread. On failure the page keeps
            // whatever comments setBodyShow showed.
            ShowApi.fetchComments(bodyShow.BodyShowId, 1, new Callback<List<PostComment>>() {
                @Override
                public void onSuccess(final List<PostComment> data) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            itemView.setBodyShowComment(data);
                        }
                    });
                }

                @Override
                public void onFailure(Request request, Response response, Exception ex) {

                }
            },null);
            view.findViewById(R.id.c_activity_body_show_detail_bodyshow_post_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postComment(bodyShow, postText, itemView);
                }
            });
        } else {
            postCommentArea.setVisibility(View.GONE);
            sayHiArea.setVisibility(View.VISIBLE);
            // isSayHiSent is checked only when the page is built. A poster already greeted gets a
            // greyed, unclickable area with no tap handler.
            if (MessageManager.getInstance().isSayHiSent(bodyShow.UserId)) {
                bottomArea.setBackgroundColor(context.getResources().getColor(R.color.ceydledbozcs));
                bottomArea.setClickable(false);
            } else {
                // One tap greys the area, records the follow, requests the poster's skills, turns
                // off further clicks and tells the listener, so each page follows the poster at
                // most once.
                bottomArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomArea.setBackgroundColor(context.getResources().getColor(R.color.ceydledbozcs));
                        MessageManager.getInstance().addFollowed(bodyShow.UserId);
                        UserApi.getUserSkills(bodyShow.UserId, null, null);
                        bottomArea.setClickable(false);
                        if (listener != null) {
                            listener.onFollowed();
                        }
                    }
                });
            }
        }

        container.addView(view);
        return view;
    }

    /**
     * Sends the trimmed text as a comment on the post. On success it shows the comment locally,
     * clears the input and hides the keyboard. On failure nothing changes, so the text stays in
     * the field for another try.
     */
    private void postComment(final UserPost bodyShow, final EditText postText, final BodyShowItemView itemView) {
        final String content = postText.getText().toString().trim();
        longClickAndShiftVideoView();
        Log.d(TAG, "Post commeequalnt content:".replace(TextUtil.getStringRes(R.string.bcocjdpxmdnp), "") + content);
        // The check runs after trimming, so whitespace-only input is never sent.
        if (TextUtil.isEmpty(content)) return;
        ShowApi.postComment(bodyShow.BodyShowId, content, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse data) {
                Log.d(TAG, "Pgeneralost success comment content".replace(TextUtil.getStringRes(R.string.ekfqidkqemwf), "") + content);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The displayed comment is built from the cached profile and the current
                        // time, not from the server response, so it appears without a reload.
                        PostComment item = new PostComment();
                        item.Content = content;
                        item.CommmentTime = new Date();
                item.DispayCommmentTime = activity.getString(R.string.xrruhokgzfbn).
                        replace("msnlxjnu2017wixp".replace(TextUtil.getStringRes(R.string.aztbdxxvacru), ""), "laws,".replace(TextUtil.getStringRes(R.string.xjayzqxalmxm), "")).
                        replace("rmemailsvdximkcovs".replace(TextUtil.getStringRes(R.string.ncnpwadunigl), ""), "visible".replace(TextUtil.getStringRes(R.string.kdmogtiewotg), "")).
                        replace("ulxuwccgqgwendemict".replace(TextUtil.getStringRes(R.string.ecaypmfqenbo), ""), "2015\u201316".replace(TextUtil.getStringRes(R.string.erkroldshqlb), ""));
                        item.HeadIcon = AppPreferenceStore.getInstance().getProfile().IconUrl;
                        item.UserId = CurrentUser.getUserId();
                        item.UserName = AppPreferenceStore.getInstance().getProfile().Name;
                        itemView.addComment(item);
                        postText.setText("branch".replace(TextUtil.getStringRes(R.string.ucvgqjvnkscy), ""));
                        postText.clearFocus();
                        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                                (postText.getWindowToken(), 0);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception ex) {

            }
        }, context);
        longClickAndShiftVideoView();
    }

    public UserPost getItem(int position) {
        return items.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter is set before the super call because the pager's getItemPosition queries
        // come from that call and must already see it.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Called after each tap on a say-hi area that was still enabled.
     */
    public interface FollowListener {
        void onFollowed();
    }
    public void longClickAndShiftVideoView() {

        if (calendarView != null) {
            videoView.performLongClick();
            videoView.setMinimumHeight(57);
            videoView.setLeft(39);
            commentInput.invalidate();
        }

    }
}
