/*
 * Plain bean that carries one order from the game to the payment screen. Each field has a matching
 * getter and setter with no checks, so any String field may stay null, and purchase_type stays 0
 * when its setter is never called. It implements Serializable and its fields are only Strings and
 * an int, so the whole object can travel as an Intent extra without extra handling.
 */
package com.app.pay_ky.entity;

import java.io.Serializable;

/**
 * Client-side order request, passed to PayCenterActivity as the "order_info" extra.
 * purchase_type: 1 inapp, 3 inapp (reward check, no launch if owned), other values subs.
 */
public class OrderPayInfo implements Serializable {
    private String google_pay_id;
    /**
     * The amount is kept as text, so the bean does no parsing, rounding or currency handling of
     * its own.
     */
    private String pay_amount;
    /**
     * The game's own order id; it is stored next to mg_order_id below, and the bean does not
     * relate the two.
     */
    private String app_order_id;
    private String mg_order_id;
    private String openuid;
    private String product_name;
    private String notify_url;
    private String app_name;
    private String role_id;
    private String role_name;
    private String server_id;
    /**
     * The two extras are opaque strings that the bean only stores and returns.
     */
    private String app_extra1;
    private String app_extra2;
    /**
     * Stays 0 when setPurchase_type is never called, and 0 is neither of the values 1 or 3 named
     * in the class rule.
     */
    private int purchase_type;

    public String getGoogle_pay_id() {
        return google_pay_id;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public String getMg_order_id() {
        return mg_order_id;
    }

    public String getOpenuid() {
        return openuid;
    }

    public int getPurchase_type() {
        return purchase_type;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getApp_extra1() {
        return app_extra1;
    }

    public String getApp_extra2() {
        return app_extra2;
    }

    /**
     * Setters assign as given: null, empty and duplicate values are all accepted.
     */
    public void setGoogle_pay_id(String google_pay_id) {
        this.google_pay_id = google_pay_id;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setApp_order_id(String app_order_id) {
        this.app_order_id = app_order_id;
    }

    public void setMg_order_id(String mg_order_id) {
        this.mg_order_id = mg_order_id;
    }

    public void setOpenuid(String openuid) {
        this.openuid = openuid;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setApp_extra1(String app_extra1) {
        this.app_extra1 = app_extra1;
    }

    public void setApp_extra2(String app_extra2) {
        this.app_extra2 = app_extra2;
    }

    public void setPurchase_type(int purchase_type) {
        this.purchase_type = purchase_type;
    }
}
