// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which the registry does
// not serve. It keeps what the app reports in memory, in this process; nothing leaves the machine.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseAnalytics {

    /** One logged event: its name and a copy of its parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    /** Events logged in this process, oldest first (for tests to read). */
    public static final List<Event> LOGGED_EVENTS = Collections.synchronizedList(new ArrayList<>());
    /** User properties set in this process (for tests to read). */
    public static final Map<String, String> USER_PROPERTIES = new ConcurrentHashMap<>();
    /** The last user id set, or null. */
    public static volatile String userId;

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static FirebaseAnalytics getInstance(@NonNull Context context) {
        return INSTANCE;
    }

    /** While off (the user did not consent), logged events are dropped. */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // Memory only; Firebase keeps this setting across app restarts.
        collectionEnabled = enabled;
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        // Nothing is validated, so names Firebase would reject are kept too.
        LOGGED_EVENTS.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /** A null value clears the property. */
    public void setUserProperty(@NonNull String name, @Nullable String value) {
        if (value == null) {
            USER_PROPERTIES.remove(name);
        } else {
            USER_PROPERTIES.put(name, value);
        }
    }

    public void setUserId(@Nullable String id) {
        userId = id;
    }
}
