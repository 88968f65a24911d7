/*
 * Lists the gateway's Wi-Fi radios together with their latest optimization results, and runs a
 * one-tap channel optimization. loadData sends three independent requests for the LAN devices, the
 * radio list and the optimization result, all for the stored cloud MAC. Each callback calls
 * onRequestFinished, which acts only once the shared counter reaches three; it then sets up the
 * optimize button and rebuilds the list. Pressing optimize stops any polling and re-checks the
 * status. If the gateway is idle, the user picks a scenario, the app submits it, and a Timer polls
 * the status every three seconds until it reads Completed. The list is then refreshed and the
 * result dialog is shown once.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppResources;
import unnamed.LanDeviceManager;
import unnamed.LanDeviceWrap;
import unnamed.OptimizeResultDialog;
import unnamed.OptimizeViewHolder;
import unnamed.PreferenceStore;
import unnamed.RadioListItem;
import unnamed.ScenarioDialogHelper;
import unnamed.TimedCache;

/**
 * 终端AP信息优化列表
 *
 */
public class WifiOptimizeActivity extends UIActivity {
    // 配置优化状态查询间隔 3 seconds.
    private static final long REFRESH_INTERVAL_MS = 3000;

    /**
     * Used only as the starting value of the completed-request counter.
     */
    private static final int DEFAULT_INDEX = 0;

    // 三个接口请求全部返回后才刷新界面
    private static final int REQUIRED_LOAD_COUNT = 3;

    /**
     * Log tag, also used as the key when registering the pull-refresh listener.
     */
    private static final String TAG = WifiOptimizeActivity.class.getSimpleName();

    private RefreshRecyclerView deviceListView;

    private ImageView topLeftButton;

    /**
     * Non-null only while polling; the start and stop methods treat null as "no timer", so they
     * never run two pollers at once.
     */
    private Timer refreshTimer;

    /**
     * Radio list from the last successful query; fillDeviceInfo writes device names into these
     * objects.
     */
    private List<WlanRadioInfo> radioInfos = new ArrayList<>();

    /**
     * Source of AP device names; stays null until a LAN device request succeeds.
     */
    private LanDeviceWrap lanDevices;

    /**
     * Latest optimization result; while it is null, a finished load hides the optimize button.
     */
    private RadioOptimizeResult optimizeResult;

    /**
     * Read once when the activity is constructed; every SDK call targets this MAC.
     */
    private final String cloudMacAddress = PreferenceStore.getString("last_cloud_mac");

    private PullRefreshAdapter listAdapter;

    private HwButton optimizeButton;

    /**
     * Makes sure the result dialog appears only once per optimize run, although polling can report
     * Completed more than once; a manual start clears it.
     */
    private boolean optimizeDialogShown;

    /**
     * Set by the radio list callbacks; when false, the optimize button is hidden.
     */
    private boolean wlanListLoaded;

    /**
     * Counts loadData requests that finished, whether they succeeded or failed; loadData resets it
     * to 0.
     */
    private int pendingRequests = DEFAULT_INDEX;

