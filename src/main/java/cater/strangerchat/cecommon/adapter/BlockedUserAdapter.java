/*
 * Lists users in a RecyclerView. Each row shows an ImageLoader avatar, a name, a composed profile
 * line and a delete button. The row list is filled only through setData, which appends or
 * replaces. A delete tap removes the user id through MessageManager.removeFromBlacklist, takes the
 * user out of the local list and refreshes all rows.
 */
package cater.strangerchat.cecommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.data.UserSummary;
import com.makeramen.roundedimageview.RoundedImageView;
import cater.strangerchat.cecommon.utils.ProfileOptions;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BlockedUserAdapter extends RecyclerView.Adapter<BlockedUserAdapter.BlockedUserViewHolder> {
    /**
     * Holds every displayed row. It starts empty, grows through setData and shrinks when a delete
     * button is tapped.
     */
    private List<UserSummary> items;
    private Context context;

    public BlockedUserAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BlockedUserViewHolder holder, int position) {
        // The final reference is captured by the delete listener, so the tap removes this user
        // object even if its adapter position changes before the click.
        final UserSummary user = items.get(position);

        ImageLoader.getInstance().displayImage(user.IconUrl , holder.headView,
                ImageOptions.placeholderOptions);
        holder.nicknameView.setText(user.Name);

        StringBuilder userProfile = new StringBuilder();
        // The profile line is built as age, then height, then body or weight, then area. Each separator
        // is a literal with a string resource removed from it, so the actual separator depends on
        // that resource.
        userProfile.append(context.getString(R.string.sczetlnfqwku , user.Age))
                .append(" measure".replace(TextUtil.getStringRes(R.string.zqmztczhbinx),""));
        userProfile.append(ProfileOptions.getHeightText(user))
                .append("calling ".replace(TextUtil.getStringRes(R.string.ufyglapzqdkf),""));
        userProfile.append(ProfileOptions.getBodyOrWeightText(user))
                .append("functions ".replace(TextUtil.getStringRes(R.string.gsdipejgnlmf),"")).append(user.Area);

        holder.profileView.setText(userProfile.toString());

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is removed from the blacklist before the local row. notifyDataSetChanged
                // redraws all visible rows instead of animating one removal.
                MessageManager.getInstance().removeFromBlacklist(user.UserId);
                items.remove(user);
                BlockedUserAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public BlockedUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the row is inflated without a parent, the layout parameters of its XML root are
        // not applied.
        return new BlockedUserViewHolder(View.inflate(context, R.layout.mncqurzwrhqc, null));
    }

    /**
     * An empty or null list is ignored, so refreshing with no data keeps the current rows. When
     * refresh is true the old rows are cleared before the append. The adapter is not notified
     * here, so the caller must notify it. Example: with 4 rows, setData(1 user, true) leaves 1
     * row.
     */
    public void setData(List<UserSummary> data, boolean refresh) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (refresh) {
            items.clear();
        }
        items.addAll(data);
    }

    public class BlockedUserViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView headView;
        TextView nicknameView;
        TextView profileView;
        ImageView deleteButton;

        public BlockedUserViewHolder(View itemView) {
            super(itemView);

            // Lookups happen once per inflated row, and the holder keeps them for rebinding.
            headView = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_blacklist_item_head_view);
            nicknameView = (TextView) itemView.findViewById(R.id.ce_inflater_blacklist_item_nickname);
            profileView = (TextView) itemView.findViewById(R.id.ce_inflater_blacklist_item_profile_view);
            deleteButton = (ImageView) itemView.findViewById(R.id.ce_inflater_blacklist_item_delete_button);
        }
    }
}
