package com.bridarex.onlinesales;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part: a JVM has no native library folder for SoLoader to read, so the application's
 * Fresco.initialize is run against SoLoader's test mode (no .so files to load).
 */
public class NativeLibraries implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
    }
}
