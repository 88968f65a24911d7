/*
 * Shows acceleration for each traffic type (game, stream, office, education) on the device whose
 * MAC is stored under "mac", with one banner page per type, and lets the user turn the current
 * type on or off. Loading is a chain of callbacks: LAN devices are fetched, then the strategy
 * states, then the items are built, the last 24 hours of acceleration info is queried and the
 * banner is set up. currentIndex is set by banner page events and picks the item that the switch,
 * the labels and the record list refer to. The switch, the labels and the record list all read
 * accItems, which is filled once per load.
 */
package com.huawei.netopen.homenetwork.ont.ontaccelerate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.bannerview.indicator.CircleIndicator;
import com.huawei.netopen.homenetwork.bannerview.indicator.PageIndicator;
import com.huawei.netopen.homenetwork.bannerview.selfbanner.Banner;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.dpi.DPIService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.AccelerateInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccStrategy;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AccelerateAppAdapter;
import unnamed.AccelerationItem;
import unnamed.ApListService;
import unnamed.BannerAdapter;
import unnamed.LanDeviceWrap;
import unnamed.PreferenceStore;
import unnamed.R;

public class AccelerationManageActivity extends UIActivity implements PageIndicator {
    private static final String TAG = AccelerationManageActivity.class.getSimpleName();

    private static final String GAME_TYPE = "GAME";
    private static final String STREAM_TYPE = "STREAM";
    private static final String OFFICE_TYPE = "OFFICE";
    private static final String EDUCATION_TYPE = "EDUCATION";

    /**
     * State codes stored in appStates. 2 is also the value every type is seeded with before the
     * strategy query answers, so a type the device never reports ends up unsupported.
     */
    private static final int STATE_ENABLED = 1;
    private static final int STATE_DISABLED = 2;
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Fixed order of the types. It sets the insertion order of appStates, and so the banner page
     * order, and it filters which reported states are kept.
     */
    private static final List<String> APP_TYPES =
            Collections.unmodifiableList(Arrays.asList(GAME_TYPE, STREAM_TYPE, OFFICE_TYPE, EDUCATION_TYPE));

    /**
     * Index of the banner page on screen. It indexes accItems and bannerAdapter and starts at 0.
     */
    private int currentIndex;

    /**
     * Maps each type to its state code, in APP_TYPES order because it is a LinkedHashMap;
     * buildAccItems turns each entry into one item.
     */
    private final Map<String, Integer> appStates = new LinkedHashMap<>();

    /**
     * One item per type, built once by buildAccItems, so a banner position is used directly as an
     * index here.
     */
    private final List<AccelerationItem> accItems = new ArrayList<>();

    /**
     * Result of the latest acceleration query; it is cleared before each query.
     */
    private final List<AccelerateInfo> accelerateInfos = new ArrayList<>();

    /**
     * Records listed for the current type. refreshHistory rebuilds this list in place and then
     * notifies recordAdapter, which was given this list.
     */
    private final List<HistoryAccelerateRecord> historyRecords = new ArrayList<>();

    /**
     * Devices from ApListService, handed to AccelerateAppAdapter together with the records. It
     * stays empty if that call fails or returns nothing.
     */
    private final List<LanDevice> lanDevices = new ArrayList<>();

    private String deviceMac;

    private ProgressBar runningProgress;

    private ImageView backView;

    private TextView accTimeText;

    private SwitchButton accSwitch;

    private LinearLayout supportedLayout;

    private LinearLayout unsupportedLayout;

    private ListViewForScrollView accelerationList;

    private AccelerateAppAdapter recordAdapter;

    private Banner banner;

    private BannerAdapter bannerAdapter;

    private TextView disableTipText;

    private TextView bannerText;

    /**
     * Picks the icon and title by type. STREAM and any type not listed fall to the default video
     * branch.
     */
    private AccelerationItem createAccItem(String appType, boolean isOpen, boolean support) {
        switch (appType) {
            case GAME_TYPE:
                return new AccelerationItem(appType, R.drawable.banner_game,
                        getString(R.string.game_acceleration), isOpen, support);
            case OFFICE_TYPE:
                return new AccelerationItem(appType, R.drawable.banner_office,
                        getString(R.string.office_acceleration), isOpen, support);
            case EDUCATION_TYPE:
                return new AccelerationItem(appType, R.drawable.banner_education,
                        getString(R.string.education_acceleration), isOpen, support);
            default:
                return new AccelerationItem(appType, R.drawable.banner_video,
                        getString(R.string.video_acceleration), isOpen, support);
        }
    }

    /**
     * Window of the last 24 hours ending now. For example, an end of 90,000,000 ms gives a start
     * of 3,600,000 ms.
     */
    private QueryAccelerationParam buildQueryParam() {
        QueryAccelerationParam param = new QueryAccelerationParam();
        long endTime = System.currentTimeMillis();
        // 查询最近24小时
        long startTime = endTime - DAY_MILLIS;
        param.setStartTime(startTime);
        param.setEndTime(endTime);
        return param;
    }

