/*
 * Shows the blocked-user list. onCreate binds the views, attaches a BlockedUserAdapter to a
 * RecyclerView, then calls loadBlacklist. loadBlacklist gathers the other-side user ids from
 * MessageManager's block records and asks ChatApi for their user summaries. A successful reply is
 * handed to the adapter through runOnUiThread; a failure leaves the list as it was. The two public
 * view helpers act only when the view they check was found in the layout.
 */
package cater.strangerchat.cecommon.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.adapter.BlockedUserAdapter;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.data.MessageRecord;
import cater.strangerchat.cecommon.data.UserSummary;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ChatApi;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends BaseActivity {
    /**
     * Assigned in onCreate before loadBlacklist runs, because the success callback writes into it.
     */
    private BlockedUserAdapter blacklistAdapter;
    private ImageButton backButton;
    public Button actionButton;
    private CheckBox selectAllBox;
    public TextView titleText;
    private StackView stackView;
    public ScrollView scrollView;
    public VideoView videoView;

    /**
     * One id is added per record, in record order, so a user blocked twice is sent twice. An empty
     * record list still makes the request, with an empty id list.
     */
    private void loadBlacklist() {
        List<MessageRecord> messageRecords = MessageManager.getInstance().getBlockRecords();

        rehoverSelectAllAndBlockActionLongClick();

        final List<Long> userIds = new ArrayList<Long>();
        rehoverSelectAllAndBlockActionLongClick();
        for (MessageRecord record : messageRecords) {
            userIds.add(record.OtherSideUserId);
        }

        ChatApi.getChatUserInfos(userIds, new Callback<List<UserSummary>>() {
            @Override
            public void onSuccess(final List<UserSummary> result) {
                // Logs the returned summaries; the tag and the message prefix are literals with a
                // string resource's text removed by replace.
                Log.d("Cmissions.EBlacklistActivity".replace(TextUtil.getStringRes(R.string.tszllazdspep), ""),
                        "blacklihandedst".replace(TextUtil.getStringRes(R.string.qflvuhfbzprb), "") + result);
                // runOnUiThread puts the adapter update on the main thread whichever thread the
                // callback runs on, since RecyclerView adapters are changed from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        blacklistAdapter.setData(result, true);
                        // Redraws every row, because setData replaces the whole list.
                        blacklistAdapter.notifyDataSetChanged();
                    }
                });
            }

            // Failures are ignored: no message is shown and the list keeps whatever it showed
            // before.
            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }
        }, this);
        raiseScrollViewAndClearTitleBackground();
    }

    /**
     * Acts only when the stack view was found. It then moves the scroll view above its siblings in
     * drawing order and makes the title background transparent.
     */
    public void raiseScrollViewAndClearTitleBackground() {
        if (stackView != null) {
            scrollView.bringToFront();
            titleText.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Acts only when the scroll view was found. It sends the check box a hover exit and then a
     * hover enter, so the box ends up hovered, and it turns off long clicks on the action button.
     */
    public void rehoverSelectAllAndBlockActionLongClick() {
        if (scrollView != null) {
            selectAllBox.onHoverChanged(false);
            actionButton.setLongClickable(false);
            selectAllBox.onHoverChanged(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or findViewById returns null.
        setContentView(R.layout.wxowjseyllzb);

        // Ids are resolved by resource name at run time. getIdentifier returns 0 when nothing
        // matches, and findViewById then yields null.
        actionButton = (Button) findViewById(getResources().getIdentifier("bxlrzclxtati", null, this.getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("mzbgbmbjdzmf", null, this.getPackageName()));
        selectAllBox = (CheckBox) findViewById(getResources().getIdentifier("whcxtnsllaix", null, this.getPackageName()));
        titleText = (TextView) findViewById(getResources().getIdentifier("uvobqljavnsx", null, this.getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("avqtkvbqcgia", null, this.getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("qqfrmyffurcj", null, this.getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("yjawoukzfplp", null, this.getPackageName()));

        // The list view uses a compile-time id rather than a name lookup.
        RecyclerView blacklistRecyclerView = (RecyclerView) findView(R.id.ce_activity_blacklist_recycler_view);
        blacklistRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        blacklistAdapter = new BlockedUserAdapter(this);
        blacklistRecyclerView.setAdapter(blacklistAdapter);

        // Runs last, after the adapter is attached, so the results have an adapter to fill.
        loadBlacklist();
    }

}