    public static void start(Context context) {
        Intent intent = new Intent(context, WifiOptimizeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_wifi_optimize;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The waiting screen appears before the first load, and onRequestFinished dismisses it
        // because this load passes false.
        initViews();
        bindListeners();
        showWaitingScreen();
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any returned result, whatever its codes, using the pull-refresh completion
        // path.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer before teardown so that no status poll starts after destruction.
        stopRefreshTimer();
        super.onDestroy();
    }

    private void initViews() {
        topLeftButton = findViewById(AppResources.ItemIds.iv_top_left);
        TextView tvTitle = findViewById(AppResources.ItemIds.iv_top_title);
        tvTitle.setText(AppResources.StringRes.wifi_scenario_title);
        deviceListView = findViewById(AppResources.ItemIds.rv_optimize_device_list);
        optimizeButton = findViewById(AppResources.ItemIds.btn_optimize);
        // Hidden until the first completed load decides whether to show it.
        optimizeButton.setVisibility(View.GONE);
        // The empty item is shown when the data list is empty.
        listAdapter = new PullRefreshAdapter(new EmptyItem(AppResources.StringRes.no_data_tips, AppResources.drawable.no_record));
        deviceListView.setLayoutManager(new LinearLayoutManager(this));
        deviceListView.setAdapter(listAdapter);
        // A pull passes true, so completion ends the refresh spinner instead of closing the
        // waiting screen.
        deviceListView.setOnRefreshListener(TAG, this::onRefresh);
    }

    private void onRefresh() {
        loadData(true);
    }

    private void bindListeners() {
        topLeftButton.setOnClickListener(this::onTopLeftClick);
        optimizeButton.setOnClickListener(this::onOptimizeClick);
    }

    private void onTopLeftClick(View view) {
        finish();
    }

    private void onOptimizeClick(View view) {
        // 一键优化为用户主动发起的, 需要先停止已启动的优化状态轮询线程
        stopRefreshTimer();
        // A manual query shows the waiting screen and, if the gateway is idle, starts the scenario
        // flow; showResult is false because the timer ticks show the result later.
        queryOptimizeStatus(true, false);
    }

    private void showOptimizeResult(RadioOptimizeResult optimizeResult) {
        OptimizeResultDialog.show(this, optimizeResult);
    }

    @SuppressLint(value = "NotifyDataSetChanged")
    private void refreshList() {
        List items = new ArrayList<>();
        // With no radios the list is cleared and the empty item shows; device names are not filled
        // in.
        if (radioInfos == null || radioInfos.isEmpty()) {
            listAdapter.setDataList(items);
            listAdapter.notifyDataSetChanged();
            return;
        }
        // Device names are filled in first, so every item built below sees them.
        fillDeviceInfo();
        List<DeviceOptimizeResult> optimizeList = optimizeResult == null ? null : optimizeResult.getList();
        // Without per-radio results, each radio that has a MAC gets a plain item, and radios with
        // an empty MAC are dropped.
        if (optimizeList == null || optimizeList.isEmpty()) {
            for (WlanRadioInfo wlanRadioInfo : radioInfos) {
                if (!TextUtils.isEmpty(wlanRadioInfo.getMac())) {
                    items.add(new RadioListItem(wlanRadioInfo, itemViewHolderFactory));
                }
            }
        } else {
            items.addAll(buildRadioItems(optimizeList));
        }
        listAdapter.setDataList(items);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by all list items; it inflates item_ap_info into an OptimizeViewHolder.
     */
    private final RecyclerViewAdapter.ViewHolderFactory itemViewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new OptimizeViewHolder(WifiOptimizeActivity.this,
                    layoutInflater.inflate(AppResources.layout.item_ap_info, parent, false));
        }
    };

    private void loadData(final boolean onRefresh) {
        pendingRequests = DEFAULT_INDEX;
        // Starts the first of the three counted requests; the byFrequent and byPeriodic flags are
        // ignored.
        LanDeviceManager.getInstance().request(cloudMacAddress, new TimedCache.ResultCallback<LanDeviceWrap>(TAG) {
            @Override
            public void onResult(LanDeviceWrap result, boolean byFrequent, boolean byPeriodic) {
                lanDevices = result;
                onRequestFinished(onRefresh);
            }

            @Override
            public void exception(ActionException e) {
                onRequestFinished(onRefresh);
                Logger.error(TAG, "LanDeviceManager request %s.", e.toString());
            }
        });

        HwNetopenMobileSDK.getService(IControllerService.class).queryWlanRadioList(cloudMacAddress, new Callback<List<WlanRadioInfo>>() {
            @Override
            public void handle(List<WlanRadioInfo> result) {
                // This is the only callback here that explicitly switches to the UI thread before
                // touching fields.
                runOnUiThread(() -> {
                    radioInfos = result;
                    wlanListLoaded = true;
                    onRequestFinished(onRefresh);
                });
            }

            @Override
            public void exception(ActionException e) {
                // On failure radioInfos keeps its previous value, but the button is hidden.
                wlanListLoaded = false;
                onRequestFinished(onRefresh);
                Logger.error(TAG, "Fail to query wlan Radio List %s.", e.toString());
            }
        });

        HwNetopenMobileSDK.getService(IControllerService.class)
                .queryRadioOptimizeResult(cloudMacAddress, new Callback<RadioOptimizeResult>() {
                    @Override
                    public void handle(RadioOptimizeResult result) {
                        // If the activity is closing, it returns without counting, so no UI update
                        // follows for this load.
                        if (WifiOptimizeActivity.this.isFinishing() || WifiOptimizeActivity.this.isDestroyed()) {
                            return;
                        }
                        optimizeResult = result;
                        onRequestFinished(onRefresh);
                    }

                    @Override
                    public void exception(ActionException e) {
                        // A failure still counts toward the three, and optimizeResult keeps its
                        // previous value.
                        onRequestFinished(onRefresh);
                        Logger.error(TAG, "queryRadioOptimizeResult %s", e.toString());
                    }
                });
    }

