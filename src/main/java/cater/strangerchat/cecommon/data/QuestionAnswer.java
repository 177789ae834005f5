/*
 * Pairs a question id with the chosen choice id under JSON keys "1" and "2". AnswerSubmission
 * carries a list of these.
 */
package cater.strangerchat.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class QuestionAnswer {
    @SerializedName("1")
    public long QuestionId;
    @SerializedName("2")
    public long AnswerChoiceId;

    public QuestionAnswer() {
    }

    public QuestionAnswer(long questionId, long answerChoiceId) {
        this.QuestionId = questionId;
        this.AnswerChoiceId = answerChoiceId;
    }
}
