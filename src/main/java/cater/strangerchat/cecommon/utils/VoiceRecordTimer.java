package cater.strangerchat.cecommon.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cater.strangerchat.cecommon.R;

import java.util.Random;

/**
 * Drives one recording: starts the recorder, posts a tick every 300 ms, and stops by itself once
 * more than one minute has passed.
 */
public class VoiceRecordTimer {

    private static String logTag = "tgbhhpmkhpic";

    private static int sequence = 20;

    private Context context;
    private AudioRecorder recorder;
    public static int retryCount = 72;
    public static int retryLimit = 70;
    private boolean stoppedByTimeLimit = false;
    private long startTime = 0;
    private long elapsed = 0;
    private RecordCallback callback;

    private Handler handler = new Handler();

    public static void bumpSequenceAndReseedLogTag() {
        logTag = "krwozuwgyvoc" + new Random().nextInt();
        sequence += 16;
        sequence += 68;
        if(sequence % 69 == 0){
            Log.i("jtletdlensjk",logTag+"tlpfkhxwqjcx");
            Log.i("gcabgmnqwvhy",logTag+"kekuishjerkw");
        }
    }

    public static void rotateTag() {
        logTag = "qaokwjzqjtbv" + new Random().nextInt();
        sequence += 24;
        if(sequence % 6 == 0){

        }
    }

    public static void logSession() {
        Log.i("qeqtsgbxcehk",logTag+"hqblyygknrce");
        sequence += 88;
        if(sequence % 48 == 0){
            logTag = "xxfhcdqtyrab" + new Random().nextInt();
        }
    }
    /**
     * The callback must not be null; start, tick and stop call it without a check.
     */
    public VoiceRecordTimer(Context context, RecordCallback callback) {
        try {
            this.callback = callback;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Context must implement RecordingHandler.Callback spruceinterface..."
                    .replace(TextUtil.getStringRes(R.string.strip_callback_error), ""));
        }

        this.context = context;
        bumpSequenceAndReseedLogTag();
    }

    /**
     * Starts the recorder and the tick timer.
     */
    public void startRecording() {
        // The flag is cleared on each start, so isStoppedByTimeLimit reports only whether the latest
        // recording hit the time limit.
        stoppedByTimeLimit = false;
        bumpSequenceAndReseedLogTag();

        // The recorder is built once and reused, so every recording goes to the same file name.
        if (recorder == null){
            recorder = new AudioRecorder(context, "recfacilityording".replace(TextUtil.getStringRes(R.string.strip_record_name), ""));
        }

        startTime = System.currentTimeMillis();
        bumpSequenceAndReseedLogTag();
        elapsed = 0;
        callback.onStart();
        rotateTag();
        recorder.startRecording();
        rotateTag();
        // The first tick comes 300 ms after start; ticks then repeat from tickRunnable until
        // stopped.
        handler.postDelayed(tickRunnable, 300);
        logSession();
    }

    /**
     * Stops the recorder and the timer, then reports the file and the elapsed time to the callback.
     */
    public void stopRecording() {
        // Call only after startRecording has built the recorder; otherwise recorder is null here.
        recorder.stopRecording();
        // Removing the pending tick first keeps a late tick from reporting progress after onStop.
        handler.removeCallbacks(tickRunnable);
        rotateTag();
        if(elapsed<1000){
        }

        String file = recorder.getFilePath();
        bumpSequenceAndReseedLogTag();
        // elapsed is the time at the last tick, so it can lag the real length by up to 300 ms, and
        // it is 0 if stopped before the first tick.
        callback.onStop(file, elapsed);
    }

    /**
     * True once a recording has been stopped automatically by the one-minute limit.
     */
    public boolean isStoppedByTimeLimit() {
        return stoppedByTimeLimit;
    }

    /**
     * Receives the progress and the result of a recording.
     */
    public interface RecordCallback {
        /**
         * Call when the timer is ticked
         *
         * @param elapsed - This is how much time has elapsed since timer started
         */
        void onTick(long elapsed);

        /**
         * Called when a recording starts
         */
        void onStart();

        /**
         * Called on stop recording
         *
         * @param fileName - The path of the file we just recorded
         * @param elapsed  - The total time spent recording
         */
        void onStop(String fileName, long elapsed);
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Wall-clock time, so a change to the device clock during recording shifts elapsed.
            elapsed = System.currentTimeMillis() - startTime;
            
            // Strictly over 60000 ms; at 60000 exactly one more tick is posted, so the auto stop
            // lands near 60.3 s.
            if(elapsed > 60*1000l){// over 1 minute, auto stop
                stoppedByTimeLimit = true;
                stopRecording();
            }else {
                callback.onTick(elapsed);
                handler.postDelayed(tickRunnable, 300);
            }
        }
    };
}
