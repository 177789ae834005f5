/*
 * Lets the signed-in user edit their profile. populateFields reads the current user into text
 * views and into picker views, and collects the pickers in profileItems; the title bar's save area
 * sends that whole list through UserApi.setProfileFields. Free-text fields are edited in
 * InputProfileActivity, and the result code it returns tells onActivityResult which view to
 * refresh from the profile cached in AppPreferenceStore. The recording line opens
 * AudioRecordDialog, either empty or on a downloaded copy of the stored recording; picking a
 * different file uploads it, caches the returned profile and updates the icon. onCreate has to
 * find the views before bindListeners runs, and populateFields has to set profile before anything
 * reads it.
 */
package cater.strangerchat.attach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.customview.AudioRecordDialog;
import cater.strangerchat.cecommon.AppConfig;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.BirthdayPickerView;
import cater.strangerchat.cecommon.customview.PickerTextView;
import cater.strangerchat.cecommon.customview.ProfileField;
import cater.strangerchat.cecommon.customview.TitleBarView;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.ApiClient;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.CloudUploader;
import cater.strangerchat.cecommon.server.SessionState;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.utils.AudioPermissions;
import cater.strangerchat.cecommon.utils.AudioRecorder;
import cater.strangerchat.cecommon.utils.AudioUtils;
import cater.strangerchat.cecommon.utils.CrashHandler;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.ImageCache;
import cater.strangerchat.cecommon.utils.ProfileOptions;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.billing.Inventory;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener,
        AudioRecordDialog.RecordSelectedListener {

    private TitleBarView titleBar;
    private TextView nicknameView;
    private TextView introductionView;
    public ScrollView scrollView;
    public GridView gridView;
    private ImageButton actionButton;
    private CalendarView calendarView;
    private TextView contactAView;
    private TextView contactBView;
    private TextView contactCView;
    private TextView contactOtherView;
    private ImageView recordingIcon;
    /**
     * Filled only by populateFields, in this order: birthday, area, height, income, education,
     * work, constellation, then weight or body type. saveProfile sends the whole list at once, so
     * a picker that is never added here is never saved.
     */
    private List<ProfileField> profileItems = new ArrayList<ProfileField>();
    /**
     * Null until populateFields assigns it. It is later replaced by the profile returned from an
     * upload and by the cached profile in onActivityResult, and updateRecordingIcon and
     * onRecordingLineClicked read it without checking for null.
     */
    private MemberDetail profile;
    /**
     * Local path of the last recording downloaded for the dialog. onRecordSelected compares
     * against it, so the same file handed back unchanged is not uploaded a second time.
     */
    private String downloadedRecordingPath;

    /**
     * With an empty path the dialog opens with a duration of 0 and AudioUtils is never asked;
     * otherwise the duration is read from the file. This activity is passed to the dialog as its
     * RecordSelectedListener.
     */
    private void openRecordDialog(final String filePath) {
        checkCalendar();
        AudioRecordDialog recordDialog;
        if (TextUtil.isEmpty(filePath)) {
            recordDialog = new AudioRecordDialog(EditProfileActivity.this, this, filePath, 0L);
        } else {
            long duration = AudioUtils.getDurationMs(EditProfileActivity.this, filePath);
            recordDialog = new AudioRecordDialog(EditProfileActivity.this, this,
                    filePath, duration);
        }
        recordDialog.show();

        redrawActionButton();
    }

    /**
     * On success the returned profile becomes the screen's profile and is also written to
     * AppPreferenceStore, so onActivityResult later reads the same data. The icon update is posted
     * with runOnUiThread, so the view is touched on the main thread whichever thread delivers the
     * callback. On failure a toast is shown and profile keeps its old value.
     */
    private void uploadRecording(final String filename) {
        CloudUploader.uploadCloudObject(filename, CoreEnums.CloudObjectType.Recording, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(final MemberDetail detail) {
                profile = detail;
                AppPreferenceStore.getInstance().setProfile(detail);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateRecordingIcon();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                EditProfileActivity.this.showToastRes(R.string.kwtvuyyghhtx);
            }
        }, EditProfileActivity.this);

        // This runs as soon as the upload has been started, not after it finishes.
        AudioRecorder.reseedStatusC();
    }

    /**
     * The title bar's right area saves the profile. The recording line, introduction line,
     * nickname line and four contact lines all go to onClick, which tells them apart by view id;
     * the picker views get no listener here.
     */
    private void bindListeners() {
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
        findView(R.id.c_activity_edit_profile_recording_line).setOnClickListener(this);
        findView(R.id.c_activity_edit_profile_introduction_line).setOnClickListener(this);
        Inventory.checkState();
        findView(R.id.c_activity_edit_profile_nickname_line).setOnClickListener(this);
        setGridMinHeightAndTintButton();
        Inventory.resetState();
        findView(R.id.c_activity_edit_profile_contact_line_1).setOnClickListener(this);
        redrawActionButton();
        SessionState.decaySession();
        findView(R.id.c_activity_edit_profile_contact_line_2).setOnClickListener(this);
        findView(R.id.c_activity_edit_profile_contact_line_3).setOnClickListener(this);
        findView(R.id.c_activity_edit_profile_contact_line_4).setOnClickListener(this);
    }

    private void onSaveClick() {
        saveProfile();
        AppPreferenceStore.resetKeyPrefixB();
    }

    /**
     * Picks one of two icons depending on whether profile.Recording is empty. profile must already
     * be set, so this cannot run before populateFields or uploadRecording.
     */
    private void updateRecordingIcon() {
        if (TextUtil.isEmpty(profile.Recording)) {
            recordingIcon.setImageResource(R.drawable.okkavrkjjnys);
        } else {
            recordingIcon.setImageResource(R.drawable.qibpjdemcikc);
        }
    }

    /**
     * With no recording stored, the dialog opens with TextUtil.JOINT_TEXT as its path. Otherwise
     * the stored recording is downloaded first, and the dialog opens on the local path returned.
     * If the download fails nothing happens: no dialog and no message.
     */
    private void onRecordingLineClicked() {
        if (TextUtil.isEmpty(profile.Recording)) {
            openRecordDialog(TextUtil.JOINT_TEXT);
        } else {
            ApiClient.downloadFile(profile.Recording, new Callback<String>() {
                @Override
                public void onSuccess(final String path) {
                    // The path is saved before the dialog opens, so it is already set when the
                    // dialog reports a selection.
                    downloadedRecordingPath = path;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openRecordDialog(path);
                        }
                    });
                }

                @Override
                public void onFailure(Request request, Response response, Exception exception) {
                }
            }, EditProfileActivity.this);
        }
    }

    /**
     * setProfileFields returns whether any picker changed. Both callback branches close the
     * screen, and the failure branch shows a toast first. When nothing changed, this method itself
     * only logs and does not call finish.
     */
    private void saveProfile() {
        boolean hasChanged = UserApi.setProfileFields(profileItems, new Callback<MemberDetail>() {
            @Override
            public void onSuccess(MemberDetail data) {
                AppPreferenceStore.getInstance().setProfile(data);
                AppPreferenceStore.getInstance().setModifyProfile(true);
                EditProfileActivity.this.finish();
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                EditProfileActivity.this.showToastRes(R.string.kwtvuyyghhtx);
                EditProfileActivity.this.finish();
            }
        }, EditProfileActivity.this);
        ImageCache.rotateKeys();
        if (!hasChanged) {
            Log.d(TAG, "profile not changed, sseekingkip save!"
                    .replace(TextUtil.getStringRes(R.string.ayznwzcyjpcr), ""));
        }
    }

    /**
     * Each picker is given the same title string, the profile's current value, its option list and
     * a field key, and is then added to profileItems so that saveProfile includes it. Birthday,
     * height and weight/body type use setup; the rest use setItems.
     */
    private void populateFields() {
        // profile has to be assigned here, before updateRecordingIcon on the next line
        // dereferences it.
        profile = CurrentUser.getUserInfo();
        updateRecordingIcon();
        setGridMinHeightAndTintButton();
        introductionView.setText(profile.Description);
        nicknameView.setText(profile.Name);
        contactAView.setText(profile.ContactA);
        AudioPermissions.rotateSecretTag();
        contactBView.setText(profile.ContactB);
        contactCView.setText(profile.ContactC);
        contactOtherView.setText(profile.ContactOther);
        redrawActionButton();
        BirthdayPickerView birthdayPickerView = (BirthdayPickerView) findView(R.id.c_activity_edit_profile_birthday);
        birthdayPickerView.setup(getString(R.string.gkzertmordvc), profile.Birthday)
                .setFieldKey("birtorgan);hday".replace(TextUtil.getStringRes(R.string.kevgrguyxzzm), ""));
        profileItems.add(birthdayPickerView);
        checkCalendar();
        PickerTextView areaPickerView = (PickerTextView) findView(R.id.c_activity_edit_profile_area);
        areaPickerView.setItems(getString(R.string.gkzertmordvc), profile.Area, ProfileOptions.getAreaOptions())
                .setFieldKey("provinceunlike"
                        .replace(TextUtil.getStringRes(R.string.jznxwppvdfxc), ""));
        profileItems.add(areaPickerView);

        PickerTextView heightPickerView = (PickerTextView) findView(R.id.c_activity_edit_profile_height);
        // For height, both the displayed text and the unit come from ProfileOptions and are
        // derived from the whole profile, not from a single field.
        heightPickerView.setup(getString(R.string.gkzertmordvc), ProfileOptions.getHeightText(profile),
                        ProfileOptions.getHeightOptions(), ProfileOptions.getHeightUnitText())
                .setFieldKey(ProfileOptions.getHeightFieldKey());
        profileItems.add(heightPickerView);

        setGridMinHeightAndTintButton();

        PickerTextView incomePickerView = (PickerTextView) findView(R.id.c_activity_edit_profile_income);
        incomePickerView.setItems(getString(R.string.gkzertmordvc), profile.Income, ProfileOptions.getIncomeOptions())
                .setFieldKey("icoverncome".replace(TextUtil.getStringRes(R.string.wtfzbhyhlobv), ""));
        profileItems.add(incomePickerView);

        redrawActionButton();

        PickerTextView educationPickerView = (PickerTextView) findView(R.id.c_activity_edit_profile_education);
        educationPickerView.setItems(getString(R.string.gkzertmordvc), profile.Education, ProfileOptions.getEducationOptions())
                .setFieldKey("educatpelts.ion"
                        .replace(TextUtil.getStringRes(R.string.vfbezwnhgkhs), ""));
        profileItems.add(educationPickerView);
        PickerTextView workPickerView = (PickerTextView) findView(R.id.c_activity_edit_profile_work);
        workPickerView.setItems(getString(R.string.gkzertmordvc), profile.Work, ProfileOptions.getWorkOptions())
                .setFieldKey("wtalk.Whenork"
                        .replace(TextUtil.getStringRes(R.string.pnkdutytkwws), ""));
        profileItems.add(workPickerView);
        PickerTextView constellationPickerView = (PickerTextView) findView(R.id.c_activity_edit_profile_constellation);
        constellationPickerView.setItems(getString(R.string.gkzertmordvc), profile.Constellation, ProfileOptions.getZodiacOptions())
                .setFieldKey("constellaresultstion"
                        .replace(TextUtil.getStringRes(R.string.uhbjssudvans), ""));
        profileItems.add(constellationPickerView);

        TextView weightOrBodyTypeLabelView = (TextView) findView(R.id.c_activity_edit_profile_weight_or_body_type_label);
        checkCalendar();
        // Only the label's text depends on AppConfig.isInternational. The picker below takes its
        // text, options, unit and key from ProfileOptions in either case.
        if (AppConfig.isInternational) {
            weightOrBodyTypeLabelView.setText(R.string.svnqlvagyxtz);
        } else {
            weightOrBodyTypeLabelView.setText(R.string.jjuuxggwxftk);
        }
        PickerTextView weightOrBodyTypePickerView = (PickerTextView) findView(R.id.c_activity_edit_profile_weight_or_body_type);
        weightOrBodyTypePickerView.setup(getString(R.string.gkzertmordvc),
                ProfileOptions.getBodyOrWeightText(profile), ProfileOptions.getBodyTypeOptions(),
                ProfileOptions.getBodyOrWeightUnitText())
                .setFieldKey(ProfileOptions.getBodyOrWeightFieldKey());
        profileItems.add(weightOrBodyTypePickerView);
    }

    /**
     * A selection is uploaded only when it differs from the downloaded copy. For example, if the
     * stored recording was downloaded to path P and the dialog returns P, nothing is uploaded; if
     * it returns a newly recorded Q, Q is uploaded. When nothing was ever downloaded,
     * downloadedRecordingPath is null, equals is false, and the file is uploaded. The duration
     * argument is ignored.
     */
    @Override
    public void onRecordSelected(String filename, long duration) {
        if (!filename.equals(downloadedRecordingPath)) {
            uploadRecording(filename);
        }
    }

    /**
     * scrollView and actionButton are looked up by resource name in onCreate, so either one may be
     * null. Only scrollView is checked before actionButton is invalidated.
     */
    public void redrawActionButton() {
        if (scrollView != null) {
            actionButton.invalidate();
        }
    }

    public void checkCalendar() {
        if (calendarView != null) {
        }
    }

    /**
     * Both changes run only when calendarView was found. In that case gridView and actionButton
     * are dereferenced without a check.
     */
    public void setGridMinHeightAndTintButton() {
        if (calendarView != null) {
            gridView.setMinimumHeight(76);
            actionButton.setBackgroundColor(87);
        }
    }

    /**
     * profile is re-read from AppPreferenceStore because InputProfileActivity stores the updated
     * profile there before it sets its result. The result code, not the request code, picks the
     * view to refresh: for example, a nickname edit returns 12, and only nicknameView is updated.
     * A cancelled edit, or any other code, reaches default and only reloads profile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        profile = AppPreferenceStore.getInstance().getProfile();
        setGridMinHeightAndTintButton();
        CrashHandler.adjustCounter();
        switch (resultCode) {
            case 11:
                introductionView.setText(profile.Description);
                break;
            case 12:
                nicknameView.setText(profile.Name);
                break;
            case 201:
                contactAView.setText(profile.ContactA);
                break;
            case 202:
                contactBView.setText(profile.ContactB);
                break;
            case 203:
                contactCView.setText(profile.ContactC);
                break;
            case 204:
                contactOtherView.setText(profile.ContactOther);
                break;
            default:
                break;
        }
    }

    /**
     * Each text line starts InputProfileActivity with its own edit type: 1, 2 and 101 to 104. The
     * request codes are 1, 2 and 201 to 204, but onActivityResult ignores them and reads the
     * result code that InputProfileActivity derives from the edit type.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.c_activity_edit_profile_recording_line:
                onRecordingLineClicked();
                break;
            case R.id.c_activity_edit_profile_introduction_line:
                intent = new Intent(EditProfileActivity.this,
                        InputProfileActivity.class);
                intent.putExtra(InputProfileActivity.EXTRA_EDIT_TYPE, 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.c_activity_edit_profile_nickname_line:
                intent = new Intent(EditProfileActivity.this,
                        InputProfileActivity.class);
                intent.putExtra(InputProfileActivity.EXTRA_EDIT_TYPE, 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.c_activity_edit_profile_contact_line_1:
                intent = new Intent(EditProfileActivity.this,
                        InputProfileActivity.class);
                intent.putExtra(InputProfileActivity.EXTRA_EDIT_TYPE, 101);
                startActivityForResult(intent, 201);
                break;
            case R.id.c_activity_edit_profile_contact_line_2:
                intent = new Intent(EditProfileActivity.this,
                        InputProfileActivity.class);
                intent.putExtra(InputProfileActivity.EXTRA_EDIT_TYPE, 102);
                startActivityForResult(intent, 202);
                break;
            case R.id.c_activity_edit_profile_contact_line_3:
                intent = new Intent(EditProfileActivity.this,
                        InputProfileActivity.class);
                intent.putExtra(InputProfileActivity.EXTRA_EDIT_TYPE, 103);
                startActivityForResult(intent, 203);
                break;
            case R.id.c_activity_edit_profile_contact_line_4:
                intent = new Intent(EditProfileActivity.this,
                        InputProfileActivity.class);
                intent.putExtra(InputProfileActivity.EXTRA_EDIT_TYPE, 104);
                startActivityForResult(intent, 204);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cjgixvltbtdw);
        // These four views are found through getIdentifier by name and may be null, which is why
        // the helpers that use them check calendarView or scrollView first.
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("halmljwqikhp", null, getPackageName()));
        actionButton = (ImageButton) findViewById(getResources().getIdentifier("hctkcdlgjjst", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("czftbescrnbw", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("pignwbggofvm", null, getPackageName()));
        titleBar = (TitleBarView) findView(R.id.c_activity_edit_profile_title_bar);
        introductionView = (TextView) findView(R.id.c_activity_edit_profile_introduction_text_view);
        nicknameView = (TextView) findView(R.id.c_activity_edit_profile_nickname_text_view);
        contactAView = (TextView) findView(R.id.c_activity_edit_profile_contact_view_1);
        contactBView = (TextView) findView(R.id.c_activity_edit_profile_contact_view_2);
        contactCView = (TextView) findView(R.id.c_activity_edit_profile_contact_view_3);
        contactOtherView = (TextView) findView(R.id.c_activity_edit_profile_contact_view_4);
        recordingIcon = (ImageView) findView(R.id.c_activity_edit_recording_icon_view);
        // bindListeners already calls the view helpers, so the lookups above must come first.
        // populateFields runs last and is the first place profile is set.
        bindListeners();
        populateFields();
    }
}
