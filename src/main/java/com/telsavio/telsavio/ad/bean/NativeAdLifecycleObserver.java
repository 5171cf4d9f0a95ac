/*
 * adObject must be assigned before registration; every callback dereferences it and would throw
 * NullPointerException otherwise.
 */
package com.telsavio.telsavio.ad.bean;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import biz.AdListenerRegistry;

// Tracks the owner's pause state and releases the ad's listeners once the owner is destroyed.
class NativeAdLifecycleObserver implements DefaultLifecycleObserver {

    NativeAdWrapper adObject;

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Unregisters adListener both as listener and as callback, then clears the instance's
        // listener slot.
        AdListenerRegistry.removeListener(adObject.adInstance, adObject.adListener);
        AdListenerRegistry.removeCallback(adObject.adInstance, adObject.adListener);
        AdListenerRegistry.setListener(adObject.adInstance, null);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // The flag lives on the wrapper, so code holding adObject sees the owner's state.
        adObject.paused = true;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        adObject.paused = false;
    }
}
