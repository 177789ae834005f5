package cater.strangerchat.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.KeyValue;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.List;

/** A text view widget that pops up a list of selections, and let user to choose */
public class SelectorTextView extends AppCompatTextView implements View.OnClickListener {
	private static final String TAG = SelectorTextView.class.getSimpleName();

	private Context context;

	/** the server param name tied with this selector, if set */
	private String serverParamName;
	private List<KeyValue<String, String>> selectorList;
	private String title;
	private int initialIndex = 0;
	private int selectedIndex = 0;

	private AlertDialog dialog;
	private ListView listView;
	private SelectorAdapter adapter;
	
	private VideoView videoView;
	private StackView stackView;
	
	public ImageButton actionButton;

	private CoreEnums.VipLevel targetMinVipLevel = CoreEnums.VipLevel.None;
	private Class<?> buyVipClass;

	// when the selected key equals the promo text, the title is shown instead
	private boolean showTitleWhenSelected = true;

	public SelectorTextView(Context context) {
		super(context);
		storeContext(context);
	}

	public SelectorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		storeContext(context);
	}

	public SelectorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		storeContext(context);
	}

	private void storeContext(Context context) {
		this.context = context;
		
	}

	private void updateDisplayedText() {
		// The promo key is swapped for the dialog title, so a list entry whose key is the promo
		// text shows the title instead of its own key.
		if (showTitleWhenSelected && selectorList.get(selectedIndex).key.equals(TextUtil.getPromoText())) {
			setText(title);
		} else {
			setText(selectorList.get(selectedIndex).key);
		}
	}

	/** Popup the selector dialog, or open the buy vip page if the user's vip level is too low */
	public void showSelector() {
		// Levels are compared by val(), so a user at exactly targetMinVipLevel gets the selector;
		// with the default None target every user does.
		if (CurrentUser.getVipLevel().val() >= targetMinVipLevel.val()) {
			// The list view, adapter and dialog are built on the first call and built again
			// whenever setSelectorData or setSelectorList has swapped in another list.
			if (listView == null || adapter.items != selectorList) {
				listView = new ListView(context);
				adapter = new SelectorAdapter(context,
						android.R.layout.simple_list_item_1, selectorList);
				listView.setAdapter(adapter);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click handler writes selectedIndex directly, so initialIndex keeps
						// the value fixed by setSelectorData.
						selectedIndex = position;
						updateDisplayedText();
						dialog.dismiss();
					}
				});

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title);
				builder.setView(listView);
				dialog = builder.create();
			}
			dialog.show();
			// This runs after show() so the list scrolls to the current choice each time the
			// dialog opens.
			listView.setSelection(selectedIndex);
			
			// The listener is attached after show() has already been called, so it takes effect
			// only on later shows of the same dialog.
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				
				@Override
				public void onShow(DialogInterface dialogInterface) {
					Log.d(TAG, "setOnSreading12howListener".replace(TextUtil.getStringRes(R.string.sbmuwjhdspgn), ""));
					
				}
			});
		} else {
			
			// The array holds every level from the target up to c_MaxValue, inclusive; a target
			// val of 2 with c_MaxValue 4 gives {2, 3, 4}.
			int[] array = new int[CoreEnums.VipLevel.c_MaxValue-targetMinVipLevel.val()+1];
			for (int i = targetMinVipLevel.val(); i <= CoreEnums.VipLevel.c_MaxValue; i++)
				array[i-targetMinVipLevel.val()] = i;
			// With no buyVipClass set, a click from a user below the target level does nothing.
			if(buyVipClass != null){
				Intent intent = new Intent(context,buyVipClass);
				intent.putExtra("Ldeployedevels".replace(TextUtil.getStringRes(R.string.fhiuexdkclqo), "")
						, array);
				context.startActivity(intent);
			}
		}
	}

	/** Set the data for the selector, title is the title of the selector dialog */
	public void setSelectorData(List<KeyValue<String, String>> selectorList,
			String title, String initialValue) {
		this.selectorList = selectorList;
		this.title = title;
		// Registering the click listener here means the view opens no selector until data has been
		// set.
		this.setOnClickListener(this);
		// A key that is not in the list falls back to the first entry, which becomes both the
		// current and the initial selection.
		selectedIndex = KeyValue.indexOfKey(selectorList, initialValue);
		if (selectedIndex < 0) // still not found?
			selectedIndex = 0;
		initialIndex = selectedIndex;
		updateDisplayedText();

	}

	/**
	 * Get the current selection state, returns a KeyValue<title,value> of the
	 * selection
	 */
	public KeyValue<String, String> getCurrentSelection() {
		return selectorList.get(selectedIndex);
	}

	/** Get the current selection list */
	public List<KeyValue<String, String>> getSelectorList() {
		return selectorList;
	}

	/** return the server param name for this selector */
	public String getServerParamName() {
		return serverParamName;
	}

	public CoreEnums.VipLevel getTargetMinVipLevel() {
		return targetMinVipLevel;
	}

	@Override
	public void onClick(View v) {
		showSelector();
	}

	public void setBuyVipClass(Class<?> buyVipClass){
		this.buyVipClass = buyVipClass;
	}

	/** Set the current selection state with a different key */
	public void setCurrentSelectionOfKey(String key) {
		// Same fallback as setSelectorData: an unknown key selects index 0, but initialIndex is
		// left unchanged.
		selectedIndex = KeyValue.indexOfKey(selectorList, key);
		if (selectedIndex < 0)
			selectedIndex = 0;
		updateDisplayedText();
	}

	/** Set the list of selections */
	public void setSelectorList(List<KeyValue<String, String>> selectorList) {
		this.selectorList = selectorList;
	}

	/** Set the server param name that is paired with this selector */
	public void setServerParamName(String serverParamName) {
		this.serverParamName = serverParamName;
	}

	public void setTargetMinVipLevel(CoreEnums.VipLevel targetMinVipLevel) {
		this.targetMinVipLevel = targetMinVipLevel;
	}

	// The adapter for the list view
	private class SelectorAdapter extends ArrayAdapter<KeyValue<String, String>> {
		java.util.List<KeyValue<String, String>> items;

		public SelectorAdapter(Context context, int textViewResourceId,
				List<KeyValue<String, String>> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}

		/**
		 * Rows highlight the entry at selectedIndex, which is read when each row is bound, so the
		 * highlight follows the current selection.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflate(context,
						R.layout.qchrrkgkpvdr, null);
			
				// These lookups use the outer view's findViewById, not the inflated row, and
				// assign fields of the enclosing SelectorTextView.
				videoView = (VideoView) findViewById(getResources().getIdentifier(
						"drluidfwfvuu", null, getContext().getPackageName()));
				stackView = (StackView) findViewById(getResources()
						.getIdentifier("jsevhzrqkbfr", null, getContext()
								.getPackageName()));
				actionButton = (ImageButton) findViewById(getResources()
						.getIdentifier("kwikodtxnegx", null, getContext()
								.getPackageName()));
			}

			TextView textView = (TextView) convertView
					.findViewById(R.id.ce_list_dialog_line_text);
			textView.setText(items.get(position).key);
			if (position == selectedIndex) {
				convertView.setBackgroundResource(R.color.jqwmmpytonio);
				// Opaque white contrasts with the highlighted background.
				textView.setTextColor(Color.WHITE);
			} else {
				convertView
						.setBackgroundResource(R.drawable.jwycmqqtbmqg);
				textView.setTextColor(Color.BLACK);
			}
			return convertView;
		}
	}
}
