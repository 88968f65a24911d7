/*
 * Declares how callers obtain Android Views that host a named plugin's app, its widgets, or a web
 * page for a URL, each bound to an AppViewInterface delegate. It also declares a plugin upgrade
 * that reports PluginUpgradeProgressInfo through a Callback. The three deprecated overloads take
 * no Context.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome;

import android.content.Context;
import android.view.View;

import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;

import java.util.List;

public interface IBaseEngineService {
    @Deprecated
    View createAppView(String pluginName, String appName, AppViewInterface delegate);

    @Deprecated
    View createWidgetView(String widgetName, AppViewInterface delegate);

    @Deprecated
    View createWidgetView(String pluginName, List<WidgetMeta> widgetMetas, AppViewInterface delegate);

    /**
     * Takes the same plugin and app names as the deprecated form above, plus an explicit Android
     * Context.
     */
    View createAppView(Context context, String pluginName, String appName, AppViewInterface delegate);

    View createWidgetView(Context context, String pluginName, AppViewInterface delegate);

    View createWidgetView(Context context, String pluginName, List<WidgetMeta> widgetMetas, AppViewInterface delegate);

    View createUrlWebView(Context context, String strUrl, String pluginName, AppViewInterface delegate);

    /**
     * 升级插件
     *
     * @param timeout  时间
     * @param callback 回调
     */
    void upgrade(String timeout, Callback<PluginUpgradeProgressInfo> callback);
}
