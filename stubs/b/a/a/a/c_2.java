// Stand-in for the outside photo view's touch handler b.a.a.a.c_2 (not served by any registry): it reports taps on an ImageView.
package b.a.a.a;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Watches an ImageView's touches and passes a single tap on to its d listener. */
public class c_2 {

    /** Told of a tap: the view, and where it fell as fractions (0 to 1) of the view's width and height. */
    public interface d {
        void a(View view, float x, float y);
    }

    private final ImageView imageView;
    private d photoTapListener;

    public c_2(ImageView imageView) {
        this.imageView = imageView;
        final GestureDetector detector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return onTap(e.getX(), e.getY());
                    }
                });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    public void setOnPhotoTapListener(d listener) {
        this.photoTapListener = listener;
    }

    private boolean onTap(float x, float y) {
        if (photoTapListener == null || imageView.getWidth() == 0 || imageView.getHeight() == 0) {
            return false;
        }
        photoTapListener.a(imageView, x / imageView.getWidth(), y / imageView.getHeight());
        return true;
    }
}
