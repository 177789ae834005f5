/*
 * Lists visitor or mutual-love behavior messages from MessageManager in a RecyclerView, with a
 * membership privileges row inserted at position 1. The type passed to the constructor picks the
 * message list, the privileges text and the behavior kind that is marked read. Tapping a message
 * row either marks it read and calls the subclass hook onActionPerformed, or asks the subclass to
 * show the VIP dialog. Which one happens depends on the current user's VIP level and the row's
 * position.
 */
package cater.strangerchat.cecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.cache.MessageManager;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.MessageRecord;
import com.makeramen.roundedimageview.RoundedImageView;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.DateUtil;
import cater.strangerchat.cecommon.utils.ProfileOptions;
import cater.strangerchat.cecommon.utils.TextUtil;

import java.util.List;

public abstract class MessageBehaviorAdapter extends RecyclerView.Adapter {

    protected Context context;
    private List<MessageRecord> messages;
    protected Activity activity;
    /**
     * Picks the source list in the constructor and, in performAction, which read state
     * MessageManager updates.
     */
    protected CoreEnums.MessageBehaviorType behaviorType;

    public MessageBehaviorAdapter(Activity activity, CoreEnums.MessageBehaviorType type) {
        this.context = activity;
        this.activity = activity;
        this.behaviorType = type;
        // Any type other than Visitor falls back to the mutual-love list.
        if (type == CoreEnums.MessageBehaviorType.Visitor) {
            messages = MessageManager.getInstance().getVisitorMessages();
        } else {
            messages = MessageManager.getInstance().getMutualLoveMessages();
        }
    }

    /**
     * Joins the age (formatted through a string resource), the area, the height text and the body
     * or weight text; each separator is a literal with one string resource's text removed by
     * replace.
     */
    private String buildProfileLine(final MemberDetail item) {
        return "separate".replace(TextUtil.getStringRes(R.string.eoixbkwaximi), "") + context.getString(R.string.sczetlnfqwku, new Object[]{ item.Age }) + "Summer ".replace(TextUtil.getStringRes(R.string.mryksjhgvqew), "") +
                item.Area + "spotted ".replace(TextUtil.getStringRes(R.string.bfmizmzpfqki), "") + ProfileOptions.getHeightText(item) + " 17,923.".replace(TextUtil.getStringRes(R.string.sjqabbxrvxhf), "") + ProfileOptions.getBodyOrWeightText(item);
    }

    /**
     * With no messages the privileges row is dropped too, so an empty list shows nothing at all.
     */
    @Override
    public int getItemCount() {
        // One extra row for the membership privileges line
        return messages.isEmpty() ? 0 : messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 1 is the privileges row; position 0 and every position from 2 on are
        // message rows.
        switch (position) {
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new PrivilegesHolder(View.inflate(context, R.layout.ucgoldxbvcau, null));
            default:
                return new BehaviorMessageHolder(View.inflate(context, R.layout.nesnvywgokpn, null));
        }
    }

    /**
     * Subclass hook, run after performAction has marked the message read for behaviorType.
     */
    protected abstract void onActionPerformed(long userId);

    /**
     * Subclass hook for a user below Diamond VIP who taps a row after the privileges line.
     */
    protected abstract void showVipDialog();

    /**
     * Every permitted tap goes through here, so a handled row is always marked read for this
     * adapter's behavior type before the hook runs.
     */
    private void performAction(long userId) {
        MessageManager.getInstance().markBehaviorRead(behaviorType, userId);
        onActionPerformed(userId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String privilegesText;
        // The privileges text differs by type; both format strings take the level-2 VIP name as
        // their argument.
        if (position == 1) {
            PrivilegesHolder privilegesHolder = (PrivilegesHolder) viewHolder;

            if (behaviorType == CoreEnums.MessageBehaviorType.Visitor)
                privilegesText = context.getString(R.string.pjbbsrxcragd, context.getString(R.string.vip_level_2));
            else
                privilegesText = context.getString(R.string.ljjpeksvthpk, context.getString(R.string.vip_level_2));
            privilegesHolder.text.setText(privilegesText);
        } else {
            final BehaviorMessageHolder holder = (BehaviorMessageHolder) viewHolder;
            // Maps the row index past the privileges line: position 0 is messages[0], and position
            // p of 2 or more is messages[p-1]. With three messages the count is 4, and positions
            // 0, 2 and 3 show messages 0, 1 and 2.
            final MessageRecord message = messages.get(position == 0 ? 0 : position - 1);
            final MemberDetail member = MessageManager.getInstance().getUserInfo(message.OtherSideUserId);

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(member.IconUrl, holder.avatar, ImageOptions.defaultAvatarOptions);
            // Only the Readed state hides the dot; any other value shows it.
            if (message.Readed == CoreEnums.DBReaded.Readed) {
                holder.unreadDot.setVisibility(View.INVISIBLE);
            } else {
                holder.unreadDot.setVisibility(View.VISIBLE);
            }
            holder.nameView.setText(member.Name);
            holder.profileView.setText(buildProfileLine(member));
            holder.timeView.setText(DateUtil.formatDateTime(message.Time));
            // The click handler reads this tag back to decide whether the tap is allowed.
            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int position = (Integer) v.getTag();
                    // Diamond VIP or higher may open any row. Below that, only row 0 opens, and
                    // rows after the privileges line show the VIP dialog instead. Position 1 never
                    // reaches this handler, because it is bound as a privileges row.
                    if (CurrentUser.getVipLevel().val() >= CoreEnums.VipLevel.DiamondVip.val()) {
                        performAction(message.OtherSideUserId);
                    } else if (position == 0) {
                        performAction(message.OtherSideUserId);
                    } else if (position > 1) {
                        showVipDialog();
                    }
                }
            });
        }
    }

    /**
     * Holds the privileges row's views; only text is set when the row is bound.
     */
    private class PrivilegesHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;

        PrivilegesHolder(final View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.ce_inflater_visitor_and_hm_membership_privileges_icon);
            text = (TextView) view.findViewById(R.id.ce_inflater_visitor_and_hm_membership_privileges_text);
        }
    }

    /**
     * Views of one behavior message row; the layout and ids are the same ones MessageListAdapter
     * uses for its message rows.
     */
    private class BehaviorMessageHolder extends RecyclerView.ViewHolder {
        View rootView;
        RoundedImageView avatar;
        TextView nameView;
        TextView profileView;
        TextView timeView;
        TextView statusView;
        ImageView unreadDot;

        BehaviorMessageHolder(final View view) {
            super(view);
            rootView = view;
            avatar = (RoundedImageView) view.findViewById(R.id.ce_message_chat_line_head_icon);
            nameView = (TextView) view.findViewById(R.id.ce_message_chat_line_username);
            profileView = (TextView) view.findViewById(R.id.ce_message_chat_line_profile_line);
            statusView = (TextView) view.findViewById(R.id.ce_message_chat_line_session_status);
            unreadDot = (ImageView) view.findViewById(R.id.ce_message_chat_line_unread_dot);
            timeView = (TextView) view.findViewById(R.id.ce_message_chat_line_time);
        }
    }
}
