/*
 * Binds an intro layout and an overlay, then applies four view steps in order: hide the intro,
 * call hover callbacks, raise the intro, and call ViewUtil.shiftOffsetAndShadowLimits. The intro
 * ends invisible even though it is brought to the front, because no step restores its visibility.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.utils.ViewUtil;

public class IntroActivity2 extends BaseActivity {

    private LinearLayout introLayout;
    private RelativeLayout introOverlay;

    public void hideIntro() {
        introLayout.setVisibility(View.INVISIBLE);
        introOverlay.performLongClick();
        introLayout.onHoverChanged(true);
        // Color int 23 has a zero alpha byte, so this background draws transparent.
        introLayout.setBackgroundColor(23);
    }

    public void unhoverIntroOverlay() {
        // animate() only returns the view's animator; with no property set on it, nothing moves.
        introLayout.animate();
        introOverlay.onHoverChanged(false);
    }

    public void bringIntroToFront() {
        introLayout.bringToFront();
    }

    public void shiftViewLimitsAndUnhoverIntro() {
        ViewUtil.shiftOffsetAndShadowLimits();
        introLayout.onHoverChanged(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hlmvqyabfctn);

        introLayout = (LinearLayout) findViewById(R.id.ukmxksivvdqr);
        introOverlay = (RelativeLayout) findViewById(R.id.fonanttlwguj);

        hideIntro();
        unhoverIntroOverlay();
        bringIntroToFront();
        shiftViewLimitsAndUnhoverIntro();

    }
}
