/*
 * Holds and binds one row of the SSID list; it is a plain holder, not a View. Call inflate first
 * to create the row and find its child views, then bind with the view model and a WifiInfo, and
 * add getView() to the parent. Toggling the enable switch opens a yes/no dialog: confirm sends the
 * new state to WifiViewModel.setWifiEnable, cancel flips the switch back. Clicking the SSID area
 * reports the bound WifiInfo to an optional ItemClickListener.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiUtil2;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.feature.FeatureCapability;

import unnamed.AppResources3;
import unnamed.DeviceCapability;
import unnamed.WifiViewModel;

public class WifiListItemView {
    /**
     * Set by bind; receives the confirmed enable change.
     */
    private WifiViewModel presenter;

    private WifiInfo wifiInfo;

    private View divider;

    private View rootView;

    private RelativeLayout ssidLayout;

    private SwitchButton enableSwitch;

    private TextView ssidText;

    private TextView radioTypeText;

    private TextView maxUserText;

    private TextView upSpeedText;

    private TextView downSpeedText;

    private LinearLayout upSpeedLayout;

    private LinearLayout downSpeedLayout;

    private LinearLayout maxUserLayout;

    private View lastDivider;

    private View uploadDivider;

    /**
     * Optional; when null, SSID clicks are ignored.
     */
    private ItemClickListener itemClickListener;

    /**
     * The up and down limit rows and their dividers are shown only when SSID speed limiting is a
     * supported feature, but the texts are filled either way.
     */
    private void updateSpeedLimit(WifiInfo wifiInfoNew) {
        int visibility = FeatureCapability.getInstance().isSsidSpeedLimitSupported() ? View.VISIBLE : View.GONE;
        downSpeedLayout.setVisibility(visibility);
        upSpeedLayout.setVisibility(visibility);
        uploadDivider.setVisibility(visibility);
        lastDivider.setVisibility(visibility);
        long downSpeed = wifiInfoNew.getDownSpeed();
        // Zero or a negative rate means no limit and shows the no-limit string; for example 0
        // shows that string, while a positive rate is formatted by WifiUtil2.formatBitrate.
        if (downSpeed <= 0L) {
            downSpeedText.setText(AppResources3.string.limit_nolimit);
        } else {
            String value = WifiUtil2.formatBitrate(downSpeed);
            downSpeedText.setText(value);
        }

        long upSpeed = wifiInfoNew.getUpSpeed();
        if (upSpeed <= 0L) {
            upSpeedText.setText(AppResources3.string.limit_nolimit);
        } else {
            String value = WifiUtil2.formatBitrate(upSpeed);
            upSpeedText.setText(value);
        }
    }

    /**
     * Runs after the switch has already moved, so checked is the new state: confirm applies it
     * through the view model and cancel restores the previous state with !checked.
     */
    private void onEnableSwitchChanged(SwitchButton switchButton, boolean checked) {
        DialogUtil.showYesOrNoCommonDialog(rootView.getContext(), AppResources3.string.notice,
                AppResources3.string.wifi_setting_tip, new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // Uses the wifiInfo field, so the change goes to the WifiInfo from the
                        // latest bind.
                        presenter.setWifiEnable(wifiInfo, checked);
                    }

                    @Override
                    public void cancel() {
                        switchButton.setChecked(!checked);
                    }
                });
    }

    private void onSsidClicked(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(ssidLayout, wifiInfo);
        }
    }

    /**
     * Must follow inflate, since it writes into the views found there; it also sets the presenter
     * used by the enable dialog.
     */
    public void bind(WifiViewModel presenter, WifiInfo wifiInfo) {
        this.presenter = presenter;
        this.wifiInfo = wifiInfo;
        ssidText.setText(wifiInfo.getSsid());
        // A null radio type sets null text, which leaves the field empty.
        radioTypeText.setText(wifiInfo.getRadioType() == null ? null : wifiInfo.getRadioType().getValue());
        String maxUser = wifiInfo.getMaxUsers();
        // A missing or empty max-user value is shown as 64.
        if (TextUtils.isEmpty(maxUser)) {
            maxUser = String.valueOf(64);
        }
        maxUserText.setText(maxUser);
        // The max-user row is shown only when the device reports that capability.
        maxUserLayout.setVisibility(DeviceCapability.isMaxUserSupported() ? View.VISIBLE : View.GONE);
        updateSpeedLimit(wifiInfo);
        enableSwitch.setChecked(wifiInfo.isEnable());
        enableSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onEnableSwitchChanged(compoundButton, isChecked));
        ssidLayout.setOnClickListener(view -> onSsidClicked(view));
    }

    /**
     * parent only supplies layout parameters; with attachToRoot false the caller must add
     * getView() to the hierarchy itself.
     */
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(AppResources3.layout.item_wifi_list, parent, false);
        divider = view.findViewById(AppResources3.id.item_divide);
        ssidLayout = view.findViewById(AppResources3.id.ll_ssid_name);
        ssidText = view.findViewById(AppResources3.id.tv_ssid_name);
        enableSwitch = view.findViewById(AppResources3.id.hs_wifi_enable);
        radioTypeText = view.findViewById(AppResources3.id.tv_radio_type);
        maxUserText = view.findViewById(AppResources3.id.tv_max_user);
        maxUserLayout = view.findViewById(AppResources3.id.ll_max_user);
        downSpeedText = view.findViewById(AppResources3.id.tv_limit_speed);
        downSpeedLayout = view.findViewById(AppResources3.id.ll_limit_speed);
        upSpeedText = view.findViewById(AppResources3.id.tv_upload_limit_speed);
        upSpeedLayout = view.findViewById(AppResources3.id.ll_upload_limit_speed);
        lastDivider = view.findViewById(AppResources3.id.v_last_divider);
        uploadDivider = view.findViewById(AppResources3.id.divider_upload);
        rootView = view;
    }

    public View getView() {
        return rootView;
    }

    /**
     * true hides the divider and false shows it.
     */
    public void setDividerVisible(boolean shouldHideDivider) {
        divider.setVisibility(shouldHideDivider ? View.GONE : View.VISIBLE);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * v is the SSID layout that was clicked, not the whole row.
     */
    public interface ItemClickListener {
        void onItemClick(View v, WifiInfo wifiInfo);
    }
}
