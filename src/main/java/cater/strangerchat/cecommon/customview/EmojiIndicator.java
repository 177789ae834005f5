package cater.strangerchat.cecommon.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under the emoji pager, one per page, with the current page's dot highlighted.
 */
public class EmojiIndicator extends LinearLayout {

    private static final int DOT_COLOR = Color.LTGRAY;
    private static final int SELECTED_DOT_COLOR = Color.DKGRAY;

    public EmojiIndicator(Context context) {
        this(context, null);
    }

    public EmojiIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Draws one dot per page of the pager's current adapter, then follows page changes. Call it
     * after the adapter holds its pages.
     */
    public void setViewPager(ViewPager pager) {
        removeAllViews();
        // With no adapter no dots are drawn.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // The dot is 6 dp in pixels, for example 12 px at density 2, with 6 px margins on every
        // side.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Each dot gets its own drawable so select can recolour one without touching the
            // others.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(dot, params);
        }
        // Colours the dots at once; a position outside the dot range leaves every dot grey.
        select(pager.getCurrentItem());
        // The listener stays on the pager, and a later call with the same pager adds another one.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds only while every child is a dot added in setViewPager.
            GradientDrawable shape = (GradientDrawable) getChildAt(i).getBackground();
            shape.setColor(i == position ? SELECTED_DOT_COLOR : DOT_COLOR);
        }
    }
}
