/*
 * One survey question with its category, title and choices under JSON keys "1" to "4".
 * getQuestionChoice scans Choices in order and returns the first entry whose ChoiceId matches, or
 * null when none does.
 */
package cater.strangerchat.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyQuestion {
    @SerializedName("1")
    public long CategoryId;
    @SerializedName("2")
    public long QuestionId;
    @SerializedName("3")
    public String QuestionTitle;
    @SerializedName("4")
    public List<QuestionChoice> Choices;

    public QuestionChoice getQuestionChoice(long choiceId) {
        for (QuestionChoice questionChoice : Choices) {
            if (questionChoice.ChoiceId == choiceId) {
                return questionChoice;
            }
        }
        return null;
    }

}
