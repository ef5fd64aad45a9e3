package com.app.pay_ky.inters;

/**
 * Result of a payment, handed from the pay channel back to the SDK facade.
 */
public interface PayCallBack {
    void onPaySuccess();

    /**
     * The failure code is a String here, unlike the int code of a login failure.
     */
    void onPayFailure(String code, String msg);

    void onContactService();
}
