/*
 * Records crashes in the app log and appends them to a file under the app's private files
 * directory. start installs a default uncaught-exception handler that reports first and then hands
 * over to whatever handler was installed before, so the usual crash handling still runs. report
 * can also be called directly for a caught throwable.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.huawei.netopen.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps a record of crashes: each report goes to the log and to the app's crash file (files/crash/crash.log), which
 * feedback can send along.
 */
public final class ErrorReporter {
    private static final String TAG = ErrorReporter.class.getSimpleName();

    private static final String CRASH_DIR = "crash";

    private static final String CRASH_FILE = "crash.log";

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Records uncaught exceptions from now on, then lets the previous handler end the process. */
    public void start(final Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            report(context, thread, throwable);
            if (previous != null) {
                // Without this hand-over the crash would be recorded, but the earlier handler,
                // which normally ends the process, would never run.
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public void report(Context context, Thread thread, Throwable throwable) {
        String trace = Log.getStackTraceString(throwable);
        Logger.error(TAG, "crash in thread " + (thread == null ? "?" : thread.getName()) + ": " + trace);
        File dir = new File(context.getFilesDir(), CRASH_DIR);
        // If the directory cannot be created, the crash is only in the log and nothing is written
        // to the file.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        // Opens the file in append mode, so each crash is added after the earlier ones: the time
        // and thread name on one line, the stack trace below it.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, CRASH_FILE), true),
            StandardCharsets.UTF_8)) {
            writer.write(time + " " + (thread == null ? "?" : thread.getName()) + "\n" + trace + "\n");
        } catch (IOException e) {
            Logger.error(TAG, "crash record not written");
        }
    }
}
