/*
 * Expandable list that, while its expanded flag is set (the default), measures itself at the full
 * height of all its rows and writes that height into its layout params. This lets it sit inside a
 * scrolling parent without scrolling on its own; clearing the flag brings back normal measuring.
 */
package cater.strangerchat.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

public class ExpandableHeightListView extends ExpandableListView
{
    boolean expanded = true;

    public ExpandableHeightListView(Context context)
    {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // HACK! Simply override onMeasure and set heightMeasureSpec to
        // MEASURED_SIZE_MASK.
        // MEASURED_SIZE_MASK represents the largest height possible.

        if (isExpanded())
        {
            // Passing AT_MOST with MEASURED_SIZE_MASK lets the list report the total height of its
            // content instead of being cut down to the parent's limit.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
            ViewGroup.LayoutParams params = getLayoutParams();
            // Fixes the layout height to the measured content height so the parent lays the list
            // out at that size; this needs layout params to be attached already.
            params.height = getMeasuredHeight();
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded)
    {
        // The change takes effect on the next measure pass, because nothing here requests a new
        // layout.
        this.expanded = expanded;
    }
}
