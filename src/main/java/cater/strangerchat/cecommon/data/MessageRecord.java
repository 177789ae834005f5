/*
 * One conversation entry whose defaults are Id -1, other user 0, Chat behaviour, session status 0
 * and NotExist read state.
 */
package cater.strangerchat.cecommon.data;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.Date;

public class MessageRecord {
    public long Id = -1;
    public long OtherSideUserId = 0;
    public CoreEnums.MessageBehaviorType BehaviorType = CoreEnums.MessageBehaviorType.Chat;
    /**
     * Holds the raw int. CoreEnums.SessionStatus.valueOf turns it into a constant, or null for an
     * unknown code.
     */
    public int SessionStatus = 0;
    public long ExtendStatus = 0;
    public CoreEnums.OnlineStatus OnlineStatus;
    public CoreEnums.DBReaded Readed = CoreEnums.DBReaded.NotExist;
    public Date Time;
    public String Message = "2\u00bd"
            .replace(TextUtil.getStringRes(R.string.okcydjimlxra), "");
    public boolean Selected = false;
}
