// Stand-in for Google Play Billing (not served on Maven Central): a client over an in-process
// store. Connecting, querying and consuming work on that store; every answer arrives on the main
// looper. launchBillingFlow answers USER_CANCELED (unpaid) unless a test has called
// grantNextPurchase(); a granted purchase gets an order id, a token, originalJson and a signature
// (Base64 of SHA-256 over originalJson) and stays owned until consumed. Products exist when their id
// has Play's product id form (lowercase letters, digits, '_' and '.'). Test hooks can make the next
// connection fail or drop after it is made.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Owned purchases by token, shared by every client in the process like the device's store. */
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();
    private static boolean grantNext;
    private static int nextSetupCode = BillingResponseCode.OK;
    private static boolean dropNext;
    private static final Random RANDOM = new Random();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the next launchBillingFlow pays instead of being cancelled. */
    public static synchronized void grantNextPurchase() {
        grantNext = true;
    }

    /** Test hook: the next startConnection answers this response code instead of OK. */
    public static synchronized void failNextConnection(int responseCode) {
        nextSetupCode = responseCode;
    }

    /** Test hook: the next connection is lost right after it is made. */
    public static synchronized void dropNextConnection() {
        dropNext = true;
    }

    private static synchronized boolean takeGrant() {
        boolean g = grantNext;
        grantNext = false;
        return g;
    }

    /**
     * The context is ignored in this stub, while Play Billing's client uses it to bind to the Play
     * Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This build() checks nothing, unlike Play Billing, which throws when no listener is set
         * or enablePendingPurchases() was not called; here a null listener fails only when the
         * answer that launchBillingFlow posts runs.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void startConnection(BillingClientStateListener stateListener) {
        int code;
        boolean drop;
        synchronized (BillingClient.class) {
            code = nextSetupCode;
            drop = dropNext && code == BillingResponseCode.OK;
            nextSetupCode = BillingResponseCode.OK;
            dropNext = dropNext && !drop;
        }
        main.post(() -> {
            ready = code == BillingResponseCode.OK;
            stateListener.onBillingSetupFinished(ready ? ok() : new BillingResult(code, "Billing service unavailable"));
        });
        if (drop) {
            main.post(() -> {
                ready = false;
                stateListener.onBillingServiceDisconnected();
            });
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * This query and the calls below never look at ready, unlike Play Billing, which answers
     * SERVICE_DISCONNECTED when the client is not connected.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            if (!exists(p.productId)) {
                continue;
            }
            List<ProductDetails.SubscriptionOfferDetails> offers = null;
            if (ProductType.SUBS.equals(p.productType)) {
                offers = new ArrayList<>();
                offers.add(new ProductDetails.SubscriptionOfferDetails(UUID.randomUUID().toString()));
            }
            list.add(new ProductDetails(p.productId, p.productType, offers));
        }
        main.post(() -> l.onProductDetailsResponse(ok(), list));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skusList) {
            if (!exists(sku)) {
                continue;
            }
            list.add(new SkuDetails(sku, params.skuType));
        }
        main.post(() -> l.onSkuDetailsResponse(ok(), list));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        synchronized (OWNED) {
            for (Purchase p : OWNED.values()) {
                if (p.productType.equals(params.productType)) {
                    list.add(p);
                }
            }
        }
        main.post(() -> l.onQueryPurchasesResponse(ok(), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId;
        String productType;
        if (params.skuDetails != null) {
            productId = params.skuDetails.getSku();
            productType = params.skuDetails.type;
        } else {
            ProductDetails d = params.productDetailsParamsList.get(0).productDetails;
            productId = d.getProductId();
            productType = d.getProductType();
        }
        if (!takeGrant()) {
            main.post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
            return ok();
        }
        Purchase purchase = newPurchase(productId, productType, params.obfuscatedAccountId, params.obfuscatedProfileId);
        synchronized (OWNED) {
            OWNED.put(purchase.getPurchaseToken(), purchase);
        }
        List<Purchase> list = new ArrayList<>();
        list.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(ok(), list));
        return ok();
    }

    /**
     * Acknowledging here only checks that the token is owned and records nothing, whereas Play
     * Billing marks the purchase acknowledged.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        BillingResult r;
        synchronized (OWNED) {
            r = OWNED.containsKey(params.purchaseToken) ? ok()
                    : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        }
        main.post(() -> l.onAcknowledgePurchaseResponse(r));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        BillingResult r;
        synchronized (OWNED) {
            r = OWNED.remove(params.purchaseToken) != null ? ok()
                    : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        }
        main.post(() -> l.onConsumeResponse(r, params.purchaseToken));
    }

    private static boolean exists(String productId) {
        return productId != null && productId.matches("[a-z0-9][a-z0-9_.]*");
    }

    private static Purchase newPurchase(String productId, String productType, String accountId, String profileId) {
        String orderId;
        synchronized (RANDOM) {
            orderId = String.format("GPA.%04d-%04d-%04d-%05d", RANDOM.nextInt(10000), RANDOM.nextInt(10000),
                    RANDOM.nextInt(10000), RANDOM.nextInt(100000));
        }
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        String json;
        try {
            json = new JSONObject()
                    .put("orderId", orderId)
                    .put("productId", productId)
                    .put("purchaseToken", token)
                    .put("obfuscatedAccountId", accountId == null ? "" : accountId)
                    .put("obfuscatedProfileId", profileId == null ? "" : profileId)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String signature;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            signature = Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return new Purchase(orderId, json, token, signature, productType);
    }
}
