// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform)
// ConsentRequestParameters, which the registry does not serve. The stand-in ignores them.
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
