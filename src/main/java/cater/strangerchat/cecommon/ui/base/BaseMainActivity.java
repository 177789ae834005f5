/*
 * Loads startup data when the main screen is created and handles leaving it. Creation fetches VIP
 * prices from the server and caches them. The product ids are then checked against the billing
 * inventory, and owned subscriptions are re-sent to the order server when needed. Creation also
 * marks the app as logged in, starts polling, refreshes the question bank and fetches reply-alert
 * settings if none are cached. The back key opens an exit dialog instead of closing the screen.
 */
package cater.strangerchat.cecommon.ui.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cater.strangerchat.cecommon.AppConfig;
import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.cache.QuestionStore;
import cater.strangerchat.cecommon.data.AlertConfig;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.ProductPrice;
import cater.strangerchat.cecommon.data.PurchaseRecord;
import cater.strangerchat.cecommon.data.QuestionBank;
import cater.strangerchat.cecommon.data.VipPriceInfo;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.ChatApi;
import cater.strangerchat.cecommon.server.OrderApi;
import cater.strangerchat.cecommon.utils.DateUtil;
import cater.strangerchat.cecommon.utils.JsonUtils;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.VipPriceTrimmer;
import cater.strangerchat.cecommon.utils.billing.BillingHelper;
import cater.strangerchat.cecommon.utils.billing.BillingResult;
import cater.strangerchat.cecommon.utils.billing.Inventory;
import cater.strangerchat.cecommon.utils.billing.Purchase;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseMainActivity extends MessageBarActivity {
    public static final String BATCH_SAY_HI_TAG = "F. J.ShowBatchSayHi".replace(TextUtil.getStringRes(R.string.batch_say_hi_tag_strip), "");

    private static final String TAG = "BaseMainAspreadingctivity".replace(TextUtil.getStringRes(R.string.main_tag_strip),"");

    /**
     * Sends the purchase to the order server with the given deadline. On success, the returned
     * member profile replaces the stored one and its VIP level is broadcast. A failure is ignored,
     * so the purchase is simply checked again on a later creation.
     */
    private void submitPurchase(Purchase purchase, String serverOrderId, long deadline) {
        OrderApi.submitPurchase(purchase, serverOrderId, deadline, new cater.strangerchat.cecommon.server.Callback<MemberDetail.NoticeMember>() {
            @Override
            public void onSuccess(MemberDetail.NoticeMember memberDetail) {
                Logger.d("succeundergoss: ".replace(TextUtil.getStringRes(R.string.vip_notice_log_strip), "") + memberDetail.Notice);
                AppPreferenceStore.getInstance().setProfile(memberDetail);
                broadcastVipLevel(memberDetail.VipLevel);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }

    /**
     * Gathers every product id from every price entry. The ids are queried in one inventory
     * request, the cached inventory and price map are updated, and owned subscriptions are passed
     * on for server checks.
     */
    private void querySkuPrices(final Map<String, VipPriceInfo> priceInfoMap) {
        final List<String> skus = new ArrayList<>();
        for (Map.Entry<String, VipPriceInfo> entry : priceInfoMap.entrySet()) {
            // An id listed under several entries is added once for each listing.
            for (ProductPrice price : entry.getValue().PriceList) {
                skus.add(price.ProductId);
            }
        }

        Logger.d("querySkuPrices server producAESt id: ".replace(TextUtil.getStringRes(R.string.sku_query_log_strip), "") + skus);
        try {
            final BillingHelper helper = new BillingHelper(this, AppConfig.publicKey);
            // Setup is asynchronous, so the inventory query can only start inside this callback
            // and only when setup succeeded.
            helper.startSetup(new BillingHelper.SetupFinishedListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    if (result.isSuccess()) {
                        helper.queryInventoryAsync(true, skus,
                                new BillingHelper.QueryInventoryListener() {

                                    @Override
                                    public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
                                        Logger.json(new Gson().toJson(inv));

                                        // A null inventory skips caching, trimming and the
                                        // purchase checks, but the helper is still disposed below.
                                        if (inv != null) {
                                            AppPreferenceStore.getInstance().setInventory(inv);
                                            VipPriceTrimmer.trimVipPrices(inv, priceInfoMap);
                                            for (final Purchase purchase : inv.getAllPurchases()) {
                                                Logger.json(purchase.getOriginalJson());
                                                // Purchases that fail the payload check are logged
                                                // and skipped. Purchases that pass but are not
                                                // subscriptions are left alone.
                                                if (verifyPayload(purchase)) {
                                                    if (BillingHelper.SUBS_TYPE.equals(purchase.getItemType())) {
                                                        Logger.d("soowned subs purchase: ".replace(TextUtil.getStringRes(R.string.owned_subs_log_strip), "") + purchase.getSku());
                                                        verifySubscription(purchase);
                                                    }
                                                } else {
                                                    Logger.e("owned subs purchase, but verify develop payload fail, so skipdiameter the purchase".replace(TextUtil.getStringRes(R.string.payload_fail_log_strip), ""));
                                                }
                                            }
                                        }

                                        // Disposal happens only after the query result has been
                                        // handled.
                                        helper.dispose();
                                    }
                                });
                    } else {
                        Logger.e("mareading12in activity iab helper set up fail".replace(TextUtil.getStringRes(R.string.billing_setup_fail_strip), ""));
                    }
                }
            });

        } catch (Exception e) {
            // Catches exceptions thrown while building the helper or starting setup.
            Logger.e(TextUtil.throwableToString(e));
        }
    }

    /**
     * Looks up the server order whose id is the purchase payload, then decides whether that
     * purchase must be submitted again.
     */
    private void verifySubscription(final Purchase purchase) {
        final String serverOrderId = getPurchasePayload(purchase);
        OrderApi.queryOrder(serverOrderId, new cater.strangerchat.cecommon.server.Callback<PurchaseRecord>() {
            @Override
            public void onSuccess(PurchaseRecord purchaseRecord) {
                Logger.d(purchaseRecord.ServerOrderId+", purstateschase deadline：".replace(TextUtil.getStringRes(R.string.purchase_deadline_log_strip), "") + DateUtil.formatDateTime(purchaseRecord.Deadline));
                // An order without a user is submitted; an expired auto-renewing one is submitted again
                if (0 == purchaseRecord.UserId) {
                    submitPurchase(purchase, serverOrderId, purchase.getPurchaseTime());

                } else {
                    // Example: a deadline one hour in the past on an auto-renewing purchase
                    // resubmits with that old deadline. If the deadline is still ahead, or the
                    // purchase is not auto-renewing, nothing is sent.
                    if (System.currentTimeMillis() > purchaseRecord.Deadline.getTime() && purchase.isAutoRenewing()) {
                        submitPurchase(purchase, serverOrderId, purchaseRecord.Deadline.getTime());
                    }
                }
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }

    /**
     * Starts the chain that runs from prices to inventory to subscription checks. A failed request
     * only logs a warning, so no inventory check runs.
     */
    private void loadPriceList() {
        OrderApi.getVipPrices(new cater.strangerchat.cecommon.server.Callback<Map<String, VipPriceInfo>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                Log.w(TAG, "fail to query priwearce".replace(TextUtil.getStringRes(R.string.price_query_fail_strip), ""));
            }

            @Override
            public void onSuccess(final Map<String, VipPriceInfo> priceInfoMap) {
                // The server prices are cached before the billing query, so the cache is filled
                // even if billing setup later fails.
                AppPreferenceStore.getInstance().setVipPrices(priceInfoMap);
                // The billing query is created on the main thread, with this activity as its
                // context.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        querySkuPrices(priceInfoMap);
                    }
                });
            }
        }, null);
    }

    private void loadQuestionLibrary(){
        // Sends the locally stored bank version. A returned bank is saved with its version number
        // as JSON text, so the next launch asks relative to it.
        ChatApi.updateVersion(QuestionStore.getLocalVersion(), new Callback<QuestionBank>() {
            @Override
            public void onSuccess(QuestionBank questionBank) {
                QuestionStore.saveQuestionVersion(questionBank.Version, JsonUtils.toJson(questionBank));
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                Log.e(TAG, "load question library questendemicion failed".replace(TextUtil.getStringRes(R.string.question_load_fail_strip), ""));
            }
        },null);
    }

    private void loadAlertInfo(){
        // Fetched only while nothing is cached. Once an alert config is stored, this activity
        // never requests it again.
        if(AppPreferenceStore.getInstance().getReplyAlertInfo() == null) {
            ChatApi.getReplyAlertInfo(new Callback<AlertConfig>() {
                @Override
                public void onSuccess(AlertConfig alertConfig) {
                    AppPreferenceStore.getInstance().setReplyAlertInfo(alertConfig);
                }

                @Override
                public void onFailure(Request request, Response response, Exception e) {
                    Log.d(TAG, "load reply mdensity2sg alert info is fail".replace(TextUtil.getStringRes(R.string.alert_info_fail_strip), "") + e.getMessage());
                }
            }, null);
        }
    }

    /**
     * The superclass is not called, so back never finishes the screen directly; leaving goes
     * through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every load below is asynchronous, so their results can arrive in any order.
        super.onCreate(savedInstanceState);
        loadPriceList();
        DatingApplication.getInstance().setLoggedIn(true);
        DatingApplication.getInstance().startPolling();
        loadQuestionLibrary();
        loadAlertInfo();
    }

    protected void showExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogContentView = View.inflate(this, R.layout.dialog_exit, null);
        builder.setView(dialogContentView);
        builder.create();
        final AlertDialog dialog = builder.show();

        // Each button keeps the shown dialog as its tag, so its click listener can find and
        // dismiss it.
        dialogContentView.findViewById(R.id.dialog_exit_cancel).setTag(dialog);
        dialogContentView.findViewById(R.id.dialog_exit_confirm).setTag(dialog);

        dialogContentView.findViewById(R.id.dialog_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlertDialog) v.getTag()).dismiss();
            }
        });
        dialogContentView.findViewById(R.id.dialog_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlertDialog) v.getTag()).dismiss();

                // Confirm only dismisses the dialog and asks the application to release memory;
                // this activity does not call finish here.
                DatingApplication.getInstance().releaseMemory();
            }
        });
    }
}
