/*
 * Carries a member, a password and an area list of dictionary items.
 */
package cater.strangerchat.cecommon.data;

import java.util.List;

public class AuthRequest {
    public MemberDetail.HiAlertMember Member;
    public String password;
    public List<DictionaryItem> Area;
}
