/*
 * Stands in for Google Play Billing's client (com.android.billingclient:billing, whose Play billing
 * service these machines lack): the members the app calls. It connects at once and lists the app's
 * products at its own prices; a purchase flow opens no Play screen and ends as cancelled by the user,
 * so nothing is bought. It owns no purchase unless a test's own call to setPurchasesForTest puts one in.
 * Answers come on the main thread, as the real client's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing here; Play Billing's builder turns on pending-purchase support with this
         * call.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without checks, where Play Billing's build throws when no listener or context was
         * given.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** The stand-in's price list: product id and price in US dollar micros; lifetime ids are one-time products. */
    static final String LISTING = "vip_weekly 2990000 vip_monthly 7990000 vip_monthly2 7990000 vip_monthly_offers 5990000"
            + " vip_monthly_1month_sales 6990000 vip_monthly_sales 4990000 vip_monthly_old 7990000 vip_monthly_sale3 5590000"
            + " vip_monthly_sale6 3190000 vip_monthly_15 6790000 vip_monthly_limit 6990000 vip_monthly_1month_sales_b 6490000"
            + " vip_monthly_sales_b 4490000 vip_monthly_freetrail 7990000 vip_yearly 39990000 vip_yearly2 39990000"
            + " vip_12month_yearly 49990000 vip_yearly_freetrial 39990000 vip_yearly_save 29990000 vip_yearly_sales 24990000"
            + " vip_yearly_old 39990000 vip_yearly_sale3 27990000 vip_yearly_sale5 19990000 vip_yearly_sale6 15990000"
            + " vip_yearly_sale8 7990000 vip_yearly_15 33990000 vip_yearly_limit 39990000 vip_yearly_b 35990000"
            + " vip_yearly_first_offer 39990000 vip_yearly_sales_b 22990000 vip_yearly_sale6_b 14990000 vip_yearly_50 19990000"
            + " vip_yearly_freetrail 39990000 vip_lifetime 59990000 vip_lifetime2 59990000 vip_lifetime_sales 39990000"
            + " vip_lifetime_old 59990000 vip_lifetime_sale3 41990000 vip_lifetime_sale5 29990000 vip_lifetime_sale6 23990000"
            + " vip_lifetime_sale8 11990000 vip_lifetime_15 50990000 vip_lifetime_limit 59990000 vip_lifetime_b 54990000"
            + " vip_lifetime_sales_b 35990000 vip_lifetime_sale6_b 21990000";

    private static final List<Purchase> purchases = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored in this stub.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test-only: the products the user owns from now on (none when called without ids), each bought now. */
    public static synchronized void setPurchasesForTest(String... productIds) {
        purchases.clear();
        for (String id : productIds) {
            purchases.add(new Purchase(id, System.currentTimeMillis()));
        }
    }

    static String productType(String productId) {
        return productId.startsWith("vip_lifetime") ? ProductType.INAPP : ProductType.SUBS;
    }

    static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Purchase cancelled by the user.");
    }

    /**
     * Ready is set before the answer is posted, so isReady is true on return; Play Billing becomes
     * ready only once its service is bound.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Neither these queries nor acknowledgePurchase checks isReady, where Play Billing answers
     * SERVICE_DISCONNECTED when not connected.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        String[] listing = LISTING.split(" ");
        for (QueryProductDetailsParams.Product product : params.products) {
            for (int i = 0; i < listing.length; i += 2) {
                if (listing[i].equals(product.productId) && productType(listing[i]).equals(product.productType)) {
                    details.add(new ProductDetails(listing[i], Long.parseLong(listing[i + 1])));
                }
            }
        }
        main.post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    private static synchronized List<Purchase> owned(String type) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (productType(purchase.getProducts().get(0)).equals(type)) {
                owned.add(purchase);
            }
        }
        return owned;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> owned = owned(params.productType);
        main.post(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener historyListener) {
        queryPurchaseHistoryAsync(params.productType, historyListener);
    }

    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener historyListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : owned(productType)) {
            records.add(new PurchaseHistoryRecord(purchase));
        }
        main.post(() -> historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records));
    }

    /** Opens no Play screen: the flow starts, and the user is answered as having cancelled it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    /**
     * Answers OK even when no owned purchase has the token.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        synchronized (BillingClient.class) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                }
            }
        }
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    /** No Play message is ever due: answered with no action needed. */
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener messageListener) {
        main.post(() -> messageListener.onInAppMessageResponse(new InAppMessageResult(0)));
        return result(BillingResponseCode.OK);
    }
}
