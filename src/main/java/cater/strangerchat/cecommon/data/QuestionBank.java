/*
 * A versioned, culture-tagged set of survey categories and questions, under JSON keys "1" to "4".
 * getQuestionsByCategoryId keeps, in their original order, the Questions whose CategoryId equals
 * the given category's. A category with no questions yields an empty list.
 */
package cater.strangerchat.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionBank {
    @SerializedName("1")
    public int Version;
    @SerializedName("2")
    public String Culture;
    @SerializedName("3")
    public List<QuestionCategory> Categories;
    @SerializedName("4")
    public List<SurveyQuestion> Questions;

    public List<SurveyQuestion> getQuestionsByCategoryId(QuestionCategory category) {
        List<SurveyQuestion> questions = new ArrayList<>();
        for (SurveyQuestion q : Questions) {
            if (category.CategoryId == q.CategoryId) {
                questions.add(q);
            }
        }
        return questions;
    }
}
