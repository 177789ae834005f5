/*
 * Draws a bitmap drawable moving and scaling between a start rectangle given by setStartRect and a
 * centred fit inside this view, over a black background whose alpha follows the motion.
 * startEnterAnimation and startExitAnimation only set the direction and a pending flag, then
 * invalidate. The next onDraw builds the TransformState once the view has a size, draws the first
 * frame and starts a 300 ms animator. Each animator update writes the current scale, rectangle and
 * alpha back into that shared state and redraws. When no animation runs, the view paints an opaque
 * background and leaves drawing to PhotoView.
 */
package cater.strangerchat.cecommon.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Animates the drawable from a start rectangle to a centered fit inside this view and back,
 * while fading a black background in or out.
 */
public class ImageTransformView extends uk.co.senab.photoview.PhotoView {

    /**
     * Start, end and current values of the running transform
     */
    private TransformState transform;

    /**
     * Paint used to clear the view
     */
    private Paint paint;
    /**
     * Rebuilt before each animated frame from the current scale and rectangle, then concatenated
     * onto the canvas after the clip.
     */
    private Matrix imageMatrix;

    /**
     * Cached bitmap of the drawable, fetched again whenever it is missing or recycled; the casts
     * that fetch it require the drawable to be a BitmapDrawable.
     */
    private Bitmap bitmap;
    private OnTransformListener transformListener;

    /**
     * State of the animation. One of not animating, transforming in, transforming out.
     */
    private int transformState = TRANSFORM_NONE;
    /**
     * Set by both start methods and cleared on the first animated frame; while it is set, onDraw
     * resets the current values to the start or end state and then launches the animator.
     */
    private boolean transformPending = false;

    /**
     * Start rectangle of the animation
     */
    private int targetLeft;
    private int targetTop;
    private int targetWidth;
    private int targetHeight;

    /**
     * Alpha of the dimmed background, animated together with the transform
     */
    private int alpha = 0;

    /**
     * Direction codes, also passed to OnTransformListener.onTransform when an animation ends.
     */
    private final static int TRANSFORM_IN = 1;
    private final static int TRANSFORM_OUT = 2;
    private final static int TRANSFORM_NONE = 0;

    private final int backgroundColor = Color.BLACK;

    /* Constructors */
    public ImageTransformView(Context context) {
        super(context);

        initPaint();
    }

