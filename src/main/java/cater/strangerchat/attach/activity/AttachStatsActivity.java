/*
 * Sets up a stats screen of five rows, U to Y. onCreate binds ten views and runs four setup
 * methods that hide or fade rows. It then starts one list request whose success touches only row X
 * and the action button. After setup, rows U and V are invisible, X and Y are partly transparent,
 * and W has a transparent background color.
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
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.CrashHandler;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class AttachStatsActivity extends BaseActivity {
    private LinearLayout headerLayout;
    private Button actionButton;
    private LinearLayout footerLayout;
    private TextView titleText;
    private RelativeLayout contentLayout;
    private LinearLayout statLayoutU;
    private LinearLayout statLayoutV;
    private LinearLayout statLayoutW;
    private LinearLayout statLayoutX;
    private LinearLayout statLayoutY;

    /**
     * Makes row U invisible and fades rows Y and X to 38% and 35% opacity.
     */
    public void hideRowUAndFadeRowsXY() {
        // Row U is hidden with INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        actionButton.onHoverChanged(false);
        statLayoutY.setAlpha(0.38F);
        statLayoutU.setVisibility(View.INVISIBLE);
        statLayoutX.setAlpha(0.35F);
    }

    public void doNothing() {
    }

    /**
     * Row V is hidden here, and fadeRowVAndActivateRowY then gives it 46% alpha. The alpha has no
     * visible effect until the row is made visible again.
     */
    public void hideStatLayoutV() {
        statLayoutV.setVisibility(View.INVISIBLE);
    }

    public void fadeRowVAndActivateRowY() {
        // Color 63 is 0x0000003F with a zero alpha byte, so row W's background becomes fully
        // transparent despite its nonzero blue part. The CrashHandler static call runs before any
        // view change.
        CrashHandler.rotateNoise();
        statLayoutV.setAlpha(0.46F);
        statLayoutY.setActivated(true);
        statLayoutW.setBackgroundColor(63);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dehfnqlxdwhn);

        headerLayout = (LinearLayout) findViewById(R.id.nbclgsgbuxkw);
        actionButton = (Button) findViewById(R.id.keeczyfyxrok);
        footerLayout = (LinearLayout) findViewById(R.id.czazfatgdoki);
        titleText = (TextView) findViewById(R.id.rypzoxzsfcih);
        contentLayout = (RelativeLayout) findViewById(R.id.wjdxlyvklnph);
        statLayoutU = (LinearLayout) findViewById(R.id.lpjgylmmvbkc);
        statLayoutV = (LinearLayout) findViewById(R.id.wzjhpvwpkxtv);
        statLayoutW = (LinearLayout) findViewById(R.id.origjoapijdu);
        statLayoutX = (LinearLayout) findViewById(R.id.npwmpmbbsjyi);
        statLayoutY = (LinearLayout) findViewById(R.id.kidwkqfawhxq);

        // The order matters: hideStatLayoutV must run before fadeRowVAndActivateRowY to keep row V
        // invisible while its alpha changes.
        hideRowUAndFadeRowsXY();
        doNothing();
        hideStatLayoutV();
        fadeRowVAndActivateRowY();

        // Argument 12. The items are typed only as Object and are never read, and a failure leaves
        // the rows as set above.
        UserApi.getRedeemHomeList(12, new Callback<List<Object>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(List<Object> items) {
                // animate() here only returns row X's animator without starting any change;
                // invalidate schedules a redraw of actionButton.
                statLayoutX.animate();
                MessageManager.rotateTags();
                actionButton.invalidate();
            }
        }, null);
    }
}
