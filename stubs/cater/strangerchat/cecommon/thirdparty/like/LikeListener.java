// Stand-in for the vendored like button library's listener (no registry serves it).
package cater.strangerchat.cecommon.thirdparty.like;

/** Told when the user likes or unlikes a LoveButton by tapping it. */
public interface LikeListener {

    void onLiked(LoveButton likeButton);

    void onUnliked(LoveButton likeButton);
}
