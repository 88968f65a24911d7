/*
 * Shows a detail page for one access point, passed in as a LanDevice parcelable. init reads the
 * device and the cloud MAC from preferences, and loadData then starts two request chains at once.
 * The first queries AP channels and then the specified-AP list; the second queries AP system info.
 * Only the AP-list and system-info callbacks call tryRenderDetails, which counts them and builds
 * the rows on the second call, so the channel result is already stored by then. The rows go to a
 * DetailContentAdapter. A "more" entry, shown for online PON-connected APs, opens
 * ApOpticalFiberContentActivity.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ontmanage.model.DetailContent;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.MacAddressUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccessModeHelper;
import unnamed.AppResources3;
import unnamed.DetailContentAdapter;
import unnamed.MacPrefixes;
import unnamed.PreferenceStore;
import unnamed.ReasonTextUtils;

public class ApContentActivity extends UIActivity {

    private static final String TAG = ApContentActivity.class.getName();

    /**
     * When lastOfflineReason equals this value, the reboot reason and reboot source rows are
     * added.
     */
    private static final String VALUE_ONE = "1";

    /**
     * Manufacturer text shown when the AP's OUI matches one of MacPrefixes' entries.
     */
    private static final String HUAWEI_OUI = "HUAWEI";

    private static final String EMPTY_STRING = "";

    /**
     * Placeholder for disabled or unknown channels; it is also the initial offline reason, which
     * means no offline-reason row is added.
     */
    private static final String EMPTY_VALUE = "--";

    private final List<DetailContent> detailList = new ArrayList<>();

    private LanDevice lanDevice;

    private WirelessAccessPoint accessPoint;

    /**
     * apMac starts as the LanDevice MAC and is replaced by the MAC returned in the AP list.
     */
    private String apMac, lastOfflineReason = EMPTY_VALUE, lastResetReason, lastResetTerminal, cloudMac;

    private TextView nameText;

    private ListViewForScrollView contentList;

    private IControllerService controllerService;

    /**
     * Set by the channel callback; it decides where channel rows come from and is passed,
     * inverted, to getSpecifiedAPList.
     */
    private boolean channelQuerySucceeded;

    private final List<ApChannelInfo> channelInfos = new ArrayList<>();

    /**
     * Counts finished AP-list and system-info callbacks; rendering happens once it reaches 2.
     */
    private int callbackCount;

    /**
     * The extra key must match the one init reads back with getParcelableExtra.
     */
    public static void start(final Context context, final LanDevice lanDevice) {
        Intent intent = new Intent(context, ApContentActivity.class);
        intent.putExtra("apDetail", lanDevice);
        context.startActivity(intent);
    }

    /**
     * Appends rows in display order; the manufacturer row shows HUAWEI_OUI for a matching OUI and
     * the raw OUI otherwise.
     */
    private void addDeviceDetails(final WirelessAccessPoint accessPoint) {
        if (MacPrefixes.containsMacPrefix(accessPoint.getManufacturerOUI())) {
            detailList.add(new DetailContent(getString(AppResources3.string.manufacture), HUAWEI_OUI));
        } else {
            detailList.add(new DetailContent(getString(AppResources3.string.manufacture), accessPoint.getManufacturerOUI()));
        }
        // 接入方式
        detailList.add(
                new DetailContent(getString(AppResources3.string.ap_detail_Access_mode),
                        AccessModeHelper.getConnectTypeText(this, lanDevice.getConnectInterface(), lanDevice.getApMac())));
        detailList.add(
                new DetailContent(getString(AppResources3.string.software_version), accessPoint.getSoftwareVersion()));
        detailList.add(
                new DetailContent(getString(AppResources3.string.hardware_version), accessPoint.getHardwareVersion()));
        detailList.add(new DetailContent(getString(AppResources3.string.device_mode), accessPoint.getDeviceType()));
        detailList.add(new DetailContent(getString(AppResources3.string.mac), MacAddressUtils.formatMacAddress(accessPoint.getMac())));
        detailList.add(new DetailContent(getString(AppResources3.string.ip_address), lanDevice.getIp()));
        // After a successful channel query the channels come from channelInfos; otherwise the AP's
        // own per-band fields are used, showing "--" when that band's switch is off.
        if (channelQuerySucceeded) {
            detailList.add(new DetailContent(getString(AppResources3.string.current_channel), getChannelByRadio(RadioType.G2P4)));
            detailList.add(new DetailContent(getString(AppResources3.string.current_channel_5g), getChannelByRadio(RadioType.G5)));
        } else {
            detailList.add(new DetailContent(getString(AppResources3.string.current_channel),
                    accessPoint.isRadioType24gSwitch() ? accessPoint.getP24GCurrentChannel() : EMPTY_VALUE));
            detailList.add(new DetailContent(getString(AppResources3.string.current_channel_5g),
                    accessPoint.isRadioType5gSwitch() ? accessPoint.getP5GCurrentChannel() : EMPTY_VALUE));
        }
    }

    /**
     * Returns the channel of the first entry whose radio type value matches; a disabled radio or
     * no match gives "--", so an empty successful result shows "--" for both bands.
     */
    private String getChannelByRadio(RadioType radioType) {
        for (ApChannelInfo channelInfo : channelInfos) {
            if (!radioType.getValue().equals(channelInfo.getRadioType().getValue())) {
                continue;
            }
            return channelInfo.isEnable() ? channelInfo.getChannel() : EMPTY_VALUE;
        }
        return EMPTY_VALUE;
    }

    private void initViews() {
        ((ImageView)findViewById(AppResources3.id.iv_top_left)).setOnClickListener(this::onBackClick);
        ((TextView)findViewById(AppResources3.id.iv_top_title)).setText(AppResources3.string.device_detail);
        nameText = findViewById(AppResources3.id.tv_device_name);
        contentList = findViewById(AppResources3.id.lv_ap_list_content);
        View lineView = findViewById(AppResources3.id.more_line_view);
        LinearLayout moreLayout = findViewById(AppResources3.id.ll_more);
        // The more entry appears only for an online device whose connect interface contains "PON";
        // with no device it stays hidden.
        int visibility =
                lanDevice != null && lanDevice.getConnectInterface().contains("PON") && lanDevice.isOnline() ? View.VISIBLE : View.GONE;
        moreLayout.setVisibility(visibility);
        lineView.setVisibility(visibility);
        moreLayout.setOnClickListener(this::onMoreClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Sends apMac as it is at click time, which may already be the MAC from the AP list.
     */
    private void onMoreClick(View view) {
        Intent intent = new Intent(this, ApOpticalFiberContentActivity.class);
        intent.putExtra("apMac", apMac);
        intent.putExtra("connectType", lanDevice.getConnectInterface());
        startActivity(intent);
    }

    private void loadData() {
        // Without a device no request is made, so tryRenderDetails never runs and no rows are
        // built.
        if (lanDevice == null) {
            return;
        }
        showWaitingScreen();
        queryApChannels();
        queryApSystemInfo();
    }

    private void queryApChannels() {
        QueryApChannelInfoParam param = new QueryApChannelInfoParam();
        param.setApMac(lanDevice.getMac());
        param.setRadioType(RadioType.ALL);
        // Cleared before each query so that a repeated load does not duplicate channel entries.
        channelInfos.clear();
        controllerService.queryApChannel(cloudMac, param, new Callback<List<ApChannelInfo>>() {
            @Override
            public void handle(List<ApChannelInfo> obj) {
                // Counts as success even for a null or empty list; the channel rows then show
                // "--".
                channelQuerySucceeded = true;
                if (obj != null && !obj.isEmpty()) {
                    channelInfos.addAll(obj);
                }
                querySpecifiedAp();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryApChannel exception %s", e.toString());
                channelQuerySucceeded = false;
                querySpecifiedAp();
            }
        });
    }

    private void querySpecifiedAp() {
        List<String> macList = new ArrayList<>();
        macList.add(lanDevice.getMac());
        // The boolean argument is true only when the channel query failed.
        controllerService.getSpecifiedAPList(cloudMac, !channelQuerySucceeded, macList, new Callback<List<WirelessAccessPoint>>() {
            @Override
            public void handle(List<WirelessAccessPoint> obj) {
                // An empty result leaves accessPoint null, so only the reason rows can appear.
                if (obj != null && !obj.isEmpty()) {
                    WirelessAccessPoint currentAp = obj.get(0);
                    nameText.setText(lanDevice.getName());
                    apMac = currentAp.getMac();
                    accessPoint = currentAp;
                }
                tryRenderDetails();
            }

            @Override
            public void exception(ActionException e) {
                // A failure still counts toward the two callbacks, so the page renders with
                // whatever data arrived.
                tryRenderDetails();
                Logger.error(TAG, "getSpecifiedAPList, %s", e.toString());
                ToastUtil.show(ApContentActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
            }
        });
    }

    private void queryApSystemInfo() {
        controllerService.getAPSystemInfo(cloudMac, new ArrayList<>(Collections.singletonList(lanDevice.getMac())), new Callback<List<APSystemInfo>>() {
            @Override
            public void handle(List<APSystemInfo> systemInfos) {
                if (systemInfos != null) {
                    for (APSystemInfo obj : systemInfos) {
                        // Compares against apMac as it is now, which is the LanDevice MAC or the
                        // AP-list MAC depending on which callback ran first; if several entries
                        // match, the last one wins.
                        if (apMac != null && obj != null && apMac.equals(obj.getMac())) {
                            lastOfflineReason = obj.getLastOfflineReason();
                            lastResetReason = obj.getLastResetReason();
                            lastResetTerminal = obj.getLastResetTerminal();
                        }
                    }
                }
                tryRenderDetails();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getAPSystemInfo exception");
                // The reason fields keep their defaults, so no reason rows are added.
                tryRenderDetails();
            }
        });
    }

    private void tryRenderDetails() {
        callbackCount++;

        // render only after both the AP list and the system info requests have called back
        if (callbackCount < 2) {
            return;
        }

        // Device rows come first, then any reason rows.
        if (accessPoint != null) {
            addDeviceDetails(accessPoint);
        }
        // The offline-reason row is skipped when the reason is null or still the "--" default.
        if (lastOfflineReason != null && !EMPTY_VALUE.equals(lastOfflineReason)) {
            detailList.add(new DetailContent(getString(AppResources3.string.last_offline_reason),
                    ReasonTextUtils.getOfflineReason(this, lastOfflineReason)));
        }
        // The reboot rows apply only for offline reason "1", and each one is skipped when its
        // value is null or empty.
        if (VALUE_ONE.equals(lastOfflineReason)) {
            if (lastResetReason != null && !EMPTY_STRING.equals(lastResetReason)) {
                detailList.add(new DetailContent(getString(AppResources3.string.str_reboot_reason),
                        ReasonTextUtils.getRebootReason(this, lastResetReason)));
            }
            if (lastResetTerminal != null && !EMPTY_STRING.equals(lastResetTerminal)) {
                detailList.add(new DetailContent(getString(AppResources3.string.str_reboot_source),
                        ReasonTextUtils.getRebootSource(this, lastResetTerminal)));
            }
        }
        DetailContentAdapter adapter = new DetailContentAdapter(this, detailList, View.GONE);
        contentList.setAdapter(adapter);
        findViewById(AppResources3.id.ll_ap_content).setVisibility(View.VISIBLE);
        dismissWaitingScreen();
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_ap_content_new;
    }

    @Override
    protected void init(Bundle bundle) {
        Intent intent = getIntent();
        lanDevice = intent.getParcelableExtra("apDetail");
        if (lanDevice != null) {
            apMac = lanDevice.getMac();
        }
        // The same cloud MAC is used by all three controller requests.
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        initViews();
        loadData();
    }
}
