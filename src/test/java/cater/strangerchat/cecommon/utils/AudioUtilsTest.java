package cater.strangerchat.cecommon.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioUtilsTest {

    @Test
    public void durationOfAPlayableFileElseZeroAndThePlayerIsReleased() {
        Context context = RuntimeEnvironment.getApplication();
        final ShadowMediaPlayer[] created = new ShadowMediaPlayer[1];
        // Captures the shadow of the player that getDurationMs creates, so its state can be
        // checked after the call returns.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
        File voice = new File(context.getCacheDir(), "voice.amr");
        // Robolectric plays only data sources registered this way, so the file need not exist;
        // 4200 is the duration in ms and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(voice)),
                new ShadowMediaPlayer.MediaInfo(4200, 0));

        assertEquals(4200, AudioUtils.getDurationMs(context, voice.getPath()));
        // END means the player was released after its duration was read.
        assertEquals(ShadowMediaPlayer.State.END, created[0].getState());
        // An unregistered source cannot be prepared, and that gives 0.
        assertEquals(0, AudioUtils.getDurationMs(context, new File(context.getCacheDir(), "none.amr").getPath()));
    }
}
