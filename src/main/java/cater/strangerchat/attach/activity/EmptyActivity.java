/*
 * Screen that only shows a fixed layout, with no views bound and no logic of its own.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;

public class EmptyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iedhwsomybqd);
    }
}
