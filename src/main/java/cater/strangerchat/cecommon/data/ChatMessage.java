package cater.strangerchat.cecommon.data;

import cater.strangerchat.cecommon.utils.CurrentUser;

/**
 * Adds the recipient and type codes to the ChatMessage2 fields.
 */
public class ChatMessage extends ChatMessage2 {
    public boolean isSayHiChatMessage = false;
    public CoreEnums.DBReaded Readed = CoreEnums.DBReaded.NotRead;
    public long ToUserId;
    public int ContentType;
    public int BehaviorType;

    /**
     * Returns the peer: ToUserId when the current user sent the message, otherwise the sender's
     * UserId.
     */
    public long getOtherSideUserId() {
        return this.UserId == CurrentUser.getUserId() ? this.ToUserId : this.UserId;
    }
}
