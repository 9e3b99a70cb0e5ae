package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, which no registry here serves: with() starts the given kits, and
 * isInitialized() tells whether that has happened.
 */
public final class Fabric {
    private static Object[] kits;

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        // Replaces kits; real Fabric keeps the first.
        Fabric.kits = kits;
    }

    public static boolean isInitialized() {
        return kits != null;
    }

    /** The started kit of the given type, or null while there is none. */
    public static <T> T getKit(Class<T> type) {
        if (kits != null) {
            for (Object kit : kits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        return null;
    }
}
