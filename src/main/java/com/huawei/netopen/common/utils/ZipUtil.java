/*
 * Creates zip archives of log files or re-encoded images and extracts zip archives into a folder.
 * Extraction first reads every entry once to total the uncompressed bytes against a limit, then
 * reads the archive again, skips any entry whose name would resolve outside the target, and writes
 * each file through FileStreamUtil. Compression walks directories recursively and stores only
 * files ending in .log, while picture compression re-encodes each image as JPEG under a filtered,
 * de-duplicated entry name. A static retry counter, shared by all calls, lets a failed extraction
 * start over up to three more times.
 */
package com.huawei.netopen.common.utils;

import android.graphics.Bitmap;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * ZipUtil
 *
 */

public final class ZipUtil {
    /**
     * Size limits in bytes: 20 MiB for ordinary archives and 50 MiB for plugin archives; callers
     * pass one of them to unZipFolder as maxFileSize.
     */
    public static final int FILE_MAX_SIZE = 20 * 1024 * 1024;
    public static final int PLUGIN_FILE_MAX_SIZE = 50 * 1024 * 1024;
    private static final String TAG = ZipUtil.class.getName();
    private static final int RETRY_MAX_COUNT = 3;
    private static final int BUFFER_MAX_SIZE = 1024;
    /**
     * Chunk size used only while counting uncompressed bytes in isFileSizeOverLimit.
     */
    private static final int BUFFER_SIZE = 512;
    /**
     * Passed to Bitmap.compress as the JPEG quality, which makes it the highest quality setting.
     */
    private static final int MIN_COMPRESS_SIZE = 100;
    /**
     * Static and shared by every unZipFolder call; it counts the nested retries and is set back to
     * 0 once they unwind.
     */
    private static int retryCount = 0;

    private ZipUtil() {
    }

    /**
     * Returns false for any name containing "../", and otherwise only if the resolved canonical
     * path still starts with the canonical path of unzipDir.
     */
    private static boolean checkFileName(String fileName, String unzipDir) {
        if (fileName.contains("../")) {
            return false;//路径穿越风险
        }
        try {
            File file = new File(unzipDir, fileName);
            String canonicalPath = file.getCanonicalPath();
            return canonicalPath.startsWith(new File(unzipDir).getCanonicalPath());
        } catch (IOException e) {
            Logger.error(TAG, "File is outside extraction target directory.");
            return false;
        }
    }

