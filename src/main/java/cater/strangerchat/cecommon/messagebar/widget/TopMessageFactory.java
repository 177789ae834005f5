/*
 * Creates and shows TopMessage bars: each public method passes DURATION.NONE with nulls for the
 * styling parameters, and each private builder runs display and then displayFor on a new
 * TopMessage. The two paths behave the same, and neither reads the backgroundColor string or the
 * styling arguments.
 */
package cater.strangerchat.cecommon.messagebar.widget;

import android.app.Activity;

import cater.strangerchat.cecommon.R;

public class TopMessageFactory
{
    private static TopMessage buildMessage(Activity activity, String message, TopMessage.DURATION duration, String backgroundColor, TopMessage.MessageClickListener listener, TopMessage.Interpolator interpolator, String actionLabel, TopMessage.TextStyle style, String messageFont, String actionFont, TopMessage.Action action, String messageTextColor, String... iconColors)
    {
        // This fixed colour resource, not the backgroundColor argument, is what display gives
        // setBackgroundResource.
        int backgroundResourceId = R.color.nkajpzjmpjoa;

        TopMessage top = new TopMessage();
        top.display(activity, message, backgroundResourceId, listener);
        // With NONE no hide is scheduled, so the bar stays until it is closed, clicked or swiped.
        top.displayFor(duration);
        return top;
    }

    public static TopMessage showMessage(Activity activity, String message, String backgroundColor, TopMessage.MessageClickListener listener)
    {
        return buildMessage(activity, message, TopMessage.DURATION.NONE, backgroundColor, listener, null, null, null, null, null, null, null);
    }

    private static TopMessage buildQuietMessage(Activity activity, String message, TopMessage.DURATION duration, String backgroundColor, TopMessage.MessageClickListener listener, TopMessage.Interpolator interpolator, String actionLabel, TopMessage.TextStyle style, String messageFont, String actionFont, TopMessage.Action action, String messageTextColor, String... iconColors)
    {
        int backgroundResourceId = R.color.nkajpzjmpjoa;

        TopMessage top = new TopMessage();
        top.display(activity, message, backgroundResourceId, listener);
        top.displayFor(duration);
        return top;
    }

    public static TopMessage showQuietMessage(Activity activity, String message, String backgroundColor, TopMessage.MessageClickListener listener)
    {
        // Same call as showMessage; the builders differ only in name.
        return buildQuietMessage(activity, message, TopMessage.DURATION.NONE, backgroundColor, listener, null, null, null, null, null, null, null);
    }
}
