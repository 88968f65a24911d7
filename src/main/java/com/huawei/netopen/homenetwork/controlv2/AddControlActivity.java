/*
 * Lists the LAN devices that are not yet under internet control and puts a tapped one under
 * control. On every resume it fetches the control list for the gateway MAC stored under "mac". It
 * then loads LAN devices through LanDeviceManager and drops every device whose MAC already appears
 * in that list. Tapping a row calls addDeviceToInternetControl, and on success it opens
 * ControlDetailActivity and closes this screen. The devices list is shared with the adapter, which
 * is refreshed with notifyDataSetChanged after each refill.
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
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LanDeviceManager;
import unnamed.LanDeviceWrap;
import unnamed.SelectableDevice;
import unnamed.R;
import unnamed.ApImageHelper;
import unnamed.PreferenceStore;
import unnamed.TimedCache;
import unnamed.LanDeviceAdapter;

/**
 * 添加设备列表
 */
public class AddControlActivity extends UIActivity {

    /**
     * Error code from addDeviceToInternetControl that is shown with the error_049 string rather
     * than through the generic ErrorMessageUtil lookup.
     */
    public static final String ERROR_CODE_049 = "-5";

    /**
     * Error code that gets the dedicated "repeatedly adding" toast.
     */
    public static final String ERROR_CODE_REPEATED_ADD = "-11";

    private static final String TAG = AddControlActivity.class.getSimpleName();
    private IControllerService controllerService;
    private ImageView backButton;
    private ListView listView;
    /**
     * The same list instance is handed to the adapter in initAdapter and is cleared and refilled
     * in place, so it must never be replaced by a new list.
     */
    private List<SelectableDevice> devices;
    private LanDeviceAdapter adapter;

