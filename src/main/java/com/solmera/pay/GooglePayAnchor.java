/*
 * Connects the game's pay layer to Google Play Billing for gift purchases and for paid checkout.
 * checkReward records the product id and callback, then starts a type-3 BillingManager whose
 * results arrive in billingListener and go to checkCallBack. sendReward records the order and
 * callback, reuses or creates a BillingManager, and asks a PayPresenter to place the reward order;
 * the presenter's view may then consume a purchase token, and that result reaches sendCallBack
 * through onConsumeFinished. pay only hands off to PayCenterActivity. Every call overwrites these
 * fields, so listener callbacks answer for the latest request.
 */
package com.solmera.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.PayAnchor;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.solmera.pay.google.billing.BillingListener;
import com.solmera.pay.google.billing.BillingManager;

import java.util.List;

public class GooglePayAnchor extends PayAnchor {
    private PayPresenter payPresenter;
    private String productId;
    private CheckCallBack checkCallBack;

    private OrderPayInfo orderPayInfo;
    private CheckCallBack sendCallBack;
    BillingManager billingManager;
    /**
     * Receives BillingManager results and turns each into a numeric code and message on
     * checkCallBack or sendCallBack.
     */
    BillingListener billingListener = new BillingListener() {
        @Override
        public void onBillingClientSetupFinished(int result) {
            // BillingManager calls this only after a failed setup or failed reconnection (a
            // non-zero code or -1), so any such code reports 100011; a successful setup goes on to
            // the purchase query instead.
            if (result != 0 && checkCallBack != null) {
                checkCallBack.onCallBack(100011, "Payment initialization failed");
            }
        }

        @Override
        public void onAcknowledge(BillingResult billingResult) {
        }

        @Override
        public void onPurchasesConsume(BillingResult billingResult, List<Purchase> list) {
            if (checkCallBack == null) {
                return;
            }
            // Matching is textual: a purchase counts when its raw JSON holds the product id in
            // quotes, e.g. productId gift_a matches any JSON containing "gift_a" as a quoted
            // value, whatever the field.
            int find = 0;
            if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
                for (Purchase purchase : list) {
                    String provider_order_id = purchase.getOriginalJson();
                    if (provider_order_id.contains("\"" + productId + "\"")) {
                        find = 1;
                    }
                }
                if (find == 1) {
                    checkCallBack.onCallBack(find, "");
                } else {
                    // Without a match, each unrelated owned purchase is logged as a pay success
                    // and passed with its JSON, signature, token and order id to the presenter,
                    // which checkReward creates before starting the manager.
                    for (Purchase purchase : list) {
                        String provider_order_id = purchase.getOriginalJson();
                        if (!provider_order_id.contains("\"" + productId + "\"")) {
                            SDKDanaClient.postPaySuccess("", CurrencyBean.py_currency, purchase.getOrderId(), 1, "");

                            payPresenter.doConsumeSendToGooogle("", purchase.getOriginalJson(), purchase.getSignature(), purchase.getPurchaseToken(), purchase.getOrderId());

                        }
                    }
                    checkCallBack.onCallBack(10001, "No gift package for inquiry.");
                }
            } else {
                checkCallBack.onCallBack(10001, "No gift package for inquiry.");

            }
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            // Reports 1 as soon as any updated purchase matches the product id textually; a non-OK
            // code, an empty list or no match falls through to 10001.
            if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
                for (Purchase purchase : list) {
                    String provider_order_id = purchase.getOriginalJson();
                    if (provider_order_id.contains("\"" + productId + "\"")) {
                        checkCallBack.onCallBack(1, "");
                        return;
                    }
                }

            }
            checkCallBack.onCallBack(10001, "No gift package for inquiry.");


        }

        @Override
        public void onConsumeFinished(String token, int result) {
            // Code 0 is the library's OK result. checkReward clears orderPayInfo, so a consume
            // that finishes during a check reports nothing; otherwise the gift for the order's
            // Google product id is sent and 10004 reported.
            if (result == 0) {
                if (orderPayInfo == null) {
                    return;
                }
                SDKDanaClient.sendGetGift(orderPayInfo.getGoogle_pay_id());
                if (sendCallBack != null) {
                    sendCallBack.onCallBack(10004, "Gift package sent successfully");
                }
            } else {
                // Any other consume code reports 10005.
                if (sendCallBack != null) {
                    sendCallBack.onCallBack(10005, "Gift package sending failed");
                }

            }

        }

        @Override
        public void onQueryPurchasesFinished(int type, List<ProductDetails> lists) {
            // A null or empty details list, which BillingManager always passes after its
            // SKU-details fallback, reports 10001.
            if (lists != null && lists.size() > 0) {
                //商品存在
                boolean isCanGetGift = false;
                /**
                 * 如果商品的ID_KEY相等，置true
                 */

                for (ProductDetails skuDetails : lists) {
                    // Product ids compare exactly here, unlike the quoted-JSON search used for
                    // purchases.
                    if (TextUtils.equals(productId, skuDetails.getProductId())) {
                        isCanGetGift = true;
                        break;
                    }
                }

                if (isCanGetGift) {
                    //有商品，可以消耗
                    if (checkCallBack != null) {
                        checkCallBack.onCallBack(10002, "Gift bag found");
                    }
                } else {
                    if (checkCallBack != null) {
                        checkCallBack.onCallBack(10001, "No gift package for inquiry.");
                    }
                }

            } else {
                if (checkCallBack != null) {
                    checkCallBack.onCallBack(10001, "No gift package for inquiry.");
                }
            }
        }
    };

    /**
     * Each check replaces the callback and builds a fresh type-3 BillingManager; clearing
     * orderPayInfo stops onConsumeFinished from sending a gift for an earlier order. The presenter
     * is built first because onPurchasesConsume may use it as soon as the manager's query returns.
     */
    @Override
    public void checkReward(String vendor_product_id, CheckCallBack checkCallBack) {
        Activity act = ActivityStack.getTopActivity();
        this.productId = vendor_product_id;
        this.checkCallBack = checkCallBack;
        this.orderPayInfo = null;
        if (act != null) {
            initPayPresenter();
            billingManager = new BillingManager(vendor_product_id, 3);
            billingManager.init(act, billingListener);
        } else {
            // With no foreground activity no manager is created, so the check fails at once with
            // 10001.
            if (checkCallBack != null) {
                checkCallBack.onCallBack(10001, "No gift package for inquiry.");
            }
        }

    }

    /**
     * Passes the callback through the static PayDelegate.mCallBack and opens PayCenterActivity
     * with the order; with no top activity nothing happens and the callback is never invoked.
     */
    @Override
    public void pay(OrderPayInfo orderPayInfo, PayCallBack mCallBack) {
        Activity act = ActivityStack.getTopActivity();
        if (act != null) {
            PayDelegate.mCallBack = mCallBack;
            PayCenterActivity.launch(act, orderPayInfo);
        }
    }

    /**
     * An existing manager, such as one left by checkReward for another product, is reused as it
     * is; a new one is type 1 for the order's Google product id. The presenter request below runs
     * in every case, even after 10005 for a missing activity.
     */
    @Override
    public void sendReward(OrderPayInfo orderPayInfo, CheckCallBack sendCallBack) {
        this.orderPayInfo = orderPayInfo;
        this.sendCallBack = sendCallBack;
        if (billingManager == null) {
            Activity act = ActivityStack.getTopActivity();
            if (act != null) {
                billingManager = new BillingManager(orderPayInfo.getGoogle_pay_id(), 1);
                billingManager.init(act, billingListener);
            } else {
                if (this.sendCallBack != null) {
                    this.sendCallBack.onCallBack(10005, "Gift package sending failed");
                }
            }
        }
        initPayPresenter();
        payPresenter.doRewardGooglePay(orderPayInfo.getGoogle_pay_id());
    }

    /**
     * Builds a fresh presenter on each call, with a view that routes results to sendCallBack, and
     * seeds it with the current orderPayInfo (null during checkReward), the resource id and the
     * base URL.
     */
    private void initPayPresenter() {
        payPresenter = new PayPresenter(new PayView() {


            @Override
            public void loadDataFail(String err) {
                if (GooglePayAnchor.this.sendCallBack != null) {
                    GooglePayAnchor.this.sendCallBack.onCallBack(10006, "Failed to place order");
                }
            }

            @Override
            public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {
                // Stores the server order id on the order that sendReward set, then reports 10003;
                // orderPayInfo must be non-null here.
                GooglePayAnchor.this.orderPayInfo.setMg_order_id(payOrderInfo.getOrder_id());
                if (GooglePayAnchor.this.sendCallBack != null) {
                    GooglePayAnchor.this.sendCallBack.onCallBack(10003, "No gift bag to distribute.");
                }

            }

            @Override
            public void onQueryUnConsumeOrderResult(int consumeStatus, String orderStr) {


                // On status 12 the presenter's string is passed to consumeAsync as a purchase
                // token, and the result comes back through onConsumeFinished; billingManager must
                // already exist from checkReward or sendReward.
                if (consumeStatus == 12) {
                    billingManager.consumeAsync(orderStr);
                }

            }

            // The remaining view hooks are empty, so presenter toasts, loading views and
            // consume-success notices show nothing here.
            @Override
            public void onPayConsumeSuccess(PayOrderInfo payOrderInfo) {

            }

            @Override
            public void showToast(String msg) {

            }

            @Override
            public void showToast(int msg) {

            }

            @Override
            public void showLoadingView() {

            }

            @Override
            public void dismissLoadView() {

            }

            @Override
            public void onPayOrderFailure(String err) {

                if (GooglePayAnchor.this.sendCallBack != null) {
                    GooglePayAnchor.this.sendCallBack.onCallBack(10006, "Failed to place order");
                }

            }
        });
        payPresenter.initOrderInfo(this.orderPayInfo);
        payPresenter.initResourceId(SDKSetUtils.getPayResourceId());
        payPresenter.initBaseUrl(SDKSetUtils.getPayUrl());
    }

}