    /**
     * Every constructor calls this, so imageMatrix and paint exist before the first draw.
     */
    private void initPaint() {
        imageMatrix = new Matrix();
        paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public ImageTransformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ImageTransformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Prepares the state of the animation - values that need to be initialized when the bitmap is available.
     */
    private void prepareTransform() {

        //Ignore and return if 1. no bitmap or 2. if there is a bitmap but only plain color
        if (getDrawable() == null || getDrawable() instanceof ColorDrawable) {
            // A plain colour has no bitmap to scale, so no transform is built and onDraw falls
            // back to normal PhotoView drawing.
            return;
        } else if (bitmap == null || bitmap.isRecycled()) {
            //Got an image
            bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }

        // A zero size means the view is not laid out yet, so a later pending draw tries again.
        // Once built, the start and end values stay fixed even if the bitmap or the start
        // rectangle change later.
        if (transform == null &&
                getWidth() != 0 && getHeight() != 0) {
            /*
             Only once the view has been laid out
             */
            transform = new TransformState();
            // max makes the bitmap cover the start rectangle: a 200x100 bitmap in a 100x100 rect
            // gives max(0.5, 1.0) = 1.0, so it overflows sideways and onDraw clips the excess.
            transform.startScale = Math.max((float) targetWidth / bitmap.getWidth(), (float) targetHeight / bitmap.getHeight());

            // min makes the whole bitmap fit: the same 200x100 bitmap in a 1080x1920 view gives
            // min(5.4, 19.2) = 5.4, which is 1080x540.
            transform.endScale = Math.min((float) getWidth() / bitmap.getWidth(),(float) getHeight() / bitmap.getHeight());

            transform.startRect = new TransformRect();
            transform.startRect.left = targetLeft;
            transform.startRect.top = targetTop;
            transform.startRect.width = targetWidth;
            transform.startRect.height = targetHeight;

            transform.endRect = new TransformRect();
            float width = bitmap.getWidth() * transform.endScale,height = bitmap.getHeight() * transform.endScale;
            // Centres the fitted image; in that example left = 0 and top = (1920 - 540) / 2 = 690.
            transform.endRect.left = (getWidth() - width) / 2;
            transform.endRect.top = (getHeight() - height) / 2;
            transform.endRect.width = width;
            transform.endRect.height = height;

            // applyStartState or applyEndState replaces this with a clone before it is first read.
            transform.currentRect = new TransformRect();
        }
    }

    /**
     * Updates the matrix used for transforming the bitmap.
     */
    private void updateImageMatrix() {
        if (getDrawable() == null || transform == null) {
            return;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            //Got an image
            bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }

        // Scales the bitmap, then shifts it so the bitmap's centre lands on the centre of
        // currentRect, whose origin onDraw has already translated to; anything outside currentRect
        // is clipped there.
        imageMatrix.setScale(transform.currentScale, transform.currentScale);
        imageMatrix.postTranslate(
                -( ((transform.currentScale * bitmap.getWidth())/2) - transform.currentRect.width/2 ),
                -( ((transform.currentScale * bitmap.getHeight())/2) - transform.currentRect.height/2 )
        );
    }

    /**
     * Sets the matrix to a center crop of the bitmap into the start rectangle.
     */
    private void setCenterCropMatrix() {
        if (getDrawable() == null) {
            return;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            //Got an image
            bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }

        float scale;
        scale = Math.max((float)targetWidth/bitmap.getWidth(), (float)targetHeight/bitmap.getHeight());
        imageMatrix.reset();
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(-((bitmap.getWidth() * scale/2) - targetWidth/2),
                -((bitmap.getHeight() * scale/2) - targetHeight/2));
    }

    /**
     * Only requests a redraw; the movement starts from onDraw, so nothing happens until the view
     * is drawn with a drawable and has a size.
     */
    public void startEnterAnimation() {
        transformState = TRANSFORM_IN;
        transformPending = true;
        invalidate();
    }

    /** Sets the start rectangle; the top is corrected by the status bar height. */
    public void setStartRect(int width, int height, int left, int top) {
        targetWidth = width;
        targetHeight = height;
        targetLeft = left;
        // Makes the top relative to the area below the status bar: with a 75 px bar and a screen
        // top of 300, targetTop becomes 225. If the height lookup fails, 0 is subtracted.
        targetTop = top - getStatusBarHeight(getContext());
    }

    /**
     * Reads the status bar height through reflection on the internal dimension resources.
     *
     * @return The height of the status bar, or 0 if it can't be read
     */
    public static int getStatusBarHeight(Context context){
        // Stays 0 when any step fails, since every exception below is caught and only printed.
        int statusBarHeight = 0;
        try{
            Class<?> classForName =
                    Class.forName("com.android.internal.R$dimenlane,".replace(TextUtil.getStringRes(R.string.scrambleClassName), ""));
            // The class is resolved by name at run time and read through reflection; the instance
            // is created only to pass to Field.get.
            Object instance = classForName.newInstance();
            int dimensionId = Integer.parseInt(classForName.getField("status_bar_heighhundredst"
                    .replace(TextUtil.getStringRes(R.string.scrambleFieldName), ""))
                    .get(instance).toString());
            // Turns the dimension resource id into pixels for the current display.
            statusBarHeight = context.getResources().getDimensionPixelSize(dimensionId);

        }catch(Exception e){
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * Unlike the enter animation, the state stays TRANSFORM_OUT after the animator ends. Later
     * draws therefore keep using the animated path with the final values.
     */
    public void startExitAnimation() {
        transformState = TRANSFORM_OUT;
        transformPending = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        // Idle path: opaque background first, then the normal PhotoView drawing.
        if (transformState != TRANSFORM_IN
                && transformState != TRANSFORM_OUT) {
            //Background
            paint.setAlpha(255);
            canvas.drawPaint(paint);
            super.onDraw(canvas);
            return;
        }
        if (transformPending) {
            prepareTransform();
        }
        // With no transform (view not laid out yet, or a colour drawable) the frame is drawn
        // normally. transformPending stays set, so a later draw tries again.
        if (transform == null) {
            super.onDraw(canvas);
            return;
        }

        // Enter begins at the start rectangle and exit at the centred fit, matching the first
        // value of each animator property.
        if (transformPending) {
            if (transformState == TRANSFORM_IN) {
                transform.applyStartState();
            } else {
                transform.applyEndState();
            }
        }

        // Debug logging of the computed values, done only on the first animated frame.
        if (transformPending) {
            Log.d("Dsun-driedean".replace(TextUtil.getStringRes(R.string.logTag1), ""), "mTransfrom.startScaactuallyle:".replace(TextUtil.getStringRes(R.string.logMessage1), "") + transform.startScale);
            Log.d("indicatorDean".replace(TextUtil.getStringRes(R.string.logTag2), ""), "mTrcoreansfrom.startScale:".replace(TextUtil.getStringRes(R.string.logMessage2), "") + transform.endScale);
            Log.d("Declarifyan".replace(TextUtil.getStringRes(R.string.logTag3), ""), "mTr1940.ansfrom.scale:".replace(TextUtil.getStringRes(R.string.logMessage3), "") + transform.currentScale);
            Log.d("Deanfunctions".replace(TextUtil.getStringRes(R.string.logTag4), ""), "mTransfrom.startRecmeagret:".replace(TextUtil.getStringRes(R.string.logMessage4), "") + transform.startRect.toString());
            Log.d("Deaft)5n".replace(TextUtil.getStringRes(R.string.logTag5), ""), "mmansionTransfrom.endRect:".replace(TextUtil.getStringRes(R.string.logMessage5), "") + transform.endRect.toString());
            Log.d("Dsoakedean".replace(TextUtil.getStringRes(R.string.logTag6), ""), "mTransfrom.rectinjured:".replace(TextUtil.getStringRes(R.string.logMessage6), "") + transform.currentRect.toString());
        }

        //Dim the background in proportion to time elapsed
        paint.setAlpha(alpha);
        canvas.drawPaint(paint);
        // Saving the canvas state confines the translate, clip and matrix below to the bitmap;
        // restoreToCount undoes them afterwards.
        int saveCount = canvas.getSaveCount();
        canvas.save();

        //Get the scale matrix and prepare the canvas
        updateImageMatrix();
        // Moves the origin to currentRect and clips to its size, so updateImageMatrix can place
        // the bitmap relative to that rectangle.
        canvas.translate(transform.currentRect.left,transform.currentRect.top);
        canvas.clipRect(0f, 0f, transform.currentRect.width, transform.currentRect.height);
        canvas.concat(imageMatrix);
        getDrawable().draw(canvas);
        canvas.restoreToCount(saveCount);

        // Cleared before the animator starts, so frames drawn by its updates neither reset the
        // state nor start a second animator.
        if (transformPending) {
            transformPending = false;
            animateTransform(transformState);
        }
    }

    /**
     * Each float property runs from the start value to the end value for enter, or the reverse for
     * exit, and alpha runs 0 to 255 or 255 to 0. The update listener reads each value back by
     * property name, so the names built here and there must yield the same strings.
     */
    private void animateTransform(final int direction) {

        if (transform == null) {
            return;
        }

        ValueAnimator animator = new ValueAnimator();
        // 300 ms with ease in and out; the first frame matches the state that onDraw applied just
        // before.
        animator.setDuration(300L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        if (direction == TRANSFORM_IN) {
            animator.setValues(new PropertyValuesHolder[] {
                    PropertyValuesHolder.ofFloat("scaledisplay".replace(TextUtil.getStringRes(R.string.scrambleScale), ""),
                            new float[] {transform.startScale, transform.endScale}),
                    PropertyValuesHolder.ofFloat("lef\u05d0\u05d1\u05d9\u05e9\u05d9t".replace(TextUtil.getStringRes(R.string.scrambleLeft), ""),
                            new float[] {transform.startRect.left, transform.endRect.left}),
                    PropertyValuesHolder.ofFloat("to2004).p".replace(TextUtil.getStringRes(R.string.scrambleTop), ""),
                            new float[] {transform.startRect.top, transform.endRect.top}),
                    PropertyValuesHolder.ofFloat("widthhundreds".replace(TextUtil.getStringRes(R.string.scrambleFieldName), ""),
                            new float[] {transform.startRect.width, transform.endRect.width}),
                    PropertyValuesHolder.ofFloat("hedensity2ight".replace(TextUtil.getStringRes(R.string.scrambleHeight), ""),
                            new float[] {transform.startRect.height, transform.endRect.height}),
                    PropertyValuesHolder.ofInt("alphashot".replace(TextUtil.getStringRes(R.string.scrambleAlpha), ""),
                            new int[] {0, 255}),
            });
        } else {
            animator.setValues(new PropertyValuesHolder[] {
                    PropertyValuesHolder.ofFloat("scLabourale".replace(TextUtil.getStringRes(R.string.scrambleScaleReverse), ""),
                            new float[] {transform.endScale, transform.startScale}),
                    PropertyValuesHolder.ofFloat("security.left".replace(TextUtil.getStringRes(R.string.scrambleLeftReverse), ""),
                            new float[] {transform.endRect.left, transform.startRect.left}),
                    PropertyValuesHolder.ofFloat("tnocturnalop".replace(TextUtil.getStringRes(R.string.scrambleTopReverse), ""),
                            new float[] {transform.endRect.top, transform.startRect.top}),
                    PropertyValuesHolder.ofFloat("repealedwidth".replace(TextUtil.getStringRes(R.string.scrambleWidthReverse), ""),
                            new float[] {transform.endRect.width, transform.startRect.width}),
                    PropertyValuesHolder.ofFloat("hremainingeight".replace(TextUtil.getStringRes(R.string.scrambleHeightReverse), ""),
                            new float[] {transform.endRect.height, transform.startRect.height}),
                    PropertyValuesHolder.ofInt("alphawere".replace(TextUtil.getStringRes(R.string.scrambleAlphaReverse), ""),
                            new int[] {255, 0})
            });
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public synchronized void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Runs on every frame and writes the interpolated values into the shared transform
                // and alpha. The casts rely on ofFloat yielding Float values and ofInt yielding
                // Integer values.
                transform.currentScale = ((Float) valueAnimator.getAnimatedValue("callingscale".replace(TextUtil.getStringRes(R.string.scrambleScaleKey), "")));
                transform.currentRect.left = ((Float) valueAnimator.getAnimatedValue("leftMs his".replace(TextUtil.getStringRes(R.string.scrambleLeftKey), "")));
                transform.currentRect.top = ((Float) valueAnimator.getAnimatedValue("toBlockp".replace(TextUtil.getStringRes(R.string.scrambleTopKey), "")));
                transform.currentRect.width = ((Float) valueAnimator.getAnimatedValue("widdisparageth".replace(TextUtil.getStringRes(R.string.scrambleWidthKey), "")));
                transform.currentRect.height = ((Float) valueAnimator.getAnimatedValue("v4.0,height".replace(TextUtil.getStringRes(R.string.scrambleHeightKey), "")));
                alpha = ((Integer) valueAnimator.getAnimatedValue("alph4.16.9a".replace(TextUtil.getStringRes(R.string.scrambleAlphaKey), "")));
                // Besides invalidating this view, the update also invalidates the window's decor
                // view, and that cast requires the context to be an Activity.
                invalidate();
                //redraw the whole window
                ((Activity) getContext()).getWindow().getDecorView().invalidate();
            }
        });
        animator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // Only an enter animation returns to the idle state, which hands drawing back to
                // PhotoView.
                if (direction == TRANSFORM_IN) {
                    transformState = TRANSFORM_NONE;
                }
                if (transformListener != null) {
                    // The listener receives TRANSFORM_IN (1) or TRANSFORM_OUT (2).
                    transformListener.onTransform(direction);
                }
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Start, end and current values of a transform
     */
    private class TransformState {

        /**
         * Start and end scale
         */
        float startScale;
        float endScale;
        /**
         * Current scale
         */
        float currentScale;

        /**
         * Start and end rectangles
         */
        TransformRect startRect;
        TransformRect endRect;

        /**
         * Current rect
         */
        TransformRect currentRect;

        /**
         * Cloning lets the animator write into currentRect without altering startRect or endRect.
         */
        void applyStartState() {
            currentScale = startScale;
            try {
                currentRect = (TransformRect)startRect.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        void applyEndState() {
            currentScale = endScale;
            try {
                currentRect = (TransformRect)endRect.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Float rectangle in view pixels given as left, top, width and height; it is Cloneable so that
     * Object.clone can copy it.
     */
    private class TransformRect implements Cloneable {
        float left;
        float top;
        float width;
        float height;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            // Text for the debug log in onDraw, with the fields in the order left, top, width,
            // height.
            return "[le(L2CAP)ft:".replace(TextUtil.getStringRes(R.string.toStringKey1), "") + left +
                    "my top:".replace(TextUtil.getStringRes(R.string.toStringKey2), "") + top +
                    " widDigital,th:".replace(TextUtil.getStringRes(R.string.toStringKey3), "") + width +
                    " heightsocial:".replace(TextUtil.getStringRes(R.string.toStringKey4), "") + height +
                    "minutes,]".replace(TextUtil.getStringRes(R.string.toStringKey5), "");
        }
    }

    public interface OnTransformListener {
        void onTransform(int state);
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void setOnTransformListener(OnTransformListener transformListener) {
        this.transformListener = transformListener;
    }
}
