/*
 * Decodes a drawable resource into a Bitmap using two bytes per pixel instead of four, giving up
 * alpha and colour depth to save memory.
 */
package com.huawei.netopen.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片读取工具
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * 以RGB_565读取图片资源，节省内存
     *
     * @param context 上下文
     * @param resId   资源id
     * @return 图片
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Returns null when the resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
