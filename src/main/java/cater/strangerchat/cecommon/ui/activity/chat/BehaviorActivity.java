/*
 * Shows a single-column list of message-behavior entries whose title and adapter depend on a
 * behavior type passed in the launching intent. onCreate reads the type, sets the title for the
 * two types it knows, then hands the type to the subclass's createAdapter to fill the
 * RecyclerView.
 */
package cater.strangerchat.cecommon.ui.activity.chat;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.VideoView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.adapter.MessageBehaviorAdapter;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.CoreEnums.MessageBehaviorType;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.diycoder.library.decoration.GridSpacingItemDecoration;

public abstract class BehaviorActivity extends BaseActivity {
    /**
     * The key is computed once at class initialization by deleting every occurrence of a string
     * resource's text from the literal, so any code that puts this extra must use this constant
     * rather than a typed-out string.
     */
    public static final String EXTRA_BEHAVIOR_TYPE = "MessageBehavio(1.70rType".replace(TextUtil.getStringRes(R.string.ndbqlhvijwhp),"");

    public Button button;
    private CheckBox checkBox;
    public VideoView videoView;
    private ScrollView scrollView;
    public GridView gridView;
    public CheckBox secondCheckBox;
    public StackView stackView;
    public ImageButton imageButton;
    public EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xdgqnrdvonte);

        // These views are looked up by resource name at runtime; getIdentifier returns 0 when no
        // resource matches, so the lookups depend on the layout and resources containing these
        // exact names.
        videoView = (VideoView) findViewById(getResources().getIdentifier("gezsezitkbug", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("txgmffjaloxr", null, getPackageName()));
        button = (Button) findViewById(getResources().getIdentifier("dwyrkoefbrqj", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("zfayabtavkpi", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("gejerrwaxtwv", null, getPackageName()));
        secondCheckBox = (CheckBox) findViewById(getResources().getIdentifier("ijbkcypfpody", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("ytjyehuqxrzn", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("yzpxgfdwjbmg", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("wavfwclclhyv", null, getPackageName()));

        // The extra is stored as an int and turned back into the enum by
        // MessageBehaviorType.valueOf; if the extra is absent, the Visitor value is used, so a
        // plain launch behaves as the Visitor screen.
        MessageBehaviorType type = MessageBehaviorType.valueOf(getIntent().getIntExtra(EXTRA_BEHAVIOR_TYPE, MessageBehaviorType.Visitor.val()));

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.ce_activity_visitor_hm_title_bar_view);
        // Only Visitor and MutualLove set a title; any other type leaves the title bar with
        // whatever the layout gives it.
        switch (type) {
            case Visitor:
                titleBarView.setCenterTitleText(getString(R.string.yebwykldduwc));
                break;
            case MutualLove:
                titleBarView.setCenterTitleText(getString(R.string.aamuevtqukrb));
                break;
            default:
                break;
        }

        RecyclerView recyclerView = (RecyclerView) findView(R.id.ce_activity_visitor_hm_recycler_view);

        // A GridLayoutManager with a span count of 1 places every item in its own row, so the grid
        // acts as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // The first argument matches the single span set on the layout manager just above, so the
        // spacing is computed for one column.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 1, false));

        // The adapter is attached last, after the layout manager and decoration are in place, and
        // comes from the subclass for the type read above.
        recyclerView.setAdapter(createAdapter(type));

    }

    /**
     * Subclasses return the adapter for the given type; onCreate passes it straight to setAdapter
     * without any null check of its own.
     */
    protected abstract MessageBehaviorAdapter createAdapter(MessageBehaviorType type);

}
