/*
 * Shows the internet-control list for the router and lets the user open an entry, add one or
 * delete one. Every onResume calls queryControlDevices, which fetches the control configs for the
 * router MAC stored in PreferenceStore. When that list is non-empty, loadDevices asks
 * LanDeviceManager for LAN devices and merges them by MAC into controlDevices, the list the
 * adapter shares. Matched devices are sorted online-first, and configs with no matching LAN device
 * are appended as offline placeholders. A confirmed long press deletes a config, and a successful
 * delete re-runs the query so the list is rebuilt.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppResources;
import unnamed.ApImageHelper;
import unnamed.ControlDeviceItem;
import unnamed.DeviceControlAdapter;
import unnamed.LanDeviceManager;
import unnamed.LanDeviceWrap;
import unnamed.PreferenceStore;
import unnamed.TimedCache;

public class ControlListActivity extends UIActivity {

    private static final String TAG = ControlListActivity.class.getSimpleName();

    /**
     * Intent extra keys sent to ControlDetailActivity. They carry the selected device's MAC, its
     * display name and its online flag.
     */
    private static final String MAC_KEY = "mac";

    private static final String NAME_KEY = "name";

    private static final String ONLINE_KEY = "isOnline";

    /**
     * Fetched lazily from the SDK on the first delete or query. Both of those methods check it for
     * null before using it.
     */
    private IControllerService controllerService;

    private ImageView topLeftView;

    private ImageView topRightView;

    /**
     * Backing list owned by the adapter. It is cleared and refilled in place so the adapter keeps
     * the same reference, and each rebuild must be followed by notifyDataSetChanged.
     */
    private List<ControlDeviceItem> controlDevices;

    private ListView listView;

    private LinearLayout contentLayout;

    private LinearLayout emptyLayout;

    private DeviceControlAdapter adapter;

    /**
     * Latest config list from the router query. loadDevices reads it, so it must be assigned
     * before loadDevices runs.
     */
    private List<BaseInternetControlConfig> configs;

    /**
     * Deletes the config for one device MAC on the router whose MAC is saved under "mac" in
     * PreferenceStore. On success it reloads through queryControlDevices, which shows its own
     * waiting screen and dismisses it later. A result that is not successful only dismisses the
     * screen, with no message. An exception also shows the error text mapped from its code.
     */
    private void deleteControlDevice(String mac) {
        showWaitingScreen();
        if (mac == null) {
            return;
        }
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        String routerMac = PreferenceStore.getValue("mac");
        controllerService.deleteInternetControlConfig(routerMac, mac, new Callback<DeleteInternetControlConfigResult>() {
            @Override
            public void handle(DeleteInternetControlConfigResult data) {
                if (data.isSuccess()) {
                    queryControlDevices();
                } else {
                    dismissWaitingScreen();
                }
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "deleteControlDevList deleteInternetControlConfig ex=%s", ex.toString());
                ToastUtil.show(ControlListActivity.this, ErrorMessageUtil.getErrorMessage(ex.getErrorCode()));
                dismissWaitingScreen();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.activity_control_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run before bindListeners and initAdapter, because both use the views it
        // finds. Loading data is left to onResume, so the list also refreshes when the user
        // returns from the add or detail screens.
        setSwipeBackEnable(false);
        initViews();
        bindListeners();
        initAdapter();
    }

    private void initAdapter() {
        controlDevices = new ArrayList<>();
        adapter = new DeviceControlAdapter(this, controlDevices);
        listView.setAdapter(adapter);
    }

    private void initViews() {
        topLeftView = findViewById(AppResources.IdResources.iv_top_left);
        topRightView = findViewById(AppResources.IdResources.iv_top_right);
        topRightView.setImageResource(AppResources.drawable.ic_public_add);
        topRightView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(AppResources.IdResources.iv_top_title)).setText(AppResources.StringIds.parent_ctrl_try);
        contentLayout = findViewById(AppResources.IdResources.ll_control_list);
        emptyLayout = findViewById(AppResources.IdResources.ll_empty_control_list);
        listView = findViewById(AppResources.IdResources.lv_control_list);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAddClick(View view) {
        startActivity(new Intent(ControlListActivity.this, AddControlActivity.class));
    }

    /**
     * Returning true consumes the long press, so the ordinary item click does not also fire for
     * the same gesture.
     */
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String mac = ((ControlDeviceItem) adapter.getItem(position)).getDevice().getMac();
        showDeleteDialog(mac);
        return true;
    }

    /**
     * Builds the detail intent for the tapped item. An empty name falls back to the MAC, so name
     * "" with MAC "aa:bb" gives "aa:bb". When ApImageHelper.isLocalDevice accepts the device's IP,
     * the "this device" string is put in front of the name.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ControlDeviceItem device = ((ControlDeviceItem) parent.getItemAtPosition(position));
        String mac = device.getDevice().getMac();
        Intent intent = new Intent(this, ControlDetailActivity.class);
        intent.putExtra(MAC_KEY, mac);

        String deviceName;
        if (TextUtils.isEmpty(device.getDevice().getName())) {
            deviceName = device.getDevice().getMac();
        } else {
            deviceName = device.getDevice().getName();
        }
        if (ApImageHelper.isLocalDevice(this, device.getDevice().getIp())) {
            deviceName = getString(AppResources.StringIds.this_device_) + deviceName;
        }
        intent.putExtra(NAME_KEY, deviceName);
        intent.putExtra(ONLINE_KEY, device.getDevice().isOnline());

        startActivity(intent);
    }

    private void bindListeners() {
        topLeftView.setOnClickListener(v -> onBackClick(v));
        topRightView.setOnClickListener(v -> onAddClick(v));
        listView.setOnItemLongClickListener((parent, view, position, id) -> onItemLongClick(parent, view, position, id));
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    private void showDeleteDialog(String mac) {
        // Deletion starts only from the confirm callback of the common dialog.
        DialogUtil.showCommonDialog(this, null, getString(AppResources.StringIds.sure_to_del_control_device), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                deleteControlDevice(mac);
            }
        });
    }

    /**
     * Fetches the control configs for the stored router MAC and stores them in configs before
     * deciding which layout to show.
     */
    private void queryControlDevices() {
        showWaitingScreen();
        String routerMac = PreferenceStore.getValue("mac");
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }

        controllerService.getInternetControlDeviceList(routerMac, new Callback<List<BaseInternetControlConfig>>() {
            @Override
            public void handle(List<BaseInternetControlConfig> data) {
                configs = data;
                // A null list and an empty list are handled the same way: both show the empty
                // layout. This means loadDevices is only reached with a non-empty configs.
                if (data != null && data.size() > 0) {
                    loadDevices();
                } else {
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    dismissWaitingScreen();
                }
            }

            // A failed query falls back to the empty layout, so any list from an earlier load is
            // hidden rather than shown stale.
            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "queryControlDevList getInternetControlDeviceList ex=%s", ex.toString());
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                dismissWaitingScreen();
            }
        });
    }

    private void loadDevices() {
        if (!configs.isEmpty()) {
            // The LAN device list is delivered through a TimedCache callback. Whether the data is
            // fromCache or isDataValid, it is used the same way.
            TimedCache.CacheCallback<LanDeviceWrap> cacheCallback = new TimedCache.ResultCallback<LanDeviceWrap>(TAG) {
                @Override
                public void onResult(LanDeviceWrap lanDeviceWrap, boolean fromCache, boolean isDataValid) {

                    List<LanDevice> filteredDevices = lanDeviceWrap.getFilteredDevices();
                    // Indexes LAN devices by MAC and keeps the first device seen for each MAC. A
                    // later device with a duplicate MAC is ignored.
                    Map<String, LanDevice> deviceMap = new HashMap<>();
                    for (LanDevice lanDevice : filteredDevices) {
                        if (!deviceMap.containsKey(lanDevice.getMac())) {
                            deviceMap.put(lanDevice.getMac(), lanDevice);
                        }
                    }
                    // Cleared in place rather than replaced, because the adapter holds this same
                    // list object.
                    controlDevices.clear();
                    List<ControlDeviceItem> inactiveDevices = new ArrayList<>();
                    // Config order drives the rows, and each config yields exactly one item. A
                    // config with no LAN match gets a placeholder LanDevice that holds only its
                    // MAC and online=false. For example, configs A and B with only A on the LAN
                    // give A as a real device and B as a placeholder.
                    for (BaseInternetControlConfig config : configs) {
                        if (deviceMap.containsKey(config.getMac())) {
                            ControlDeviceItem item = new ControlDeviceItem(deviceMap.get(config.getMac()), config);
                            controlDevices.add(item);
                        } else {
                            LanDevice lanDevice = new LanDevice();
                            lanDevice.setOnline(false);
                            lanDevice.setMac(config.getMac());
                            ControlDeviceItem item = new ControlDeviceItem(lanDevice, config);
                            inactiveDevices.add(item);
                        }
                    }

                    // Only matched devices are sorted. Placeholders are appended afterwards, so
                    // they stay at the end in config order, even below real offline devices.
                    sortByStatus(controlDevices);
                    if (!inactiveDevices.isEmpty()) {
                        controlDevices.addAll(inactiveDevices);
                    }

                    if (!controlDevices.isEmpty()) {
                        emptyLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        contentLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // Without this the ListView would keep drawing the old rows, because the list
                    // was changed in place.
                    adapter.notifyDataSetChanged();
                    dismissWaitingScreen();
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "LanDeviceManager getControlListData error, ex=%s", e);
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    dismissWaitingScreen();
                }
            };


            LanDeviceManager.getInstance().getLanDeviceWrap(cacheCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after init, so the list is always reloaded
        // from the router.
        queryControlDevices();
    }

    /**
     * Online devices come before offline ones. Devices with the same status are ordered by larger
     * getLastOfflineTime first, so offline times 100 and 200 place the 200 device first.
     * Long.compare avoids the overflow a subtraction could cause. Lists shorter than two are
     * returned untouched.
     */
    private static void sortByStatus(List<ControlDeviceItem> list) {
        if (list == null || list.size() < 2) {
            return;
        }
        Collections.sort(list, (device1, device2) -> {
            // 在线 > 离线
            if (device1.getDevice().isOnline() && !device2.getDevice().isOnline()) {
                return -1;
            } else if (!device1.getDevice().isOnline() && device2.getDevice().isOnline()) {
                return 1;
            }
            // 离线时间越近越靠前
            return Long.compare(device2.getDevice().getLastOfflineTime(), device1.getDevice().getLastOfflineTime());
        });
    }
}
