// Stand-in for Google Play Billing 1.x client: answers unpaid unless a test offers a sale.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponse() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    // sku -> price offered by a test for the next flow of that sku.
    private static final Map<String, String> OFFERS = new HashMap<>();
    // Tokens handed out by a paid flow and not consumed yet.
    private static final Set<String> TOKENS = new HashSet<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the next billing flow for this sku is paid, and it is listed at this price. */
    public static synchronized void sellNextFlow(String sku, String price) {
        OFFERS.put(sku, price);
    }

    /**
     * This reports OK at once on the caller's thread, while the real client binds a service and
     * answers later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    /**
     * Only skus offered with sellNextFlow are listed.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.getSkusList()) {
                if (OFFERS.containsKey(sku)) {
                    found.add(new SkuDetails(sku, OFFERS.get(sku)));
                }
            }
        }
        responseListener.onSkuDetailsResponse(BillingResponse.OK, found);
    }

    /**
     * No purchase screen is shown: an offered sku is bought at once and its offer removed, any
     * other gives ITEM_UNAVAILABLE, and the listener hears before this returns.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> purchases = null;
        int code = BillingResponse.ITEM_UNAVAILABLE;
        synchronized (BillingClient.class) {
            if (params.getSku() != null && OFFERS.remove(params.getSku()) != null) {
                String token = UUID.randomUUID().toString();
                TOKENS.add(token);
                purchases = Collections.singletonList(new Purchase(params.getSku(), token));
                code = BillingResponse.OK;
            }
        }
        if (listener != null) {
            listener.onPurchasesUpdated(code, purchases);
        }
        return code;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        boolean owned;
        synchronized (BillingClient.class) {
            owned = TOKENS.remove(purchaseToken);
        }
        consumeListener.onConsumeResponse(owned ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED, purchaseToken);
    }
}
