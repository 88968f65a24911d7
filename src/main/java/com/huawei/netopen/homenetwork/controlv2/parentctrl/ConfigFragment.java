/*
 * Shows and edits the apps of one internet-control category. setup must run before the view is
 * created; initViews then builds the sort comparator and shows the manager's cached apps, or
 * fetches them through requestData when none are cached. showApps keeps its own filtered list in
 * appItems and gives the adapter either a sorted flat list or, for the video category, vendor
 * groups with header rows. Toggles come back through AppAdapter into setAllChecked, onAppChanged
 * and onAppsChanged, which change appItems and call saveConfig; a successful save redraws the list
 * from appItems.
 */
package com.huawei.netopen.homenetwork.controlv2.parentctrl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AppResources3;

/**
 * 应用分类配置管理器.<br>
 */
public class ConfigFragment extends Fragment {
    private static final String LOG_TAG = ConfigFragment.class.getSimpleName();
    
    private AppAdapter adapter;
    
    /**
     * The shown apps after filtering; null until the first showApps, and every save sends this
     * list.
     */
    private List<AppItem2> appItems;
    
    private String category;
    
    private InternetControlManager configManager;
    
    private Comparator<AppItem2> sortComparator;
    
    private HwSwitch selectAllSwitch;
    
    /**
     * True only for the video category; makes showApps group apps by vendor.
     */
    private boolean videoMode;
    
    private List<AppItem2> removeUnknownApps(List<AppItem2> appItems) {
        // Walks backwards so removing index i does not shift entries still to be visited: for [a,
        // b, c] with b lacking an icon, c is kept, b removed, a kept. The list passed in is
        // changed in place and returned.
        for (int i = appItems.size() - 1; i >= 0; --i) {
            AppItem2 item = appItems.get(i);
            if (item == null || item.getAppIconResId(BaseApplication.getInstance()) == 0) {
                Logger.warn(LOG_TAG, "Removing UNKNOWN app %s", item.getAppName());
                appItems.remove(i);
            }
        }
        
        return appItems;
    }
    
    private Comparator<AppItem2> createSortComparator() {
        // Maps a category to the string-array resource listing its apps in preferred order;
        // categories without an entry sort by name only.
        Map<String, Integer> categorySortOrderIdMap = new HashMap<>();
        categorySortOrderIdMap.put(AppItem2.GAME, AppResources3.ArrayResources.game);
        categorySortOrderIdMap.put(AppItem2.VIDEO, AppResources3.ArrayResources.video);
        categorySortOrderIdMap.put(AppItem2.SOCIAL, AppResources3.ArrayResources.social);
        categorySortOrderIdMap.put(AppItem2.PAYMENT, AppResources3.ArrayResources.payment);
        categorySortOrderIdMap.put(AppItem2.OFFICE, AppResources3.ArrayResources.office);
        categorySortOrderIdMap.put(AppItem2.EDUCATION, AppResources3.ArrayResources.education);
        
        Integer categorySortOrderId = categorySortOrderIdMap.get(category);
        final List<String> sortOrders =
                Arrays.asList((categorySortOrderId != null) ? getResources().getStringArray(categorySortOrderId)
                        : new String[] {});
        
        return (app1, app2) -> {
            int index1 = sortOrders.indexOf(app1.getAppName().toLowerCase(Locale.ENGLISH));
            int index2 = sortOrders.indexOf(app2.getAppName().toLowerCase(Locale.ENGLISH));
            // Apps missing from the order array go after all listed ones: with order ["b", "a"],
            // names "A", "C", "B" get indices 1, 2, 0 and sort as B, A, C.
            if (index1 < 0) {
                index1 = sortOrders.size();
            }
            if (index2 < 0) {
                index2 = sortOrders.size();
            }
            
            // Ties, including two unlisted apps, fall back to a case-sensitive comparison of the
            // raw names; the index difference cannot overflow since both lie between 0 and the
            // array size.
            return (index1 != index2) ? (index1 - index2) : (app1.getAppName().compareTo(app2.getAppName()));
        };
    }
    
    private List<ListItem> groupByVendor(List<AppItem2> appItems) {
        Map<String, List<AppItem2>> vendorGroups = new HashMap<>();
        for (AppItem2 item : appItems) {
            String vendor = item.getVendor();
            if (TextUtils.isEmpty(item.getVendor())) {
                vendor = VendorGroupItem.VENDOR_OTHER;
            }
            List<AppItem2> vendorAppList = vendorGroups.get(vendor);
            if (vendorAppList == null) {
                vendorAppList = new ArrayList<>();
                vendorGroups.put(vendor, vendorAppList);
            }
            vendorAppList.add(item);
        }
        
        // Groups come out in this fixed order and only when non-empty; buckets under any other
        // vendor key are not added to the result.
        String[] vendorOrders = new String[] {VendorGroupItem.VENDOR_TENCENT, VendorGroupItem.VENDOR_BYTEDANCE,
                VendorGroupItem.VENDOR_BAIDU, VendorGroupItem.VENDOR_OTHER};
        List<ListItem> result = new ArrayList<>();
        for (String vendor : vendorOrders) {
            List<AppItem2> vendorAppList = vendorGroups.get(vendor);
            if (vendorAppList != null && !vendorAppList.isEmpty()) {
                // Each bucket is sorted before its header is built, and the header keeps that same
                // list, so its apps are exactly the rows that follow it.
                Collections.sort(vendorAppList, sortComparator);
                // 添加厂商分组标题栏及App
                result.add(new VendorGroupItem(vendor, category, vendorAppList));
                result.addAll(vendorAppList);
            }
        }
        
        return result;
    }
    
