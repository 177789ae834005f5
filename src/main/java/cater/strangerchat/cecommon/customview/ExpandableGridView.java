package cater.strangerchat.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * A GridView that, while expanded, measures itself at the full height of all its items instead of
 * scrolling, so it can sit inside a scrolling parent.
 */
public class ExpandableGridView extends GridView {

	/**
	 * Starts expanded, so the full-height measurement applies unless setExpanded(false) is called.
	 */
	boolean expanded = true;

	public ExpandableGridView(Context context) {
		super(context);
	}

	public ExpandableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}


	public boolean isExpanded() {
		return expanded;
	}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
            if (isExpanded()) {
                    // Calculate entire height by providing a very large height hint.
                    // But do not use the highest 2 bits of this integer; those are
                    // reserved for the MeasureSpec mode.
                    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7,
                                    MeasureSpec.AT_MOST);
                    super.onMeasure(widthMeasureSpec, expandSpec);

                    ViewGroup.LayoutParams params = getLayoutParams();
                    // The measured full height is written back to the layout params so the parent
                    // sizes the grid at that height; getLayoutParams() must not be null here.
                    params.height = getMeasuredHeight();
            } else
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

}
