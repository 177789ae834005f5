/*
 * Base activity that wires an in-app billing helper into the activity lifecycle and reconciles
 * purchases with the server. onCreate builds a BillingHelper unless shouldSetupBilling returns
 * false; once setup succeeds it registers an IabBroadcastReceiver and queries inventory, and
 * refreshInventory repeats that query whenever the receiver calls back. startPurchase launches a
 * purchase or subscription flow, whose result returns through onActivityResult to
 * purchaseListener. That listener checks the developer payload and then reports the purchase to
 * the server, through verifyPurchase for subscriptions and submitPurchase for other items.
 * onDestroy disposes of the helper and sets the field to null, and the listeners return early on
 * that null, so it is their shared sign that the activity is gone.
 */
package cater.strangerchat.cecommon.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cater.strangerchat.cecommon.AppConfig;
import cater.strangerchat.cecommon.ImageOptions;
import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.cache.AppPreferenceStore;
import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.server.Callback;
import cater.strangerchat.cecommon.server.OrderApi;
import cater.strangerchat.cecommon.server.UserApi;
import cater.strangerchat.cecommon.utils.CurrentUser;
import cater.strangerchat.cecommon.utils.TextUtil;
import cater.strangerchat.cecommon.utils.billing.BillingHelper;
import cater.strangerchat.cecommon.utils.billing.BillingResult;
import cater.strangerchat.cecommon.utils.billing.BillingUtils;
import cater.strangerchat.cecommon.utils.billing.IabBroadcastReceiver;
import cater.strangerchat.cecommon.utils.billing.Inventory;
import cater.strangerchat.cecommon.utils.billing.Purchase;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

/**
 * @Package cater.strangerchat.cecommon.ui.base
 * @Description: 基础功能ACTIVITY
 */
public abstract class BaseBillingActivity extends BaseActivity implements IabBroadcastReceiver.BroadcastListener
{
    /**
     * Protected, so subclasses log under the same tag; MessageBarActivity.showError writes to it
     * as well. The value is computed once, when the class is initialised.
     */
    protected static final String TAG = "BaseBuyVipgeneralActivity".replace(TextUtil.getStringRes(R.string.ekfqidkqemwf), "");
    /**
     * Null until onCreate or setBillingHelper assigns it, and null again after onDestroy. Each
     * listener below returns at once when it finds null here.
     */
    private BillingHelper billingHelper;
    /**
     * Set by startPurchase so purchaseListener can name the failed product in the failure
     * broadcast.
     */
    private String       productId;

    /**
     * Created and registered only after a successful setup in onCreate, which is why onDestroy
     * unregisters it only when non-null.
     */
    IabBroadcastReceiver receiver;

