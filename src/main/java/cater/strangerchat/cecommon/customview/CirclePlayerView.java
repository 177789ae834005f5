/*
 * Draws a circular progress ring, an optional image or solid colour inside it, and a play or pause
 * icon on top. All geometry is worked out from the view's current size on every draw. Colours,
 * stroke widths, the image and the maximum come from XML attributes when the view is inflated, and
 * from the field defaults otherwise. setProgress and setState store their value and call
 * invalidate, so the next onDraw repaints. setMax only stores its value, which shows on the next
 * redraw.
 */
package cater.strangerchat.cecommon.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cater.strangerchat.cecommon.R;

public class CirclePlayerView extends View {

    public interface OnPlayStateChangeListener
    {
    }

    private static final String TAG = CirclePlayerView.class.getSimpleName();
    private Path path;
    private OnPlayStateChangeListener listener;
    /**
     * Ring thickness in pixels. It also insets the arc rectangle and shrinks the inner clip circle
     * by the same amount.
     */
    int strokeWidth = 15;
    int progressColor;
    int progressBackgroundColor = Color.GRAY;
    Paint paint;
    int progress;
    int max;
    RectF bounds;
    Drawable image = null;
    boolean ready;
    /**
     * onDraw overwrites these from the view size before using them, so these starting values are
     * never drawn.
     */
    int centerX=100, centerY=100, radius=50;
    int iconStrokeWidth = 3;
    int iconColor = Color.BLUE;
    int padding = 5;
    public final int STATE_IDLE = 0, STATE_PLAYING=1, STATE_PAUSED=2;
    int state = STATE_IDLE;

    /**
     * Each constructor sets the same defaults before init runs, so attributes loaded in init can
     * override them.
     */
    public CirclePlayerView(Context context) {
        super(context);
        progress = 0;
        progressColor = Color.BLUE;
        paint = null;
        max = 10000;
        bounds = null;
        ready = true;
        init(context, null);
    }

