/*
 * Pages through one or more member profiles in a ViewPager and offers say-hi, report and blacklist
 * actions for the member on screen. initViews reads the intent, binds the views and calls
 * loadUsers. loadUsers fills users from one of three sources: the chat cache when opened from
 * chat, a server fetch when only a member id is given, or the static pendingUsers list that
 * newIntent stores. The title bar's right area opens a report/blacklist menu whose clicks set
 * flags, and onDismiss acts on those flags once the menu has closed. Back presses and the left
 * title area leave through finishWithResult, which returns the current page index and the
 * blacklist flag.
 */
package cater.strangerchat.attach.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.activity.nearby.UserDetailFragment;
import cater.strangerchat.attach.adapter.ProfilePagerAdapter;
import cater.strangerchat.attach.launch.AttachLauncher;
import cater.strangerchat.cecommon.base.FragmentListener;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.messagebar.TopMessageBar;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.ui.base.PlainBaseActivity;
import cater.strangerchat.cecommon.utils.ListDialogs;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends PlainBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, FragmentListener, OnClickListener, OnDismissListener {

    private ViewPager viewPager;
    private TitleBarView titleBar;
    private ProfilePagerAdapter pagerAdapter;
    /**
     * Page to show first, copied from pendingIndex by restorePendingUsers.
     */
    private int startIndex;
    /**
     * Set by the Report choice so that onDismiss opens the report dialog only after the menu has
     * closed. It is cleared once that dialog is shown.
     */
    private boolean reportPending;
    /**
     * Nothing in this class resets it once set, and its value is returned through
     * EXTRA_BLACKLISTED.
     */
    private boolean blacklistPending;
    private boolean fromChat;

    private View sayHiButtonLayout;
    private ImageView sayHiAnimView;

    /**
     * Members shown by the pager, in page order. The say-hi tap and onDismiss index it by pager
     * position.
     */
    private List<MemberDetail> users = new ArrayList<MemberDetail>();
    /**
     * -1 means the intent carried no member id.
     */
    private long memberId = -1L;

    /**
     * Each key is formed by removing a string resource's text from the literal, so senders and
     * readers must use these constants.
     */
    public static final String EXTRA_CURRENT_INDEX = "ExtraRes477\u2013534ultIndex".replace(TextUtil.getStringRes(R.string.ereclvfgyqlp), "");
    public static final String EXTRA_BLACKLISTED = "ExtraResultBlackliHuntsted ".replace(TextUtil.getStringRes(R.string.rptujppxthaz), "");
    public static final String EXTRA_FROM_CHAT = "ExtraFromChatApainters,ctivity".replace(TextUtil.getStringRes(R.string.nimuhedluwyv), "");
    public static final String EXTRA_MEMBER_ID = "ExtraMembelderlyerId".replace(TextUtil.getStringRes(R.string.pcpoidgaqygb), "");

    /**
     * Static hand-off set by newIntent and consumed by restorePendingUsers, because the list is
     * not put in the intent. A second newIntent call before the activity reads it replaces the
     * first list.
     */
    public static List<MemberDetail> pendingUsers;

    public static int pendingIndex;

    /**
     * The list and index travel through static fields, not the intent. For example, newIntent(ctx,
     * list, 2) makes the third member the first page shown.
     */
    public static Intent newIntent(Context context,
                                   List<MemberDetail> users,
                                   int startIndex) {
        pendingUsers = users;
        pendingIndex = startIndex;
        return new Intent(context, UserDetailActivity.class);
    }

    private void loadUsers() {
        // On the chat path the member comes only from MessageManager's cache. If the member is not
        // cached, nothing is added and the pager stays empty.
        if (fromChat) {
            // only viewing chat user here
            if (memberId == -1L) {
                finish();
            } else {
                // restore user here
                MemberDetail user = MessageManager.getInstance().getUserInfo(memberId);
                if (user != null) {
                    titleBar.setCenterTitleText(user.Name);
                    users.add(user);
                    pagerAdapter.setItems(users, true);
                    viewPager.setAdapter(pagerAdapter);
                }
            }
        } else if (memberId != -1L) {
            // load user by id
            updateSayHiButton(memberId);
            // View updates are posted with runOnUiThread, and a failed fetch simply closes the
            // screen.
            UserApi.viewProfile(memberId, new Callback<MemberDetail>() {
                @Override
                public void onSuccess(final MemberDetail member) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleBar.setCenterTitleText(member.Name);
                            users.add(member);
                            pagerAdapter.setItems(users, true);
                            viewPager.setAdapter(pagerAdapter);
                        }
                    });
                }

                @Override
                public void onFailure(Request request, Response response, Exception error) {
                    finish();
                }
            }, this);
        } else if (pendingUsers == null) {
            // Nothing was handed over, as after the activity is recreated, so there is no one to
            // show.
            finish();
        } else {
            // The order matters: users is filled before setItems, and the adapter is set before
            // setCurrentItem so the start index can take effect.
            restorePendingUsers();
            pagerAdapter.setItems(users, true);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(startIndex);
            // Throws if the pending list is empty or startIndex is out of range.
            updateSayHiButton(users.get(startIndex).Id);
        }
    }

    private void bindTitleBarClicks() {
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report/blacklist menu acts on the current member, so it opens only once one
                // is shown.
                if (users.isEmpty()) return;
                ListDialogs.showCustomDialog(
                        UserDetailActivity.this, UserDetailActivity.this, UserDetailActivity.this);
            }
        });
        titleBar.getLeftAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {

    }

    /**
     * It only greys out and disables the button for an already greeted member and never re-enables
     * it. The enabled state comes from the layout and the listener set in initViews.
     */
    public void updateSayHiButton(long memberId) {
        if (MessageManager.getInstance().isSayHiSent(memberId)) {
            sayHiButtonLayout
                    .setBackgroundColor(getResources().getColor(R.color.ceydledbozcs));
            sayHiButtonLayout.setClickable(false);
        }
    }

    @Override
    public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog) {
        // Runs after the menu closes, so the report dialog for the current page's member appears
        // only once the menu is gone. A pending blacklist then closes the screen.
        if (reportPending) {
            ListDialogs.showPlusSelectDialog(
                    this,
                    users.get(viewPager.getCurrentItem()).Id,
                    R.color.obsmihrlxhvx,
                    R.drawable.zceefezlavyc);
            reportPending = false;
        }
        if (blacklistPending) {
            finishWithResult();
        }
    }

    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {
        // Each choice dismisses the menu, and the follow-up action happens in onDismiss.
        switch (view.getId()) {
            case R.id.ce_dialog_report_and_blacklist_cancel:
                reportPending = false;
                dialog.dismiss();
                break;
            case R.id.ce_dialog_report_and_blacklist_blacklist:
                // The member is taken from the adapter at the current page, and the block record
                // is added before the menu is dismissed.
                MemberDetail member = pagerAdapter.getUser(viewPager.getCurrentItem());
                MessageManager.getInstance().addBlockRecord(member);
                blacklistPending = true;
                reportPending = false;
                dialog.dismiss();
                break;
            case R.id.ce_dialog_report_and_blacklist_report:
                reportPending = true;
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onEvent(String fragmentTag, int eventId, Object data) {
        Log.d(TAG, "oPregnantnCallBack eventId ".replace(TextUtil.getStringRes(R.string.kjqzpkygsluj), "")
                + eventId);


        // Event 2 from the detail fragment greys out and disables the say-hi button, the same look
        // as after a tap.
        if (fragmentTag.equals(UserDetailFragment.TAG)
                && eventId == 2) {
            sayHiButtonLayout
                    .setBackgroundColor(getResources().getColor(R.color.ceydledbozcs));
            sayHiButtonLayout.setClickable(false);
        }

        // Event 3 sets the blacklist flag and returns to the caller straight away.
        if (fragmentTag.equals(UserDetailFragment.TAG)
                && eventId == 3) { // blacklisted
            blacklistPending = true;
            finishWithResult();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the title and say-hi state for the new page. For example, swiping from page 0 to
        // page 1 shows member 1's name and re-enables the button if that member has not been
        // greeted.
        MemberDetail member = pagerAdapter.getUser(position);
        titleBar.setCenterTitleText(member.Name);
        if (MessageManager.getInstance().hasGreeted(member)) {
            sayHiButtonLayout
                    .setBackgroundColor(getResources().getColor(R.color.ceydledbozcs));
            sayHiButtonLayout.setClickable(false);
        } else {
            sayHiButtonLayout
                    .setBackgroundColor(getResources().getColor(R.color.obsmihrlxhvx));
            sayHiButtonLayout.setOnClickListener(this);
            sayHiButtonLayout.setClickable(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ncbektpvpjgh;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The -1 default feeds the checks in loadUsers.
        memberId = intent.getLongExtra(EXTRA_MEMBER_ID, -1L);
        fromChat = intent.getBooleanExtra(EXTRA_FROM_CHAT, false);

        titleBar = (TitleBarView) findViewById(R.id.c_user_detail_activity_title_bar);
        // The adapter exists before loadUsers runs, so it can be filled either at once or from the
        // fetch callback.
        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findView(R.id.c_user_activity_view_pager);
        viewPager.addOnPageChangeListener(this);
        sayHiButtonLayout = findView(R.id.c_user_detail_bottom_say_hi_button_layout);
        sayHiAnimView = (ImageView) findView(R.id.c_user_activity_say_hi_anim_view);

        // The activity itself handles say-hi taps in onClick(View).
        sayHiButtonLayout.setOnClickListener(this);

        // Listeners and loading come last because they use titleBar, viewPager and pagerAdapter.
        bindTitleBarClicks();
        loadUsers();
    }

    @Override
    protected TopMessageBar createMessageBar() {
        return new AttachLauncher();
    }

    public void restorePendingUsers() {
        // Resets the statics so a later launch does not reuse them. With pendingUsers null, an
        // activity recreated without a new hand-off finishes in loadUsers.
        startIndex = pendingIndex;
        pendingIndex = 0;
        if (pendingUsers != null) {
            users.addAll(pendingUsers);
            pendingUsers = null;
        }
    }

    /**
     * Returns result code 1 with the current page and the blacklist flag. Callers read them
     * through EXTRA_CURRENT_INDEX and EXTRA_BLACKLISTED.
     */
    public void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(EXTRA_CURRENT_INDEX, viewPager.getCurrentItem());
        data.putExtra(EXTRA_BLACKLISTED, blacklistPending);
        setResult(1, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithResult, so the caller still gets the index and the flag.
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.c_user_detail_bottom_say_hi_button_layout:
                // Indexes users by pager position, which assumes users and the adapter hold the
                // same list; before a member is shown the tap does nothing.
                if (users.isEmpty()) break;
                MemberDetail member = users.get(viewPager.getCurrentItem());
                // Records the greeting in MessageManager, plays the animation, and disables the
                // button so the same member cannot be greeted again until onPageSelected re-checks
                // the page.
                UserApi.getUserSkills(member.Id, null, null);
                MessageManager.getInstance().addSayHiRecord(member);

                sayHiAnimView.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.nvjenhnvqlpg));
                sayHiButtonLayout
                        .setBackgroundColor(getResources().getColor(R.color.ceydledbozcs));
                sayHiButtonLayout.setClickable(false);
                break;
        }
    }

}
