package com.huawei.netopen.common.utils;

import com.huawei.netopen.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 文件工具
 */
public final class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    private FileUtil() {
    }

    /**
     * 校验文件路径：路径规范且不含回溯；needExist时文件须存在
     */
    public static boolean checkFile(File file, boolean needExist) {
        if (file == null) {
            return false;
        }
        try {
            String canonical = file.getCanonicalPath();
            if (file.getPath().contains("..") || canonical.contains("..")) {
                return false;
            }
        } catch (IOException e) {
            Logger.error(TAG, "checkFile IOException");
            return false;
        }
        return !needExist || file.exists();
    }

    /**
     * 校验文件路径；needDirectory时须为已存在的目录
     */
    public static boolean checkFile(File file, boolean needExist, boolean needDirectory) {
        if (!checkFile(file, needExist)) {
            return false;
        }
        return !needDirectory || file.isDirectory();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            deleteDirFile(file);
        }
        return file.delete();
    }

    /**
     * 删除目录下的所有文件与子目录（保留目录本身）
     */
    public static void deleteDirFile(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteFile(f);
        }
    }

    /**
     * 列出目录下所有文件的路径（含子目录）
     */
    public static List<String> getAllFiles(String dir) {
        List<String> result = new ArrayList<>();
        if (dir == null) {
            return result;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return result;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                result.addAll(getAllFiles(f.getPath()));
            } else {
                result.add(f.getPath());
            }
        }
        return result;
    }

    public static boolean isExistFile(List<String> paths) {
        if (paths == null) {
            return false;
        }
        for (String p : paths) {
            if (p != null && new File(p).exists()) {
                return true;
            }
        }
        return false;
    }

    private static Properties loadProperties(String path) {
        try {
            return readProperties(path);
        } catch (IOException e) {
            Logger.error(TAG, "load properties IOException");
            return new Properties();
        }
    }

    private static Properties readProperties(String path) throws IOException {
        Properties properties = new Properties();
        File file = new File(path);
        if (!checkFile(file, true)) {
            throw new FileNotFoundException("no properties file");
        }
        try (InputStream in = FileStreamUtil.getInputStream(file.getCanonicalPath());
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    public static String getPropertiesValue(String path, String key) {
        return loadProperties(path).getProperty(key, "");
    }

    /**
     * A missing or unreadable file throws IOException, which the bridges answer as "no data".
     */
    public static JSONObject getPropertiesResourceJsonObject(String path) throws IOException {
        JSONObject json = new JSONObject();
        Properties properties = readProperties(path);
        try {
            for (String name : properties.stringPropertyNames()) {
                json.put(name, properties.getProperty(name));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "properties to json JSONException");
        }
        return json;
    }

    public static String getPropertiesResourceString(String path) {
        try {
            return getPropertiesResourceJsonObject(path).toString();
        } catch (IOException e) {
            Logger.error(TAG, "load properties IOException");
            return new JSONObject().toString();
        }
    }
}
