/*
 * Forwards Timber log calls to Crashlytics: install plants a tree that records each message and,
 * when a throwable is given, also reports it as a logged exception.
 */
package com.solranor.analytics;

public final class CrashLogging {

    static final class CrashlyticsTree extends timber.log.Timber.Tree {
        @Override
        protected final void log(int priority, String tag, String message, Throwable throwable) {
            // Messages are dropped while Fabric is not initialized, and the throwable is then
            // dropped too.
            if (!io.fabric.sdk.android.Fabric.isInitialized()) {
                return;
            }
            com.crashlytics.android.Crashlytics.log(message);
            if (throwable != null) {
                com.crashlytics.android.Crashlytics.logException(throwable);
            }
        }

        private CrashlyticsTree() {
        }
    }

    public static void install() {
        // Each call plants one more tree, so installing twice would record every message in
        // Crashlytics twice.
        timber.log.Timber.plant(new CrashlyticsTree());
    }
}
