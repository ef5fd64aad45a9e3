/*
 * Holds two public static, non-final defaults, the currency code "USD" and the int 1. Any code can
 * reassign them, and every reader in the process then sees the new value.
 */
package com.app.commom_ky.entity.pay;

public class CurrencyBean {
    public static String py_currency = "USD";
    public static int py_sdk_server = 1;
}
