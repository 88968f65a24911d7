/*
 * Copies one device's internet-control scheme onto another LAN device. On init, two independent
 * requests run: one for the router's existing control configs and one for the uncached LAN device
 * list. onDataLoaded waits for both, then lists only LAN devices that have no config yet. Tapping
 * a device starts a three-step chain: addDeviceToInternetControl for the chosen MAC, then
 * getInternetControlConfig for the source device from the "mac" extra, then
 * setInternetControlConfig with that config re-addressed to the chosen MAC. On success, after a
 * delay, it opens ControlDetailActivity for the chosen device and finishes.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApListService;
import unnamed.AppResources;
import unnamed.LanDeviceAdapter;
import unnamed.LanDeviceWrap;
import unnamed.PreferenceStore;
import unnamed.SelectableDevice;
import unnamed.ApImageHelper;

public class CopyControlSchemeActivity extends UIActivity {

    private static final String TAG = CopyControlSchemeActivity.class.getSimpleName();

    // Number of requests that must finish before the list is built
    private static final int REQUEST_COUNT = 2;

    private ImageView backButton;

    private ListView listView;

    private List<SelectableDevice> selectableDevices;

    private LanDeviceAdapter adapter;

    private IControllerService controllerService;

    /**
     * Router MAC read once from PreferenceStore and used by every request.
     */
    private String routerMac;

    /**
     * Source device whose scheme is copied, taken from the "mac" intent extra.
     */
    private String deviceMac;

    /**
     * Both fields start as empty collections so the exception paths can call clear() even when no
     * request has succeeded. A successful response replaces the object instead.
     */
    private List<LanDevice> lanDevices = new ArrayList<>();

    private Map<String, BaseInternetControlConfig> existingConfigs = new HashMap<>();

    /**
     * The adapter marks the selection first. An empty MAC at that position shows the "select
     * equipment" toast instead of starting the copy.
     */
    private void onItemSelected(int position) {
        adapter.selectItem(position);
        String mac = adapter.getMac(position);
        if (TextUtils.isEmpty(mac)) {
            ToastUtil.show(CopyControlSchemeActivity.this, getString(AppResources.StringIds.select_equipment));
        } else {
            addDeviceToControl(mac, position);
        }
    }

    /**
     * First step of the copy chain. The waiting screen stays up across all three steps and is
     * dismissed only at the end or on a failure. Error code "-5" gets its own string resource,
     * while other codes are mapped through ErrorMessageUtil.
     */
    private void addDeviceToControl(final String mac, final int idx) {
        showWaitingScreen(getString(AppResources.StringIds.select_clone_page_cloning));
        controllerService.addDeviceToInternetControl(routerMac, mac, new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig data) {
                fetchConfigAndSet(mac, idx);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                if ("-5".equals(e.getErrorCode())) {
                    ToastUtil.show(CopyControlSchemeActivity.this, AppResources.StringIds.error_049);
                } else {
                    ToastUtil.show(CopyControlSchemeActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
                Logger.error(TAG, "addControlDevice, %s", ErrorMessageUtil.formatActionException(e));
            }
        });
    }

    /**
     * Counts finished load requests, whether they succeeded or failed. configLoaded and lanLoaded
     * record which of the two succeeded.
     */
    private int pendingCount;

    private boolean configLoaded;

    private boolean lanLoaded;

    /**
     * Keeps the first config for each MAC. A null list gives an empty map rather than null, so the
     * later containsKey checks always have a map.
     */
    private Map<String, BaseInternetControlConfig> toConfigMap(List<BaseInternetControlConfig> configs) {
        Map<String, BaseInternetControlConfig> map = new HashMap<>();
        if (configs == null) {
            return map;
        }
        for (BaseInternetControlConfig config : configs) {
            if (!map.containsKey(config.getMac())) {
                map.put(config.getMac(), config);
            }
        }
        return map;
    }

    /**
     * Returns the "this device" string only when some entry in selectableDevices has a MAC equal
     * to mac and the entry at position has an IP that ApImageHelper.isLocalDevice accepts.
     * Otherwise it returns "", including when the adapter has not been created yet.
     */
    private String getSelfLabel(String mac, int position) {
        if (adapter == null) {
            return "";
        }
        for (SelectableDevice device : selectableDevices) {
            if (device.getDevice().getMac().equals(mac) && ApImageHelper.isLocalDevice(this, selectableDevices.get(position).getDevice().getIp())) {
                return getString(AppResources.StringIds.this_device_);
            }
        }
        return "";
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.activity_copy_control;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // The views, service and router MAC must exist before loadData sends requests, and
        // initAdapter must create selectableDevices before the callbacks fill it.
        initViews();
        bindListeners();
        initAdapter();
        loadData();
    }

    private void initViews() {
        deviceMac = getIntent().getStringExtra("mac");
        backButton = findViewById(AppResources.IdResources.iv_top_left);
        ((TextView) findViewById(AppResources.IdResources.iv_top_title)).setText(AppResources.StringIds.select_clone_device);
        listView = findViewById(AppResources.IdResources.lv_add_control_list);
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        routerMac = PreferenceStore.getValue("mac");
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemSelected(position);
    }

    /**
     * Each of the two load callbacks calls this exactly once. The first call returns early, and
     * the second builds the list and resets the counter to 0. If either request failed, the list
     * stays empty and a failure toast is shown. For example, configs succeed and LAN fails: the
     * count goes 1 then 2, lanLoaded is false, a toast appears and the list is empty.
     */
    private void onDataLoaded() {
        pendingCount++;
        if (pendingCount < REQUEST_COUNT) {
            return;
        }
        pendingCount = 0;
        dismissWaitingScreen();

        selectableDevices.clear();
        if (configLoaded && lanLoaded) {
            for (LanDevice device : lanDevices) {
                // Devices that already have a control config are left out, so only devices without
                // a scheme can receive the copy.
                if (!existingConfigs.containsKey(device.getMac())) {
                    selectableDevices.add(new SelectableDevice(device, false));
                }
            }
        } else {
            ToastUtil.show(CopyControlSchemeActivity.this, AppResources.StringIds.get_data_fail);
        }
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        controllerService.getInternetControlDeviceList(routerMac, new Callback<List<BaseInternetControlConfig>>() {
            @Override
            public void handle(List<BaseInternetControlConfig> data) {
                existingConfigs = toConfigMap(data);
                configLoaded = true;
                onDataLoaded();
            }

            @Override
            public void exception(ActionException e) {
                existingConfigs.clear();
                configLoaded = false;
                Logger.error(TAG, "getInternetControlDeviceList, %s", ErrorMessageUtil.formatActionException(e));
                onDataLoaded();
            }
        });

        // Uses the no-cache LAN list so the choices reflect the current network.
        ApListService.getInstance().getLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap data) {
                lanDevices = data.getFilteredDevices();
                lanLoaded = true;
                onDataLoaded();
            }

            @Override
            public void exception(ActionException e) {
                lanDevices.clear();
                lanLoaded = false;
                Logger.error(TAG, "getLanDeviceWrapNoCache, %s", ErrorMessageUtil.formatActionException(e));
                onDataLoaded();
            }
        });
    }

    private void fetchConfigAndSet(String mac, int idx) {
        // Reads the config of the source device (deviceMac), not of the chosen one. setMac then
        // points that config at the chosen MAC before it is saved.
        controllerService.getInternetControlConfig(routerMac, deviceMac, new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig data) {
                data.setMac(mac);
                saveConfig(data, mac, idx);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "getInternetControlConfig, %s", ErrorMessageUtil.formatActionException(e));
                ToastUtil.show(CopyControlSchemeActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void initAdapter() {
        selectableDevices = new ArrayList<>();
        adapter = new LanDeviceAdapter(this, selectableDevices);
        listView.setAdapter(adapter);
    }

    private void saveConfig(InternetControlConfig config, String mac, int position) {
        controllerService.setInternetControlConfig(routerMac, config, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult data) {
                dismissWaitingScreen();
                if (data.isSuccess()) {
                    ToastUtil.show(CopyControlSchemeActivity.this, AppResources.StringIds.select_clone_page_cloning_succeeded);
                    // openDetail is posted on the application's main handler 2000 ms after the
                    // success toast, and the activity stays open until then. A result that is not
                    // successful shows a generic failure toast and stays on this screen.
                    BaseApplication.getInstance().getMainHandler().postDelayed(() -> openDetail(mac, position), 2000);
                } else {
                    ToastUtil.show(CopyControlSchemeActivity.this, AppResources.StringIds.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "setControlCopyDataConfig, %s", ErrorMessageUtil.formatActionException(e));
                ToastUtil.show(CopyControlSchemeActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * Sends the same "mac", "name" and "isOnline" extras that the list screen sends. The name is
     * getSelfLabel(deviceMac, index) followed by the adapter's device name. Calling finish means
     * Back from the detail screen skips this picker.
     */
    private void openDetail(String mac, int index) {
        Intent intent = new Intent(CopyControlSchemeActivity.this, ControlDetailActivity.class);
        intent.putExtra("mac", mac);
        intent.putExtra("name", getSelfLabel(deviceMac, index) + adapter.getDeviceName(index));
        intent.putExtra("isOnline", adapter.isDeviceOnline(index));
        startActivity(intent);
        CopyControlSchemeActivity.this.finish();
    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> onBackClick(v));
        listView.setOnItemClickListener((parent, view, position, id) -> onListItemClick(parent, view, position, id));
    }
}
