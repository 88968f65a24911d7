/*
 * Lists devices waiting to be installed in a pull-to-refresh recycler view and lets the user
 * install one. init registers as an observer of DeviceEventNotifier, shows a waiting screen and
 * loads the devices from OkcDeviceManager. Each load or pull-refresh rebuilds the shared items
 * list. "device_install" events from the notifier become new items, which the handler adds at the
 * top. onInstallClick, the OkcInstallViewHolder.OnInstallClickListener callback, adds the device
 * to the controller white list. On success it opens the waiting-installation screen for a result
 * and closes this one. onDestroy clears the handler and unregisters the observer.
 */
package com.huawei.netopen.homenetwork.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.main.WaitingInstallationActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.AppResources;
import unnamed.AppResources.drawable;
import unnamed.AppResources.IdResources;
import unnamed.AppResources.layout;
import unnamed.AppResources.StringRes;
import unnamed.DeviceEventNotifier;
import unnamed.DeviceListItem;
import unnamed.NamedValue;
import unnamed.OkcDeviceManager;
import unnamed.OkcInstallViewHolder;
import unnamed.PreferenceStore;

/**
 * <p>Description : 待安装消息</p>
 */
public class InstallMessageActivity extends UIActivity implements Observer, OkcInstallViewHolder.OnInstallClickListener {
    /**
     * The only message code the handler reacts to.
     */
    private static final int MSG_REFRESH = 100;

    private static final String TAG = InstallMessageActivity.class.getName();

    private RefreshRecyclerView recyclerView;

    private PullRefreshAdapter adapter;

    /**
     * One instance shared with the adapter through setDataList; it is changed on the UI thread both
     * from the load callback and from observer updates.
     */
    private final List<DeviceListItem> items = new ArrayList<>();

    /**
     * Built with the no-argument constructor on the main thread, and obj must be a DeviceListItem.
     * Inserting at index 0 puts the newest device first. An item for a device that is already
     * listed is added again without a check.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                //有新数据来就直接添加到集合头部
                items.add(0, (DeviceListItem) msg.obj);
                adapter.setDataList(items);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * One factory is shared by every DeviceListItem. Each call inflates item_install_message and
     * wraps it in an OkcInstallViewHolder built with this activity.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(layout.item_install_message, parent, false);
            return new OkcInstallViewHolder(InstallMessageActivity.this, view);
        }
    };

    /**
     * type is the device type handed on to the install screen. The waiting screen opened below is
     * closed first in both callbacks.
     */
    private void addToWhiteList(final OKCWhiteInfo info, final String type) {
        List<OKCWhiteInfo> whiteList = new ArrayList<>();
        whiteList.add(info);
        String lastCloudMac = PreferenceStore.getString("last_cloud_mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        showWaitingScreen();
        service.addOKCWhiteList(lastCloudMac, whiteList, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult result) {
                // 关闭等待窗
                dismissWaitingScreen();
                // This starts the install screen with request code 3 only once the add succeeded, as
                // the dialog screen does; a failed add leaves the list open with a toast.
                if (!result.isSuccess()) {
                    ToastUtil.show(InstallMessageActivity.this, StringRes.operate_failed);
                    return;
                }
                WaitingInstallationActivity.startInstallForResult(InstallMessageActivity.this, type, info,
                        "3", 3);
                finish();
            }

            @Override
            public void exception(ActionException e) {
                // 关闭等待窗
                dismissWaitingScreen();
                Logger.error(TAG, "addToWhiteList %s ", e.toString());
                // On an exception the list stays open and only the message mapped from the error
                // code is shown.
                ToastUtil.show(InstallMessageActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void initViews() {
        findViewById(IdResources.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(IdResources.iv_top_title)).setText(ScreenUtil.formatText(getResources().getString(StringRes.wait_device_install_notification)));
        recyclerView = findViewById(IdResources.rv_install_message);
        adapter = new PullRefreshAdapter(
            new EmptyItem(StringRes.no_message_data, drawable.no_record));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A pull-refresh reloads with fromRefresh true, so its result ends the refresh indicator
        // rather than the waiting screen.
        recyclerView.setOnRefreshListener(TAG, this::refreshDevices);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void refreshDevices() {
        loadDevices(true);
    }

    /**
     * @param fromRefresh 是否来自下拉刷新
     * @param list        待安装设备列表
     */
    private void onDevicesLoaded(boolean fromRefresh, List<OKCDevInfo> list) {
        // 下拉刷新
        if (fromRefresh) {
            recyclerView.onRefreshComplete();
        } else {
            // 关闭等待框
        	dismissWaitingScreen();
        }
        // The list is rebuilt from scratch on each load. Items added by earlier observer events
        // are dropped unless the load returns them too, and an empty result leaves the list empty.
        items.clear();
        if (!list.isEmpty()) {
            for (OKCDevInfo device : list) {
                items.add(new DeviceListItem(device, viewHolderFactory));
            }
        }
        adapter.setDataList(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载待安装设备列表
     */
    private void loadDevices(boolean fromRefresh) {
        // fromRefresh is captured in the callback so onDevicesLoaded knows which indicator to
        // close.
        OkcDeviceManager.getInstance().getOkcDevices(list -> onDevicesLoaded(fromRefresh, list));
    }

    @Override
    public void onInstallClick(OKCDevInfo okcDev) {
        // Copies the tapped row's device into a white-list entry. The type is also kept separately
        // for the install screen.
        OKCWhiteInfo info = new OKCWhiteInfo();
        info.setMacAddr(okcDev.getMacAddr());
        info.setBind(okcDev.getRssi());
        info.setType(okcDev.getType());
        info.setBind(okcDev.getBind());
        info.setKind(okcDev.getKind());
        String type = okcDev.getType();
        addToWhiteList(info, type);
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_install_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The observer is registered before the first load. An event that arrives before the load
        // result is therefore replaced when onDevicesLoaded clears the list.
        DeviceEventNotifier.getInstance().addObserver(this);
        initViews();
        //开启等待窗
        showWaitingScreen();
        // false selects the waiting-screen branch in onDevicesLoaded.
        loadDevices(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refreshes are removed so none runs after destroy, and unregistering stops
        // further updates.
        handler.removeCallbacksAndMessages(null);
        DeviceEventNotifier.getInstance().deleteObserver(this);
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // The passed color is ignored in favour of the gray background color.
        super.setStatusBar(AppResources.color.activity_gray_bg_v3, isDark, isPlaceholderStatusBar);
    }

    @Override
    public void update(Observable observable, Object o1) {
        // Only values named "device_install" are handled. Their value is read as a map of strings
        // with the keys type, mac, bind, kind and rssi, and a missing key leaves that field null.
        NamedValue value = (NamedValue) o1;
        String name = value.getName();
        if (!"device_install".equals(name)) {
            return;
        }
        Object object = value.getValue();
        Map<String, String> objectMap = (Map<String, String>) object;
        OKCDevInfo okcDevInfo = new OKCDevInfo();
        okcDevInfo.setType(objectMap.get("type"));
        okcDevInfo.setMacAddr(objectMap.get("mac"));
        okcDevInfo.setBind(objectMap.get("bind"));
        okcDevInfo.setKind(objectMap.get("kind"));
        okcDevInfo.setRssi(objectMap.get("rssi"));
        // The list is changed and the view refreshed through the handler because observer
        // callbacks may not run on the UI thread.
        handler.obtainMessage(MSG_REFRESH, new DeviceListItem(okcDevInfo, viewHolderFactory)).sendToTarget();
    }
}
