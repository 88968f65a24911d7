/*
 * Shows the network performance report: a header with a day/week pager of AP data pages above a
 * pull-to-refresh list of per-device traffic. init builds the header and list, resolves
 * selectedMac, attaches listeners and creates the list adapter. It then queries device flow
 * statistics for the MAC stored under last_cloud_mac. Results pass through refreshDeviceList,
 * which renames entries from the LAN device cache, prefixes the selected device's name and refills
 * the deviceList the adapter reads. Tapping a row opens NetworkReportDetailActivity for that
 * device.
 */
package com.huawei.netopen.homenetwork.ont.myfamilynetwork;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.ui.view.refresh.RefreshListView;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.ontmanage.fragment.ApDataCountFragment;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApImageHelper;
import unnamed.DeviceFlowAdapter;
import unnamed.LanDeviceManager;
import unnamed.LanDeviceWrap;
import unnamed.NetQualityQuery;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.TrafficCounter;

/**
 * 网络性能报告页面
 */
public class MyFamilyNetworkReportActivity extends UIActivity {
    private static final String TAG = MyFamilyNetworkReportActivity.class.getSimpleName();

    /**
     * Page indexes of the header pager; the pager adapter also passes the position to
     * ApDataCountFragment.
     */
    public static final int PAGE_DAY = 0;

    public static final int PAGE_WEEK = 1;

    /**
     * getCount returns this value, so the pager creates exactly pages 0 and 1.
     */
    private static final int PAGE_COUNT = 2; // 目前仅支持显示一天/一周的速率数据

    private RefreshListView listView;

    private TextView dayTab;

    private TextView weekTab;

    private ViewPager viewPager;

    private View headerView;

    private TextView flowRankLabel;

    private TextView startDateLabel;

    /**
     * Shared with DeviceFlowAdapter: refreshDeviceList clears and refills this same list, and the
     * adapter sees the change on notifyDataSetChanged. Replacing the list object after initAdapter
     * would detach it from the adapter.
     */
    private List<TrafficCounter> deviceList;

    private DeviceFlowAdapter deviceAdapter;

    /**
     * MAC of the device labelled with the this_device_ prefix. It is taken from the stored server
     * address, or found in the LAN cache by IP.
     */
    private String selectedMac;

    /**
     * deviceAdapter is null until this runs, so it must come before any refreshDeviceList call
     * that reaches notifyDataSetChanged.
     */
    private void initAdapter() {
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        deviceAdapter = new DeviceFlowAdapter(this, deviceList, R.layout.item_my_family_device_consume_flow);
        listView.setAdapter(deviceAdapter);
    }

    private void initViews() {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.network_performance_report);
        listView = findViewById(R.id.lv_top);

        // Inflated without a parent so it can become a list header; the pager, tabs, indicator and
        // labels all live inside it, hence the lookups on headerView.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_family_network_report, null);
        viewPager = headerView.findViewById(R.id.vp_running_report);
        DataCountPagerAdapter pagerAdapter = new DataCountPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        dayTab = headerView.findViewById(R.id.tv_pager_title_day);
        weekTab = headerView.findViewById(R.id.tv_pager_title_week);
        PagerTitleIndicator indicator = headerView.findViewById(R.id.pti_running_report);
        indicator.watchStatus(viewPager, dayTab, weekTab);

        flowRankLabel = headerView.findViewById(R.id.tv_flow_rank);
        startDateLabel = headerView.findViewById(R.id.tv_start_date);

        // The header is added here, before initAdapter sets the list adapter.
        listView.addHeaderView(headerView);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Switching only when another page is showing avoids re-selecting the current page.
     */
    private void onDayTabClick(View view) {
        if (viewPager.getCurrentItem() != PAGE_DAY) {
            viewPager.setCurrentItem(PAGE_DAY);
        }
    }

    private void onWeekTabClick(View view) {
        if (viewPager.getCurrentItem() != PAGE_WEEK) {
            viewPager.setCurrentItem(PAGE_WEEK);
        }
    }

    /**
     * Uses parent.getItemAtPosition so header rows are counted in the position. A null item is
     * ignored.
     */
    private void onDeviceItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrafficCounter device = (TrafficCounter) parent.getItemAtPosition(position);
        if (device == null) {
            return;
        }

        String mac = device.getMac();
        // Falls back to the MAC when the name is empty, so an unnamed device is shown by its MAC.
        String deviceName = TextUtils.isEmpty(device.getName()) ? device.getMac() : device.getName();
        // The prefix is added only for the selected device and only if it is not already there,
        // because refreshDeviceList may already have prefixed the name.
        if (mac.equals(selectedMac) && !deviceName.contains(getString(R.string.this_device_))) {
            deviceName = getString(R.string.this_device_) + deviceName;
        }

