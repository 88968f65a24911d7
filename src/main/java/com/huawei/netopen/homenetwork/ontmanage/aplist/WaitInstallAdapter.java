/*
 * Pull-to-refresh adapter for waiting-to-install devices. It keeps its fragment so the row holders
 * can reach the Activity.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;

import unnamed.AppResources;

/**
 * 待安装设备列表适配器
 */
public class WaitInstallAdapter extends PullRefreshAdapter {
    private final WaitInstallApListFragment fragment;

    /**
     * 构造器
     *
     * @param fragment 父fragment
     */
    public WaitInstallAdapter(WaitInstallApListFragment fragment) {
        // The empty row shows the to-be-installed tip with the no_record image.
        super(new EmptyItem(AppResources.StringRes.empty_to_be_installed_device_list_tip, AppResources.drawable.no_record));
        this.fragment = fragment;
    }

    /**
     * OkcListItem's holder uses this to start the white list request from the fragment's Activity.
     */
    protected WaitInstallApListFragment getFragment() {
        return fragment;
    }
}
