package com.solranor.analytics;

/**
 * Sends log messages to Crashlytics once the tree is registered through install().
 */
public final class CrashLogging {

    static final class CrashlyticsTree extends b.a.a_2.a_3 {
        @Override
        public final void a(String s, Throwable throwable) {
            // Messages are dropped while c() is false, and the throwable is then dropped too.
            if (!io.fabric.sdk.android.c.c()) {
                return;
            }
            com.a.a.a_2.a(s);
            // Only a non-null throwable is forwarded, and always after its message.
            if (throwable != null) {
                com.a.a.a_2.a(throwable);
            }
        }

        private CrashlyticsTree() {
        }
    }

    public static void install() {
        b.a.a_2.a(new CrashlyticsTree());
    }
}
