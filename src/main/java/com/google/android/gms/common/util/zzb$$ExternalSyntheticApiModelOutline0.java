/*
 * Static helpers that build a DelegateLastClassLoader, which loads classes from its own path
 * before asking the parent.
 */
package com.google.android.gms.common.util;

import dalvik.system.DelegateLastClassLoader;

public final class zzb$$ExternalSyntheticApiModelOutline0 {
    /**
     * str is the class path to load from, and classLoader is the parent tried after it.
     */
    public static DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static void m() {
    }
}
