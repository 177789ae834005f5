package cater.strangerchat.attach.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cater.strangerchat.attach.activity.EmptyActivity;
import cater.strangerchat.attach.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttachLauncherTest {

    @Test
    public void visitorTapOpensTheMessageScreen() {
        Activity activity = Robolectric.buildActivity(EmptyActivity.class).setup().get();

        // The launch must go through the given activity, because the intent is read from that
        // activity's shadow rather than the application's.
        new AttachLauncher().showVisitor(activity);

        assertEquals(MessageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
