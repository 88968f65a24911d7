/*
 * Shows the devices connected to the gateway in an activity with a white title bar and list area.
 * The nested Fragment builds on OnLineDeviceListFragment. It takes the current group's devices
 * from the LanDeviceWrap and keeps only online devices that are neither blacklisted nor AP
 * devices. Its adapter is given the no-connect-device text for an empty list.
 */
package com.huawei.netopen.homenetwork.ontmanage;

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

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.LayoutResources;
import unnamed.AppResources3.StringResources;
import unnamed.DeviceTypeUtils;
import unnamed.LanDeviceWrap;

public class OntConnectDevActivity extends UIActivity {

    @Override
    protected int getLayoutId() {
        return LayoutResources.activity_ont_connect_dev;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ImageView backView = findViewById(IdResources.iv_top_left);
        backView.setOnClickListener(this::onBackClicked);
        TextView titleTV = findViewById(IdResources.iv_top_title);
        titleTV.setText(getString(StringResources.connect_device));

        // The fragment is created here only when there is no saved state; otherwise the restored
        // one is reused. Its list fills the container whose
        // background is set to white below.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(IdResources.fl_device_list_container, new OntConnectDevActivity.Fragment())
                    .commit();
        }

        findViewById(IdResources.activity_title_bar).setBackgroundColor(Color.WHITE);
        findViewById(IdResources.fl_device_list_container).setBackgroundColor(Color.WHITE);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Public, static and with a public no-argument constructor, as the fragment manager needs in
     * order to recreate it when state is restored.
     */
    public static class Fragment extends OnLineDeviceListFragment {

        public Fragment() {
            // Assigned in the constructor, so every instance gets false, including ones the
            // fragment manager recreates.
            this.useRawList = false;
        }

        @Override
        public ExpandRecyclerViewAdapter<DeviceItem> createAdapter() {
            return new DeviceListAdapter<>(this, StringResources.no_connect_device);
        }

        @Override
        protected List<LanDevice> getDevices(LanDeviceWrap lanDeviceWrap) {
            return lanDeviceWrap.getCurrentGroupDevices();
        }

        @Override
        protected boolean filterDevice(LanDevice lanDevice) {
            // A device is kept only if all three hold: not blacklisted, online, and not an AP
            // device; an online AP device, for example, is dropped.
            return !lanDevice.isBlackList() && lanDevice.isOnline() && !DeviceTypeUtils.isApDevice(lanDevice);
        }
    }
}
