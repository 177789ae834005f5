// Stand-in for the vendored status bar helper library (no registry serves it), which the code had imported from two packages.
package cater.strangerchat.cecommon.thirdparty.statusbar.helper;

/**
 * Status bar calls made with no window or colour, so there is nothing for them to set: the status
 * bar keeps what the theme gives it.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** Called when the title bar's background changes. */
    public static void apply() {
    }

    /** The same call under the name IntroActivity uses. */
    public static void update() {
        apply();
    }
}
