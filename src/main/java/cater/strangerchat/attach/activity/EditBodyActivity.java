/*
 * Lets the user compose a post from an image path passed in the launching Intent, a text and an
 * optional audio recording, then uploads all three and, on success, finishes with result code 1.
 * onCreate reads the path, binds the views and shows a downscaled preview. Taps on the recording
 * area open AudioRecordDialog, whose onRecordSelected callback stores the audio path and duration
 * used later by the upload. The upload button starts uploadContent, which keeps a non-cancelable
 * progress dialog up until CloudUploader reports back. The view-state helpers guard on scrollView,
 * videoView or checkBox being non-null before touching views.
 */
package cater.strangerchat.attach.activity;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.customview.AudioRecordDialog;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.data.UserPost;
import cater.strangerchat.cecommon.messagebar.ticker.MessageTicker;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.CloudUploader;
import cater.strangerchat.cecommon.utils.VoiceRecordTimer;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public class EditBodyActivity extends BaseActivity implements View.OnClickListener, AudioRecordDialog.RecordSelectedListener{
    /**
     * Intent extra key under which callers pass the image file path. Its text is produced when the
     * class initializes, by removing a resource string from the literal, so callers must use this
     * constant rather than retyping the literal.
     */
    public final static String imagePathExtra = "image_paemergencyth".replace(TextUtil.getStringRes(R.string.uphefdafmqpr), "");

    public CheckBox checkBox;
    private View recordingAreaView;
    private String imagePath;
    public ScrollView scrollView;
    private TextView durationView;
    private View audioPlayView;
    private Button submitButton;
    private TextView uploadButton;
    private CalendarView startCalendar;
    public VideoView videoView;
    private ImageButton moreButton;
    private View audioRecordingView;
    private StackView stackView;
    private ImageView photoView;
    /**
     * audioDuration stays 0 and audioPath stays null until onRecordSelected runs. openRecorder
     * passes both to the dialog, so a reopened dialog starts from the last selected recording.
     */
    private long audioDuration;
    private String audioPath;
    private CalendarView endCalendar;
    private EditText textEdit;
    public EditText descriptionEdit;


    private void uploadContent() {
        // The text is trimmed, so a body of only spaces is sent as an empty description. audioPath
        // is still null here if nothing was recorded.
        final String description = textEdit.getText().toString().trim();

        tintScrollAndDeactivateSubmit();
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.ysiynkusrtzl)
                .replace("uyvrpdrfpud1981,n".replace(TextUtil.getStringRes(R.string.slgsdaxxjjsb), ""), "13,".replace(TextUtil.getStringRes(R.string.zprqeyikatje), ""))
                .replace("lkqhwssupport.rgxqgs".replace(TextUtil.getStringRes(R.string.rkreiyarwdfz), ""), "opponent".replace(TextUtil.getStringRes(R.string.kutnwnzfitvx), ""))
                .replace("inasITU (seenvtynaex".replace(TextUtil.getStringRes(R.string.pvyrulqoqqzl), ""), "preserved".replace(TextUtil.getStringRes(R.string.naozjcyubvue), "")));
        tintScrollAndHoverDescription();
        // Non-cancelable, so the back key can't close it while the upload runs; only the two
        // callbacks below dismiss it.
        dialog.setCancelable(false);
        tintScrollAndDeactivateSubmit();
        dialog.show();

        CloudUploader.uploadPost(imagePath, audioPath, description, new Callback<List<UserPost>>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                Log.e(TAG, "Upload fail, erroused,r=".replace(TextUtil.getStringRes(R.string.olqtmyvujmlg), "") + TextUtil.throwableToString(exception));
                // dismiss is posted through runOnUiThread so it reaches the UI thread whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                showToastRes(R.string.kwtvuyyghhtx);
            }

            @Override
            public void onSuccess(List<UserPost> result) {
                Log.d(TAG, "body show lengtplentyh is:".replace(TextUtil.getStringRes(R.string.maqyqhnzzrxm), "")+result.size());

                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                finishWithResult();
            }
        });
    }

    private void finishWithResult(){
        // setResult has to come before finish for the caller's onActivityResult to receive code 1.
        setResult(1);
        DatingApplication.getInstance().setInForeground(true);
        checkBoxNullCheck();

        finish();
        // finish only schedules the close, so this call still runs and focuses descriptionEdit
        // when checkBox is non-null.
        focusDescriptionEdit();
    }

    private void loadPreview() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        opt.inJustDecodeBounds = true;

        tintScrollAndHoverDescription();
        BitmapFactory.decodeFile(imagePath, opt);

        // Calculate inSampleSize
        int widthRatio = opt.outWidth / 200;
        int heightRatio = opt.outHeight / 200;
        tintScrollAndHoverDescription();
        // The larger ratio wins, so both sides shrink toward 200 px or less. For example, 1200x800
        // gives ratios 6 and 4, so inSampleSize is 6.
        int inSampleSize = widthRatio > heightRatio? widthRatio: heightRatio;
        tintScrollAndHoverDescription();
        // Images under 200 px on both sides give ratio 0. A failed bounds read leaves sizes of -1,
        // which also divide to 0. Both cases fall back to 1, meaning full size.
        if(inSampleSize <= 0){
            inSampleSize = 1;
        }
        tintScrollAndHoverDescription();
        opt.inSampleSize = inSampleSize;

        focusDescriptionEdit();
        // The second pass decodes the actual pixels at the reduced size for photoView.
        opt.inJustDecodeBounds = false;
        photoView.setImageBitmap(BitmapFactory.decodeFile(imagePath, opt));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezwvtuljikct);
        // These views are found by resource name at runtime rather than by R.id constants. The
        // tint and focus helpers check some of them for null before using the others.
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("gltetbvmdjah", null, getPackageName()));
        descriptionEdit = (EditText) findViewById(getResources().getIdentifier("fgqacobwnavx", null, getPackageName()));
        submitButton = (Button) findViewById(getResources().getIdentifier("thwxcgwzqsrf", null, getPackageName()));
        moreButton = (ImageButton) findViewById(getResources().getIdentifier("ctswtawakdky", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("njdikirfodan", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("ynbpsfmhmjfj", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("ermrzhitocll", null, getPackageName()));
        startCalendar = (CalendarView) findViewById(getResources().getIdentifier("ddpyuuckrpel", null, getPackageName()));
        endCalendar = (CalendarView) findViewById(getResources().getIdentifier("wlflpbneabcc", null, getPackageName()));

        // Read before loadPreview, which decodes from this path; photoView must also be bound
        // before that call.
        imagePath = getIntent().getStringExtra(imagePathExtra);

        textEdit = (EditText) findView(R.id.c_activity_edit_body_show_text);
        photoView = (ImageView) findView(R.id.c_activity_edit_body_show_photo);

        recordingAreaView = findView(R.id.c_activity_edit_body_show_recording_area);
        audioRecordingView = findView(R.id.c_activity_edit_body_show_audio_recording);
        audioPlayView = findView(R.id.c_activity_edit_body_show_audio_play);
        durationView = (TextView) findView(R.id.c_activity_edit_body_recording_duration);
        uploadButton = (TextView) findView(R.id.c_activity_edit_body_show_upload_button);

        // Only the recording area and the upload button get listeners; onClick dispatches on their
        // two ids and ignores any other view.
        bindListeners();
        loadPreview();
    }

    private void bindListeners() {
        recordingAreaView.setOnClickListener(this);
        tintScrollAndDeactivateSubmit();
        uploadButton.setOnClickListener(this);
        MessageTicker.tickAndLog();
    }

    public void checkBoxNullCheck(){
        if (checkBox != null){
        }
    }

    public void tintScrollAndHoverDescription(){
        // Acts only when scrollView is non-null, and then also uses startCalendar, checkBox and
        // descriptionEdit.
        if(scrollView != null){
            startCalendar.setActivated(true);
            scrollView.setBackgroundColor(43);
            checkBox.setLongClickable(false);
            descriptionEdit.onHoverChanged(true);
        }
    }

    public void tintScrollAndDeactivateSubmit() {
        if (videoView != null) {
            checkBox.onHoverChanged(true);
            scrollView.setBackgroundColor(49);
            submitButton.setActivated(false);
        }
    }

    public void focusDescriptionEdit(){
        if(checkBox != null){
            descriptionEdit.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.c_activity_edit_body_show_upload_button:
                uploadContent();
                break;
            case  R.id.c_activity_edit_body_show_recording_area:
                openRecorder();
                break;
            default:
                break;
        }
    }

    private void openRecorder() {
        // This activity is both the context and the RecordSelectedListener, so the user's choice
        // comes back through onRecordSelected. The stored audioPath and audioDuration seed the
        // dialog with the last selection.
        AudioRecordDialog dialog = new AudioRecordDialog(this, this, audioPath, audioDuration);
        tintScrollAndHoverDescription();
        dialog.show();
    }

    @Override
    public void onRecordSelected(String audioPath, long audioDuration) {
        this.audioPath = audioPath;
        this.audioDuration = audioDuration;
        tintScrollAndHoverDescription();

        VoiceRecordTimer.rotateTag();
        // Shows the playback view and takes the recording view out of the layout with GONE, so the
        // area switches from recording to playback.
        this.audioPlayView.setVisibility(View.VISIBLE);
        this.audioRecordingView.setVisibility(View.GONE);
        checkBoxNullCheck();
        // Integer division drops the remainder, so a duration of 4500 shows as 4, followed by a
        // suffix string built from a resource.
        durationView.setText(String.valueOf(audioDuration /1000) + "refuge'".replace(TextUtil.getStringRes(R.string.jajghhmwftmo), ""));
        focusDescriptionEdit();
    }
}
