package cater.strangerchat.attach.customview;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import cater.strangerchat.attach.activity.EmptyActivity;
import cater.strangerchat.cecommon.customview.AudioPlayerView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BodyShowItemViewTest {

    @Test
    public void closingTheScreenWhileTheClipPlaysEndsTheCountdown() throws Exception {
        Activity activity = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        BodyShowItemView view = new BodyShowItemView(activity);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The view must be attached so that removing it below runs its detach handling.
        content.addView(view);

        // The player reports that the clip started, as it does when the user taps play.
        Field listener = BodyShowItemView.class.getDeclaredField("audioStatusListener");
        // These fields are read by name through reflection, so renaming them in BodyShowItemView
        // makes this test fail with NoSuchFieldException.
        Field handler = BodyShowItemView.class.getDeclaredField("handler");
        Field tick = BodyShowItemView.class.getDeclaredField("tickRunnable");
        listener.setAccessible(true);
        handler.setAccessible(true);
        tick.setAccessible(true);
        ((AudioPlayerView.AudioStatusListener) listener.get(view)).onPlay();
        content.removeView(view);

        // Once the view is detached, no tick may remain queued on its handler, even though
        // playback was never stopped.
        assertFalse(((Handler) handler.get(view)).hasCallbacks((Runnable) tick.get(view)));
    }
}
