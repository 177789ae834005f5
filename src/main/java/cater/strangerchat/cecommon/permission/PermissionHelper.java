package cater.strangerchat.cecommon.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cater.strangerchat.cecommon.ui.activity.chat.ChatActivity;
import cater.strangerchat.cecommon.ui.activity.photo.BaseCropActivity;

import permissions.dispatcher.PermissionRequest;

/**
 * Runtime permissions of the chat screen (microphone, for voice messages) and the photo picker
 * (storage). When granted the screen's action runs at once; when the system advises explaining
 * first, the screen gets a callback whose proceed() sends the request; otherwise the request is
 * sent. The screen passes its permission results to handleRequestResult.
 */
public class PermissionHelper {

    /**
     * The codes tell the two requests apart in onRequestPermissionsResult.
     */
    private static final int REQUEST_AUDIO = 0;
    private static final int REQUEST_STORAGE = 1;

    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Granted: the chat switches to recording mode.
     */
    public static void requestAudioPermission(ChatActivity target) {
        if (hasPermissions(target, AUDIO)) {
            target.showRecordingMode();
        } else if (shouldShowRationale(target, AUDIO)) {
            // The screen explains first and calls proceed() to send the request. cancel() does
            // nothing, so then neither the granted nor the denied method runs.
            target.proceedAudioPermissionRequest(requestCallback(target, AUDIO, REQUEST_AUDIO));
        } else {
            ActivityCompat.requestPermissions(target, AUDIO, REQUEST_AUDIO);
        }
    }

    /**
     * Granted: the picker reloads its images.
     */
    public static void requestStoragePermission(BaseCropActivity target) {
        if (hasPermissions(target, STORAGE)) {
            target.refreshPicker();
        } else if (shouldShowRationale(target, STORAGE)) {
            target.proceedStoragePermissionRequest(requestCallback(target, STORAGE, REQUEST_STORAGE));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE, REQUEST_STORAGE);
        }
    }

    public static void handleRequestResult(ChatActivity target, int requestCode, int[] grantResults) {
        // Results for other request codes are ignored, so a screen can pass on every result it
        // gets.
        if (requestCode != REQUEST_AUDIO) {
            return;
        }
        if (allGranted(grantResults)) {
            target.showRecordingMode();
        } else {
            target.onPermissionDenied();
        }
    }

    /**
     * Reacts only to the storage request code and leaves other results alone.
     */
    public static void handleRequestResult(BaseCropActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        if (allGranted(grantResults)) {
            target.refreshPicker();
        } else {
            target.onStoragePermissionDenied();
        }
    }

    /**
     * True only when every listed permission is granted.
     */
    private static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * If any permission calls for an explanation, the whole request goes through the screen's
     * callback.
     */
    private static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty result means the request was cancelled.
     */
    private static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The callback keeps the screen and request code, so a result from proceed() reaches the
     * matching handleRequestResult.
     */
    private static PermissionRequest requestCallback(final Activity activity, final String[] permissions,
                                                      final int requestCode) {
        return new PermissionRequest() {
            @Override
            public void proceed() {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }

            @Override
            public void cancel() {
            }
        };
    }
}
