/*
 * Splits a flat emoji list into ViewPager pages. Each page is a seven-column grid of 20 emoji
 * cells followed by one delete cell. Taps are reported through EmojiListener. getCount derives the
 * page count from the list size. instantiateItem builds each page on demand through createPage,
 * which slices the list, pads it and wires a click handler, and EmojiGridAdapter draws the cells.
 * Taps have an effect only once emojis have been added with addEmojis and a listener has been set;
 * with no listener, clicks are ignored.
 */
package cater.strangerchat.cecommon.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.data.Emoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    /**
     * Like several fields below, this is reassigned by every createPage call, so it refers to the
     * view found in the page built most recently.
     */
    public ListView emojiListView;
    private static final String TAG = EmojiPagerAdapter.class.getSimpleName();
    /**
     * Seven columns by three rows gives 21 cells per page; countPages and createPage reserve the
     * last cell for delete, which leaves 20 emojis per page.
     */
    private final int columnCount = 7;
    private final int rowCount = 3;
    private List<Emoji> emojis = new ArrayList<Emoji>();
    /**
     * Each page grid built by createPage is appended here; destroyItem removes a page from the
     * container only, not from this list.
     */
    private List<View> pageViews = new ArrayList<View>();
    public GridView gridView;
    private EmojiListener listener;
    private Context context;
    private ImageButton deleteButton;
    private Button sendButton;
    private EditText searchInput;
    private GridView tabGrid;

    public EmojiPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds the grid for page index page. It takes items from page*20 up to min((page+1)*20,
     * size), pads the slice with null up to 20 entries and appends the delete Emoji as entry 20.
     * For 45 items, page 2 takes indexes 40 to 44, adds 15 nulls and then the delete entry, 21
     * entries in all.
     */
    private View createPage(final int page, List<Emoji> items) {
        View view = View.inflate(context, R.layout.hlttmyglktyd, null);
        // Of the views looked up by name here, only gridView is read elsewhere, by
        // showContextMenu; the page itself is built from pageGrid below.
        sendButton = (Button) view.findViewById(view.getResources().getIdentifier("dlkuprspyjet", null, view.getContext().getPackageName()));
        deleteButton = (ImageButton) view.findViewById(view.getResources().getIdentifier("jshvgkjpjzke", null, view.getContext().getPackageName()));
        emojiListView = (ListView) view.findViewById(view.getResources().getIdentifier("qzuvhcqzprpc", null, view.getContext().getPackageName()));
        searchInput = (EditText) view.findViewById(view.getResources().getIdentifier("wizuaholxgyg", null, view.getContext().getPackageName()));
        tabGrid = (GridView) view.findViewById(view.getResources().getIdentifier("zsncohuuanrq", null, view.getContext().getPackageName()));
        gridView = (GridView) view.findViewById(view.getResources().getIdentifier("gvisyrhjavlk", null, view.getContext().getPackageName()));
        GridView pageGrid = (GridView) view.findViewById(R.id.chart_face_gv);
        List<Emoji> pageEmojis = new ArrayList<Emoji>();
        // The end index is clamped to the list size, so the last page takes only what remains.
        pageEmojis.addAll(items.subList(page * 20, (page + 1) * 20 > items.size() ? items.size() : (page + 1) * 20));
        /**
         * 末尾添加删除图标
         */
        if (pageEmojis.size() < 20) {
            // The null padding keeps the delete cell at position 20 even on a short last page;
            // null cells load no image and ignore taps.
            for (int i = pageEmojis.size(); i < 20; i++) {
                pageEmojis.add(null);
            }
        }
        // The delete entry carries only ResId; EmojiGridAdapter applies that drawable because this
        // is the final entry.
        Emoji delete = new Emoji();
        delete.ResId = R.drawable.htsnzzvgdmps;
        pageEmojis.add(delete);

        pageGrid.setAdapter(new EmojiGridAdapter(pageEmojis, context));
        pageGrid.setNumColumns(columnCount);
        pageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Position 20 is always the delete cell, because every page list has exactly 20
                // entries before it.
                if (position == 20) {
                    if (listener != null) {
                        listener.onDeleteClicked();
                    }
                } else {
                    // Padding cells are null and produce no callback.
                    if (listener != null && pageEmojis.get(position) != null) {
                        listener.onEmojiSelected(pageEmojis.get(position));
                    }
                }
            }
        });
        pageViews.add(pageGrid);
        return pageGrid;
    }

    /**
     * Divides by 20 (7*3-1, the cells left after delete) and rounds up: 40 emojis give 2 pages, 41
     * give 3, and an empty list gives 0.
     */
    private int countPages(List<Emoji> list) {
        int size = list.size();
        return size % (columnCount * rowCount - 1) == 0 ? size / (columnCount * rowCount - 1) : size / (columnCount * rowCount - 1) + 1;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The page is rebuilt from scratch each time the pager instantiates this position; nothing
        // is reused.
        View view = createPage(position, emojis);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    /**
     * Besides storing the listener, this opens gridView's context menu if a page has already set
     * gridView, and calls MessageManager.decayCounter.
     */
    public void setEmojiListener(final EmojiListener listener) {
        this.listener = listener;
        showContextMenu();
        MessageManager.decayCounter();
    }

    /**
     * Only appends; the pager sees the new page count the next time it asks getCount.
     */
    public void addEmojis(List<Emoji> items) {
        emojis.addAll(items);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // the match.
        return view == object;
    }

    @Override
    public int getCount() {
        return countPages(emojis);
    }

    public void showContextMenu() {
        if (gridView != null) {
            gridView.showContextMenu();
        }
    }

    /**
     * Draws one page's 21 entries, in which null padding entries start no image load.
     */
    private class EmojiGridAdapter extends BaseAdapter {
        private Context context;
        private List<Emoji> list;

        public EmojiGridAdapter(List<Emoji> list, Context context) {
            this.list = list;
            this.context = context;
        }

        public Emoji getEmoji(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }


        @Override
        public Object getItem(final int position) {
            return getEmoji(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // Standard view-holder reuse: a new cell is inflated and its ImageView cached in the
            // tag, and a recycled cell reads the holder back from the tag.
            View view = convertView;
            EmojiViewHolder emojiViewHolder;
            if (convertView == null) {
                emojiViewHolder = new EmojiViewHolder();
                view = View.inflate(context, R.layout.lbwwtmljifkz, null);
                emojiViewHolder.imageView = (ImageView) view.findViewById(R.id.ce_inflater_chat_emoji_view);
                view.setTag(emojiViewHolder);
            } else {
                emojiViewHolder = (EmojiViewHolder) convertView.getTag();
            }
            if (getEmoji(position) != null) {
                // Every non-null entry is requested by its Url, including the delete entry, which
                // also gets its ResId drawable set directly below.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(getEmoji(position).Url, emojiViewHolder.imageView, ImageOptions.plainOptions);
                // The last cell holds the delete icon
                if (position == list.size() - 1) {
                    emojiViewHolder.imageView.setImageResource(getEmoji(position).ResId);
                }
            }
            return view;
        }

        class EmojiViewHolder {
            ImageView imageView;
        }
    }


    /**
     * Callbacks for the page grids: either an emoji was tapped, or the delete cell at position 20
     * of any page.
     */
    public interface EmojiListener {
        void onEmojiSelected(final Emoji emoji);

        void onDeleteClicked();
    }

}
