/*
 * Adapter for the app list that only forwards select-all, single-app and vendor-group toggles to
 * the ConfigFragment passed in, which applies them to its app list and saves the config.
 */
package com.huawei.netopen.homenetwork.controlv2.parentctrl;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;

import java.util.List;

/**
 * 应用管控列表适配器.<br>
 */
public class AppAdapter extends RecyclerViewAdapter {
    private final ConfigFragment fragment;
    
    public AppAdapter(ConfigFragment fragment) {
        this.fragment = fragment;
    }
    
    public void setAllChecked(boolean checked) {
        fragment.setAllChecked(checked);
    }
    
    public void onAppChanged(AppItem2 completedApp) {
        fragment.onAppChanged(completedApp);
    }
    
    public void onAppsChanged(List<AppItem2> apps) {
        fragment.onAppsChanged(apps);
    }
}
