/*
 * Shows the current Wi-Fi channel of the access point, its band label and a congestion rating, and
 * lets the user start automatic channel optimization. init reads the screen metrics. initViews
 * then finds the SystemInfo, either from the static field set by start or from the intent extra,
 * and calls loadNeighborInfo. loadNeighborInfo asks the SDK for neighbor traffic on all bands for
 * apMac and passes the entry for the chosen band to showChannelTraffic. showChannelTraffic refills
 * the trafficInfos and channels lists handed to the TrafficChannelAdapter, then rates the current
 * channel. The optimize button confirms in a dialog and calls setGatewayAcsStart; five seconds
 * after success, refreshChannelInfo re-reads the neighbor info.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;
import unnamed.AppResources3.layout;
import unnamed.PreferenceStore;
import unnamed.TrafficChannelAdapter;

/**
 * 频道相关的设置
 */
public class SettingChannelActivity extends UIActivity implements View.OnClickListener {
    /**
     * Rating bounds on the free share of the current channel, computed as 1 - traffic /
     * trafficScale. Above fluentThreshold the channel is rated fluent, at or below
     * strongConflictThreshold a strong conflict, and in between a conflict.
     */
    private static final float fluentThreshold = 0.8f;

    private static final float strongConflictThreshold = 0.6f;

    /**
     * Divisor that turns the traffic string into a fraction, so traffic "30" gives 1 - 30/100 =
     * 0.7.
     */
    private static final float trafficScale = 100.0f;

    /**
     * The only value apMac takes in this class. When apMac still equals it during a single-band
     * load, the reported band is also stored in ontRadioType.
     */
    private static final String defaultMac = "000000000000";

    private static final String TAG = SettingChannelActivity.class.getName();

    private static final float defaultScale = 3.0f;

    private static final int defaultWidth = 1080;

    /**
     * Static, so it is shared across instances. It is written by start and read in initViews; if
     * it is null there, the "system_info" intent extra is tried.
     */
    private static SystemInfo systemInfo;

    /**
     * Band whose traffic is shown and optimized. It starts at 2.4 GHz and is replaced by the
     * reported band only when the response lists a single band.
     */
    private RadioType radioType = RadioType.G2P4;

    /**
     * Set once a single-band load for the default apMac has stored ontRadioType; from then on
     * channelAutoOptimize and refreshView use ontRadioType instead of radioType.
     */
    private boolean useOntRadioType;

    /**
     * Defaults equal to defaultScale and defaultWidth. init overwrites both from DisplayMetrics
     * before initAdapter passes them to TrafficChannelAdapter.
     */
    private float density = 3.0f;

    private int screenWidth = 1080;

    private ImageView topLeftView;

    private TextView bandwidthValueView;

    private TextView bandwidthStatusView;

    private Button optimizeButton;

    private ListView channelListView;

    private String apMac = defaultMac;

    /**
     * After initViews this holds one channel string and is shared with the adapter. It is "0"
     * until data arrives or after a load error, otherwise the current channel of the shown band.
     */
    private final List<String> channels = new ArrayList<>();

    private final List<ApTrafficInfo> apTrafficInfos = new ArrayList<>();

    private TrafficChannelAdapter channelAdapter;

    /**
     * Created in initAdapter and handed to the adapter, so the code clears and refills it in place
     * rather than replacing it.
     */
    private List<TrafficInfo> trafficInfos;

    private final List<LanDevice> lanDevices = new ArrayList<>();

    /**
     * Set when the neighbor response lists exactly one band; reset at the start of each
     * loadNeighborInfo.
     */
    private boolean singleBand;

    private Dialog loadingDialog;

    private RadioType ontRadioType = RadioType.G2P4;

