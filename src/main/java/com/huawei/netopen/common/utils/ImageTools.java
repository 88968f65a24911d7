/*
 * Looks up per-app drawable and string resources by a naming rule, and downloads a remote image as
 * a Bitmap. Both lookups lower-case the app name, prefix it with "app_" and resolve it in the
 * current package. returnBitMap is the network step behind ImageLoader's CircleImageView path.
 */
package com.huawei.netopen.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.netopen.common.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 图片工具类
 *
 */
public final class ImageTools {
    private static final String TAG = ImageTools.class.getName();

    private ImageTools() {

    }

    /**
     * 根据应用全名获取应用图标
     *
     * @param context context
     * @param appName 应用名称
     * @return 图标
     */
    public static int getParentCtrlAppIcon(Context context, String appName) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no drawable such as "app_mail" exists for appName "Mail",
        // so callers get 0 rather than an exception.
        return resources.getIdentifier("app_" + appName.toLowerCase(Locale.ROOT), "drawable", packageName);
    }

    /**
     * 根据应用全名获取应用名字的国际化信息
     *
     * @param context context
     * @param appName 应用名称
     * @return 应用名字
     */
    public static String getParentCtrlAppName(Context context, String appName) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        String lowerCaseAppName = appName.toLowerCase(Locale.ROOT);
        int id = resources.getIdentifier("app_" + lowerCaseAppName, "string", packageName);
        // With no matching string resource, the lower-cased name itself is returned, so "Mail"
        // shows as "mail".
        if (id == 0) {
            Logger.info(TAG, "Fail to find app name for %s.", lowerCaseAppName);
            return lowerCaseAppName;
        }
        return context.getString(id);
    }

    static Bitmap returnBitMap(String url) {
        URL myFileUrl;
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) myFileUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            inputStream = connection.getInputStream();
            // decodeStream yields null for bytes that are not an image. That null, and the null
            // left by an IOException, is what ImageLoader treats as a failed download.
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            Logger.error(TAG, "", e);
        } finally {
            // The stream is closed whether decoding succeeded or threw, and a failure while
            // closing is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error(TAG, "InputStream close", e);
                }
            }
        }
        return bitmap;
    }
}
