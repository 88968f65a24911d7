/*
 * Appends formatted log lines to a rotating set of files in the configured folder, one writer at a
 * time under a shared lock. writeLogFile first has isCheckFile pick the current file, which stays
 * in sLogFile across calls. writeLog then compares that file's length with the configured limit.
 * When the file is over the limit, copyNewFile deletes the oldest files and switches to a new
 * timestamped name, and only then is the text written.
 */
package com.huawei.netopen.common.log;

import com.huawei.netopen.common.utils.FileStreamUtil;
import com.huawei.netopen.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

final class LogFileUtils {
    private static final String TAG = "LogFileUtils";
    private static final Object OBJECT = new Object();
    private static final int NEW_LINE_ASCII_CODE = 10;
    private static final int RETURN_ASCII_CODE = 13;

    /**
     * Current target file: isCheckFile chooses it, and afterwards only copyNewFile replaces it.
     */
    private static File sLogFile;

    /**
     * True while the thread holding OBJECT is writing, so messages logged from inside the writer
     * are not written back into the file.
     */
    private static boolean sWriting;

    private LogFileUtils() {
    }

    private static void copyNewFile() {
        File parent = sLogFile.getParentFile();
        if (parent == null) {
            Logger.error(TAG, "parentFile is null");
            return;
        }
        File[] files = parent.listFiles();
        int fileNum = files != null ? files.length : 0;
        if (fileNum > 0) {
            // newest first, so the oldest files are removed from the end
            Arrays.sort(files, (lhs, rhs) -> Long.compare(rhs.lastModified(), lhs.lastModified()));
            // Deletes from the oldest end until fewer than the maximum remain, which leaves room
            // for the new file: with a maximum of 10 and 10 files present, one file is deleted.
            // Entries that are not files are counted down but not removed.
            while (fileNum >= LogConfig.getInstance().getMaxLogFileNum()) {
                if (files[fileNum - 1].isFile() && !files[fileNum - 1].delete()) {
                    Logger.error(TAG, "Failed to delete the log file, %s", files[fileNum - 1].getName());
                    // After a failed delete the current file is kept, so writeLog reopens it
                    // without append and rewrites it from the start.
                    return;
                }
                fileNum--;
            }
            sLogFile = new File(LogConfig.getInstance().getLogPath(),
                    LogConfig.getInstance().getLogFileName() + "_" + System.currentTimeMillis() + ".log");
        }
    }

    private static void dealOverSizeFile(boolean needCopy) {
        if (!sLogFile.exists()) {
            return;
        }
        if (!needCopy) {
            return;
        }
        copyNewFile();
    }

    private static boolean isCheckFile() {
        File logFolder = new File(LogConfig.getInstance().getLogPath());
        if (!FileUtil.checkFile(logFolder, false)) {
            return false;
        }

        if (!logFolder.exists()) {
            boolean needCreateFolder = logFolder.mkdirs();
            Logger.info(TAG, "create logFolder, %s", needCreateFolder);
        }

        File[] files = logFolder.listFiles();
        // An empty or unlisted folder starts a fresh file named <base>_<millis>.log. Otherwise, on
        // the first call, the most recently modified entry becomes the target.
        if (files == null || files.length == 0) {
            sLogFile = new File(LogConfig.getInstance().getLogPath(),
                    LogConfig.getInstance().getLogFileName() + "_" + System.currentTimeMillis() + ".log");
        }
        if (sLogFile == null) {
            Arrays.sort(files, (lhs, rhs) -> Long.compare(rhs.lastModified(), lhs.lastModified()));
            sLogFile = files[0];
        }
        return FileUtil.checkFile(sLogFile, false);
    }

    private static void writeLog(String text) {
        boolean needAppend;
        // needAppend is false when the file is missing or over the limit, so the writer starts
        // from the beginning; for example, a 4,800,000-byte file against a 4,718,592-byte limit.
        if (!sLogFile.exists() || sLogFile.length() > LogConfig.getInstance().getFileSize()) {
            needAppend = false;
        } else {
            needAppend = true;
        }
        // Over the limit, rotation may move sLogFile to a new name, and the writer below then
        // opens that new, empty file.
        dealOverSizeFile(sLogFile.length() > LogConfig.getInstance().getFileSize());
        try (Writer writer = FileStreamUtil.getBufferedWriter(sLogFile.getCanonicalPath(), needAppend)) {
            writer.write(text);
            writer.write(RETURN_ASCII_CODE);
            writer.write(NEW_LINE_ASCII_CODE);
            writer.flush();
        } catch (IOException e) {
            Logger.error(TAG, "write log IOException");
        }
    }

    public static void writeLogFile(String message) {
        synchronized (OBJECT) {
            // The lock is reentrant, so an error logged on this thread from inside writeLog, such
            // as a failed delete or an IOException, arrives here; the flag drops that nested
            // message instead of recursing.
            if (sWriting) {
                return;
            }
            sWriting = true;
            try {
                if (!isCheckFile()) {
                    return;
                }
                writeLog(message);
            } finally {
                sWriting = false;
            }
        }
    }
}