    /**
     * Shows the waiting screen and queries neighbor Wi-Fi traffic for all bands of apMac, using
     * the gateway MAC stored under "last_cloud_mac". Both callbacks touch trafficInfos and
     * channelAdapter, which exist only once initAdapter has run.
     */
    private void loadNeighborInfo() {
        showWaitingScreen();
        singleBand = false;
        IBaseControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        apChannelInfo.setApMac(apMac);
        apChannelInfo.setRadioType(RadioType.ALL);
        service.getApWlanNeighborInfo(PreferenceStore.getString("last_cloud_mac"),
                apChannelInfo, new Callback<ApWlanNeighborInfo>() {
                    @Override
                    public void handle(ApWlanNeighborInfo apWlanNeighborInfo) {
                        dismissWaitingScreen();
                        apTrafficInfos.clear();
                        apTrafficInfos.addAll(apWlanNeighborInfo.getApTrafficInfoList());
                        // With one band there is nothing to choose, so the loop below adopts that
                        // entry's band instead of filtering by radioType.
                        if (apTrafficInfos.size() == 1) {
                            singleBand = true;
                            Logger.error(TAG, "acquireApWlanNeighborInfo isSingleBand");
                        }

                        // With several bands, only entries matching radioType are shown. If more
                        // than one matched, the last one processed would stay on screen, because
                        // showChannelTraffic replaces the lists each time.
                        for (ApTrafficInfo apTrafficInfo : apTrafficInfos) {
                            if (singleBand) {
                                // While apMac is still defaultMac, the band is also saved in
                                // ontRadioType and useOntRadioType is set, which makes
                                // channelAutoOptimize target that band.
                                if (defaultMac.equals(apMac)) {
                                    useOntRadioType = true;
                                    ontRadioType = apTrafficInfo.getRadioType();
                                    Logger.error(TAG, "acquireApWlanNeighborInfo mRadioTypeOnt=%s", ontRadioType);
                                }
                                radioType = apTrafficInfo.getRadioType();
                                refreshView(true);
                            } else {
                                if (radioType != apTrafficInfo.getRadioType()) {
                                    continue;
                                }
                                refreshView(false);
                            }

                            showChannelTraffic(apTrafficInfo);
                        }
                    }

                    // Resets the screen to its empty state: no traffic rows, placeholder channel
                    // "0", and the band label for the current radioType. It then shows the app's
                    // message for the error code.
                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        trafficInfos.clear();
                        apTrafficInfos.clear();
                        channels.clear();
                        channels.add("0");
                        channelAdapter.notifyDataSetChanged();
                        refreshView(false);
                        ToastUtil.show(SettingChannelActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                        Logger.error(TAG, "acquireApWlanNeighborInfo:e=%s", e);
                    }
                });
    }

    /**
     * Launches the activity and stores info in the static field; the new instance reads it in
     * initViews.
     */
    public static void start(Activity activity, SystemInfo info) {
        activity.startActivity(new Intent(activity, SettingChannelActivity.class));
        systemInfo = info;
    }

