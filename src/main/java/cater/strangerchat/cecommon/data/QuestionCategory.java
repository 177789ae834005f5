/*
 * One survey category's id, name and icon, under JSON keys "1", "2" and "3".
 */
package cater.strangerchat.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class QuestionCategory {
    @SerializedName("1")
    public long CategoryId;
    @SerializedName("2")
    public String CategoryName;
    @SerializedName("3")
    public String CategoryIcon;
}
