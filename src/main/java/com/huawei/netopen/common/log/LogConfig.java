/*
 * Holds one process-wide set of file-logging settings that the logging classes read on every
 * write: whether to write at all, the folder, the base file name, the byte limit per file, how
 * many files to keep, and the exception types whose message may be logged. Callers change settings
 * through chained setters, either one at a time or all at once through recordLog. The logging
 * classes read them through package-private getters.
 */
package com.huawei.netopen.common.log;

import android.content.Context;

import com.huawei.netopen.common.util.FileUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class LogConfig {

    private static final double FILE_SIZE = 4.5;
    private static final int MAX_NUM_OF_LOG_FILE = 10;
    private static final String DEFAULT_FILE_NAME = "app_log";
    private static final int SIZE_UNIT = 1024;

    /**
     * Exception types whose toString may appear in logs; subclasses of a registered type also
     * match.
     */
    private final Set<Class<? extends Throwable>> throwableWhiteList = new HashSet<>();

    private String mLogFileName = DEFAULT_FILE_NAME;
    /**
     * Default limit in bytes is 1024 * 1024 = 1,048,576, used until setFileSize is called.
     */
    private long mFileSize = SIZE_UNIT * SIZE_UNIT;
    private String mLogPath;

    private int mMaxLogFileNum = MAX_NUM_OF_LOG_FILE;
    private boolean isWriteToFileFlag;

    public static LogConfig getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public LogConfig addWhiteThrowable(Class<? extends Throwable> clazz) {
        throwableWhiteList.add(clazz);
        return this;
    }

    long getFileSize() {
        return mFileSize;
    }

    String getLogFileName() {
        return mLogFileName;
    }

    String getLogPath() {
        return mLogPath;
    }

    public int getMaxLogFileNum() {
        return mMaxLogFileNum;
    }

    boolean isInThrowableWhiteList(Throwable e) {
        for (Class<? extends Throwable> clazz : throwableWhiteList) {
            // isInstance lets subclasses match, so registering IOException also accepts
            // FileNotFoundException; a null e never matches.
            if (clazz.isInstance(e)) {
                return true;
            }
        }
        return false;
    }

    boolean isWriteToFile() {
        return isWriteToFileFlag;
    }

    /**
     * Turns on file logging under "<external cache dir>/log" with 4.5 MB files and at most 10
     * files. Without an external cache dir, or on IOException from getCanonicalPath, none of the
     * settings are applied.
     */
    public void recordLog(Context context) {
        try {
            // setMaxLogFileNum comes last because it returns void and cannot continue the chain.
            this.setWriteToFile(true).setLogPath(FileUtil.getExternalCachePath(context) + "/log")
                    .setLogFileName(DEFAULT_FILE_NAME).setFileSize(FILE_SIZE).setMaxLogFileNum(MAX_NUM_OF_LOG_FILE);
        } catch (IOException e) {
            Logger.error("", e.toString());
        }
    }

    public LogConfig setFileSize(double fileSize) {
        // Converts megabytes to bytes and drops any fraction: 4.5 gives 4.5 * 1024 * 1024 =
        // 4,718,592.
        this.mFileSize = (long) (fileSize * SIZE_UNIT * SIZE_UNIT);
        return this;
    }

    public LogConfig setLogFileName(String dateFileName) {
        this.mLogFileName = dateFileName;
        return this;
    }

    public LogConfig setLogPath(String path) {
        this.mLogPath = path;
        return this;
    }

    public void setMaxLogFileNum(int maxLogFileNum) {
        this.mMaxLogFileNum = maxLogFileNum;
    }

    public LogConfig setWriteToFile(boolean isWriteFile) {
        this.isWriteToFileFlag = isWriteFile;
        return this;
    }

    /**
     * The JVM loads this holder class on the first getInstance call, so the single instance is
     * created lazily during class initialization.
     */
    private static class SingletonInstance {
        private static final LogConfig INSTANCE = new LogConfig();
    }
}
