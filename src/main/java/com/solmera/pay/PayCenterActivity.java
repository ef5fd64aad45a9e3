/*
 * Runs one Google Play purchase for the order passed in the "order_info" intent extra, from server
 * order creation through billing to the server check, and reports the outcome to the static
 * PayDelegate.mCallBack. onCreate validates the order and calls initPayResources, which creates
 * the BillingManager and asks PayPresenter for a server order. onPayOrderSuccess then binds
 * billingListener, whose callbacks launch the billing flow and hand the resulting purchase back to
 * the presenter to send, consume or check. Presenter replies arrive through the PayView methods.
 * The listener, the presenter replies and the handler share orderInfo, purchase, purchaseType and
 * the static billingManager.
 */
package com.solmera.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.base.PayBaseActivity;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.solmera.pay.google.billing.BillingListener;
import com.solmera.pay.google.billing.BillingManager;

import java.util.HashMap;
import java.util.List;

public class PayCenterActivity extends PayBaseActivity implements PayView {

  private PayPresenter presenter;
  /**
   * Static, so it is shared by every instance: onDestroy of any instance destroys it and sets it
   * to null, and startBilling replaces it.
   */
  private static BillingManager billingManager;
  /**
   * Static like payIdentifier; both are overwritten by each onCreate that gets an order, and both
   * hold the order's Google pay id.
   */
  private static String googleProductId = "";
  private OrderPayInfo orderInfo;
  /**
   * Types 1 and 3 take the send-and-consume path; any other value takes the acknowledge path and
   * the postPaySubsStart events.
   */
  private int purchaseType=1;
  /**
   * Written in the purchase loops of the listener, so with several purchases it holds the last
   * one, which onAcknowledge, onConsumeFinished and onPayConsumeSuccess then use.
   */
  private Purchase purchase;
  private boolean payFinished;
  private ProductDetails queriedPurchase;
  /**
   * Counts failed acknowledge responses for this activity; onAcknowledge gives up when it reaches
   * 3.
   */
  private int retryCount=0;
  private static String payIdentifier  = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourceUtils.getLayoutId("ky_pay_center_activity"));
    presenter = new PayPresenter(this);
    orderInfo = (OrderPayInfo) getIntent().getSerializableExtra("order_info");
    OrderCheckUtil.remedyOrder();
    // Without an order nothing below can run, so the failure is reported and the method returns
    // before touching orderInfo.
    if(orderInfo!= null){
      payIdentifier =  orderInfo.getGoogle_pay_id();
      googleProductId =   orderInfo.getGoogle_pay_id();
      purchaseType =  orderInfo.getPurchase_type();
      orderInfo.setGoogle_pay_id(googleProductId);
      presenter.initOrderInfo(orderInfo);
    }else{
      notifyPayFailure( "100010",
          "Failed to get payment information, please try again");
      finish();
      return;
    }
    // Must run after orderInfo is set, because initPayResources reads it for its failure event.
    initPayResources(SDKSetUtils.getPayResourceId(),SDKSetUtils.getPayUrl());
    // The first argument 1 is the stage value; later calls post 2 after the server order, 3 before
    // launching the flow and 4 once the launch returns code 0.
    if(orderInfo.getPurchase_type() == 1||orderInfo.getPurchase_type()==3) {
      SDKDanaClient.postPayStart(1,orderInfo.getPay_amount(), CurrencyBean.py_currency,orderInfo.getApp_order_id(),"1",payIdentifier,orderInfo.getPay_amount());
    }else{
      SDKDanaClient.postPaySubsStart(1,orderInfo.getPay_amount(), CurrencyBean.py_currency,orderInfo.getApp_order_id(),"1",payIdentifier);
    }
  }



  @Override protected void onDestroy() {
    super.onDestroy();
    UserInfoOperateUtil.setStartPay(false);
    SDKDanaClient.postPageClose();
    // Clearing the static field means a later launch cannot reuse a manager bound to this
    // destroyed activity's listener.
    if(billingManager != null){
      billingManager.destroy();
      billingManager = null;
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Passing 0,0 turns off the transition animation, matching launch.
    overridePendingTransition(0,0);
    dismissLoadView();
    dismissSendLoadingDialog();
  }

  @Override public void loadDataFail(String msg) {

  }

  /**
   * Receives every BillingManager callback; its bodies read orderInfo and purchase, so they assume
   * onCreate found an order and a purchase callback has already stored one.
   */
  public BillingListener billingListener = new BillingListener() {
    // Keyed by purchase token; an entry is added only when a consume returns code 0.
    HashMap<String, Boolean> consumedOrders = new HashMap<String, Boolean>();



    @Override public void onAcknowledge(BillingResult billingResult) {
      // Code 0 counts as acknowledged; only then is the purchase checked on the server and success
      // reported.
      if (billingResult.getResponseCode() == 0) {
        payFinished = true;
        dismissSendLoadingDialog();
        SDKDanaClient.postConsumeSuccess(orderInfo.getMg_order_id(),CurrencyBean.py_currency,orderInfo.getPay_amount());
        presenter.doCheckGooglePayOrder(orderInfo.getMg_order_id(),purchase.getOriginalJson(),purchase.getSignature(),purchase.getPurchaseToken());
        finishWithSuccess();
      }else{
        retryCount++;
        SDKDanaClient.postConsumeFaild(orderInfo.getMg_order_id(),CurrencyBean.py_currency,orderInfo.getPay_amount());
        // Example: the first failure gives retryCount 1 and a retry, the second gives 2 and a
        // retry, the third gives 3 and ends the payment, so at most three acknowledge requests are
        // sent.
        if(retryCount >= 3) {
          payFinished = true;
          dismissSendLoadingDialog();
          notifyPayFailure("100014","Consumption failed, please try again");
          finish();
        }else{
          billingManager.acknowledgePurchase(purchase);
        }
      }
    }

    @Override public void onBillingClientSetupFinished(int resultCode) {
      // Any nonzero setup code ends the payment before any product query can run.
      if (resultCode != 0) {
        dismissLoadView();
        SDKDanaClient.postPayFaild(orderInfo.getPay_amount(), CurrencyBean.py_currency,orderInfo.getApp_order_id(),1,payIdentifier,"google onServiceConnected resultCode:"+resultCode);
        notifyPayFailure("100011",
            "Payment initialization failed");
        finish();
      }
    }

    @Override public void onConsumeFinished(String token, int resultCode) {
      try {
        if (resultCode == 0) {
          consumedOrders.put(token, true);
          payFinished = true;
          dismissSendLoadingDialog();
          SDKDanaClient.postConsumeSuccess(orderInfo.getMg_order_id(),CurrencyBean.py_currency,orderInfo.getPay_amount());
          presenter.doCheckGooglePayOrder(orderInfo.getMg_order_id(),purchase.getOriginalJson(),purchase.getSignature(),purchase.getPurchaseToken());
          finishWithSuccess();
        } else {
          // For code 8 the success path runs as well as the finish below, so the activity is
          // finished twice and success is still reported.
          if (resultCode == 8) {
            presenter.doCheckGooglePayOrder(orderInfo.getMg_order_id(),purchase.getOriginalJson(),purchase.getSignature(),purchase.getPurchaseToken());
            finishWithSuccess();
          }
          payFinished = true;
          dismissSendLoadingDialog();
          finish();
        }
      }catch(Exception e){}
    }

    @Override public void onPurchasesConsume(BillingResult billingResult, List<Purchase> purchases) {
      switch (billingResult.getResponseCode()) {
        // error response codes
        case -3:
        case -2:
        case -1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          // The failure event uses mg_order_id, set in onPayOrderSuccess, while onCreate's events
          // use the app order id.
          SDKDanaClient.postPayFaild(orderInfo.getPay_amount(),CurrencyBean.py_currency,orderInfo.getMg_order_id(),1,payIdentifier,"code:"+billingResult.getResponseCode()+"; msg: "+billingResult.getDebugMessage());
          notifyPayFailure( "100009",
              "Payment failed");
          payFinished = true;
          dismissSendLoadingDialog();
          finish();
          break;
          // Code 1 is reported as a cancellation rather than a failure.
          case 1:
          notifyPayFailure("100019",
              "Pay cancelled.");
          SDKDanaClient.postPayCancel(orderInfo.getPay_amount(),CurrencyBean.py_currency,1,orderInfo.getMg_order_id(),payIdentifier,orderInfo.getPay_amount());
          payFinished = true;
          dismissSendLoadingDialog();
          finish();
          break;
        case 0:
            // A null list ends the switch with no callback and no finish, leaving the activity
            // open.
            if(purchases==null) break;
            for (Purchase purchase : purchases) {
              PayCenterActivity.this.purchase = purchase;
              if(purchaseType == 1 || purchaseType==3) {
                payFinished = true;
                presenter.doConsumeSendToGooogle(orderInfo.getMg_order_id(), purchase.getOriginalJson(), purchase.getSignature(), purchase.getPurchaseToken(), purchase.getOrderId());
              }
            }
            // Type 3 reports success right after the sends; type 1 waits for the presenter's reply
            // in onPayConsumeSuccess.
            if(purchaseType==3) {
              finishWithSuccess();
            }
          break;
        default:
          SDKDanaClient.postPayFaild(orderInfo.getPay_amount(),CurrencyBean.py_currency,orderInfo.getMg_order_id(),1,payIdentifier,"code:"+billingResult.getResponseCode()+"; msg: "+billingResult.getDebugMessage());
          notifyPayFailure( "100009",
              "Payment failed");
          payFinished = true;
          dismissSendLoadingDialog();
          finish();
          break;
      }
    }

    @Override public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
      switch (billingResult.getResponseCode()) {
        case 0:
          if(purchases==null) break;
          for (Purchase purchase : purchases) {
            PayCenterActivity.this.purchase = purchase;
            // One-time types are sent to the server first and consumed later; other types are
            // acknowledged here and finish in onAcknowledge.
            if(purchaseType == 1 || purchaseType==3) {
              SDKDanaClient.postPaySuccess(orderInfo.getPay_amount(), CurrencyBean.py_currency,orderInfo.getMg_order_id(),1,payIdentifier);
              presenter.doSendToGooogle(orderInfo.getMg_order_id(), purchase.getOriginalJson(), purchase.getSignature(), purchase.getPurchaseToken(), purchase.getOrderId());
              // The dialog stays up until a consume, acknowledge or failure path dismisses it.
              showSendLoadingDailog();
              payFinished = true;
            } else {
              billingManager.acknowledgePurchase(purchase);
            }
          }
          break;
        // error response codes
        case -3:
        case -2:
        case -1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          SDKDanaClient.postPayFaild(orderInfo.getPay_amount(),CurrencyBean.py_currency,orderInfo.getMg_order_id(),1,payIdentifier,"code:"+billingResult.getResponseCode()+"; msg: "+billingResult.getDebugMessage());
          notifyPayFailure( "100009",
              "Payment failed");
          payFinished = true;
          dismissSendLoadingDialog();
          finish();
          break;
        case 1:
          notifyPayFailure( "100019",
              "Pay cancelled.");
          SDKDanaClient.postPayCancel(orderInfo.getPay_amount(),CurrencyBean.py_currency,1,orderInfo.getMg_order_id(),payIdentifier,orderInfo.getPay_amount());
          payFinished = true;
          dismissSendLoadingDialog();
          finish();
          break;
        default:
          SDKDanaClient.postPayFaild(orderInfo.getPay_amount(),CurrencyBean.py_currency,orderInfo.getMg_order_id(),1,payIdentifier,"code:"+billingResult.getResponseCode()+"; msg: "+billingResult.getDebugMessage());
          notifyPayFailure( "100009",
              "Payment failed");
          payFinished = true;
          dismissSendLoadingDialog();
          finish();
          break;
      }
    }

    @Override
    public void onQueryPurchasesFinished(int errCode, List<ProductDetails> results) {
      if (billingManager != null) {
        // With errCode 1, product details are expected; with errCode 2 the flow is launched from
        // the product id alone; other codes do nothing.
        if (errCode == 1) {
          if (results == null || results.size() <= 0) {
            SDKDanaClient.postPayFaild(orderInfo.getPay_amount(),CurrencyBean.py_currency,"",1,payIdentifier,"onQueryPurchasesFinished here : billingManager is null");
            notifyPayFailure("100009", "Payment failed");
            finish();
            return;
          }
          if(purchaseType ==1 ||purchaseType==3) {
            for (ProductDetails result : results) {
              // Only the detail whose product id equals googleProductId is launched; if none
              // matches, the loop ends and the payment fails.
              if (TextUtils.equals(googleProductId, result.getProductId())) {
                SDKDanaClient.postPayStart(3,orderInfo.getPay_amount(), CurrencyBean.py_currency,orderInfo.getMg_order_id(),"1",payIdentifier,orderInfo.getPay_amount());
                BillingResult billingResult = billingManager.launchBillingFlow(orderInfo,result);
                queriedPurchase = result;
                if (billingResult != null && billingResult.getResponseCode() == 0) {
                  SDKDanaClient.postPayStart(4,orderInfo.getPay_amount(), CurrencyBean.py_currency,orderInfo.getMg_order_id(),"1",payIdentifier,orderInfo.getPay_amount());
                } else {
                  SDKDanaClient.postPayFaild(orderInfo.getPay_amount(), CurrencyBean.py_currency, "", 1, payIdentifier, billingResult != null ? billingResult.toString() : "billingResult is null");
                }
                // Returning here keeps the launched flow from reaching the failure after the loop,
                // even when the launch result was not code 0.
                return;
              }
            }
            notifyPayFailure("100009", "Payment failed");
            finish();
          }else{
            SDKDanaClient.postPaySubsStart(3,orderInfo.getPay_amount(), CurrencyBean.py_currency,orderInfo.getMg_order_id(),"1",payIdentifier);
            // Non-one-time types take the first result without checking its product id.
            queriedPurchase = results.get(0);
            billingManager.launchBillingFlow(orderInfo, queriedPurchase);
          }
        } else if (errCode == 2) {
          if(purchaseType ==1 ||purchaseType==3) {
            SDKDanaClient.postPayStart(3,orderInfo.getPay_amount(), CurrencyBean.py_currency,orderInfo.getMg_order_id(),"1",payIdentifier,orderInfo.getPay_amount());
            BillingResult billingResult = billingManager.launchBillingFlow(orderInfo,
                googleProductId);
            if (billingResult != null && billingResult.getResponseCode() == 0) {
              SDKDanaClient.postPayStart(4,orderInfo.getPay_amount(), CurrencyBean.py_currency,orderInfo.getMg_order_id(),"1",payIdentifier,orderInfo.getPay_amount());
            } else {
              SDKDanaClient.postPayFaild(orderInfo.getPay_amount(), CurrencyBean.py_currency, "", 1, payIdentifier, billingResult != null ? billingResult.toString() : "billingResult is null");
            }
          }
        }
      } else {
        // No failure callback is sent on this path, only the event and finish.
        SDKDanaClient.postPayFaild(orderInfo.getPay_amount(), CurrencyBean.py_currency, "", 1, payIdentifier, "onQueryPurchasesFinished here : billingManager is null");
        finish();
      }
    }
  };
  /**
   * Reads the static callback at each call, so a failure is silently dropped when no callback is
   * registered.
   */
  private void notifyPayFailure(String code,String msg) {
    PayCallBack callBack = PayDelegate.mCallBack;
    if (callBack != null) {
      callBack.onPayFailure( code,
          msg);
    }
  }

  /**
   * Must run before presenter.doGooglePay, because onPayOrderSuccess fails the payment when
   * billingManager is still null.
   */
  private void startBilling() {
    showLoadingView();
    billingManager = new BillingManager(googleProductId,purchaseType);
  }

  /**
   * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
   * creating the activity, and messages run on a later pass of that loop.
   */
  private Handler handler = new Handler(){
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what){
        // Only message 144 is handled; finishWithSuccess sends it.
        case 144 :
          PayCallBack callBack = PayDelegate.mCallBack;
          if (callBack != null) {
            callBack.onPaySuccess();
          }
          break;
      }
    }
  };

  private void finishWithSuccess(){
    // The success callback is posted rather than called, so it runs after finish() has been
    // requested.
    handler.sendEmptyMessage(144);
    finish();
  }

  @Override public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {
    // billingManager is null here if onDestroy already ran or startBilling was skipped.
    if(billingManager!=null){
      if (payOrderInfo != null&&
          !TextUtils.isEmpty(payOrderInfo.getOrder_id())) {
        // The server order id replaces mg_order_id, which all later events and server checks use.
        orderInfo.setMg_order_id(payOrderInfo.getOrder_id());
        if(orderInfo.getPurchase_type()==1||orderInfo.getPurchase_type()==3) {
          SDKDanaClient.postPayStart(2, orderInfo.getPay_amount(), CurrencyBean.py_currency, payOrderInfo.getOrder_id(), "1", payIdentifier, orderInfo.getPay_amount());
        }else{
          SDKDanaClient.postPaySubsStart(2,orderInfo.getPay_amount(), CurrencyBean.py_currency,payOrderInfo.getOrder_id(),"1",payIdentifier);
        }
          // Billing setup starts only after a server order exists, so every purchase callback has
          // an order id to report.
          billingManager.init(this, billingListener);
      } else {
        if(orderInfo.getPurchase_type()==1||orderInfo.getPurchase_type()==3) {
          // The stage-2 event is still posted, with an empty order id, before the failure is
          // reported.
          SDKDanaClient.postPayStart(2, orderInfo.getPay_amount(), CurrencyBean.py_currency, "", "1", payIdentifier, orderInfo.getPay_amount());
        }else{
          SDKDanaClient.postPaySubsStart(2,orderInfo.getPay_amount(), CurrencyBean.py_currency,"","1",payIdentifier);
        }
        SDKDanaClient.postPayFaild(orderInfo.getPay_amount(),CurrencyBean.py_currency,"",1,payIdentifier,"payOrderInfo :"+payOrderInfo);
        notifyPayFailure( "100015",
            "Get order faild");
        finish();
      }
    }else{
      if(orderInfo.getPurchase_type()==1||orderInfo.getPurchase_type()==3) {
        SDKDanaClient.postPayStart(2, orderInfo.getPay_amount(), CurrencyBean.py_currency, "", "1", payIdentifier, orderInfo.getPay_amount());
      }else{
        SDKDanaClient.postPaySubsStart(2,orderInfo.getPay_amount(), CurrencyBean.py_currency,"","1",payIdentifier);
      }
      SDKDanaClient.postPayFaild(orderInfo.getPay_amount(),CurrencyBean.py_currency,"",1,payIdentifier,"onPayOrderSuccess here：billingManager is null");
      notifyPayFailure( "100011",
          "Payment initialization failed");
      finish();
    }
  }

  @Override public void onPayOrderFailure(String payOrderInfo) {
    dismissLoadView();
    notifyPayFailure( "100015",
        "Get order faild");
    finish();
  }

  @Override public void onPayConsumeSuccess(PayOrderInfo payOrderInfo) {
    try {
      // This reply means the server saw the purchase but it is still unconsumed, so it is consumed
      // here and the result arrives in onConsumeFinished.
      if (payOrderInfo != null && payOrderInfo.getMsg().equals("PurchaseFromGoogleNotConsumed")){
        // Skipping the consume while finishing avoids starting billing work for an activity that
        // is closing.
        if(!isFinishing()) {
          billingManager.consumeAsync(purchase.getPurchaseToken());
        }
      } else if(payOrderInfo!=null&&payOrderInfo.getCode()==0){
        finishWithSuccess();
      }else {
        finishWithSuccess();
      }
    }catch(Exception e){

    }
  }

  @Override public void onQueryUnConsumeOrderResult(int code, String msg) {
    try {
      // For code 12, msg is passed to consumeAsync as a purchase token; any other code is treated
      // as success.
      if (code == 12) {
        if(!isFinishing()) {
          billingManager.consumeAsync(msg);
        }
      } else {
        finishWithSuccess();
      }
    }catch(Exception ex){

    }
  }

  /**
   * Puts the order in the "order_info" extra that onCreate reads, and turns off the opening
   * animation.
   */
  public static void launch(Activity activity,OrderPayInfo payInfo) {
    Intent intent = new Intent(activity, PayCenterActivity.class);
    intent.putExtra("order_info", payInfo);
    activity.startActivity(intent);
    activity.overridePendingTransition(0,0);
  }

  public void initPayResources(String payResourceId, String payUrl) {
    // An empty resource id or URL stops the payment before any billing object or server call is
    // made.
    if (TextUtils.isEmpty(payResourceId) || TextUtils.isEmpty(payUrl)) {
      SDKDanaClient.postPayFaild(orderInfo.getPay_amount(),CurrencyBean.py_currency,orderInfo.getApp_order_id(),1,payIdentifier,"resourceId or baseUrl is null:resourceId:"+payResourceId+payResourceId+" baseUrl:"+payUrl);
      notifyPayFailure( "100010",
          "Failed to get payment information, please try again");
      finish();
    } else {
      startBilling();
      // The resource id and base URL are set on the presenter before doGooglePay so the order
      // request can use them.
      presenter.initResourceId(payResourceId);
      presenter.initBaseUrl(payUrl);
      presenter.doGooglePay();
    }
  }


}
