/*
 * Base for the online, offline and blacklist device tabs. It queries the LAN device list from
 * LanDeviceManager, keeps the devices the subclass's filterDevice accepts and turns each into a
 * row made by createItem. The rows go to the adapter from createAdapter. onViewCreated wires the
 * recycler view, starts the first load and registers an update listener and a local-change
 * observer; onDestroyView removes both. When rows exist, a parent-control snapshot is then fetched
 * and each row's selected flag follows whether its MAC is in that snapshot.
 */
package com.huawei.netopen.homenetwork.ont.device.listfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AppResources;
import unnamed.BaseCacheManager;
import unnamed.DeviceIconResolver;
import unnamed.LanDeviceList;
import unnamed.LanDeviceWrap;
import unnamed.LanDeviceManager;
import unnamed.NetworkSupportChecker;
import unnamed.ParentControlManager;
import unnamed.TimedCache;
import unnamed.WeakEventDispatcher;

/**
 * 设备列表fragment
 * BlackListDeviceListFragment
 * OnLineDeviceListFragment
 * OffLineDeviceListFragment
 *
 */
public abstract class DeviceListFragment extends Fragment {
    private static final String TAG = DeviceListFragment.class.getSimpleName();
    /**
     * Marks that itemType has not yet been learned from a created item.
     */
    private static final int NO_TYPE = -1;
    protected ExpandRecyclerViewAdapter<DeviceItem> adapter;
    protected RefreshRecyclerView refreshRecyclerView;
    /**
     * Taken from the first item showDevices creates. updateSelection uses it to skip any adapter
     * item of another type before casting to DeviceItem.
     */
    protected int itemType = NO_TYPE;

    /**
     * True sends rows through setRawItemList and false through setDataList. None of the three
     * subclasses here change it.
     */
    protected boolean useRawList = true;

    public DeviceListFragment() {
        // The AndroidX Fragment constructor inflates this layout itself, so no onCreateView
        // override is needed.
        super(AppResources.layout.fragment_connected_device_list);
    }

    protected abstract DeviceItem createItem(LanDevice lanDevice);

    protected abstract ExpandRecyclerViewAdapter<DeviceItem> createAdapter();

    protected List<LanDevice> getDevices(LanDeviceWrap lanDeviceList) {
        // filterDevices removes entries from the list returned here in place.
        return lanDeviceList.getFilteredDevices();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        refreshRecyclerView = (RefreshRecyclerView) view.findViewById(AppResources.IdResources.rv_device_list);
        // The adapter must exist before loadDeviceList runs, because a result arriving later calls
        // setItems on it.
        adapter = createAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh reloads with triggerByRefresh true, which also ends the refresh spinner
        // on success.
        refreshRecyclerView.setOnRefreshListener(TAG, () -> refreshDeviceList());

        loadDeviceList(false);
        LanDeviceManager.getInstance().addUpdateListener(updateListener);
        LanDeviceManager.getInstance().addObserver(localChangeListener);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed here because they were registered in onViewCreated; otherwise the manager
        // keeps notifying a dead fragment.
        LanDeviceManager.getInstance().removeUpdateListener(updateListener);
        LanDeviceManager.getInstance().removeObserver(localChangeListener);
        super.onDestroyView();
    }

    protected abstract boolean filterDevice(LanDevice device);

    /**
     * A null source gives a new empty list. Iterating from the end keeps indices of unvisited
     * entries stable while removing. Example: [a, b, c] with b and c rejected: i=2 removes c, then
     * i=1 removes b, leaving [a].
     */
    private List<LanDevice> filterDevices(List<LanDevice> source) {
        if (source == null) {
            return new ArrayList<>();
        }
        for (int i = source.size() - 1; i >= 0; i--) {
            if (!filterDevice(source.get(i))) {
                source.remove(i);
            }
        }
        return source;
    }

