/*
 * Compact user record that implements BodyMeasure by returning its own BodyType, Height, HeightFt
 * and Weight fields directly. Unlike UserBase, its Gender and VipLevel are ints. It adds Area,
 * LastActiveTime and three int Readed fields.
 */
package cater.strangerchat.cecommon.data;

import java.util.Date;

public class UserSummary implements BodyMeasure {
    public long UserId;

    public String Name;
    public String HeightFt;
    public int Height;
    public int Weight;

    public int Age;

    public String IconUrl;

    public int Gender;

    public String BodyType;

    public String Area;

    public int VipLevel;

    public int VisitorReaded;
    public int MessageReaded;
    public int GiftReaded;

    public Date LastActiveTime;

    @Override
    public String getBodyType() {
        return BodyType;
    }

    @Override
    public int getHeight() {
        return Height;
    }

    @Override
    public String getHeightFt() {
        return HeightFt;
    }

    @Override
    public int getWeight() {
        return Weight;
    }
}