    private void bindListeners() {
        backView.setOnClickListener(this::onBackClick);
        accSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

    /**
     * True when no item is supported, including while accItems is still empty. An item that is
     * supported but switched off still counts as available.
     */
    private boolean allAccDisabled() {
        if (accItems == null || accItems.isEmpty()) {
            return true;
        }

        for (AccelerationItem item : accItems) {
            if (item.isSupported()) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acceleration_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        runningProgress = findViewById(R.id.running_progressbar);
        backView = findViewById(R.id.iv_back);
        accTimeText = findViewById(R.id.acceleration_time);
        accSwitch = findViewById(R.id.change_acceleration);
        supportedLayout = findViewById(R.id.ll_support_feature);
        unsupportedLayout = findViewById(R.id.ll_not_support_feature);
        accelerationList = findViewById(R.id.acceleration_list);
        banner = findViewById(R.id.banner_view);
        disableTipText = findViewById(R.id.tv_disable);
        bannerText = findViewById(R.id.banner_text);

        // MAC of the device that every query and strategy change on this screen targets.
        deviceMac = PreferenceStore.getString("mac");

        // Every type starts as disabled, so a type missing from the strategy reply is built as
        // unsupported.
        for (String appType : APP_TYPES) {
            appStates.put(appType, STATE_DISABLED);
        }

        // Starts the chain fetchLanDevices, then queryAccStrategy, then buildAccItems. The waiting
        // screen shown there is dismissed in queryAccelerationInfo.
        fetchLanDevices();

        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        banner.clearPageCallback();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Applies the new switch position to the current page's type; the item's own state changes
     * only once setStrategy's call succeeds.
     */
    private void onSwitchChanged(SwitchButton buttonView, boolean isChecked) {
        setStrategy(accSwitch, isChecked, bannerAdapter.getItem(currentIndex).getAppType());
    }

    /**
     * userId comes from a tapped record. The extra keys staId and appType are the ones
     * AccelerationRecordActivity reads.
     */
    private void openRecord(String userId) {
        Intent intent = new Intent(this, AccelerationRecordActivity.class);
        intent.putExtra("staId", userId);
        intent.putExtra("appType", accItems.get(currentIndex).getAppType());
        startActivity(intent);
    }

    /**
     * Rebuilds the record list for the current page's type, matched case-insensitively. The time
     * text is reset to zero first and then updated when a matching info exists.
     */
    private void refreshHistory() {
        historyRecords.clear();
        accTimeText.setText(DateUtil.timeFormat(0));
        // If several infos match, the records of all of them are appended, and the time text ends
        // up with the last match's total duration.
        for (AccelerateInfo accInfo : accelerateInfos) {
            if (accItems.get(currentIndex).getAppType().equalsIgnoreCase(accInfo.getAppType())) {
                historyRecords.addAll(accInfo.getHistoryAccelerateRecords());
                accTimeText.setText(DateUtil.timeFormat(accInfo.getTotalDuration()));
            }
        }

        // recordAdapter exists only after setupBanner, which runs after the query is started, so
        // this check covers a result handled before that.
        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
        }
    }

    private void queryAccelerationInfo() {
        // With no supported type there is nothing to query, so only the waiting screen from
        // fetchLanDevices is dismissed.
        if (allAccDisabled()) {
            dismissWaitingScreen();
            return;
        }

        accelerateInfos.clear();
        HwNetopenMobileSDK.getService(DPIService.class)
                .queryAcceleration(deviceMac, buildQueryParam(), new Callback<List<AccelerateInfo>>() {
                    @Override
                    public void handle(List<AccelerateInfo> data) {
                        dismissWaitingScreen();
                        accelerateInfos.addAll(data);
                        refreshHistory();
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        dismissWaitingScreen();
                        // accelerateInfos was cleared and stays empty, so refreshHistory shows an
                        // empty list and a zero time.
                        refreshHistory();
                        Logger.error(TAG, "queryAcceleration %s", actionException.toString());
                    }
                });
    }

    private void fetchLanDevices() {
        showWaitingScreen();

        ApListService.getInstance().getLanDeviceWrap(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                // Only a non-empty filtered list is kept. Either way the chain goes on to the
                // strategy query, so the screen still loads without device data.
                if (lanDeviceWrap != null && lanDeviceWrap.getFilteredDevices() != null && !lanDeviceWrap.getFilteredDevices().isEmpty()) {
                    lanDevices.addAll(lanDeviceWrap.getFilteredDevices());
                }

                queryAccStrategy();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getLanDeviceWrap-exception: %s", e.toString());

                queryAccStrategy();
            }
        });
    }

