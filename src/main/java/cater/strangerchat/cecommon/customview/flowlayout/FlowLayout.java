/*
 * Lays children out left to right and starts a new row when the next child, with its margins,
 * would pass the width inside the padding. Each row is then aligned left, centred or right
 * according to the gravity attribute. onMeasure sizes the layout with the same wrapping rule, and
 * onLayout regroups the measured children into rows and positions them. When given a FlowAdapter,
 * it replaces its children with one CheckableFlowTag per item. Taps update the adapter's selection
 * set and notify the listeners. Every adapter change rebuilds all tags.
 */
package cater.strangerchat.cecommon.customview.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlowLayout extends ViewGroup {

    private static final String TAG = "FlowLgoat\u2019sayout".replace(TextUtil.getStringRes(R.string.mxrbuaivsrks), "");

    /**
     * Rebuilt on every onLayout. Index i of rows, rowHeights and rowWidths describes the same row.
     */
    protected List<List<View>> rows = new ArrayList<List<View>>();
    protected List<Integer> rowHeights = new ArrayList<Integer>();
    protected List<Integer> rowWidths = new ArrayList<Integer>();
    private List<View> currentRow = new ArrayList<View>();
    private int gravity;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.oclddcgkpmwg);
        // -1 when the attribute is absent, which onLayout treats as left alignment; 0 centres each
        // row and 1 right-aligns it.
        gravity = array.getInt(R.styleable.oclddcgkpmwg_btrvyrxejoqo, -1);
        array.recycle();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children get MarginLayoutParams in every case, which onMeasure and onLayout rely on when
        // they cast.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are recomputed from scratch each pass, so nothing carries over from an earlier
        // layout.
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();

        // how much space do we have
        final int layoutWidth = getWidth();

        int lineHeight = 0;
        int lineWidth = 0;

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                // too long for this line
                if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > layoutWidth - getPaddingLeft() - getPaddingRight()) {
                    // cut it
                    rowHeights.add(lineHeight);
                    rows.add(currentRow);
                    rowWidths.add(lineWidth);
                    lineWidth = 0;
                    lineHeight = lp.topMargin + childHeight + lp.bottomMargin;
                    currentRow = new ArrayList<View>();
                }

                lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
                lineHeight = Math.max(lineHeight, lp.topMargin + childHeight + lp.bottomMargin);
                currentRow.add(child);
            }
        }

        // the last line
        rowHeights.add(lineHeight);
        rowWidths.add(lineWidth);
        rows.add(currentRow);

        // add left and top padding
        int left = getPaddingLeft();
        int top = getPaddingTop();

        final int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            currentRow = rows.get(i);
            lineHeight = rowHeights.get(i);
            lineWidth = rowWidths.get(i);

            switch (gravity) {
                case -1:
                    left = getPaddingLeft();
                    break;
                case 0:
                    // For example, a width of 300 inside the padding and a row width of 200 gives an
                    // offset of 50 plus the left padding.
                    left = ((layoutWidth - getPaddingLeft() - getPaddingRight() - lineWidth) / 2) + getPaddingLeft();
                    break;
                case 1:
                    // The row's right edge lands at the right padding: width 400, right padding 10
                    // and row width 200 give left = 190.
                    left = layoutWidth - lineWidth - getPaddingRight();
                    break;
            }
            for (int j = 0; j < currentRow.size(); j++) {
                final View child = currentRow.get(j);
                // Only visible children were placed in rows, so GONE children are skipped here
                // too.
                if (child.getVisibility() != View.GONE) {
                    final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                    final int childLeft = left + lp.leftMargin;
                    final int childTop = top + lp.topMargin;
                    final int childRight = childLeft + child.getMeasuredWidth();
                    final int childBottom = childTop + child.getMeasuredHeight();

                    child.layout(childLeft, childTop, childRight, childBottom);

                    // Advances past this child's width and both margins, matching the width
                    // counted for the row.
                    left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            }

            // Each row is as tall as its tallest child plus margins, so the next row starts below
            // that.
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // A trailing GONE child still has to close the last row, or its height and width
                // would be left out.
                if (i == childCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            // measureChild measures each child against this layout's own specs before its size is
            // read.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example: 300 px inside the padding and children 120 wide with margins. The first two
            // share a row at 240, the third wraps, so width becomes 240 and height gains the first
            // row's height. With an UNSPECIFIED width spec of size 0, every child starts a new
            // row.
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        // An EXACTLY spec is used as given. Any other mode takes the widest row or summed row
        // heights plus padding.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight();
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }

    /**
     * Called after a tap changed the selection, with a copy of the selected positions.
     */
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectedSet);
    }

    /**
     * Called after every tap on a tag, once the selection is updated. view is the adapter's view.
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private FlowAdapter adapter;
    private int maxSelectCount = -1;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    /**
     * Shows one tag per adapter item and rebuilds them whenever the adapter reports a change.
     */
    public void setAdapter(FlowAdapter adapter) {
        // The adapter must not be null. The listener makes every notifyChanged rebuild all tags.
        this.adapter = adapter;
        adapter.setListener(new FlowAdapter.ChangeListener() {
            @Override
            public void onChanged() {
                createTags();
            }
        });
        createTags();
    }

    public FlowAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so changes by the caller do not alter the selection.
        return adapter == null ? new HashSet<Integer>() : new HashSet<Integer>(adapter.getSelectedPositions());
    }

    /**
     * A negative count means no limit. A lower limit keeps tags already selected.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    private void createTags() {
        // All children are replaced, so views added by other means are removed on every rebuild.
        removeAllViews();
        Set<Integer> selected = adapter.getSelectedPositions();
        for (int i = 0; i < adapter.getCount(); i++) {
            final CheckableFlowTag tag = new CheckableFlowTag(getContext());
            View view = createTagView(adapter, i);
            // The adapter's view takes its checked look from the tag around it.
            view.setDuplicateParentStateEnabled(true);
            tag.addView(view);
            // Checked state is restored from the adapter's set, which keeps selections across
            // rebuilds.
            tag.setChecked(selected.contains(i));
            // The loop index is copied into a final so each click handler keeps its own position.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(tag, position);
                }
            });
            addView(tag);
        }
    }

    private <T> View createTagView(FlowAdapter<T> adapter, int position) {
        return adapter.createView(this, position, adapter.getItem(position));
    }

    /**
     * A tap unselects a selected tag, or selects it while the limit allows.
     */
    private void onTagTapped(CheckableFlowTag tag, int position) {
        // This is the adapter's own set, so changes here are the selection itself.
        Set<Integer> selected = adapter.getSelectedPositions();
        boolean changed = false;
        if (tag.isChecked()) {
            tag.setChecked(false);
            selected.remove(position);
            changed = true;
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            tag.setChecked(true);
            selected.add(position);
            changed = true;
        }
        if (changed && onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<Integer>(selected));
        }
        // The click listener runs on every tap, including one the limit blocked.
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag.getTagView(), position, this);
        }
    }

}
