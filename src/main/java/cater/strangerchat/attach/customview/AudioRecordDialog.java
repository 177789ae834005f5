/*
 * Shows a dialog in which the user holds a button to record a voice clip, plays it back, records
 * again, and then confirms or cancels. The constructor inflates the layout and picks the recording
 * or playback panel by whether a clip path was passed in. It then builds the dialog and binds the
 * listeners, so a caller only needs to call show() afterwards. The VoiceRecordTimer reports
 * through onStart, onTick and onStop. onStop stores any clip of at least one second and switches
 * to playback. The confirm button hands the stored path and duration to the
 * RecordSelectedListener.
 */
package cater.strangerchat.attach.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.AudioPlayerView;
import cater.strangerchat.cecommon.utils.AudioPermissions;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.VoiceRecordTimer;

/**
 * 录音对话框
 */
public class AudioRecordDialog implements View.OnClickListener, VoiceRecordTimer.RecordCallback {

    /**
     * The constructor's context is cast to BaseActivity, so the dialog can only be built from a
     * BaseActivity; any other Context throws ClassCastException. The permission request on press
     * goes through this activity.
     */
    private BaseActivity host;
    private Context context;
    private RecordSelectedListener listener;
    private AlertDialog dialog;

    /**
     * Path of the clip the confirm button reports. It starts as the constructor argument and is
     * replaced only in onStop by clips of at least 1000 ms.
     */
    private String audioPath;
    /**
     * Length of the clip in audioPath, in milliseconds. It is shown as whole seconds by integer
     * division, so 4500 shows as 4.
     */
    private long durationMillis;
    private AudioPlayerView playerView;
    private TextView playDurationText;

    private View playLayout;
    private View recordingLayout;
    private VoiceRecordTimer recorder;
    private TextView recordingDurationText;
    private TextView resetButton;
    private TextView confirmButton;
    private TextView pressToRecordButton;
    private ImageView cancelButton;
    private ImageView recordingIcon;

    private AnimationDrawable recordingAnimation;

    public AudioRecordDialog(Context context, final RecordSelectedListener listener, String audioPath, long durationMillis) {
        this.host = (BaseActivity) context;
        this.context = context;
        this.listener = listener;
        this.audioPath = audioPath;
        this.durationMillis = durationMillis;
        // The dialog passes itself as the callback, so the recorder's start, tick and stop events
        // land in onStart, onTick and onStop below.
        this.recorder = new VoiceRecordTimer(context, this);

        View view = View.inflate(context, R.layout.brvgcfhxkygv, null);
        //取消录制按钮
        cancelButton = (ImageView) view.findViewById(R.id.c_dialog_recording_cancel_button);

        //正在录制音频按钮
        recordingIcon = (ImageView) view.findViewById(R.id.c_dialog_audio_recording_icon);
        //录制音频时长文本显示框
        recordingDurationText = (TextView) view.findViewById(R.id.c_dialog_audio_recording_duration);
        //播放音频时长文本
        playDurationText = (TextView) view.findViewById(R.id.c_dialog_audio_play_duration_view);
        //录制音频按钮
        pressToRecordButton = (TextView) view.findViewById(R.id.c_dialog_audio_recording_press_button);

        //重新录音按钮
        resetButton = (TextView) view.findViewById(R.id.c_dialog_audio_play_reset_button);
        //确认按钮
        confirmButton = (TextView) view.findViewById(R.id.c_dialog_audio_play_confirm_button);
        //播放产生的音频
        playerView = (AudioPlayerView) view.findViewById(R.id.c_dialog_audio_player_view);

        playLayout = view.findViewById(R.id.c_dialog_audio_play_layout);
        recordingLayout = view.findViewById(R.id.c_dialog_audio_recording_layout);
        //如果传进来的audio为空则说明没有对音频进行录制，显示录制界面
        if (TextUtil.isEmpty(this.audioPath)) {
            playLayout.setVisibility(View.GONE);
            recordingLayout.setVisibility(View.VISIBLE);
        }
        //否则显示播放录制的音频
        else {
            playLayout.setVisibility(View.VISIBLE);
            recordingLayout.setVisibility(View.GONE);
            //显示音频时长
            playDurationText.setText(durationMillis / 1000 + "spotted'".replace(TextUtil.getStringRes(R.string.bfmizmzpfqki), ""));
            //配置播放器
            configurePlayer(true);
        }

        // Clearing the foreground image leaves the frame animation, set as the background next, as
        // the only thing drawn on the icon.
        recordingIcon.setImageDrawable(null);
        //对录制音频的按钮添加背景显示动画效果
        recordingIcon.setBackgroundResource(R.drawable.fkpparrolrvj);
        //之前设置的动画资源作为背景帧
        recordingAnimation = (AnimationDrawable) recordingIcon.getBackground();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Creating the dialog does not display it; show() must be called.
        dialog = builder.create();
        bindListeners();
    }

