/*
 * Inflates one layout resource into this FrameLayout and keeps references to several of the child
 * views it contains. It adds no behaviour of its own.
 */
package cater.strangerchat.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import cater.strangerchat.cecommon.R;

public class EmptyStateView extends FrameLayout {

    public ListView listView;
    public EditText editText;
    private GridView gridView;
    private CheckBox checkBox;
    private EditText searchEditText;
    private ImageView errorRefreshView;
    private VideoView videoView;

    public EmptyStateView(Context context) {
        super(context);
        initViews(context);
    }

    public EmptyStateView(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    public EmptyStateView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context){
        // Inflation must come first, because every lookup below searches the views it has just
        // attached to this frame.
        inflate(context, R.layout.kkyaleovakry, this);
        // These ids are resolved from their names at run time with getIdentifier in the app's
        // package; only the refresh image uses a compile-time id. A view whose type differs from
        // its cast throws ClassCastException here, in every constructor.
        listView = (ListView) findViewById(getResources().getIdentifier("kbwsnawmohto", null, getContext().getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("whfdytnedxsn", null, getContext().getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("nsrpovwlvpjv", null, getContext().getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("muumwxibhhqf", null, getContext().getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("otuwjuvljotr", null, getContext().getPackageName()));
        searchEditText = (EditText) findViewById(getResources().getIdentifier("evstnseildkt", null, getContext().getPackageName()));
        errorRefreshView = (ImageView) findViewById(R.id.ce_error_layout_refresh_view);
    }

}
