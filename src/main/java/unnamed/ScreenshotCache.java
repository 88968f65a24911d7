/*
 * Stores and reads JPEG screenshots in a "screenshot" folder under the external cache path,
 * falling back to one under external storage when that path cannot be resolved. saveBitmap writes
 * a bitmap under the JPEG name built by toJpegFileName. loadBitmap decodes a file, downsampling by
 * powers of two until neither side exceeds MAX_DIMENSION. clearScreenshots deletes the folder. The
 * singleton instance also holds a mutable list of picture paths and an index, which reset clears
 * together.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.FileStreamUtil;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 图片缓存
 * 
 */
public final class ScreenshotCache {
    private static final String LOG_TAG = "ScreenshotCache";

    private static final int NOT_SET = -1;

    /**
     * Largest width and height, in pixels, that loadBitmap lets through after downsampling.
     */
    private static final int MAX_DIMENSION = 1000;

    // 缩放因子，每次长宽各缩放一半。
    private static final double SAMPLE_BASE = 2;

    private static final int BUFFER_SIZE = 1024;

    private static final String JPEG_SUFFIX = ".JPEG";
    
    /**
     * JPEG quality on the 0–100 scale that Bitmap.compress accepts.
     */
    private static final int JPEG_QUALITY = 90;


    private static final ScreenshotCache INSTANCE = new ScreenshotCache();

    private int index;

    /**
     * setPicPaths replaces this reference, so getPicPaths returns whichever list was set last, and
     * reset clears that list.
     */
    private List<String> picPaths = new ArrayList<String>();

    private ScreenshotCache() {

    }


    /**
     * The folder is created only while external storage is mounted, and mkdir creates only the
     * last path level. The File is returned either way.
     */
    private static File createDir(String fileName) {
        File file = new File(getScreenshotPath() + fileName);
        if (StringUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            file.mkdir();
        }
        return file;
    }

    /**
     * 清除截图
     */
    public static void clearScreenshots() {
        File file = new File(ScreenshotCache.getScreenshotPath());
        FileUtil.deleteDirFile(file);
    }

    /**
     * 
     * 应用保存路径
     * 
     * @return
     */
    public static String getAppSavePath() {
        // The relative "linkhome/" is kept when the cache path cannot be obtained. Otherwise the
        // cache path is returned with a trailing separator.
        String savePath = "linkhome" + File.separator;
         String cachedPath = null;
        try {
            cachedPath = FileUtil.getExternalCachePath(BaseApplication.getInstance().getApplicationContext());
        } catch (IOException e) {
            Logger.error(LOG_TAG, "getAppSavePath IOException");
        }
        if (cachedPath != null) {
            if (!cachedPath.endsWith(File.separator)) {
                cachedPath += File.separator;
            }
            savePath = cachedPath;
        }
        return savePath;
    }


    /**
     * 
     * 构造流的byte数组
     * 
     * @param in
     * @return
     */
    private static byte[] readBytes(InputStream in) {
        // Reads in BUFFER_SIZE chunks until end of stream. If a read fails, both streams are
        // closed and null is returned.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int length;
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] bytes = null;
        try {
            while ((length = in.read(buffer)) != -1) {
                out.close();
                out.write(buffer, 0, length);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            Logger.error(LOG_TAG, "getBytes:", e);
            try {
                in.close();
                out.close();
            } catch (IOException e1) {
                Logger.error(LOG_TAG, "getBytes:", e);
            }
        }
        return bytes;
    }

    /**
     * 
     * 获取实例
     * 
     * @return
     */
    public static ScreenshotCache getInstance() {
        return ScreenshotCache.INSTANCE;
    }

