package unnamed;

/**
 * What the application does with a crash that CrashReporter catches.
 */
public abstract class CrashCallback {
    /** An exception that was caught and handled on the calling thread. */
    protected abstract void onException(Throwable throwable);

    /** An exception that nothing caught; the thread dies after this. */
    protected abstract void onUncaughtException(Thread thread, Throwable throwable);
}
