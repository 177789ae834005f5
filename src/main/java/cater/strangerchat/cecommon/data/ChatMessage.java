package cater.strangerchat.cecommon.data;

import cater.strangerchat.cecommon.utils.CurrentUser;

import java.util.Date;

/**
 * A chat message: its id, sender, content and time, with the recipient and type codes.
 */
public class ChatMessage {
    public long MessageId;
    public long UserId;
    public String Content;
    public Date Time;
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
