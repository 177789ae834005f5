package cater.strangerchat.cecommon.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cater.strangerchat.cecommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class CirclePlayerViewTest {

    @Test
    public void drawsTheRingAtTheProgressShareOfMaxWithTheStrokeFromItsAttributes() {
        // With progress 50 against the attribute value 200, the sweep is 50 / 200 × 360 = 90
        // degrees.
        CirclePlayerView view = new CirclePlayerView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rzdspcyuyppm, "10px")
                .addAttribute(R.attr.iconStrokeWidth, "4px")
                .addAttribute(R.attr.getyidlxwhfy, "@android:color/black")
                .addAttribute(R.attr.aznjqiwwceim, "200")
                .build());
        view.setProgress(50);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        final float[] iconStroke = new float[1];
        // This subclass records the paint width used for drawLines, which the shadow canvas does
        // not keep.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLines(float[] points, Paint paint) {
                iconStroke[0] = paint.getStrokeWidth();
            }
        };
        view.draw(canvas);

        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        // Arcs are recorded in drawing order: the full 360-degree track first, then the progress
        // arc.
        ShadowCanvas.ArcPaintHistoryEvent track = drawn.getDrawnArc(0);
        ShadowCanvas.ArcPaintHistoryEvent progress = drawn.getDrawnArc(1);
        assertEquals(360f, track.sweepAngle, 0f);
        // A start angle of -90 places the progress at the top of the ring.
        assertEquals(-90f, progress.startAngle, 0f);
        assertEquals(90f, progress.sweepAngle, 0f);
        // Padding 5 plus the 10px stroke; the fill circle is the ring radius (100 - 5) less the stroke.
        assertEquals(15f, progress.oval.left, 0f);
        assertEquals(85f, drawn.getDrawnCircle(0).radius, 0f);
        // The icon lines use the 4px width, not the ring's 10px stroke.
        assertEquals(4f, iconStroke[0], 0f);
    }

    @Test
    public void drawsTheRingWithNoAttributesAndNoImage() {
        CirclePlayerView view = new CirclePlayerView(RuntimeEnvironment.getApplication());
        // Without a measure pass, layout alone sets the size. The defaults still draw both arcs,
        // and the fill circle is skipped when there is no image.
        view.layout(0, 0, 200, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);

        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        assertEquals(2, drawn.getArcPaintHistoryCount());
        assertEquals(0, drawn.getCirclePaintHistoryCount());
    }
}
