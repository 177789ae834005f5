package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;

/**
 * Screen that swaps the content for an overlay as soon as it is created.
 */
public class AttachEmptyActivity extends BaseActivity {
    private LinearLayout contentLayout;
    private RelativeLayout overlayRelative;

    /**
     * The overlay becomes VISIBLE and the content INVISIBLE, so the content still takes up layout
     * space.
     */
    public void showOverlay() {
        overlayRelative.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
    }

    public void doNothing() {
    }

    public void showOverlayMenu() {
        contentLayout.onHoverChanged(false);
        overlayRelative.showContextMenu();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cpeuhbekvass);

        contentLayout = (LinearLayout) findViewById(R.id.hecgncrjahfe);
        overlayRelative = (RelativeLayout) findViewById(R.id.esvwwktqlrnq);

        // showOverlay must run before showOverlayMenu, which opens the overlay's context menu.
        showOverlay();
        doNothing();
        showOverlayMenu();
    }
}