    /**
     * Asks the gateway to start automatic channel selection. It targets ontRadioType when a
     * single-band, default-MAC load set it, and radioType otherwise. On success the loading dialog
     * stays up until refreshChannelInfo answers.
     */
    private void channelAutoOptimize() {
        showLoadingDialog();
        IBaseControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        SetGatewayAcsStartParam acsStartParam = new SetGatewayAcsStartParam();
        acsStartParam.setRadioType(useOntRadioType ? ontRadioType : radioType);
        service.setGatewayAcsStart(PreferenceStore.getString("last_cloud_mac"),
                acsStartParam, new Callback<SetGatewayAcsStartResult>() {
                    @Override
                    public void handle(SetGatewayAcsStartResult result) {
                        if (result.isSuccess()) {
                            refreshChannelAfterDelay();
                        } else {
                            dismissLoadingDialog();
                            ToastUtil.show(SettingChannelActivity.this, StringIds.operate_failed);
                            Logger.error(TAG, "channelAutoOptimize is failed!");
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissLoadingDialog();
                        Logger.error(TAG, "channelAutoOptimize:e=%s", e);
                        // Codes "-2" and "-3" get the network-error tip; every other code gets the
                        // generic failure text.
                        if ("-2".equals(e.getErrorCode()) || "-3".equals(e.getErrorCode())) {
                            ToastUtil.show(SettingChannelActivity.this, StringIds.network_error_tip);
                        } else {
                            ToastUtil.show(SettingChannelActivity.this, StringIds.operate_failed);
                        }
                    }
                });
    }

    /**
     * Re-reads channel info 5000 ms after optimization was accepted. The posted Runnable holds
     * this activity until it runs, which is why refreshChannelInfo checks isDestroyed.
     */
    private void refreshChannelAfterDelay() {
        new Handler().postDelayed(SettingChannelActivity.this::refreshChannelInfo, 5000);
    }

    /**
     * Must run after initViews, because it needs channelListView, and after init has set
     * screenWidth and density.
     */
    private void initAdapter() {
        trafficInfos = new ArrayList<>();
        channelAdapter = new TrafficChannelAdapter(this, trafficInfos, screenWidth, density, channels);
        channelListView.setAdapter(channelAdapter);
    }

    private void initViews() {
        topLeftView = findViewById(IdResources.iv_top_left);
        ((TextView) findViewById(IdResources.iv_top_title)).setText(StringIds.channel_title);
        bandwidthValueView = findViewById(IdResources.tv_bandwidth_val);
        bandwidthStatusView = findViewById(IdResources.tv_bandwidth_status);
        optimizeButton = findViewById(IdResources.bt_network_optimize);
        channelListView = findViewById(IdResources.ll_channel_view);

        // Placeholder channel so the channels list has one entry before any data arrives.
        channels.add("0");
        // The static value from start takes precedence, and the "system_info" parcelable extra is
        // the fallback. Without either, no load starts and the screen keeps its placeholders.
        if (systemInfo == null) {
            systemInfo = getIntent().getParcelableExtra("system_info");
        }
        if (systemInfo == null) {
            return;
        }

        LanDevice dev = new LanDevice();
        dev.setMac(defaultMac);
        lanDevices.add(dev);

        apMac = defaultMac;
        loadNeighborInfo();
    }

    /**
     * Like loadNeighborInfo but used after optimization: it shows no waiting screen, skips
     * single-band handling, filters only by radioType, and shows a success toast on response. The
     * isDestroyed checks are needed because this runs after the delay, when the user may have left
     * the screen.
     */
    private void refreshChannelInfo() {
        IBaseControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        apChannelInfo.setApMac(apMac);
        apChannelInfo.setRadioType(RadioType.ALL);
        service.getApWlanNeighborInfo(PreferenceStore.getString("last_cloud_mac"),
                apChannelInfo, new Callback<ApWlanNeighborInfo>() {
                    @Override
                    public void handle(ApWlanNeighborInfo apWlanNeighborInfo) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissLoadingDialog();
                        ToastUtil.show(SettingChannelActivity.this, StringIds.channel_optimize_success);
                        apTrafficInfos.clear();
                        apTrafficInfos.addAll(apWlanNeighborInfo.getApTrafficInfoList());

                        for (ApTrafficInfo apTrafficInfo : apTrafficInfos) {
                            if (radioType != apTrafficInfo.getRadioType()) {
                                continue;
                            }
                            showChannelTraffic(apTrafficInfo);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissLoadingDialog();
                        ToastUtil.show(SettingChannelActivity.this, StringIds.operate_failed);
                        Logger.error(TAG, "refreshChannelInfo,e=%s", e);
                    }
                });
    }

    /**
     * Replaces the adapter's rows with this band's traffic list, sorted by ascending traffic, and
     * makes the band's current channel the sole entry in channels. It then rates the current
     * channel from its own traffic row; if no row matches that channel, the status text is left
     * unchanged.
     */
    private void showChannelTraffic(ApTrafficInfo apTrafficInfo) {
        trafficInfos.clear();
        channels.clear();
        trafficInfos.addAll(apTrafficInfo.getTrafficInfoList());
        Collections.sort(trafficInfos, new SortTrafficInfo());
        channels.add(apTrafficInfo.getCurrentChannel());
        channelAdapter.notifyDataSetChanged();

        for (TrafficInfo trafficInfo : trafficInfos) {
            if (!trafficInfo.getChannel()
                            .equals(apTrafficInfo.getCurrentChannel())) {
                continue;
            }

            try {
                // Traffic is read as a percentage. Examples: "30" gives 1 - 30/100 = 0.7, which is
                // above 0.6 and not above 0.8, so conflict; "45" gives 0.55, a strong conflict;
                // "10" gives 0.9, fluent. A non-numeric value is logged and leaves the status text
                // unchanged.
                float channelUseScale = 1.0f - (float) Integer.parseInt(trafficInfo.getTraffic()) / trafficScale;
                if (channelUseScale <= strongConflictThreshold) {
                    bandwidthStatusView.setText(StringIds.channel_conflict_strong);
                } else if (channelUseScale > fluentThreshold) {
                    bandwidthStatusView.setText(StringIds.channel_fluent);
                } else {
                    bandwidthStatusView.setText(StringIds.channel_conflict);
                }
            } catch (NumberFormatException e) {
                Logger.error(TAG, "trafficInfo NumberFormatException");
            }
            // Only the first row for the current channel is rated, even if parsing it failed.
            break;
        }
    }

    /**
     * Sets the band label to 5 GHz or 2.4 GHz; the optimize button text is the same in every
     * branch. With isNeedInit the label follows radioType; otherwise it follows ontRadioType when
     * useOntRadioType is set, else radioType.
     */
    private void refreshView(boolean isNeedInit) {
        if (isNeedInit) {
            if (radioType == RadioType.G5) {
                optimizeButton.setText(getString(StringIds.channel_optimize));
                bandwidthValueView.setText(StringIds.channel_5g);
            } else {
                optimizeButton.setText(getString(StringIds.channel_optimize));
                bandwidthValueView.setText(StringIds.channel_24g);
            }
        } else if (useOntRadioType) {
            Logger.error(TAG, "refreshView mRadioTypeOnt=%s", ontRadioType);
            if (ontRadioType != RadioType.G5) {
                optimizeButton.setText(getString(StringIds.channel_optimize));
                bandwidthValueView.setText(StringIds.channel_24g);
            } else {
                optimizeButton.setText(getString(StringIds.channel_optimize));
                bandwidthValueView.setText(StringIds.channel_5g);
            }
        } else {
            if (radioType != RadioType.G5) {
                optimizeButton.setText(getString(StringIds.channel_optimize));
                bandwidthValueView.setText(StringIds.channel_24g);
            } else {
                optimizeButton.setText(getString(StringIds.channel_optimize));
                bandwidthValueView.setText(StringIds.channel_5g);
            }
        }
    }

    private void bindListeners() {
        topLeftView.setOnClickListener(this);
        optimizeButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_setting_channel;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        DisplayMetrics dm = getResources()
                .getDisplayMetrics();
        density = dm.density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        initViews();
        bindListeners();
        initAdapter();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == IdResources.iv_top_left) {
            finish();
        } else if (i == IdResources.bt_network_optimize) {
            showOptimizeDialog();
        }
    }

    private void showOptimizeDialog() {
        DialogUtil.showCommonDialog(this, StringIds.notice, StringIds.channel_optimize_tip, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                channelAutoOptimize();
            }
        });
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog once and reuses it. Does nothing if the activity is finishing or
     * destroyed, or if the dialog is already showing. Touches outside the dialog do not dismiss
     * it.
     */
    public void showLoadingDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = UIActivity.createLoadingDialog(
                    this, getString(StringIds.channel_optimizing) + getString(StringIds.ellipsis_three));
            loadingDialog.setCanceledOnTouchOutside(false);
        } else if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * Orders rows by traffic ascending, converting each traffic string with
     * StringUtils.stringToInt.
     */
    private static class SortTrafficInfo implements Comparator<TrafficInfo>, Serializable {
        private static final long serialVersionUID = -6921941909740407880L;

        @Override
        public int compare(TrafficInfo o1, TrafficInfo o2) {
            return Integer.compare(StringUtils.stringToInt(o1.getTraffic()), StringUtils.stringToInt(o2.getTraffic()));
        }
    }
}
