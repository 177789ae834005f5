/*
 * Supplies FlowLayout with a data list, one view per item and the set of selected positions.
 * FlowLayout registers itself through setListener and rebuilds all its tags whenever notifyChanged
 * runs.
 */
package cater.strangerchat.cecommon.customview.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class FlowAdapter<T> {

    /**
     * The live set is handed to FlowLayout, which adds and removes positions on taps, so this set
     * holds the current selection.
     */
    private HashSet<Integer> selectedPositions = new HashSet<Integer>();
    private List<T> data;
    private FlowAdapter.ChangeListener listener;

    public FlowAdapter(List<T> data) {
        this.data = data;
    }

    void setListener(FlowAdapter.ChangeListener listener) {
        this.listener = listener;
    }

    HashSet<Integer> getSelectedPositions() {
        return this.selectedPositions;
    }

    public abstract View createView(FlowLayout parent, int position, T item);

    public boolean canSelect(int position, T item) {
        return false;
    }

    /**
     * Replaces the whole selection, where null clears it, then triggers a rebuild of the tags.
     */
    public void setSelectedList(Set<Integer> preselectList) {
        this.selectedPositions.clear();
        if(preselectList != null) {
            this.selectedPositions.addAll(preselectList);
        }

        this.notifyChanged();
    }

    public T getItem(int position) {
        return this.data.get(position);
    }

    public int getCount() {
        // A null list counts as empty.
        return this.data == null?0:this.data.size();
    }

    public void notifyChanged() {
        if(this.listener != null) {
            this.listener.onChanged();
        }

    }

    interface ChangeListener {
        void onChanged();
    }
}
