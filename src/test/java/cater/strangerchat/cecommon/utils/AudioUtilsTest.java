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
    public void durationOfAPlayableFileElseZero() {
        Context context = RuntimeEnvironment.getApplication();
        File voice = new File(context.getCacheDir(), "voice.amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(voice)),
                new ShadowMediaPlayer.MediaInfo(4200, 0));

        assertEquals(4200, AudioUtils.getDurationMs(context, voice.getPath()));
        assertEquals(0, AudioUtils.getDurationMs(context, new File(context.getCacheDir(), "none.amr").getPath()));
    }
}
