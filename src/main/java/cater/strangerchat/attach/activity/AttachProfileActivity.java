/*
 * Sets up a profile screen: onCreate binds five views, runs four setup methods in order, then
 * starts two list requests. Only the getHeartMoveList success callback changes views. The
 * getHomeUserList callbacks and both failure callbacks are empty.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class AttachProfileActivity extends BaseActivity {
    private View topView;
    private View bottomView;
    private Button actionButton;
    private RelativeLayout menuLayout;
    private View listView;

    public void dimBottomView() {
        bottomView.setAlpha(0.5F);
    }

    public void showMenuContextMenu() {
        // showContextMenu runs before setActivated(false), so the menu is requested while the
        // layout still has its previous activated flag.
        menuLayout.showContextMenu();
        menuLayout.setActivated(false);
    }

    /**
     * Sets menuLayout's minimum height to 3 px and sets listView hovered.
     */
    public void setMenuMinHeightAndHoverList() {
        // animate() and invalidate() only fetch an animator and schedule a redraw; the visible
        // changes come from the two lines after them.
        actionButton.animate();
        listView.invalidate();
        menuLayout.setMinimumHeight(3);
        listView.onHoverChanged(true);
    }

    /**
     * animate() only returns the list's animator; nothing is started with it.
     */
    public void fetchListAnimator() {
        listView.animate();
        MessageManager.logTagsAndLowerRotationCounter();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.qmwhegduwckc);

        topView = findViewById(R.id.ectfccuoiuuq);
        bottomView = findViewById(R.id.qmprshsseipz);
        actionButton = (Button) findViewById(R.id.vesobjrfwglw);
        menuLayout = (RelativeLayout) findViewById(R.id.atbotgaoxlxf);
        listView = findViewById(R.id.javnoobweoqb);

        dimBottomView();
        showMenuContextMenu();
        setMenuMinHeightAndHoverList();
        fetchListAnimator();

        // Argument 15. The returned members are received and discarded.
        UserApi.getHomeUserList(15, new Callback<List<MemberDetail>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(List<MemberDetail> members) {
            }
        }, null);

        UserApi.getHeartMoveList(29, new Callback<List<MemberDetail>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(List<MemberDetail> members) {
                // topView drops to 18% opacity. The two hover callbacks on menuLayout run false,
                // then true, around bringToFront, which moves listView to the top of its parent's
                // drawing order.
                topView.setAlpha(0.18F);
                menuLayout.onHoverChanged(false);
                listView.bringToFront();
                menuLayout.onHoverChanged(true);
            }
        }, null);
    }
}
