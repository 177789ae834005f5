package cater.strangerchat.cecommon.customview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandableHeightListViewTest {

    private static final int ROW_HEIGHT = 40;

    private static ExpandableHeightListView listWithGroups(int count) {
        ExpandableHeightListView list = new ExpandableHeightListView(RuntimeEnvironment.getApplication());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        // With no divider, the expected height is rows × 40. Any divider would add to that total.
        list.setDividerHeight(0);
        list.setAdapter(new BaseExpandableListAdapter() {
            public int getGroupCount() { return count; }
            // Groups have no children, so each group is exactly one row. That is also why
            // getChildView is never reached.
            public int getChildrenCount(int group) { return 0; }
            public Object getGroup(int group) { return group; }
            public Object getChild(int group, int child) { return child; }
            public long getGroupId(int group) { return group; }
            public long getChildId(int group, int child) { return child; }
            public boolean hasStableIds() { return true; }
            public boolean isChildSelectable(int group, int child) { return false; }
            public View getChildView(int g, int c, boolean last, View convert, ViewGroup parent) { return null; }
            public View getGroupView(int group, boolean expanded, View convert, ViewGroup parent) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                return row;
            }
        });
        return list;
    }

    private static void measure(ExpandableHeightListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
    }

    @Test
    public void expandedListTakesTheHeightOfAllItsRows() {
        ExpandableHeightListView list = listWithGroups(3);
        // setExpanded is not called here, so a new list measures as expanded by default.
        measure(list);
        // 3 groups × 40 = 120.
        assertEquals(3 * ROW_HEIGHT, list.getMeasuredHeight());
        assertEquals(3 * ROW_HEIGHT, list.getLayoutParams().height);
    }

    @Test
    public void collapsedListKeepsTheGivenHeight() {
        ExpandableHeightListView list = listWithGroups(3);
        // Collapsing keeps both the measured height and the layout params at the given 10.
        list.setExpanded(false);
        measure(list);
        assertEquals(10, list.getMeasuredHeight());
        assertEquals(10, list.getLayoutParams().height);
    }
}