    /* 图片一律保存为jpeg，转换为对应的jpeg文件名 */
    private static String toJpegFileName(final String fileName) {
        String picName = fileName;
        try {
            // Only a name with a slash and a dot placed after the character that follows the last
            // slash is rewritten. Example: "a/b/photo.png" becomes "photo.JPEG". Names such as
            // "photo.png", "dir/.png" or "a/b.c/file" are returned unchanged.
            if (picName.contains("/") && picName.contains(".") && picName.lastIndexOf('.') > picName.lastIndexOf('/') + 1) {
                picName = fileName.substring(fileName.lastIndexOf('/') + 1, fileName.lastIndexOf('.')) + JPEG_SUFFIX;
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.error(LOG_TAG, "getPicName IndexOutOfBoundsException");
        }
        return picName;
    }

    /**
     * 获取对应的截图文件路径
     *
     * @param filePath
     * @return java.lang.String
     */
    public static String getScreenshotFilePath(final String filePath) {
        String path = ScreenshotCache.getScreenshotPath();
        path += toJpegFileName(filePath);
        return path;
    }

    /**
     * 获取截图文件夹路径
     *
     * @return 文件夹路径
     */
    public static String getScreenshotPath() {
        String path;
        try {
            path = FileUtil.getExternalCachePath(BaseApplication.getInstance());
            path += File.separator + "screenshot" + File.separator;
        } catch (IOException e) {
            Logger.error(LOG_TAG, "getScreenshotPath:%s", e.toString());
            // Used when the cache directory or its canonical path cannot be resolved.
            path = Environment.getExternalStorageDirectory() + File.separator + "linkHome" + File.separator +
                    "screenshot" + File.separator;
        }
        File picture = new File(path);
        // The result of mkdirs is only logged; the path is returned even if creation failed.
        if (!picture.exists()) {
            boolean state = picture.mkdirs();
            Logger.error(LOG_TAG, "getScreenshotPath:state=%s", state);
        }
        return path;
    }

    /**
     * 
     * 判断图片文件是否存在
     * 
     * @param picName
     * @return
     */
    private static boolean screenshotExists(String picName) {
        File screenshot = new File(getScreenshotPath() + picName);
        return screenshot.exists();
    }

    /**
     * 
     * 获取指定图片文件的bitmap
     * 
     * @param picName
     * @return
     */
    public static Bitmap loadBitmap(String picName) {
        Bitmap bitmap = null;
        File file = new File(picName);
        // Returns null without reading when FileUtil.checkFile rejects the file.
        if (!FileUtil.checkFile(file, true)) {
            return bitmap;
        }
        try (BufferedInputStream in = new BufferedInputStream(FileStreamUtil.getInputStream(file.getCanonicalPath()))) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions into options, without decoding
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            int sampleFactor = 0;
            while (true) {
                // Finds the smallest shift that brings both sides within MAX_DIMENSION and uses 2
                // to that power as inSampleSize. Example: for 3000×2000, shift 0 gives 3000, shift
                // 1 gives 1500, and shift 2 gives 750×500, so inSampleSize is 4.
                if ((options.outWidth >> sampleFactor) <= MAX_DIMENSION && (options.outHeight >> sampleFactor) <= MAX_DIMENSION) {
                    // The file is opened again because the bounds pass has already consumed the
                    // first stream.
                    try (BufferedInputStream inputStream = new BufferedInputStream(FileStreamUtil.getInputStream(file.getCanonicalPath()))) {
                        options.inSampleSize = (int) Math.pow(SAMPLE_BASE, sampleFactor);
                        options.inJustDecodeBounds = false;
                        byte[] bytes = readBytes(inputStream);
                        if (bytes != null) {
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        } else {
                            // Used when readBytes returned null, meaning a read of this stream
                            // failed.
                            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                        }
                    } catch (IOException e) {
                        Logger.error(LOG_TAG, "IOException:%s", e);
                        // After an IOException, the decode is abandoned and the current bitmap is
                        // returned.
                        break;
                    }
                    return bitmap;
                }
                sampleFactor++;
            }
        } catch (IOException e) {
            Logger.error(LOG_TAG, "IOException:%s", e);
        }
        return bitmap;
    }

    /**
     * 
     * 图片文件保存
     * 
     * @param bitmap
     * @param fileName
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {

        if (!(screenshotExists(""))) {
            createDir("");
        }

        File file = new File(getScreenshotPath(), toJpegFileName(fileName));
        if (!FileUtil.checkFile(file, false)) {
            return;
        }
        // An existing file is deleted so the compressed output starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        try (OutputStream outputStream = FileStreamUtil.getOutputStream(file.getCanonicalPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream);
            outputStream.flush();
        } catch (FileNotFoundException e) {
            Logger.info(LOG_TAG, "FileNotFoundException=%s", e.toString());
        } catch (IOException e) {
            Logger.info(LOG_TAG, "IOException=%s", e.toString());
        }
    }

    /**
     * 清空列表并清空序号
     * 
     */
    public void reset(){
        // Clears the list currently held, which may be one a caller passed to setPicPaths.
        setIndex(0);
        getPicPaths().clear();
    }

    /**
     * 
     * 获取图片路径列表
     * 
     * @return List<String> picPaths
     */
    public List<String> getPicPaths() {
        return picPaths;
    }

    /**
     * @return index
     */
    public int getIndex() {
        return index;
    }

    /**
     * 
     * 设置图片路径列表
     * 
     * @param picPaths picPaths to set
     */
    public void setPicPaths(List<String> picPaths) {
        this.picPaths = picPaths;
    }

    /**
     * @param index index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
