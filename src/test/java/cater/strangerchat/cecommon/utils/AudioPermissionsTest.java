package cater.strangerchat.cecommon.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AudioPermissionsTest {

    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};

    @Test
    public void withoutTheMicrophoneItAsksWithCodeTwo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Without the grant the call returns false and asks at once; whatever handles the result
        // must expect request code 2.
        assertFalse(AudioPermissions.requestRecordAudioPermission(activity));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(AUDIO, request.requestedPermissions);
    }

    @Test
    public void grantedMicrophoneAsksNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The grant is made on the shadow application, which is where the permission check reads
        // it.
        shadowOf(activity.getApplication()).grantPermissions(AUDIO);

        assertTrue(AudioPermissions.requestRecordAudioPermission(activity));
        // Null means no permission request was made at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
