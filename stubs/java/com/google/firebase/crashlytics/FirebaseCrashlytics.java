// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which the registry
// does not serve. Recorded exceptions stay in memory in this process; nothing leaves the machine.
package com.google.firebase.crashlytics;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {

    /** Exceptions recorded in this process, oldest first (for tests to read). */
    public static final List<Throwable> RECORDED = Collections.synchronizedList(new ArrayList<>());

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(@NonNull Throwable throwable) {
        RECORDED.add(throwable);
    }
}
