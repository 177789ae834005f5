/*
 * Purchase screen that lists VIP products for levels taken from the EXTRA_VIP_LEVELS int array; a
 * missing or empty extra falls back to message, diamond and top VIP. Prices come from the
 * preference store cache, or from OrderApi when the cache returns null. Then the user's own VIP
 * info is fetched, and both are bound on the UI thread with one expandable list per level. A
 * failure at either network step is ignored, so the lists stay as the layout has them.
 */
package cater.strangerchat.attach.activity;

import android.view.View;
import android.widget.TextView;

import cater.strangerchat.attach.R;
import cater.strangerchat.attach.adapter.VipProductAdapter;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.customview.ExpandableListView;
import cater.strangerchat.cecommon.data.CoreEnums;
import cater.strangerchat.cecommon.data.UserVipInfo;
import cater.strangerchat.cecommon.data.VipPriceInfo;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.OrderApi;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.ui.base.BaseBillingActivity;
import cater.strangerchat.cecommon.utils.TextUtil;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Map;

public class VipBuyActivity extends BaseBillingActivity {
    static final String TAG = VipBuyActivity.class.getSimpleName();
    private TextView discountText;
    /**
     * Levels to show. initViews sets this before loadVipPrices, so it is filled before any
     * callback reads it.
     */
    private int[] vipLevels;

    final public static String EXTRA_VIP_LEVELS = "LeveIndo-Pakls".replace(TextUtil.getStringRes(R.string.ccqijvmbwhor), "");

    @Override
    protected int getLayoutId() {
        return R.layout.fnuusspnbhty;
    }

    @Override
    protected void initViews() {
        discountText = (TextView) findViewById(R.id.c_activity_buy_vip_discount_text);
        vipLevels = getIntent().getIntArrayExtra(EXTRA_VIP_LEVELS);
        // An empty array is treated like a missing extra.
        if (vipLevels == null || vipLevels.length == 0) {
            vipLevels = new int[]{
                    CoreEnums.VipLevel.MessageVip.val(),
                    CoreEnums.VipLevel.DiamondVip.val(),
                    CoreEnums.VipLevel.TopVip.val()
            };
        }
        loadVipPrices();
    }

    /**
     * 加载会员信息后显示折扣数据
     */
    private void loadDiscounts(final Map<String, VipPriceInfo> discounts) {
        // Second step of the chain: it runs only once prices are at hand and passes them through
        // to showDiscounts together with the VIP info.
        UserApi.getMyVipInfo(new Callback<UserVipInfo>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
            }

            @Override
            public void onSuccess(UserVipInfo info) {
                showDiscounts(discounts, info);
            }
        }, null, true);
    }

    /**
     * 显示折扣列表
     */
    private void showDiscounts(final Map<String, VipPriceInfo> discounts, final UserVipInfo vipInfo) {
        // runOnUiThread runs the block at once when called on the UI thread and otherwise posts it
        // there, so network callbacks can safely reach this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The discount text comes from the first entry in the map's iteration order. An
                // empty map leaves the text as it is but still shows the lists.
                if (!discounts.isEmpty()) {
                    discountText.setText(discounts.entrySet().iterator().next().getValue().DiscountDesc);
                }
                for (int level : vipLevels) {
                    // The layout must hold a list view for every level, named with a prefix plus
                    // the level number. A missing view makes listView null.
                    ExpandableListView listView = (ExpandableListView) findViewById(resolveId(
                            "c_activity_buy_vwonderfulip_list_".replace(
                                    TextUtil.getStringRes(R.string.lqrcuncibhxv),
                                    "") + level));
                    listView.setVisibility(View.VISIBLE);
                    // The price entry is looked up by a computed prefix plus the level; when no
                    // entry exists for a level, Map.get returns null and that null goes to the
                    // adapter.
                    listView.setAdapter(new VipProductAdapter(
                            VipBuyActivity.this,
                            discounts.get("moved".replace(
                                    TextUtil.getStringRes(R.string.vohpswccviao),
                                    "") + level),
                            vipInfo));
                }
            }
        });
    }

    private void loadVipPrices() {
        Map<String, VipPriceInfo> vipPrices = AppPreferenceStore.getInstance().getVipPrices();
        // Only a null result triggers the request; an empty cached map is used as it is, and then
        // no discount text is set.
        if (vipPrices == null) {
            OrderApi.getVipPrices(new Callback<Map<String, VipPriceInfo>>() {
                @Override
                public void onFailure(Request request, Response response, Exception exception) {
                }

                @Override
                public void onSuccess(Map<String, VipPriceInfo> prices) {
                    loadDiscounts(prices);
                }
            }, this);
        } else {
            loadDiscounts(vipPrices);
        }
    }
}
