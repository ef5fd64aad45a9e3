package com.app.pay_ky.ui.presenter;

import com.adjust.sdk.Adjust;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.ui.view.PayView;
import com.app.pay_ky.ui.web.KyWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends BasePresenter<PayView> {
    // mycard校验
    private static final String MYCARD_CHECK_PAY_KEY = "YOUR_MYCARD_CHECK_PAY_KEY";
    // google 下单与校验签名
    private static final String GOOGLE_CHECK_PAY_KEY = "YOUR_GOOGLE_CHECK_PAY_KEY";

    private static final String ONESTORE_CHECK_PAY_KEY = "YOUR_ONESTORE_CHECK_PAY_KEY";
    private static final String SAMSUNG_CHECK_PAY_KEY = "YOUR_SAMSUNG_CHECK_PAY_KEY";

    private String mBaseUrl;
    private String notifyUrl;
    private OrderPayInfo mOrderPayInfo;
    private String mResourceId;

    public PayPresenter(PayView baseView) {
        super(baseView);
    }

    /**
     * Requests to the pay host get none of AppCompatRepository's common fields: the session,
     * device and attribution fields go in here.
     */
    public void afParams(HashMap<String, String> params, String paymentType) {
        af_sdkParams(params, paymentType);
        params.put("appid", SDKSetUtils.getAppId());
        params.put("openuid", mOrderPayInfo == null ? "" : mOrderPayInfo.getOpenuid());
        params.put("token", UserInfoOperateUtil.getToken());
        params.put("device_id", UserInfoOperateUtil.getAppEquip());
        params.put("package_name", SDKSetUtils.getPackageName());
        params.put("app_version", SDKSetUtils.getAppVersion());
    }

    /**
     * For pay endpoints on the SDK host, whose requests already carry appid, device, token and sign.
     */
    public void af_sdkParams(HashMap<String, String> params, String paymentType) {
        params.put("payment_type", paymentType);
        params.put("resource_id", mResourceId == null ? "" : mResourceId);
        params.put("gps_adid", UserInfoOperateUtil.getGPSAdid());
        params.put("adid", Adjust.getAdid());
    }

    /**
     * Call the init methods before a pay or check method: they read the base URL, resource id and
     * order info.
     */
    public void initBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }
    public void initResourceId(String resourceId){
        this.mResourceId = resourceId;
    }

    public void initOrderInfo(OrderPayInfo orderPayInfo) {
        this.mOrderPayInfo = orderPayInfo;
        this.notifyUrl = orderPayInfo == null ? "" : orderPayInfo.getNotify_url();
    }
    //校验OneStore支付订单
    public void checkOneStorePayOrder(String sign, String orderId, String oneStoreSign, String inappSign) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("purchase_data", oneStoreSign);
        params.put("signature", inappSign);
        params.put("check_sign", sign);
        params.put("key_sign", MD5Utils.MD5(orderId + ONESTORE_CHECK_PAY_KEY));
        af_sdkParams(params, "onestore");
        new AppCompatRepository().doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order, PayOrderInfo.class, this);
    }
    /**
     * 校验三星订单信息
     */
    public void checkSamsungPayOrder(String md5Sign, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("check_sign", md5Sign);
        params.put("key_sign", MD5Utils.MD5(orderId + SAMSUNG_CHECK_PAY_KEY));
        af_sdkParams(params, "samsung");
        new AppCompatRepository().doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_SAMSUNG_Consume_Order, PayOrderInfo.class, this);
    }

    public void doGooglePay() {
        doPayOrder("google", "/?action=googleplayvicky", mOrderPayInfo.getGoogle_pay_id());
    }

    /**
     * After the purchase is consumed: the server closes the order. The callers pass the order id,
     * then the purchase's originalJson, signature and token.
     */
    public void doCheckGooglePayOrder(String orderId, String sign, String productLevelId, String type) {
        doSendGooogle(orderId, sign, productLevelId, type, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Consume_Order);
    }

    /**
     * An owned purchase not consumed yet, sent again: the server answers 12 with its token when it
     * is to be consumed. The last argument is the purchase's Google order id.
     */
    public void doConsumeSendToGooogle(String orderId, String cleintOrderId, String purchaseToken, String checkSign, String type) {
        doSendGooogle(orderId, cleintOrderId, purchaseToken, checkSign, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Consume_Send_Order);
    }

    /**
     * A new purchase for the server to check; the last argument is the purchase's Google order id.
     */
    public void doSendToGooogle(String orderId, String cleintOrderId, String purchaseToken, String checkSign, String payMethod) {
        doSendGooogle(orderId, cleintOrderId, purchaseToken, checkSign, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order);
    }

    /**
     * The callers pass: SDK order id, the purchase's originalJson, its signature and its token. All
     * three go to the same action; type tells the server which one it is.
     */
    private void doSendGooogle(String orderId, String cleintOrderId, String purchaseToken, String checkSign, HttpInterfaceConfig.HttpHelperTag httpHelperTag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId == null ? "" : orderId);
        params.put("purchase_data", cleintOrderId);
        params.put("signature", purchaseToken);
        params.put("purchase_token", checkSign);
        params.put("notify_url", notifyUrl == null ? "" : notifyUrl);
        if (httpHelperTag == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Consume_Order) {
            params.put("type", "consume");
        } else if (httpHelperTag == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Consume_Send_Order) {
            params.put("type", "consume_send");
        } else {
            params.put("type", "send");
        }
        afParams(params, "google");
        params.put("sign", MD5Utils.MD5(params.get("order_id") + checkSign + GOOGLE_CHECK_PAY_KEY));
        new AppCompatRepository().doGetForPay(params, httpHelperTag, mBaseUrl + "/?action=googleplayvickynotify", PayOrderInfo.class, this);
    }
    public void doHuaweiPay() {
        doPayOrder("huawei", "/?action=googleplayvicky", mOrderPayInfo.getGoogle_pay_id());
    }
    public void doSendToSamsung(String orderId, String md5Sign) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("check_sign", md5Sign);
        params.put("key_sign", MD5Utils.MD5(orderId + SAMSUNG_CHECK_PAY_KEY));
        af_sdkParams(params, "samsung");
        new AppCompatRepository().doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_SAMSUNG_Order, PayOrderInfo.class, this);
    }

    public void doSendToHuaWei(String orderId, String cleintOrderId, String purchaseToken, String checkSign) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("purchase_data", cleintOrderId);
        params.put("purchase_token", purchaseToken);
        params.put("signature", checkSign);
        afParams(params, "huawei");
        new AppCompatRepository().doGetForPay(params, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_HW_Order, mBaseUrl, PayOrderInfo.class, this);
    }
    public void doOneStorePay() {
        doPayOrder("onestore", "/?action=googleplayvicky", mOrderPayInfo.getGoogle_pay_id());
    }
    /**
     * Reward order for the product id given; the server answers 12 with the purchase token when
     * the reward is owned and is to be consumed.
     */
    public void doRewardGooglePay(String productId) {
        doPayOrder("google", "/?action=googleplayreward", productId);
    }
    public void doMyCardPayOrder() {
        HashMap<String, String> params = orderParams(mOrderPayInfo.getGoogle_pay_id());
        afParams(params, "mycard");
        params.put("hash", MD5Utils.MD5(params.get("openuid") + params.get("app_order_id") + params.get("pay_amount") + MYCARD_CHECK_PAY_KEY));
        new AppCompatRepository().doPostForPay(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_mycard_Order, mBaseUrl + "/payget/mycardmgmobile", PayOrderInfo.class, this);
    }
    public void doRazerOrder() {
        HashMap<String, String> params = orderParams(mOrderPayInfo.getGoogle_pay_id());
        afParams(params, "razer");
        new AppCompatRepository().doPostForRazerPay(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Razer_order,
                HttpInterfaceConfig.getHttpApiUrlForPay(HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Razer_order, mBaseUrl), PayOrderInfo.class, this);
    }
    /**
     * Asks the server to close a MyCard order paid on the web page (also replayed by
     * OrderCheckUtil from DATA alone).
     */
    public void doNotifyMyCard(String orderId, String sign) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject data = new JSONObject();
        try {
            data.put("order_id", orderId);
            data.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("order_id", orderId);
        params.put("DATA", data.toString());
        afParams(params, "mycard");
        new AppCompatRepository().doPostForPay(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Notify_Mycard, mBaseUrl + "/payget/mycardmgnotify", PayOrderInfo.class, this);
    }
    public void doSamsungPay() {
        doPayOrder("samsung", "/?action=googleplayvicky", mOrderPayInfo.getGoogle_pay_id());
    }

    // 统一下单：订单信息 + 设备字段，按 google 密钥签名
    private void doPayOrder(String paymentType, String action, String productId) {
        HashMap<String, String> params = orderParams(productId);
        afParams(params, paymentType);
        params.put("sign", MD5Utils.MD5(params.get("openuid") + params.get("app_order_id") + productId + params.get("pay_amount") + GOOGLE_CHECK_PAY_KEY));
        new AppCompatRepository().doGetForPay(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order, mBaseUrl + action, PayOrderInfo.class, this);
    }

    private HashMap<String, String> orderParams(String productId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("google_pay_id", productId == null ? "" : productId);
        params.put("pay_amount", nonNull(mOrderPayInfo.getPay_amount()));
        params.put("app_order_id", nonNull(mOrderPayInfo.getApp_order_id()));
        params.put("product_name", nonNull(mOrderPayInfo.getProduct_name()));
        params.put("notify_url", nonNull(notifyUrl));
        params.put("app_name", nonNull(mOrderPayInfo.getApp_name()));
        params.put("role_id", nonNull(mOrderPayInfo.getRole_id()));
        params.put("role_name", nonNull(mOrderPayInfo.getRole_name()));
        params.put("server_id", nonNull(mOrderPayInfo.getServer_id()));
        params.put("app_extra1", nonNull(mOrderPayInfo.getApp_extra1()));
        params.put("app_extra2", nonNull(mOrderPayInfo.getApp_extra2()));
        params.put("purchase_type", String.valueOf(mOrderPayInfo.getPurchase_type()));
        return params;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Orders go to onPayOrderSuccess (web orders open their payment_url first); checks and
     * notifies go to onPayConsumeSuccess. Consume_Order needs nothing: the screen has closed.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag type, BaseApiResponse baseApiResponse) {
        if (!isViewAttached()) {
            return;
        }
        PayOrderInfo payOrderInfo = (PayOrderInfo) baseApiResponse;
        switch (type) {
            case Http_Tag_Do_Get_mycard_Order:
            case Http_Tag_Do_Get_Razer_order:
                KyWebActivity.launch(ActivityStack.getTopActivity(), payOrderInfo.getPayment_url(), true);
                getMvpView().onPayOrderSuccess(payOrderInfo);
                break;
            case Http_Tag_Do_Get_Order:
                getMvpView().onPayOrderSuccess(payOrderInfo);
                break;
            case Htt_Tag_Consume_Order:
                break;
            default:
                getMvpView().onPayConsumeSuccess(payOrderInfo);
                break;
        }
    }

    /**
     * Code 12 carries the token of a purchase to consume. A failed check or resend leaves the
     * purchase owned and the order with OrderCheckUtil, so the pay screen ends as sent.
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag type, int responseCode, Map<String, String> headers, String msg) {
        if (!isViewAttached()) {
            return;
        }
        if (responseCode == 12) {
            getMvpView().onQueryUnConsumeOrderResult(responseCode, msg);
            return;
        }
        switch (type) {
            case Http_Tag_Do_Get_Order:
            case Http_Tag_Do_Get_mycard_Order:
            case Http_Tag_Do_Get_Razer_order:
                getMvpView().onPayOrderFailure(msg);
                break;
            case Htt_Tag_Send_Order:
            case Htt_Tag_Consume_Send_Order:
                getMvpView().onPayConsumeSuccess(null);
                break;
            default:
                super.loadDataFail(type, responseCode, headers, msg);
                break;
        }
    }


}
