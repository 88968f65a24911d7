/*
 * Holds the descriptive data of one plugin package: its symbolic name, path and version, its Apps
 * and its list of Products. Each setter stores the given reference as it is and each getter
 * returns it unchanged, with no copying, validation or default values, so every field stays null
 * until it is set.
 */
package com.huawei.netopen.mobile.sdk.plugin;

import com.huawei.netopen.mobile.sdk.plugin.model.app.Apps;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;

import java.util.List;

/**
 * Plugin for different plugin packages.
 */
public class Plugin {
    private String symbolicName;
    private String pluginPath;
    private String pluginVersion;
    private Apps apps;
    private List<Products> products;

    public Apps getApps() {
        return apps;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by every other
     * holder of this Plugin.
     */
    public List<Products> getProducts() {
        return products;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    public void setApps(Apps apps) {
        this.apps = apps;
    }

    public void setPluginPath(String pluginPath) {
        this.pluginPath = pluginPath;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }

    public void setSymbolicName(String symbolicName) {
        this.symbolicName = symbolicName;
    }
}