    /**
     * Results can arrive after the view is gone, so a missing or destroyed activity ends the call
     * before any adapter work.
     */
    protected void showDevices(LanDeviceList lanDeviceList) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            Logger.error(TAG, "Activity destroyed when received device list.");
            return;
        }
        if (lanDeviceList == null) {
            Logger.error(TAG, "Unexpected null lanDeviceWrap.");
            return;
        }
        final List<LanDevice> lanDevices = filterDevices(getDevices(lanDeviceList));
        List<DeviceItem> deviceItems = new ArrayList<>();
        for (LanDevice lanDevice : lanDevices) {
            DeviceItem item = createItem(lanDevice);
            // Only the first created item sets the type; later items are assumed to match it.
            if (itemType == NO_TYPE) {
                itemType = item.getType();
            }
            item.setIconResId(DeviceIconResolver.getInstance().getIconResId(lanDevice));
            deviceItems.add(item);
        }
        // Replaces the whole adapter list and redraws, so rows of devices no longer accepted
        // disappear.
        setItems(deviceItems);

        // parent control data is only loaded when the checker reports no restriction
        if (!deviceItems.isEmpty() && !NetworkSupportChecker.isRestricted()) {
            // An empty list skips the parent-control request entirely.
            loadParentControlData();
        }
    }

    /**
     * Kept in a field so onDestroyView can remove the same listener instance it registered.
     */
    protected WeakEventDispatcher.Listener<LanDeviceList, BaseCacheManager.NotifyInfo> updateListener =
            (sender, data) -> onDeviceListUpdated(sender, data);

    private final WeakEventDispatcher.Listener<LanDevice, List<String>> localChangeListener = (sender, data) ->
            onLocalDeviceChanged(sender, data);

    private void onDeviceListUpdated(LanDeviceList lanDeviceList, BaseCacheManager.NotifyInfo data) {
        // Skips a notification whose error-code list holds this fragment's simple class name, the
        // same name the CacheCallback in loadDeviceList is built with. Example:
        // OnLineDeviceListFragment ignores a notification carrying "OnLineDeviceListFragment".
        if (data.getErrorCodes() != null && data.getErrorCodes().contains(this.getClass().getSimpleName())) {
            Logger.verbose(TAG, "Ignore update notify because of self call");
            return;
        }
        showDevices(lanDeviceList);
    }

    private void onLocalDeviceChanged(LanDevice sender, List<String> data) {
        String tag = this.getClass().getSimpleName();
        // data must be non-null, since contains is called on it. A change tagged with this
        // fragment's class name is ignored.
        if (sender == null || data.contains(tag)) {
            return;
        }
        Logger.info(TAG, " %s Handling %s local change. ", tag, sender.getName());

        // Redraws from the cached list without a new query; with no cache nothing changes.
        LanDeviceList lanDeviceList = LanDeviceManager.getInstance().getCachedLanDevices();
        if (lanDeviceList != null) {
            showDevices(lanDeviceList);
        }
    }

    private void refreshDeviceList() {
        loadDeviceList(true);
    }

    /**
     * triggerByRefresh is also passed to queryLanDevices. On success the spinner is ended only for
     * refresh loads. On failure it is ended whenever the activity is alive, and the mapped error
     * message is shown.
     */
    private void loadDeviceList(final boolean triggerByRefresh) {
        LanDeviceManager.getInstance().queryLanDevices(new TimedCache.CacheCallback<LanDeviceList>(getClass()
                .getSimpleName()) {
            @Override
            public void onResult(LanDeviceList result, boolean isFromCache, boolean isExpiredCache) {
                showDevices(result);
                if (triggerByRefresh) {
                    refreshRecyclerView.onRefreshComplete();
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "Fail to get device list. %s", actionException);
                Activity activity = getActivity();
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                refreshRecyclerView.onRefreshComplete();

                ToastUtil.show(activity, ErrorMessageUtil.getErrorMessageFromApp(actionException.getErrorCode()));
            }
        }, triggerByRefresh);
    }

    /**
     * A failed fetch is only logged, so selected flags keep their previous values.
     */
    private void loadParentControlData() {
        final String tag = getClass().getSimpleName();
        TimedCache.CacheCallback<ParentControlManager.ControlSnapshot> callback = new TimedCache.CacheCallback<ParentControlManager
                .ControlSnapshot>(tag) {
            @Override
            public void onResult(ParentControlManager.ControlSnapshot result, boolean isFromCache, boolean isExpiredCache) {
                markSelectedItems(result);
                Logger.info(TAG, "%s pull parent ctrl data success, isFromCache: %s, isExpiredCache: %s", tag, isFromCache, isExpiredCache);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "Fail to get parent ctrl. %s", actionException.toString());
            }
        };

        ParentControlManager.getInstance().getParentControlData(callback);
    }

    private void markSelectedItems(ParentControlManager.ControlSnapshot snapshot) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Each item's selected flag is compared against these MACs. updateSelection returns true
        // only for items whose flag actually flipped.
        final Set<String> deviceMacs = snapshot.getMacs();
        adapter.visitAllItem((item, index) -> updateSelection(deviceMacs, item, index));
    }

    private boolean updateSelection(Set<String> ctrlMacs, ListItem item, int index) {
        // Example: selected=false with the MAC in the set becomes true and returns true.
        // Selected=true with the MAC in the set returns false and leaves the item as is.
        if (item.getType() != itemType) {
            return false;
        }
        DeviceItem deviceItem = (DeviceItem) item;
        boolean shouldSelect = ctrlMacs.contains(deviceItem.device.getMac());
        if (deviceItem.selected != shouldSelect) {
            deviceItem.selected = shouldSelect;
            return true;
        }
        return false;
    }

    private void setItems(List<DeviceItem> items) {
        // Both paths end with notifyDataSetChanged, so the whole list redraws either way.
        if (useRawList) {
            adapter.setRawItemList(items);
        } else {
            adapter.setDataList(items);
        }
        adapter.notifyDataSetChanged();
    }
}
