package cater.strangerchat.cecommon;

/**
 * Names of app-wide local broadcasts and their extras.
 */
public class IntentKeys {

    /** Sent after a greeting went out; the user id is under sayHiUserIdKey. */
    public static final String sayHiAction = "cater.strangerchat.action.SAY_HI";
    /**
     * Sender and receiver of sayHiAction must both use this key.
     */
    public static final String sayHiUserIdKey = "say_hi_user_id";
}
