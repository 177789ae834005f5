package cater.strangerchat.cecommon.data;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyQuestionTest {

    private static QuestionChoice choice(long id) {
        QuestionChoice c = new QuestionChoice();
        c.ChoiceId = id;
        return c;
    }

    @Test
    public void choiceIsFoundByIdElseNull() {
        QuestionChoice first = choice(3);
        SurveyQuestion question = new SurveyQuestion();
        // Two choices share id 3. The first match must be returned.
        question.Choices = Arrays.asList(choice(1), first, choice(3));

        assertSame(first, question.getQuestionChoice(3));
        // A missing id gives null.
        assertNull(question.getQuestionChoice(8));
    }
}
