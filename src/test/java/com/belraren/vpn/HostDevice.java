package com.belraren.vpn;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the device does at process start and Robolectric leaves out: creates the content providers
 * the manifest declares (libraries such as utilcodex initialise themselves in theirs). Called by
 * the start runner and by tests that need it, once the Application exists.
 */
public final class HostDevice {

    /**
     * Creates every provider the manifest declares, in manifest order. Call it only once the
     * Application exists, because each provider is created against it.
     */
    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        // The providers array is null, not empty, when the manifest declares none.
        if (providers == null) return;
        for (ProviderInfo provider : providers) {
            // Each class must load from the test classpath. create(provider) passes the provider
            // its authority and metadata (hence GET_META_DATA).
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name))
                    .create(provider);
        }
    }
}