    private void queryAccStrategy() {
        HwNetopenMobileSDK.getService(ISystemService.class).getAccStrategyState(deviceMac, new Callback<List<DeviceAccState>>() {
            @Override
            public void handle(List<DeviceAccState> deviceAccStates) {
                if (deviceAccStates == null || deviceAccStates.isEmpty()) {
                    Logger.error(TAG, "getAccStrategyState deviceAccStates is null. %s", deviceAccStates);
                } else {
                    for (DeviceAccState state : deviceAccStates) {
                        // Exact, case-sensitive match against APP_TYPES. States for other types
                        // are dropped, and unreported types keep their seeded value.
                        if (APP_TYPES.contains(state.getAccApp())) {
                            appStates.put(state.getAccApp(), state.getAccState());
                        }
                    }
                }

                buildAccItems();
            }

            @Override
            public void exception(ActionException e) {
                // Every type keeps the seeded disabled state, so all items are built as
                // unsupported and no acceleration query is made.
                buildAccItems();
                Logger.error(TAG, "getAccStrategyState %s", ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
            }
        });
    }

    /**
     * Each state gives two flags. 1 gives enabled and supported, 2 gives neither, and any other
     * value, such as 0, gives supported but not enabled. Items are appended, not replaced, and the
     * chain calls this once.
     */
    private void buildAccItems() {
        for (Map.Entry<String, Integer> entry : appStates.entrySet()) {
            accItems.add(createAccItem(entry.getKey(), entry.getValue() == STATE_ENABLED,
                    entry.getValue() != STATE_DISABLED));
        }

        // The query is started before setupBanner. Its waiting screen is dismissed either at once,
        // when nothing is supported, or in its callback.
        queryAccelerationInfo();

        setupBanner();
    }

    /**
     * The name gets an open or closed suffix only for a supported type, and the progress bar shows
     * while the type is enabled. Page changes pass true to sync the switch, the tip text and which
     * of the supported and unsupported layouts is visible. After a successful set, false is passed
     * because the switch already shows the new position.
     */
    private void refreshItemView(boolean needRefreshSwitch) {
        boolean isSwitchOpen = accItems.get(currentIndex).isEnabled();
        String accName = accItems.get(currentIndex).getName();
        boolean isSupported = accItems.get(currentIndex).isSupported();
        String showText = accName + (isSupported ? getString((isSwitchOpen
                ? R.string.acceleration_open : R.string.acceleration_closed)) : "");
        bannerText.setText(showText);
        runningProgress.setVisibility(isSwitchOpen ? View.VISIBLE : View.INVISIBLE);
        if (needRefreshSwitch) {
            accSwitch.setChecked(isSwitchOpen);

            disableTipText.setText(String.format(Locale.ENGLISH,
                    getString(R.string.current_ont_not_supported), accItems.get(currentIndex).getName()));
            unsupportedLayout.setVisibility(isSupported ? View.GONE : View.VISIBLE);
            supportedLayout.setVisibility(isSupported ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Registers this activity as the page listener, so selectItem runs from onPageSelected and
     * setPageInfo. The record adapter receives historyRecords and lanDevices from this screen.
     */
    private void setupBanner() {
        bannerAdapter = new BannerAdapter(accItems);
        banner.setAdapter(bannerAdapter);
        CircleIndicator indicator = findViewById(R.id.indicator_circle);
        banner.setIndicator(indicator);
        // 页面切换的监听器
        banner.setOnPageChangeListener(this);

        recordAdapter = new AccelerateAppAdapter(this, historyRecords, lanDevices);
        accelerationList.setAdapter(recordAdapter);
        recordAdapter.setOnRecordClickListener(userId -> openRecord(userId));
    }
    private void selectItem(int pos) {
        // currentIndex must change before both refreshes, since each of them reads the item at
        // that index.
        currentIndex = pos;
        refreshItemView(true);
        refreshHistory();
    }

    /**
     * Sends one strategy for one type; the accSwitch parameter is the view passed in by
     * onSwitchChanged. On success only the item's enabled flag and its labels change. On a failed
     * result or an exception, the switch is set back to its previous position and a failure toast
     * is shown.
     */
    private void setStrategy(SwitchButton accSwitch, boolean isChecked, String appType) {
        DeviceAccStrategy strategy = new DeviceAccStrategy();
        strategy.setAccApp(appType);
        strategy.setEnable(isChecked);
        List<DeviceAccStrategy> strategyList = new ArrayList<>(Collections.singletonList(strategy));
        showWaitingScreen();
        HwNetopenMobileSDK.getService(ISystemService.class).setConsumerAccStrategy(deviceMac,
                strategyList, new Callback<BaseResult>() {
                    @Override
                    public void handle(BaseResult baseResult) {
                        dismissWaitingScreen();
                        if (baseResult.isSuccess()) {
                            accItems.get(currentIndex).setEnabled(isChecked);
                            refreshItemView(false);
                        } else {
                            accSwitch.setChecked(!isChecked);
                            Logger.error(TAG, "setConsumerAccStrategy baseResult.isSuccess() is false");
                            ToastUtil.show(AccelerationManageActivity.this, R.string.setting_fail);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        accSwitch.setChecked(!isChecked);
                        Logger.error(TAG, "setConsumerAccStrategy %s", ErrorMessageUtil.getErrorMessageFromApp(exception.getErrorCode()));
                        ToastUtil.show(AccelerationManageActivity.this, R.string.setting_fail);
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setPageInfo(int pageCount, int pageNo) {
        selectItem(pageNo);
    }
}
