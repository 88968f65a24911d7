/*
 * Turns an image file or Bitmap into a single-line Base64 string of its JPEG bytes, and turns such
 * a string back into a Bitmap. Each failure ends in "" or null rather than an exception.
 */
package com.huawei.netopen.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片与Base64字符串的互转
 */
public final class BitmapUtil {
    private static final int QUALITY = 90;

    private BitmapUtil() {
    }

    /**
     * 读取图片文件，压缩为JPEG后Base64编码
     *
     * @param imagePath 图片路径
     * @return Base64字符串；读取失败为""
     */
    public static String bitmapToString(String imagePath) {
        // BitmapFactory.decodeFile gives null for an unreadable or non-image file, which the
        // overload below turns into "".
        return bitmapToString(imagePath == null ? null : BitmapFactory.decodeFile(imagePath));
    }

    /**
     * 图片压缩为JPEG后Base64编码
     *
     * @param bitmap 图片
     * @return Base64字符串；图片为null时为""
     */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG keeps no alpha channel, so transparency does not survive the round trip.
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Base64字符串解码为图片
     *
     * @param imageString Base64字符串
     * @return 图片；无效时为null
     */
    public static Bitmap getImage(String imageString) {
        if (imageString == null || imageString.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(imageString, Base64.DEFAULT);
            // Valid Base64 that is not an image makes decodeByteArray return null instead of
            // throwing.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            Logger.error("BitmapUtil", "getImage decode error");
            return null;
        }
    }
}
