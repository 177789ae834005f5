/*
 * Groups the integer-coded enums used by the data classes. Each constant stores a fixed int that
 * val() returns. Most of the enums also keep a static HashMap from that int back to the constant,
 * filled by a static block, so valueOf(int) turns a stored or received code into a constant. An
 * unknown code gives null, so callers must handle that. OnlineStatus has no such lookup.
 */
package cater.strangerchat.cecommon.data;

import java.util.HashMap;

public final class CoreEnums {

    public enum TopMessageBarType implements Priority {

        None(0),
        PayFail(1),
        Chat(2),
        HeartMove(3),
        Visitor(4),
        Recommend(5);

        private int value = 0;

        TopMessageBarType(int value) {
            this.value = value;
        }

        /**
         * The filling static block must come after this declaration, because Java runs static
         * initializers in textual order.
         */
        private static HashMap<Integer, TopMessageBarType> map = new HashMap<>();

        static {
            for (TopMessageBarType enumData : values()) {
                map.put(enumData.val(), enumData);
            }
        }

        /**
         * Overloads the built-in valueOf(String) by name. It returns null for codes not listed,
         * e.g. 6.
         */
        public static TopMessageBarType valueOf(int code) {
            return map.get(code);
        }

        @Override
        public int val() {
            return value;
        }
    }
    public enum SessionStatus implements Priority {

        Normal(0),
        OtherReaded(1),
        NewReply(2),

        /**
         * Codes skip from 2 to 11, so valueOf(3) through valueOf(10) return null.
         */
        QuestionNotAnswered(11);

        private int value = 0;

        SessionStatus(int value) {
            this.value = value;
        }

        private static HashMap<Integer, SessionStatus> map = new HashMap<>();

        static {
            for (SessionStatus enumData : values()) {
                map.put(enumData.val(), enumData);
            }
        }

        public static SessionStatus valueOf(int code) {
            return map.get(code);
        }

        @Override
        public int val() {
            return value;
        }
    }

    public enum HeartMoveStatus implements Priority {

        NotHeartMove(0),
        HeartMove(1),
        /**
         * BeenHeartMoved is 16, a bit separate from HeartMove's 1, which lets isMutualHeartMove
         * combine the two with OR.
         */
        BeenHeartMoved(16);

        private int value = 0;

        HeartMoveStatus(int value) {
            this.value = value;
        }

        private static HashMap<Integer, HeartMoveStatus> map = new HashMap<>();

        static {
            for (HeartMoveStatus enumData : values()) {
                map.put(enumData.val(), enumData);
            }
        }

        public static HeartMoveStatus valueOf(int code) {
            return map.get(code);
        }

        /**
         * True only when status equals 1 | 16 = 17 exactly. 16 alone, or 19 with an extra bit set,
         * gives false.
         */
        public static boolean isMutualHeartMove(int status) {
            return status == (HeartMove.val() | BeenHeartMoved.val());
        }

        @Override
        public int val() {
            return value;
        }
    }

    /**
     * There is no valueOf(int) here, only the built-in lookup by name.
     */
    public enum OnlineStatus implements Priority {

        NotVisible(-1),
        Online(0),
        NotOnline(1);

        private int value = 0;

        OnlineStatus(int value) {
            this.value = value;
        }

        @Override
        public int val() {
            return value;
        }
    }

    public enum DBReaded implements Priority {

        NotExist(-1),
        NotRead(0),
        Readed(1);

        private int value = 0;

        DBReaded(int value) {
            this.value = value;
        }

        private static HashMap<Integer, DBReaded> map = new HashMap<>();

        static {
            for (DBReaded enumData : values()) {
                map.put(enumData.val(), enumData);
            }
        }

        public static DBReaded valueOf(int code) {
            return map.get(code);
        }

        @Override
        public int val() {
            return value;
        }
    }

    public enum MessageBehaviorType implements Priority {

        Chat(0),
        Visitor(1),
        Gift(2),
        Recommend(3),
        HeartMove(4),
        /**
         * Negative codes are looked up like positive ones, e.g. valueOf(-5) gives SendHeartMove.
         */
        SayHi(-1),
        Like(-2),
        Block(-3),
        InviteRecording(-4),

