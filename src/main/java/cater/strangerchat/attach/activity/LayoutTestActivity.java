/*
 * Looks up two layouts, then runs a fixed sequence inside onCreate: it long-clicks both layouts,
 * brings the top one to the front, gives focus to the bottom one and makes it visible. Each helper
 * dereferences a field, so the two findViewById calls must run before any of them.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.utils.VipPriceTrimmer;

public class LayoutTestActivity extends BaseActivity {

    private LinearLayout topLayout;
    private RelativeLayout bottomLayout;

    public void longClickLayoutsAndRaiseTop() {
        topLayout.setMinimumHeight(6);
        // performLongClick runs whatever long-click listener each layout has; none is attached in
        // this class.
        topLayout.performLongClick();
        bottomLayout.performLongClick();
        topLayout.bringToFront();
    }

    public void focusBottomLayout() {
        bottomLayout.requestFocus();
        VipPriceTrimmer.rotateTraceTag();
        topLayout.setBackgroundColor(86);
    }

    public void doNothing() {
    }

    /**
     * This runs last in onCreate, so bottomLayout asks for focus before it is made visible.
     */
    public void showBottomLayout() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qkjuwwnwzrdv);
        topLayout = (LinearLayout) findViewById(R.id.zyezprcruomj);
        bottomLayout = (RelativeLayout) findViewById(R.id.nvuxpygowido);
        longClickLayoutsAndRaiseTop();
        focusBottomLayout();
        doNothing();
        showBottomLayout();
    }
}
