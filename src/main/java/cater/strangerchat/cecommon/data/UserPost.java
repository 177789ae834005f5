package cater.strangerchat.cecommon.data;

import java.util.Date;

/**
 * A user's post that extends MediaBase, so it also has a body-show id and photo and recording
 * URLs, plus author, counts, gifts, publish time and profile details.
 */
public class UserPost extends MediaBase {
    public String Title;
    public long UserId;
    public String Content;
    public String HeadIcon;
    public String GiftUrl;
    public String[] GiftUrls;
    public int GiftCount;
    public int LoveCount;
    public int CommmentsCount;
    public String UserName;
    /**
     * Raw int level. CoreEnums.VipLevel.isVip(int) counts any positive value as VIP.
     */
    public int VipLevel;
    public Date PublishTime;
    public String DisplayPubishTime;

    public int Age;
    public int Height;
    public int Weight;
    public String BodyType;
    public String Area;
    public String HeightFt;
}
