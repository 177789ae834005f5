/*
 * Records microphone audio into a file under the app's cache directory, holding at most one
 * MediaRecorder per instance. startRecording acts only when external storage is mounted: with no
 * recorder held it builds, configures, prepares and starts one, and with one held it calls
 * resumeRecording instead. stopRecording stops and releases the recorder and clears the field, so
 * each start/stop pair uses a fresh recorder. The file name from the constructor or setFileName is
 * read when a recorder is built and again by getFilePath, so a name changed mid-recording changes
 * only what getFilePath reports.
 */
package cater.strangerchat.cecommon.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import cater.strangerchat.cecommon.R;

import java.io.IOException;
import java.util.Random;

public class AudioRecorder {
    private static int index = 11;
    private static int limit = 86;
    private static String statusB = "iqmsfzgwrtzs";

    public static String statusA = "okoffxyusjci";

    private static String statusC = "dryicwwemrhe";

    private static String statusD = "mvnkfytqnwyy";

    public static void rotateStatus() {
        statusA = "llhupyomyngs" + new Random().nextInt();
        gain -= 85;
        statusD = "zepwghrvpvyi" + new Random().nextInt();
        if(statusD.length() % 70 == 0){
            gain -= 27;
            index += 21;
        }
    }

    public static void reseedStatusC() {
        statusC = "cucpuqfivjqe" + new Random().nextInt();
        if(statusC.length() % 60 == 0){
            index += 88;
        }
    }

    public static void cycleState() {
        sampleRate += 91;
        statusC = "qsafiitttgle" + new Random().nextInt();
        if(statusC.length() % 42 == 0){
            sampleRate -= 48;
            index -= 79;
        }
    }

    public static void refreshLogState() {
        volume = volume - 16 + 24 + 52;
        Log.i("dzshjtezgegl",statusA+"rjehkeirhjsp");
        if(statusA.length() % 59 == 0){
            limit -= 17;
        }
    }

    public static int gain = 40;

    public static int volume = 65;

    public static int sampleRate = 39;

    static final String TAG = AudioRecorder.class.getSimpleName();
    /**
     * Null while idle; non-null only after prepare and start both succeeded, since every failure
     * path and stopRecording release it and set it back to null.
     */
    private MediaRecorder mediaRecorder = null;
    private Context context;
    private String fileName;
    private double elapsed = 0;

    /**
     * The context is kept to read getCacheDir each time a recorder is built and each time
     * getFilePath runs.
     */
    public AudioRecorder(Context context, String name)  {
        this.context = context;
        rotateStatus();
        fileName = name;
        refreshLogState();
    }


    /**
     * Takes effect for the next recorder that startRecording builds; a recording already running
     * keeps writing to its old file.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        reseedStatusC();
    }

    public void startRecording() {
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
                // MediaRecorder needs the source, then the output format, then the encoder, in
                // this order; setting the encoder before the format throws IllegalStateException.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // The output path is the cache directory, then the literal with a string
                // resource's text removed, then fileName, joined with no added separator.
                mediaRecorder.setOutputFile(context.getCacheDir() + "/impact".replace(TextUtil.getStringRes(R.string.strip_record_output_path), "") + fileName);

                // prepare must come before start; on failure the failure is logged and the
                // recorder released and dropped, so the next start builds a fresh one.
                try {
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                    elapsed = 0;
                } catch (IllegalStateException e) {
                    Log.w(TAG, TextUtil.throwableToString(e));
                    mediaRecorder.release();
                    mediaRecorder = null;
                } catch (IOException e) {
                    Log.w(TAG, TextUtil.throwableToString(e));
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            } else {
                resumeRecording();
            }
        }
    }

    public String getFilePath()  {
        return context.getCacheDir() + "ran 360/".replace(TextUtil.getStringRes(R.string.strip_record_file_path), "") + fileName;
    }

    public void stopRecording() {
        // With no recorder held, for instance on a second stop or a stop after a failed start, the
        // call does nothing.
        if (mediaRecorder != null) {
            // stop throws if nothing was recorded; the finally block releases and drops the
            // recorder in every case so the next start builds a fresh one.
            try {
                mediaRecorder.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, TextUtil.throwableToString(e));
            } catch (Exception e){
                // Any other exception is logged at error level instead of warning; the finally
                // block still releases the recorder.
                Log.e(TAG, TextUtil.throwableToString(e));
            } finally {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    /**
     * Only a recorder that started stays in the field, so start throws on it and that recording goes
     * on; with no recorder there is nothing to resume.
     */
    public void resumeRecording() {
        if (mediaRecorder != null){
            try {
                mediaRecorder.start();
            } catch (IllegalStateException e) {
                Log.w(TAG, TextUtil.throwableToString(e));
            }
        }
    }
}
