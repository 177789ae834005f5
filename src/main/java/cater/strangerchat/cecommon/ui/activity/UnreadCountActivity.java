package cater.strangerchat.cecommon.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.ui.base.BaseMainActivity;

/**
 * Main screen with a bottom tab bar whose badge shows the unread message count. Subclasses build
 * the tabs, switch between them and react to a double tap on the bar.
 */
public abstract class UnreadCountActivity extends BaseMainActivity {

    /**
     * Two tab taps closer together than this, in milliseconds, count as a double tap.
     */
    private static final long DOUBLE_TAP_INTERVAL = 500L;

    /**
     * Reset to 0 after a double tap, so a third quick tap starts a new pair instead of firing
     * again.
     */
    private long lastTapTime;
    private TextView unreadCountView;

    private final BroadcastReceiver unreadCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUnreadCount();
        }
    };

    /**
     * Builds the tab items; runs once the layout is set.
     */
    protected abstract void initTabs();

    /**
     * Returns the badge that shows the unread message count.
     */
    protected abstract TextView findUnreadCountView();

    /**
     * Returns the color resource id for a focused or unfocused tab label.
     */
    protected abstract int getTextColorRes(boolean focus);

    /**
     * Runs after the tabs and the badge are set up, before the first tab is selected.
     */
    protected abstract void onTabsInitialized();

    protected abstract void selectTab(int selectedIndex);

    protected abstract void onDoubleTap();

    @Override
    protected void initViews() {
        initTabs();
        // The badge is looked up only after initTabs has built the tabs.
        unreadCountView = findUnreadCountView();
        onTabsInitialized();
        selectTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Broadcasts are not received while paused, so the count is read again on every resume.
        updateUnreadCount();
        // Registered only between onResume and onPause; each registration is undone in onPause.
        registerReceiver(unreadCountReceiver, new IntentFilter(MessageManager.unreadCountAction));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(unreadCountReceiver);
    }

    /**
     * Calls onDoubleTap when the previous tap came less than DOUBLE_TAP_INTERVAL ago.
     */
    protected void checkDoubleTap() {
        // Elapsed time since boot is not affected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        if (now - lastTapTime < DOUBLE_TAP_INTERVAL) {
            lastTapTime = 0;
            onDoubleTap();
        } else {
            lastTapTime = now;
        }
    }

    private void updateUnreadCount() {
        // The badge stays null until initViews runs or if the subclass returns null, and then the
        // count is skipped.
        if (unreadCountView != null) {
            int count = MessageManager.getInstance().getNewMessageCount();
            unreadCountView.setText(String.valueOf(count));
            // A count of zero hides the badge.
            unreadCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One tab of the bar: its views, its two icons and the fragment it shows (null for a tab that
     * shows none).
     */
    protected class SelectableItem {
        public ImageView icon;
        public TextView label;
        public View container;
        public Fragment item;

        private final int selectedIconRes;
        private final int unselectedIconRes;

        public SelectableItem(int selectedIconRes, int unselectedIconRes) {
            this.selectedIconRes = selectedIconRes;
            this.unselectedIconRes = unselectedIconRes;
        }

        /**
         * Only adds show to the caller's transaction; the caller commits it, and the fragment must
         * already be added.
         */
        public void select(FragmentTransaction transaction) {
            icon.setImageResource(selectedIconRes);
            label.setTextColor(getResources().getColor(getTextColorRes(true)));
            if (item != null) {
                transaction.show(item);
            }
        }

        /**
         * Only adds hide to the transaction; a tab with no fragment just changes its icon and
         * label.
         */
        public void deselect(FragmentTransaction transaction) {
            icon.setImageResource(unselectedIconRes);
            label.setTextColor(getResources().getColor(getTextColorRes(false)));
            if (item != null) {
                transaction.hide(item);
            }
        }
    }
}
