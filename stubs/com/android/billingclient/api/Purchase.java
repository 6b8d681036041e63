// Stand-in for Google Play Billing 1.x purchase record.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;
    private final String purchaseToken;

    /**
     * The library builds it from JSON and signature.
     */
    public Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
