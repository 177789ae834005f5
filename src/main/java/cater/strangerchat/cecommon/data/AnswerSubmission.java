/*
 * Bundles free-text Content with a list of QuestionAnswer picks, which Gson maps to JSON keys "1"
 * and "2".
 */
package cater.strangerchat.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerSubmission {
    @SerializedName("1")
    public String Content;
    @SerializedName("2")
    public List<QuestionAnswer> Questions;

    public AnswerSubmission() {
    }

    public AnswerSubmission(String content, List<QuestionAnswer> questions) {
        this.Content = content;
        this.Questions = questions;
    }
}
