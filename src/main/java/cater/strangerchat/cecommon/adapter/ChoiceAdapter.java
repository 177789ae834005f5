/*
 * Lists the answer choices of one SurveyQuestion in a list or grid widget, one row per choice
 * showing its ShortChoiceContent. Positions double as item ids, and a null choice list counts as
 * empty.
 */
package cater.strangerchat.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.QuestionChoice;
import cater.strangerchat.cecommon.data.SurveyQuestion;

import java.util.List;

public class ChoiceAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionChoice> choices;
    public StackView stackView;
    private ScrollView scrollView;
    private GridView gridView;

    /**
     * Keeps a reference to the question's Choices list, not a copy, so later changes to that list
     * show after notifyDataSetChanged.
     */
    public ChoiceAdapter(Context context, SurveyQuestion question) {
        this.context = context;
        this.choices = question.Choices;
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public QuestionChoice getChoice(int index) {
        return choices.get(index);
    }

    @Override
    public int getCount() {
        return choices == null ? 0 : choices.size();
    }

    @Override
    public Object getItem(int position) {
        return getChoice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View reusedView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given. The three view fields are
        // overwritten with the views from each new inflation.
        if (reusedView == null) {
            reusedView = View.inflate(context, R.layout.myvhpartzppc, null);
            stackView = (StackView) reusedView.findViewById(reusedView.getResources().getIdentifier("jggmwfydavyv", null, reusedView.getContext().getPackageName()));
            scrollView = (ScrollView) reusedView.findViewById(reusedView.getResources().getIdentifier("ycodyowmtiia", null, reusedView.getContext().getPackageName()));
            gridView = (GridView) reusedView.findViewById(reusedView.getResources().getIdentifier("pyxpgbogwzqi", null, reusedView.getContext().getPackageName()));
        }

        // The text is set on every call, so a recycled row shows the choice at its new position.
        TextView titleText = (TextView) reusedView.findViewById(R.id.ce_inflater_single_question_answer_item_content);
        titleText.setText(getChoice(position).ShortChoiceContent);

        return reusedView;
    }
}
