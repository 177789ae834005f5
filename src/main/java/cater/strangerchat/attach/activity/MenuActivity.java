/*
 * Binds a menu container, two buttons and a list layout, and runs a fixed sequence of helpers on
 * them in onCreate. It then sends two profile requests whose success handlers change hover and
 * activated state. shiftMenu is declared last but is called in onCreate before the requests start,
 * so its position and activation changes are already in place before either callback can run.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.MemberProfile;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class MenuActivity extends BaseActivity {

    private RelativeLayout menuContainer;
    private Button primaryButton;
    private LinearLayout listLayout;
    private Button secondaryButton;

    public void logTick() {
        TextUtil.logTick();
    }

    public void activateMenuContainer() {
        menuContainer.onHoverChanged(false);
        menuContainer.setActivated(true);
    }

    /**
     * Calls the hover callbacks first and MessageManager.rotateTags after them.
     */
    public void setButtonHoverStates() {
        secondaryButton.onHoverChanged(true);
        primaryButton.onHoverChanged(false);
        primaryButton.onHoverChanged(false);
        MessageManager.rotateTags();
    }

    /**
     * Runs inside onCreate, before the window is shown. showContextMenu only opens a menu if one
     * has been registered for the button.
     */
    public void showSecondaryContextMenu() {
        secondaryButton.showContextMenu();
    }

    public void doNothing() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxsccmfvxrge);
        menuContainer = (RelativeLayout) findViewById(R.id.buxknpwgtboo);
        primaryButton = (Button) findViewById(R.id.kxbwpeoekgdf);
        listLayout = (LinearLayout) findViewById(R.id.zxjzdptmzoat);
        secondaryButton = (Button) findViewById(R.id.ghrgzuggizfo);
        logTick();
        activateMenuContainer();
        setButtonHoverStates();
        showSecondaryContextMenu();
        doNothing();
        shiftMenu();

        // Success calls the container's hover callback with true and then false; the returned
        // member is not read.
        UserApi.viewProfile(46L, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail user) {
                menuContainer.onHoverChanged(true);
                menuContainer.onHoverChanged(false);
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {
            }
        }, null);
        // Success calls the container's hover callback and marks the secondary button activated.
        UserApi.viewProfileWithBody(13L, new Callback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile profile) {
                menuContainer.onHoverChanged(false);
                secondaryButton.setActivated(true);
            }

            @Override
            public void onFailure(Request request, Response error, Exception exception) {

            }
        }, null);
    }

    /**
     * setLeft moves a view's left edge directly, and the parent's next layout pass can set it
     * again. The primary button ends not activated.
     */
    public void shiftMenu() {
        secondaryButton.setLeft(0);
        menuContainer.setLeft(74);
        primaryButton.setActivated(false);
    }
}
