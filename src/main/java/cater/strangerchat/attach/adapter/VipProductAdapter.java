/*
 * Lists one VIP package on a purchase screen. Position 0 is a header with the level's icon, name,
 * short description and the user's expiry at that level. Next comes one row per price in
 * PriceList, then a footer with the level description for every level except MessageVip. Tapping a
 * price row starts a purchase through the BaseBillingActivity, using the product id stored as the
 * tag on that row's buy area. getView always passes a null view to the bind methods, so each call
 * inflates a fresh layout.
 */
package cater.strangerchat.attach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.ProductPrice;
import cater.strangerchat.cecommon.data.UserVipInfo;
import cater.strangerchat.cecommon.data.VipPriceInfo;
import cater.strangerchat.cecommon.ui.base.BaseBillingActivity;
import cater.strangerchat.cecommon.utils.DateUtil;
import cater.strangerchat.cecommon.utils.KeyValue;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.VipResourceUtil;
import cater.strangerchat.cecommon.utils.ViewUtil;

import java.util.Date;

public class VipProductAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must have a non-null PriceList for getCount, getItemViewType and the price rows to work.
     */
    private VipPriceInfo vipPackage;
    private UserVipInfo vipStatus;
    private BaseBillingActivity activity;

    private Button headerButton;
    private GridView gridView;
    public CheckBox headerCheckBox;

    public VipProductAdapter(BaseBillingActivity activity, VipPriceInfo info, UserVipInfo status) {
        // Layouts and strings come from the application context, while the activity is kept only
        // to start purchases.
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.vipPackage = info;
        this.vipStatus = status;
    }

    private View bindHeaderView(int position, View view) {
        final VipViewHolder holder;
        if (view == null) {
            holder = new VipViewHolder();
            view = View.inflate(context, R.layout.ztclpfknryju, null);

            headerButton = (Button) view.findViewById(view.getResources().getIdentifier("dbwyxjjybiot", null, view.getContext().getPackageName()));
            headerCheckBox = (CheckBox) view.findViewById(view.getResources().getIdentifier("wshvoavxbpzr", null, view.getContext().getPackageName()));
            gridView = (GridView) view.findViewById(view.getResources().getIdentifier("kgrvgxdrnofs", null, view.getContext().getPackageName()));

            holder.iconView = (ImageView) view.findViewById(R.id.c_activity_buy_vip_header_vip_icon);
            holder.nameText = (TextView) view.findViewById(R.id.c_activity_buy_vip_header_vip_name);
            holder.descText = (TextView) view.findViewById(R.id.c_activity_buy_vip_header_vip_short_desc);
            holder.expiryText = (TextView) view.findViewById(R.id.c_activity_buy_vip_header_vip_time);
            view.setTag(holder);
        } else {
            holder = (VipViewHolder) view.getTag();
        }

        int vipLevel = vipPackage.VipLevel;
        holder.iconView.setImageResource(VipResourceUtil.getVipBigIconRes(vipLevel));
        holder.nameText.setText(VipResourceUtil.getVipLevelName(context, vipLevel));
        holder.descText.setText(VipResourceUtil.getVipShortDescriptionRes(vipLevel));

        Date deadlineTime;
        // The numeric level is turned back into an enum; any level other than the three named here
        // falls to the default branch.
        switch (CoreEnums.VipLevel.valueOf(vipPackage.VipLevel)) {
            case MessageVip:
                deadlineTime = vipStatus.MessageVipTime;
                break;
            case DiamondVip:
                deadlineTime = vipStatus.DiamondVipTime;
                break;
            case TopVip:
                deadlineTime = vipStatus.TopVipTime;
                break;
            default:
                // The default is about 16.7 minutes (1000000 ms) in the past, so the check below
                // always hides the expiry text for other levels.
                deadlineTime = new Date(System.currentTimeMillis() - 1000000);
                break;
        }

        // The expiry date shows only when it is still in the future. A null or past deadline hides
        // the text but keeps its space.
        if (deadlineTime == null || deadlineTime.getTime() < System.currentTimeMillis()) {
            holder.expiryText.setVisibility(View.INVISIBLE);
        } else {
            holder.expiryText.setVisibility(View.VISIBLE);
            holder.expiryText.setText(String.format(context.getString(R.string.ypqrvcwzxhbq), DateUtil.formatDate(deadlineTime)));
        }

        return view;
    }

    public void longClickButtonAndFadeCheckBox() {

        if (gridView != null) {
            headerButton.performLongClick();
            headerCheckBox.onHoverChanged(true);
            headerCheckBox.setAlpha(0.85f);
        }

    }

    public void fadeGridAndActivateCheckBox() {

        if (headerButton != null) {
            headerCheckBox.onHoverChanged(false);
            gridView.setAlpha(0.51f);
            headerCheckBox.setActivated(true);
        }

    }

    private void onProductClick(View view) {
        // The tag is the ProductPrice set on buyArea during the row's last bind.
        ProductPrice productPrice = (ProductPrice) view.getTag();
        fadeGridAndActivateCheckBox();
        activity.startPurchase(productPrice.ProductId);
    }

    private View bindProductView(int position, View view) {
        final VipViewHolder holder;
        longClickButtonAndFadeCheckBox();
        if (view == null) {
            holder = new VipViewHolder();
            view = View.inflate(context, R.layout.nrrclyzvrher, null);

            holder.buyText = (TextView) view.findViewById(R.id.c_activity_buy_vip_list_line_buy);

            holder.discountText = (TextView) view.findViewById(R.id.c_activity_buy_vip_list_line_discount);
            holder.priceText = (TextView) view.findViewById(R.id.c_activity_buy_vip_list_line_price);
            holder.averageText = (TextView) view.findViewById(R.id.c_activity_buy_vip_list_line_average);
            holder.timeText = (TextView) view.findViewById(R.id.c_activity_buy_vip_list_line_time);
            holder.buyArea = view.findViewById(R.id.c_activity_buy_vip_buy_button_area);

            // The click is on the whole row but reads the tag from buyArea, so tapping anywhere on
            // the row buys the price last bound into it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProductClick(holder.buyArea);
                }
            });

            ViewUtil.setCornerRadiusDp(holder.buyText, 12.5f);
            view.setTag(holder);
        } else {
            holder = (VipViewHolder) view.getTag();
        }

        // The offset of one skips the header. Example: with 3 prices, positions 1, 2 and 3 map to
        // indices 0, 1 and 2.
        ProductPrice productPrice = vipPackage.PriceList.get(position - 1);
        KeyValue.rotateTag();

        holder.priceText.setText(productPrice.getCurrentPrice());
        holder.timeText.setText(productPrice.Month);
        fadeGridAndActivateCheckBox();
        holder.averageText.setText(productPrice.getLocalDailyAverage());
        fadeGridAndActivateCheckBox();
        // The discount label is hidden, but keeps its space, whenever the price says to hide its
        // discount.
        if (productPrice.hideDiscountValue()) {
            holder.discountText.setVisibility(View.INVISIBLE);
        } else {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(String.valueOf(productPrice.discountValue + "% OF1970sF".replace(TextUtil.getStringRes(R.string.yirpvusrfdex), "")));
            ViewUtil.setCornerRadiusDp(holder.discountText, 4f);
        }

        // The tag is reset on every bind so a click always uses the price now shown in this row.
        holder.buyArea.setTag(productPrice);
        longClickButtonAndFadeCheckBox();
        return view;
    }

    private View bindFooterView(int position, View view) {
        fadeGridAndActivateCheckBox();
        final VipViewHolder holder;
        if (view == null) {
            holder = new VipViewHolder();
            view = View.inflate(context, R.layout.adywjlafmelg, null);

            holder.footerText = (TextView) view.findViewById(R.id.c_activity_buy_vip_footer_vip_desc);
            view.setTag(holder);
        } else {
            holder = (VipViewHolder) view.getTag();
        }

        holder.footerText.setText(VipResourceUtil.getVipDescription(context, vipPackage.VipLevel));
        return view;
    }

    private class VipViewHolder {
        TextView expiryText, footerText;
        ImageView iconView;
        TextView nameText, descText;
        TextView timeText, priceText, averageText;
        TextView discountText, buyText;
        View buyArea;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the three type numbers that getItemViewType returns: 0 header, 1 price
        // row, 2 footer.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 prices, a DiamondVip package has 5 positions (0 header, 1 to 3 prices, 4
        // footer). A MessageVip package has only 4, so position 4 is never asked for.
        return (position == 0) ? 0 :
                (position <= vipPackage.PriceList.size() ? 1 : 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and null is passed instead, so the reuse branches in the bind
        // methods are not reached from here.
        View view = null;
        switch (getItemViewType(position)) {
            case 0:
                view = bindHeaderView(position, null);
                break;
            case 1:
                view = bindProductView(position, null);
                break;
            case 2:
                view = bindFooterView(position, null);
                break;
        }
        return view;
    }

    @Override
    public int getCount() {
        // An empty price list hides the header and footer too, leaving the list blank.
        if (vipPackage == null || vipPackage.PriceList.isEmpty()) {
            return 0;
        }
        int ret = vipPackage.PriceList.size() + 1;
        // only non-message VIP levels have a footer
        ret += (vipPackage.VipLevel == CoreEnums.VipLevel.MessageVip.val()) ? 0 : 1;
        return ret;
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers read the data through the package fields.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
