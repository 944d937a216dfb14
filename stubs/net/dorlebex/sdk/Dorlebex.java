// Stand-in for the Dorlebex ad SDK, which is not served here: no ad server, only the members this adapter calls.
package net.dorlebex.sdk;

import android.content.Context;

public final class Dorlebex {
    private static boolean initialized;

    private Dorlebex() {}

    public static boolean isInitialized() {
        return initialized;
    }

    /** Starts the SDK for this publisher and tells the listener; with no server here, every start succeeds. */
    public static void initialize(Context context, String appId, String token, DorlebexInitializationListener listener) {
        initialized = true;
        listener.onInitSuccess();
    }

    /** Names the mediation layer and its version that the SDK runs under; with no server here, nothing reads it. */
    public static void setExtension(String name, String version) {
    }

    public static String getSDKVersion() {
        return "4.1.2";
    }
}
