/*
 * Wraps one Play Billing client around a single product id and a purchase type. init connects,
 * then queries product details for "inapp" (types 1 and 3) or "subs" (other types), falling back
 * to the older SKU details query when product details are not supported; openPay then queries
 * owned purchases and reports them through the BillingListener. Purchase updates, consumes and
 * acknowledgements go to the same listener, and launchBillingFlow starts checkout from cached SKU
 * details or given ProductDetails. init must run before any other call, since it sets the
 * activity, listener and client; a dropped connection goes to the retry loop.
 */
package com.solmera.pay.google.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.ToastUtils;
import com.app.pay_ky.entity.OrderPayInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener, Serializable {

    private static final String TAG = "=====BillingManager=====";
    /**
     * Product id given to the constructor; used in every query and in failure events.
     */
    private String SKU_GAS = "";
    /**
     * 1 and 3 query "inapp", anything else "subs"; 3 also stops openPay from calling
     * onQueryPurchasesFinished when owned purchases exist.
     */
    private int purchase_type = 1;
    private BillingClient billingClient;
    private BillingFlowParams flowParams;
    private Activity mActivity;

    /**
     * Filled only by the SKU-details fallback, keyed by SKU id, and read by the String overload of
     * launchBillingFlow.
     */
    private HashMap<String, SkuDetails> mSkuDetailsMap = new HashMap<>();

    private BillingListener mBillingListener;

    /**
     * Written by the reconnection callback: true when the last retry connected.
     */
    private boolean isConnectionEstablished = false;

    private void querySku(final String skuType) {
        // Code 0 (OK) passes the product details on to openPay; -2, the library's
        // FEATURE_NOT_SUPPORTED, switches to the SKU details query; any other code posts a failure
        // event, shows a toast and finishes the activity.
        ProductDetailsResponseListener productDetailsListener = (billingResult, list) -> {
            if (billingResult.getResponseCode() == 0) {
                openPay(false, skuType, list);
                return;
            }
            if (billingResult.getResponseCode() == -2) {
                // fall back to the older SKU details query
                querySkuDetailsAsync(skuType);
                return;
            }
            SDKDanaClient.postPayFaild("", CurrencyBean.py_currency, "", 1, SKU_GAS, "onProductDetailsResponse: " + billingResult.getResponseCode());
            ToastUtils.showShortToast(mActivity, "google service fail ");
            mActivity.finish();
        };

        // The query names exactly one product, SKU_GAS, of the given type.
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SKU_GAS)
                        .setProductType(skuType)
                        .build()
        );
        QueryProductDetailsParams queryParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(queryParams, productDetailsListener);
    }

    private void querySkuDetailsAsync(final String skuType) {
        SkuDetailsParams.Builder skuParamsBuilder = SkuDetailsParams.newBuilder();
        List<String> skus = new ArrayList<>();
        skus.add(SKU_GAS);
        skuParamsBuilder.setType(skuType).setSkusList(skus);

        // On success every returned SKU is cached before openPay runs with isQueryType true and no
        // product list, so the listener later sees type 2 and null.
        billingClient.querySkuDetailsAsync(skuParamsBuilder.build(), (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == 0) {
                        for (SkuDetails sku : skuDetailsList) {
                            mSkuDetailsMap.put(sku.getSku(), sku);
                        }
                        openPay(true, skuType, null);
                        return;
                    }

                    // Failure matches querySku: an event with the code, a toast, then the activity
                    // is finished.
                    SDKDanaClient.postPayFaild("", CurrencyBean.py_currency, "", 1, SKU_GAS, "querySkuDetailsAsync: " + billingResult.getResponseCode());

                    ToastUtils.showShortToast(mActivity, "google service fail ");
                    mActivity.finish();
                }
        );
    }


    /**
     * Acknowledges by purchase token and forwards the result, whatever its code, to onAcknowledge;
     * init must already have set the client and listener.
     */
    public void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                mBillingListener.onAcknowledge(billingResult);
            }
        });
    }


    /**
     * Only stores the product id and type; nothing connects until init.
     */
    public BillingManager(String skuProductId, int _purchase_type) {
        this.SKU_GAS = skuProductId;
        this.purchase_type = _purchase_type;
    }

    public void consumeAsync(final String purchaseToken) {
        // A null or empty token returns without any listener callback, so a caller waiting on
        // onConsumeFinished hears nothing.
        if (purchaseToken == null || purchaseToken.isEmpty()) {
            return;
        }

        // The library hands back the consumed token, which is forwarded with the numeric response
        // code.
        ConsumeResponseListener onConsumeResponse = (result, purchaseToken1) -> {
            mBillingListener.onConsumeFinished(purchaseToken1, result.getResponseCode());
        };

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.consumeAsync(consumeParams, onConsumeResponse);
    }

    public void destroy() {
        // The connection is ended and the client dropped only when it is ready; a client that is
        // not ready is kept.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public void init(Activity activity, BillingListener bl) {
        mActivity = activity;
        mBillingListener = bl;

        // Registering this object as the listener routes purchase updates to onPurchasesUpdated
        // below.
        billingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A non-zero setup code posts an event and reports that code to the listener; no
                // product query runs.
                if (billingResult.getResponseCode() != 0) {
                    SDKDanaClient.postPayFaild("", CurrencyBean.py_currency, "", 1, SKU_GAS, "init: " + billingResult.getResponseCode());
                    mBillingListener.onBillingClientSetupFinished(billingResult.getResponseCode());
                    return;
                }

                if (purchase_type == 1 || purchase_type == 3) {
                    querySku("inapp");
                } else {
                    querySku("subs");
                }


            }

            @Override
            public void onBillingServiceDisconnected() {
                // Connection loss goes to the retry loop rather than repeating the product query.
                retryBillingServiceConnection();
            }
        });
    }

    /**
     * Checkout from SKU details cached by the fallback query, with the order's openuid as account
     * id and Mg_order_id as profile id. Any exception while building or launching is shown as a
     * toast and logged, and null is returned, so callers must handle a null result.
     */
    public BillingResult launchBillingFlow(OrderPayInfo orderPayInfo, String productId) {
        BillingResult billingFlowResult = null;
        try {
            flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetailsMap.get(productId))
                    .setObfuscatedAccountId(orderPayInfo.getOpenuid())
                    .setObfuscatedProfileId(orderPayInfo.getMg_order_id())
                    .build();
            billingFlowResult = billingClient.launchBillingFlow(mActivity, flowParams);
        } catch (Exception e) {
            ToastUtils.showShortToast(mActivity, e.getMessage());
            e.printStackTrace();
            KyLog.i(e.getMessage());
        }

        return billingFlowResult;
    }


    public BillingResult launchBillingFlow(OrderPayInfo orderPayInfo, ProductDetails skuDetails) {
        BillingFlowParams flowParams = null;
        BillingResult billingFlowResult = null;
        try {
            ArrayList<BillingFlowParams.ProductDetailsParams> pms = new ArrayList<>();

            // Subscriptions use the first offer's token; an empty offer list makes get(0) throw,
            // which the catch turns into a null result. In-app products carry no offer token.
            if ("subs".equals(skuDetails.getProductType()) && skuDetails.getSubscriptionOfferDetails() != null) {
                //订阅
                pms.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails)
                        .setOfferToken(skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build());
            } else {
                pms.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails)
                        .build());
            }

            // Same account and profile ids as the SKU-details overload.
            flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(pms)
                    .setObfuscatedAccountId(orderPayInfo.getOpenuid())
                    .setObfuscatedProfileId(orderPayInfo.getMg_order_id())
                    .build();
            billingFlowResult = billingClient.launchBillingFlow(mActivity, flowParams);
        } catch (Exception e) {
            ToastUtils.showShortToast(mActivity, e.getMessage());
            e.printStackTrace();
            KyLog.i(e.getMessage());
        }

        return billingFlowResult;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Passes purchase updates from the library straight to the listener.
        mBillingListener.onPurchasesUpdated(billingResult, purchases);

    }

    /**
     * Queries owned purchases of skuType and reports in order: onPurchasesConsume first for a
     * non-empty list, then onQueryPurchasesFinished with 2 and null after the fallback, or 1 and
     * the product list otherwise. Example: type 3 with one owned purchase gets only
     * onPurchasesConsume; type 1 with none gets only onQueryPurchasesFinished.
     */
    public void openPay(boolean isQueryType, String skuType, List<ProductDetails> list) {
        if (mBillingListener != null) {
            PurchasesResponseListener onQueryPurchaseResponseListener = (billingResult, list1) -> {
                if (billingResult.getResponseCode() == 0) {
                    if (list1 != null && list1.size() > 0) {
                        mBillingListener.onPurchasesConsume(billingResult, list1);

                        if (purchase_type != 3) {
                            if (isQueryType) {
                                mBillingListener.onQueryPurchasesFinished(2, null);
                            } else {
                                mBillingListener.onQueryPurchasesFinished(1, list);
                            }
                        }
                    } else {
                        if (isQueryType) {
                            mBillingListener.onQueryPurchasesFinished(2, null);
                        } else {
                            mBillingListener.onQueryPurchasesFinished(1, list);
                        }

                    }

                } else {
                    // A failed purchases query still reports 1 with the product list, which is
                    // null when this follows the fallback.
                    mBillingListener.onQueryPurchasesFinished(1, list);
                }

            };


            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(skuType)
                    .build();
            billingClient.queryPurchasesAsync(queryPurchasesParams, onQueryPurchaseResponseListener);
        } else {
            // Without a listener no query runs; the user sees a toast and a failure event is
            // posted.
            ToastUtils.showShortToast(mActivity, "Pay exception,Please back to game.");
            SDKDanaClient.postPayFaild("", CurrencyBean.py_currency, "", 1, "", "mBillingListener is null ");
        }
    }

    public void retryBillingServiceConnection() {
        // The public entry starts the count at attempt 1.
        retryBillingServiceConnection(1);
    }

    // 连接重试：结果在回调里判断，失败再试，最多 3 次
    private void retryBillingServiceConnection(final int attempt) {
        // Each failed attempt posts an event; attempts 1 and 2 start another, and attempt 3
        // reports -1 to the listener, so one disconnection yields at most three connection tries.
        // Success only sets the flag and does not rerun the product query.
        try {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    isConnectionEstablished = billingResult.getResponseCode() == 0;
                    if (isConnectionEstablished) {
                        return;
                    }
                    SDKDanaClient.postPayFaild("", CurrencyBean.py_currency, "", 1, SKU_GAS, "startConn:连接重试 " + billingResult.getResponseCode());
                    if (attempt < 3) {
                        retryBillingServiceConnection(attempt + 1);
                    } else {
                        mBillingListener.onBillingClientSetupFinished(-1);
                    }
                }

                // Disconnections seen by these retry listeners start no further retries.
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception ignored) {
            // If startConnection throws, for example because destroy cleared the client, the
            // listener gets -1 at once.
            mBillingListener.onBillingClientSetupFinished(-1);
        }
    }
}