    public CirclePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = 0;
        progressColor = Color.BLUE;
        paint = null;
        max = 10000;
        bounds = null;
        ready = true;
        init(context, attrs);
    }

    public CirclePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progress = 0;
        progressColor = Color.BLUE;
        paint = null;
        max = 10000;
        bounds = null;
        ready = true;
        init(context, attrs);
    }

    /**
     * Attributes are read only when attrs is non-null; paint, bounds and path, which onDraw uses,
     * are always created.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            loadAttributes(context, attrs);
        }
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        bounds = new RectF();
        path = new Path();
        state = STATE_IDLE;
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // getIndexCount and getIndex visit only the attributes actually set in attrs, so each one
        // found overrides its field and the rest keep their defaults.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.uqnayavcshhp);
        int n = array.getIndexCount();
        for(int i=0;i<n;i++)
        {
            int attr = array.getIndex(i);
            if(attr == R.styleable.uqnayavcshhp_xyheygpqejfg){
                iconColor = array.getColor(attr, Color.BLUE);
            }else if(attr == R.styleable.uqnayavcshhp_iconStrokeWidth){
                iconStrokeWidth = array.getDimensionPixelSize(attr, 10);
            }else if(attr == R.styleable.uqnayavcshhp_ymynxnjawajs){
                progressColor = array.getColor(attr, Color.BLUE);
            }else if(attr == R.styleable.uqnayavcshhp_rimqqrdxwtaf){
                progressBackgroundColor = array.getColor(attr, Color.GRAY);
            }else if(attr == R.styleable.uqnayavcshhp_rzdspcyuyppm){
                strokeWidth = array.getDimensionPixelSize(attr, 15);
            }else if(attr == R.styleable.uqnayavcshhp_getyidlxwhfy){
                image = array.getDrawable(attr);
            }else if(attr == R.styleable.uqnayavcshhp_aznjqiwwceim){
                max = array.getInteger(attr, 10000);
            }
        }
        // recycle hands the TypedArray back for reuse, so it must not be read after this.
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Centre and radius follow the current size, and the radius uses the width alone. For a
        // 200 by 200 view with padding 5, the centre is (100, 100) and the radius 95.
        centerX = w/2;
        centerY = h/2;
        radius = (w/2) - padding;
        // The arc rectangle is inset by padding plus stroke width on each side. With stroke 15, a
        // 200-wide view gives 20 to 180.
        bounds.set(padding+strokeWidth, padding+strokeWidth, w-padding-strokeWidth, h-padding-strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressBackgroundColor);
        paint.setStrokeWidth(strokeWidth);
        // The full background circle is drawn first and the progress arc over it. Both start at
        // the top (-90 degrees) and run clockwise.
        canvas.drawArc(bounds, -90, 360, false, paint);
        paint.setColor(progressColor);
        // The sweep is progress as a share of max, times 360: progress 2500 of max 10000 sweeps 90
        // degrees.
        canvas.drawArc(bounds, -90, progress*360.0f/max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.addCircle(centerX, centerY, radius - strokeWidth, Path.Direction.CCW);
        // The image and icon drawn after this clip stay inside a circle of radius minus stroke
        // width, which is 80 in the example above.
        canvas.clipPath(path);
        if(image instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();
            Matrix matrix = new Matrix();
            // Taking the larger scale factor makes the bitmap cover the view in both directions. A
            // 100 by 50 bitmap in a 200 by 200 view with padding 5 scales by max(1.95, 3.9) = 3.9.
            // The matrix only scales, so the bitmap starts at the canvas origin.
            float scale = Math.max((w-padding)*1.0f/bitmapWidth, (h-padding)*1.0f/bitmapHeight);
            matrix.setScale(scale, scale);
            canvas.drawBitmap(bitmap, matrix, paint);
        }else if(image instanceof ColorDrawable)
        {
            // A colour image is a solid fill; with no image or another kind the inside stays clear.
            paint.setColor(((ColorDrawable)image).getColor());
            canvas.drawCircle(centerX, centerY, radius - strokeWidth, paint);
        }
        paint.setColor(iconColor);
        paint.setStrokeWidth(iconStrokeWidth);
        // idle state draws a play triangle, any other state a pause sign
        float[] points=null;
        if(state == STATE_IDLE) {
            // Twelve floats make three segments of four floats each, tracing a closed triangle.
            // Its vertical left edge spans centerY ± w/6, and the other two edges meet at centerX
            // + w/6.
            points  = new float[]{
                    centerX - w / 10.3923f, centerY - w / 6.0f, centerX - w / 10.3923f, centerY + w / 6.0f,
                    centerX - w / 10.3923f, centerY + w / 6.0f, centerX + w / 6.0f, centerY,
                    centerX + w / 6.0f, centerY, centerX - w / 10.3923f, centerY - w / 6.0f
            };
        }
        else{
            // Eight floats make two vertical bars at centerX ± w/10, each spanning centerY ± w/6.
            points  = new float[]{
                    centerX - w / 10.0f, centerY - w / 6.0f, centerX-w/10.0f, centerY + w / 6.0f,
                    centerX + w / 10.0f, centerY - w / 6.0f, centerX + w / 10.0f, centerY + w / 6.0f
            };
        }
        canvas.drawLines(points, paint);
    }

    /**
     * Does not invalidate. The new maximum appears on the next redraw, for example after
     * setProgress.
     */
    public void setMax(int max){
        synchronized (this) {
            this.max = max;
        }
    }

    public void setPlayStateChangerListener(OnPlayStateChangeListener listener){
        this.listener = listener;
    }

    public void setProgress(int progress){
        synchronized (this) {
            // invalidate only schedules onDraw, which reads progress and max at that time.
            this.progress = progress;
            invalidate();
        }
    }

    public void setState(int state){
        synchronized (this) {
            // Any value other than STATE_IDLE is stored as STATE_PLAYING, so onDraw shows the
            // pause sign for it.
            if(state == STATE_IDLE)
                this.state = STATE_IDLE;
            else
                this.state = STATE_PLAYING;
            invalidate();
        }
    }
}
