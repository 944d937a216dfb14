package net.dorlebex.mediation.admob;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "net.dorlebex.mediation.admob";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "androidNative";
    public static final String ADAPTER_VERSION = "2.0.3";
}
