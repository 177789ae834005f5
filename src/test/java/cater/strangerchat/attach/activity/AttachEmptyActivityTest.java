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
    public void showsTheOverlayInPlaceOfTheContent() {
        AttachEmptyActivity activity = Robolectric.buildActivity(AttachEmptyActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.esvwwktqlrnq).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hecgncrjahfe).getVisibility());
    }
}
