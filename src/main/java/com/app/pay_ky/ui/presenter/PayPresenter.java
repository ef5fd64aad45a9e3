package com.app.pay_ky.ui.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.ui.view.PayView;
import com.security.inner.ldijmie.x;

import java.util.HashMap;
import java.util.Map;

// Method bodies run in native code, selected by the index passed to NativeCore.
public class PayPresenter extends BasePresenter<PayView> {
    // mycard校验
    private static final String MYCARD_CHECK_PAY_KEY = "YOUR_MYCARD_CHECK_PAY_KEY";
    /**
     * The placeholder check keys are plain string constants; none of the methods shown reads them
     * in Java.
     */
    private static final String GOOGLE_CHECK_PAY_KEY = "YOUR_GOOGLE_CHECK_PAY_KEY";

    private static final String ONESTORE_CHECK_PAY_KEY = "YOUR_ONESTORE_CHECK_PAY_KEY";
    private static final String SAMSUNG_CHECK_PAY_KEY = "YOUR_SAMSUNG_CHECK_PAY_KEY";

    /**
     * These fields are only set or read through the NativeCore calls below.
     */
    private String mBaseUrl;
    private String notifyUrl;
    private OrderPayInfo mOrderPayInfo;
    private String mResourceId;

    /**
     * Each method body below hands its arguments to NativeCore.v with a fixed index; the index,
     * not the method name, picks the native routine, so two methods must never share one.
     */
    public PayPresenter(PayView baseView) {
        super(baseView);
    }

    public void afParams(HashMap<String, String> params, String paymentType) {
        x.v(235, this, params, paymentType);
    }

    public void af_sdkParams(HashMap<String, String> params, String paymentType) {
        x.v(236, this, params, paymentType);
    }

    /**
     * Call the init methods before a pay or check method whose native routine reads the base URL,
     * resource id or order info.
     */
    public void initBaseUrl(String baseUrl) {
        x.v(252, this, baseUrl);
    }
    public void initResourceId(String resourceId){
        x.v(254, this, resourceId);
    }

    public void initOrderInfo(OrderPayInfo orderPayInfo) {
        x.v(253, this, orderPayInfo);
    }
    //校验OneStore支付订单
    public void checkOneStorePayOrder(String sign, String orderId, String oneStoreSign, String inappSign) {
        x.v(237, this, sign, orderId, oneStoreSign, inappSign);
    }
    /**
     * 校验三星订单信息
     */
    public void checkSamsungPayOrder(String md5Sign, String orderId) {
        x.v(238, this, md5Sign, orderId);
    }

    public void doGooglePay() {
        x.v(241, this);
    }

    public void doCheckGooglePayOrder(String orderId, String sign, String productLevelId, String type) {
        x.v(239, this, orderId, sign, productLevelId, type);
    }

    /**
     * Same arguments as doSendToGooogle except the last, yet it maps to a different native routine
     * (240 against 249).
     */
    public void doConsumeSendToGooogle(String orderId, String cleintOrderId, String purchaseToken, String checkSign, String type) {
        x.v(240, this, orderId, cleintOrderId, purchaseToken, checkSign, type);
    }

    public void doSendToGooogle(String orderId, String cleintOrderId, String purchaseToken, String checkSign, String payMethod) {
        x.v(249, this, orderId, cleintOrderId, purchaseToken, checkSign, payMethod);
    }

    /**
     * Private and reached from nowhere in Java; only native code can call it.
     */
    private void doSendGooogle(String orderId, String cleintOrderId, String purchaseToken, String checkSign, HttpInterfaceConfig.HttpHelperTag httpHelperTag) {
        x.v(234, this, orderId, cleintOrderId, purchaseToken, checkSign, httpHelperTag);
    }
    public void doHuaweiPay() {
        x.v(242, this);
    }
    public void doSendToSamsung(String orderId, String md5Sign) {
        x.v(251, this, orderId, md5Sign);
    }

    public void doSendToHuaWei(String orderId, String cleintOrderId, String purchaseToken, String checkSign) {
        x.v(250, this, orderId, cleintOrderId, purchaseToken, checkSign);
    }
    public void doOneStorePay() {
        x.v(245, this);
    }
    public void doRewardGooglePay(String time) {
        x.v(247, this, time);
    }
    public void doMyCardPayOrder() {
        x.v(243, this);
    }
    public void doRazerOrder() {
        x.v(246, this);
    }
    public void doNotifyMyCard(String orderId, String sign) {
        x.v(244, this, orderId, sign);
    }
    public void doSamsungPay() {
        x.v(248, this);
    }

    /**
     * Both network callbacks go to native code, which receives the request tag to tell which
     * request finished.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag type, BaseApiResponse baseApiResponse) {
        x.v(256, this, type, baseApiResponse);
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag type, int responseCode, Map<String, String> headers, String msg) {
        x.v(255, this, type, responseCode, headers, msg);
    }


}
