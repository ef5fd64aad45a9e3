/*
 * Callbacks through which BillingManager reports connection, purchase, consume, acknowledge and
 * product query results to its owner.
 */
package com.solmera.pay.google.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingListener {
    void onBillingClientSetupFinished(int result);

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);

    void onConsumeFinished(String token, int result);

    void onAcknowledge(BillingResult billingResult);

    /**
     * @param resultCode 2 after the SKU details fallback query, otherwise 1
     */
    void onQueryPurchasesFinished(int resultCode, List<ProductDetails> lists);

    /**
     * Called with a non-empty list of owned purchases from the purchases query, before any
     * onQueryPurchasesFinished for that query.
     */
    void onPurchasesConsume(BillingResult billingResult, List<Purchase> list);
}
