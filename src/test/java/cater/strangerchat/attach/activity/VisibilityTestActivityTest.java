package cater.strangerchat.attach.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import cater.strangerchat.attach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisibilityTestActivityTest {

    @Test
    public void hidesTheDivider() {
        // After setup() the screen is resumed, and the view must already be invisible by then,
        // with no further steps.
        VisibilityTestActivity activity = Robolectric.buildActivity(VisibilityTestActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.khbbfriosuyv).getVisibility());
    }
}
