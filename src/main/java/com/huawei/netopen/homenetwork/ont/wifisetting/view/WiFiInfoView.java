/*
 * Shows one Wi-Fi band's settings card: a band title, an enable switch, a hide-SSID switch, a
 * password-setting row and a bandwidth row. initViews inflates the layout into this view and wires
 * the switch and click handlers, which forward to an OnWifiInfoChangeListener. Each callback
 * carries the WifiInfo and WifiType last given to setWifiInfo, so setWifiInfo should run before
 * the user can interact. setWifiInfo pushes the model state through setHideWiFi and setSwitchWiFi.
 * When SessionState.isNoVerifyBindOnt() holds, both switches are replaced by read-only text and
 * the bandwidth row is shown.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.utils.SessionState;

import unnamed.AppResources3;

public class WiFiInfoView extends LinearLayout {

    /**
     * Callbacks raised by user actions on the card; the WifiInfo argument is the one stored by
     * setWifiInfo, or null if that has not been called yet.
     */
    public interface OnWifiInfoChangeListener {

        void onHideWiFiChanged(final WifiInfo wifiInfo, final SwitchButton view, boolean isChecked);

        void onPwdSettingClicked(WifiInfo wifiInfo, WifiType wifiType);

        void onSwitchWiFiChanged(final WifiInfo wifiInfo, final SwitchButton view, boolean isChecked);
    }

    private final Context context;

    private View dividerLine;

    private TextView titleView, wifiSwitchText, hideText, bandwidthValue;

    private SwitchButton wifiSwitch, hideSwitch;

    private LinearLayout infoLayout;

    private RelativeLayout pwdSettingLayout;

    private OnWifiInfoChangeListener listener;

    /**
     * Set by setWifiInfo and handed back to the listener on the password-row click.
     */
    private WifiType wifiType;

    private WifiInfo wifiInfo;

    public WiFiInfoView(final Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public WiFiInfoView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WiFiInfoView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Maps the band to its localized title; any type other than TWO_FOUR_G or FIVE_G yields an
     * empty string, so the title shows blank.
     */
    private String getWifiTypeName(final WifiType type) {
        String des = "";
        if (type == WifiType.TWO_FOUR_G) {
            des = context.getString(AppResources3.string.wifi_24g_enable);
        } else if (type == WifiType.FIVE_G) {
            des = context.getString(AppResources3.string.wifi_5g_enable);
        }
        return des;
    }

    private void initViews() {
        // With this view as root the layout is attached to it and inflate returns this view, so
        // lookups on v and on this find the same children.
        final View v = LayoutInflater.from(context).inflate(AppResources3.layout.item_wifi_info_new, this);
        titleView = (findViewById(AppResources3.id.tv_switch_title));
        dividerLine = (findViewById(AppResources3.id.view_line));
        wifiSwitch = (v.findViewById(AppResources3.id.ssv_switch));
        wifiSwitchText = (v.findViewById(AppResources3.id.tv_switch));
        // In this mode the enable state is shown as open/close text and the toggle is gone, so the
        // user can see the state but cannot change it here.
        if (SessionState.isNoVerifyBindOnt()) {
            wifiSwitch.setVisibility(GONE);
            wifiSwitchText.setVisibility(View.VISIBLE);
        }
        infoLayout = (v.findViewById(AppResources3.id.info_layout));
        // Handlers are wired even when the switches are hidden; each one checks for a null
        // listener before forwarding.
        wifiSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onWifiSwitchChanged(compoundButton, isChecked));
        pwdSettingLayout = (findViewById(AppResources3.id.rl_pwd_setting));
        pwdSettingLayout.setOnClickListener(view -> onPwdSettingClick(view));
        hideSwitch = (findViewById(AppResources3.id.ssv_hide));
        hideText = (findViewById(AppResources3.id.tv_hide));
        hideSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onHideSwitchChanged(compoundButton, isChecked));
        RelativeLayout bandwidthLayout = findViewById(AppResources3.id.rl_bandwidth);
        bandwidthValue = findViewById(AppResources3.id.tv_bandwidth_val);
        // The same mode swaps the hide toggle for yes/no text and reveals the divider and the
        // bandwidth row, whose value setWifiInfo fills in.
        if (SessionState.isNoVerifyBindOnt()) {
            hideSwitch.setVisibility(GONE);
            hideText.setVisibility(View.VISIBLE);
            findViewById(AppResources3.id.two_four_divider).setVisibility(View.VISIBLE);
            bandwidthLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onWifiSwitchChanged(final SwitchButton buttonView, final boolean isChecked) {
        if (listener != null) {
            listener.onSwitchWiFiChanged(wifiInfo, buttonView, isChecked);
        }
    }

    private void onPwdSettingClick(final View view) {
        if (listener != null) {
            listener.onPwdSettingClicked(wifiInfo, wifiType);
        }
    }

    private void onHideSwitchChanged(final SwitchButton buttonView, final boolean isChecked) {
        if (listener != null) {
            // a hidden SSID is one that is not advertised, so the switch state is inverted
            listener.onHideWiFiChanged(wifiInfo, buttonView, !isChecked);
        }
    }

    /**
     * Updates both the toggle and the text so either display mode shows the state; true means the
     * SSID is hidden.
     */
    public void setHideWiFi(final boolean isChecked) {
        hideSwitch.setChecked(isChecked);
        hideText.setText(isChecked ? getResources().getString(AppResources3.string.str_yes)
                : getResources().getString(AppResources3.string.str_no));
    }

    public void setOnWifiInfoChangeListener(final OnWifiInfoChangeListener onWifiInfoChangeListener) {
        this.listener = onWifiInfoChangeListener;
    }

    /**
     * An enabled band shows the detail rows in infoLayout and a disabled one collapses them; in
     * no-verify mode the divider is shown only while the band is off.
     */
    public void setSwitchWiFi(final boolean isChecked) {
        wifiSwitch.setChecked(isChecked);
        if (SessionState.isNoVerifyBindOnt()) {
            wifiSwitchText.setText(isChecked ? getResources().getString(AppResources3.string.open)
                    : getResources().getString(AppResources3.string.close));
            dividerLine.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        }
        infoLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * isNo24gWifiSwitch true hides the password row; hideDividerLine true shows the divider and
     * false hides it.
     */
    public void setWifiInfo(final WifiInfo wifiInfo, final WifiType wifiType, final boolean isChecked,
                            final boolean isNo24gWifiSwitch, final boolean hideDividerLine) {
        this.wifiType = wifiType;
        this.wifiInfo = wifiInfo;
        titleView.setText(getWifiTypeName(wifiType));
        // Tagging both switches with the band lets code that holds only a SwitchButton read the
        // band back with getTag().
        hideSwitch.setTag(wifiType);
        wifiSwitch.setTag(wifiType);
        // The hide switch is the inverse of advertisement: an advertised SSID leaves the hide
        // switch off.
        setHideWiFi(!wifiInfo.isSsidAdvertisementEnabled());
        setSwitchWiFi(wifiInfo.isEnable());
        pwdSettingLayout.setVisibility(isNo24gWifiSwitch ? GONE : View.VISIBLE);
        // Runs after setSwitchWiFi, so this flag overrides the divider visibility that call set in
        // no-verify mode.
        dividerLine.setVisibility(hideDividerLine ? View.VISIBLE : GONE);
        if (SessionState.isNoVerifyBindOnt()) {
            bandwidthValue.setText(this.wifiInfo.getFrequencyWidth());
        }

    }

}
