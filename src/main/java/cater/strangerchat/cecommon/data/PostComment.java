/*
 * One comment on a post: author id, name and icon, text, time and a display string for that time.
 */
package cater.strangerchat.cecommon.data;

import java.util.Date;

public class PostComment {
    public long UserId;
    public String Content;
    public String HeadIcon;
    public String UserName;
    public Date CommmentTime;
    public String DispayCommmentTime;
}
