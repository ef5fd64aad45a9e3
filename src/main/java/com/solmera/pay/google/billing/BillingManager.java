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
    private String SKU_GAS = "";
    private int purchase_type = 1;
    private BillingClient billingClient;
    private BillingFlowParams flowParams;
    private Activity mActivity;

    private HashMap<String, SkuDetails> mSkuDetailsMap = new HashMap<>();

    private BillingListener mBillingListener;

    private boolean isConnectionEstablished = false;

    private void querySku(final String skuType) {
        ProductDetailsResponseListener productDetailsListener = (billingResult, list) -> {
            if (billingResult.b() == 0) {
                openPay(false, skuType, list);
                return;
            }
            if (billingResult.b() == -2) {
                // fall back to the older SKU details query
                querySkuDetailsAsync(skuType);
                return;
            }
            SDKDanaClient.postPayFaild("", CurrencyBean.KRW_TYPE, "", 1, SKU_GAS, "onProductDetailsResponse: " + billingResult.b());
            ToastUtils.showShortToast(mActivity, "google service fail ");
            mActivity.finish();
        };

        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.a()
                        .a(SKU_GAS)
                        .b(skuType)
                        .a()
        );
        QueryProductDetailsParams queryParams =
                QueryProductDetailsParams.a()
                        .setProductList(productList)
                        .a();

        billingClient.queryProductDetailsAsync(queryParams, productDetailsListener);
    }

    private void querySkuDetailsAsync(final String skuType) {
        SkuDetailsParams.Builder skuParamsBuilder = SkuDetailsParams.c();
        List<String> skus = new ArrayList<>();
        skus.add(SKU_GAS);
        skuParamsBuilder.a(skuType).setSkusList(skus);

        billingClient.querySkuDetailsAsync(skuParamsBuilder.a(), (billingResult, skuDetailsList) -> {
                    if (billingResult.b() == 0) {
                        for (SkuDetails sku : skuDetailsList) {
                            mSkuDetailsMap.put(sku.a(), sku);
                        }
                        openPay(true, skuType, null);
                        return;
                    }

                    SDKDanaClient.postPayFaild("", CurrencyBean.KRW_TYPE, "", 1, SKU_GAS, "querySkuDetailsAsync: " + billingResult.b());

                    ToastUtils.showShortToast(mActivity, "google service fail ");
                    mActivity.finish();
                }
        );
    }


    public void acknowledgePurchase(ProductDetails productDetails) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.b()
                .a(productDetails.d().get(0).a())
                .a();

        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                mBillingListener.onAcknowledge(billingResult);
            }
        });
    }


    public BillingManager(String skuProductId, int _purchase_type) {
        this.SKU_GAS = skuProductId;
        this.purchase_type = _purchase_type;
    }

    public void consumeAsync(final String purchaseToken) {
        if (purchaseToken == null || purchaseToken.isEmpty()) {
            return;
        }

        ConsumeResponseListener onConsumeResponse = (result, purchaseToken1) -> {
            mBillingListener.onConsumeFinished(purchaseToken1, result.b());
        };

        ConsumeParams consumeParams =
                ConsumeParams.b()
                        .a(purchaseToken)
                        .a();
        billingClient.consumeAsync(consumeParams, onConsumeResponse);
    }

    public void destroy() {
        if (billingClient != null && billingClient.b()) {
            billingClient.a();
            billingClient = null;
        }
    }

    public void init(Activity activity, BillingListener bl) {
        mActivity = activity;
        mBillingListener = bl;

        billingClient = BillingClient.newBuilder(mActivity).b().setListener(this).a();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.b() != 0) {
                    SDKDanaClient.postPayFaild("", CurrencyBean.KRW_TYPE, "", 1, SKU_GAS, "init: " + billingResult.b());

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
                retryBillingServiceConnection();
            }
        });
    }

    public BillingResult launchBillingFlow(OrderPayInfo orderPayInfo, String productId) {
        BillingResult billingFlowResult = null;
        try {
            flowParams = BillingFlowParams.a()
                    .setSkuDetails(mSkuDetailsMap.get(productId))
                    .a(orderPayInfo.getOpenuid())
                    .b(orderPayInfo.getMg_order_id())
                    .a();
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

            if ("subs".equals(skuDetails.c()) && skuDetails.d() != null) {
                //订阅
                pms.add(BillingFlowParams.ProductDetailsParams.a()
                        .setProductDetails(skuDetails)
                        .a(skuDetails.d().get(0).a())
                        .a());
            } else {
                pms.add(BillingFlowParams.ProductDetailsParams.a()
                        .setProductDetails(skuDetails)
                        .a());
            }

            flowParams = BillingFlowParams.a()
                    .setProductDetailsParamsList(pms)
                    .a(orderPayInfo.getOpenuid())
                    .b(orderPayInfo.getMg_order_id())
                    .a();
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
        mBillingListener.onPurchasesUpdated(billingResult, purchases);

    }

    public void openPay(boolean isQueryType, String skuType, List<ProductDetails> list) {
        if (mBillingListener != null) {
            PurchasesResponseListener onQueryPurchaseResponseListener = (billingResult, list1) -> {
                if (billingResult.b() == 0) {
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
                    mBillingListener.onQueryPurchasesFinished(1, list);
                }

            };


            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.a()
                    .a(skuType)
                    .a();
            billingClient.queryPurchasesAsync(queryPurchasesParams, onQueryPurchaseResponseListener);
        } else {
            ToastUtils.showShortToast(mActivity, "Pay exception,Please back to game.");
            SDKDanaClient.postPayFaild("", CurrencyBean.KRW_TYPE, "", 1, "", "mBillingListener is null ");
        }
    }

    public void retryBillingServiceConnection() {
        int i = 1;
        do {
            try {
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.b() == 0)
                            isConnectionEstablished = true;
                        else SDKDanaClient.postPayFaild("", CurrencyBean.KRW_TYPE, "", 1, SKU_GAS, "startConn:连接重试 " + billingResult.b());
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
            } catch (Exception ignored) {
            }
            if (++i > 3 || isConnectionEstablished) {
                break;
            }
        }
        while (true);
        if (i > 3 && !isConnectionEstablished) {
            mBillingListener.onBillingClientSetupFinished(-1);
        }
        isConnectionEstablished = false;
    }
}
