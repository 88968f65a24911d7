/*
 * Shows the apps of one AppManageClass as a checkable list with a select-all checkbox, grouped
 * under vendor headers for some classes. bindAppClass must be called before the view is created,
 * because onCreateView uses the adapter and class it sets. Every change goes through updateItems,
 * which replaces items, gives the adapter either the flat list or the vendor-grouped rows, and
 * recomputes the select-all state. Select-all and the item-change methods also set the class's
 * enable status to ON.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageEnableStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.LayoutIds;

/**
 * App management configuration panel
 *
 */
public class AppManageConfigFragment extends Fragment {
    private CheckBox selectAllCheckBox;

    private AppManageClass appClass;

    private AppManageAdapter appAdapter;

    /**
     * Current app rows for the class; updateItems rebuilds it from a list passed in, and
     * replaceItem swaps single entries by name.
     */
    private final List<AppItem> items = new ArrayList<>();

    /**
     * True only for the "video" and "download" classes, as set in bindAppClass.
     */
    private boolean groupByVendor;

    /**
     * Sets every item's enabled flag to the checkbox state, skipping items already in that state,
     * then redraws through updateItems.
     */
    private void setAllSelected(boolean selected) {
        appClass.setEnable(AppManageEnableStatus.ON.getValue());
        List<AppItem> appList = new ArrayList<>();
        for (AppItem item : items) {
            if (item.isEnabled() != selected) {
                item.setEnabled(selected);
            }
            appList.add(item);
        }
        updateItems(appList);
    }

    /**
     * Buckets items by vendor, then emits a header row followed by that vendor's items in the
     * fixed vendor order. Items whose vendor is not in that order get no rows; for example vendors
     * {tencent: 2 items, x: 1 item} yield one header and two rows.
     */
    private List<ListItem> buildGroupedItems(List<AppItem> appList) {
        Map<String, List<AppItem>> groupItems = new HashMap<>();
        for (AppItem item : appList) {
            if (groupItems.containsKey(item.getVendor())) {
                groupItems.get(item.getVendor()).add(item);
            } else {
                List<AppItem> list = new ArrayList<>();
                list.add(item);
                groupItems.put(item.getVendor(), list);
            }
        }
        final List<ListItem> data = new ArrayList<>();
        List<String> vendorList = Arrays.asList("tencent",
                "bytedance",
                "baidu",
                "alibaba",
                "bittorrent",
                "other");
        for (String vendor : vendorList) {
            if (!groupItems.containsKey(vendor)) {
                continue;
            }
            data.add(new AppGroupItem(vendor, appClass.getName(), groupItems.get(vendor)));
            data.addAll(groupItems.get(vendor));
        }
        return data;
    }

    private void onSelectAllClick(View v) {
        // The checkbox has already toggled when the click runs, so its new state is the target for
        // all items.
        boolean setChecked = selectAllCheckBox.isChecked();
        setAllSelected(setChecked);
    }

    /**
     * items is cleared before being refilled, so callers pass a copy, never items itself, or the
     * list would be emptied. The checkbox is checked only when every item is enabled; an empty
     * list leaves it checked.
     */
    private void updateItems(List<AppItem> it) {
        items.clear();
        items.addAll(it);
        appAdapter.setDataList(groupByVendor ? buildGroupedItems(it) : (List) items);
        appAdapter.notifyDataSetChanged();
        boolean allSelected = true;
        for (AppItem item : it) {
            if (!item.isEnabled()) {
                allSelected = false;
                break;
            }
        }
        selectAllCheckBox.setChecked(allSelected);
    }

    /**
     * Replaces the first item with the same name; a name with no match changes nothing.
     */
    private void replaceItem(AppItem it) {
        for (int i = 0; i < items.size(); ++i) {
            AppItem item = items.get(i);
            if (TextUtils.equals(it.getName(), item.getName())) {
                items.set(i, it);
                return;
            }
        }
    }

    /**
     * Refresh the display of the changed application and update the select all button status
     *
     * @param app the changed item
     */
    public void onItemChanged(AppItem app) {
        appClass.setEnable(AppManageEnableStatus.ON.getValue());
        replaceItem(app);
        // A copy is passed because updateItems clears items before adding the argument.
        updateItems(new ArrayList<>(items));
    }

    /**
     * Change the status and display of the application in batches, and update the select all button status
     *
     * @param app the changed items
     */
    public void onItemsChanged(List<AppItem> app) {
        appClass.setEnable(AppManageEnableStatus.ON.getValue());
        app.forEach(this::replaceItem);
        updateItems(new ArrayList<>(items));
    }

    public AppManageClass getAppClass() {
        return appClass;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_app_manage_class_config, container, false);
        selectAllCheckBox = view.findViewById(IdResources.cb_select_all);
        selectAllCheckBox.setOnClickListener(this::onSelectAllClick);
        RecyclerView listView = view.findViewById(IdResources.lv_application);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(appAdapter);

        List<AppItem> appList = new ArrayList<>();
        for (AppManageClass.App app : appClass.getApp()) {
            appList.add(new AppItem(app, appClass.getName()));
        }
        updateItems(appList);

        return view;
    }

    /**
     * Set the application class
     *
     * @param appClass appClass
     */
    public void bindAppClass(AppManageClass appClass) {
        // A new adapter is made on each bind, so the fragment's list view gets whichever adapter
        // the last bind created.
        this.appAdapter = new AppManageAdapter(this);
        this.appClass = appClass;
        this.groupByVendor = TextUtils.equals(appClass.getName(), "video") || TextUtils.equals(appClass.getName(),
                "download");
    }
}
