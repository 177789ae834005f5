// Stand-in for the outside photo view b.a.a.a.b_2 (not served by any registry): an ImageView that reports taps.
package b.a.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose taps go to the listener given to setOnPhotoTapListener. */
public class b_2 extends ImageView {

    private final c_2 attacher;

    public b_2(Context context) {
        super(context);
        attacher = new c_2(this);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new c_2(this);
    }

    public b_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attacher = new c_2(this);
    }

    public void setOnPhotoTapListener(c_2.d listener) {
        attacher.setOnPhotoTapListener(listener);
    }
}
