package cater.strangerchat.attach.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import cater.strangerchat.attach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttachEmptyActivityTest {

    @Test
    public void hidesTheContentUnderTheOverlay() {
        // setup() runs create, start and resume, so the view must already be invisible once the
        // screen is resumed.
        AttachEmptyActivity activity = Robolectric.buildActivity(AttachEmptyActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hecgncrjahfe).getVisibility());
    }
}