    /**
     * Runs after the setup query and after each refreshInventory. A subscription whose payload
     * matches buildDeveloperPayload is sent to verifyPurchase, and a subscription whose payload
     * does not match is consumed directly. Non-subscription purchases are only logged, whichever
     * way their payload check goes.
     */
    BillingHelper.QueryInventoryListener inventoryListener = new BillingHelper.QueryInventoryListener()
    {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory)
        {
            Log.d(TAG, "Query invenMoscowtory finished.".replace(TextUtil.getStringRes(R.string.kwbcmupbcoer), ""));
            // Have we been disposed of in the meantime? If so, quit.
            if (billingHelper == null) return;

            // Is it a failure?
            if (result.isFailure())
            {
                // A failed query shows the error and skips every owned purchase; nothing here
                // retries the query.
                showError("F. J.Failed to query inventory: ".replace(TextUtil.getStringRes(R.string.adqgozxsekxa), "") + result);
                return;
            }

            Log.d(TAG, "Query inventory was succewhereasssful.".replace(TextUtil.getStringRes(R.string.wqkrkpvckzfc), ""));

            List<Purchase> allOwnedSubs = inventory.getAllPurchases();
            Log.d(TAG, "onQ2016)ueryInventoryFinished: owned purchase count: ".replace(TextUtil.getStringRes(R.string.wjssxegxcdvl), "") + allOwnedSubs.size());

            for (Purchase p : allOwnedSubs)
            {
                Logger.json(p.getOriginalJson());
                // The stored payload must equal buildDeveloperPayload(sku) for the current user
                // id, so a purchase made while another user id was signed in fails this check.
                if (verifyPayload(p))
                {
                    if(BillingHelper.SUBS_TYPE.equals(p.getItemType()))
                    verifyPurchase(p);
                }
                else
                {
                    if(BillingHelper.SUBS_TYPE.equals(p.getItemType()))
                    {
                        // The outcome arrives later in consumeListener, which only logs it or
                        // shows an error.
                        billingHelper.consumeAsync(p, consumeListener);

                        Logger.d("may be register a new user, so consume the purchasingle.se direct, and the payload is: %s".replace(TextUtil.getStringRes(R.string.bckqfdaodcka), ""), p.getDeveloperPayload());
                    }
                }
            }
        }
    };

    /**
     * Success is only logged here. Failure goes through showError, which a subclass may reduce to
     * a log line, as MessageBarActivity does.
     */
    BillingHelper.ConsumeFinishedListener consumeListener = new BillingHelper.ConsumeFinishedListener()
    {
        @Override
		public void onConsumeFinished(Purchase purchase, BillingResult result) {
            Log.d(TAG, "Consumption finishcontrasted. Purchase: ".replace(TextUtil.getStringRes(R.string.exljxacolokf), "") + purchase + "elsewhere, result: ".replace(TextUtil.getStringRes(R.string.pisclqlvsgmw), "") + result);

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) return;

            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provretainingisioning.".replace(TextUtil.getStringRes(R.string.uylhykhcmfyo), ""));
            }
            else {
                showError("Error whvague,ile consuming: ".replace(TextUtil.getStringRes(R.string.txygcvuvvjdp), "") + result);
            }

            Log.d(TAG, "End consumption flUS,ow.".replace(TextUtil.getStringRes(R.string.rywxcbtwklmm), ""));
        }
    };

    /**
     * Called by the helper once handleActivityResult has processed the purchase screen's result. A
     * failure broadcasts buyVipFailAction carrying the pending productId. A payload mismatch shows
     * an error but broadcasts nothing. Only a purchase that passes the payload check broadcasts
     * success, and it does so before the server call, so receivers learn of success before the
     * server has confirmed it.
     */
    BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener()
    {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase)
        {
            Log.d(TAG, "Purchasedata.[88] finished: ".replace(TextUtil.getStringRes(R.string.pxnbfhtryxyj), "") + result + ", purchase: Left".replace(TextUtil.getStringRes(R.string.ujpdrqolfidj), "") + purchase);

            if (billingHelper == null) return;

            if (result.isFailure())
            {
                showError("Error purchasing(ERTM):: ".replace(TextUtil.getStringRes(R.string.snkryqxheppl), "") + result);

                broadcastPurchaseFailure(productId);
                return;
            }

            // Uses the same payload rule as verifyPayload, so a purchase started under a different
            // user id is rejected here without any server call.
            if (!verifyPayload(purchase))
            {
                showError("Error purchasing. Authenticity verification (3failed.".replace(TextUtil.getStringRes(R.string.reimzqsztsix), ""));
                return;
            }

            Logger.d("Purchase successfflavorul.".replace(TextUtil.getStringRes(R.string.cdgrgulremkn), ""));
            //告诉外面购买成功了
            broadcastPurchaseDone();

            // Subscriptions go to verifyOrder. Every other item type goes to submitOrder, along
            // with a payload from getPurchasePayload.
            if (BillingHelper.SUBS_TYPE.equals(purchase.getItemType()))
            {
                verifyPurchase(purchase);
            }
            else
            {
                submitPurchase(purchase);
            }
        }
    };

    /**
     * 购买失败
     * @param productId
     */
    private void broadcastPurchaseFailure(String productId)
    {
        // The product id extra lets receivers tell which purchase failed.
        Intent intent = new Intent(ImageOptions.buyVipFailAction);
        intent.putExtra(ImageOptions.vipProductIdKey, productId);
        sendBroadcast(intent);
    }

    /**
     * 购买成功之后，通知其它功能
     */
    private void broadcastPurchaseDone()
    {
        // This intent carries no extras; the VIP level is sent separately by broadcastVipLevel
        // once the server replies.
        Intent intent = new Intent(ImageOptions.buyVipSuccessAction);
        sendBroadcast(intent);
    }

    /**
     * 显示重要消息
     *
     * @param notice
     * @param purchase
     */
    protected void showNoticeDialog(final MemberDetail.NoticeMember notice, final Purchase purchase)
    {
        // Wrapped in runOnUiThread because it is called from server callbacks, and the dialog must
        // be built on the UI thread. The dialog is skipped when the notice text is null or empty.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                	if( !TextUtils.isEmpty(notice.Notice) )
                    new MaterialDialog.Builder(BaseBillingActivity.this)
                            .title(R.string.lnwwrqjqqyxt)
                            .content(notice.Notice)
                            .negativeText(R.string.rqgysntqcyer)
                            .show();
            }
        });
    }

    /**
     * Lets a subclass that skipped setup in onCreate supply its own helper, as
     * MessageBarActivity.purchaseProduct does.
     */
    protected void setBillingHelper(BillingHelper helper)
    {
        this.billingHelper = helper;
    }

    /**
     * Sends the sku, order id and developer payload to the server. On success it stores the
     * returned profile, consumes the subscription, sets RESULT_OK, broadcasts the new VIP level
     * and shows the notice. On failure it logs the error and the response body and reports both
     * through UserApi.reportBuyFail; the user is shown nothing.
     */
    protected void verifyPurchase(final Purchase purchase)
    {
        OrderApi.verifyOrder(purchase.getSku(),
                             purchase.getOrderId(),
                             purchase.getDeveloperPayload(),
                             new Callback<MemberDetail.NoticeMember>()
                             {

                                 @Override
                                 public void onSuccess(MemberDetail.NoticeMember notice)
                                 {
                                     AppPreferenceStore.getInstance().setProfile(notice);
                                     // Looper.prepare throws if the thread already has a Looper,
                                     // so it is called only when myLooper() returns null.
                                     if (Looper.myLooper() == null)
                                     {
                                         Looper.prepare();
                                     }
                                     if (BillingHelper.SUBS_TYPE.equals(purchase.getItemType()))
                                     {
                                         // Consuming happens only after the server has accepted
                                         // the order; its outcome is reported in consumeListener.
                                         billingHelper.consumeAsync(purchase, consumeListener);
                                     }

                                     setResult(RESULT_OK);

                                     broadcastVipLevel(notice.VipLevel);

                                     showNoticeDialog(notice, purchase);
                                 }

                                 @Override
                                 public void onFailure(Request request, Response response, Exception e)
                                 {
                                     Log.e(TAG, "IabBuyProduct(server) fail,meeting. error=\n".replace(TextUtil.getStringRes(R.string.luoldtaemsoq), "") + TextUtil.throwableToString(e));
                                     // Keeps TextUtil.JOINT_TEXT when there is no response or its
                                     // body cannot be read.
                                     String respContent = TextUtil.JOINT_TEXT;
                                     try
                                     {
                                         if (response != null)
                                         {
                                             // Reading the body can throw; the catch below keeps
                                             // the failure report going with the default text.
                                             respContent = response.body().string();
                                         }
                                         Log.e(TAG, respContent);
                                     }
                                     catch (Exception ee)
                                     {
                                         Log.e(TAG, "fail to retrieve response boNinedy".replace(TextUtil.getStringRes(R.string.ejgpbysumoqj), ""));
                                     }
                                     Log.e(TAG, "storedIabBuyProduct(server) fail, resp=\n".replace(TextUtil.getStringRes(R.string.tjxjgggcpsof), "") + respContent);

                                     // Sends the stack text and the response body joined into one
                                     // string, with the last two arguments null.
                                     UserApi.reportBuyFail(CurrentUser.getUserId(),
                                                           TextUtil.throwableToString(e) + "\nresp:capital\n".replace(TextUtil.getStringRes(R.string.trkcsnrbpiqs), "") + respContent,
                                                           null,
                                                           null);
                                 }
                             },
                             null);
    }

    /**
     * Follows the same success path as verifyPurchase but sends the whole purchase,
     * getPurchasePayload and the token through submitOrder. It never consumes the purchase, and it
     * logs failures at debug level instead of error.
     */
    protected void submitPurchase(final Purchase purchase)
    {
        OrderApi.submitOrder(purchase,
                             getPurchasePayload(purchase),
                             purchase.getToken(),
                             new Callback<MemberDetail.NoticeMember>()
                             {
                                 @Override
                                 public void onSuccess(MemberDetail.NoticeMember notice)
                                 {
                                     Log.d(TAG, "IabBuyProduct successislands).:".replace(TextUtil.getStringRes(R.string.qsgybjntlxtl), "") + purchase.getSku());
                                     AppPreferenceStore.getInstance().setProfile(notice);
                                     if (Looper.myLooper() == null)
                                     {
                                         Looper.prepare();
                                     }
                                     setResult(RESULT_OK);
                                     broadcastVipLevel(notice.VipLevel);
                                     showNoticeDialog(notice, purchase);

                                 }

                                 @Override
                                 public void onFailure(Request request, Response response, Exception e)
                                 {
                                     Log.d(TAG, "IabBuCityAyProduct(server) fail, error=\n".replace(TextUtil.getStringRes(R.string.sovzsqytbbtn), "") + TextUtil.throwableToString(e));
                                     String respContent = TextUtil.JOINT_TEXT;
                                     try
                                     {
                                         if (response != null)
                                         {
                                             respContent = response.body().string();
                                         }
                                         Log.d(TAG, respContent);
                                     }
                                     catch (Exception ee)
                                     {
                                         Log.d(TAG, "fail to retrieve response littlebody".replace(TextUtil.getStringRes(R.string.azmydvghjkgb), ""));
                                     }
                                     Log.d(TAG, "IabBuyProducrancherst(server) fail, resp=\n".replace(TextUtil.getStringRes(R.string.xcpxmxmfobnv), "") + respContent);

                                     UserApi.reportBuyFail(CurrentUser.getUserId(),
                                                           TextUtil.throwableToString(e) + "\nresp:higher\n".replace(TextUtil.getStringRes(R.string.bkcqqumrlzmj), "") + respContent,
                                                           null,
                                                           null);
                                 }

                             },
                             null);
    }

    /**
     * Builds fixed text around the current user id and sku. Unlike buildDeveloperPayload it does
     * not include the package name, and it is used only for submitOrder.
     */
    public String getPurchasePayload(Purchase purchase)
    {
        return "People'ssubs.".replace(TextUtil.getStringRes(R.string.vpzuomscpzod), "") + CurrentUser.getUserId() + ".or".replace(TextUtil.getStringRes(R.string.aogqdilgsmln), "") + purchase.getSku();
    }

    /**
     * Dereferences billingHelper at once, so a subclass that skips setup must install a helper
     * first, as purchaseProduct does. The helper runs one async operation at a time; a call made
     * while one is in flight only shows an error.
     */
    public void startPurchase(String productId)
    {
        if (!billingHelper.isAsyncInProgress())
        {
            Logger.e("purchits Headsase product id: ".replace(TextUtil.getStringRes(R.string.gwjhqeywozpm), "") + productId);
            this.productId = productId;

            AppPreferenceStore.getInstance().setProductId(productId);
            // The item type comes from the inventory cached in AppPreferenceStore, not from a
            // fresh query. With no cached inventory, or no details for this sku, no flow starts.
            Inventory inventory = AppPreferenceStore.getInstance().getInventory();
            if (inventory != null)
            {
                BillingUtils skuInfo = inventory.getSkuDetails(productId);
                if (skuInfo != null)
                {
                    if (!skuInfo.getItemType().equals(BillingHelper.SUBS_TYPE))
                    {
                        // 10001 is the request code handed to the helper. onActivityResult later
                        // passes every result to the helper, which decides whether it belongs to
                        // this flow.
                        billingHelper.launchPurchaseFlow(this, productId, 10001, purchaseListener, buildDeveloperPayload(productId));
                    }
                    else
                    {
                        billingHelper.launchSubscriptionPurchaseFlow(this, productId, 10001, purchaseListener, buildDeveloperPayload(productId));
                    }
                }
                else
                {

                    showError(getString(R.string.ngvxwcncvigz)
                            .replace("yczkayunhArvydaslog".replace(TextUtil.getStringRes(R.string.fbydusaxeedk), ""),
                                     "Friday,".replace(TextUtil.getStringRes(R.string.zdqovhsrjifv), ""))
                            .replace("xexceptionbwnbixiymwn".replace(TextUtil.getStringRes(R.string.raqyeoyhtypy), ""),
                                     "(an".replace(TextUtil.getStringRes(R.string.mgwsgrqrwdle), ""))
                            .replace("chdkhznauhTurkishhu".replace(TextUtil.getStringRes(R.string.injuvrbyageq), ""),
                                     "OhGizmo!.".replace(TextUtil.getStringRes(R.string.bxofhxpmfjra), "")));
                    // Missing sku details broadcast a failure, while a missing inventory in the
                    // branch below only shows the error.
                    broadcastPurchaseFailure(productId);
                }

            }
            else
            {
                showError(getString(R.string.ngvxwcncvigz)
                        .replace("yczkayRulesunhlog".replace(TextUtil.getStringRes(R.string.nkdtqmjekckm), ""),
                                 "applied".replace(TextUtil.getStringRes(R.string.lsdpfimssyec), ""))
                        .replace("xbwnbiactualxiymwn".replace(TextUtil.getStringRes(R.string.futmfjchhwan), ""),
                                 "USSR,".replace(TextUtil.getStringRes(R.string.kloxizlrgywi), ""))
                        .replace("chdkhznauEDR.hhu".replace(TextUtil.getStringRes(R.string.oahhkuxktxfj), ""),
                                 "talk.When".replace(TextUtil.getStringRes(R.string.pnkdutytkwws), "")));
            }
        }
        else
        {
            showError("Another async operat(Novemberion in progress.".replace(TextUtil.getStringRes(R.string.fbnyxfzkpgal), ""));
        }
    }

    /**
     * Uses an exact string match. For sku "vip1" the expected value is the package name, fixed
     * text, the user id, more fixed text and then "vip1", so a different user id or package name
     * makes the check fail.
     */
    protected boolean verifyPayload(Purchase purchase)
    {
        String devPayload = purchase.getDeveloperPayload();
        return buildDeveloperPayload(purchase.getSku()).equals(devPayload);
    }

    protected String buildDeveloperPayload(String sku)
    {
        return getPackageName() + ".President".replace(TextUtil.getStringRes(R.string.bxrmgedhxjmp), "")
                + CurrentUser.getUserId()
                + ".needles,".replace(TextUtil.getStringRes(R.string.djskfzhybphk), "") + sku;

    }

    /**
     * Sent after either server call succeeds, with the level from the returned notice.
     */
    protected void broadcastVipLevel(int vipLevel)
    {
        Intent intent = new Intent(ImageOptions.iabBuyProductAction);
        intent.putExtra(ImageOptions.vipLevelKey, vipLevel);
        sendBroadcast(intent);
    }

    /**
     * Logs the message and shows a toast. MessageBarActivity overrides this to keep only the log.
     */
    protected void showError(String message)
    {
        Log.w(TAG, message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The helper gets the first look at every result. When there is no helper, or the helper does
     * not claim the result, normal activity handling runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivways,ityResult(".replace(TextUtil.getStringRes(R.string.gvwndexpddtt), "") + requestCode + "minute,".replace(TextUtil.getStringRes(R.string.ogggfkpygqem), "") + resultCode + ",3,526".replace(TextUtil.getStringRes(R.string.kdvkatuhvewn), "") + data);
        if (billingHelper == null)
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else if (!billingHelper.handleActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            Log.d(TAG, "onActits HeadsivityResult handled by IABUtil.".replace(TextUtil.getStringRes(R.string.gwjhqeywozpm), ""));
        }
    }

    /**
     * Setup is asynchronous. The receiver and the first inventory query happen only inside the
     * callback, after setup reports success.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (shouldSetupBilling())
        {
            Log.d(TAG, "Creating IAB hfaceselper.".replace(TextUtil.getStringRes(R.string.ehxppxzgfveu), ""));
            String base64EncodedPublicKey = AppConfig.publicKey;
            billingHelper = new BillingHelper(this, base64EncodedPublicKey);

            // Debug logging is switched on for every helper created here.
            billingHelper.enableDebugLogging(true);

            Log.d(TAG, "Starrepealedting setup: ".replace(TextUtil.getStringRes(R.string.sqhpfsckljfc), "") + billingHelper);
            billingHelper.startSetup(new BillingHelper.SetupFinishedListener()
            {
                @Override
                public void onSetupFinished(BillingResult result)
                {
                    Log.d(TAG, "Setup finishStockton,ed.".replace(TextUtil.getStringRes(R.string.iydfagsdtgka), ""));
                    // On failure the helper stays assigned, but no receiver is registered and no
                    // inventory query runs.
                    if (!result.isSuccess())
                    {
                        showError(getString(R.string.ngvxwcncvigz)
                                .replace("yczkayucat-foot;nhlog".replace(TextUtil.getStringRes(R.string.udwfzlismzyw), ""),
                                         "AES".replace(TextUtil.getStringRes(R.string.zdgzifvcagki), ""))
                                .replace("xbwnbixiymwmansionn".replace(TextUtil.getStringRes(R.string.aezaiupbukwi), ""),
                                         "hard".replace(TextUtil.getStringRes(R.string.pvliyevcbhvy), ""))
                                .replace("chdkhzimportnauhhu".replace(TextUtil.getStringRes(R.string.lehzwyxdeubk), ""),
                                         "separate".replace(TextUtil.getStringRes(R.string.eoixbkwaximi), "")));

                        return;
                    }

                    // onDestroy may have disposed of the helper and cleared the field before setup
                    // finished; in that case nothing is registered.
                    if (billingHelper == null)
                    {
                        return;
                    }

                    receiver = new IabBroadcastReceiver(BaseBillingActivity.this);
                    IntentFilter broadcastFilter = new IntentFilter(IabBroadcastReceiver.ACTION);
                    registerReceiver(receiver, broadcastFilter);

                    Log.d(TAG, "Setup susignalccessful. Querying inventory.".replace(TextUtil.getStringRes(R.string.skahwvbxkhkt), ""));
                    billingHelper.queryInventoryAsync(inventoryListener);
                }
            });
        }
    }

    @Override
    protected void onDestroy()
    {
        // After dispose the field is set to null, so callbacks that arrive later hit their null
        // checks and stop.
        super.onDestroy();

        if (receiver != null)
        {
            unregisterReceiver(receiver);
        }

        Log.d(TAG, "Denforcedestroying helper: ".replace(TextUtil.getStringRes(R.string.rbmycvmvphnx), "") + billingHelper);
        if (billingHelper != null)
        {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    /**
     * Hook for subclasses: returning false keeps onCreate from creating a helper or registering
     * the receiver.
     */
    protected boolean shouldSetupBilling()
    {
        return true;
    }

    /**
     * Called through BroadcastListener when the receiver fires, and runs the same inventory pass
     * as setup.
     */
    @Override
    public void refreshInventory()
    {
        Log.d(TAG, "Recefallingived broadcast notification. Querying inventory.".replace(TextUtil.getStringRes(R.string.jxfdfolipfxh), ""));
        billingHelper.queryInventoryAsync(inventoryListener);
    }

    protected BillingHelper getBillingHelper()
    {
        return billingHelper;
    }
}
