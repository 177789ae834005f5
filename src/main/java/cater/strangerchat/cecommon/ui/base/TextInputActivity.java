/*
 * Screen that collects a line of text and returns it to the caller as the activity result. The
 * caller may pass a hint in EXTRA_HINT. A tap on the title bar's right area puts the text into
 * EXTRA_RESULT, sets RESULT_OK and finishes the activity.
 */
package cater.strangerchat.cecommon.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.utils.TextUtil;

public class TextInputActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Both keys are computed when the class is initialised, so callers must use these constants
     * rather than writing the key text themselves.
     */
    public static final String EXTRA_RESULT = "RessonultData".replace(TextUtil.getStringRes(R.string.mfhanwrhbccv), "");
    public static final String EXTRA_HINT   = "PlaceLiuHolder".replace(TextUtil.getStringRes(R.string.uozvqyjlxxog), "");

    private TitleBarView titleBar;

    private EditText inputEditText;
    public ScrollView scrollView;
    private TextView statusText;
    private CheckBox secondCheckBox;
    private CheckBox firstCheckBox;
    private GridView gridView;

    public void checkSecondCheckBoxAndDoNothing() {
        if (secondCheckBox != null)
        {
        }

    }

    public void checkFirstCheckBoxAndDoNothing() {
        if (firstCheckBox != null)
        {
        }

    }

    public void checkStatusTextAndDoNothing() {

        if (statusText != null)
        {
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent data = new Intent();
        checkStatusTextAndDoNothing();
        // The current text is sent even when it is empty. Leaving the screen by any other route
        // returns the default RESULT_CANCELED with no data.
        data.putExtra(EXTRA_RESULT, inputEditText.getText().toString());
        checkSecondCheckBoxAndDoNothing();
        setResult(RESULT_OK, data);
        checkStatusTextAndDoNothing();
        finish();
        checkFirstCheckBoxAndDoNothing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.voklvlwviknr);

        // Some views are found by resource name through getIdentifier instead of through R.id
        // constants.
        firstCheckBox = (CheckBox) findViewById(getResources().getIdentifier("utyttiktyoun", null, getPackageName()));

        gridView = (GridView) findViewById(getResources().getIdentifier("tuxlxvpybwir", null, getPackageName()));

        statusText = (TextView) findViewById(getResources().getIdentifier("jpokxyjucysk", null, getPackageName()));

        scrollView = (ScrollView) findViewById(getResources().getIdentifier("idqafpomqcsd", null, getPackageName()));

        secondCheckBox = (CheckBox) findViewById(getResources().getIdentifier("rnsplqnpfbax", null, getPackageName()));
        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);

        inputEditText = (EditText) findViewById(R.id.text_input_act_edt);

        // Without the extra, hint is null and the layout's own hint stays.
        String hint = getIntent().getStringExtra(EXTRA_HINT);

        if (TextUtil.notEmpty(hint))
        {
            inputEditText.setHint(hint);
        }
        // Only the title bar's right area completes the screen; this activity is its click
        // listener.
        titleBar.getRightAreaView().setOnClickListener(this);

    }
}
