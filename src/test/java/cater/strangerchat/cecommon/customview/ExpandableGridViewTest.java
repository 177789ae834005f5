package cater.strangerchat.cecommon.customview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandableGridViewTest {

    private static final int ROW_HEIGHT = 40;

    /** Five cells in two columns: three rows. */
    private static ExpandableGridView measuredGrid(boolean expanded) {
        ExpandableGridView grid = new ExpandableGridView(RuntimeEnvironment.getApplication());
        // The fixed height of 10 is replaced by the full height when the grid is expanded.
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        grid.setNumColumns(2);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() { return 5; }
            public Object getItem(int position) { return position; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convert, ViewGroup parent) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                return cell;
            }
        });
        grid.setExpanded(expanded);
        // The exact 10px spec is ignored in expanded mode.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        return grid;
    }

    @Test
    public void expandedGridTakesTheHeightOfAllItsRows() {
        ExpandableGridView grid = measuredGrid(true);
        // 5 cells in 2 columns round up to 3 rows, and 3 × 40 = 120, with no spacing added.
        assertEquals(3 * ROW_HEIGHT, grid.getMeasuredHeight());
        assertEquals(3 * ROW_HEIGHT, grid.getLayoutParams().height);
    }

    @Test
    public void collapsedGridKeepsTheGivenHeight() {
        ExpandableGridView grid = measuredGrid(false);
        // When collapsed, the measured height follows the exact spec, and the layout params stay
        // at 10.
        assertEquals(10, grid.getMeasuredHeight());
        assertEquals(10, grid.getLayoutParams().height);
    }
}
