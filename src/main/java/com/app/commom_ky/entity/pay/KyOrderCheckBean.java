package com.app.commom_ky.entity.pay;

import java.util.Objects;

/**
 * Pending order callback ("url" or "url#data"), kept until the callback succeeds. Equal by order
 * id, so a probe with only the id finds its entry.
 */
public class KyOrderCheckBean {
    private String order_id;
    /**
     * Either a plain url or "url#data"; both parts are kept in this one string.
     */
    private String callback_url;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KyOrderCheckBean) {
            return Objects.equals(order_id, ((KyOrderCheckBean) obj).getOrder_id());
        }
        return false;
    }

    /**
     * Matches equals: it is built from order_id alone, so the bean works as a set or map key. A
     * null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return order_id == null ? 0 : order_id.hashCode();
    }
}
