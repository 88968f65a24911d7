/*
 * Shows a single ControlDeviceFragment inside a ViewPager for picking a device to control. The
 * "copyMac" and "fromStaDetail" intent extras are copied into the fragment's arguments. An empty
 * or missing "copyMac" selects the add_control title; otherwise the title is select_copy_device.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3;

public class SelectControlDeviceActivity extends UIActivity {
    private static final String TAG = SelectControlDeviceActivity.class.getSimpleName();

    private List<Fragment> fragments;

    private ImageView backButton;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_select_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initFragments();
        initListeners();
    }

    @Override
    protected void setStatusBar(int statusColor, boolean isDark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(AppResources3.color.gray_background_v3, isDark, isPlaceholderStatusBar);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        String macAddress = getIntent().getStringExtra("copyMac");
        // Defaults to false when the caller omits the extra, as InternetAccessControlActivity
        // does.
        boolean fromStaDetail = getIntent().getBooleanExtra("fromStaDetail", false);
        Fragment controlDeviceFragment = new ControlDeviceFragment();
        Bundle args = new Bundle();
        args.putString("copyMac", macAddress);
        args.putBoolean("fromStaDetail", fromStaDetail);
        controlDeviceFragment.setArguments(args);
        fragments.add(controlDeviceFragment);
        // backButton is looked up here, so initListeners must run after initFragments.
        backButton = findViewById(AppResources3.id.iv_top_left);
        ((TextView) findViewById(AppResources3.id.iv_top_title)).setText(
            TextUtils.isEmpty(macAddress) ? AppResources3.string.add_control : AppResources3.string.select_copy_device);
        ViewPager viewPager = findViewById(AppResources3.id.control_device_viewPager);
        viewPager.setAdapter(new ControlDevicePagerAdapter(getSupportFragmentManager()));
    }

    private void initListeners() {
        backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Serves pages from the fragments list, whose size sets the page count, one here.
     */
    private class ControlDevicePagerAdapter extends FragmentStatePagerAdapter {
        ControlDevicePagerAdapter(
            FragmentManager fm) {
            // 1: only the current fragment is resumed
            super(fm,
                1);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // A position past the list gets a fresh ControlDeviceFragment with no arguments, so it
            // receives neither copyMac nor fromStaDetail. With getCount at 1, normal paging only
            // asks for position 0.
            if (position < fragments.size()) {
                return fragments.get(position);
            } else {
                return new ControlDeviceFragment();
            }

        }
    }
}
