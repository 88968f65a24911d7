/*
 * Shows a read-only list of fields for one LAN terminal, taken from the LanDevice parcel under the
 * "deviceInfo" extra, which StaDetailActivity sends. init finds the views, copies the device's
 * fields, then looks up the brand by MAC and fills every view in a single pass. Empty values show
 * "- -" and nothing refreshes afterwards.
 */
package com.huawei.netopen.homenetwork.sta;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.MacAddressUtils;

import unnamed.ApImageHelper;
import unnamed.DeviceIconResolver;
import unnamed.R;

/**
 * 终端详情类
 */
public class StaDeviceDetailActivity extends UIActivity
{
    private ImageView topLeftIcon;
    private TextView topTitle;
    private TextView deviceNameText;
    private TextView deviceTypeText;
    private TextView manufacturerText;
    private TextView macText;
    private TextView ipText;
    private TextView antennaText;
    private TextView uplinkRateText;
    private TextView downlinkRateText;
    /**
     * Values copied once from the intent; without the extra, the strings stay null and the two
     * rates stay 0.
     */
    private String mac;
    private int downlinkRate;
    private int uplinkRate;
    private String ip;
    private String antennaNumber;
    private String deviceType;
    private String deviceName;
    private String manufacturer;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // Order matters: the views must exist and the MAC must be read before loadManufacturer
        // looks up the brand and calls showDeviceInfo.
        initViews();
        readIntentDevice();
        loadManufacturer();
    }

    private void initViews()
    {
        topLeftIcon = findViewById(R.id.iv_top_left);
        topTitle = findViewById(R.id.iv_top_title);
        deviceNameText = findViewById(R.id.tv_device_name);
        deviceTypeText = findViewById(R.id.tv_device_type);
        manufacturerText = findViewById(R.id.tv_device_manufacturer);
        macText = findViewById(R.id.tv_device_mac);
        ipText = findViewById(R.id.tv_device_ip);
        antennaText = findViewById(R.id.tv_antenna_number);
        uplinkRateText = findViewById(R.id.tv_uplink_negotiation_rate);
        downlinkRateText = findViewById(R.id.tv_downlink_negotiation_rate);
    }

    private void loadManufacturer()
    {
        // When no type info is found for the MAC, manufacturer stays null and shows as "- -".
        DeviceTypeInfo deviceTypeInfo = DeviceIconResolver.getInstance().getDeviceTypeInfo(mac);
        if (deviceTypeInfo != null)
        {
            manufacturer = deviceTypeInfo.getBrand();
        }

        showDeviceInfo();
    }

    private void onBackClick(View v)
    {
        this.finish();
    }

    private void readIntentDevice()
    {
        LanDevice device = getIntent().getParcelableExtra("deviceInfo");
        if (device != null)
        {
            // An empty device type is replaced here, so showDeviceInfo uses the value without its
            // own check.
            deviceType =
                TextUtils.isEmpty(device.getApDeviceType()) ? "- -" : device.getApDeviceType();
            deviceName = ApImageHelper.formatDeviceName(device.getName());
            mac = device.getMac();
            ip = device.getIp();
            antennaNumber = device.getAntennaNumber();
            uplinkRate = device.getUpLinkNegotiationRate();
            downlinkRate = device.getDownLinkNegotiationRate();
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDeviceInfo()
    {
        // Binds the back icon and fills every view at once; the rates show as the number followed
        // by the Mbps unit, for example 0 when no device was passed.
        topLeftIcon.setOnClickListener(this::onBackClick);
        topTitle.setText(getResources().getString(R.string.device_detail));
        deviceNameText.setText(TextUtils.isEmpty(deviceName) ? "" : deviceName);
        deviceTypeText.setText(deviceType);
        manufacturerText.setText(TextUtils.isEmpty(manufacturer) ? "- -" : manufacturer);
        macText.setText(TextUtils.isEmpty(mac) ? "- -" : MacAddressUtils.formatMacAddress(mac));
        ipText.setText(TextUtils.isEmpty(ip) ? "- -" : ip);
        antennaText.setText(TextUtils.isEmpty(antennaNumber) ? "- -" : antennaNumber);
        uplinkRateText
            .setText(uplinkRate + getString(R.string.uint_Mbps));
        downlinkRateText
            .setText(downlinkRate + getString(R.string.uint_Mbps));
    }
}
