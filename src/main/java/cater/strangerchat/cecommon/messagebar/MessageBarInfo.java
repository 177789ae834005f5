package cater.strangerchat.cecommon.messagebar;

import cater.strangerchat.cecommon.data.CoreEnums;

/**
 * One item for the top message bar: its type, which also sets its rank in the queue, and a text
 * payload whose meaning depends on the type.
 */
public class MessageBarInfo {
    public CoreEnums.TopMessageBarType type;
    public String data;

    /**
     * Neither argument is checked for null.
     */
    public MessageBarInfo(CoreEnums.TopMessageBarType type, String data) {
        this.type = type;
        this.data = data;
    }
}
