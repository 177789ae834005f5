package cater.strangerchat.cecommon.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TagListAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private TextView label(TagListAdapter adapter, int position) {
        // Each call passes a new parent and a null convertView, so every label is freshly
        // inflated.
        return (TextView) adapter.getView(position, null, new FrameLayout(context))
                .findViewById(R.id.ce_inflater_label_item_view);
    }

    private int background(TextView label) {
        return ((ColorDrawable) label.getBackground()).getColor();
    }

    @Test
    public void singleSelectHighlightsOnlyTheSelectedTags() {
        // false selects single-select mode. Of the tags, only "b" is in the selected list.
        TagListAdapter adapter = new TagListAdapter(context, false, new ArrayList<>(Arrays.asList("b")));
        adapter.addItems(Arrays.asList("a", "b"));
        assertEquals(2, adapter.getCount());
        TextView plain = label(adapter, 0);
        TextView selected = label(adapter, 1);
        assertEquals("a", plain.getText().toString());
        assertEquals(context.getColor(R.color.pqaowaezjred), background(plain));
        // The tag holds the colour resource id, not the resolved colour, so code that reads it
        // back must compare against R.color ids.
        assertEquals(R.color.pqaowaezjred, plain.getTag());
        assertEquals("b", selected.getText().toString());
        assertEquals(context.getColor(R.color.fqkzgnxjyelt), background(selected));
        assertEquals(R.color.fqkzgnxjyelt, selected.getTag());
    }

    @Test
    public void multiSelectHighlightsEveryTag() {
        // In multi-select mode the selection list may be null, and every tag then gets the
        // selected colour.
        TagListAdapter adapter = new TagListAdapter(context, true, null);
        adapter.addItems(Arrays.asList("a"));
        TextView label = label(adapter, 0);
        assertEquals("a", label.getText().toString());
        assertEquals(context.getColor(R.color.fqkzgnxjyelt), background(label));
    }
}
