/*
 * Declares what the hosting activity must provide to the JavaScript bridge. This covers title and
 * status-bar control, navigation to other activities or a new WebView, image and video viewers,
 * scanning, plugin resource lookup, local file choice and local network checks. Synchronous
 * methods return a boolean or string directly. Scanning, topology, file choice and network
 * judgement deliver their results later through a Callback. AppJSBridge receives an implementation
 * as activityInterface and passes it to its base class.
 */
package com.huawei.netopen.common.webviewbridge;

import android.webkit.WebView;

import com.huawei.netopen.common.entity.ScannerResult;
import com.huawei.netopen.common.entity.StorageFile;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;

import java.util.List;

import org.json.JSONObject;

public interface AppViewInterface
{
    /**
     * The fixed set of destinations accepted by openActivity(ActivityTarget). The string overloads
     * are documented to take one of these names, for example "APP_STORE".
     */
    public static enum ActivityTarget
    {
        /**
         * Constant names are used exactly as written, including SMART_DEVCIE, so any string naming
         * a target must match that spelling.
         */
        APP_STORE, MY_NETWORK, SMART_DEVCIE, FIND_SMART_DEVICE, MY_HOME_DEVICE, MY_HOME_ONLINE_DEVICE, MY_HOME_OFFLINE_DEVICE;
    }

    /**
     * get style set in manifest
     *
     * @return style
     */
    public String getAppStyle();

    /**
     * get details from external app
     *
     * @return details
     */
    public String getAppTarget();

    /**
     * hide activity title bar
     *
     * @return true if success
     */
    public boolean hideActivityTitleBar();

    /**
     * show activity title bar
     *
     * @return true if success
     */
    public boolean showActivityTitleBar();

    /**
     * set barStyle for status bar in pop page
     *
     * @param barStyle
     *            style set for background color of bar and text color
     * @param isBgTransparent
     *            status bar background color isTransparent
     * @return true if success
     */
    public boolean setBarStyle(String barStyle, boolean isBgTransparent);

    /**
     * set title bar text
     *
     * @param title
     *            title text
     * @return true if success
     */
    public boolean setActivityTitleBar(String title);

    /**
     * open an activity from current activity, one of defined targets in enum
     * "ActivityTarget".
     *
     * @param target
     *            target in enum "ActivityTarget"
     * @return true if success
     */
    public boolean openActivity(String target);

    /**
     * open image viewer, internal or external
     *
     * @param src
     *            path or URL
     * @return true if success
     */
    public boolean openImageViewer(String src);

    /**
     * open video player, internal or external
     *
     * @param src
     *            path or URL
     * @param title
     *            title displayed in the player
     * @return true if success
     */
    public boolean openVideoViewer(String src, String title);

    /**
     * open a target activity from current activity, one of defined targets in
     * enum "ActivityTarget".
     *
     * @param target
     *            target in enum "ActivityTarget"
     * @param options
     *            params to be carried by intent
     * @return true if success
     */
    public boolean openActivity(String target, JSONObject options);

    /**
     * open a target activity from current activity, one of defined targets in
     * enum "ActivityTarget".
     *
     * @param target
     *            target in enum "ActivityTarget"
     */
    public boolean openActivity(ActivityTarget target);

    /**
     * Opens the given WebView starting at baseUrl and returns a boolean result, like the other
     * navigation methods.
     */
    public boolean openWebView(WebView webView, String baseUrl);

    /**
     * close current page, and back to the main page
     *
     * @return true if success
     */
    public boolean closeActivityPage();

    /**
     * scan and get result
     *
     * @param callback
     *            scan result
     */
    public void scan(Callback<ScannerResult> callback);

    /**
     *
     * @return 是否是电信定制的版本
     */
    public boolean isBatelcoVersion();

    /**
     * Supplies a topology description as a JSONObject through the callback, asynchronously,
     * instead of returning it.
     */
    public void getRealTopo(Callback<JSONObject> callback);

    /***
     *
     * 获取插件的资源信息
     *
     * @param pluginResourcePath
     *            插件资源路径
     */
    public String getPluginResource(String pluginResourcePath);

    /**
     *
     * 获取插件图片列表
     *
     * @param pluginResourcePath
     *            插件资源路径
     */
    public String getImgFileList(String pluginResourcePath);

    /**
     *
     * 获取本地文件
     *
     * @param fileSuffix
     *            文件后缀名
     * @param callback
     *            本地文件列表
     */
    public void chooseWifiTestFiles(String fileSuffix, final Callback<List<String>> callback);

    /**
     *
     * 获取本地文件
     *
     * @param callback
     *            本地文件列表
     */
    void chooseFiles(final Callback<List<StorageFile>> callback);

    /**
     *
     * 获取本地wifi通路详情结果
     *
     * @param callback
     *            本地网络信息
     */
    void judgeLocalNetwork(final Callback<LocalNetworkInfo> callback);

}
