/*
 * Answers plugin and widget metadata queries by reading the lists held by PluginManager and
 * wrapping each entry in AppMeta or WidgetMeta. Every query first checks that the SDK cache holds
 * an Android context, and the single-item lookups also reject an empty name. When a check fails,
 * list queries return an empty list and single lookups return null. The path methods build plugin
 * directory strings without these checks.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备元数据服务
 */
public class DeviceMetaService implements IDeviceMetaService {
    private static final String logTag = DeviceMetaService.class.getName();

    /**
     * Shared precondition for the single-name lookups: a context must be cached (otherwise an
     * error with code -9 is logged), and the name must be non-empty.
     */
    private static boolean isRequestValid(String appName) {
        if (MobileSDKInitalCache.getInstance().getCtx() == null) {
            Logger.error(logTag, "android content is null", new ActionException("-9"));
            return false;
        }
        if (StringUtils.isEmpty(appName)) {
            return false;
        }
        return true;
    }

    @Override
    public AppMeta getApp(String name) {
        if (!isRequestValid(name)) {
            return null;
        }
        List<App> apps = PluginManager.getInstance().getSmartApps();

        boolean hasMutiple = false;
        AppMeta result = null;
        // Matching ignores case, and the loop stops at the second match so that duplicates can be
        // reported.
        for (App app : apps) {
            if (!name.equalsIgnoreCase(app.getName())) {
                continue;
            }
            if (null != result) {
                hasMutiple = true;
                break;
            }
            result = new AppMeta(app);
        }
        if (null == result) {
            Logger.error(logTag, "no such App[name=" + name + "], maybe it is not download");
            return null;
        }
        // An ambiguous name is treated like a missing one: both cases log and return null rather
        // than picking an app.
        if (hasMutiple) {
            Logger.error(logTag, "such App[name=" + name + "] has multiple");
            return null;
        }
        return result;
    }

    @Override
    public List<AppMeta> getAppList() {
        // A missing context yields an empty list; otherwise every smart app is wrapped, in
        // PluginManager's order.
        List<AppMeta> ret = new ArrayList<>();
        if (MobileSDKInitalCache.getInstance().getCtx() == null) {
            Logger.error(logTag, "android content is null", new ActionException("-9"));
            return ret;
        }
        List<App> apps = PluginManager.getInstance().getSmartApps();
        for (App e : apps) {
            ret.add(new AppMeta(e));
        }
        return ret;
    }

    /**
     * 查看家庭组网类的应用插件
     *
     * @return 家庭组网类的应用插件
     */
    @Override
    public List<AppMeta> getHomeNetworkAppList() {
        List<AppMeta> ret = new ArrayList<>();
        if (MobileSDKInitalCache.getInstance().getCtx() == null) {
            Logger.error(logTag, "android content is null", new ActionException("-9"));
            return ret;
        }
        List<App> apps = PluginManager.getInstance().getSmartApps();
        for (App e : apps) {
            // Only apps whose extension point equals the home-network identifier, ignoring case,
            // are kept.
            if ("com.huawei.openlife.homenetwork".equalsIgnoreCase(e.getExtendsPoint())) {
                ret.add(new AppMeta(e));
            }
        }
        return ret;
    }

    @Override
    public String getPluginDefaultPath() {
        // The result is the disk dir, then the default entry from PluginManager, then smarthome,
        // joined by the platform separator.
        return PluginManager.getDiskDir() + File.separator + PluginManager.getInstance().getDeFault() + File.separator
                + "smarthome";
    }

    @Override
    public String getPluginRootPath() {
        return PluginManager.getPluginDir();
    }

    @Override
    public WidgetMeta getWidget(String cardWidgetName) {
        if (!isRequestValid(cardWidgetName)) {
            return null;
        }
        List<CardWidgest> widgets = PluginManager.getInstance().getWidgetList();
        for (CardWidgest cardWidgest : widgets) {
            // Unlike getApp, widget names match case-sensitively, and the first match is returned
            // without a duplicate check.
            if (cardWidgetName.equals(cardWidgest.getName())) {
                return new WidgetMeta(cardWidgest);
            }
        }
        return null;
    }

    @Override
    public List<WidgetMeta> getWidgetList() {
        if (MobileSDKInitalCache.getInstance().getCtx() == null) {
            Logger.error(logTag, "android content is null", new ActionException("-9"));
            // Returns a new empty list rather than null, so callers can iterate without a null
            // check.
            return new ArrayList<>();
        }
        List<CardWidgest> widgets = PluginManager.getInstance().getWidgetList();
        List<WidgetMeta> out = new ArrayList<>();
        for (CardWidgest cardWidgest : widgets) {
            out.add(new WidgetMeta(cardWidgest));
        }
        return out;
    }

}
