// Stand-in for Google Play Billing (not served on Maven Central): a purchase held in the stand-in's store.
package com.android.billingclient.api;

public class Purchase {
    private final String orderId;
    private final String originalJson;
    private final String purchaseToken;
    private final String signature;
    final String productType;

    Purchase(String orderId, String originalJson, String purchaseToken, String signature, String productType) {
        this.orderId = orderId;
        this.originalJson = originalJson;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        this.productType = productType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Here the signature is a plain SHA-256 digest, not Play's RSA signature, so public-key
     * verification fails.
     */
    public String getSignature() {
        return signature;
    }
}
