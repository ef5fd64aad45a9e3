package com.app.common_mg.bean;

/**
 * Pay request of the game. purchase_type: 1 one-time product, 3 one-time product not bought
 * again while owned, other values a subscription.
 */
public class KyPayInfo {
    public int purchase_type;
    public String role_id;
    public String role_name;
    public String server_id;
    public String server_name;
    public String product_name;
    public String pay_id;
    /**
     * Kept as a string. CheckPayUtil only checks that it is non-empty, not that it is numeric.
     */
    public String pay_amount;
    public String app_order_id;
    public String notify_url;
    public String app_extra1;
    public String app_extra2;
}
