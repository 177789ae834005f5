package cater.strangerchat.cecommon.data;

import java.util.Date;

public class ChatMessage2 {
    public long MessageId;
    public long UserId;
    public String Content;
    public Date Time;
}
