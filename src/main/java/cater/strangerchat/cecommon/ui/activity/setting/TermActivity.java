package cater.strangerchat.cecommon.ui.activity.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;

import cater.strangerchat.cecommon.AppConfig;
import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.TitleBarView;

/**
 * Extends AppCompatActivity directly, so it inflates its own layout and finds its own views. It
 * shows the terms page in a WebView.
 */
public class TermActivity extends AppCompatActivity {
    private Button backButton;
    public ListView termsListView;
    private ScrollView headerScrollView;
    private Button confirmButton;
    private CheckBox agreeCheckBox;
    private StackView stackView;
    private ScrollView contentScrollView;
    private EditText inputField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.TERM_LAYOUT);
        backButton = (Button) findViewById(getResources().getIdentifier("ltjbtkfyrkco", null, getPackageName()));
        termsListView = (ListView) findViewById(getResources().getIdentifier("qcbwmgkqpeza", null, getPackageName()));
        headerScrollView = (ScrollView) findViewById(getResources().getIdentifier("vadqlkmkrcpj", null, getPackageName()));
        confirmButton = (Button) findViewById(getResources().getIdentifier("kfjoxdbcokgh", null, getPackageName()));
        agreeCheckBox = (CheckBox) findViewById(getResources().getIdentifier("ntdzrvutsdtl", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("raflqqcnpbed", null, getPackageName()));
        contentScrollView = (ScrollView) findViewById(getResources().getIdentifier("zlkkazemeees", null, getPackageName()));
        inputField = (EditText) findViewById(getResources().getIdentifier("orkwnnculjcj", null, getPackageName()));
        // The title bar keeps its layout text unless a title resource id was passed.
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.ce_activity_term_title_bar);
        // -1 means no title text was passed in.
        int titleRes = getIntent().getIntExtra(BaseActivity.TITLE_LABEL, -1);
        // Any value other than -1 must be a valid string resource id, or getString throws
        // Resources.NotFoundException.
        if (titleRes != -1) {
            titleBar.setCenterTitleText(getString(titleRes));
        }
        WebView termsWebView = (WebView) findViewById(R.id.ce_activity_term_content);
        // The terms content always comes from AppConfig.termUrl. There is no local fallback text.
        termsWebView.loadUrl(AppConfig.termUrl);
    }
}
