/*
 * Shows a static welcome layout; onCreate only sets the content view and adds no views, listeners
 * or requests.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;

public class WelcomeActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vrlvxfouvnfp);

    }

}
