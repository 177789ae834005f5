/*
 * Groups a MemberDetail with that member's body-show posts and private photos.
 */
package cater.strangerchat.cecommon.data;

import java.util.List;

public class MemberProfile {
    public MemberDetail Member;
    public List<UserPost> BodyShows;
    public List<Photo> PrivatePhotos;
}