        Intent intent = new Intent(this, NetworkReportDetailActivity.class);
        intent.putExtra("STA_DEVICE_MAC", mac);
        intent.putExtra("DEVICE_NAME", deviceName);
        startActivity(intent);
    }

    // 初始化SELECTED MAC
    private void initSelectedMac() {
        // The stored server address is tried first; the cache scan below runs only when it is
        // blank.
        selectedMac = BaseApplication.getInstance().getServerAddress();
        // Without a LAN device cache, the scan is skipped and selectedMac keeps the stored value,
        // which may be blank.
        if (LanDeviceManager.getInstance().getDeviceCache() == null) {
            return;
        }
        // 通过成功连接的服务地址，判断当前是否在自己的家庭无线网络中
        if (StringUtils.isBlank(selectedMac)) {
            Map<String, LanDevice> lanDeviceInfoMap = ((LanDeviceWrap) LanDeviceManager.getInstance().getDeviceCache())
                    .getLanDeviceMap();
            if (lanDeviceInfoMap != null) {
                for (Map.Entry<String, LanDevice> entry : lanDeviceInfoMap.entrySet()) {
                    // The first LAN device whose IP is the server IP wins. Its MAC is saved back
                    // to the application, so later calls find a non-blank address and skip the
                    // scan.
                    if (ApImageHelper.isServerIp(this, entry.getValue().getIp())) {
                        selectedMac = entry.getValue().getMac();
                        BaseApplication.getInstance().setServerAddress(selectedMac);
                        break;
                    }
                }
            }
        }
    }

    // 流量统计
    private void loadFlowStat() {
        Logger.verbose(TAG, "getDevFlowStat");
        // Both callback paths end in refreshDeviceList. On failure null is passed, which hides the
        // refresh header but keeps the current rows.
        NetQualityQuery.queryDevFlowStat(PreferenceStore.getString("last_cloud_mac"),
                new Callback<List<TrafficCounter>>() {
                    @Override
                    public void handle(List<TrafficCounter> results) {
                        Logger.verbose(TAG, "getDevFlowStat callback");
                        refreshDeviceList(results);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getSTAWeekRankingList,%s", e.toString());
                        refreshDeviceList(null);
                    }
                });
    }

    private void bindListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        dayTab.setOnClickListener(this::onDayTabClick);
        weekTab.setOnClickListener(this::onWeekTabClick);
        viewPager.setAdapter(new DataCountPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangeListener);
        // A pull-down shows the header again and re-runs the flow query; loading more does
        // nothing.
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                headerView.setVisibility(View.VISIBLE);
                loadFlowStat();
            }

            @Override
            public void onUpLoadingMore() {

            }
        });
        listView.setOnItemClickListener(this::onDeviceItemClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_family_network_data;
    }

    /**
     * Order matters: selectedMac must be known before results are labelled, and the adapter must
     * exist before the query result refreshes the list.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // 初始化控件
        initViews();
        // 获取serverAddr和判断是否在无线局域网中
        initSelectedMac();
        // 绑定监听事件
        bindListeners();
        // 初始化Adapter
        initAdapter();
        // 流量查询
        loadFlowStat();
    }

    //  刷新设备列表
    public void refreshDeviceList(List<TrafficCounter> deviceList) {
        // Without a LAN device cache, the method returns before hiding the refresh header, so the
        // list and header stay as they were.
        if (null == LanDeviceManager.getInstance().getDeviceCache()) {
            return;
        }
        Map<String, LanDevice> lanDeviceInfoMap = ((LanDeviceWrap) LanDeviceManager.getInstance().getDeviceCache())
                .getLanDeviceMap();
        // Names from the LAN cache, matched by MAC, replace the flow names when they are not
        // blank.
        if (lanDeviceInfoMap != null && deviceList != null) {
            for (TrafficCounter flowDevice : deviceList) {
                LanDevice lanDeviceInfo = lanDeviceInfoMap.get(flowDevice.getMac());
                if (lanDeviceInfo != null && !StringUtils.isBlank(lanDeviceInfo.getName())) {
                    flowDevice.setName(lanDeviceInfo.getName());
                }
            }
        }
        // Every result that passes the cache check hides the refresh header, even an empty or
        // failed one.
        listView.hideHeaderView();
        // A null or empty result keeps the previous rows instead of clearing them.
        if (deviceList != null && !deviceList.isEmpty()) {
            this.deviceList.clear();
            // 为本机设备名称加上前缀
            if (!TextUtils.isEmpty(selectedMac)) {
                for (TrafficCounter device : deviceList) {
                    if (selectedMac.equals(device.getMac())) {
                        // Only the first matching entry gets the prefix; for example, the name
                        // "Phone" becomes the this_device_ string followed by "Phone".
                        device.setName(getString(R.string.this_device_) + device.getName());
                        break;
                    }
                }
            }

            this.deviceList.addAll(deviceList);
            startDateLabel.setVisibility(View.VISIBLE);
            flowRankLabel.setVisibility(View.VISIBLE);

            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Highlights the selected tab with the medium sans-serif face and text_color_v3, and gives the
     * other tab the default face and text_black_40_v3. Any position other than 0 is treated as the
     * week page.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Typeface selectedFace = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            if (position == 0) {
                dayTab.setTypeface(selectedFace);
                dayTab.setTextColor(getResources().getColor(R.color.text_color_v3, null));
                weekTab.setTypeface(Typeface.DEFAULT);
                weekTab.setTextColor(getResources().getColor(R.color.text_black_40_v3, null));
            } else {
                dayTab.setTypeface(Typeface.DEFAULT);
                dayTab.setTextColor(getResources().getColor(R.color.text_black_40_v3, null));
                weekTab.setTypeface(selectedFace);
                weekTab.setTextColor(getResources().getColor(R.color.text_color_v3, null));
            }
        }
    };

    private static class DataCountPagerAdapter extends FragmentPagerAdapter {
        DataCountPagerAdapter(@NonNull FragmentManager fm) {
            // The value 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
            // the fragment on the current page is resumed.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // The MAC stored under last_cloud_mac is read each time a page fragment is created,
            // and the page position selects day or week data.
            String mac = PreferenceStore.getString("last_cloud_mac");
            return new ApDataCountFragment(mac, position);
        }
    }
}
