// Stand-in for Google Play Billing (com.android.billingclient:billing 5+) Purchase, which the
// registry does not serve. Only what the app reads. No code in the app runs a billing flow, so
// nothing here ever reports a purchase; an instance comes only from JSON through Gson, which only
// a test does (fields named as the getters). A Purchase confirms nothing by itself: the app's
// server verification decides VIP.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

public final class Purchase {
    private String orderId;
    private List<String> products;
    private String purchaseToken;

    @Nullable
    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
