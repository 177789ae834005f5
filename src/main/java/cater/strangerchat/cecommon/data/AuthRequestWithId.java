/*
 * Same shape as AuthRequest, with a numeric id added beside the member, password and areas.
 */
package cater.strangerchat.cecommon.data;

import java.util.List;

public class AuthRequestWithId {
    public MemberDetail.HiAlertMember Member;
    public long id;
    public String password;
    public List<DictionaryItem> Area;
}
