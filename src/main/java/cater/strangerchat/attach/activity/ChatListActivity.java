/*
 * Builds a screen from one layout, binds its views to fields, tints the divider, then starts two
 * user requests whose success handlers change the retry button and the status text. The two
 * requests are started from onCreate without waiting for each other, so their success handlers can
 * run in either order. A failed request leaves the views as they were. Every field is assigned in
 * onCreate after setContentView, so every method that touches a field needs onCreate to have run
 * first.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.MemberProfile;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class ChatListActivity extends BaseActivity {

    private Button sendButton;
    private View dividerView;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private RelativeLayout listLayout;
    private LinearLayout footerLayout;
    private Button retryButton;
    private TextView statusText;
    private View progressView;

    /**
     * Sets the divider background to the color int 0x38; its alpha byte is zero, so the color is
     * fully transparent. It needs dividerView bound, which is why onCreate calls it only after the
     * lookups.
     */
    public void tintDivider() {
        dividerView.setBackgroundColor(0x38);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blmcnjgbxvwu);
        sendButton = (Button) findViewById(R.id.ypgfyryasrro);
        dividerView = findViewById(R.id.bikeyiesbvln);
        emptyLayout = (RelativeLayout) findViewById(R.id.prexdaorbato);
        emptyText = (TextView) findViewById(R.id.pwardlbujgnk);
        listLayout = (RelativeLayout) findViewById(R.id.hewasujxibli);
        footerLayout = (LinearLayout) findViewById(R.id.mobkqmzlnfyu);
        retryButton = (Button) findViewById(R.id.svtdyobikpqi);
        statusText = (TextView) findViewById(R.id.dakoaundwrib);
        progressView = findViewById(R.id.ebmqpddcjitz);
        tintDivider();

        // Passes 97 as the first argument. The returned list is not read: success alone activates
        // the retry button and sets its background to 0x45, which also has a zero alpha byte.
        UserApi.getHomeUserList(97, new Callback<List<MemberDetail>>() {
            @Override
            public void onSuccess(List<MemberDetail> members) {
                retryButton.setActivated(true);
                retryButton.setBackgroundColor(0x45);
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
            }
        }, null);

        // Success makes the status text visible; the returned profile is not inspected.
        UserApi.viewProfileWithBody(10L, new Callback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile profile) {
                statusText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {

            }
        }, null);
    }
}
