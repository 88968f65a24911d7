/*
 * Extracts a zip archive into a target directory, creating directories as needed through checkDir.
 * Each entry's resolved path is checked, and the first entry that contains ".." or falls outside
 * the target stops the whole extraction. Output across all entries is capped near 50 MB. Exceeding
 * the cap, or any I/O failure, hands the target directory to FileUtil.deleteFile. Once both paths
 * are non-empty, the source archive is deleted on every exit, whether extraction succeeded or not.
 */
package com.huawei.netopen.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip 工具类
 *
 */
public final class ZipUtil {
    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String logTag = ZipUtil.class.getName();
    
    private ZipUtil() {
    }
    
    /**
     * An empty path is only logged and an existing directory is left alone. A failed mkdirs is
     * only logged, so a later write into that directory fails with FileNotFoundException, which
     * unzip catches.
     */
    public static void checkDir(String dirPath) {
        if (StringUtils.isEmpty(dirPath)) {
            Logger.debug(logTag, "dirPath is null");
            return;
        }
        File file = new File(dirPath);
        if (!file.exists() && !file.mkdirs()) {
            Logger.debug(logTag, "create dir failed.");
        }
    }
    
    /**
     * 解压缩
     *
     * @param zipFilePath 压缩文件路径
     * @param targetDir   解压缩目标文件路径
     */
    public static void unzip(String zipFilePath, String targetDir, boolean overword) {
        
        // Set only when both paths are non-empty; its being non-null is what triggers deletion of
        // the archive in the finally block.
        File unzipFile = null;
        ZipInputStream zis = null;
        try {
            if (null != targetDir && !"".equals(targetDir) && null != zipFilePath && !"".equals(zipFilePath)) {
                unzipFile = new File(zipFilePath);
                checkDir(targetDir);
                
                FileInputStream fis = new FileInputStream(zipFilePath);
                zis = new ZipInputStream(fis);
                // The first entry is read here, and the loop header advances to the next one after
                // each iteration.
                ZipEntry entry = zis.getNextEntry();
                // 缓冲大小
                int tmpBuffer = 1024;
                // 最大的解压缩之后的文件大小 50M
                int ulzipmax = 50 * 1024 * 1024;
                // 解压缩后的压缩文件大小
                int ulzipsize = 0;
                
                // The byte counter is shared by all entries, so the 50 MB cap applies to the
                // archive's total output, not to each file.
                for (; null != entry; entry = zis.getNextEntry()) {
                    String fileName =
                        SafeText.safePath(targetDir + File.separator + entry.getName());
                    File file = new File(fileName);
                    String filePath = file.getPath();
                    
                    // Any ".." in the path returns at once. Files already written stay on disk,
                    // and the finally block still closes the stream and deletes the archive.
                    if (filePath.contains("..")) {
                        Logger.error(logTag, "Illegal file path:" + fileName);
                        return;
                    }
                    
                    Boolean canonicalflag;

                    // Compares canonical paths, so an entry that resolves outside the target is
                    // refused and also ends the whole extraction.
                    if (!new File(targetDir, fileName).getCanonicalPath()
                        .startsWith(new File(targetDir).getCanonicalPath())) {
                        Logger.error(logTag, "File is outside extraction target directory");
                        canonicalflag = Boolean.FALSE;
                    } else {
                        canonicalflag = Boolean.TRUE;
                    }
                    
                    if (!canonicalflag) {
                        return;
                    }
                    
                    // Directory entries only create the directory; no data is read for them.
                    if (entry.isDirectory()) {
                        checkDir(fileName);
                        
                        continue;
                    } else {
                        byte[] buffer = new byte[tmpBuffer];
                        File out = new File(fileName);
                        // Creates the parent directory, because a file entry may come before its
                        // directory entry or have none at all.
                        checkDir(out.getParent());
                        // Wraps zis without closing it, so zis stays open for the next entry; each
                        // read returns -1 at the end of the current entry.
                        BufferedInputStream bis = new BufferedInputStream(zis);
                        // write the current file to disk
                        try (FileOutputStream fos = new FileOutputStream(out);
                            BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                            int count;
                            while ((count = bis.read(buffer)) != -1) {
                                bos.write(buffer, 0, count);
                                // 判断总的解压缩文件大小
                                ulzipsize = ulzipsize + tmpBuffer;
                                if (ulzipsize > ulzipmax) {
                                    // The try-with-resources closes the output file, then the
                                    // outer IOException handler passes the target directory to
                                    // FileUtil.deleteFile.
                                    throw new IOException("file too large");
                                }
                            }
                            bos.flush();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Logger.error(logTag, "Array Index Out Of Bounds", e);
                        }
                    }
                }
            } else {
                Logger.debug(logTag, "unzip parameter error");
            }
        } catch (FileNotFoundException e) {
            Logger.error(logTag, "file not found error", e);
            FileUtil.deleteFile(new File(targetDir));
        } catch (IOException e) {
            Logger.error(logTag, "unzip error", e);
            FileUtil.deleteFile(new File(targetDir));
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.error(logTag, "Array Index Out Of Bounds", e);
            FileUtil.deleteFile(new File(targetDir));
        } finally {
            // Closing the ZipInputStream also closes the wrapped FileInputStream.
            if (null != zis) {
                try {
                    zis.close();
                } catch (IOException e) {
                    Logger.error(logTag, "close error", e);
                }
            }
            // The delete() result is only logged; the archive is removed whatever the extraction
            // outcome.
            if (null != unzipFile) {
                Logger.debug(logTag,
                    "unzipFilePath = " + zipFilePath + ",zipFile.delete() = " + unzipFile
                        .delete());
            }
        }
    }
    
}
