/*
 * Looks up four layouts and a divider, then in onCreate focuses the first layout, redraws the
 * second, hides the divider, brings the third to the front, makes the fourth visible and
 * long-clicks the divider. The helpers use the fields without null checks, so they must run after
 * the lookups.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;

public class VisibilityTestActivity extends BaseActivity {

    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    private View dividerView;
    private LinearLayout thirdLayout;
    private LinearLayout fourthLayout;

    public void focusFirstAndRedrawSecondLayout() {
        firstLayout.requestFocus();
        secondLayout.invalidate();
    }

    public void hideDivider() {
        // INVISIBLE hides the divider but keeps its space in the layout, unlike GONE.
        dividerView.setVisibility(View.INVISIBLE);
    }

    public void showFourthLayout() {
        secondLayout.onHoverChanged(true);
        thirdLayout.bringToFront();
        dividerView.setBackgroundColor(29);
        fourthLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This runs after hideDivider, so the long click goes to a divider that is already invisible.
     */
    public void longClickDivider() {
        dividerView.performLongClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddyafkdeephv);
        firstLayout = (LinearLayout) findViewById(R.id.gmubztvktesr);
        secondLayout = (LinearLayout) findViewById(R.id.mhecyafrfzil);
        dividerView = findViewById(R.id.khbbfriosuyv);
        thirdLayout = (LinearLayout) findViewById(R.id.xpdthlmjcgij);
        fourthLayout = (LinearLayout) findViewById(R.id.bvhsrgmxfoyx);
        focusFirstAndRedrawSecondLayout();
        hideDivider();
        showFourthLayout();
        longClickDivider();
    }
}
