/*
 * Shows the default survey questions from QuestionStore as a single-choice list. The adapter holds
 * the selection state. Clicking a row marks the adapter selected, records the row's position and
 * calls notifyDataSetChanged. getView then gives the row at selectedPosition the highlighted
 * background and every other row the normal one. selectedView, set from outside, gets a third
 * background on each click.
 */
package cater.strangerchat.cecommon.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.cache.QuestionStore;
import cater.strangerchat.cecommon.data.SurveyQuestion;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {
    private Context context;
    private List<SurveyQuestion> questions;
    /**
     * -1 means nothing has been chosen yet, and no row matches it in getView.
     */
    private int selectedPosition = -1;
    private View selectedView;
    /**
     * A click sets this to true; only setSelected sets it back.
     */
    private boolean selected = false;
    public ImageButton prevButton;
    private ImageButton nextButton;
    private VideoView videoView;

    public QuestionAdapter(Context context) {
        this.context = context;
        this.questions = QuestionStore.getDefaultQuestions();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Reports 0 while nothing is selected, so callers cannot tell "no choice" from the first
     * question. A fresh adapter returns 0.
     */
    public int getSelectedPosition() {
        return selectedPosition == -1 ? 0 : selectedPosition;
    }

    public SurveyQuestion getQuestion(int index) {
        return questions.get(index);
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return getQuestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final because the click listener below captures it.
     */
    @Override
    public View getView(final int position, View reusedView, ViewGroup parent) {
        if (reusedView == null) {
            reusedView = View.inflate(context, R.layout.tfuvzdgwjkna, null);
            prevButton = (ImageButton) reusedView.findViewById(reusedView.getResources().getIdentifier("zxymgrzjthek", null, reusedView.getContext().getPackageName()));
            videoView = (VideoView) reusedView.findViewById(reusedView.getResources().getIdentifier("cexstynxxwzr", null, reusedView.getContext().getPackageName()));
            nextButton = (ImageButton) reusedView.findViewById(reusedView.getResources().getIdentifier("ovwghjjgnkfz", null, reusedView.getContext().getPackageName()));
        }

        TextView titleText = (TextView) reusedView.findViewById(R.id.ce_inflater_single_question_item_content);
        titleText.setText(getQuestion(position).QuestionTitle); // 设置控件的属性

        // Both branches set a background, so a recycled row never keeps the highlight of the row
        // it showed before.
        if (selectedPosition == position) {
            titleText.setBackgroundResource(R.drawable.igbyfuissbld);
        } else {
            titleText.setBackgroundResource(R.drawable.sxkciwbwgmpy);
        }
        if (reusedView.hasOnClickListeners()) {
            reusedView.setOnClickListener(null);
        }
        // A new listener bound to this position is installed on every call; otherwise a recycled
        // row would report the position it was first created for.
        reusedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SingleMerriamQuestion".replace(TextUtil.getStringRes(R.string.efwvsozmdibz), ""),
                        "Title:(NBA) ".replace(TextUtil.getStringRes(R.string.wayaojvybvdv), "")
                                + getQuestion(position).QuestionTitle);
                // The order is: mark selected, store the position, restyle selectedView, then
                // notifyDataSetChanged, which makes getView move the highlight.
                QuestionAdapter.this.setSelected(true);
                QuestionAdapter.this.setSelectedPosition(position);
                if (selectedView != null) {
                    selectedView.setBackgroundResource(R.drawable.zxvocjtuqjsq);
                }
                notifyDataSetChanged();
            }
        });
        return reusedView;
    }

}
