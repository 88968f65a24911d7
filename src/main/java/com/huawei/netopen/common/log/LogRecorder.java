/*
 * Turns level-tagged messages into timestamped lines and hands them to the file writer, but only
 * while file writing is enabled in the shared config; otherwise each message is dropped.
 */
package com.huawei.netopen.common.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class LogRecorder {

    private static final String DEBUG_MARK = "DEBUG";
    private static final String ERROR_MARK = "ERROR";
    private static final String WARN_MARK = "WARN";
    private static final String INFO_MARK = "INFO";

    private LogRecorder() {

    }

    public static void debug(final String message) {
        writeLogFile(DEBUG_MARK, message);
    }

    public static void error(final String message) {
        writeLogFile(ERROR_MARK, message);
    }

    public static String formatString(String mark, String arg) {
        String threadName = Thread.currentThread().getName();

        Date current = new Date();
        // A new formatter is made on every call because SimpleDateFormat instances must not be
        // shared between threads.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(current);
        // A line looks like "[ERROR][<date and time with millis>][main] --> text". Afterwards, any
        // four dot-separated groups of one to three digits anywhere in the line become seven
        // asterisks.
        return String.format(Locale.ENGLISH, "[%s][%s][%s] --> %s", mark, time, threadName, arg)
                .replaceAll("(\\d{1,3}\\.){3}\\d{1,3}", "*******");
    }

    public static void info(final String message) {
        writeLogFile(INFO_MARK, message);
    }

    public static void warn(final String message) {
        writeLogFile(WARN_MARK, message);
    }

    private static void writeLogFile(String level, String message) {
        if (LogConfig.getInstance().isWriteToFile()) {
            LogFileUtils.writeLogFile(formatString(level, message));
        }
    }
}
