/*
 * Makes an upright, downsampled copy of a photo in the app's cache directory, and prepares a file
 * and Intent for a camera capture. rotateAndSaveImage reads the EXIF orientation, decodes at
 * one-eighth size, rotates through a matrix, then writes the result to a timestamp-named file in
 * the cache directory and recycles the bitmap. Failures at every stage are logged and returned as
 * an empty string rather than thrown. The File from createCameraFile can be passed to
 * createCaptureIntent as the capture's output target.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.FileStreamUtil;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.module.core.utils.SessionState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 照片工具类
 *
 */
public final class PhotoUtils {
    private static final String tag = "ps";

    private static final String jpgSuffix = ".jpg";

    private static final String timestampPattern = "yyyyMMddHHmmss";

    /**
     * Passed to compress together with the lossless PNG format, which ignores the quality hint.
     */
    private static final int quality = 100;

    private static final int rotation270 = 270;

    private static final int rotation90 = 90;

    private static final int rotation180 = 180;

    private PhotoUtils() {
    }

    /**
     * 照片旋转处理
     *
     * @param filePath 文件路径（包含文件名全路径）
     * @param context  Context对象
     * @return 返回照片路径
     */
    public static String rotateAndSaveImage(String filePath, Context context) {
        // An empty string is also the failure result of every later stage, so callers check for
        // empty rather than null.
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // Orientation is read from the file before decoding because a decoded Bitmap carries no
        // EXIF data; an unreadable EXIF gives 0, meaning no rotation.
        int exifRotation = readExifRotation(filePath);
        // 读取图片
        Bitmap bitmap = decodeSampledBitmap(filePath);
        if (null == bitmap) {
            return "";
        }
        Bitmap result = rotateBitmap(exifRotation, bitmap);
        return saveBitmapToCache(result, context);
    }

    private static Bitmap decodeSampledBitmap(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // Keeps every 8th pixel in each dimension, so a 4000x3000 photo decodes to 500x375, about
        // 1/64 of the memory; inJustDecodeBounds false means pixels really are decoded.
        options.inSampleSize = 8;
        return BitmapFactory.decodeFile(file, options);
    }

    /**
     * 在图片目录下生成拍照文件
     *
     * @return File
     */
    public static File createCameraFile(Context context) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + jpgSuffix);
        try {
            // createNewFile returns false when the file already exists, and the File is returned
            // even when creation threw.
            boolean isCreated = file.createNewFile();
            Logger.info(tag, "generateCameraFile, Create file %s", isCreated);
        } catch (IOException e) {
            Logger.error(tag, "generateCameraFile, Create file failed!");
        }
        return file;
    }

    /**
     * 创建拍照Intent
     *
     * @return Intent
     */
    public static Intent createCaptureIntent(File file, Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null file yields a plain capture Intent with no EXTRA_OUTPUT.
        if (null != file) {
            Uri uri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file);
            } else {
                uri = FileProvider.getUriForFile(context, SessionState.getServerAddress() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        return intent;
    }

    /**
     * 取图片缓存目录
     */
    private static String getCacheDirPath(Context context) {
        String dir;
        try {
            // Falls back to internal cache only when external storage is both unmounted and
            // removable; otherwise a null external cache dir gives the empty path below.
            File file =
                    !StringUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)
                            && Environment.isExternalStorageRemovable()
                            ? context.getCacheDir()
                            : context.getExternalCacheDir();
            if (file == null) {
                throw new IOException("external cache directory unavailable");
            }
            // getCanonicalPath resolves symlinks and relative segments and may itself throw
            // IOException, which also falls back to the empty path.
            dir = file.getCanonicalPath();
        } catch (IOException e) {
            Logger.error(tag, "getPhoneRootPath:", e);
            dir = "";
        }
        return dir;
    }

    private static String generateCacheFilePath(Context context) {

        // When the directory path is empty, the name appended below gives a path directly under
        // the filesystem root.
        File file = new File(getCacheDirPath(context));

        if (!file.exists()) {
            boolean state = file.mkdirs();
            Logger.info(tag, "file->,state: %b", state);
        }
        // The timestamp has one-second resolution, so two saves within the same second produce the
        // same path.
        String strFileName =
                "/" + new SimpleDateFormat(timestampPattern, Locale.ENGLISH).format(new Date(System.currentTimeMillis()))
                        + jpgSuffix;
        return file + strFileName;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param filePath 照片的路径
     * @return int 旋转角度
     */
    private static int readExifRotation(String filePath) {
        int degree = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);
            // Mirrored orientations such as FLIP_HORIZONTAL or TRANSPOSE fall to the default
            // branch and give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = rotation90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = rotation180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = rotation270;
                    break;

                default:
                    break;
            }
        } catch (IOException e) {

            Logger.error(tag, "IOException");
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param angle  旋转角度
     * @param bitmap 未旋转的原始图片
     * @return 旋转后图片
     */
    private static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatingImageView = null;
        try {
            // With angle 0 the matrix is the identity, and createBitmap can return the source
            // bitmap itself; that is why the source is recycled below only when a distinct object
            // came back.
            rotatingImageView =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            Logger.error(tag, "rotatingImageView OutOfMemoryError ", e);
        }
        // After an OutOfMemoryError the unrotated source is returned, so the saved image keeps its
        // original orientation.
        if (null == rotatingImageView) {
            rotatingImageView = bitmap;
        } else {
            // 回收原始图片
            if (!bitmap.equals(rotatingImageView)) {
                bitmap.recycle();
            }
        }
        return rotatingImageView;
    }

    private static String saveBitmapToCache(Bitmap bitmap, Context context) {
        String path = generateCacheFilePath(context);
        if (!FileUtil.checkFile(new File(path), false)) {
            return "";
        }
        try (OutputStream bos = FileStreamUtil.getOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
            return path;
        } catch (FileNotFoundException e) {
            Logger.error(tag, "FileNotFoundException");
            return "";
        } catch (IOException e) {
            Logger.error(tag, "IOException");
            return "";
        } finally {
            // Runs after the write or after either catch, so the bitmap cannot be drawn once this
            // method returns; the early return on a failed checkFile happens before the try and
            // skips this recycle.
            if (null != bitmap) {
                bitmap.recycle();
            }
        }
    }
}
