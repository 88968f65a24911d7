/*
 * Passes the toggle events from the app and group rows on to the owning fragment: onItemChanged
 * for one app and onItemsChanged for a group.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;

import java.util.List;

/**
 * Adapter
 *
 */
public class AppManageAdapter extends RecyclerViewAdapter {
    private final AppManageConfigFragment fragment;

    public AppManageAdapter(final AppManageConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onAppToggled(final AppItem appItem) {
        fragment.onItemChanged(appItem);
    }

    public void onAppsChanged(final List<AppItem> appItems) {
        fragment.onItemsChanged(appItems);
    }
}