    /**
     * Called only from the confirm button, and only when a non-empty path is held.
     */
    public static interface RecordSelectedListener {
        public void onRecordSelected(String audioPath, long durationInMillis);
    }

    /**
     * Points the player at the current audioPath. It has to run again after each new recording,
     * which is why onStop calls it. Both calls in this class pass true.
     */
    private void configurePlayer(boolean isLocalRecording) {
        playerView.setAudioPath(audioPath);
        playerView.setAudioAnimBackgroundRes(R.drawable.unojaoencyhe);
        playerView.setIsLocalRecording(isLocalRecording);
        playerView.setPlayAnimation(true);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        pressToRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Recording starts only when the permission helper returns true. If it
                        // returns false, the press does nothing and no onStart follows.
                        if (AudioPermissions.requestRecordAudioPermission(host)) {
                            recorder.startRecording();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, stopRecording is called only with the record permission and
                        // when the recorder was not already stopped by the time limit; a cancelled
                        // gesture stops it whenever the permission is granted.
                        if (DatingApplication.getInstance().hasRecordAudioPermission() && !recorder.isStoppedByTimeLimit()) {
                            recorder.stopRecording();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (DatingApplication.getInstance().hasRecordAudioPermission()) {
                            recorder.stopRecording();
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the button's own default touch
                // handling still runs.
                return false;
            }
        });
    }

    private void stopAnimation() {
        recordingAnimation.stop();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onTick(long millis) {
        // Integer division drops the fraction, so a tick at 2750 ms shows 2.
        int seconds = (int) (millis / 1000);
        //显示录制时长
        recordingDurationText.setText(seconds + "'though".replace(TextUtil.getStringRes(R.string.cvqyzvepqcks), ""));
    }

    @Override
    public void onStop(String audioPath, long durationInMillis) {
        //录制的音频文件时长小于1秒就只停止动画
        if (durationInMillis < 1000) {
            stopAnimation();
        }
        //符合要求的音频进行下一步处理
        else {
            // The new clip replaces the stored one only here. A clip of 800 ms takes the branch
            // above, and the earlier path and duration stay in effect.
            this.audioPath = audioPath;
            this.durationMillis = durationInMillis;
            playLayout.setVisibility(View.VISIBLE);
            recordingLayout.setVisibility(View.GONE);
            playDurationText.setText(durationInMillis / 1000 + "Strength'".replace(TextUtil.getStringRes(R.string.hdhcesrwnyzk), ""));
            configurePlayer(true);
            stopAnimation();
        }
    }

    @Override
    public void onStart() {
        // The counter text is reset before the animation starts, so a new recording does not
        // briefly show the previous count.
        recordingDurationText.setText("oversees0'".replace(TextUtil.getStringRes(R.string.hmtddqgwzpoa), ""));
        recordingAnimation.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset switches back to the recording panel and stops playback, but leaves audioPath
            // and durationMillis as they were. Confirming before a new clip of at least one second
            // arrives still reports the previous clip.
            case R.id.c_dialog_audio_play_reset_button:
                playLayout.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.VISIBLE);
                recordingDurationText.setText("0stored'".replace(TextUtil.getStringRes(R.string.tjxjgggcpsof), ""));
                playerView.stop();
                break;
            case R.id.c_dialog_audio_play_confirm_button:
                // With no clip recorded, confirm only closes the dialog and the listener is not
                // called.
                if (!TextUtil.isEmpty(audioPath)) {
                    listener.onRecordSelected(audioPath, durationMillis);
                }
                dialog.dismiss();
                break;
            // Cancel closes the dialog without calling the listener, whatever was recorded.
            case R.id.c_dialog_recording_cancel_button:
                dialog.dismiss();
                break;
        }
    }
}
