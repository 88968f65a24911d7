/*
 * One AP row item, carrying a LanDevice and the factory for its row holder. It orders items by
 * last offline time and names the group each item belongs to.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandableItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter.ViewHolderFactory;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import unnamed.AppResources;
import unnamed.DeviceTypeUtils;

/**
 * AC/AP列表项
 */
public class ApListItem extends ExpandableItem {
    /**
     * ap设备
     */
    protected LanDevice device;

    /**
     * 构造器
     *
     * @param device 设备信息
     * @param factory viewHolder工厂
     */
    public ApListItem(LanDevice device, ViewHolderFactory factory) {
        super(factory);
        this.device = device;
    }

    /**
     * Router devices count as unmanageable; every other device counts as manageable.
     */
    protected boolean isManageable() {
        return !DeviceTypeUtils.isRouterDevice(device);
    }

    /**
     * The arguments are reversed, so an item whose device went offline at 200 sorts before one at
     * 100. The other item must also be an ApListItem.
     */
    @Override
    public int compareTo(ListItem item) {
        // Orders by most recent offline time first; the two long times are compared directly.
        return Long.compare(((ApListItem) item).device.getLastOfflineTime(), device.getLastOfflineTime());
    }

    /**
     * Returns one of the two titles ApListAdapter is built with, which places the item in that
     * group.
     */
    @Override
    public String getExpandableTypeName() {
        return BaseApplication.getInstance().getString(isManageable() ? AppResources.StringRes.ap_manageable : AppResources.StringRes.ap_unmanageable);
    }
}
