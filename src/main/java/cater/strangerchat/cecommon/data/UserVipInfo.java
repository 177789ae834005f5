/*
 * Holds a user's charm value, golden coins, VIP level and three VIP-related Date fields.
 */
package cater.strangerchat.cecommon.data;

import java.util.Date;

public class UserVipInfo {
    public int CharmValue;
    public int GoldenCoins;
    public int VipLevel;
    public Date MessageVipTime;
    public Date DiamondVipTime;
    public Date TopVipTime;
}
