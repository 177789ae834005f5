/*
 * Binds three panels from one layout and runs four helper routines in a fixed order that click,
 * long-click, raise, fade and toggle hover on them. It then sends two UserApi.getRedeemHomeList
 * requests whose success handlers touch the bottom and list panels again. The helpers share the
 * three panel fields, so they must run after the lookups in onCreate. Their order sets the final
 * state: the list panel ends at alpha 0.26, and the top panel is raised twice, left visible and
 * made not long-clickable.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.ListDialogs;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class FeedActivity extends BaseActivity {

    private RelativeLayout topPanel;
    private LinearLayout listPanel;
    private RelativeLayout bottomPanel;

    /**
     * Calls ListDialogs.bumpCounter first. The long click runs any long-click listener on the list
     * panel, and the top panel is then drawn above its siblings.
     */
    public void longClickListAndRaiseTop() {
        ListDialogs.bumpCounter();
        listPanel.performLongClick();
        topPanel.bringToFront();
    }

    public void longClickListAndShowTop() {
        listPanel.performLongClick();
        topPanel.setVisibility(View.VISIBLE);
        listPanel.onHoverChanged(false);
    }

    /**
     * Alpha 0.26 leaves the list panel about a quarter opaque, and no later step in onCreate
     * changes it.
     */
    public void longClickBottomAndFadeList() {
        bottomPanel.performLongClick();
        listPanel.setAlpha(0.26F);
        listPanel.onHoverChanged(true);
    }

    /**
     * Long clicks are turned off on the top panel before it is raised, so later long presses on it
     * are not handled as long clicks. The click runs the list panel's click listener, if it has
     * one.
     */
    public void raiseTopAndClickList() {
        topPanel.setLongClickable(false);
        topPanel.bringToFront();
        listPanel.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nwrgrgvojkwz);

        topPanel = (RelativeLayout) findViewById(R.id.xyqgqxilqnnz);
        listPanel = (LinearLayout) findViewById(R.id.rbibxqblawqe);
        bottomPanel = (RelativeLayout) findViewById(R.id.aertzkwyzudk);
        longClickListAndRaiseTop();
        longClickListAndShowTop();
        longClickBottomAndFadeList();
        raiseTopAndClickList();

        // Passes 10 as the first argument. The returned list is not read; success only calls the
        // bottom panel's hover callback.
        UserApi.getRedeemHomeList(10, new Callback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> list) {
                bottomPanel.onHoverChanged(true);
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
            }
        }, null);
        // A second request, with 96. animate() only returns the panel's property animator, and no
        // property is set on it, so neither call moves the panel.
        UserApi.getRedeemHomeList(96, new Callback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> list) {
                bottomPanel.animate();
                bottomPanel.animate();
                listPanel.onHoverChanged(false);
                listPanel.onHoverChanged(false);
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
            }
        }, null);
    }
}
