/*
 * Describes a smart home widget by name, title, entry path and icon, plus a list of feature
 * expressions that decide whether a group gateway can host it. It can be built from an app card or
 * from a Parcel. hasGatewayFeatures passes the feature list to DeviceFeatureUtil and returns the
 * answer through a callback.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.DeviceFeatureUtil;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;

import java.util.List;

/**
 * 智慧家庭小部件
 *
 */
public class WidgetMeta implements Parcelable {

    /**
     * Reads the four strings in writeToParcel order. featureExps is not part of the parcel, so a
     * widget rebuilt here has a null feature list.
     */
    public static final Parcelable.Creator<WidgetMeta> CREATOR = new Parcelable.Creator<WidgetMeta>() {
        public WidgetMeta createFromParcel(Parcel p) {
            WidgetMeta meta = new WidgetMeta();
            meta.setName(p.readString());
            meta.setTitle(p.readString());
            meta.setEntry(p.readString());
            meta.setIcon(p.readString());
            return meta;
        }

        public WidgetMeta[] newArray(int size) {
            return new WidgetMeta[size];
        }
    };

    /**
     * 名称
     */
    private String name;

    /**
     * 展示名称
     */
    private String title;

    /**
     * web前cardWidgest地址
     */
    private String entry;

    /**
     * 小部件的图标
     */
    private String icon;

    /**
     * 配置该小部件所需的集团网关能力
     */
    private List<String> featureExps;

    public List<String> getFeatureExps() {
        return featureExps;
    }

    public void setFeatureExps(List<String> featureExps) {
        this.featureExps = featureExps;
    }

    public WidgetMeta() {

    }

    // APP卡片转化为WidgetMeta
    public WidgetMeta(CardWidgest cardWidgest) {
        // Copies the name, title, widget path and feature list from the card. The icon is not set
        // here and stays null.
        this.name = cardWidgest.getName();
        this.title = cardWidgest.getTitle();
        this.entry = cardWidgest.getWidgestPath();
        this.featureExps = cardWidgest.getFeatureExps();
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getEntry() {
        return entry;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(name);
        p.writeString(title);
        p.writeString(entry);
        p.writeString(icon);
    }

    /**
     * 该部件对应的plugin是否配置了集团网关设备的特定的能力集
     *
     * @param groupGatewaySn
     * @param callback
     */
    public void hasGatewayFeatures(String groupGatewaySn, Callback<Boolean> callback) {
        // Passes this widget's feature list to the instance from DeviceFeatureUtil.getInstance().
        // The answer arrives through the callback because this method returns nothing.
        DeviceFeatureUtil.getInstance().hasGatewayFeatures(groupGatewaySn, featureExps, callback);
    }
}
