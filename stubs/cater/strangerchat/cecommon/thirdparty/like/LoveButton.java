// Stand-in for the vendored like button library's button (no registry serves it).
package cater.strangerchat.cecommon.thirdparty.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A heart that a tap turns on or off: filled when liked, outlined when not. A tap tells the
 * LikeListener; setLiked only sets the state.
 */
public class LoveButton extends View implements View.OnClickListener {

    private static final int LIKED_COLOR = Color.rgb(0xE9, 0x1E, 0x63);
    private static final int UNLIKED_COLOR = Color.GRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;
    private LikeListener likeListener;

    public LoveButton(Context context) {
        this(context, null);
    }

    public LoveButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setOnClickListener(this);
    }

    public void setOnLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        setLiked(!liked);
        if (likeListener != null) {
            if (liked) {
                likeListener.onLiked(this);
            } else {
                likeListener.onUnliked(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * inset;
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * inset;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        heart.reset();
        heart.moveTo(left + w / 2, top + h);
        heart.cubicTo(left - w * 0.1f, top + h * 0.55f, left + w * 0.05f, top - h * 0.1f, left + w / 2, top + h * 0.28f);
        heart.cubicTo(left + w * 0.95f, top - h * 0.1f, left + w * 1.1f, top + h * 0.55f, left + w / 2, top + h);
        heart.close();
        paint.setColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(heart, paint);
    }
}
