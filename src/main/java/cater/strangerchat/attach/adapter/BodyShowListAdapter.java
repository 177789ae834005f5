/*
 * Fills a RecyclerView with user posts. Each row shows the photo, head icon, VIP badge, name, text
 * and a voice marker. Tapping a row opens PhotoDetailActivity with the whole item list and the
 * tapped position. If an ActivityLauncher is set, that screen is launched for a result with
 * request code 1; otherwise it is started plainly. The items live in BaseRecyclerAdapter and are
 * read back through getItem and getItems.
 */
package cater.strangerchat.attach.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.activity.PhotoDetailActivity;
import cater.strangerchat.attach.activity.nearby.ActivityLauncher;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.UserPost;
import com.makeramen.roundedimageview.RoundedImageView;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.VipResourceUtil;

import com.diycoder.library.adapter.BaseRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;


public class BodyShowListAdapter extends BaseRecyclerAdapter {
    private Context context;

    /**
     * Optional; while it is null, rows open the detail screen without expecting a result.
     */
    private ActivityLauncher activityLauncher;

    public BodyShowListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setActivityLauncher(ActivityLauncher activityLauncher) {
        this.activityLauncher = activityLauncher;
    }

    /**
     * Holds the row's child views, found once per inflated row, so rebinding does not search the
     * layout again.
     */
    class BodyShowViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private RoundedImageView bodyShowImage;
        private RoundedImageView headImage;
        private RoundedImageView vipIcon;
        private TextView nameText, contentText;
        private ImageView voiceIcon;

        private BodyShowViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bodyShowImage = (RoundedImageView) itemView.findViewById(R.id.c_bodyshow_item_bodyshow_image);
            headImage = (RoundedImageView) itemView.findViewById(R.id.c_bodyshow_item_head_image);
            vipIcon = (RoundedImageView) itemView.findViewById(R.id.c_bodyshow_item_vip_icon_view);
            nameText = (TextView) itemView.findViewById(R.id.c_bodyshow_item_name_text);
            contentText = (TextView) itemView.findViewById(R.id.c_bodyshow_item_bodyshow_text);
            voiceIcon = (ImageView) itemView.findViewById(R.id.c_bodyshow_item_voice_icon);
        }
    }

    public void bindItem(BodyShowViewHolder holder, final int position) {
        // The cast assumes the base adapter holds only UserPost items.
        final UserPost bodyShow = (UserPost) getItem(position);
        ImageLoader.getInstance().displayImage(bodyShow.PhotoUrl, holder.bodyShowImage, ImageOptions.placeholderOptions);
        ImageLoader.getInstance().displayImage(bodyShow.HeadIcon, holder.headImage, ImageOptions.placeholderOptions);
        // The badge appears for any level whose value reaches MessageVip's. INVISIBLE, rather than
        // GONE, keeps the badge's space so rows stay aligned.
        if (bodyShow.VipLevel >= CoreEnums.VipLevel.MessageVip.val()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setImageResource(VipResourceUtil.getVipIconRes(bodyShow.VipLevel));
        } else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }
        holder.nameText.setText(bodyShow.UserName);
        holder.contentText.setText(bodyShow.Content);
        // The voice marker shows only when the post has a non-empty recording URL.
        if (TextUtil.isEmpty(bodyShow.RecordingUrl)) {
            holder.voiceIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.voiceIcon.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind, and it uses the position given at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full list goes along so the detail pager can swipe to neighbouring posts,
                // starting at this position.
                Intent intent = PhotoDetailActivity.newIntent(context, getItems(), position);
                if (activityLauncher != null) {
                    activityLauncher.launchForResult(intent, 1);
                } else {
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BodyShowViewHolder) holder, position);
    }

    public BodyShowViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BodyShowViewHolder(View.inflate(this.context, R.layout.gguhncvggmtq, null));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

}
