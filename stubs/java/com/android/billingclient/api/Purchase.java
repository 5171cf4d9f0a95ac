// Stand-in for Google Play Billing (com.android.billingclient:billing 5+) Purchase, which the
// registry does not serve. Only what the app reads. The BillingClient stand-in reports none of its
// own; an instance comes only from JSON through Gson, which only a test does (fields named as the
// getters). A Purchase confirms nothing by itself: the app's server verification decides VIP.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

public final class Purchase {
    private String orderId;
    private List<String> products;
    private String purchaseToken;
    private int purchaseState;

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    @Nullable
    public String getOrderId() {
        return orderId;
    }

    /**
     * Null when the JSON has no products, unlike Play, whose list is never null.
     */
    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
