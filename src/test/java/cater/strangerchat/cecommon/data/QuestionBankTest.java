package cater.strangerchat.cecommon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    private static SurveyQuestion question(long categoryId) {
        SurveyQuestion q = new SurveyQuestion();
        q.CategoryId = categoryId;
        return q;
    }

    private static QuestionCategory category(long id) {
        QuestionCategory c = new QuestionCategory();
        c.CategoryId = id;
        return c;
    }

    @Test
    public void questionsAreFilteredByCategoryIdInOrder() {
        SurveyQuestion a = question(1), b = question(2), c = question(1);
        QuestionBank bank = new QuestionBank();
        bank.Questions = Arrays.asList(a, b, c);

        // Questions are matched on CategoryId and keep their original order. An unknown id gives
        // an empty list, not null.
        assertEquals(Arrays.asList(a, c), bank.getQuestionsByCategoryId(category(1)));
        assertTrue(bank.getQuestionsByCategoryId(category(9)).isEmpty());
    }
}