    /**
     * 添加设备到控制
     *
     * @param index 索引
     */
    private void addDevice(int index) {
        // The adapter resolves the row position to a MAC. An empty or null MAC returns before the
        // waiting screen is shown, so there is nothing to dismiss.
        String devMac = adapter.getMac(index);
        if (TextUtils.isEmpty(devMac)) {
            ToastUtil.show(this, R.string.select_equipment);
            return;
        }
        showWaitingScreen();
        // Gateway MAC read from the same "mac" key that loadInternetControlDevices uses.
        String mac = PreferenceStore.getValue("mac");
        // The service is looked up lazily and cached, and the load path shares it.
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        controllerService.addDeviceToInternetControl(mac, devMac, new Callback<InternetControlConfig>() {
                    @Override
                    public void handle(InternetControlConfig config) {
                        dismissWaitingScreen();
                        // With a null config the waiting screen is dismissed but the user stays on
                        // the list and sees no message.
                        if (config != null) {
                            Intent intent = new Intent(AddControlActivity.this, ControlDetailActivity.class);
                            intent.putExtra("mac", devMac);
                            // The label prefix is non-empty only for the phone's own device,
                            // giving the this_device_ string followed by the adapter name. The
                            // index is captured at tap time and read again after the asynchronous
                            // call.
                            intent.putExtra("name", getDeviceLabel(devMac) + adapter.getDeviceName(index));
                            intent.putExtra("isOnline", adapter.isDeviceOnline(index));
                            startActivity(intent);
                            // Finishing here means that going back from the details screen skips
                            // this list.
                            finish();
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        // The codes are compared as strings in this order, and any other code
                        // falls through to ErrorMessageUtil.
                        if (ERROR_CODE_REPEATED_ADD.equals(exception.getErrorCode())) {
                            ToastUtil.show(AddControlActivity.this, R.string.repeatedly_adding_control_device);
                        } else if (ERROR_CODE_049.equals(exception.getErrorCode())) {
                            ToastUtil.show(AddControlActivity.this, R.string.error_049);
                        } else {
                            ToastUtil.show(AddControlActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                        }
                        Logger.error(TAG, exception.toString());
                    }
                });
    }

    /**
     * 获取设备标签
     *
     * @param mac 设备 mac
     * @return 标签
     */
    private String getDeviceLabel(String mac) {
        // Returns no prefix when called before initAdapter has created the list.
        if (devices == null) {
            return "";
        }
        for (SelectableDevice deviceNode : devices) {
            // Both tests must hold: the MAC matches and ApImageHelper reports the IP as local. The
            // first matching node wins.
            if (deviceNode.getDevice().getMac().equals(mac) && ApImageHelper.isLocalDevice(this, deviceNode.getDevice().getIp())) {
                return getString(R.string.this_device_);
            }
        }
        return "";
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        ImageView rightBtn = findViewById(R.id.iv_top_right);
        rightBtn.setVisibility(View.INVISIBLE);

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.add_control);

        this.listView = findViewById(R.id.lv_add_control_list);
    }

    /**
     * 初始化列表
     */
    private void initAdapter() {
        devices = new ArrayList<>();
        this.adapter = new LanDeviceAdapter(this, devices);
        listView.setAdapter(adapter);
    }

    /**
     * 绑定返回按钮和列表点击监听
     */
    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        listView.setOnItemClickListener(this::onDeviceItemClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_control;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are found first because bindListeners dereferences backButton and listView. The
        // adapter is created before any click or resume can reach it.
        setSwipeBackEnable(false);
        initViews();
        bindListeners();
        initAdapter();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDeviceItemClick(AdapterView<?> parent, View view, int position, long id) {
        addDevice(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a device put under control or removed elsewhere drops out of
        // or reappears in the list on return.
        loadInternetControlDevices();
    }

    private void loadInternetControlDevices() {
        // The waiting screen stays up through both asynchronous steps and is dismissed only by the
        // LAN device result, a LAN failure, or a failure of this first call.
        showWaitingScreen();
        String mac = PreferenceStore.getValue("mac");
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        controllerService.getInternetControlDeviceList(mac, new Callback<List<BaseInternetControlConfig>>() {
            @Override
            public void handle(List<BaseInternetControlConfig> data) {
                handleInternetControlDevices(data);
            }

            @Override
            public void exception(ActionException exception) {
                // On failure the LAN devices are not loaded, and the list keeps its previous rows.
                dismissWaitingScreen();
            }
        });
    }

    private void handleInternetControlDevices(List<BaseInternetControlConfig> internetControlDeviceList) {
        // Maps each MAC to its config. The first entry per MAC is kept and later duplicates are
        // ignored, and a null or empty list leaves the map empty.
        HashMap<String, BaseInternetControlConfig> baseInternetControlConfigMap = new HashMap<>();
        if (internetControlDeviceList != null && !internetControlDeviceList.isEmpty()) {
            for (BaseInternetControlConfig baseInternetControlConfig : internetControlDeviceList) {
                if (!baseInternetControlConfigMap.containsKey(baseInternetControlConfig.getMac())) {
                    baseInternetControlConfigMap.put(baseInternetControlConfig.getMac(), baseInternetControlConfig);
                }
            }
        }

        LanDeviceManager.getInstance().loadDevices(new TimedCache.ResultCallback<LanDeviceWrap>(TAG) {
            @Override
            public void onResult(final LanDeviceWrap allDevices, boolean differentWifi, boolean isRefreshNeeded) {
                // Clearing before refilling keeps repeated resumes from duplicating rows.
                devices.clear();
                for (LanDevice lanDevice : allDevices.getFilteredDevices()) {
                    // Skips devices already under control. For example, with AA controlled and LAN
                    // devices AA and BB, only BB is listed. The isEmpty test is only a shortcut.
                    if (!baseInternetControlConfigMap.isEmpty() && baseInternetControlConfigMap.containsKey(lanDevice.getMac())) {
                        continue;
                    }
                    devices.add(new SelectableDevice(lanDevice, false));
                }
                adapter.notifyDataSetChanged();
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                // On failure the previously shown rows remain.
                Logger.error(TAG, exception.toString());
                dismissWaitingScreen();
            }
        });
    }
}
