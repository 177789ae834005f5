package cater.strangerchat.cecommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import cater.strangerchat.attach.activity.EmptyActivity;
import cater.strangerchat.attach.activity.WelcomeActivity;
import cater.strangerchat.cecommon.base.BaseActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DatingApplicationTest {

    @Test
    public void trackerStartsFromTheResumedActivityBringsAnOpenOneBackElseStartsANewTask() {
        DatingApplication app = DatingApplication.getInstance();
        // setup() leaves this activity resumed, so the tracker launches from it.
        ActivityController<EmptyActivity> front = Robolectric.buildActivity(EmptyActivity.class).setup();

        app.getActivityTracker().launchActivity(WelcomeActivity.class);
        Intent fromFront = shadowOf(front.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), fromFront.getComponent().getClassName());
        // When the launch comes from a resumed activity, the intent carries no
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(0, fromFront.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // As after log-in, which names the abstract LoginActivity: the open instance comes to the front.
        app.getActivityTracker().launchActivity(BaseActivity.class);
        Intent toFront = shadowOf(front.get()).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), toFront.getComponent().getClassName());
        // The open instance is reordered to the front rather than created again.
        assertTrue((toFront.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // With nothing resumed, the tracker falls back to the application context, and that launch
        // needs FLAG_ACTIVITY_NEW_TASK.
        front.pause();
        app.getActivityTracker().launchActivity(WelcomeActivity.class);
        Intent fromApp = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), fromApp.getComponent().getClassName());
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        app.releaseMemory();
        // releaseMemory finishes the activities the tracker still holds.
        assertTrue(front.get().isFinishing());
    }

    @Test
    public void pollingRepeatsAtTheChosenIntervalUntilReleased() {
        DatingApplication app = DatingApplication.getInstance();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        app.startPolling();
        // Idling runs the first poll, which schedules the next one 5000 ms ahead.
        looper.idle();
        assertEquals(SystemClock.uptimeMillis() + 5000, looper.getNextScheduledTaskTime().toMillis());

        // The 30000 ms interval applies only after the pending 5000 ms poll has run.
        app.useSlowPolling();
        looper.idleFor(Duration.ofMillis(5000));
        assertEquals(SystemClock.uptimeMillis() + 30000, looper.getNextScheduledTaskTime().toMillis());

        app.releaseMemory();
        // Duration.ZERO means nothing is scheduled, so releasing memory also cancels the pending
        // poll.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }
}
