/*
 * Shows optical power readings for the gateway. The uplink module's transmit and receive power are
 * requested only when the launching intent's isHaveOpticalData extra is true, while the transmit
 * power of LAN PON port 1 is always requested. Both SDK calls use the MAC stored under
 * last_cloud_mac and run independently. Each callback makes its row and divider visible only when
 * data comes back, and turns the value red when CompareUtils.isOutOfRange reports it out of range.
 * Failures are only logged.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CompareUtils;

import java.util.Arrays;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.R;

/**
 * 更多详情页面
 *
 */
public class OntMoreDetailActivity extends UIActivity {
    private static final String TAG = OntMoreDetailActivity.class.getSimpleName();
    private LinearLayout txOpticalLayout;
    private LinearLayout rxOpticalLayout;
    private LinearLayout lanOpticalLayout;
    private TextView txOpticalContent;
    private TextView rxOpticalContent;
    private TextView lanOpticalContent;
    private View txLineView;
    private View rxLineView;
    private View lanLineView;
    /**
     * Application resources, used only to fetch the red warning color.
     */
    private Resources resources;
    /**
     * Read from the intent extra, defaulting to false when absent. It decides whether the uplink
     * query is made at all.
     */
    private boolean hasOpticalData;

    @Override
    protected int getLayoutId() {
        return R.layout.ont_more_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        resources = BaseApplication.getInstance().getResources();
        hasOpticalData = this.getIntent().getBooleanExtra("isHaveOpticalData", false);
        initViews();
        loadPonInfo();
    }

    private void loadPonInfo() {
        String mac = PreferenceStore.get("last_cloud_mac");
        // A one-element list, so the PON query asks about port 1 only.
        List<Integer> portList = Arrays.asList(1);
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        if (hasOpticalData) {
            service.getUplinkInfo(mac, new Callback<UpLinkInfo>() {
                @Override
                public void handle(UpLinkInfo upLinkInfo) {
                    if (upLinkInfo != null && upLinkInfo.getOpticalModule() != null) {
                        showOpticalInfo(upLinkInfo);
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.error(TAG, "Failed to getUplinkInfo ", exception);
                }
            });
        }
        service.queryLanPONPhysicalInfo(mac, portList, new Callback<List<LanPONPhysicalInfo>>() {
            @Override
            public void handle(List<LanPONPhysicalInfo> lanPONPhysicalInfos) {
                // A null or empty answer leaves the LAN row as laid out.
                if (lanPONPhysicalInfos == null || lanPONPhysicalInfos.isEmpty()) {
                    return;
                }
                lanOpticalLayout.setVisibility(View.VISIBLE);
                lanLineView.setVisibility(View.VISIBLE);
                // Only the first entry is used, matching the single requested port.
                LanPONPhysicalInfo lanPONPhysicalInfo = lanPONPhysicalInfos.get(0);

                // The value is followed directly by the unit string, without a space.
                lanOpticalContent.setText(String.format("%s%s", lanPONPhysicalInfo.getTxPower(), getString(R.string.unit_dBm)));
                if (isTxPowerAbnormal(lanPONPhysicalInfo)) {
                    lanOpticalContent.setTextColor(resources.getColor(R.color.red));
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "Failed to getLanPONPhysicalInfo ", exception);
            }
        });
    }

    private void initViews() {
        ImageView backButton = findViewById(R.id.iv_top_left);
        TextView titleView = (TextView) findViewById(R.id.iv_top_title);
        titleView.setText(getString(R.string.more_details));
        backButton.setOnClickListener(view -> onBackClick(view));
        txOpticalLayout = findViewById(R.id.tx_optical_layout);
        txOpticalContent = findViewById(R.id.tx_optical_content);
        rxOpticalLayout = findViewById(R.id.rx_optical_layout);
        rxOpticalContent = findViewById(R.id.rx_optical_content);
        lanOpticalLayout = findViewById(R.id.lan_optical_layout);
        lanOpticalContent = findViewById(R.id.lan_optical_content);
        txLineView = findViewById(R.id.tx_line_view);
        rxLineView = findViewById(R.id.rx_line_view);
        lanLineView = findViewById(R.id.lan_line_view);
    }

    /**
     * Passes the reading, the device-reported minimum with a fixed -2.0, and the device-reported
     * maximum with a fixed 2.0. The result of CompareUtils.isOutOfRange decides whether the value
     * is painted red.
     */
    private boolean isTxPowerAbnormal(LanPONPhysicalInfo lanPONPhysicalInfo) {
        return CompareUtils.isOutOfRange(lanPONPhysicalInfo.getTxPower(),
                lanPONPhysicalInfo.getTxPowerMin(), -2.0, lanPONPhysicalInfo.getTxPowerMax(), 2.0);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Transmit and receive are handled independently, and a null reading keeps its row as laid
     * out. The caller has already checked that the optical module is not null. Transmit is checked
     * against the reported bounds with 0.5 and 5.0, and receive with -27.0 and -8.0, through
     * CompareUtils.isOutOfRange.
     */
    private void showOpticalInfo(UpLinkInfo upLinkInfo) {
        if (upLinkInfo.getOpticalModule().getTxPower() != null) {
            txOpticalLayout.setVisibility(View.VISIBLE);
            txLineView.setVisibility(View.VISIBLE);
            txOpticalContent.setText(upLinkInfo.getOpticalModule().getTxPower() + getString(R.string.unit_dBm));
            if (CompareUtils.isOutOfRange(upLinkInfo.getOpticalModule().getTxPower(), upLinkInfo.getOpticalModule().getTxPowerMin(), 0.5, upLinkInfo.getOpticalModule().getTxPowerMax(), 5.0)) {
                txOpticalContent.setTextColor(resources.getColor(R.color.red));
            }
        }
        if (upLinkInfo.getOpticalModule().getRxPower() != null) {
            rxOpticalLayout.setVisibility(View.VISIBLE);
            rxLineView.setVisibility(View.VISIBLE);
            rxOpticalContent.setText(upLinkInfo.getOpticalModule().getRxPower() + getString(R.string.unit_dBm));

            if (CompareUtils.isOutOfRange(upLinkInfo.getOpticalModule().getRxPower(), upLinkInfo.getOpticalModule().getRxPowerMin(), -27.0, upLinkInfo.getOpticalModule().getRxPowerMax(), -8.0)) {
                rxOpticalContent.setTextColor(resources.getColor(R.color.red));
            }
        }
    }
}
