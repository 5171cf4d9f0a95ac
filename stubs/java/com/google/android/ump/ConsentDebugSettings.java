// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform)
// ConsentDebugSettings, which the registry does not serve. The stand-in ignores them.
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {

    private ConsentDebugSettings() {
    }

    public static final class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
        public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;

        private DebugGeography() {
        }
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedDeviceId) {
            return this;
        }

        /**
         * The built object holds nothing, whereas in the real library it carries the debug
         * geography and the test device ids.
         */
        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
