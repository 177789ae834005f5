/*
 * Inflates its layout and keeps a reference to one text view. Nothing else is set up.
 */
package cater.strangerchat.attach.activity;

import android.os.Bundle;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;

public class SimpleTextActivity extends BaseActivity {

    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttgvimbpahaa);

        titleText = (TextView) findViewById(R.id.sftnukpkidvh);
    }
}
