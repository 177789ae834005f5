package cater.strangerchat.cecommon.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @Test
    public void resumingWithNoRecorderLeavesNothingToResume() {
        // Passes as long as resuming before any recording has started does not throw.
        new AudioRecorder(RuntimeEnvironment.getApplication(), "voice").resumeRecording();
    }
}
