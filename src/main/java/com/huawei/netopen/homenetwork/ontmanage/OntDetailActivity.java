/*
 * Shows a gateway detail list and decides whether to offer a "more" entry leading to
 * OntMoreDetailActivity. init reads the Ont from the intent extra "ont", then loadSystemInfo
 * fetches SystemInfo through SystemInfoManager under a waiting screen. On a result,
 * buildDetailList fills the shared details list. loadOpticalInfo then either shows the more entry
 * straight from the uplink type or first queries the PON physical info for port 1. Every path of
 * loadOpticalInfo ends by refreshing the list and dismissing the waiting screen, and the
 * hasOpticalData flag set along the way goes to the more-detail screen.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.homenetwork.ontmanage.model.DetailContent;
import com.huawei.netopen.homenetwork.ontmanage.model.Ont;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.MacAddressUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.LayoutResources;
import unnamed.AppResources3.StringResources;
import unnamed.DetailContentAdapter;
import unnamed.PreferenceStore;
import unnamed.SystemInfoManager;
import unnamed.TimedCache;

public class OntDetailActivity extends UIActivity {
    private static final String TAG = OntDetailActivity.class.getSimpleName();

    // Uplink types for which optical data is shown without querying the PON info.
    private static final List<String> connectedUpLinks =
            Collections.unmodifiableList(Arrays.asList(String.valueOf(4), String.valueOf(5),
                    String.valueOf(6), String.valueOf(7)));

    private static final String PERCENT_SIGN = "%";

    /**
     * Shared by reference with DetailContentAdapter, so buildDetailList fills it in place and
     * refreshList only has to notify the adapter.
     */
    private final List<DetailContent> details = new ArrayList<>();

    private Ont ont;

    private ListViewForScrollView contentListView;

    private DetailContentAdapter adapter;

    private LinearLayout moreLayout;

    /**
     * Set true only when the uplink type is in connectedUpLinks; a non-empty PON query result
     * shows the more entry but leaves this false.
     */
    private boolean hasOpticalData;

    @Override
    protected int getLayoutId() {
        return LayoutResources.activity_ont_detail__new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        this.ont = getIntent().getParcelableExtra("ont");
        initViews();
        bindMoreClick();
        loadSystemInfo();
    }

    /**
     * The first call creates the adapter over details and attaches it to the list view; later
     * calls only notify it of changes.
     */
    private void refreshList() {
        if (this.adapter == null) {
            adapter = new DetailContentAdapter(this, details);
            contentListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With a null ont it returns before clearing, leaving details as they were. CPU and memory
     * come from systemInfo when present, otherwise from the ont, so a value of 23 shows as "23%".
     * The device model falls back to the product model when empty. Reboot reason and source rows
     * are added only when the last offline reason equals the ont_offline_reason_1 string.
     */
    private void buildDetailList(SystemInfo systemInfo) {
        if (this.ont == null) {
            return;
        }
        details.clear();
        details.add(new DetailContent(getString(StringResources.device_name_new), this.ont.getDeviceName()));
        details.add(new DetailContent(getString(StringResources.software_version), this.ont.getSoftwareVersion()));
        if (systemInfo != null) {
            details.add(new DetailContent(getString(StringResources.cpu_usage), systemInfo.getCpuPercent() + PERCENT_SIGN));
            details.add(new DetailContent(getString(StringResources.memory_usage), systemInfo.getMemPercent() + PERCENT_SIGN));
        } else {
            details.add(new DetailContent(getString(StringResources.cpu_usage), this.ont.getCpuPercent() + PERCENT_SIGN));
            details.add(new DetailContent(getString(StringResources.memory_usage), this.ont.getMemPercent() + PERCENT_SIGN));
        }
        details.add(new DetailContent(getString(StringResources.device_mode),
                !TextUtils.isEmpty(this.ont.getDeviceModel()) ? this.ont.getDeviceModel() : this.ont.getProductModel()));
        details.add(new DetailContent(getString(StringResources.mac), MacAddressUtils.formatMacAddress(this.ont.getMac())));
        details.add(new DetailContent(getString(StringResources.ip_address), this.ont.getIpAddress()));
        if (this.ont.getLastOfflineReason() != null) {
            details.add(new DetailContent(getString(StringResources.last_offline_reason), this.ont.getLastOfflineReason()));
        }
        String lastOfflineReason = this.ont.getLastOfflineReason();
        if (lastOfflineReason != null && lastOfflineReason.equals(getString(StringResources.ont_offline_reason_1))) {
            if (this.ont.getRebootReason() != null) {
                details.add(new DetailContent(getString(StringResources.str_reboot_reason), this.ont.getRebootReason()));
            }
            if (this.ont.getRebootSource() != null) {
                details.add(new DetailContent(getString(StringResources.str_reboot_source), this.ont.getRebootSource()));
            }
        }
    }

    private void bindMoreClick() {
        moreLayout.setOnClickListener(this::openMoreDetail);
    }

    private void loadOpticalInfo(SystemInfo systemInfo) {
        // For example, an uplink value of "5" is in connectedUpLinks, so the more entry is shown
        // and hasOpticalData is set without any network query.
        if (systemInfo != null && connectedUpLinks.contains(systemInfo.getUpLink())) {
            moreLayout.setVisibility(View.VISIBLE);
            hasOpticalData = true;
            refreshList();
            dismissWaitingScreen();
        } else {
            // Otherwise port 1 is queried with the MAC stored under "last_cloud_mac". A non-empty
            // result shows the more entry, a null or empty one leaves its visibility unchanged,
            // and an error hides it.
            List<Integer> ports = new ArrayList<>();
            ports.add(1);
            final String cloudMac = PreferenceStore.getString("last_cloud_mac");
            HwNetopenMobileSDK.getService(IControllerService.class)
                    .queryLanPONPhysicalInfo(cloudMac, ports, new Callback<List<LanPONPhysicalInfo>>() {
                        @Override
                        public void handle(List<LanPONPhysicalInfo> lanPONPhysicalInfos) {
                            if (null != lanPONPhysicalInfos && !lanPONPhysicalInfos.isEmpty()) {
                                moreLayout.setVisibility(View.VISIBLE);
                            }
                            refreshList();
                            dismissWaitingScreen();
                        }

                        @Override
                        public void exception(ActionException e) {
                            moreLayout.setVisibility(View.GONE);
                            refreshList();
                            dismissWaitingScreen();
                            Logger.error(TAG, "Failed to getLanPONPhysicalInfo ", e);
                        }
                    });
        }
    }

    private void initViews() {
        ImageView backView = findViewById(IdResources.iv_top_left);
        backView.setOnClickListener(this::onBackClicked);
        TextView titleTV = findViewById(IdResources.iv_top_title);
        titleTV.setText(getString(StringResources.device_detail));
        contentListView = findViewById(IdResources.lv_ont_list_content);
        moreLayout = findViewById(IdResources.ont_more);
    }

    private void openMoreDetail(View view) {
        Intent intent = new Intent(this, OntMoreDetailActivity.class);
        // Only this flag is passed on; the more-detail screen is not given the Ont.
        intent.putExtra("isHaveOpticalData", hasOpticalData);
        startActivity(intent);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void loadSystemInfo() {
        showWaitingScreen();
        // isCache and isDynamic are not used, and any result, including a null SystemInfo, builds
        // the list and runs the optical check. On an exception only the waiting screen is
        // dismissed, so the list is never built or attached.
        SystemInfoManager.getInstance().getSystemInfo(new TimedCache.ResultCallback<SystemInfo>(TAG) {
            @Override
            public void onResult(SystemInfo systemInfo, boolean isCache, boolean isDynamic) {
                buildDetailList(systemInfo);
                loadOpticalInfo(systemInfo);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "getSystemInfo=%s", e.toString());
            }
        });
    }
}
