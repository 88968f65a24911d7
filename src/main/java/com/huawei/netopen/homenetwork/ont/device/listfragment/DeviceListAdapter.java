/*
 * Builds the expandable device list with category headers from DeviceItem.getDeviceTypeNames() and
 * an empty-state item showing the no-record drawable, and keeps the owning fragment so row holders
 * can reach its activity.
 */
package com.huawei.netopen.homenetwork.ont.device.listfragment;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;

import unnamed.AppResources3;

/**
 * 设备列表适配器，支持分类
 */
public class DeviceListAdapter<T extends DeviceItem> extends ExpandRecyclerViewAdapter<T> {
    private final DeviceListFragment fragment;

    public DeviceListAdapter(final DeviceListFragment fragment, final int type) {
        super(DeviceItem.getDeviceTypeNames(), new EmptyItem(type, AppResources3.drawable.no_record));
        this.fragment = fragment;
    }

    public DeviceListFragment getFragment() {
        return this.fragment;
    }
}
