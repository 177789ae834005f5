package cater.strangerchat.cecommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cater.strangerchat.cecommon.data.AnswerSubmission;
import cater.strangerchat.cecommon.data.QuestionAnswer;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void answersTravelUnderTheShortKeys() {
        String json = JsonUtils.toJson(new AnswerSubmission("hi", Collections.singletonList(new QuestionAnswer(5, 7))));
        // Fields travel under the numeric keys "1" and "2", in nested objects too.
        assertEquals("{\"1\":\"hi\",\"2\":[{\"1\":5,\"2\":7}]}", json);

        // The anonymous TypeToken subclass keeps the generic type for parsing.
        AnswerSubmission back = JsonUtils.fromJson(json, new TypeToken<AnswerSubmission>() {
        });
        assertEquals("hi", back.Content);
        assertEquals(7, back.Questions.get(0).AnswerChoiceId);
        // Null fields are left out, so an empty submission gives an empty object.
        assertEquals("{}", JsonUtils.toJson(new AnswerSubmission()));
    }

    @Test
    public void unparsableJsonGivesNull() {
        // Truncated JSON gives null instead of throwing.
        assertNull(JsonUtils.fromJson("{\"1\":", new TypeToken<AnswerSubmission>() {
        }));
    }
}
