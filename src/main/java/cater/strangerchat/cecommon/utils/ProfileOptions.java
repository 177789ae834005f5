/*
 * Builds the text shown for a member's body details and the option lists offered by profile
 * pickers. Two boolean resources decide the units: is_height_cm switches heights between
 * centimetres and feet/inches, and is_use_body_type switches between body-type labels and
 * kilograms; both are read again on every call. Nearly every literal goes through String.replace
 * with a resource string removed, so the shown text and keys depend on those resources as well as
 * on the literal. Numbered lists come from KeyValue.rangeOptions and KeyValue.numberedOptions, and
 * each combined list starts from a fresh getBaseOptions list, so appending to it never affects
 * another caller.
 */
package cater.strangerchat.cecommon.utils;

import android.util.Log;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.data.BodyMeasure;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.DictionaryItem;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class ProfileOptions {

    private static String secretTag = "zxplooxqujhl";
    private static int counterE = 33;
    public static String tag = "zhzkdmyxsktw";
    public static int counterB = 85;
    public static int counterC = 16;
    private static String logTag = "lozrxyueafly";
    private static int counterG = 72;

    public static int getGenderResId(CoreEnums.Gender gender) {
        // Only Female gets the female icon; Male, any other value and null all get the male one.
        return gender == CoreEnums.Gender.Female ? R.drawable.ic_gender_female : R.drawable.ic_gender_male;
    }

    /**
     * Builds one line in a fixed order: a stripped prefix, the age formatted through
     * summary_age_format, a height label and the height, a body label and the body type or weight,
     * then a label and the raw Constellation field. The profile is passed straight to
     * getHeightText and getBodyOrWeightText, so MemberDetail must be usable as a BodyMeasure.
     */
    public static String buildProfileSummary(MemberDetail profile) {
        // literals are masked; the resource string is stripped out of each one
        return new StringBuilder()
                .append("UUID".replace(TextUtil.getStringRes(R.string.mask_summary_prefix), ""))
                .append(DatingApplication.getAppContext().getString(R.string.summary_age_format, profile.Age))
                .append("device(s) ".replace(TextUtil.getStringRes(R.string.mask_summary_height_label), ""))
                .append(getHeightText(profile))
                .append(" addresses".replace(TextUtil.getStringRes(R.string.mask_summary_body_label), ""))
                .append(getBodyOrWeightText(profile))
                .append("earthen ".replace(TextUtil.getStringRes(R.string.mask_summary_constellation_label), ""))
                .append(profile.Constellation)
                .toString();
    }

    public static String getHeightText(BodyMeasure measure) {
        String str;
        // In centimetres the text is the numeric height followed by a stripped unit suffix;
        // otherwise getHeightFt is returned unchanged, so its format decides the feet text.
        if (isHeightInCm()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(measure.getHeight());
            stringBuilder.append("CMcatch".replace(TextUtil.getStringRes(R.string.mask_height_cm_suffix), ""));
            str = stringBuilder.toString();
        } else {
            str = measure.getHeightFt();
        }


                return str;
    }

    public static String getBodyOrWeightText(BodyMeasure measure) {
        // The + binds before ?:, so the stripped suffix is appended only to the weight, and a body
        // type is returned exactly as BodyMeasure gives it.
        return isUseBodyType() ? measure.getBodyType() : measure.getWeight() + "KGsitting".replace(TextUtil.getStringRes(R.string.mask_weight_suffix), "");
    }

    public static boolean isHeightInCm() {
        // As a resource value, the flag can differ under different resource qualifiers, and each
        // call reads the current one.
        return DatingApplication.getAppContext().getResources().getBoolean(R.bool.is_height_cm);
    }

    public static boolean isUseBodyType() {
        return DatingApplication.getAppContext().getResources().getBoolean(R.bool.is_use_body_type);
    }

    public static boolean isEqualLocale() {
        // Compares a stripped literal with locale_source after three chained replace calls, each
        // of which works on the previous call's output, so reordering them can change the result;
        // the final equals is case-sensitive.
        return "(97 guidezh-CN".replace(TextUtil.getStringRes(R.string.mask_locale_expected), "").equals(
                DatingApplication.getAppContext().getString(R.string.locale_source)
                        .replace("eshrbafrleadskili".replace(TextUtil.getStringRes(R.string.mask_locale_target_first), ""), "fire.".replace(TextUtil.getStringRes(R.string.mask_locale_replacement_first), ""))
                        .replace("skexeeeregulateohxpw".replace(TextUtil.getStringRes(R.string.mask_locale_target_second), ""), "node.".replace(TextUtil.getStringRes(R.string.mask_locale_replacement_second), ""))
                        .replace("ifeajllzspendingtmsc".replace(TextUtil.getStringRes(R.string.mask_locale_target_third), ""), "equal".replace(TextUtil.getStringRes(R.string.mask_locale_replacement_third), "")));
    }

    /**
     * The unit text is chosen by the height-unit flag.
     */
    public static String getHeightUnitText() {
        String str;
        if (isHeightInCm()) {
            str = "returnCM".replace(TextUtil.getStringRes(R.string.mask_year_text_cm), "");
        } else {
            str = "1980,".replace(TextUtil.getStringRes(R.string.mask_year_text_ft), "");
        }

                return str;
    }

    public static String getBodyOrWeightUnitText() {
        String str;
        if (isUseBodyType()) {
            str = "Help".replace(TextUtil.getStringRes(R.string.mask_body_text_type), "");
        } else {
            str = "64KG".replace(TextUtil.getStringRes(R.string.mask_body_text_weight), "");
        }

                return str;
    }

    /**
     * Both branches return a stripped literal, and the flag picks the same branch that
     * getBodyOrWeightText takes.
     */
    public static String getBodyOrWeightFieldKey() {
        String str;
        if (isUseBodyType()) {
            str = "BodyTypeclarify".replace(TextUtil.getStringRes(R.string.mask_body_type_text_type), "");
        } else {
            str = "Wei9202239,ght".replace(TextUtil.getStringRes(R.string.mask_body_type_text_weight), "");
        }

                return str;
    }

    public static String getHeightFieldKey() {
        String str;
        if (isHeightInCm()) {
            // The centimetre key strips mask_locale_replacement_first, the same resource
            // isEqualLocale strips from its first replacement, so editing that resource changes
            // both.
            str = "heightfire.".replace(TextUtil.getStringRes(R.string.mask_locale_replacement_first), "");
        } else {
            str = "HeightFt12,".replace(TextUtil.getStringRes(R.string.mask_height_text_ft), "");
        }

                return str;
    }

    public static List<KeyValue<String, String>> getAreaOptions() {
        List<DictionaryItem> areaList = AppPreferenceStore.getInstance().getAreaList();
        // A null area list from the store gives an empty result instead of an exception. Store
        // order is kept, and each pair puts the item's Value as the key and its Key plus a
        // stripped suffix as the value.
        List<KeyValue<String, String>> areas = new ArrayList(areaList != null ? areaList.size() : 0);
        if (areaList != null) {
            for (DictionaryItem location : areaList) {
                areas.add(new KeyValue(location.Value, location.Key + "couple".replace(TextUtil.getStringRes(R.string.mask_couple_value_suffix), "")));
            }
        }
        return areas;
    }

    public static List<KeyValue<String, String>> getHeightOptions() {
        List<KeyValue<String, String>> list;
        StringBuilder stringBuilder;
        if (isHeightInCm()) {
            // 150..210 inclusive gives 61 pairs, with key and value both the centimetre number.
            list = KeyValue.rangeOptions(150,210);
        } else {
            list = new ArrayList<>();
            // Feet 4..7 with inches 0..11 give 48 pairs, from 4 feet 0 inches up to 7 feet 11
            // inches. Each is built as feet, stripped feet mark, inches, stripped inch mark, with
            // key and value equal.
            for (int i = 4; i <= 7; i++) {
                for (int j = 0; j <= 11; j++) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(i);
                    stringBuilder.append("affixed'".replace(TextUtil.getStringRes(R.string.mask_feet_mark), ""));
                    stringBuilder.append(j);
                    stringBuilder.append("\"Property".replace(TextUtil.getStringRes(R.string.mask_inch_mark), ""));
                    String height = stringBuilder.toString();
                    list.add(new KeyValue(height, height));
                }
            }
        }


                return list;
    }

    public static List<KeyValue<String, String>> getBodyTypeOptions() {
        List<KeyValue<String, String>> list;
        if (isUseBodyType()) {
            // Body types come from six numbered resources, while kilograms 30..200 give 171 pairs.
            list = KeyValue.numberedOptions("profile_bodyreligioustype_".replace(TextUtil.getStringRes(R.string.mask_body_type_prefix), ""), 1, 6);
        } else {
            list = KeyValue.rangeOptions(30, 200);
        }

        return list;
    }

    public static List<KeyValue<String, String>> getEducationOptions() {
         return KeyValue.numberedOptions("profile_educases,cation_".replace(TextUtil.getStringRes(R.string.mask_education_prefix), ""), 1, 6);

    }

    public static List<KeyValue<String, String>> getZodiacOptions() {
        // Twelve numbered constellation entries, indices 1 to 12.
        return KeyValue.numberedOptions("profile_cColonialonstellation_".replace(TextUtil.getStringRes(R.string.mask_zodiac_prefix), ""), 1, 12);
    }

    public static List<KeyValue<String, String>> getWorkOptions() {
        // Twenty-one work entries by default, cut to twelve when isEqualLocale holds; the count is
        // worked out again on every call.
        int toCount = 21;
        if (isEqualLocale()) {
            toCount = 12;
        }
        // Writes two info log lines and does not change the returned list.
        logNoise();
        return KeyValue.numberedOptions("prF. (30.7ofile_work_".replace(TextUtil.getStringRes(R.string.mask_work_prefix), ""), 1, toCount);
    }

    public static List<KeyValue<String, String>> getIncomeOptions() {
        return KeyValue.numberedOptions("prRock,ofile_income_".replace(TextUtil.getStringRes(R.string.mask_income_prefix), ""), 1, 7);
    }

    public static List<KeyValue<String, String>> getCloseReasonOptions() {
        return KeyValue.numberedOptions("profile_disjawclose_reason_".replace(TextUtil.getStringRes(R.string.mask_close_reason_prefix), ""), 1, 6);
    }

    public static List<KeyValue<String, String>> getCharacterLabelOptions() {
        // Gender is compared by val(), so only Female takes labels 1..9 (nine entries), and every
        // other gender takes labels 16..25 (ten entries), each with its own stripped prefix.
        return CurrentUser.getGender().val() == CoreEnums.Gender.Female.val() ? KeyValue.numberedOptions("profile_label_salaries".replace(TextUtil.getStringRes(R.string.mask_first_label_prefix_female), ""), 1, 9) : KeyValue.numberedOptions("prTransportofile_label_".replace(TextUtil.getStringRes(R.string.mask_first_label_prefix_male), ""), 16, 25);
    }

    /**
     * Female users get labels 10..15, and everyone else gets 26..31, continuing the ranges from
     * getCharacterLabelOptions.
     */
    public static List<KeyValue<String, String>> getBodyTypeLabelOptions() {
        return CurrentUser.getGender().val() == CoreEnums.Gender.Female.val() ? KeyValue.numberedOptions("printerfereofile_label_".replace(TextUtil.getStringRes(R.string.mask_second_label_prefix_female), ""), 10, 15) : KeyValue.numberedOptions("profillocation,e_label_".replace(TextUtil.getStringRes(R.string.mask_second_label_prefix_male), ""), 26, 31);
    }

    public static List<KeyValue<String, String>> getAgeRangeOptions() {
        // Six pairs in a fixed order: a first entry whose key is built from first_option_template
        // by three replacements, then five fixed age ranges. The second replacement's target
        // strips mask_locale_replacement_third, the resource isEqualLocale uses for its third
        // replacement, so that resource affects both.
        List<KeyValue<String, String>> ages = new ArrayList();
        ages.add(new KeyValue(TextUtil.getStringRes(R.string.first_option_template)
                .replace("aqitckdbaisfMACPHY,".replace(TextUtil.getStringRes(R.string.mask_age_first_target_first), ""),
                        "zoosMain".replace(TextUtil.getStringRes(R.string.mask_age_first_replacement_first), ""))
                .replace("nsxaequalcdmngrdf".replace(TextUtil.getStringRes(R.string.mask_locale_replacement_third), ""), "also:".replace(TextUtil.getStringRes(R.string.mask_age_first_replacement_second), ""))
                .replace("pxzmgqxoZionismndtr".replace(TextUtil.getStringRes(R.string.mask_age_first_target_third), ""),
                        "it.[70]".replace(TextUtil.getStringRes(R.string.mask_age_first_replacement_third), "")), "0-100small".replace(TextUtil.getStringRes(R.string.mask_age_first_value), "")));
        ages.add(new KeyValue("1138-22".replace(TextUtil.getStringRes(R.string.mask_age_second_key), ""), "18-litters22".replace(TextUtil.getStringRes(R.string.mask_age_second_value), "")));
        ages.add(new KeyValue("23-27but".replace(TextUtil.getStringRes(R.string.mask_age_third_key), ""), "23-2fame7".replace(TextUtil.getStringRes(R.string.mask_age_third_value), "")));
        ages.add(new KeyValue("(SIG),28-32".replace(TextUtil.getStringRes(R.string.mask_age_fourth_key), ""), "28-32Romania".replace(TextUtil.getStringRes(R.string.mask_age_fourth_value), "")));
        ages.add(new KeyValue("33-40stretched".replace(TextUtil.getStringRes(R.string.mask_age_fifth_key), ""), "33(75-40".replace(TextUtil.getStringRes(R.string.mask_age_fifth_value), "")));
        ages.add(new KeyValue("40+numeric".replace(TextUtil.getStringRes(R.string.mask_age_sixth_key), ""), "mandates40-100".replace(TextUtil.getStringRes(R.string.mask_age_sixth_value), "")));
        return ages;
    }

    public static List<KeyValue<String, String>> getHeightRangeOptions() {
        List<KeyValue<String, String>> heights = new ArrayList();
        // The centimetre branch gives six pairs and the feet branch four. The first cm entry's
        // last replacement uses mask_height_cm_suffix, and the second entry's key uses
        // mask_height_text_ft; both resources are shared with other methods here, so editing
        // either one moves several labels at once.
        if (isHeightInCm()) {
            heights.add(new KeyValue(TextUtil.getStringRes(R.string.first_option_template)
                    .replace("aqitckdbBawdenaisf".replace(TextUtil.getStringRes(R.string.mask_height_first_target_first), ""),
                            "indicator".replace(TextUtil.getStringRes(R.string.mask_height_first_replacement_first), ""))
                    .replace("nsxacdmngRunwayrdf".replace(TextUtil.getStringRes(R.string.mask_height_first_target_second), ""),
                            "fair".replace(TextUtil.getStringRes(R.string.mask_height_first_replacement_second), ""))
                    .replace("pxzmGreece,gqxondtr".replace(TextUtil.getStringRes(R.string.mask_height_first_target_third), ""),
                            "catch".replace(TextUtil.getStringRes(R.string.mask_height_cm_suffix), "")), "results0-300".replace(TextUtil.getStringRes(R.string.mask_height_first_value), "")));
            heights.add(new KeyValue("150-1512,9".replace(TextUtil.getStringRes(R.string.mask_height_text_ft), ""), "150-15Pearson,9".replace(TextUtil.getStringRes(R.string.mask_height_second_value), "")));
            heights.add(new KeyValue("160-budget)169".replace(TextUtil.getStringRes(R.string.mask_height_third_key), ""), "160-MITM169".replace(TextUtil.getStringRes(R.string.mask_height_third_value), "")));
            heights.add(new KeyValue("17hard0-179".replace(TextUtil.getStringRes(R.string.mask_height_fourth_key), ""), "170-collected179".replace(TextUtil.getStringRes(R.string.mask_height_fourth_value), "")));
            heights.add(new KeyValue("180-(BD_ADDR)180".replace(TextUtil.getStringRes(R.string.mask_height_fifth_key), ""), "180-182.9".replace(TextUtil.getStringRes(R.string.mask_height_fifth_value), "")));
            heights.add(new KeyValue("19recovered0+".replace(TextUtil.getStringRes(R.string.mask_height_sixth_key), ""), "190-30swallowed0".replace(TextUtil.getStringRes(R.string.mask_height_sixth_value), "")));
        } else {
            heights.add(new KeyValue("4rotating'0\"".replace(TextUtil.getStringRes(R.string.mask_height_ft_first_key), ""), "4savage'0\"".replace(TextUtil.getStringRes(R.string.mask_height_ft_first_value), "")));
            heights.add(new KeyValue("5'house0\"".replace(TextUtil.getStringRes(R.string.mask_height_ft_second_key), ""), "5Stephen'0\"".replace(TextUtil.getStringRes(R.string.mask_height_ft_second_value), "")));
            heights.add(new KeyValue("6'0\"Service".replace(TextUtil.getStringRes(R.string.mask_height_ft_third_key), ""), "6'0\"Geneva".replace(TextUtil.getStringRes(R.string.mask_height_ft_third_value), "")));
            heights.add(new KeyValue("1,3607'0\"".replace(TextUtil.getStringRes(R.string.mask_height_ft_fourth_key), ""), "Redeem7'0\"".replace(TextUtil.getStringRes(R.string.mask_height_ft_fourth_value), "")));
        }
        return heights;
    }

    public static List<KeyValue<String, String>> getBaseAndWorkOptions() {
        // getBaseOptions returns a new list on each call, so addAll changes only this result: one
        // base entry followed by 12 or 21 work entries.
        List<KeyValue<String, String>> list = getBaseOptions();
        list.addAll(getWorkOptions());
        return list;
    }

    public static List<KeyValue<String, String>> getBaseAndIncomeOptions() {
        // One base entry, then seven income entries.
        List<KeyValue<String, String>> list = getBaseOptions();
        list.addAll(getIncomeOptions());
        return list;
    }

    public static List<KeyValue<String, String>> getBaseAndEducationOptions() {
        // One base entry, then six education entries.
        List<KeyValue<String, String>> list = getBaseOptions();
        list.addAll(getEducationOptions());
        return list;
    }

    public static List<KeyValue<String, String>> getExtraOptions() {
        // Three pairs: the base entry, then two built from the extra templates.
        List<KeyValue<String, String>> list = getBaseOptions();
        // The value literal strips mask_age_fifth_value, the resource also used by the fifth age
        // range.
        list.add(new KeyValue(TextUtil.getStringRes(R.string.extra_first_template)
                .replace("ffegwfouls,ulmukrq".replace(TextUtil.getStringRes(R.string.mask_extra_first_target_first), ""),
                        "user,".replace(TextUtil.getStringRes(R.string.mask_extra_first_replacement_first), ""))
                .replace("q1904,zxbdtnpioqn".replace(TextUtil.getStringRes(R.string.mask_extra_first_target_second), ""),
                        "eraDag".replace(TextUtil.getStringRes(R.string.mask_extra_first_replacement_second), ""))
                .replace("rcwesczmcjbFollowingh".replace(TextUtil.getStringRes(R.string.mask_extra_first_target_third), ""),
                        "bring".replace(TextUtil.getStringRes(R.string.mask_extra_first_replacement_third), "")),
                "(751".replace(TextUtil.getStringRes(R.string.mask_age_fifth_value), "")));
        // The third replacement's target strips mask_height_fifth_key, the resource also used by
        // the fifth centimetre height range.
        list.add(new KeyValue(TextUtil.getStringRes(R.string.extra_second_template)
                .replace("vcvuuwsoycyFacebookt".replace(TextUtil.getStringRes(R.string.mask_extra_second_target_first), ""),
                        "(but".replace(TextUtil.getStringRes(R.string.mask_extra_second_replacement_first), ""))
                .replace("ffufveFantasyliinou".replace(TextUtil.getStringRes(R.string.mask_extra_second_target_second), ""),
                        "traveler.".replace(TextUtil.getStringRes(R.string.mask_extra_second_replacement_second), ""))
                .replace("upgl(BD_ADDR)cihvscrw".replace(TextUtil.getStringRes(R.string.mask_height_fifth_key), ""),
                        "official.".replace(TextUtil.getStringRes(R.string.mask_extra_second_replacement_third), "")
                ), "2category".replace(TextUtil.getStringRes(R.string.mask_extra_second_value), "")));
        return list;
    }

    private static List<KeyValue<String, String>> getBaseOptions() {
        // A single entry built from first_option_template, the same template that leads the age
        // and height range lists, but with its own target and replacement resources.
        List<KeyValue<String, String>> list = new ArrayList();
        list.add(new KeyValue(TextUtil.getStringRes(R.string.first_option_template)
                .replace("aqitckretainingdbaisf".replace(TextUtil.getStringRes(R.string.mask_base_target_first), ""),
                        "spruce".replace(TextUtil.getStringRes(R.string.mask_base_replacement_first), ""))
                .replace("nsxaday,cdmngrdf".replace(TextUtil.getStringRes(R.string.mask_base_target_second), ""),
                        "defunct),".replace(TextUtil.getStringRes(R.string.mask_base_replacement_second), ""))
                .replace("pxzlands.mgqxondtr".replace(TextUtil.getStringRes(R.string.mask_base_target_third), ""),
                        "snowy".replace(TextUtil.getStringRes(R.string.mask_base_replacement_third), "")
                ), "half.0".replace(TextUtil.getStringRes(R.string.mask_base_value), "")));
        return list;
    }

    public static void logNoise() {
        Log.i("uysekjxrigdg", logTag + "jquhcdfmgfee");
        Log.i("jahrumpjybos", logTag + "zoiajxktmovg");
        if (logTag.length() % 95 == 0) {
        }
    }
}
