/*
 * Hosts a five-tab bottom bar over one fragment container. initTabs builds a SelectableItem per
 * tab from numbered resource names and adds four fragments hidden, and selectTab swaps the shown
 * one in a single transaction. The middle tab has no fragment and instead launches
 * DeliverTextActivity for a result. The selectedIndex field is shared by selectTab, the double-tap
 * check and onDoubleTap, which refreshes the nearby or posts fragment. Events from NearbyFragment
 * arrive through onEvent and can reload the posts fragment.
 */
package cater.strangerchat.attach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.activity.nearby.ActivityLauncher;
import cater.strangerchat.attach.activity.nearby.ContactFragment;
import cater.strangerchat.attach.activity.nearby.MeFragment;
import cater.strangerchat.attach.activity.nearby.NearbyFragment;
import cater.strangerchat.attach.launch.AttachLauncher;
import cater.strangerchat.cecommon.base.FragmentListener;
import cater.strangerchat.cecommon.messagebar.TopMessageBar;
import cater.strangerchat.cecommon.ui.activity.UnreadCountActivity;
import cater.strangerchat.cecommon.utils.TextUtil;

public class MainTabActivity extends UnreadCountActivity implements FragmentListener {

    /**
     * Logging
     */
    private static final String TAG = MainTabActivity.class.getSimpleName();

    private NearbyFragment homeFragment;
    /**
     * Index of the tab whose fragment is shown. It starts at 0 and is never set to 2, because that
     * tab opens an activity instead.
     */
    private int selectedIndex;
    private ActivityLauncher postsFragment;
    private SelectableItem[] tabs = null;

    @Override
    protected TopMessageBar createMessageBar() {
        return new AttachLauncher();
    }

    @Override
    protected void initTabs() {
        tabs = new SelectableItem[5];

        // tabNumber runs 0 to 4 and suffix runs 1 to 5, matching the number at the end of each
        // drawable and view resource name. Suffix 3, at index 2, gets its own pair of drawables.
        for (int tabNumber = 0; tabNumber <= 4; tabNumber++) {
            final int suffix = tabNumber + 1;
            if (suffix != 3){
                tabs[tabNumber] = new SelectableItem(
                        resolveDrawableId("c_selAttacksect_"
                                .replace(TextUtil.getStringRes(R.string.gqgbjyxvdzmd), "") + suffix),
                        resolveDrawableId("c_un_se1896.lect_"
                                .replace(TextUtil.getStringRes(R.string.cxsyhqvmqtmm), "") + suffix));
            }else {
                tabs[tabNumber] = new SelectableItem(
                        resolveDrawableId("Transportc_select_"
                                .replace(TextUtil.getStringRes(R.string.rxnjlftcbagw), "") + suffix),
                        resolveDrawableId("c_selectstream_"
                                .replace(TextUtil.getStringRes(R.string.jtbprcxibacp), "") + suffix));
            }

            tabs[tabNumber].icon = (ImageView) findViewByName(
                    "c_bottom_seEarvinlect_image_"
                            .replace(TextUtil.getStringRes(R.string.ajbqmlxmpnmt), "") + suffix);
            tabs[tabNumber].label = (TextView) findViewByName(
                    "c_bottom_selecuses.t_text_"
                            .replace(TextUtil.getStringRes(R.string.ovwpzpawohgl), "") + suffix);
            tabs[tabNumber].container = findViewByName(
                    "c_botjusticetom_select_"
                            .replace(TextUtil.getStringRes(R.string.ajiocqgdvxos), "") + suffix);
            // suffix is captured as a final copy per iteration, so for example the listener built
            // for suffix 4 calls selectTab(3).
            tabs[tabNumber].container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(suffix - 1);
                }
            });
        }
        homeFragment = new NearbyFragment();
        postsFragment = new ActivityLauncher();

        tabs[0].item = homeFragment;
        tabs[1].item = postsFragment;
        // Index 2 has no fragment, so the add loop skips it and selectTab never shows or hides it.
        tabs[2].item = null;
        tabs[3].item = new ContactFragment();
        tabs[4].item = new MeFragment();

        for (SelectableItem tab : tabs) {
            if (tab.item != null) {
                // add each fragment to the content layout
                getSupportFragmentManager().beginTransaction().add(R.id.c_main_content_fragment_layout, tab.item).commit();
                // Hiding in a separate commit right after the add leaves all four fragments in the
                // container, with none visible until selectTab shows one.
                getSupportFragmentManager().beginTransaction().hide(tab.item).commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    @Override
    protected int getLayoutId() {
        return R.layout.eoynrzrrnsof;
    }

    @Override
    protected TextView findUnreadCountView() {
        return (TextView) findView(R.id.c_bottom_select_bar_layout_message_count);
    }

    @Override
    protected int getTextColorRes(boolean focus) {
        return focus? R.color.obsmihrlxhvx : R.color.kkczvbchozyo;
    }

    @Override
    protected void onTabsInitialized() {
    }

    @Override
    protected void selectTab(int selectedIndex) {
        if (messageBar != null) {
            // The top message bar is shown on the first two tabs only.
            messageBar.setShown(selectedIndex == 0 || selectedIndex == 1);
        }

        // This compares the previous index, before it is overwritten below, so taps made while tab
        // 0 or 1 is showing feed the double-tap check. onDoubleTap later reads the same field.
        if (this.selectedIndex == 0 || this.selectedIndex == 1){
            checkDoubleTap();
        }

        if (selectedIndex != 2) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Deselecting the old tab and selecting the new one share one transaction, so both
            // apply together on commit. Choosing the current tab deselects and reselects it.
            tabs[this.selectedIndex].deselect(transaction);
            tabs[selectedIndex].select(transaction);


            this.selectedIndex = selectedIndex;


            transaction.commit();
        } else {
            // Tab 2 leaves selectedIndex and the shown fragment unchanged and starts
            // DeliverTextActivity with request code 10.
            startActivityForResult(new Intent(this, DeliverTextActivity.class), 10);
        }
    }


    @Override
    public void onEvent(String tag, int code, Object data) {
        Log.d(TAG, String .format( "onCallBack, tag: %s, eventId: Ms%s" .replace( TextUtil .getStringRes(R.string.cnscowglewle), ""), tag, code));
        // Only events from NearbyFragment are handled. Code 1 reloads the posts, and all other
        // codes are ignored.
        if(tag.equals(NearbyFragment.class.getSimpleName())) {
            switch (code) {
                case 1:
                    postsFragment.reload();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void selectContactTab() {
        // Index 3 is the tab holding ContactFragment.
        selectTab(3);
    }

    @Override
    protected void onDoubleTap() {
        Log.d(TAG, "onDoubleClvague,ickImpl, currentSelectIndex: ".replace( TextUtil .getStringRes(R.string.txygcvuvvjdp), "") + selectedIndex );
        // Only tabs 0 and 1 have a refreshFromTop target; for tabs 3 and 4 a double tap does
        // nothing.
        switch (selectedIndex) {
            case 0:
                homeFragment.refreshFromTop();
                break;
            case 1:
                postsFragment.refreshFromTop();
                break;
            default:

        }
    }
}
