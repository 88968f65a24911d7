/*
 * Summarises pending upgrades for one device: flags for ONT version, ONT plugin, phone and market
 * updates, two forced-upgrade flags, a description, size figures and two plugin lists. Counting
 * helpers derive totals from these fields, and the object is passed between Android components as
 * a Parcel. The Parcel constructor reads six flag bytes, a string, a counted list of maps, an
 * AppItem list, two ints and the device id, in exactly the order writeToParcel writes them. The
 * flags are not in declaration order there: phoneUpdate and marketPluginUpdate come before
 * phoneForceUpgrade.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpgradeModel implements Parcelable {
    private String deviceId;

    private boolean ontForceUpgrade; // ONT强制升级

    private boolean ontPluginUpdate; // ONT插件有更新

    private boolean ontVerUpdate; // ONT有更新

	private boolean phoneForceUpgrade; // HomeApp强制升级

    private boolean phoneUpdate; // HomeApp有更新

    private boolean marketPluginUpdate; // APP有更新

    private String ontUpgradeDesc;

    private int ontPluginSize;

    private int flowSize;

    /**
     * One string map per phone-side plugin. The no-argument constructor starts it empty.
     */
    private List<Map<String, String>> phonePluginList;

    private List<AppItem> marketPluginList;

    public static final Parcelable.Creator<UpgradeModel> CREATOR = new Parcelable.Creator<UpgradeModel>() {
        public UpgradeModel createFromParcel(Parcel in) {
            return new UpgradeModel(in);
        }

        public UpgradeModel[] newArray(int size) {
            return new UpgradeModel[size];
        }
    };

    /**
     * Starts both plugin lists empty so the size helpers work at once, and writeToParcel, which
     * calls phonePluginList.size() directly, has a list to read.
     */
    public UpgradeModel() {
        phonePluginList = new ArrayList<Map<String, String>>();
        marketPluginList = new ArrayList<AppItem>();
    }

    /**
     * Reads in writeToParcel order: six flag bytes, the description, a count followed by that many
     * maps, the market list, flowSize, ontPluginSize and deviceId last. Each non-zero byte becomes
     * true.
     */
    public UpgradeModel(Parcel in) {
        this.ontForceUpgrade = in.readByte() != 0;
        this.ontPluginUpdate = in.readByte() != 0;
        this.ontVerUpdate = in.readByte() != 0;
        this.phoneUpdate = in.readByte() != 0;
        this.marketPluginUpdate = in.readByte() != 0;
        this.phoneForceUpgrade = in.readByte() != 0;
        this.ontUpgradeDesc = in.readString();
        // The count frames the phone plugin list. A count of 0 or less yields an empty list, not
        // null.
        int count = in.readInt();
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < count; i++) {
            Map<String, String> map = in.readHashMap(Map.class.getClassLoader());
            list.add(map);
        }
        this.phonePluginList = list;
        this.marketPluginList = in.readArrayList(AppItem.class.getClassLoader());
        this.flowSize = in.readInt();
        this.ontPluginSize = in.readInt();
        this.deviceId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFlowSize() {
        return flowSize;
    }

    public List<AppItem> getMarketPluginList() {
        return marketPluginList;
    }

    /**
     * Counts sub-features, not apps, by adding up the plugin list size of each market app. For
     * example, apps with 3 and 1 plugins give 4, and a null or empty market list gives 0.
     */
    public int getMarketPluginSize() {
        int appChildPluginSize = 0; // 市场应用子功能个数
        if (marketPluginList != null && marketPluginList.size() > 0) {
            for (AppItem appItem : marketPluginList) {
                appChildPluginSize += appItem.getPluginList().size();
            }
        }
        return appChildPluginSize;
    }

    public int getOntPluginSize() {
        return ontPluginSize;
    }

    public String getOntUpgradeDesc() {
        return ontUpgradeDesc;
    }

    public List<Map<String, String>> getPhonePluginList() {
        return phonePluginList;
    }

    /**
     * Count of phone plugins, or 0 when the list is null.
     */
    public int getPhonePluginSize() {
        if (phonePluginList != null) {
            return phonePluginList.size();
        }
        return 0;
    }

    /**
     * Sum of market sub-features and phone plugins, for example 4 + 2 = 6. ontPluginSize is not
     * part of this total.
     */
    public int getTotalPluginSize() {
        return getMarketPluginSize() + getPhonePluginSize();
    }

    /**
     * Counts how many of the four update flags are set. The two force flags are not counted. For
     * example, ontVerUpdate and phoneUpdate set with the other two clear gives 2.
     */
    public int getUpdateSize() {
        int size = 0;
        if (ontVerUpdate) {
            size++;
        }
        if (ontPluginUpdate) {
            size++;
        }
        if (phoneUpdate) {
            size++;
        }
        if (marketPluginUpdate) {
            size++;
        }
        return size;
    }

    public boolean isMarketPluginUpdate() {
        return marketPluginUpdate;
    }

    public boolean isOntForceUpgrade() {
        return ontForceUpgrade;
    }

    public boolean isOntPluginUpdate() {
        return ontPluginUpdate;
    }

    public boolean isOntVerUpdate() {
        return ontVerUpdate;
    }

    public boolean isPhoneForceUpgrade() {
        return phoneForceUpgrade;
    }

    public boolean isPhoneUpdate() {
        return phoneUpdate;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFlowSize(int flowSize) {
        this.flowSize = flowSize;
    }

    public void setMarketPluginList(List<AppItem> marketPluginList) {
        this.marketPluginList = marketPluginList;
    }

    public void setMarketPluginUpdate(boolean marketPluginUpdate) {
        this.marketPluginUpdate = marketPluginUpdate;
    }

    public void setOntForceUpdrade(boolean ontForceUpgrade) {
        this.ontForceUpgrade = ontForceUpgrade;
    }

    public void setOntPluginSize(int ontPluginSize) {
        this.ontPluginSize = ontPluginSize;
    }

    public void setOntPluginUpdate(boolean ontPluginUpdate) {
        this.ontPluginUpdate = ontPluginUpdate;
    }

    public void setOntUpgradeDesc(String in) {
        this.ontUpgradeDesc = in;
    }

    public void setOntVerUpdate(boolean ontVerUpdate) {
        this.ontVerUpdate = ontVerUpdate;
    }

    public void setPhoneForceUpgrade(boolean phoneForceUpgrade) {
        this.phoneForceUpgrade = phoneForceUpgrade;
    }

    public void setPhonePluginList(List<Map<String, String>> phonePluginList) {
        this.phonePluginList = phonePluginList;
    }

    public void setPhoneUpdate(boolean phoneUpdate) {
        this.phoneUpdate = phoneUpdate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (ontForceUpgrade ? 1 : 0));
        dest.writeByte((byte) (ontPluginUpdate ? 1 : 0));
        dest.writeByte((byte) (ontVerUpdate ? 1 : 0));
        dest.writeByte((byte) (phoneUpdate ? 1 : 0));
        dest.writeByte((byte) (marketPluginUpdate ? 1 : 0));
        dest.writeByte((byte) (phoneForceUpgrade ? 1 : 0));
        dest.writeString(ontUpgradeDesc);
        // Writes the list length before its maps so the Parcel constructor knows how many maps to
        // read back.
        dest.writeInt(phonePluginList.size());
        for (Map<String, String> map : phonePluginList) {
            dest.writeMap(map);
        }
        dest.writeList(marketPluginList);
        dest.writeInt(flowSize);
        dest.writeInt(ontPluginSize);
        dest.writeString(deviceId);
    }

}
