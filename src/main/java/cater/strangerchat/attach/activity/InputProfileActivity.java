/*
 * Edits one profile text field, chosen by the int extra EXTRA_EDIT_TYPE: 1 for the description, 2
 * for the name, and 101 to 104 for the four contact fields. populateInput shows the matching
 * EditText and prefills it from CurrentUser. The title bar's right area calls submitInput, which
 * picks the field key and the trimmed text. saveField then sends them with
 * UserApi.setProfileField, caches the returned profile, sets a result code derived from the mode,
 * and finishes, so the caller can refresh the one field that changed.
 */
package cater.strangerchat.attach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class InputProfileActivity extends BaseActivity {

    /**
     * The extra's name is computed when the class loads, by removing a string resource's text from
     * this literal. EditProfileActivity and onCreate both read this same constant, so sender and
     * receiver always agree on it.
     */
    public static final String EXTRA_EDIT_TYPE = "pintxoTitleBarTitle"
            .replace(TextUtil.getStringRes(R.string.yjtpffsniiha), "");

    private TitleBarView titleBar;
    private EditText introductionEdit;
    private EditText inputEdit;
    private TextView hintView;
    /**
     * Read once in onCreate, with a default of 0 when the extra is missing. For 0 or any unlisted
     * value, populateInput changes nothing and submitInput closes the screen without saving.
     */
    private int mode;
    public GridView gridView;
    public CheckBox optionCheckBox;
    private CheckBox secondCheckBox;

    /**
     * Empty input closes the screen without a request and without setResult, so the caller gets
     * the cancelled result and refreshes nothing. On success the result code is mode plus 10 for
     * the two text modes (1 gives 11) and mode plus 100 for contacts (103 gives 203). On failure
     * the screen closes with no result and no message. Because finish is called inside the
     * callbacks, the screen stays open until the server replies.
     */
    private void saveField(String key, String value) {
        if (TextUtil.isEmpty(value)) {
            finish();
        } else {
            UserApi.setProfileField(key, value, new Callback<MemberDetail>() {
                @Override
                public void onSuccess(MemberDetail data) {
                    AppPreferenceStore.getInstance().setProfile(data);
                    Intent resultIntent = new Intent();
                    switch (mode) {
                        case 1:
                            setResult(11, resultIntent);
                            break;
                        case 2:
                            setResult(12, resultIntent);
                            break;
                        case 101:
                            setResult(201, resultIntent);
                            break;
                        case 102:
                            setResult(202, resultIntent);
                            break;
                        case 103:
                            setResult(203, resultIntent);
                            break;
                        case 104:
                            setResult(204, resultIntent);
                            break;
                        default:
                            break;
                    }
                    finish();
                }

                @Override
                public void onFailure(Request request, Response response, Exception exception) {
                    InputProfileActivity.this.finish();
                }
            }, InputProfileActivity.this);
            checkGrid();
        }
    }

    /**
     * Mode 1 shows only the introduction editor; every other listed mode shows only inputEdit. A
     * stored value is copied into the editor unless TextUtil.isPlaceholder flags it, so a
     * placeholder leaves the field blank.
     */
    private void populateInput() {
        MemberDetail profile = CurrentUser.getUserInfo();
        checkGrid();
        switch (mode) {
            case 1:
                titleBar.setCenterTitleText(getString(R.string.nbxmvnulsysc));
                introductionEdit.setVisibility(View.VISIBLE);
                inputEdit.setVisibility(View.GONE);
                if (!TextUtil.isPlaceholder(profile.Description)) {
                    introductionEdit.setText(profile.Description);
                }
                break;
            case 2:
                titleBar.setCenterTitleText(getString(R.string.kmlrsllffsaj));
                introductionEdit.setVisibility(View.GONE);
                inputEdit.setVisibility(View.VISIBLE);
                if (!TextUtil.isPlaceholder(profile.Name)) {
                    inputEdit.setText(profile.Name);
                }
                break;
            case 101:
                if (!TextUtil.isPlaceholder(profile.ContactA)) {
                    inputEdit.setText(profile.ContactA);
                }
                // The contact text is set before the title, visibility and hint are configured.
                // Changing visibility does not clear the text, so this order is harmless.
                setContactInput();
                break;
            case 102:
                if (!TextUtil.isPlaceholder(profile.ContactB)) {
                    inputEdit.setText(profile.ContactB);
                }
                setContactInput();
                break;
            case 103:
                if (!TextUtil.isPlaceholder(profile.ContactC)) {
                    inputEdit.setText(profile.ContactC);
                }
                setContactInput();
                break;
            case 104:
                if (!TextUtil.isPlaceholder(profile.ContactOther)) {
                    inputEdit.setText(profile.ContactOther);
                }
                setContactInput();
                break;
            default:
                break;
        }
    }

    /**
     * All four contact modes share one title and hint resource, the same resource that mode 2 uses
     * for its title.
     */
    private void setContactInput() {
        titleBar.setCenterTitleText(getString(R.string.kmlrsllffsaj));
        checkSecondCheckBox();
        introductionEdit.setVisibility(View.GONE);
        checkGrid();
        inputEdit.setVisibility(View.VISIBLE);
        inputEdit.setHint(R.string.kmlrsllffsaj);
        checkGrid();
    }

    private void bindTitleBar() {
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInput();
            }
        });
    }

    /**
     * Mode 1 reads introductionEdit and every other mode reads inputEdit, matching whichever
     * editor populateInput made visible. The text is trimmed before it is passed to saveField.
     */
    private void submitInput() {
        switch (mode) {
            case 1:
                saveField("dsomewhatescription"
                                .replace(TextUtil.getStringRes(R.string.wldziknfztqo), ""),
                        introductionEdit.getText().toString().trim());
                break;
            case 2:
                saveField("nampeache"
                                .replace(TextUtil.getStringRes(R.string.yqxvcvxmiplc), ""),
                        inputEdit.getText().toString().trim());
                break;
            case 101:
                saveField("conMargotact_a"
                                .replace(TextUtil.getStringRes(R.string.wlfogylsaxjv), ""),
                        inputEdit.getText().toString().trim());
                break;
            case 102:
                saveField("contacused,t_b"
                                .replace(TextUtil.getStringRes(R.string.olqtmyvujmlg), ""),
                        inputEdit.getText().toString().trim());
                break;
            case 103:
                saveField("contactraveler.t_c"
                                .replace(TextUtil.getStringRes(R.string.rmduhfjjqmir), ""),
                        inputEdit.getText().toString().trim());
                break;
            case 104:
                saveField("contact_oused,ther"
                                .replace(TextUtil.getStringRes(R.string.olqtmyvujmlg), ""),
                        inputEdit.getText().toString().trim());
                break;
            default:
                InputProfileActivity.this.finish();
                break;
        }
    }

    public void checkGrid() {
        if (gridView != null) {
        }
    }

    public void checkSecondCheckBox() {
        if (secondCheckBox != null) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mezncdhwnetn);
        optionCheckBox = (CheckBox) findViewById(getResources().getIdentifier("eknpadilfinp", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("xvjvjxyumcwq", null, getPackageName()));
        hintView = (TextView) findViewById(getResources().getIdentifier("ystisvbthwbg", null, getPackageName()));
        secondCheckBox = (CheckBox) findViewById(getResources().getIdentifier("ztdjjdpmornv", null, getPackageName()));
        titleBar = (TitleBarView) findView(R.id.c_activity_input_profile_title_bar);
        introductionEdit = (EditText) findView(R.id.c_activity_input_profile_introduction);
        inputEdit = (EditText) findView(R.id.c_activity_input_profile_nickname);
        // mode has to be read before populateInput, which switches on it. The submit listener is
        // attached only after the fields have been filled.
        mode = getIntent().getIntExtra(EXTRA_EDIT_TYPE, 0);
        populateInput();
        bindTitleBar();
    }
}
