/*
 * Shows a swipeable list of posts that is handed over through static fields. newIntent stores the
 * list and the start position, and initViews moves them into the instance through
 * loadPendingPhotos before filling the pager adapter. Blocking a user prunes the list, refreshes
 * the adapter and sets the changed flag; this happens either from the dialog or from a result with
 * request code 2. Every exit goes through finishWithResult, which returns result code 1 with the
 * current page index and that flag.
 */
package cater.strangerchat.attach.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.adapter.BodyShowDetailPagerAdapter;
import cater.strangerchat.attach.launch.AttachLauncher;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.UserPost;
import cater.strangerchat.cecommon.messagebar.TopMessageBar;
import cater.strangerchat.cecommon.ui.base.PlainBaseActivity;
import cater.strangerchat.cecommon.utils.BlockUtils;
import cater.strangerchat.cecommon.utils.ListDialogs;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over user posts with a follow animation and a report/blacklist dialog. onClick and
 * onDismiss are the dialog's OnClickListener and OnDismissListener callbacks.
 */
public class PhotoDetailActivity extends PlainBaseActivity implements BodyShowDetailPagerAdapter.FollowListener, OnClickListener, OnDismissListener {

    private ViewPager viewPager;
    private BodyShowDetailPagerAdapter pagerAdapter;
    private ImageView animIcon;

    /**
     * Page to show first, copied from pendingPosition and used once in initViews.
     */
    private int initialPosition;
    /**
     * Own copy of the handed-over posts. The blacklist action prunes it in place, and a
     * request-code-2 result replaces it with the filtered list.
     */
    private List<UserPost> photoList = new ArrayList<UserPost>();
    /**
     * Choosing report only sets this flag. onDismiss reads and clears it, so the report dialog
     * opens only after the option dialog has closed.
     */
    private boolean reportPending = false;
    /**
     * Returned under EXTRA_CHANGED; it becomes true once any blocking happens on this screen.
     */
    private boolean blacklisted = false;

    public static final String TAG = PhotoDetailActivity.class.getSimpleName();
    /**
     * Both result keys are computed when the class initialises, so callers must read results
     * through these constants.
     */
    final public static String EXTRA_POSITION = "ResultnocturnalPosition".replace(TextUtil.getStringRes(R.string.lrdbhkxemxpf), "");
    final public static String EXTRA_CHANGED = "blalodgingcklist".replace(TextUtil.getStringRes(R.string.tazfajkucwkm), "");