    /**
     * getActivity is null once the fragment is detached, as when a request finishes after the user
     * has left, so the call is skipped then; the host is expected to be a UIActivity.
     */
    private void dismissWaitingScreen() {
        UIActivity activity = (UIActivity) getActivity();
        if (activity != null) {
            activity.dismissWaitingScreen();
        }
    }
    
    private void initViews(View view) {
        selectAllSwitch = view.findViewById(AppResources3.IdResources.sw_select_all);
        selectAllSwitch.setOnClickListener(v -> onSelectAllClicked(v));
        
        RecyclerView appListView = view.findViewById(AppResources3.IdResources.lv_application);
        appListView.setLayoutManager(new LinearLayoutManager(getContext()));
        appListView.setAdapter(adapter);
        
        // Must be built before showApps, which may run right below and sorts with it.
        sortComparator = createSortComparator();
        
        // Without cached apps (a manager built without config data has none yet), the config is
        // fetched from the gateway.
        List<AppItem2> cachedApps = configManager.getAppItems(category);
        if (cachedApps == null) {
            requestData();
        } else {
            showApps(cachedApps);
        }
    }
    
    private void onSelectAllClicked(View view) {
        // Reads the state the click left on the switch and applies it to every app; setAllChecked
        // saves only if some app actually changed.
        boolean checked = selectAllSwitch.isChecked();
        selectAllSwitch.setChecked(checked);
        adapter.setAllChecked(checked);
    }
    
    private void showApps(List<AppItem2> appItems) {
        // 过滤没有icon信息的应用
        this.appItems = new ArrayList<>(removeUnknownApps(appItems));
        
        if (videoMode) {
            // The parameter was filtered in place above, so it holds the same items as
            // this.appItems; only the vendor buckets get sorted here, while this.appItems keeps
            // the incoming order.
            adapter.setDataList(groupByVendor(appItems));
        } else {
            Collections.sort(this.appItems, sortComparator);
            adapter.setDataList(this.appItems);
        }
        adapter.notifyDataSetChanged();
        
        // The select-all switch is on only when every app is checked; an empty list leaves it on.
        boolean alsoSelected = true;
        for (AppItem2 item : appItems) {
            if (!item.isChecked()) {
                alsoSelected = false;
                break;
            }
        }
        selectAllSwitch.setChecked(alsoSelected);
    }
    
    /**
     * Replaces the first entry with the same name by completedApp and returns true; when no name
     * matches it logs and returns false, so the caller skips saving.
     */
    private boolean updateAppItem(AppItem2 completedApp) {
        // 更新本地配置信息
        for (int i = 0; i < appItems.size(); ++i) {
            AppItem2 item = appItems.get(i);
            if (!TextUtils.equals(completedApp.getAppName(), item.getAppName())) {
                continue;
            }
            
            appItems.set(i, completedApp);
            return true;
        }
        
        Logger.error(LOG_TAG, "AppItem not found %s.", completedApp.toString());
        return false;
    }
    
    /**
     * Sends the whole appItems list for the category while a waiting screen is up. On success the
     * list is redrawn from appItems, which also rebuilds vendor headers with fresh allChecked
     * values; on failure the edited states stay in appItems and the list is not redrawn.
     */
    private void saveConfig() {
        Logger.verbose(LOG_TAG, "setDataToOnt.");
        showWaitingScreen();
        configManager.saveApps(category, appItems,  new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult result) {
                dismissWaitingScreen();
                Logger.verbose(LOG_TAG, "setDataToOnt success.");
                // 更新开关状态
                showApps(appItems);
            } 
            
            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "setDataToOnt.", exception);
            }
        });
    }
    
    private void showWaitingScreen() {
        UIActivity activity = (UIActivity) getActivity();
        if (activity != null) {
            activity.showWaitingScreen();
        }
    }
    
    /**
     * Does nothing until apps have loaded, and saves only when at least one app differs from the
     * requested state, so choosing the current state sends no request.
     */
    void setAllChecked(boolean checked) {
        if (appItems == null) {
            return;
        }
        
        boolean changed = false;
        for (AppItem2 item : appItems) {
            if (checked != item.isChecked()) {
                item.setChecked(checked);
                changed = true;
            }
        }
        
        if (!changed) {
            return;
        }
        
        saveConfig();
    }
    
    void onAppChanged(AppItem2 completedApp) {
        if (updateAppItem(completedApp)) {
            saveConfig();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources3.LayoutResources.fragment_app_class_config, container, false);
        initViews(view);
        return view;
    }
    
    /**
     * Receives a vendor group's apps; each is matched by name, and one save covers the whole group
     * when any of them matched.
     */
    void onAppsChanged(List<AppItem2> apps) {
        boolean changed = false;
        for (AppItem2 item : apps) {
            if (updateAppItem(item)) {
                changed = true;
            }
        }
        
        if (changed) {
            saveConfig();
        }
    }
    
    /**
     * The fetched apps replace the shown list; on error the list stays as it was and only the
     * waiting screen is removed.
     */
    public void requestData() {
        Logger.verbose(LOG_TAG, "requestData.");
        showWaitingScreen();
        configManager.fetchConfig(category, new Callback<List<AppItem2>>() {
            @Override
            public void handle(List<AppItem2> apps) {
                dismissWaitingScreen();
                Logger.verbose(LOG_TAG, "requestData success.");
                showApps(apps);
            } 
            
            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "requestData.", exception);
            }
        });
    }
    
    public void setup(InternetControlManager configManager, String category) {
        // A new adapter is made on each call, so calling setup after the view exists leaves the
        // list bound to the old adapter.
        adapter = new AppAdapter(this);
        this.configManager = configManager;
        this.category = category;
        videoMode = TextUtils.equals(category, AppItem2.VIDEO);
    }
}
