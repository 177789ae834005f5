package cater.strangerchat.cecommon;

/**
 * Server and build settings. The server's host and scheme are read from the system properties
 * {@code strangerchat.server.host} and {@code strangerchat.server.scheme}; by default they point
 * at this machine.
 */
public class AppConfig {
    /** Host of every API request. */
    public static String serverHost;
    /** Scheme of every API request. */
    public static String serverScheme;
    public static String termUrl;
    public static String appVersionName = "1.0";
    /** International builds show heights in feet and body types instead of numbers. */
    public static boolean isInternational = true;
    /** The store's licence key: none is set. */
    public static String publicKey = "";

    private static long loginId;
    private static long registeredUserId;

    static {
        // Read once when the class loads; later property changes take effect only through
        // reloadConfig.
        reloadConfig();
    }

    /**
     * Reads the server settings again.
     */
    public static void reloadConfig() {
        serverHost = System.getProperty("strangerchat.server.host", "localhost");
        serverScheme = System.getProperty("strangerchat.server.scheme", "http");
        // Built from the other two, so it must be rebuilt with them: scheme, "://", host, then
        // "/term.html".
        termUrl = serverScheme + "://" + serverHost + "/term.html";
    }

    public static void setLoginId(long id) {
        loginId = id;
    }

    public static void setRegisteredUserId(long id) {
        registeredUserId = id;
    }
}
