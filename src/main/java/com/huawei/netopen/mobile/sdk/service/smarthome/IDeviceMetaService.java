/*
 * Read-only lookups for plugin metadata: widget and app lists, single entries by name, and the
 * plugin root and default paths as strings.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;

import java.util.List;

public interface IDeviceMetaService {
    public List<WidgetMeta> getWidgetList();

    public List<AppMeta> getAppList();

    public List<AppMeta> getHomeNetworkAppList();

    public AppMeta getApp(String appName);

    public WidgetMeta getWidget(String widgetName);

    public String getPluginRootPath();

    public String getPluginDefaultPath();
}
