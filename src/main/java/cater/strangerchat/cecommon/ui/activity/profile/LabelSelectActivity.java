/*
 * Lets the user choose up to six labels from a character grid and a body type grid, starting from
 * labels passed in the Intent. Both grids report taps to the single onItemClick, which uses each
 * item view's tag to tell whether the label is selected and keeps selectedLabels in step with the
 * backgrounds. Confirm returns the list with result code 9, and cancel finishes without setting a
 * result.
 */
package cater.strangerchat.cecommon.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.StackView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.adapter.TagListAdapter;
import cater.strangerchat.cecommon.base.BaseActivity;
import cater.strangerchat.cecommon.customview.ExpandableGridView;
import cater.strangerchat.cecommon.utils.KeyValue;
import cater.strangerchat.cecommon.utils.ProfileOptions;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.ArrayList;

public class LabelSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = LabelSelectActivity.class.getSimpleName();

    /**
     * Each key is a literal with a string resource's text removed, evaluated at class
     * initialization, so callers must use the constants.
     */
    public static final String EXTRA_SELECTED_LABELS = "ExtraLadeducedbels".replace(TextUtil.getStringRes(R.string.jleshoxljzub), "");

    public static final String EXTRA_LABELS_RESULT = "labelleads".replace(TextUtil.getStringRes(R.string.pucpqtyndahd), "");

    public StackView stackView;
    public ImageButton backButton;
    public EditText inputEditText;
    public CalendarView calendarView;

    /**
     * This is the activity's own list: incoming labels are copied into it with addAll, so edits
     * never touch the caller's list.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pvlxkehqgqhe);

        stackView = (StackView) findViewById(getResources().getIdentifier("scazlrtiuedg", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("tadvxnygxtes", null, getPackageName()));
        inputEditText = (EditText) findViewById(getResources().getIdentifier("hfgrbtzbloxi", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("tarmwqwdyjgh", null, getPackageName()));

        // The incoming list is null when the extra is absent. It is still passed to both adapters
        // below.
        ArrayList<String> original = getIntent().getStringArrayListExtra(EXTRA_SELECTED_LABELS);
        if (null != original) {
            selectedLabels.addAll(original);
        }

        findView(R.id.f_include_intercept_labels_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findView(R.id.f_include_intercept_label_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra(EXTRA_LABELS_RESULT, selectedLabels);
                // The result code is 9 rather than RESULT_OK, so callers must test for 9 to read
                // EXTRA_LABELS_RESULT.
                setResult(9, intent);
                finish();
            }
        });

        ExpandableGridView characterGrid = (ExpandableGridView) findView(R.id.f_include_intercept_label_character_list);
        characterGrid.setOnItemClickListener(this);
        ExpandableGridView bodyTypeGrid = (ExpandableGridView) findView(R.id.f_include_intercept_label_body_description_list);
        bodyTypeGrid.setOnItemClickListener(this);

        // Both adapters receive the same incoming list, possibly null, along with their option
        // keys from ProfileOptions.
        TagListAdapter characterAdapter = new TagListAdapter(this, false, original);
        characterAdapter.addItems(KeyValue.keysOf(ProfileOptions.getCharacterLabelOptions()));
        characterGrid.setAdapter(characterAdapter);

        TagListAdapter bodyTypeAdapter = new TagListAdapter(this, false, original);
        bodyTypeAdapter.addItems(KeyValue.keysOf(ProfileOptions.getBodyTypeLabelOptions()));
        bodyTypeGrid.setAdapter(bodyTypeAdapter);

    }

    /**
     * Toggles a label from the tapped view's text. Each item view must carry an Integer tag naming
     * its current background drawable, because the tag is unboxed to int and a missing tag throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String targetLabel = ((TextView) view).getText().toString();

        // A view tagged with fqkzgnxjyelt counts as selected: tapping it switches it to the other
        // drawable and tag and removes its label.
        if ((int) view.getTag() == R.drawable.fqkzgnxjyelt) {
            view.setBackgroundResource(R.drawable.pqaowaezjred);
            view.setTag(R.drawable.pqaowaezjred);
            if (selectedLabels.contains(targetLabel)) {
                selectedLabels.remove(targetLabel);
            }
        } else {
            // A label that is already in the list but whose view is not tagged as selected is left
            // unchanged.
            if (!selectedLabels.contains(targetLabel)) {
                // Six is the limit. With six labels chosen, a seventh tap shows a toast and
                // returns before the view's background or tag changes.
                if (selectedLabels.size() >= 6) {
                    showToastRes(R.string.vayfcnwzqulr);
                    return;
                } else {
                    selectedLabels.add(targetLabel);
                    view.setBackgroundResource(R.drawable.fqkzgnxjyelt);
                    view.setTag(R.drawable.fqkzgnxjyelt);
                }
            }
        }

    }

}
