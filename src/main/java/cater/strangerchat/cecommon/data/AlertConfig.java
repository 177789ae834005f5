/*
 * Holds an optional alert's title, text, option and button labels, plus a free message count.
 * Alert starts false.
 */
package cater.strangerchat.cecommon.data;

public class AlertConfig {
    public boolean Alert = false;
    public String AlertTitle;
    public String AlertContent;
    public String AlertOption;
    public String AlertGoButtonText;
    public String AlertCancelButtonText;

    public int  FreeMessageCount;
}
