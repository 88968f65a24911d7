/*
 * Opens byte streams and a buffered UTF-8 text writer on a file path. The caller owns every stream
 * it gets back and must close it.
 */
package com.huawei.netopen.common.utils;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 文件流创建工具
 */
public final class FileStreamUtil {
    private FileStreamUtil() {
    }

    public static InputStream getInputStream(String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }

    public static OutputStream getOutputStream(String path) throws FileNotFoundException {
        return new FileOutputStream(path);
    }

    public static Writer getBufferedWriter(String path, boolean append) throws FileNotFoundException {
        // With append false the file is truncated when opened, and with true writes go to its end.
        // Text stays in the buffer until flush or close.
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8));
    }
}
