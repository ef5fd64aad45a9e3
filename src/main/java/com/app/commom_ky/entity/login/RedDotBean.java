package com.app.commom_ky.entity.login;

/**
 * Red dot flags of the float ball; "1" shows the customer service dot.
 */
public class RedDotBean {
    /**
     * Kept as a string; compare it with "1" rather than parsing it.
     */
    private String customer_service_dot;

    public String getCustomer_service_dot() {
        return customer_service_dot;
    }

    public void setCustomer_service_dot(String customer_service_dot) {
        this.customer_service_dot = customer_service_dot;
    }
}
