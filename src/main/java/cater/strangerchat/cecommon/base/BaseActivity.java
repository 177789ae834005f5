package cater.strangerchat.cecommon.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cater.strangerchat.cecommon.utils.ViewUtil;

/**
 * Base of the app's screens. Each screen sets its own content view; this adds view lookup,
 * toasts, a plain alert and a shortcut to start another screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Taken from BaseActivity, so every subclass logs under the same tag.
     */
    protected static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Intent extra holding a string resource for the title of the started screen.
     */
    public static final String TITLE_LABEL = "title_label";

    protected View findView(int id) {
        return findViewById(id);
    }

    protected ImageView findImageView(int id) {
        // Null when the id is absent; a view of another type fails the cast.
        return (ImageView) findViewById(id);
    }

    /**
     * Safe to call from any thread; ViewUtil posts the toast to the main thread when needed.
     */
    public void showToast(String message) {
        ViewUtil.showToast(this, message);
    }

    public void showToastRes(int stringRes) {
        ViewUtil.showToastById(this, stringRes);
    }

    /**
     * Shows the message with an OK button. A null title shows none; a null listener only closes
     * the dialog. Safe to call from any thread: the dialog is shown on the UI thread.
     */
    public void showAlertDialog(final String message, final String title, final DialogInterface.OnClickListener okListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this).setMessage(message)
                        .setPositiveButton(android.R.string.ok, okListener);
                // A null title is left unset, so the dialog shows none.
                if (title != null) {
                    builder.setTitle(title);
                }
                builder.show();
            }
        });
    }

    public void launchActivity(Class<?> activityClass) {
        // A plain start from this activity: always a new instance, unlike
        // ActivityTracker.launchActivity, which reorders an open one.
        startActivity(new Intent(this, activityClass));
    }
}
