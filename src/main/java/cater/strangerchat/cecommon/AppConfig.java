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
    public static String secretTag;
    public static String termUrl;
    public static String appVersionName = "1.0";
    /** International builds show heights in feet and body types instead of numbers. */
    public static boolean isInternational = true;
    /** The store's licence key: none is set. */
    public static String publicKey = "";

    private static long connectTimeout;
    private static long readTimeout;

    static {
        reloadConfig();
    }

    /**
     * Reads the server settings again.
     */
    public static void reloadConfig() {
        serverHost = System.getProperty("strangerchat.server.host", "localhost");
        secretTag = System.getProperty("strangerchat.server.scheme", "http");
        termUrl = secretTag + "://" + serverHost + "/term.html";
    }

    public static void setConnectTimeout(long timeout) {
        connectTimeout = timeout;
    }

    public static void setReadTimeout(long timeout) {
        readTimeout = timeout;
    }
}
