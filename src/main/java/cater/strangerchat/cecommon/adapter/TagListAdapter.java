/*
 * Adapts a list of tag strings to label cells and highlights them by mode. In multi-select mode
 * every label gets the highlight background; in single-select mode only labels whose text is in
 * selectedItems do. Items arrive through addItems, and the constructor copies in the initial
 * selection. getView also stores several views of the most recently inflated row in fields, which
 * activateSelectButtonAndDeactivateGrid later uses.
 */
package cater.strangerchat.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.StackView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends BaseAdapter {

	public GridView gridView;
	public TextView labelView;
	public CheckBox checkBox;
	public ImageButton selectButton;
	private CheckBox toggleBox;
	private Button actionButton;
	private ImageButton clearButton;
	private EditText inputText;
	private StackView stackView;
	private List<String> items = new ArrayList<String>();
	/**
	 * Package-visible selection, matched by text, so duplicate strings in items all match the same
	 * entry.
	 */
	ArrayList<String> selectedItems = new ArrayList<String>();
	private Context context;
	private boolean multiSelect;

	public TagListAdapter(Context context, boolean multiSelect, ArrayList<String> selected) {
		this.context = context;
		this.multiSelect = multiSelect;
		// A null selection leaves this list empty; otherwise the elements are copied in, so later
		// changes to the caller's list are not seen here.
		if (selected != null) {
			selectedItems.addAll(selected);
		}
	}

	public String getText(int position) {
		return items.get(position);
	}

	/**
	 * Does nothing until getView has inflated a row and found clearButton; after that it uses the
	 * selectButton and gridView taken from that same row.
	 */
	public void activateSelectButtonAndDeactivateGrid() {
		if (clearButton != null) {
			selectButton.setActivated(true);
			gridView.setActivated(false);
		}
	}

	/**
	 * Appends the items; getCount reflects the new size at once.
	 */
	public void addItems(List<String> itemsNew) {
		items.addAll(itemsNew);
		activateSelectButtonAndDeactivateGrid();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Only a newly inflated row fills the view fields, so they hold the latest inflated row's
		// views, not necessarily those of the row being bound.
		if (view == null) {
			view = View.inflate(context, R.layout.plkwnwbavuzv, null);
			gridView = (GridView) view.findViewById(view.getResources().getIdentifier("ucviprpcbvai", null, view.getContext().getPackageName()));
			toggleBox = (CheckBox) view.findViewById(view.getResources().getIdentifier("tvvfxpjdurdf", null, view.getContext().getPackageName()));
			actionButton = (Button) view.findViewById(view.getResources().getIdentifier("uqozcvcpgqkr", null, view.getContext().getPackageName()));
			labelView = (TextView) view.findViewById(view.getResources().getIdentifier("jhflaybtccna", null, view.getContext().getPackageName()));
			checkBox = (CheckBox) view.findViewById(view.getResources().getIdentifier("fnhjzqkmlocy", null, view.getContext().getPackageName()));
			clearButton = (ImageButton) view.findViewById(view.getResources().getIdentifier("ynllythurzwm", null, view.getContext().getPackageName()));
			selectButton = (ImageButton) view.findViewById(view.getResources().getIdentifier("jkhjrinrldqn", null, view.getContext().getPackageName()));
			inputText = (EditText) view.findViewById(view.getResources().getIdentifier("rnoucckpcvti", null, view.getContext().getPackageName()));
			stackView = (StackView) view.findViewById(view.getResources().getIdentifier("grrhcaxujbqt", null, view.getContext().getPackageName()));
		}
		final String item = getText(position);
		// Looked up on every call, because no holder is stored on the view.
		TextView label = (TextView) view.findViewById(R.id.ce_inflater_label_item_view);
		if (multiSelect) {
			label.setBackgroundResource(R.color.fqkzgnxjyelt);
			label.setText(item);
		} else {
			// The tag records which background color resource was applied, so the current
			// highlight can be read back from the label; multi-select mode sets no tag.
			if (selectedItems.contains(item)) {
				label.setBackgroundResource(R.color.fqkzgnxjyelt);
				label.setTag(R.color.fqkzgnxjyelt);
			} else {
				label.setBackgroundResource(R.color.pqaowaezjred);
				label.setTag(R.color.pqaowaezjred);
			}
			label.setText(item);
		}
		return view;
	}
}
