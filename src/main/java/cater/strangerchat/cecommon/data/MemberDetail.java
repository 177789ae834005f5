/*
 * Full profile of one member, adding public fields to UserBase for appearance, lifestyle, photos,
 * contacts, gifts and VIP state. It overrides getBodyType and getHeightFt to return this member's
 * own BodyType and HeightFt fields. Height and weight still come from UserBase's fields.
 */
package cater.strangerchat.cecommon.data;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.Date;
import java.util.List;

public class MemberDetail extends UserBase {
    public String Area;
    public String BodyType;
    /**
     * Drinking and Smoking start as a literal with a string resource removed, and
     * TextUtil.getStringRes runs again for every new instance.
     */
    public String Drinking = "fostering".replace(TextUtil.getStringRes(R.string.drinking_strip), "");
    public String Smoking = "Arabic 32".replace(TextUtil.getStringRes(R.string.smoking_strip), "");
    public String EyeColor;
    public String HairColor;
    public List<MediaBase> BodyShowSummary;
    public int BodyShowCount;
    public String Income;
    public String Child;
    /**
     * A byte holds -128 to 127. isVip counts only values above zero, so negative levels are not
     * VIP.
     */
    public byte VipLevel;
    public String Education;
    public String Naken;
    public String Work;
    public boolean CanSeePrivatePhoto;
    public String HeightFt;
    public int ProfileRation;
    public List<String> PrivatePhotosIcon;
    public List<String> PrivatePhotos;
    public int PrivatePhotosCount;
    public String QuestionContent;
    public String Recording;
    public String Ethnicity;
    public String Faith;
    public String Language;
    public int OnlineStatus;
    public String Description;
    public String ContactA;
    public String ContactB;
    public String ContactC;
    public String ContactOther;
    public String Questions;
    public String[] Gifts;
    public int GoldenCoins;
    public int GiftsCount;
    public String[] Labels;
    public int CharmValue;

    public Date Birthday;

    /**
     * UserBase's version returns a fixed derived text; this one returns the member's own BodyType.
     */
    @Override
    public String getBodyType() {
        return BodyType;
    }

    @Override
    public String getHeightFt() {
        return HeightFt;
    }

    public boolean isVip() {
        return VipLevel > 0;
    }

    /**
     * MemberDetail with one extra boolean, ShowBatchHiAlert.
     */
    public static class HiAlertMember extends MemberDetail {
        public boolean ShowBatchHiAlert;
    }

    /**
     * MemberDetail with one extra Notice text.
     */
    public static class NoticeMember extends MemberDetail {
        public String Notice;
    }
}