    // 静态数据
    public static List<UserPost> pendingPhotos;
    /**
     * Static hand-off written by newIntent and consumed by loadPendingPhotos. Consuming it sets
     * the list back to null and the position to 0, so a later launch without newIntent starts
     * empty at page 0.
     */
    public static int pendingPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.pgdbopkqheco;
    }

    @Override
    protected void initViews() {
        // 加载数据
        loadPendingPhotos();

        viewPager = (ViewPager) findView(R.id.c_activity_body_show_detail_view_pager);
        pagerAdapter = new BodyShowDetailPagerAdapter(this, viewPager);

        // 标题栏
        ((TitleBarView) findView(R.id.c_activity_body_show_detail_title_bar)).getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity serves as both the click listener and the dismiss listener of the
                // dialog, so the choices reach onClick and onDismiss below.
                ListDialogs.showCustomDialog(PhotoDetailActivity.this, PhotoDetailActivity.this, PhotoDetailActivity.this);
            }
        });

        ((TitleBarView) findView(R.id.c_activity_body_show_detail_title_bar)).getLeftAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        // 关注动画
        animIcon = (ImageView) findView(R.id.c_activity_body_show_detail_anim_icon);

        pagerAdapter.setListener(this);
        pagerAdapter.setItems(photoList, false);
        viewPager.setAdapter(pagerAdapter);
        // The index is not range-checked here; ViewPager clamps an out-of-range value into the
        // adapter's bounds.
        viewPager.setCurrentItem(initialPosition);
    }

    @Override
    protected TopMessageBar createMessageBar() {
        return new AttachLauncher();
    }

    /**
     * The launch intent must be built here, because the data travels in static fields rather than
     * extras; a plain intent opens an empty pager. If this is called twice before the activity
     * starts, only the second list and position are kept.
     */
    public static Intent newIntent(Context context, List<UserPost> postList, int position) {
        pendingPhotos = postList;
        pendingPosition = position;
        return new Intent(context, PhotoDetailActivity.class);
    }

    public void loadPendingPhotos() {
        initialPosition = pendingPosition;
        pendingPosition = 0;
        if (pendingPhotos != null) {
            // Posts are copied into the separate photoList, so the removals made later on this
            // screen leave the caller's list unchanged.
            photoList.addAll(pendingPhotos);
            pendingPhotos = null;
        }
    }

    @Override
    public void onFollowed() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.nvjenhnvqlpg);
        // With fill-after off, the icon returns to its original state when the animation ends.
        animation.setFillAfter(false);

        animIcon.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing extra defaults to true. The list is always re-filtered for blocked users, even
        // when data is null; if nothing remains, the screen closes with the changed flag set.
        if (requestCode == 2) {  //对应屏蔽跳转，需要更新图片动态图片列表
            if (data != null) {
                blacklisted = data.getBooleanExtra(UserDetailActivity.EXTRA_BLACKLISTED, true);
            }
            // The filter's result replaces the photoList reference; the adapter then receives the
            // new list.
            photoList = BlockUtils.filterBlockedUserItems(photoList);
            pagerAdapter.setItems(photoList, true);
            pagerAdapter.notifyDataSetChanged();
            if (photoList.isEmpty()) {
                finishWithResult();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finishWithResult sets the result and calls finish before the default back handling runs.
        finishWithResult();
        super.onBackPressed();
    }

    public void finishWithResult() {
        Log.d(TAG, "setPositiovary;nResultAndFinish".replace(TextUtil.getStringRes(R.string.yvyhsoqhkcmo), ""));
        // The page shown at exit; after pruning, this index points into the shortened list, not
        // into the caller's original one.
        int position = viewPager.getCurrentItem();
        Intent data = new Intent();
        data.putExtra(EXTRA_POSITION, position);
        data.putExtra(EXTRA_CHANGED, blacklisted);
        // Result code 1, not RESULT_OK (-1), so callers must compare against 1.
        setResult(1, data);
        finish();
    }

    @Override
    public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog) {
        if (reportPending) {
            // Opens the follow-up dialog for the author of the post on the current page.
            ListDialogs.showPlusSelectDialog(this,
                    pagerAdapter.getItem(viewPager.getCurrentItem()).UserId,
                    R.color.obsmihrlxhvx,
                    R.drawable.zceefezlavyc);
            reportPending = false;
        }
    }

    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View v) {
        switch (v.getId()) {
            case R.id.ce_dialog_report_and_blacklist_report:
                reportPending = true;
                dialog.dismiss();
                break;

            case R.id.ce_dialog_report_and_blacklist_blacklist:
                final UserPost currentPost = pagerAdapter.getItem(viewPager.getCurrentItem());
                // Blocks the author of the current post and then removes all of that author's
                // posts from this screen.
                MessageManager.getInstance().addToBlacklist(currentPost.UserId);
                blacklisted = true;
                // Drops every post of the blocked user. If nothing remains, the screen closes
                // with the changed flag set.
                for (int i = photoList.size() - 1; i >= 0; i--) {
                    if (photoList.get(i).UserId == currentPost.UserId) {
                        photoList.remove(i);
                    }
                }
                pagerAdapter.setItems(photoList, true);
                pagerAdapter.notifyDataSetChanged();
                if (photoList.isEmpty()) {
                    finishWithResult();
                }
                // The flag is cleared so the dismiss below does not open the report dialog.
                reportPending = false;
                dialog.dismiss();
                break;

            case R.id.ce_dialog_report_and_blacklist_cancel:
                reportPending = false;
                dialog.dismiss();
                break;

            default:
                break;
        }

    }
}
