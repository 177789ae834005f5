/*
 * Shows one layout and keeps a reference to its root LinearLayout. The cast throws
 * ClassCastException if the view with that id is of another type.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;

public class SimpleLinearActivity extends BaseActivity {

    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ojfvpudppupg);
        rootLayout = (LinearLayout) findViewById(R.id.qejgzixzfovc);
    }
}
