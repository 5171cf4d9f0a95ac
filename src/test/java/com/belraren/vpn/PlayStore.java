package com.belraren.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Stands in for the device's Play Store app (com.android.vending) and its install referrer
 * service, which the Play Install Referrer library binds to. The package is installed before
 * Robolectric creates the Application (META-INF/services names this plugin); a test or the start
 * runner then says which referrer the store recorded for this install.
 */
public class PlayStore implements TestEnvironmentLifecyclePlugin {
    static final ComponentName SERVICE = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    @Override
    public void onSetupApplicationState() {
        PackageInfo store = new PackageInfo();
        store.packageName = SERVICE.getPackageName();
        store.versionCode = 83000000;
        ServiceInfo service = new ServiceInfo();
        service.packageName = SERVICE.getPackageName();
        service.name = SERVICE.getClassName();
        service.exported = true;
        store.services = new ServiceInfo[]{service};
        new ShadowApplicationPackageManager().installPackage(store);
    }

    /** Until called, binding to the store's service gives no binder. */
    static void answer(String referrer) {
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, SERVICE,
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
