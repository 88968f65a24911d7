/*
 * Base fragment for AP lists: it loads LAN devices from LanDeviceManager and shows the ones a
 * subclass accepts. onViewCreated builds the adapter through createAdapter, starts a first query,
 * and subscribes to list-change and single-device events; onDestroyView removes both
 * subscriptions. Every path (first load, pull-to-refresh and both kinds of change event) ends in
 * updateApList, which rebuilds all rows. The class's simple name tags the query callback and the
 * refresh listener, and is checked against names carried by change events to skip events tied to
 * this fragment class.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter.ViewHolderFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.TimedCache.ResultCallback;
import unnamed.DeviceTypeUtils;
import unnamed.LanDeviceList;
import unnamed.LanDeviceManager;
import unnamed.TimedCache.NotifyInfo;
import unnamed.WeakEventDispatcher.Listener;

/**
 * AC/AP列表基类
 */
public abstract class ApListFragment extends Fragment {
    private static final String LOG_TAG = ApListFragment.class.getSimpleName();

    /**
     * Kept as a field so the exact instance added in onViewCreated is the one removed in
     * onDestroyView. A freshly created lambda would not match.
     */
    private final Listener<LanDeviceList, NotifyInfo> apListChangeListener = (deviceList, notifyInfo) -> handleApListChange(deviceList, notifyInfo);

    private final Listener<LanDevice, List<String>> localChangeListener = (device, handlers) -> handleDeviceChange(device, handlers);

    /**
     * Supplied by the subclass and stored in each ApListItem, so it picks the online or offline
     * row layout.
     */
    private final ViewHolderFactory viewHolderFactory;

    private RefreshRecyclerView recyclerView;

    private ApListAdapter adapter;

    public ApListFragment(ViewHolderFactory factory) {
        super(AppResources.layout.fragment_ap_list);
        this.viewHolderFactory = factory;
    }

    /**
     * Ignores null devices and events whose handler list already holds this class's simple name.
     * Otherwise it rebuilds from the manager's current device list, and does nothing if the
     * manager holds no list yet.
     */
    private void handleDeviceChange(LanDevice device, List<String> handlers) {
        String className = getClass().getSimpleName();
        if (device == null || handlers.contains(className)) {
            return;
        }
        Logger.info(LOG_TAG, " %s Handling %s local change. ", className, device.getName());
        LanDeviceList deviceList = LanDeviceManager.getInstance().getDeviceList();
        if (deviceList == null) {
            return;
        }
        updateApList(deviceList);
    }

    /**
     * Skips the update only when the error codes name this class. A null error code list never
     * causes a skip.
     */
    private void handleApListChange(LanDeviceList deviceList, NotifyInfo notifyInfo) {
        if (notifyInfo.getErrorCodes() != null && notifyInfo.getErrorCodes().contains(getClass().getSimpleName())) {
            return;
        }

        updateApList(deviceList);
    }

    private void refreshApList() {
        requestApList(true);
    }

    /**
     * Keeps only devices that pass the subclass filter and are AP devices. For example, with three
     * AP devices of which one is offline, the online fragment shows two rows. The whole data list
     * is replaced each time.
     */
    private void updateApList(LanDeviceList deviceList) {
        // ap列表
        List<LanDevice> devices = deviceList.getApDevices();
        // 列表item
        List<ListItem> items = new ArrayList<>();
        for (LanDevice device : devices) {
            if (!filterDevice(device)) {
                continue;
            }

            if (DeviceTypeUtils.isApDevice(device)) {
                items.add(new ApListItem(device, viewHolderFactory));
            }
        }

        adapter.setDataList(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * The refresh flag is passed to queryLanDevices. It also decides whether the pull-to-refresh
     * spinner is stopped; the first load passes false, so the spinner is left alone.
     */
    private void requestApList(boolean refresh) {
        LanDeviceManager.getInstance().queryLanDevices(new ResultCallback<LanDeviceList>(getClass().getSimpleName()) {
            @Override
            public void onResult(LanDeviceList deviceList, boolean cached, boolean stale) {
                // The result can arrive after the screen is gone, so views are only touched while
                // the activity is alive.
                Activity activity = getActivity();
                if (activity == null || activity.isDestroyed()) {
                    Logger.error(LOG_TAG, "Activity destroyed when received ap list.");
                    return;
                }
                updateApList(deviceList);
                if (refresh) {
                    recyclerView.onRefreshComplete();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "Fail to get ap list. %s", e);

                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // A failed refresh shows the mapped error message and still stops the spinner.
                // Nothing is shown once the activity is destroyed.
                if (!activity.isDestroyed()) {
                    ToastUtil.show(activity, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                    if (refresh) {
                        recyclerView.onRefreshComplete();
                    }
                }
            }
        }, refresh);
    }

    /**
     * Called once per view creation. The adapter it returns receives every row built by
     * updateApList.
     */
    protected abstract ApListAdapter createAdapter();

    /**
     * Returns true for devices this list should show. The AP-type check is applied separately in
     * updateApList.
     */
    protected abstract boolean filterDevice(LanDevice device);

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onViewCreated, so events stop reaching a fragment that
        // has no views.
        LanDeviceManager.getInstance().removeListener(apListChangeListener);
        LanDeviceManager.getInstance().removeObserver(localChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(AppResources.IdResources.lv_ap_list);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnRefreshListener(getClass().getSimpleName(), this::refreshApList);
        // The first load runs before the listeners are added. Change events that arrive later
        // rebuild the same list.
        requestApList(false);
        LanDeviceManager.getInstance().addListener(apListChangeListener);
        LanDeviceManager.getInstance().addObserver(localChangeListener);
    }
}
