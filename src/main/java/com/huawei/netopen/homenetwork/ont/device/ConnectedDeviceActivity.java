package com.huawei.netopen.homenetwork.ont.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.device.listfragment.BlackListDeviceListFragment;
import com.huawei.netopen.homenetwork.ont.device.listfragment.OffLineDeviceListFragment;
import com.huawei.netopen.homenetwork.ont.device.listfragment.OnLineDeviceListFragment;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * The gateway's devices in three tabs: online, offline and blacklisted.
 */
public class ConnectedDeviceActivity extends UIActivity {
    private ViewPager pager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConnectedDeviceActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connected_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.connect_device);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        pager = findViewById(R.id.vp_device_list);
        pager.setAdapter(new DevicePagerAdapter(getSupportFragmentManager()));
        int[] tabs = {R.id.tv_tab_online, R.id.tv_tab_offline, R.id.tv_tab_blacklist};
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            findViewById(tabs[i]).setOnClickListener(v -> pager.setCurrentItem(page));
        }
    }

    private static class DevicePagerAdapter extends FragmentPagerAdapter {
        DevicePagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new OnLineDeviceListFragment();
            }
            return position == 1 ? new OffLineDeviceListFragment() : new BlackListDeviceListFragment();
        }
    }
}
