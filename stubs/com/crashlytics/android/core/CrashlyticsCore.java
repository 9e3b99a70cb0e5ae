package com.crashlytics.android.core;

import android.util.Log;

/**
 * Stand-in for the Crashlytics core, which no registry here serves: a disabled core drops what it
 * is given; otherwise log lines and exceptions are recorded to Logcat under the tag Crashlytics.
 */
public final class CrashlyticsCore {
    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public void log(String message) {
        if (!disabled) {
            Log.i("Crashlytics", message);
        }
    }

    public void logException(Throwable throwable) {
        if (!disabled) {
            Log.e("Crashlytics", "non-fatal", throwable);
        }
    }

    public static final class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
