package cater.strangerchat.cecommon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.QuestionChoice;
import cater.strangerchat.cecommon.data.SurveyQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChoiceAdapterTest {

    private static QuestionChoice choice(String text) {
        QuestionChoice choice = new QuestionChoice();
        // Only ShortChoiceContent is set, and the row text comes from that field.
        choice.ShortChoiceContent = text;
        return choice;
    }

    private static String shown(View row) {
        return ((TextView) row.findViewById(R.id.ce_inflater_single_question_answer_item_content)).getText().toString();
    }

    @Test
    public void eachRowShowsItsChoiceAndAReusedRowIsRebound() {
        Context context = RuntimeEnvironment.getApplication();
        SurveyQuestion question = new SurveyQuestion();
        question.Choices = Arrays.asList(choice("Yes"), choice("No"));
        ChoiceAdapter adapter = new ChoiceAdapter(context, question);
        FrameLayout parent = new FrameLayout(context);

        // The count equals the number of choices.
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, parent);
        assertEquals("Yes", shown(row));
        // When the row is passed back as convertView, the same view is returned and rebound in
        // place, so its text changes to "No".
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("No", shown(row));
    }
}
