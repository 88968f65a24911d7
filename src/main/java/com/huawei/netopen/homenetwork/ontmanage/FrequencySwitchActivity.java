/*
 * Shows on/off switches for the 2.4G and 5G Wi-Fi radios and sends changes through a
 * HomeDeviceContract presenter. init finds the views, attaches an OntGatewayPresenter and starts
 * loading under a waiting screen, then binds the listeners. The presenter answers through the
 * contract view methods: showWlanSwitches reveals and sets a row for each reported radio, and
 * showWlanUpdate sets one switch. Switching a radio on is sent at once, while switching it off
 * first asks for confirmation in a dialog. The ONT, LAN device, traffic and switch-loading
 * callbacks do nothing here.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.homenetwork.ontmanage.model.Ont;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.List;
import java.util.Locale;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.LayoutResources;
import unnamed.AppResources3.StringResources;
import unnamed.HomeDeviceContract;
import unnamed.OntGatewayPresenter;

public class FrequencySwitchActivity extends UIActivity implements HomeDeviceContract.ContractView {
    private ImageView backButton;
    private SwitchButton switch24G;
    private SwitchButton switch5G;
    private RelativeLayout layout24G;
    private RelativeLayout layout5G;
    private View lineOne;
    private View lineTwo;
    /**
     * Created and attached in initPresenter; every radio change goes through it as setWlanEnabled
     * with the radio's RadioType value.
     */
    private HomeDeviceContract.Presenter presenter;

    private void initPresenter() {
        presenter = new OntGatewayPresenter();
        presenter.attachView(this, this);
        // The only dismissWaitingScreen in this class is at the start of showWlanSwitches, so the
        // screen stays up until the switch list arrives.
        showWaitingScreen();
        presenter.loadOnt();
    }

    private void initViews() {
        backButton = findViewById(IdResources.iv_top_left);
        switch24G = findViewById(IdResources.sBtnFrequencyChannel);
        switch5G = findViewById(IdResources.sBtnFrequencyChannel5G);
        layout24G = findViewById(IdResources.rLBtnFrequencyChannel24G);
        layout5G = findViewById(IdResources.rLBtnFrequencyChannel5G);
        lineOne = findViewById(IdResources.v_line_one);
        lineTwo = findViewById(IdResources.v_line_two);
        TextView titleTV = findViewById(IdResources.iv_top_title);
        titleTV.setText(StringResources.widget_text_wlan_frequencySwitch);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSwitch24GChanged(SwitchButton view, boolean isChecked) {
        applyRadioSwitch(isChecked, true);
    }

    private void onSwitch5GChanged(SwitchButton view, boolean isChecked) {
        applyRadioSwitch(isChecked, false);
    }

    /**
     * Both switches route through here, with is24G picking the radio. Turning a radio on calls
     * setWlanEnabled(value, true) at once; turning it off only opens the confirmation dialog, and
     * the disable request is sent from its confirm button.
     */
    private void applyRadioSwitch(boolean isChecked, boolean is24G) {
        if (!isChecked) {
            showCloseChannelDialog(is24G);
        } else {
            presenter.setWlanEnabled(is24G ? RadioType.G2P4.getValue() : RadioType.G5.getValue(), true);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        switch24G.setOnCheckedChangeListener(this::onSwitch24GChanged);
        switch5G.setOnCheckedChangeListener(this::onSwitch5GChanged);
    }

    /**
     * The message is the close-channel string formatted with the band label, "2.4G" or "5G", under
     * Locale.ENGLISH. Confirm sends setWlanEnabled(value, false) for that radio; cancel sets the
     * matching switch back to checked so the screen again shows the radio as on.
     */
    private void showCloseChannelDialog(final boolean is24G) {
        String message;
        if (is24G) {
            message = String.format(Locale.ENGLISH, getString(StringResources.widget_text_close_channel_switch), "2.4G");
        } else {
            message = String.format(Locale.ENGLISH, getString(StringResources.widget_text_close_channel_switch), "5G");
        }
        DialogUtil
                .showCommonDialog(this, getString(StringResources.notice), message, new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        if (is24G) {
                            presenter.setWlanEnabled(RadioType.G2P4.getValue(), false);
                        } else {
                            presenter.setWlanEnabled(RadioType.G5.getValue(), false);
                        }

                    }

                    @Override
                    public void cancel() {
                        if (is24G) {
                            switch24G.setChecked(true);
                        } else {
                            switch5G.setChecked(true);
                        }
                    }
                });
    }

    @Override
    public void showWlanSwitches(List<WlanHardwareSwitchInfo> switches) {
        dismissWaitingScreen();
        layout24G.setVisibility(View.GONE);
        layout5G.setVisibility(View.GONE);
        if (switches == null) {
            return;
        }

        for (WlanHardwareSwitchInfo wlanSwitch : switches) {
            if (wlanSwitch.getRadioType() == RadioType.G2P4) {
                layout24G.setVisibility(View.VISIBLE);
                switch24G.setChecked(wlanSwitch.isEnable());
                lineOne.setVisibility(View.VISIBLE);

            } else if (wlanSwitch.getRadioType() == RadioType.G5) {
                layout5G.setVisibility(View.VISIBLE);
                switch5G.setChecked(wlanSwitch.isEnable());
                lineTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showWlanUpdate(String type, boolean enable) {
        // Example: a type equal to RadioType.G5's value sets the 5G switch; any other non-null
        // type, not only the 2.4G value, sets the 2.4G switch; a null type changes nothing.
        if (null != type && RadioType.G5.getValue().equals(type)) {
            switch5G.setChecked(enable);
        } else if (null != type) {
            switch24G.setChecked(enable);
        }
    }

    @Override
    public void showOnt(Ont ont) {
    }

    @Override
    public void showLanDevices(List<LanDevice> lanDevices) {
    }

    @Override
    public void showTraffic(GatewayTraffic gatewayTraffic) {
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.activity_frequency_switch;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run first, since the presenter callbacks and the listeners use the view
        // fields it fills.
        initViews();
        initPresenter();
        bindListeners();
    }

    @Override
    public void showSwitchState(boolean isSwitchLoading) {
    }
}
