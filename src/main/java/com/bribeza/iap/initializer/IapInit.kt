/*
 * Hands the application to IapManager for the purchase code. setApplication returns the builder
 * for chaining. build() throws IllegalStateException if setApplication was never called, so
 * setApplication must come first.
 */
package com.bribeza.iap.initializer

import android.app.Application
import com.bribeza.iap.IapManager

public class IapInit {

    public class Builder {

        public var application: Application? = null
            private set

        public fun setApplication(application: Application): Builder {
            this.application = application
            return this
        }

        public fun build() {
            if (this.application == null) {
                throw IllegalStateException("application is null")
            }
            IapManager.application = this.application!!
        }
    }
}
