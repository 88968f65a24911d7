/*
 * Pages through control detail screens for devices. Without a mac extra, it builds one page per
 * entry of DeviceConfigManager's config list and opens at the "position" extra. With a mac, it
 * builds a single page for that device. It also sets black-enabled to false on
 * InternetAccessViewModel and stores the device list it publishes in deviceList.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3;
import unnamed.DeviceConfigEntry;
import unnamed.DeviceConfigManager;

/**
 * 接入控制/家庭网络保护设备控制详情
 *
 */
public class ControlDeviceDetailActivity extends UIActivity {
    private ImageView topLeftIcon;

    private ViewPager viewPager;

    private List<DeviceConfigEntry> deviceList;

    private String mac;

    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_control_device_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read before initViews, because the pager adapter's constructor walks this list when no
        // mac is given.
        deviceList = DeviceConfigManager.getInstance().getDeviceConfigs();
        initViews();
        setInitialPage();
        bindListeners();
        // 加载数据
        InternetAccessViewModel viewModel = new ViewModelProvider(this).get(InternetAccessViewModel.class);
        viewModel.setBlackEnabled(false);
        viewModel.getDeviceList().observe(this, this::onDevicesLoaded);
    }

    private void initViews() {
        showWaitingScreen();
        // Must be set before the adapter is created, because the adapter checks it to choose
        // single-device mode.
        mac = getIntent().getStringExtra("mac");
        topLeftIcon = findViewById(AppResources3.id.iv_top_left);
        TextView tvTitle = findViewById(AppResources3.id.iv_top_title);
        tvTitle.setText(AppResources3.string.network_protection);
        viewPager = findViewById(AppResources3.id.device_detail_viewpager);
        DeviceDetailPagerAdapter pagerAdapter = new DeviceDetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isDark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(AppResources3.color.gray_background_v3, isDark, isPlaceholderStatusBar);
    }

    private void onDevicesLoaded(List deviceList) {
        // Replaces the field only; the pages were already built from the earlier list and are not
        // rebuilt.
        this.deviceList = deviceList;
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void bindListeners() {
        topLeftIcon.setOnClickListener(this::onBackClicked);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                viewPager.setCurrentItem(position);
            }
        });
    }

    private void setInitialPage() {
        // Runs after the adapter is attached. ViewPager clamps the index to its page range, so
        // with a mac only page 0 is possible.
        currentPosition = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * 设备控制ViewPager适配器
     *
     */
    private class DeviceDetailPagerAdapter extends FragmentPagerAdapter {
        private final List<ControlDeviceDetailFragment> fragments = new ArrayList<>();

        DeviceDetailPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            if (!TextUtils.isEmpty(mac)) {
                // The intent's mac gets the only page, whereas the list branch passes each
                // device's index and the total count.
                fragments.add(new ControlDeviceDetailFragment(0, mac, 1, true));
            } else {
                for (int i = 0; i < deviceList.size(); i++) {
                    fragments.add(new ControlDeviceDetailFragment(i, deviceList.get(i).getDevice().getMac(), deviceList.size(), false));
                }

            }
        }

        /**
         * Left without a call to super, so fragments that scroll out of range are not detached by
         * the pager.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
