/*
 * Installs a process-wide default handler that first runs the callback and then chains to whatever
 * handler was installed before; report sends handled exceptions to the same callback.
 */
package unnamed;

import android.content.Context;

/**
 * Hands every uncaught exception to the application's CrashCallback, then to the handler that was there before
 * (so the process still ends as it would have).
 */
public final class CrashReporter {
    private CrashReporter() {
    }

    /**
     * Each call wraps the current default handler, so installing twice runs the callback twice per
     * crash.
     */
    public static void install(Context context, final CrashCallback callback) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                // The finally block runs the previous handler even when the callback itself
                // throws; with no previous handler, the thread simply ends after the callback.
                callback.onUncaughtException(thread, throwable);
            } finally {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /** An exception that the app caught itself but wants reported. */
    public static void report(CrashCallback callback, Throwable throwable) {
        callback.onException(throwable);
    }
}
