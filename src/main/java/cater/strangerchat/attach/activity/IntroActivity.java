/*
 * Screen that binds six views, sets alpha, hover state and left offsets on several of them, then
 * requests private invite data from UserApi with the argument 60. On success it opens the bottom
 * panel's context menu, deactivates the right panel and updates the status bar through
 * StatusBarHelper. Failures are ignored.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.thirdparty.statusbar.helper.StatusBarHelper;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otzsprhhmfha);

        backButton = (Button) findViewById(R.id.rhawjgpxdwdv);
        logoImage = (ImageView) findViewById(R.id.vojlawdioyjo);
        leftPanel = (RelativeLayout) findViewById(R.id.frisqjaauprx);
        bottomPanel = (LinearLayout) findViewById(R.id.pbhvqgtuocjr);
        rightPanel = (LinearLayout) findViewById(R.id.xzkuqdhvsksk);
        dimView = findViewById(R.id.umtjvfusgibg);

        // These three calls must follow the lookups above, because
        // fadeBackButtonAndUnhoverDimView and fadeLogoAndShiftPanels use the fields without null
        // checks.
        doNothing();
        fadeBackButtonAndUnhoverDimView();
        fadeLogoAndShiftPanels();

        UserApi.getInvitePrivate(60L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }

            @Override
            public void onSuccess(ApiClient.CommentResponse data) {
                bottomPanel.showContextMenu();
                rightPanel.setActivated(false);
                StatusBarHelper.update();
            }
        }, null);
    }

    private Button backButton;
    private ImageView logoImage;
    private RelativeLayout leftPanel;
    private LinearLayout bottomPanel;
    private LinearLayout rightPanel;
    private View dimView;

    public void doNothing() {
    }

    public void fadeBackButtonAndUnhoverDimView() {
        // An alpha of 0.67 leaves the button about two thirds opaque.
        backButton.setAlpha(0.67f);
        dimView.onHoverChanged(false);
        dimView.onHoverChanged(false);
    }

    public void fadeLogoAndShiftPanels() {
        rightPanel.onHoverChanged(false);
        // An alpha of 0.72 leaves the logo slightly see-through.
        logoImage.setAlpha(0.72f);
        // setLeft moves the view's left edge directly, in pixels (0x2a = 42, 0x53 = 83); the next
        // layout pass of the parent can set it again.
        leftPanel.setLeft(0x2a);
        bottomPanel.setLeft(0x53);
    }
}