    /**
     * Matches radios to AP devices by MAC; the name falls back to the AP device type when the
     * device name is empty. For example, a device with an empty name and type "X" gives devName
     * "X".
     */
    private void fillDeviceInfo() {
        if (lanDevices == null) {
            return;
        }
        for (WlanRadioInfo wlanRadioInfo : radioInfos) {
            for (LanDevice lanDevice : lanDevices.getApDevices()) {
                if (!TextUtils.isEmpty(wlanRadioInfo.getMac()) && wlanRadioInfo.getMac().equals(lanDevice.getMac())) {
                    String devName =
                            !TextUtils.isEmpty(lanDevice.getName()) ? lanDevice.getName() : lanDevice.getApDeviceType();
                    wlanRadioInfo.setDevName(devName);
                    wlanRadioInfo.setDeviceType(lanDevice.getApDeviceType());
                }
            }
        }
    }

    /**
     * Builds one item for each result that matches a radio on both MAC and radio type; a radio
     * with a MAC and no match gets a plain item. For example, a radio with MAC M on 2.4G, given
     * results for (M, 5G) and (M, 2.4G), yields one item paired with the 2.4G result. Items follow
     * the order of radioInfos.
     */
    private List<RadioListItem> buildRadioItems(List<DeviceOptimizeResult> optimizeList) {
        List<RadioListItem> items = new ArrayList<>();
        for (WlanRadioInfo deviceInfo : radioInfos) {
            boolean hasRadioData = false;
            for (DeviceOptimizeResult deviceOptimizeResult : optimizeList) {
                if (!TextUtils.isEmpty(deviceInfo.getMac())
                        && deviceInfo.getMac().equals(deviceOptimizeResult.getMac())
                        && deviceInfo.getRadioType().equals(deviceOptimizeResult.getRadioType())) {
                    items.add(new RadioListItem(deviceInfo, deviceOptimizeResult, itemViewHolderFactory));
                    hasRadioData = true;
                }
            }
            if (!TextUtils.isEmpty(deviceInfo.getMac()) && !hasRadioData) {
                items.add(new RadioListItem(deviceInfo, itemViewHolderFactory));
            }
        }
        return items;
    }

    /**
     * Each callback increments the counter, and only the third one after a reset (0→1→2→3) updates
     * the UI.
     */
    private void onRequestFinished(final boolean fromRefresh) {
        pendingRequests++;
        // Because the test is >=, any further callback before the next reset runs the UI update
        // again.
        if (pendingRequests >= REQUIRED_LOAD_COUNT) {
            if (fromRefresh) {
                deviceListView.onRefreshComplete();
            } else {
                dismissWaitingScreen();
            }
            // The button is shown only when the radio list loaded and an optimization result
            // exists.
            if (!wlanListLoaded || optimizeResult == null) {
                optimizeButton.setVisibility(View.GONE);
            } else {
                optimizeButton.setVisibility(View.VISIBLE);
                // While the gateway reports Optimizing, the button is disabled and polling
                // resumes.
                if ("Optimizing".equals(optimizeResult.getOptimizeStatus())) {
                    optimizeButton.setText(AppResources.StringRes.channel_optimizing);
                    optimizeButton.setEnabled(false);
                    // 让优化状态的查询重新运行
                    startRefreshTimer();
                } else {
                    optimizeButton.setText(AppResources.StringRes.channel_optimize);
                    optimizeButton.setEnabled(true);
                }
            }
            // The list is rebuilt last, so it uses the fields set by all three requests.
            refreshList();
        }
    }

