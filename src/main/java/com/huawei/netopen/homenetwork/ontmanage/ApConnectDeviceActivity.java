/*
 * Lists the online devices attached to one access point, whose MAC arrives in the "apMac" intent
 * extra. init passes that MAC to a nested OnLineDeviceListFragment subclass through its arguments
 * and adds it to the container. The fragment takes the devices grouped under that MAC and keeps
 * only those that are online, not blacklisted and not access points themselves. The back button
 * finishes the activity.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.homenetwork.ont.device.listfragment.DeviceItem;
import com.huawei.netopen.homenetwork.ont.device.listfragment.DeviceListAdapter;
import com.huawei.netopen.homenetwork.ont.device.listfragment.OnLineDeviceListFragment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.List;

import unnamed.AppResources3;
import unnamed.DeviceTypeUtils;
import unnamed.LanDeviceWrap;

public class ApConnectDeviceActivity extends UIActivity {
    /**
     * Public, static and argument-driven with a no-argument constructor, so the fragment manager
     * can re-create it; the AP MAC comes only from its arguments.
     */
    public static class Fragment extends OnLineDeviceListFragment {
        public Fragment() {
            this.useRawList = false;
        }

        @Override
        public ExpandRecyclerViewAdapter<DeviceItem> createAdapter() {
            // The adapter shows the no_connect_device text when the filtered list is empty.
            return new DeviceListAdapter<>(this, AppResources3.string.no_connect_device);
        }

        @Override
        protected List<LanDevice> getDevices(LanDeviceWrap deviceWrap) {
            // Only devices grouped under the AP MAC in the arguments are listed.
            return deviceWrap.getGroupDevices(requireArguments().getString("apMac"));
        }

        @Override
        protected boolean filterDevice(LanDevice device) {
            // A device is kept only if all three hold; for example, a blacklisted online phone is
            // dropped, and so is an online AP.
            return !device.isBlackList() && device.isOnline() && !DeviceTypeUtils.isApDevice(device);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_ap_connect_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing; the value is passed through
        // unchanged.
        String apMac = intent.getStringExtra("apMac");
        ((ImageView)findViewById(AppResources3.id.iv_top_left)).setOnClickListener(this::onBackClick);
        ((TextView)findViewById(AppResources3.id.iv_top_title)).setText(getString(AppResources3.string.connect_device));
        Fragment fragment = new Fragment();
        Bundle args = new Bundle();
        args.putString("apMac", apMac);
        fragment.setArguments(args);
        // The transaction is committed asynchronously, so the fragment's views exist only after
        // the framework runs it.
        getSupportFragmentManager().beginTransaction()
                .add(AppResources3.id.ap_device_list_container, fragment)
                .commit();
        findViewById(AppResources3.id.activity_title_bar).setBackgroundColor(Color.WHITE);
        findViewById(AppResources3.id.ap_device_list_container).setBackgroundColor(Color.WHITE);
    }
}
