/*
 * Shows one layout and keeps a reference to its root RelativeLayout. The cast throws
 * ClassCastException if the view with that id is of another type.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;

public class SimpleRelativeActivity extends BaseActivity {

    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qcuthefozlhm);
        rootLayout = (RelativeLayout) findViewById(R.id.nqbteiboitea);
    }
}
