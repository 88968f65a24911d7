/*
 * Keeps JSON text in a caller-named file inside a pluginsData folder derived from the app's
 * external cache directory. getFilePath builds that path and, as a side effect, creates the folder
 * and an empty file when they are missing. getFileContent and saveContentToFile both resolve their
 * file through it, then read or overwrite the whole file as UTF-8. I/O errors are logged rather
 * than thrown, so callers see them only as null, partial text or false.
 */
package com.huawei.netopen.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public final class WifiTestFileUtil {

    private static final String TAG = "FileUtils";

    /**
     * 本地数据文件地址
     */
    public static final String FILE_NAME = "wifiTestData.json";

    /**
     * Relative folder appended to the parent of the external cache directory, giving
     * files/pluginsData with the platform separator.
     */
    private static final String pluginsDataPath = "files" + File.separator + "pluginsData";

    private WifiTestFileUtil() {
    }

    /**
     * Returns the file's full text, or null only if the file still does not exist after
     * getFilePath tried to create it. A newly created file yields an empty string; if reading
     * fails midway, the text read so far is returned rather than null.
     */
    public static String getFileContent(Context context, String fileName) {
        String filePath = getFilePath(context, fileName);
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        StringBuilder data = new StringBuilder();
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        try {
            isr = new InputStreamReader(new FileInputStream(file), "utf-8");
            bufferedReader = new BufferedReader(isr, 2048);
            // Reads in 32-char chunks through a 2048-char buffer; passing len to append keeps a
            // short final chunk from adding stale chars from the previous read.
            char[] buffer = new char[32];
            int len;
            while ((len = bufferedReader.read(buffer)) != -1) {
                data.append(buffer, 0, len);
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, e.toString());
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "FileNotFoundException");
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
        } finally {
            // Closing the BufferedReader also closes isr, so the second close acts on an already
            // closed reader and has no further effect.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException e) {
                Logger.error(TAG, "release source error", e);
            }
        }
        return data.toString();
    }

    /**
     * Drops the last segment of the external cache path and appends pluginsData: a cache dir of
     * /x/y/cache with fileName a.json gives /x/y/files/pluginsData/a.json. Failures of mkdirs or
     * createNewFile are only logged, and the path is returned either way.
     */
    public static String getFilePath(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        String target = "";
        File cacheDir = context.getExternalCacheDir();
        // With no external storage, target stays empty and the result becomes the separator
        // followed by fileName, for example /a.json.
        if (null == cacheDir) {
            Logger.error(TAG, "getExternalCacheDir null");
        } else {
            String cachePath = cacheDir.getPath();
            int index = cachePath.lastIndexOf(File.separator);
            if (index >= 0) {
                cachePath = cachePath.substring(0, index);
            }
            target = cachePath + File.separator + pluginsDataPath;
            File targetFile = new File(target);
            if ((!targetFile.exists()) && (!targetFile.mkdirs())) {
                Logger.error(TAG, "mkdirs fail");
            }
        }

        String pathName = sb.append(target).append(File.separator).append(fileName).toString();
        File file = new File(pathName);
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    Logger.info(TAG, "create file success");
                }
            } catch (IOException e) {
                Logger.error(TAG, e.toString());
            }
        }

        return pathName;
    }

    /**
     * Replaces the file's contents with content.toString() in UTF-8, since FileOutputStream opens
     * without append. Returns false if the file is missing after getFilePath, or if opening or
     * writing throws.
     */
    public static boolean saveContentToFile(Context context, String fileName, JSONObject content) {
        boolean saveSuccess = false;
        String filePath = getFilePath(context, fileName);
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            outputStreamWriter = new OutputStreamWriter(
                new FileOutputStream(file), "utf-8");
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(content.toString());
            saveSuccess = true;
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, e.toString());
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "FileNotFoundException");
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException e) {
                Logger.error(TAG, e.toString());
            }
        }
        return saveSuccess;
    }
}
