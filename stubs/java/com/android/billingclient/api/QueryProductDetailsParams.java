// Stand-in for Google Play Billing (com.android.billingclient:billing 5+) QueryProductDetailsParams:
// the products to look up.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products;

        @NonNull
        public Builder setProductList(@NonNull List<Product> products) {
            this.products = products;
            return this;
        }

        @NonNull
        public QueryProductDetailsParams build() {
            // Accepts a null or empty list, which Play Billing rejects.
            return new QueryProductDetailsParams(products);
        }
    }

    public static final class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        @NonNull
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            @NonNull
            public Builder setProductId(@NonNull String productId) {
                this.productId = productId;
                return this;
            }

            @NonNull
            public Builder setProductType(@NonNull String productType) {
                this.productType = productType;
                return this;
            }

            @NonNull
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
