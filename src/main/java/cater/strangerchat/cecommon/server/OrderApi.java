package cater.strangerchat.cecommon.server;

import android.content.Context;

import cater.strangerchat.cecommon.data.MemberDetail;
import cater.strangerchat.cecommon.data.PurchaseRecord;
import cater.strangerchat.cecommon.data.VipPriceInfo;
import cater.strangerchat.cecommon.utils.billing.Purchase;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Wraps the order service calls: the VIP price list, and store purchases sent to the server,
 * which checks them and answers with the updated member.
 */
public class OrderApi {

    /**
     * Every call goes to this path, and the body names the operation.
     */
    private static final String orderServiceName = "OrderV2";

    /**
     * The VIP price groups keyed by VIP level.
     */
    public static void getVipPrices(Callback<Map<String, VipPriceInfo>> callback, Context context) {
        ServerParams params = new ServerParams();
        // No method is set, so the request uses the ServerParams default.
        params.setPath(orderServiceName).setBody("VipPrices");
        // The anonymous TypeToken subclass keeps the generic map type for Gson to parse the reply.
        ApiClient.request(params, callback, context, new TypeToken<Map<String, VipPriceInfo>>() {
        });
    }

    /**
     * Asks the server to verify a subscription order by sku, store order id and payload.
     */
    public static void verifyOrder(String productId, String orderId, String developerPayload, Callback<MemberDetail.NoticeMember> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(orderServiceName).setBody("VerifyOrder")
                .addParam("productId", productId)
                .addParam("orderId", orderId)
                .addParam("developerPayload", developerPayload)
                .setMethod(ServerParams.Method.Post);
        ApiClient.request(params, callback, context, new TypeToken<MemberDetail.NoticeMember>() {
        });
    }

    /**
     * Sends a bought item with its payload and token, and the signed purchase data so the server
     * can check the store's signature.
     */
    public static void submitOrder(Purchase purchase, String payload, String token, Callback<MemberDetail.NoticeMember> callback, Context context) {
        // The token comes from the caller here, while submitPurchase takes it from the purchase.
        ServerParams params = new ServerParams();
        params.setPath(orderServiceName).setBody("SubmitOrder")
                .addParam("productId", purchase.getSku())
                .addParam("orderId", purchase.getOrderId())
                .addParam("payload", payload)
                .addParam("token", token)
                .addParam("purchaseData", purchase.getOriginalJson())
                .addParam("signature", purchase.getSignature())
                .setMethod(ServerParams.Method.Post);
        ApiClient.request(params, callback, context, new TypeToken<MemberDetail.NoticeMember>() {
        });
    }

    /**
     * Sends an owned subscription under its server order id, with the time its new period counts
     * from.
     */
    public static void submitPurchase(Purchase purchase, String serverOrderId, long deadline, Callback<MemberDetail.NoticeMember> callback, Context context) {
        // The deadline is sent as the raw long, with no conversion.
        ServerParams params = new ServerParams();
        params.setPath(orderServiceName).setBody("SubmitPurchase")
                .addParam("productId", purchase.getSku())
                .addParam("orderId", purchase.getOrderId())
                .addParam("serverOrderId", serverOrderId)
                .addParam("deadline", deadline)
                .addParam("token", purchase.getToken())
                .addParam("purchaseData", purchase.getOriginalJson())
                .addParam("signature", purchase.getSignature())
                .setMethod(ServerParams.Method.Post);
        ApiClient.request(params, callback, context, new TypeToken<MemberDetail.NoticeMember>() {
        });
    }

    /**
     * The server's record of an order.
     */
    public static void queryOrder(String serverOrderId, Callback<PurchaseRecord> callback, Context context) {
        ServerParams params = new ServerParams();
        params.setPath(orderServiceName).setBody("QueryOrder").addParam("serverOrderId", serverOrderId);
        // Sends no method either, so it uses the ServerParams default as well.
        ApiClient.request(params, callback, context, new TypeToken<PurchaseRecord>() {
        });
    }

    /** Called by DetailActivity; there is nothing to prepare. */
    public static void prepare() {
    }
}
