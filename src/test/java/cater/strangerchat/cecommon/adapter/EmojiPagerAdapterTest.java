package cater.strangerchat.cecommon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.Emoji;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiPagerAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private EmojiPagerAdapter adapterWith(int count) {
        List<Emoji> emojis = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Emoji emoji = new Emoji();
            emoji.Url = "assets://emoji" + i + ".png";
            emojis.add(emoji);
        }
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(context);
        adapter.addEmojis(emojis);
        return adapter;
    }

    private ImageView cell(ListAdapter cells, int position, GridView grid) {
        return (ImageView) cells.getView(position, null, grid).findViewById(R.id.ce_inflater_chat_emoji_view);
    }

    @Test
    public void pagesHoldTwentyEmojisEach() {
        // Pages hold 20 emojis each, rounded up: 45 gives 20, 20 and 5, so 3 pages. 40 gives
        // exactly 2, with no empty third page.
        assertEquals(3, adapterWith(45).getCount());
        assertEquals(2, adapterWith(40).getCount());
    }

    @Test
    public void theLastPageIsPaddedAndEndsWithTheDeleteCell() {
        FrameLayout pager = new FrameLayout(context);
        // Page 2 of 45 emojis holds emojis 40 to 44.
        GridView page = (GridView) adapterWith(45).instantiateItem(pager, 2);
        assertSame(pager, page.getParent());
        ListAdapter cells = page.getAdapter();
        // Every page has 21 cells: 20 emoji slots plus the delete cell at index 20. Here slot 4 is
        // emoji 44 and slots 5 to 19 are null padding.
        assertEquals(21, cells.getCount());
        assertEquals("assets://emoji44.png", ((Emoji) cells.getItem(4)).Url);
        assertNull(cells.getItem(5));
        assertNull(cells.getItem(19));

        // The loading key is the image uri plus the target size.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(cell(cells, 0, page)).startsWith("assets://emoji40.png_"));
        // The last cell shows this drawable resource, even when the page is not full.
        assertEquals(R.drawable.htsnzzvgdmps, shadowOf(cell(cells, 20, page).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aBlankPaddingCellSelectsNothing() throws Exception {
        EmojiPagerAdapter adapter = adapterWith(45);
        List<Emoji> selected = new ArrayList<>();
        // setEmojiListener also touches MessageManager, which can't load here (TextUtil's static init).
        Field listener = EmojiPagerAdapter.class.getDeclaredField("listener");
        // Because the field is set by name, renaming it in EmojiPagerAdapter breaks this test.
        listener.setAccessible(true);
        listener.set(adapter, new EmojiPagerAdapter.EmojiListener() {
            @Override
            public void onEmojiSelected(Emoji emoji) {
                selected.add(emoji);
            }

            @Override
            public void onDeleteClicked() {
            }
        });
        GridView page = (GridView) adapter.instantiateItem(new FrameLayout(context), 2);
        // Position 4 holds emoji 44 and position 5 is padding. Only the first click may reach the
        // listener.
        page.performItemClick(null, 4, 4);
        page.performItemClick(null, 5, 5);
        assertEquals(1, selected.size());
        assertEquals("assets://emoji44.png", selected.get(0).Url);
    }
}