        SendHeartMove(-5),
        MutualLove(-6),
        SayHiChat(-7),

        OnlineUser(-8);

        private int value = 0;

        MessageBehaviorType(int value) {
            this.value = value;
        }

        private static HashMap<Integer, MessageBehaviorType> map = new HashMap<>();

        static {
            for (MessageBehaviorType enumData : values()) {
                map.put(enumData.val(), enumData);
            }
        }

        public static MessageBehaviorType valueOf(int code) {
            return map.get(code);
        }

        @Override
        public int val() {
            return value;
        }
    }

    public enum Gender implements Priority {

        Female(0),
        Male(1);

        private int value = 0;

        Gender(int value) {
            this.value = value;
        }

        private static HashMap<Integer, Gender> map = new HashMap<>();

        static {
            for (Gender enumData : values()) {
                map.put(enumData.val(), enumData);
            }
        }

        public static Gender valueOf(int code) {
            return map.get(code);
        }

        @Override
        public int val() {
            return value;
        }
    }

    public enum VipLevel implements Priority {

        None(0),
        MessageVip(1),
        DiamondVip(2),

        TopVip(3);

        /**
         * Equals 3. It can read TopVip here because enum constants are created before the other
         * static fields.
         */
        public static final int c_MaxValue = TopVip.val();
        private int v = 0;

        VipLevel(int v) {
            this.v = v;
        }

        private static HashMap<Integer, VipLevel> map = new HashMap<>();

        static {
            for (VipLevel enumData : values()) {
                map.put(enumData.val(), enumData);
            }
        }

        public static VipLevel valueOf(int localValue) {
            return map.get(localValue);
        }

        /**
         * Treats any positive int as VIP, e.g. 7, and zero or negatives as not VIP. The instance
         * form below is true for every constant except None.
         */
        public static boolean isVip(int vipLevel) {
            return vipLevel > 0;
        }

        public boolean isVip() {
            return this != None;
        }

        @Override
        public int val() {
            return v;
        }
    }

    public enum AppVersion implements Priority {

        Version_A(1),
        Version_B(2),
        Version_C(3),
        Version_D(4),
        Version_E(5),
        Version_F(6),
        Version_G(7);

        private int value = 0;

        AppVersion(int value) {
            this.value = value;
        }

        public static HashMap<Integer, AppVersion> map = new HashMap<>();

        public static AppVersion valueOf(int code) {
            return map.get(code);
        }

        @Override
        public int val() {
            return value;
        }
    }

    public enum MessageContentType implements Priority {

        Txt(0),
        Recording(1),
        Photo(2),
        Private(3),

        SingleQuestionJson(11),
        MultiQuestionJson(12),
        MultiQuestionAnswerJson(13),

        /**
         * Codes have gaps: 4 to 10 and 14 to 20 give null from valueOf.
         */
        ReadNotify(21);

        private int value = 0;

        MessageContentType(int value) {
            this.value = value;
        }

        private static HashMap<Integer, MessageContentType> map = new HashMap<>();

        static {
            for (MessageContentType enumData : values()) {
                map.put(enumData.val(), enumData);
            }
        }

        public static MessageContentType valueOf(int code) {
            return map.get(code);
        }

        @Override
        public int val() {
            return value;
        }
    }

    public enum CloudObjectType implements Priority {

        HeadPhoto(0),
        BodyShowPhoto(1),
        PrivatePhoto(2),
        Recording(3),
        BodyShowRecording(4),
        ChatPhoto(5),
        ChatRecording(6);

        private int value = 0;

        CloudObjectType(int value) {
            this.value = value;
        }

        private static HashMap<Integer, CloudObjectType> map = new HashMap<>();

        static {
            for (CloudObjectType enumData : values()) {
                map.put(enumData.val(), enumData);
            }
        }

        public static CloudObjectType valueOf(int code) {
            return map.get(code);
        }

        @Override
        public int val() {
            return value;
        }
    }
}
