/*
 * Holds an advertisement's id, text, VipAd code, click type, URL and icon.
 */
package cater.strangerchat.cecommon.data;

public class AdInfo {
    public long AdId;
    public String Content;
    public int VipAd;
    public int ClickType;
    public String Url;
    public String PhotoUrlIcon;
}
