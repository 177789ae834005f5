/*
 * Builds a detail screen: onCreate inflates the layout, binds eighteen views, runs six setup
 * methods in a fixed order, then starts three UserApi requests whose success callbacks adjust the
 * views. The setup methods and the callbacks all read fields bound in the findViewById block, so
 * none of them may run before it. The requests are only started here, so their callbacks can only
 * arrive after the setup methods have finished. Every failure callback is empty, so a failed
 * request leaves the views as the setup left them.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.MemberProfile;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.billing.Inventory;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class AttachDetailActivity extends BaseActivity {
    private LinearLayout sideLayout;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout clickLayout;
    private ImageView avatarImage;
    private LinearLayout bottomLayout;
    private Button actionButton;
    private RelativeLayout mainLayout;
    private LinearLayout headerLayout;
    private RelativeLayout overlayLayout;
    private LinearLayout listLayout;
    private RelativeLayout panelLayout;
    private ImageView iconImage;
    private LinearLayout cardLayout;
    private LinearLayout footerLayout;
    private RelativeLayout rightLayout;
    private ImageView imageY;
    private ImageView imageZ;

    /**
     * Empty body; calling it changes no state.
     */
    public void doNothing() {
    }

    /**
     * setActivated(true) only flips the view's activated flag, which state-list drawables or
     * colors on subtitleText can react to.
     */
    public void activateSubtitle() {
        subtitleText.setActivated(true);
    }

    /**
     * onHoverChanged is the View hover callback, so calling it directly runs that hook without any
     * real hover event being dispatched.
     */
    public void hoverRightAndShowIconMenu() {
        rightLayout.onHoverChanged(true);
        footerLayout.setLongClickable(false);
        headerLayout.setActivated(false);
        iconImage.showContextMenu();
    }

    /**
     * performClick fires any click listener on clickLayout synchronously. Color 4 has a zero alpha
     * byte, so it is transparent.
     */
    public void clickAndShowRightLayout() {
        clickLayout.performClick();
        rightLayout.setVisibility(View.VISIBLE);
        headerLayout.setBackgroundColor(4);
    }

    public void fadeClickLayout() {
        // The UserApi static call runs before the alpha change. An alpha of 0.13F makes
        // clickLayout 13% opaque, but alpha does not stop it from receiving touches.
        UserApi.logSecretAndLowerPollCounter();
        clickLayout.setAlpha(0.13F);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pgyeddjzqxwl);

        mainLayout = (RelativeLayout) findViewById(R.id.domougoqtniq);
        headerLayout = (LinearLayout) findViewById(R.id.boqwhopyxxxj);
        overlayLayout = (RelativeLayout) findViewById(R.id.yjiinuglurne);
        listLayout = (LinearLayout) findViewById(R.id.uynkyjyzzgaa);
        panelLayout = (RelativeLayout) findViewById(R.id.fuuewvawanqg);
        iconImage = (ImageView) findViewById(R.id.gaoigtxmfyym);
        cardLayout = (LinearLayout) findViewById(R.id.fvfksssebhqt);
        footerLayout = (LinearLayout) findViewById(R.id.tnandohmosmp);
        rightLayout = (RelativeLayout) findViewById(R.id.nvkfvzfaepte);
        imageY = (ImageView) findViewById(R.id.puixdzsbkths);
        imageZ = (ImageView) findViewById(R.id.cmjxrgadafzb);
        sideLayout = (LinearLayout) findViewById(R.id.eizbkeawzmnt);
        titleText = (TextView) findViewById(R.id.xvolncmkyfif);
        subtitleText = (TextView) findViewById(R.id.cnmvmelfspcg);
        clickLayout = (LinearLayout) findViewById(R.id.npxbnumthlfb);
        avatarImage = (ImageView) findViewById(R.id.dlxthbtonanm);
        bottomLayout = (LinearLayout) findViewById(R.id.semxcehkxgjp);
        actionButton = (Button) findViewById(R.id.wuoysghzqtsh);

        // The six setup calls run in this order on the freshly bound views. The performClick in
        // clickAndShowRightLayout reaches only a listener already on clickLayout, and this class
        // sets none.
        doNothing();
        activateSubtitle();
        hoverRightAndShowIconMenu();
        clickAndShowRightLayout();
        fadeClickLayout();
        setupExtra();

        // Argument 63L. On success the avatar is redrawn, Inventory is refreshed and mainLayout's
        // left edge is set to 49 px, a position the next layout pass can overwrite.
        UserApi.getInviteBody(63L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse response) {
                avatarImage.invalidate();
                Inventory.refresh();
                mainLayout.setLeft(49);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        // Argument 39L. The two invite callbacks are independent and can arrive in either order;
        // they share only avatarImage, whose invalidate just schedules another redraw.
        UserApi.getInvitePrivate(39L, new Callback<ApiClient.CommentResponse>() {
            @Override
            public void onSuccess(ApiClient.CommentResponse response) {
                sideLayout.onHoverChanged(false);
                avatarImage.invalidate();
                titleText.setActivated(false);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        // Argument 52L. setMinimumHeight(0) removes overlayLayout's minimum-height floor, so it
        // can shrink to fit its content.
        UserApi.viewProfileWithBody(52L, new Callback<MemberProfile>() {
            @Override
            public void onSuccess(MemberProfile profile) {
                overlayLayout.setMinimumHeight(0);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
    /**
     * Empty public hook called last in the setup sequence; because it is public and non-final, a
     * subclass can override it.
     */
    public void setupExtra() {
    }
}
