/*
 * Basic member identity and body fields, implementing BodyMeasure. Height and weight come from
 * fields. getBodyType and getHeightFt instead return texts derived on each call from fixed
 * literals, not from per-user data. MemberDetail overrides those two with its own fields.
 */
package cater.strangerchat.cecommon.data;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;

public class UserBase implements BodyMeasure {
    public long Id;
    public byte Gender;
    public String Name;
    public int Age;
    public String Constellation;
    public String IconUrl;
    public String BigIconUrl;
    public int Height;
    public int Weight;

    @Override
    public String getBodyType() {
        return "(see".replace(TextUtil.getStringRes(R.string.body_type_strip), "");
    }

    @Override
    public int getHeight() {
        return Height;
    }

    @Override
    public String getHeightFt() {
        return "deployed".replace(TextUtil.getStringRes(R.string.height_ft_strip), "");
    }

    @Override
    public int getWeight() {
        return Weight;
    }
}
