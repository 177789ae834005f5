package cater.strangerchat.cecommon.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.VideoView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.server.CloudUploader;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * Base for screens. It locks portrait, inflates getLayoutId(), then calls initViews(), and reports
 * pause and resume to MobclickAgent.
 */
public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {
    public EditText primaryInput;
    public EditText secondaryInput;
    private VideoView videoView;
    private ScrollView baseScrollView;
    private EditText searchInput;
    private StackView baseStackView;
    private CalendarView baseCalendarView;

    /**
     * Returns null when no id has that name, since resolveId then yields 0.
     */
    protected View findViewByName(String idName) {
        return findView(resolveId(idName));
    }

    // Resource type is built by removing a string resource's text from the literal.
    protected int resolveId(String idName) {
        // getIdentifier returns 0 when this package has no id with that name.
        return getResources().getIdentifier(idName,
                "idWNBA.The".replace(TextUtil.getStringRes(R.string.RESOURCE_TYPE_ID_NOISE), ""),
                getPackageName());
    }

    protected abstract int getLayoutId();

    /**
     * Same lookup for drawables. The result is 0 when the name is not found.
     */
    protected int resolveDrawableId(String drawableName) {
        return getResources().getIdentifier(drawableName,
                "famedrawable".replace(TextUtil.getStringRes(R.string.RESOURCE_TYPE_DRAWABLE_NOISE), ""),
                getPackageName());
    }

    protected abstract void initViews();

    protected View findView(int resId) {
        return findViewById(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is set before the content is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Subclasses must return a valid layout here, because it is inflated before initViews
        // runs.
        setContentView(getLayoutId());
        primaryInput = (EditText) findViewById(getResources().getIdentifier("ykssmccpjkoe", null, getPackageName()));
        secondaryInput = (EditText) findViewById(getResources().getIdentifier("yfhqrxnvcoos", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("wkeitlhckszs", null, getPackageName()));
        baseScrollView = (ScrollView) findViewById(getResources().getIdentifier("frvzgzdlsafa", null, getPackageName()));
        searchInput = (EditText) findViewById(getResources().getIdentifier("qosxcpudwjac", null, getPackageName()));
        baseStackView = (StackView) findViewById(getResources().getIdentifier("bnvyobokskax", null, getPackageName()));
        baseCalendarView = (CalendarView) findViewById(getResources().getIdentifier("jnjtnwsbteto", null, getPackageName()));
        // Called last, so subclasses can find views in the inflated layout.
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        checkSecondaryInputAndDoNothing();
        // Runs after super.onPause, and mirrors the onResume call below.
        MobclickAgent.onPause(this);
        checkPrimaryInputAndDoNothing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPrimaryInputAndDoNothing();
        MobclickAgent.onResume(this);
        checkSecondaryInputAndDoNothing();
        // Runs on every resume, after the analytics call.
        CloudUploader.updateCounters();
    }

    public void checkSecondaryInputAndDoNothing() {
        if (secondaryInput != null) {
        }
    }

    public void checkPrimaryInputAndDoNothing() {
        if (primaryInput != null) {
        }
    }
}
