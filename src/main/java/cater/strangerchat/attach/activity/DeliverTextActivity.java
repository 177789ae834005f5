/*
 * Once the base attach screen yields a file path, this screen hands the path to the body editor
 * under request code 2. When that editor returns result code 1, it flags the app for a refresh and
 * closes with RESULT_OK.
 */
package cater.strangerchat.attach.activity;

import android.content.Intent;

import cater.strangerchat.cecommon.DatingApplication;

public class DeliverTextActivity extends BaseAttachActivity {
    @Override
    protected void returnResult(String filePath) {
        Intent intent = new Intent(this, EditBodyActivity.class);
        intent.putExtra(EditBodyActivity.imagePathExtra, filePath);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a cancel, leaves this screen open.
        if (requestCode == 2 && resultCode == 1) {
            DatingApplication.getInstance().setNeedRefresh(true);
            setResult(RESULT_OK);
            finish();
        }
    }
}
