/*
 * Shows a conversation list behind two fixed header rows. Position 0 summarizes visitors and
 * position 1 mutual loves, each with a count badge and up to three avatars, and every later
 * position is one chat record. All three lists come from MessageManager with blocked entries
 * removed by BlockUtils. The chat list is kept in messages and refreshed only by reloadMessages,
 * while the header lists are filtered again on every bind. Subclasses supply the visitor header
 * icon and handle taps on headers and messages.
 */
package cater.strangerchat.cecommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import cater.strangerchat.cecommon.utils.BlockUtils;
import cater.strangerchat.cecommon.utils.DateUtil;
import cater.strangerchat.cecommon.utils.ProfileOptions;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.VipResourceUtil;
import cater.strangerchat.cecommon.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageListAdapter extends RecyclerView.Adapter {

	private static final String TAG = MessageListAdapter.class.getSimpleName();
	protected Context context;
	/**
	 * Chat records with blocked entries removed; reloadMessages replaces the whole list rather
	 * than editing it.
	 */
	private List<MessageRecord> messages;

	public MessageListAdapter(Context context) {
		this.context = context;
		messages = new ArrayList<MessageRecord>();
		// Loads on construction, so the first layout already has the messages.
		reloadMessages();
	}

	/**
	 * Swaps in a fresh filtered list; RecyclerView redraws with it only after the adapter is
	 * notified of the change.
	 */
	public void reloadMessages() {
		messages = BlockUtils.removeBlockedEntries(MessageManager.getInstance().getChatRecords());
	}

	/**
	 * Called on each bind of header row 0, so the visitor filter runs again every time that header
	 * is rebound.
	 */
	private List<MessageRecord> getVisitors() {
		return BlockUtils.removeBlockedEntries(MessageManager.getInstance().getVisitorMessages());
	}

	private List<MessageRecord> getMutualLoves() {
		return BlockUtils.removeBlockedEntries(MessageManager.getInstance().getMutualLoveMessages());
	}

	/**
	 * An empty chat list still gives 2, so both headers always show.
	 */
	@Override
	public int getItemCount() {
		// Two header rows (visitors, mutual love) precede the messages
		return messages.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Giving the two headers distinct types 1 and 2 keeps one header's holder from being
		// recycled into the other position, even though both use the same layout.
		switch (position) {
			case 0:
				return 1;
			case 1:
				return 2;
			default:
				return 0;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
			case 1:
				viewHolder = new ListHeaderHolder(View.inflate(context, R.layout.zwbpfbhqxxky, null));
				break;
			case 2:
				viewHolder = new ListHeaderHolder(View.inflate(context, R.layout.zwbpfbhqxxky, null));
				break;
			default:
				viewHolder = new ListMessageHolder(View.inflate(context, R.layout.nesnvywgokpn, null));
				break;
		}
		return viewHolder;
	}

	/**
	 * Receives the record bound to the tapped message row.
	 */
	protected abstract void onMessageClicked(final MessageRecord item);

	/**
	 * Receives Visitor for header 0 and MutualLove for header 1.
	 */
	protected abstract void onBehaviorClicked(CoreEnums.MessageBehaviorType type);


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		String unreadFormat;
		if (position == 0) {
			final ListHeaderHolder holder = (ListHeaderHolder) viewHolder;
			// A zero from getHeaderIcon leaves the layout's own icon in place.
			if (getHeaderIcon() != 0) {
				holder.icon.setImageResource(getHeaderIcon());
			}
			List<MessageRecord> list = getVisitors();
			// The badge shows the manager's unread visitor count, not the size of the filtered list, so
			// it can be larger than the number of avatars shown.
			int count = MessageManager.getInstance().getUnreadVisitorCount();
			if (count == 0) {
				holder.countView.setVisibility(View.INVISIBLE);
			} else {
				holder.countView.setVisibility(View.VISIBLE);
				holder.countView.setText(String.valueOf(count));
				// At most three avatars are loaded, matching the three views in ListHeaderHolder;
				// with two visitors, only the first two views are loaded.
				int num = list.size() >= 3 ? 3 : list.size();
				for (int i = 0; i < num; i++) {
					MemberDetail member = MessageManager.getInstance().getUserInfo(list.get(i).OtherSideUserId);
					// A member missing from the cache passes a null URL, leaving
					// placeholderOptions to decide what is shown.
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(member == null ? null : member.IconUrl, holder.avatars[i], ImageOptions.placeholderOptions);
				}
			}
			holder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					onBehaviorClicked(CoreEnums.MessageBehaviorType.Visitor);
				}
			});
		} else if (position == 1) {
			final ListHeaderHolder holder = (ListHeaderHolder) viewHolder;
			// Unlike header 0, this header sets its icon, title and second text line in code.
			holder.icon.setImageResource(R.drawable.chotmuqusers);
			holder.titleView.setText(R.string.aamuevtqukrb);
			holder.logoView.setText(R.string.xfaodesmuvzh);
			List<MessageRecord> list = getMutualLoves();
			// Here the badge is the filtered list size.
			if (list.size() == 0) {
				holder.countView.setVisibility(View.INVISIBLE);
			} else {
				holder.countView.setVisibility(View.VISIBLE);
				holder.countView.setText(String.valueOf(list.size()));
				int num = list.size() >= 3 ? 3 : list.size();
				for (int i = 0; i < num; i++) {
					MemberDetail member = MessageManager.getInstance().getUserInfo(list.get(i).OtherSideUserId);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(member == null ? null : member.IconUrl, holder.avatars[i], ImageOptions.placeholderOptions);
				}
			}
			holder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					onBehaviorClicked(CoreEnums.MessageBehaviorType.MutualLove);
				}
			});
		} else {
			final ListMessageHolder holder = (ListMessageHolder) viewHolder;
			// Skips the two header rows, so position 2 is messages[0].
			final MessageRecord message = messages.get(position - 2);
			final MemberDetail member = MessageManager.getInstance().getUserInfo(message.OtherSideUserId);
			// With no cached member, the row is hidden, so neither the data nor the click of a
			// recycled view stays in use, and the case is logged.
			if (member != null) {
				holder.rootView.setVisibility(View.VISIBLE);
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(member.IconUrl, holder.avatar, ImageOptions.placeholderOptions);
				holder.nameView.setText(member.Name.trim());
				holder.profileView.setText(buildProfileLine(member));
				holder.timeView.setText(DateUtil.formatDateTime(message.Time));
				// The status text shows only for unread records whose SessionStatus is NewReply or
				// OtherReaded; any other status hides it, even when the record is unread.
				if (message.Readed == CoreEnums.DBReaded.NotRead) {
					holder.unreadDot.setVisibility(View.VISIBLE);
					// A literal with one string resource's text removed, used below as the
					// String.format pattern for the status string.
					unreadFormat = "Lower[%s]".replace(TextUtil.getStringRes(R.string.bulocmoqapji), "");
					holder.statusView.setVisibility(View.VISIBLE);
					if (message.SessionStatus == CoreEnums.SessionStatus.NewReply.val()) {
						holder.statusView.setText(String.format(unreadFormat, context.getString(R.string.rwztcqvhrlyq)));
					} else if (message.SessionStatus == CoreEnums.SessionStatus.OtherReaded.val()) {
						holder.statusView.setText(String.format(unreadFormat, context.getString(R.string.obldjouazuic)));
					} else {
						holder.statusView.setVisibility(View.INVISIBLE);
					}
				} else {
					// Read records hide both the dot and the status, which clears any state left
					// on a recycled view.
					holder.unreadDot.setVisibility(View.INVISIBLE);
					holder.statusView.setVisibility(View.INVISIBLE);
				}
				// Members below MessageVip show no VIP icon; the others get the icon
				// VipResourceUtil picks for their level.
				if (member.VipLevel < CoreEnums.VipLevel.MessageVip.val()) {
					holder.vipIcon.setVisibility(View.INVISIBLE);
				} else {
					holder.vipIcon.setVisibility(View.VISIBLE);
					holder.vipIcon.setImageResource(VipResourceUtil.getVipIconRes(member.VipLevel));
				}
				// The listener is replaced on each bind, so it captures the record for this
				// position.
				holder.rootView.setOnClickListener(new View.OnClickListener() {
					@Override

					public void onClick(final View view) {
						onMessageClicked(message);
					}
				});
			} else {
				holder.rootView.setVisibility(View.INVISIBLE);
				Log.e(TAG, "message list member is null at positiDigital,on = ".replace(TextUtil.getStringRes(R.string.flnypmadkjug), "") + position + " apelts.nd the member id is: ".replace(TextUtil.getStringRes(R.string.vfbezwnhgkhs), "") + message.OtherSideUserId);
			}
		}
	}

	/**
	 * Same shape as MessageBehaviorAdapter's profile line: the age through a string resource, then
	 * area, height text and body or weight text, joined by literals with one resource's text
	 * removed.
	 */
	private String buildProfileLine(final MemberDetail member) {
		return "Digital,".replace(TextUtil.getStringRes(R.string.flnypmadkjug), "") +
				context.getString(R.string.sczetlnfqwku,new Object[]{member.Age})
				+ " handling,".replace(TextUtil.getStringRes(R.string.qumnolztdmmd), "") + member.Area + "-3 ".replace(TextUtil.getStringRes(R.string.lnqhouwbuawo), "") +
				ProfileOptions.getHeightText(member) + "(4 ".replace(TextUtil.getStringRes(R.string.qtizcxnrnkzm), "") + ProfileOptions.getBodyOrWeightText(member);

	}

	/**
	 * Drawable for the visitor header icon; return 0 to keep the layout default.
	 */
	public abstract int getHeaderIcon();

	private class ListMessageHolder extends RecyclerView.ViewHolder {

		private View rootView;
		private RoundedImageView avatar;
		private TextView nameView;
		private TextView profileView;
		private TextView timeView;
		private TextView statusView;
		private ImageView unreadDot;
		private ImageView vipIcon;

		private ListMessageHolder(final View view) {
			super(view);
			rootView = view;
			avatar = (RoundedImageView) view.findViewById(R.id.ce_message_chat_line_head_icon);
			nameView = (TextView) view.findViewById(R.id.ce_message_chat_line_username);
			profileView = (TextView) view.findViewById(R.id.ce_message_chat_line_profile_line);
			statusView = (TextView) view.findViewById(R.id.ce_message_chat_line_session_status);
			timeView = (TextView) view.findViewById(R.id.ce_message_chat_line_time);
			unreadDot = (ImageView) view.findViewById(R.id.ce_message_chat_line_unread_dot);
			vipIcon = (ImageView) view.findViewById(R.id.ce_message_chat_line_vip_icon);
		}
	}

	/**
	 * An inner, not static, class, so it can use the adapter's context to resolve avatar ids by
	 * name.
	 */
	private class ListHeaderHolder extends RecyclerView.ViewHolder {
		View rootView;
		TextView countView;
		TextView titleView;
		TextView logoView;
		RoundedImageView icon;
		RoundedImageView[] avatars;

		ListHeaderHolder(final View view) {
			super(view);
			// Sized three to match the avatar count capped in onBindViewHolder.
			avatars = new RoundedImageView[3];
			rootView = view;
			icon = (RoundedImageView) view.findViewById(R.id.ce_message_visitor_or_heart_move_line_icon);
			countView = (TextView) view.findViewById(R.id.ce_message_visitor_or_heart_move_line_count_dot);
			titleView = (TextView) view.findViewById(R.id.ce_message_visitor_or_heart_move_line_title);
			logoView = (TextView) view.findViewById(R.id.ce_message_visitor_or_heart_move_line_logo);
			for (int i = 0; i < avatars.length; i++) {
				// Avatar ids are resolved by name with suffixes 1 to 3; the base name is a literal
				// with one string resource's text removed.
				avatars[i] = (RoundedImageView) view.findViewById(ViewUtil.getIdResId(context, "ce_message_visitor_or_heart_mostorageve_line_head_icon_".replace(TextUtil.getStringRes(R.string.fxyudaykepek), "") + (i + 1)));
			}
		}
	}
}