    /**
     * isManual marks a button press; showResult says whether a Completed status should open the
     * result dialog, which is true for timer ticks.
     */
    private void queryOptimizeStatus(boolean isManual, boolean showResult) {
        if (isManual) {
            showWaitingScreen();
        }
        HwNetopenMobileSDK.getService(IControllerService.class)
                .queryRadioOptimizeResult(cloudMacAddress, new Callback<RadioOptimizeResult>() {
                    @Override
                    public void handle(RadioOptimizeResult radioOptimizeResult) {
                        // Ignores results that arrive after the screen has gone away.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (radioOptimizeResult == null || !"Optimizing".equals(radioOptimizeResult.getOptimizeStatus())) {
                            // 当前状态非Optimize 更新按钮
                            optimizeButton.setText(AppResources.StringRes.channel_optimize);
                            optimizeButton.setEnabled(true);
                            // A manual press while idle clears the dialog guard and moves on to
                            // choosing a scenario.
                            if (isManual) {
                                optimizeDialogShown = false;
                                Logger.debug(TAG, "startOptimize");
                                queryAndStartOptimize();
                            } else {
                                // Polling path: a null result ends the wait but leaves the timer
                                // running.
                                if (radioOptimizeResult == null) {
                                    dismissWaitingScreen();
                                    Logger.error(TAG, "radioOptimizeResult is null");
                                } else if ("Completed".equals(radioOptimizeResult.getOptimizeStatus())) {
                                    optimizeResult = radioOptimizeResult;
                                    dismissWaitingScreen();
                                    stopRefreshTimer();
                                    refreshList();
                                    showResultIfNeeded(showResult, radioOptimizeResult);
                                }
                            }
                        } else {
                            // This branch also runs for a manual press during optimization, so
                            // pressing the button just resumes polling.
                            dismissWaitingScreen();
                            // 继续显示优化中
                            optimizeButton.setText(AppResources.StringRes.channel_optimizing);
                            optimizeButton.setEnabled(false);
                            // 仍在优化中，继续轮询优化状态
                            startRefreshTimer();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        // Errors leave the timer alone, so polling tries again on the next tick.
                        dismissWaitingScreen();
                        Logger.error(TAG, "queryRadioOptimizeResult %s", e.toString());
                    }
                });
    }

    /**
     * Second step of a manual optimize: fetch the scenario config, show the picker, then call
     * startOptimize with the chosen type.
     */
    private void queryAndStartOptimize() {
        showWaitingScreen();
        HwNetopenMobileSDK.getService(IControllerService.class)
                .queryRadioOptimize(cloudMacAddress, new Callback<ScenarioConfig>() {
                    @Override
                    public void handle(ScenarioConfig scenarioConfig) {
                        // The waiting screen is closed before the picker opens so the user can
                        // interact with the picker.
                        dismissWaitingScreen();
                        ScenarioDialogHelper.showScenarioDialog(WifiOptimizeActivity.this, scenarioConfig,
                                new CallbackTypes.CallbackAdapter<ScenarioType>() {
                                    @Override
                                    public void handle(ScenarioType scenarioType) {
                                        startOptimize(scenarioType);
                                    }
                                });
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        // The SDK error code is mapped to a user-facing message.
                        ToastUtil.show(WifiOptimizeActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                        Logger.error(TAG, "queryRadioOptimize %s", e.toString());
                    }
                });
    }

    /**
     * On success the waiting screen stays up, and the first poll result dismisses it.
     */
    private void startOptimize(ScenarioType scenarioType) {
        showWaitingScreen();
        HwNetopenMobileSDK.getService(IControllerService.class)
                .setRadioOptimize(cloudMacAddress, scenarioType, new Callback<SetRadioOptimizeResult>() {
                    @Override
                    public void handle(SetRadioOptimizeResult setRadioOptimizeResult) {
                        // Polling starts with no delay, so the first status check is immediate.
                        if (setRadioOptimizeResult.isSuccess()) {
                            Logger.debug(TAG, "startTimerTask");
                            // 开始轮询优化状态
                            startRefreshTimer();
                        } else {
                            // On rejection the waiting screen is closed and no polling starts.
                            dismissWaitingScreen();
                            ToastUtil.show(WifiOptimizeActivity.this, AppResources.StringRes.operate_failed);
                            Logger.error(TAG, "setRadioOptimize setRadioOptimizeResult.isSuccess() is false");
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        ToastUtil.show(WifiOptimizeActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                        Logger.error(TAG, "setRadioOptimize %s", e.toString());
                    }
                });
    }

    /**
     * The reference is nulled because a cancelled Timer cannot schedule again; startRefreshTimer
     * then creates a fresh one.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // Runs immediately, then every 3000 ms, on the Timer's own background thread.
            refreshTimer.schedule(new OptimizeStatusTask(), 0, REFRESH_INTERVAL_MS);
        }
    }

    /**
     * Sets the flag before posting the dialog to the UI thread, so any repeat call that arrives
     * before the dialog is shown is ignored.
     */
    public void showResultIfNeeded(boolean showResult, RadioOptimizeResult radioOptimizeResult) {
        if (showResult && !optimizeDialogShown) {
            optimizeDialogShown = true;
            runOnUiThread(() -> showOptimizeResult(radioOptimizeResult));
        }
    }

    /**
     * Each tick only issues a non-manual status query with showResult true; all UI changes happen
     * in that query's callback.
     */
    private class OptimizeStatusTask extends TimerTask {
        @Override
        public void run() {
            Logger.debug(TAG, "Timer task queryRadioOptimizeResult");
            queryOptimizeStatus(false, true);
        }
    }
}
