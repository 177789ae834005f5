// Stand-in for the outside RecyclerView adapter library's base adapter, com.diycoder.library (not served by any registry).
package com.diycoder.library.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items, with an optional header row at position 0 (shown when a subclass
 * overrides onCreateHeaderViewHolder) and an optional load-more footer. Positions passed to
 * subclasses are adapter positions; getItem takes the header into account. In a grid the header
 * and the footer take a whole row.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;

    private final Context context;
    private final boolean hasHeader;
    private final List items = new ArrayList();
    private boolean loadMoreShown;
    private boolean loading;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.hasHeader = overridesHeader();
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Makes the header row; a subclass that overrides this gets a header at position 0. */
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /** Returns the item shown at this adapter position. */
    public Object getItem(int position) {
        return items.get(position - (hasHeader ? 1 : 0));
    }

    public List getItems() {
        return items;
    }

    /** Replaces the items with these, or, when replace is false, adds them after the others. */
    public void updateItems(List newItems, boolean replace) {
        if (replace) {
            items.clear();
        }
        items.addAll(newItems);
    }

    /** Shows or hides the footer row, and whether it shows a spinner. */
    public void setLoadMoreState(boolean shown, boolean loading) {
        this.loadMoreShown = shown;
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (hasHeader ? 1 : 0) + items.size() + (loadMoreShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (loadMoreShown && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(context);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (type == TYPE_FOOTER) {
            ((ViewGroup) holder.itemView).getChildAt(0).setVisibility(loading
                    ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ITEM ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    private boolean overridesHeader() {
        try {
            return getClass().getMethod("onCreateHeaderViewHolder", ViewGroup.class, int.class)
                    .getDeclaringClass() != BaseRecyclerAdapter.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
