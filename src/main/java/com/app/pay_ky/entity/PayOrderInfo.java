/*
 * Holds what the pay server sends back for an order, a check or a notify, parsed as this type by
 * PayPresenter's requests. For MyCard and Razer orders, the presenter opens its payment_url in
 * KyWebActivity.
 */
package com.app.pay_ky.entity;

import com.app.commom_ky.entity.BaseApiResponse;

public class PayOrderInfo extends BaseApiResponse<PayOrderInfo> {

    /**
     * auth_code, env and payment_url read as an empty string when unset, so the web launch never
     * gets a null URL. notify_url, order_id, resource_id and sign come back as stored and may be
     * null.
     */
    private String auth_code, env;
    private String notify_url;

    private String order_id;
    private String payment_url;
    private String resource_id;
    private String sign;

    public String getAuth_code() {
        return auth_code == null ? "" : auth_code;
    }

    public String getEnv() {
        return env == null ? "" : env;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPayment_url() {
        return payment_url == null ? "" : payment_url;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getSign() {
        return sign;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPayment_url(String payment_url) {
        this.payment_url = payment_url;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
