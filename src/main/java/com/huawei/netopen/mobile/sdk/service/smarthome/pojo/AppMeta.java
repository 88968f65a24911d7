/*
 * Describes one plugin app: name, title, entry, icon, feature expressions, manifest key-value
 * pairs and resource path, filled from an App or through setters. hasGatewayFeatures hands the
 * stored feature expressions to DeviceFeatureUtil and answers through a Callback. Only four of the
 * seven fields travel through a Parcel, so an instance rebuilt by CREATOR lacks the rest.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.DeviceFeatureUtil;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用元数据
 *
 */
public class AppMeta implements Parcelable {
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * 名字
     */
    private String name;

    /**
     * 标题
     */
    private String title;

    /**
     * 入口
     */
    private String entry;

    /**
     * 图标
     */
    private String icon;

    /**
     * 特性表达式
     */
    private List<String> featureExps;

    /**
     * Starts as an empty map, so a default-built instance returns a non-null map until a setter or
     * the App constructor replaces it.
     */
    private Map<String, String> manifestInfo = new HashMap<String, String>();

    /**
     * 资源路径
     */
    private String resourcePath;

    public AppMeta() {
    }

    // 由App构造
    public AppMeta(App app) {
        // Each field takes whatever the App getter returns; the list and map are stored as
        // returned, with no copy made here.
        name = app.getName();
        title = app.getTitle();
        entry = app.getEntry();
        icon = app.getIcon();
        featureExps = app.getFeatureExps();
        manifestInfo = app.getManifestInfo();
        resourcePath = app.getResourcePath();
    }

    // getter
    public String getEntry() {
        return entry;
    }

    public List<String> getFeatureExps() {
        return featureExps;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * getManifestInfo
     *
     * @return Map<String, String>
     */
    public Map<String, String> getManifestInfo() {
        return manifestInfo;
    }

    public String getName() {
        return name;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 判断网关是否存在某一特性
     *
     * @param featureName featureName
     * @param callback    callback
     */
    public void hasGatewayFeatures(final String featureName, final Callback<Boolean> callback) {
        // The feature expressions are read at call time, so a null list set earlier is passed on
        // as null.
        DeviceFeatureUtil.getInstance().hasGatewayFeatures(featureName, this.featureExps, callback);
    }

    // setter
    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setFeatureExps(List<String> featureExps) {
        this.featureExps = featureExps;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * setManifestInfo
     *
     * @param manifestInfo Map<String, String> manifestInfo
     */
    public void setManifestInfo(Map<String, String> manifestInfo) {
        this.manifestInfo = manifestInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only name, title, entry and icon, in the order that createFromParcel reads them.
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.entry);
        dest.writeString(this.icon);
    }

    public static final Parcelable.Creator<AppMeta> CREATOR = new Parcelable.Creator<AppMeta>() {
        @Override
        public AppMeta createFromParcel(Parcel source) {
            AppMeta app = new AppMeta();
            app.setName(source.readString());
            app.setTitle(source.readString());
            app.setEntry(source.readString());
            // featureExps and resourcePath stay null and manifestInfo stays the empty map, since
            // the no-argument constructor leaves them at their field defaults.
            app.setIcon(source.readString());
            return app;
        }

        @Override
        public AppMeta[] newArray(int size) {
            return new AppMeta[size];
        }
    };

}
