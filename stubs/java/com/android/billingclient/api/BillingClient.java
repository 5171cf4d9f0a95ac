// Stand-in for Google Play Billing (com.android.billingclient:billing 5+) BillingClient, which the
// registry does not serve. Only the members the app calls. There is no Play Store here, so no
// payment can be made: every billing flow ends unpaid (USER_CANCELED, no purchase). Only a test's
// own call to setPurchaseForTest makes the next flow for that purchase's product report it; the
// app's server verification still decides VIP. Callbacks come on the main thread, as Play's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;

        private BillingResponseCode() {
        }
    }

    /** Set only by a test: the purchase the next billing flow for its product reports. */
    @Nullable
    private static Purchase purchaseForTest;

    /** Test only: the next billing flow for one of this purchase's products reports it (once). */
    public static synchronized void setPurchaseForTest(@Nullable Purchase purchase) {
        purchaseForTest = purchase;
    }

    private static synchronized Purchase takePurchaseForTest(String productId) {
        Purchase purchase = purchaseForTest;
        if (purchase == null || purchase.getProducts() == null || !purchase.getProducts().contains(productId)) {
            return null;
        }
        purchaseForTest = null;
        return purchase;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    public void startConnection(@NonNull BillingClientStateListener stateListener) {
        connected = true;
        // Setup always succeeds here and onBillingServiceDisconnected is never called, unlike
        // Play, which can report the billing service unavailable.
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        connected = false;
    }

    /** Knows each asked product by its id only: the store's prices and offers are not here. */
    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                                         @NonNull ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            found.add(new ProductDetails(product.productId));
        }
        BillingResult result = connected ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result, connected ? found : Collections.emptyList()));
    }

    /** Opens the (absent) payment sheet: it closes unpaid unless a test set a purchase for the product. */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase purchase = takePurchaseForTest(productId);
        mainHandler.post(() -> {
            if (purchase != null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "no payment made"), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            // Does nothing, and build does not require it, unlike Play Billing 5+, whose build
            // throws when pending purchases were not enabled.
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
