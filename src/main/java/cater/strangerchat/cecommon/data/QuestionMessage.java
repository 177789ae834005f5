/*
 * Question message whose fields Gson writes and reads under the JSON keys "1", "2" and "3" through
 * SerializedName.
 */
package cater.strangerchat.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionMessage {
    @SerializedName("1")
    public long QuestionMessageId;
    @SerializedName("2")
    public List<QuestionAnswer> Answers;
    @SerializedName("3")
    public int MatchRate;
}
