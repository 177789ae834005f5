/*
 * Binds six views in onCreate and adjusts three of them. It then calls UserApi.getHomeUserList
 * with 90. Both callbacks are empty, so neither success nor failure changes the screen.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

/**
 * Screen that inflates its layout, fades one view, raises a panel and asks the server for a home
 * user list.
 */
public class UserListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.piqryfmnrfmo);

        loadingOverlay = (RelativeLayout) findViewById(R.id.qiurbzzkkkoc);
        titleText = (TextView) findViewById(R.id.nnkvizunfxkx);
        contentPanel = (RelativeLayout) findViewById(R.id.wdaxdkppajca);
        footerPanel = (RelativeLayout) findViewById(R.id.gritpbrucesx);
        listContainer = (LinearLayout) findViewById(R.id.eozknppqgkxe);
        dimView = findViewById(R.id.rfpbrgzbecdl);

        // Runs only after every view lookup above; fadeDimViewAndRaiseContent dereferences
        // dimView, contentPanel and listContainer without null checks.
        fadeDimViewAndRaiseContent();
        doNothing();

        // The returned members are not bound anywhere; onSuccess leaves the list untouched.
        UserApi.getHomeUserList(90, new Callback<List<MemberDetail>>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }

            @Override
            public void onSuccess(List<MemberDetail> data) {
            }
        }, null);
    }

    private LinearLayout listContainer;
    private TextView titleText;
    private RelativeLayout contentPanel;
    private RelativeLayout footerPanel;
    private RelativeLayout loadingOverlay;
    private View dimView;

    public void fadeDimViewAndRaiseContent() {
        // An alpha of 0.59 leaves the view a little over half opaque.
        dimView.setAlpha(0.59f);
        // bringToFront moves contentPanel to the end of its parent's child order, so it draws
        // above its siblings.
        contentPanel.bringToFront();
        // The activated state affects any drawables of the container that use an activated
        // selector.
        listContainer.setActivated(true);
    }

    public void doNothing() {
    }
}