    /**
     * Checks the uncompressed size to prevent a zip bomb
     *
     * @param filePath filePath
     * @param maxFileSize maxFileSize
     * @return boolean
     */
    private static boolean isFileSizeOverLimit(String filePath, int maxFileSize) {
        // Decompresses every entry only to count its bytes, stopping as soon as the running total
        // across all entries passes maxFileSize; with a 20 MiB limit, a 25 MiB entry returns true
        // partway through it.
        long total = 0;
        try (ZipInputStream zipInputStream = new ZipInputStream(
            new BufferedInputStream(FileStreamUtil.getInputStream(filePath)))) {
            while (zipInputStream.getNextEntry() != null) {
                byte[] buffer = new byte[BUFFER_SIZE];

                int count;
                while ((count = zipInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    total += count;
                    if (total > maxFileSize) {
                        return true;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "getZipFileNormalSize FileNotFoundException");
            return false;
        } catch (IOException e) {
            Logger.error(TAG, "getZipFileNormalSize IOException");
            return false;
        }
        return false;
    }

    /**
     * 检查zip文件路径是否合法
     *
     * @param zipFilePath zipFilePath
     * @return boolean
     */
    private static boolean isZipFilePathIllegal(String zipFilePath) {
        File zipFile = new File(zipFilePath);
        // Creates missing parent folders of the target archive; it counts as illegal only if they
        // are missing and mkdirs fails, or if FileUtil.checkFile then rejects the file.
        if (zipFile.getParentFile() != null && !zipFile.getParentFile().exists() && !zipFile.getParentFile().mkdirs()) {
            Logger.error(TAG, "zipFile mkdirs failure");
            return true;
        }
        if (!FileUtil.checkFile(zipFile, false)) {
            return true;
        }
        return false;
    }

    /**
     * Resolves name against extractPath and returns the absolute canonical path; a result outside
     * extractPath throws IllegalStateException rather than returning a value.
     */
    private static String sanitizeFileName(String name, String extractPath) throws IOException {
        File file = new File(extractPath, name);
        String canonicalPath = file.getCanonicalPath();
        if (!canonicalPath.startsWith(new File(extractPath).getCanonicalPath())) {
            throw new IllegalStateException("File is outside target directory.");
        }
        return canonicalPath;
    }

    /**
     * 多个文件的压缩，只压缩其中的.log文件
     *
     * @param filesPath    filesPath
     * @param zipFilePath  zipFilePath
     * @return boolean
     */
    public static boolean isUnzippedDirectories(List<String> filesPath, String zipFilePath) {
        // Returns true whenever the archive stream opens and closes without an IOException, even
        // if none of the paths exist or none hold .log files.
        if (isZipFilePathIllegal(zipFilePath)) {
            return false;
        }
        try (ZipOutputStream outputStream = new ZipOutputStream(FileStreamUtil.getOutputStream(zipFilePath))) {
            for (String path : filesPath) {
                File destFile = new File(path);
                if (!destFile.exists()) {
                    continue;
                }
                // Each entry is named relative to the parent of its listed path, so a listed
                // folder "logs" holding a.log gives an entry of "logs" plus the separator plus
                // "a.log".
                ZipUtil.zip(destFile.getParent(), destFile.getName(), outputStream);
            }
        } catch (IOException e) {
            Logger.error(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * zip文件的解压
     *
     * @param zipPath     压缩包文件路径
     * @param filePath    解压后文件夹输出路径
     * @param maxFileSize 解压后允许的最大总大小
     */
    public static void unZipFolder(String zipPath, String filePath, int maxFileSize) {
        File zipPackage = new File(zipPath);

        if (!FileUtil.checkFile(zipPackage, true)) {
            return;
        }

        // This pass reads the whole archive once; the loop below reopens it for a second pass that
        // writes the files.
        if (isFileSizeOverLimit(zipPath, maxFileSize)) {
            Logger.error(TAG, "file size is over %s", FILE_MAX_SIZE);
            return;
        }

        try (ZipInputStream zipInputStream = new ZipInputStream(FileStreamUtil.getInputStream(zipPath))) {
            ZipEntry zipEntry;
            String fileName;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // Entries that fail the check against the working directory are skipped one by
                // one, and extraction of the other entries continues.
                if (!checkFileName(zipEntry.getName(), ".")) {
                    continue;
                }
                // The name becomes an absolute canonical path under the root (an app process's
                // working directory) and is then appended to filePath.
                fileName = sanitizeFileName(zipEntry.getName(), File.separator);
                // The cleaned absolute path is appended to filePath, so an entry "a/b.txt" is
                // written to filePath + "/" + "/a/b.txt" once it is cleaned.
                fileName = CleanPathUtil.cleanString(fileName);
                // 目录条目直接创建对应的文件夹
                if (zipEntry.isDirectory()) {
                    File file = new File(filePath + File.separator + fileName);
                    boolean suc = file.mkdirs();
                    Logger.info(TAG, "folder->,state: %s", suc);
                } else {
                    String path = filePath + File.separator + fileName;
                    Logger.info(TAG, path);
                    File outFile = new File(path);
                    // One rejected output file ends the whole extraction at this point, leaving
                    // the entries already written in place.
                    if (!FileUtil.checkFile(outFile, false)) {
                        return;
                    }
                    // Parent folders are created only when the output file does not exist yet;
                    // mkdirs returns false when they already exist, which is logged but not
                    // treated as an error.
                    if (!outFile.exists()) {
                        Logger.info(TAG, "Create the file: %s/%s", filePath, fileName);
                        if (outFile.getParentFile() != null) {
                            boolean suc = outFile.getParentFile().mkdirs();
                            Logger.info(TAG, "file.getParentFile()->,state: %s", suc);
                        }
                        boolean suc = outFile.createNewFile();
                        Logger.info(TAG, "Create the file:,state %s", suc);
                    }
                    int buffer = BUFFER_MAX_SIZE;
                    try (OutputStream fileOutputStream = FileStreamUtil.getOutputStream(outFile.getCanonicalPath())) {
                        int len;
                        byte[] buf = new byte[buffer];
                        // Reads from the current entry until it ends, then control returns to
                        // getNextEntry for the next one.
                        while ((len = zipInputStream.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, len);
                            fileOutputStream.flush();
                        }
                    }
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "IOException exception = ", e);
            // Retries by recursion: the counter goes 0 to 1 to 2 to 3 across three nested calls,
            // so one failing archive is attempted four times in all.
            if (retryCount < RETRY_MAX_COUNT) {
                retryCount += 1;
                unZipFolder(zipPath, filePath, maxFileSize);
            }
            // Runs after each nested call returns, so once any retry has run the counter is 0
            // again for the next call.
            retryCount = 0;
        }
    }

    /**
     * zip文件的压缩，只压缩.log文件
     *
     * @param parentPath   需要压缩文件所在目录
     * @param fileName     需要压缩文件名
     * @param outputStream 压缩文件输出流
     */
    // 递归压缩方法 parentPath:需要压缩文件所在目录 fileName:需要压缩文件名 fos:压缩文件输出流
    private static void zip(String parentPath, String fileName, ZipOutputStream outputStream) throws IOException {
        // parentPath stays fixed through the recursion while fileName grows with each subfolder,
        // so fileName serves directly as the entry's relative path.
        File file = new File(parentPath + File.separator + fileName);
        if (!FileUtil.checkFile(file, true)) {
            return;
        }
        // 判断是文件还是文件夹
        if (file.isFile()) {
            // Non-log files are skipped without adding an entry.
            if (!fileName.endsWith(".log")) {
                return;
            }
            try (InputStream inputStream = FileStreamUtil.getInputStream(file.getCanonicalPath())) {
                // 创建压缩条目
                ZipEntry zipEntry = new ZipEntry(fileName);
                // 写入压缩条目
                outputStream.putNextEntry(zipEntry);
                int len;
                // 装字节的数组
                byte[] buffers = new byte[BUFFER_MAX_SIZE];
                while ((len = inputStream.read(buffers)) != -1) {
                    outputStream.write(buffers, 0, len);
                }
                outputStream.closeEntry();
            }
        } else {
            String[] sources = file.list();
            // A null listing means the folder could not be read; it is logged, and its siblings in
            // the caller's loop are still processed.
            if (sources == null) {
                Logger.error(TAG, "zip failed.");
                return;
            }
            // An empty folder adds no entry to the archive.
            if (sources.length <= 0) {
                Logger.error(TAG, "zip Empty.");
                return;
            }
            for (String source : sources) {
                // 递归子目录
                zip(parentPath, fileName + File.separator + source, outputStream);
            }
        }
    }

    /**
     * 过滤除字母、数字和点以外的所有字符
     *
     * @param orgString orgString
     * @return 过滤后的字符串
     */
    public static String filterString(String orgString) {
        // Removes every character except ASCII letters, digits and dots; for example "my
        // pic(1).jpg" becomes "mypic1.jpg".
        String regex = "[^a-zA-Z0-9.]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(orgString);
        String after = matcher.replaceAll("");
        return after.trim();
    }

    /**
     * 多个图片的压缩
     *
     * @param filesPath   图片path
     * @param zipFilePath zipFilePath
     * @return true/false
     */
    public static boolean zipCompressPic(List<String> filesPath, String zipFilePath) {
        if (isZipFilePathIllegal(zipFilePath)) {
            return false;
        }
        Set<String> entryNames = new HashSet<>();
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(FileStreamUtil.getOutputStream(zipFilePath))) {
            for (String filePath : filesPath) {
                File file = new File(filePath);
                // Paths that give no bitmap are skipped silently and do not count toward entry
                // names.
                Bitmap bitmap = ImageLoader.getInstance().getFullScreenBitmap(filePath);
                if (bitmap == null) {
                    continue;
                }
                try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, MIN_COMPRESS_SIZE, byteArrayOutputStream);
                    // 创建压缩条目
                    String entryName = filterString(file.getName());
                    // Picks a unique entry name: if "a.jpg" is already used, it tries "1_a.jpg",
                    // then "2_a.jpg", until the set accepts the name.
                    for (int i = 1; !entryNames.add(entryName); i++) {
                        entryName = i + "_" + filterString(file.getName());
                    }
                    ZipEntry zipEntry = new ZipEntry(entryName);
                    // 写入压缩条目
                    zipOutputStream.putNextEntry(zipEntry);
                    // The image is written as a whole byte array, so each picture sits fully in
                    // memory while its entry is written.
                    zipOutputStream.write(byteArrayOutputStream.toByteArray());
                    zipOutputStream.closeEntry();
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
            return false;
        }
        return true;
    }
}
