/*
 * Collects one piece of text and returns it to the caller. Tapping the title bar's right area
 * calls submitText. Non-empty input is returned under EXTRA_LEAVE_WORDS with RESULT_OK. Empty
 * input just finishes without setting a result. The other views are looked up by resource name in
 * onCreate and are only null-checked afterwards.
 */
package cater.strangerchat.cecommon.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.utils.TextUtil;

public class TextInputActivity extends BaseActivity {

    public static final String EXTRA_LEAVE_WORDS = "separateLeaveWords".replace(TextUtil.getStringRes(R.string.zusbgtabtpng), "");
    public GridView gridView;
    private Button submitButton;
    public ImageButton backButton;
    public ListView listView;
    public ScrollView scrollView;
    
    private EditText inputEditText;


    /**
     * The body is empty, so this call has no effect on the result.
     */
    public void checkListViewAndDoNothing() {
        if (listView != null) {
        }
    }

    /** 将输入的文字作为结果返回，为空时直接关闭 */
    private void submitText() {
        String inputText = getInputText();
        checkListViewAndDoNothing();
        // TextUtil.isEmpty decides between closing with no result and returning the text.
        // Whitespace handling depends on that helper.
        if (TextUtil.isEmpty(inputText)) {
            finish();
        } else {
            Intent data = new Intent();
            // The field is read again here rather than reusing inputText. Both reads happen in the
            // same click handler, so they see the same text.
            data.putExtra(EXTRA_LEAVE_WORDS, getInputText());
            setResult(RESULT_OK, data);
            finish();
        }

    }

    private String getInputText() {
        return inputEditText.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ebtxavvjfxfi);

        gridView = (GridView) findViewById(getResources().getIdentifier("xvnlkwebwcls", null, getPackageName()));
        submitButton = (Button) findViewById(getResources().getIdentifier("pchhvgqucibi", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("wrywfvoxiwlg", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("uxyksalrosfb", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("hxncusnfmvjz", null, getPackageName()));

        // inputEditText must be found here, because getInputText reads it without a null check
        // when the user submits.
        inputEditText = (EditText) findView(R.id.ce_activity_input_txt_edit_text);
        TitleBarView titleBar = (TitleBarView) findView(R.id.ce_activity_input_txt_title_bar);

        // The listener is attached before legacyInit and doNothing are called on the same title
        // bar.
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitText();
            }
        });

        titleBar.legacyInit();
        titleBar.doNothing();
    }


}
