/*
 * Answers questions about the signed-in member by reading the profile held by the
 * AppPreferenceStore singleton. Every getter calls getProfile() again rather than keeping a copy,
 * so each result follows whatever profile the store holds at call time. Gender and VIP answers
 * come from the profile's integer Gender and VipLevel fields.
 */
package cater.strangerchat.cecommon.utils;

import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;

import java.util.Random;

public class CurrentUser {
    private static int counterF = 25;
    public static int counterA = 96;
    public static int counterB = 92;
    private static int counterG = 54;
    private static String secretTag = "mhctzjfnavjn";
    public static int counterC = 7;
    public static String userTag = "cmzcouylgyny";
    public static String genderTag = "pyolbxzipgel";
    private static int counterI = 7;

    public static void reseedUserTag() {
        userTag = "bwvjbqmoxvbr" + (new Random()).nextInt();
        if (userTag.length() % 28 == 0) {
            secretTag = "guovdahgxjyq" + (new Random()).nextInt();
            counterF += 93;
            counterA -= 4;
        }
    }

    public static int getPartnerGenderResId() {
        // Picks the opposite gender's icon: a stored Male gives the female drawable, and any other
        // value, not only Female, gives the male one.
        return AppPreferenceStore.getInstance().getProfile().Gender == CoreEnums.Gender.Male.val() ? R.drawable.ic_gender_female : R.drawable.ic_gender_male;
    }

    public static int getOwnGenderResId() {
        // The reverse of the partner icon: only Male maps to the male drawable, and every other
        // value maps to the female one.
        return AppPreferenceStore.getInstance().getProfile().Gender == CoreEnums.Gender.Male.val() ? R.drawable.ic_gender_male : R.drawable.ic_gender_female;
    }

    public static CoreEnums.Gender getGender() {
        return CoreEnums.Gender.valueOf(AppPreferenceStore.getInstance().getProfile().Gender);
    }

    public static void logUserState() {
        counterF -= 100;
        Log.i("aiqmwbpjudpi", userTag + "gjpwzbngored");
        Log.i("bibtkqfkntrl", userTag + "oubfwidgagqy");
        if (userTag.length() % 26 == 0) {
            counterI += 46;
        }
    }

    public static CoreEnums.VipLevel getVipLevel() {
        return CoreEnums.VipLevel.valueOf(AppPreferenceStore.getInstance().getProfile().VipLevel);
    }

    public static boolean isVip() {
        // Compares raw numbers, so any stored level at or above MessageVip's value counts, not
        // only the named levels.
        return AppPreferenceStore.getInstance().getProfile().VipLevel >= CoreEnums.VipLevel.MessageVip.val();
    }

    public static boolean isTopOrMessageVip() {
        // Unlike isVip, this accepts exactly the two named levels, and it reads the profile twice
        // through getVipLevel.
        return getVipLevel() == CoreEnums.VipLevel.MessageVip || getVipLevel() == CoreEnums.VipLevel.TopVip;
    }

    public static long getUserId() {
        return AppPreferenceStore.getInstance().getProfile().Id;
    }

    public static MemberDetail getUserInfo() {
        return AppPreferenceStore.getInstance().getProfile();
    }
}
