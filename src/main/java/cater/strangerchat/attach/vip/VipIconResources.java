/*
 * Holds two static lookup tables, filled once when the class loads, that map VIP levels 1 to 3 to
 * an icon drawable and a color resource. Slot 0 holds 0, Android's value for no resource.
 */
package cater.strangerchat.attach.vip;

import cater.strangerchat.attach.R;

public class VipIconResources {
    private static String hiddenLabelA = "thjwvkwubijd";
    private static int hiddenCodeA = 55;
    public static String configLabel = "cuydttoilxhi";
    private static String hiddenLabelB = "voqwqnqdsawh";
    private static String hiddenLabelC = "shcauntkicqe";
    private static int hiddenCodeB = 78;

    /**
     * Both arrays have exactly 4 slots, so the valid indexes are 0 to 3. Any higher level throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] vipIconIds = new int[4];
    public static final int[] vipColorIds = new int[4];

    static {
        vipIconIds[0] = 0;
        vipIconIds[1] = R.drawable.c_vip_icon_1;
        vipIconIds[2] = R.drawable.c_vip_icon_2;
        vipIconIds[3] = R.drawable.c_vip_icon_3;

        vipColorIds[0] = 0;
        vipColorIds[1] = R.color.qwqdipegnoxb;
        vipColorIds[2] = R.color.odzludwrsuht;
        vipColorIds[3] = R.color.maypgnntkmer;
    }
}
