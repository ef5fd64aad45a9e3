package com.app.pay_ky.inters;

/**
 * Hands the caller's PayCallBack from GooglePayAnchor.pay to PayCenterActivity, which cannot
 * receive it through the Intent.
 */
public class PayDelegate {
    /**
     * Static, so a second pay call overwrites a callback that has not been used yet.
     */
    public static PayCallBack mCallBack;
}
