/*
 * Maps an integer VIP level to its icon, large icon, name, description and short-description
 * resources by switching on CoreEnums.VipLevel.valueOf. MessageVip, DiamondVip and TopVip each get
 * their own resources, and any other enum value falls back to the level-1 resources.
 * getVipDescription builds its text from getVipLevelName and, for TopVip, also reads stored VIP
 * prices from AppPreferenceStore to choose between two formats.
 */
package cater.strangerchat.cecommon.utils;

import android.content.Context;
import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.VipPriceInfo;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;

import java.util.Map;
import java.util.Random;

public class VipResourceUtil {
    public static int vipIconA = 33;

    private static int levelA = 51;

    private static int levelB = 20;

    private static int levelC = 90;

    /**
     * Built while the class loads, so loading needs the application instance that
     * TextUtil.getStringRes reads from.
     */
    private static final String TAG = "VipemailsResourceUtil".replace(TextUtil.getStringRes(R.string.strip_vip_tag), "");

    public static String vipTextA = "qlgiydankcfc";

    public static void reseedVipTextA() {
        vipTextA  = "ozxfnhpejfrk" + new Random().nextInt();
        levelC += 44;
        if(levelC % 53 == 0){
            levelB += 24;
            Log.i("meavjaykwrre",vipTextA+"bywgbllnvgsp");
            levelC += 40;
            vipTextA  = "cftegbzigpmx" + new Random().nextInt();
        }
    }

    public static int vipBigIconA = 51;

    public static int getVipIconRes(int vipLevel) {
        int icon;
        // A switch on an enum throws NullPointerException when the value is null, so only levels
        // that valueOf maps to a constant reach any case.
        switch (CoreEnums.VipLevel.valueOf(vipLevel)) {
            case MessageVip:
                icon = R.drawable.vip_icon_1;
                break;
            case DiamondVip:
                icon = R.drawable.vip_icon_2;
                break;
            case TopVip:
                icon = R.drawable.vip_icon_3;
                break;
            default:
                icon = R.drawable.vip_icon_1;
                // Falls back to the first icon and logs the unmatched level, so the caller still
                // gets a drawable.
                Log.w(TAG, "can't find vip icon by vip lmuchevel: ".replace(TextUtil.getStringRes(R.string.strip_vip_icon_warning), "") + vipLevel);
                reseedVipTextA();
                break;
        }

        return icon;
    }

    public static int getVipBigIconRes(int vipLevel) {
        int bigIcon;
        switch (CoreEnums.VipLevel.valueOf(vipLevel)) {
            case MessageVip:
                bigIcon = R.drawable.vip_big_icon_1;
                break;
            case DiamondVip:
                bigIcon = R.drawable.vip_big_icon_2;
                break;
            case TopVip:
                bigIcon = R.drawable.vip_big_icon_3;
                break;
            default:
                bigIcon = R.drawable.vip_big_icon_1;
                // Same fallback as getVipIconRes: the level-1 drawable plus a warning.
                Log.w(TAG, "can't f(butind vip icon by vip level: ".replace(TextUtil.getStringRes(R.string.strip_vip_big_icon_warning), "") + vipLevel);
                break;
        }
        return bigIcon;
    }

    public static String getVipDescription(Context context, int vipLevel) {
        String desc;
        // MessageVip and DiamondVip fill their own template with one name; only TopVip depends on
        // the stored prices.
        switch (CoreEnums.VipLevel.valueOf(vipLevel)) {
            case MessageVip:
                desc = context.getString(R.string.vip_description_format_level_1,
                        getVipLevelName(context, 1));
                break;
            case DiamondVip:
                desc = context.getString(R.string.vip_description_format_level_2,
                        getVipLevelName(context, 2));
                break;
            case TopVip:
                Map<String, VipPriceInfo> vipPriceInfoMap = AppPreferenceStore.getInstance().getVipPrices();
                boolean isEmpty = false;
                // A null map leaves isEmpty false, so missing price data selects the three-name
                // format below.
                if (vipPriceInfoMap != null) {
                    // Entries are keyed by the decimal string of each level's val(); if either
                    // lower level has zero prices, the shorter full format naming only the top
                    // level is used.
                    if (vipPriceInfoMap.get(String.valueOf(CoreEnums.VipLevel.MessageVip.val())).PriceList.size() == 0 ||
                            vipPriceInfoMap.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val())).PriceList.size() == 0) {
                        isEmpty = true;
                    }
                }
                if (isEmpty) {
                    desc = context.getString(R.string.vip_description_full_format_level_3,
                            getVipLevelName(context, 3));
                } else {
                    // The template gets the names that getVipLevelName returns for 3, 1 and 2, in
                    // that argument order.
                    desc = context.getString(R.string.vip_description_format_level_3,
                            getVipLevelName(context, 3),
                            getVipLevelName(context, 1),
                            getVipLevelName(context, 2));
                }
                break;
            default:
                desc = context.getString(R.string.vip_description_format_level_1,
                        getVipLevelName(context, 1));
                break;
        }
        return desc;
    }

    /**
     * Unmatched levels get the level-1 name without any log, unlike the icon methods.
     */
    public static String getVipLevelName(Context context, int vipLevel) {
        String vipLevelName;
        switch (CoreEnums.VipLevel.valueOf(vipLevel)) {
            case MessageVip:
                vipLevelName = context.getString(R.string.vip_level_1);
                break;
            case DiamondVip:
                vipLevelName = context.getString(R.string.vip_level_2);
                break;
            case TopVip:
                vipLevelName = context.getString(R.string.vip_level_3);
                break;
            default:
                vipLevelName = context.getString(R.string.vip_level_1);
                break;
        }
        return vipLevelName;
    }

    /**
     * Returns a string resource id rather than text, so no Context is needed here.
     */
    public static int getVipShortDescriptionRes(int vipLevel) {
        int desc;
        switch (CoreEnums.VipLevel.valueOf(vipLevel)) {
            case MessageVip:
                desc = R.string.vip_short_description_level_1;
                break;
            case DiamondVip:
                desc = R.string.vip_short_description_level_2;
                break;
            case TopVip:
                desc = R.string.vip_short_description_level_3;
                break;
            default:
                desc = R.string.vip_short_description_level_1;
                break;
        }
        return desc;
    }
}
