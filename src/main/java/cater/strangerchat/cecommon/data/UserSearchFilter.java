package cater.strangerchat.cecommon.data;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;

/**
 * Search criteria: online flags, a nearby-only switch, min and max bounds for age, height and
 * income, and education, work and province text.
 */
public class UserSearchFilter {
    public boolean IsOnline;
    public boolean OnlyNearByUser;
    public int OnlineFlag;
    public int AgeMin;
    public int AgeMax;
    public int HeightMin;
    public int HeightMax;
    public int IncomeMin;
    public int IncomeMax;
    public String Education;
    public String Work;
    /**
     * The default is a literal with a string resource's text removed, computed again for each new
     * instance.
     */
    public String Province = "Ms his0"
            .replace(TextUtil.getStringRes(R.string.drcgieumskoc), "");
}
