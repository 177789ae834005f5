package cater.strangerchat.cecommon.customview.flowlayout;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowAdapterTest {

    private static class Adapter extends FlowAdapter<String> {
        int changes;

        Adapter(List<String> data) {
            super(data);
            setListener(new ChangeListener() {
                @Override
                public void onChanged() {
                    changes++;
                }
            });
        }

        @Override
        public View createView(FlowLayout parent, int position, String item) {
            return null;
        }
    }

    @Test
    public void aNewSelectionReplacesTheOldOneAndIsReported() {
        Adapter adapter = new Adapter(Arrays.asList("a", "b", "c"));
        adapter.setSelectedList(new HashSet<>(Arrays.asList(0, 2)));
        adapter.setSelectedList(Collections.singleton(1));
        assertEquals(Collections.singleton(1), adapter.getSelectedPositions());
        adapter.setSelectedList(null);
        assertEquals(0, adapter.getSelectedPositions().size());
        assertEquals(3, adapter.changes);
    }
}
