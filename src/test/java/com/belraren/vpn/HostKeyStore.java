package com.belraren.vpn;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import stubs.keystore.AndroidKeyStoreProvider;

/**
 * The host's part of the device: installs the AndroidKeyStore stand-in before Robolectric creates
 * the Application, for every test and the start runner (META-INF/services names this plugin).
 */
public class HostKeyStore implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Runs before the Application is created, so Application.onCreate already finds the
        // provider.
        AndroidKeyStoreProvider.install();
    }
}
