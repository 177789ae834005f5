package cater.strangerchat.cecommon.messagebar.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cater.strangerchat.cecommon.R;

/** A message shown through TopMessageFactory, as TopMessageBar shows it. */
@RunWith(RobolectricTestRunner.class)
public class TopMessageTest {

    /**
     * Each test gets a fresh activity, so bars left by an earlier test never reach bars().
     */
    private Activity activity;
    /**
     * Click and dismiss callbacks append here in the order they fire, so the tests can check their
     * order as well as their count.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TopMessage show(String text) {
        TopMessage message = TopMessageFactory.showMessage(activity, text, null, v -> events.add("click"));
        message.setCallback(() -> events.add("dismiss"));
        // Robolectric runs posted main-looper work only when idled, so a second of simulated time
        // lets the bar appear before it is checked.
        idle(Duration.ofSeconds(1));
        return message;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The message bars in the window's decor view. */
    private List<MessageLayout> bars() {
        List<MessageLayout> bars = new ArrayList<>();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MessageLayout) {
                bars.add((MessageLayout) decor.getChildAt(i));
            }
        }
        return bars;
    }

    @Test
    public void messageStaysShownUntilClickedThenRunsTheActionAndDismisses() {
        show("Purchase failed");
        MessageLayout bar = bars().get(0);
        assertEquals("Purchase failed", ((TextView) bar.findViewById(R.id.message)).getText().toString());

        // Thirty idle seconds with no events show that the message has no timeout of its own.
        idle(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(List.of(), events);

        bar.findViewById(R.id.root).performClick();
        idle(Duration.ofSeconds(1));
        assertEquals(List.of("click", "dismiss"), events);
        // A dismissed bar stays in the decor view as INVISIBLE rather than being removed.
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    @Test
    public void closeDismissesWithoutTheAction() {
        show("Purchase failed");
        bars().get(0).findViewById(R.id.close).performClick();
        idle(Duration.ofSeconds(1));
        assertEquals(List.of("dismiss"), events);
    }

    @Test
    public void aNewMessageTakesThePlaceOfTheBarShown() {
        show("first");
        show("second");
        List<MessageLayout> bars = bars();
        // The second message reuses the one bar already in the decor view instead of adding
        // another.
        assertEquals(1, bars.size());
        assertEquals("second", ((TextView) bars.get(0).findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, bars.get(0).getVisibility());
    }
}
