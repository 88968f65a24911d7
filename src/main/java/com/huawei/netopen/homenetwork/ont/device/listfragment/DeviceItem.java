/*
 * Wraps one LAN device as an expandable list row, holding the device, a selected flag and an icon
 * resource, and passes a view-holder factory up to ExpandableItem. A static table maps the
 * device's AP type string to a display-name resource. getExpandableTypeName uses that table to
 * name the group a row falls into, and getDeviceTypeNames builds a fixed-order list of those
 * names. compareTo sorts rows by last offline time.
 */
package com.huawei.netopen.homenetwork.ont.device.listfragment;

import android.content.Context;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandableItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppResources;

/**
 * 设备条目
 *
 */
public class DeviceItem extends ExpandableItem {
    public static final String ROUTER_TYPE = "Router";
    private static final String SMART_TV_TYPE = "SmartTV";
    private static final String OTT_TV_BOX_TYPE = "OTTTvBox";
    private static final String STB_TYPE = "STB";
    private static final String PAD_TYPE = "PAD";
    private static final String SMART_PHONE_TYPE = "SmartPhone";
    private static final String PC_TYPE = "PC";

    /**
     * Filled only in the static block. OTTTvBox, SmartTV and STB all map to device_type_tv, so
     * they show the same name. Types missing from the table fall back to device_type_other.
     */
    private static Map<String, Integer> DEVICE_TYPE_RES_IDS = new HashMap<>();

    static {
        DEVICE_TYPE_RES_IDS.put(SMART_PHONE_TYPE, AppResources.StringRes.device_type_smartphone);
        DEVICE_TYPE_RES_IDS.put(PAD_TYPE, AppResources.StringRes.device_type_pad);
        DEVICE_TYPE_RES_IDS.put(PC_TYPE, AppResources.StringRes.device_type_pc);
        DEVICE_TYPE_RES_IDS.put(OTT_TV_BOX_TYPE, AppResources.StringRes.device_type_tv);
        DEVICE_TYPE_RES_IDS.put(SMART_TV_TYPE, AppResources.StringRes.device_type_tv);
        DEVICE_TYPE_RES_IDS.put(STB_TYPE, AppResources.StringRes.device_type_tv);
        DEVICE_TYPE_RES_IDS.put(ROUTER_TYPE, AppResources.StringRes.device_type_router);
    }

    public LanDevice device;
    /**
     * Set by DeviceListFragment.updateSelection when the device's MAC is in the parent-control
     * snapshot.
     */
    protected boolean selected;
    private int iconResId;

    public DeviceItem(LanDevice device, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        this.device = device;
        // Default icon until DeviceListFragment.showDevices sets the resolved one.
        iconResId = AppResources.drawable.ic_unknown_sta;
    }

    /**
     * The arguments are swapped to reverse the natural order. Example: this=100, o=200 gives
     * Long.compare(200, 100)=1, so this row sorts after o. The cast throws if o is not a
     * DeviceItem.
     */
    @Override
    public int compareTo(ListItem o) {
        // Newest last-offline time first.
        return Long.compare(((DeviceItem) o).device.getLastOfflineTime(), device.getLastOfflineTime());
    }

    /**
     * The result has eight entries in this order: smartphone, pad, PC, the TV name three times
     * (OTT box, smart TV, STB), router, then other. The TV name therefore repeats; the list is not
     * one entry per distinct name.
     */
    public static List<String> getDeviceTypeNames() {
        Context context = BaseApplication.getInstance().getBaseContext();
        return Arrays.asList(
                context.getString(DEVICE_TYPE_RES_IDS.get(SMART_PHONE_TYPE)),
                context.getString(DEVICE_TYPE_RES_IDS.get(PAD_TYPE)),
                context.getString(DEVICE_TYPE_RES_IDS.get(PC_TYPE)),
                context.getString(DEVICE_TYPE_RES_IDS.get(OTT_TV_BOX_TYPE)),
                context.getString(DEVICE_TYPE_RES_IDS.get(SMART_TV_TYPE)),
                context.getString(DEVICE_TYPE_RES_IDS.get(STB_TYPE)),
                context.getString(DEVICE_TYPE_RES_IDS.get(ROUTER_TYPE)),
                context.getString(AppResources.StringRes.device_type_other));
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    @Override
    public String getExpandableTypeName() {
        // Example: type "SmartTV" gives the device_type_tv text. A null or unlisted type fails
        // containsKey and gives the device_type_other text.
        return BaseApplication.getInstance().getString(DEVICE_TYPE_RES_IDS.containsKey(device.getApDeviceType()) ?
                DEVICE_TYPE_RES_IDS.get(device.getApDeviceType()) : AppResources.StringRes.device_type_other);
    }
}
