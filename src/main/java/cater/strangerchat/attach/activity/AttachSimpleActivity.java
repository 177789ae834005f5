/*
 * Inflates a single layout in onCreate and binds its one LinearLayout to contentLayout, with no
 * further setup or requests.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;

public class AttachSimpleActivity extends BaseActivity {
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hlkbvwbxkxoi);
        contentLayout = (LinearLayout) findViewById(R.id.hwutdbhwskgw);
    }
}
