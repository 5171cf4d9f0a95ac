package com.belraren.vpn;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Stands in for the device's Play Store app (com.android.vending) and its install referrer
 * service, which the Play Install Referrer library binds to. The package is installed before
 * Robolectric creates the Application (META-INF/services names this plugin); a test or the start
 * runner then says which referrer the store recorded for this install.
 */
public class PlayStore implements TestEnvironmentLifecyclePlugin {
    private static final String PACKAGE = "com.android.vending";
    private static final String SERVICE = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";

    @Override
    public void onSetupApplicationState() {
        PackageInfo store = new PackageInfo();
        store.packageName = PACKAGE;
        store.versionCode = 83000000;
        ServiceInfo service = new ServiceInfo();
        service.packageName = PACKAGE;
        service.name = SERVICE;
        // Exported so a client in another package may bind to it.
        service.exported = true;
        store.services = new ServiceInfo[]{service};
        // Runs before the Application is created, so the store package is already installed when
        // the client looks for it.
        new ShadowApplicationPackageManager().installPackage(store);
    }

    /**
     * Until called, binding to the store's service gives no binder. Call it before the
     * Application is created (@LazyApplication): the client binds in Application.onCreate.
     */
    static void answer(String referrer) {
        ComponentName service = new ComponentName(PACKAGE, SERVICE);
        // Both the action and the component must match the client's bind intent for this binder to
        // be returned.
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        // Its binding setters act on the process's instrumentation; no Application is needed.
        new ShadowApplication().setComponentNameAndServiceForBindServiceForIntent(intent, service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer);
                        return details;
                    }
                });
    }
}
