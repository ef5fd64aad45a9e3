/*
 * Wraps an order status response whose only field is kept as a string and read as an int through
 * NumberUtils.strToNumber. The setter stores the raw string unchanged.
 */
package com.app.commom_ky.entity.pay;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.utils.NumberUtils;

public class OrderStatusBean extends BaseApiResponse<OrderStatusBean> {
    private String result;

    public int getResult() {
        return NumberUtils.strToNumber(result);
    }

    public void setResult(String result) {
        this.result = result;
    }
}
