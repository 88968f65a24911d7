/*
 * Shows the gateway's Wi-Fi settings for each band as WiFiInfoView rows and lets the user open
 * password settings, hide an SSID, or switch a band on or off. loadWifiInfo fetches both bands
 * through WifiSettingManager and caches them, and refreshView rebuilds every row from that cache.
 * Each row's change listener calls a method that sends one request. On success the callback
 * updates the cached WifiInfo and rebuilds the rows; on error it flips the switch back. The
 * callbacks find their switch through the shared currentSwitch field, not through a captured
 * argument.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.view.WiFiInfoView;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;

import unnamed.AppResources3;
import unnamed.GatewaySearcher;
import unnamed.WifiSettingManager;

public class WifiInfoNewActivity extends UIActivity {

    private static final String TAG = WifiInfoNewActivity.class.getName();

    /**
     * Sent with the password screen request; onActivityResult reloads Wi-Fi info only when this
     * code returns with RESULT_OK.
     */
    private static final int REQUEST_CODE_WIFI_SETTING = 2;

    /**
     * Filled in later by the gateway search in loadConnectedMac, so a password screen opened
     * before that search answers receives a null "connectedMac" extra.
     */
    private String connectedMac;

    private ImageView backButton;

    private LinearLayout pwdSettingLayout;

    private LinearLayout wifiInfoContainer;

    /**
     * Per-band caches that each query replaces and successful switch or hide requests change in
     * place; a null band gets no row in refreshView.
     */
    private WifiInfo wifiInfo24g;

    private WifiInfo wifiInfo5g;

    /**
     * Set from the query result; refreshView tests supportSphy && sphyCheck together to decide the
     * password row's visibility and the flags passed to each band view.
     */
    private boolean supportSphy;

    private boolean sphyCheck;

    /**
     * The switch whose request is in flight; the enable, disable and hide callbacks read this
     * field, so they act on whichever switch was assigned last.
     */
    private SwitchButton currentSwitch;

    private SystemInfo systemInfo;

    /**
     * Rows are appended in call order, so the 2.4G row always sits above the 5G row.
     */
    private void addWifiInfoView(WifiInfo wifiInfo, WifiType type, boolean isExistWifi5g, boolean isSwitch, boolean isSsidAdvertised) {
        WiFiInfoView view = new WiFiInfoView(this);
        view.setWifiInfo(wifiInfo, type, isExistWifi5g, isSwitch, isSsidAdvertised);
        view.setOnWifiInfoChangeListener(new WiFiInfoView.OnWifiInfoChangeListener(){
            @Override
            public void onPwdSettingClicked(WifiInfo wifiInfo, WifiType type){
                WifiInfoNewActivity.this.openWifiPasswordSetting(wifiInfo, type);
            }

            @Override
            public void onHideWiFiChanged(WifiInfo wifiInfo, SwitchButton compoundButton, boolean isChecked){
                // The switch is inverted before use: a checked hide switch means "hidden", which
                // is passed on as isAdvertised = false.
                WifiInfoNewActivity.this.setWifiHide(wifiInfo, compoundButton, !isChecked);
            }

            @Override
            public void onSwitchWiFiChanged(WifiInfo wifiInfo, SwitchButton compoundButton, boolean isChecked){
                WifiInfoNewActivity.this.toggleWifi(compoundButton, isChecked);
            }
        });
        wifiInfoContainer.addView(view);
    }

    private void disableWifi(int ssidIndex) {
        WifiSettingManager.getInstance().disableWifi(this, ssidIndex, new WifiSettingManager.WifiCallback() {
            @Override
            public void onError(String errorMessage) {
                Logger.error(TAG, "disableWifi failed");
                ToastUtil.show(WifiInfoNewActivity.this, errorMessage);
                // Flips the switch back to the state it had before the user's change, because the
                // gateway did not apply it.
                currentSwitch.setChecked(!currentSwitch.isChecked());
            }

            @Override
            public void onSuccess(WifiData wifiData) {
                // The switch's tag holds its WifiType and picks which cached band to update; the
                // cached enable flag copies the switch's current checked state.
                WifiType wifiType = (WifiType) currentSwitch.getTag();
                WifiInfo wifiInfo = wifiType == WifiType.TWO_FOUR_G ? wifiInfo24g : wifiInfo5g;
                wifiInfo.setEnable(currentSwitch.isChecked());
                // Rebuilding discards all row views, including currentSwitch, and later callbacks
                // still use that old reference.
                refreshView();
            }
        });
    }

    /**
     * Same flow as disableWifi but with no confirmation dialog and no waiting screen: the switch
     * is already on, and the error callback turns it back off.
     */
    private void enableWifi(int ssidIndex) {
        WifiSettingManager.getInstance().enableWifi(this, ssidIndex, new WifiSettingManager.WifiCallback() {
            @Override
            public void onError(String errorMessage) {
                Logger.error(TAG, "enableWifi failed");
                ToastUtil.show(WifiInfoNewActivity.this, errorMessage);
                currentSwitch.setChecked(!currentSwitch.isChecked());
            }

            @Override
            public void onSuccess(WifiData wifiData) {
                WifiType wifiType = (WifiType) currentSwitch.getTag();
                WifiInfo wifiInfo = wifiType == WifiType.TWO_FOUR_G ? wifiInfo24g : wifiInfo5g;
                wifiInfo.setEnable(currentSwitch.isChecked());
                refreshView();
            }
        });
    }

    private void loadSystemInfo() {
        // Reads the extra that start() stores under "system_info"; it is null if the caller left
        // it out. The query runs after this so that refreshView sees it.
        systemInfo = getIntent().getParcelableExtra("system_info");
        loadWifiInfo();
    }

    private void setClickListeners() {
        backButton.setOnClickListener(view -> onBackClick(view));
        pwdSettingLayout.setOnClickListener(view -> onPwdSettingClick(view));
    }

    private void findViews() {
        this.pwdSettingLayout = findViewById(AppResources3.id.ll_pwd_setting);
        this.wifiInfoContainer = findViewById(AppResources3.id.ll_wifi_info);
        this.backButton = findViewById(AppResources3.id.iv_back);
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void onPwdSettingClick(View view) {
        openWifiPasswordSetting(wifiInfo24g, WifiType.TWO_FOUR_G);
    }

    /**
     * Takes the device MAC of the first searched gateway
     */
    private void loadConnectedMac() {
        GatewaySearcher.getInstance()
                       .searchGateways(this,
                               new CallbackTypes.CallbackAdapter<List<SearchedUserGateway>>() {

                                   @Override
                                   public void handle(List<SearchedUserGateway> searchedUserGatewayList) {
                                       if (searchedUserGatewayList != null && !searchedUserGatewayList.isEmpty()) {
                                           // Keeps only the first gateway's MAC; a null or empty
                                           // list leaves connectedMac unchanged.
                                           connectedMac = searchedUserGatewayList.get(0)
                                                                                 .getDeviceMac();
                                       }
                                   }
                               });
    }

    private void refreshView() {
        // Example: supportSphy true, sphyCheck false gives GONE here, and both bands get false for
        // the switch flag.
        pwdSettingLayout.setVisibility(this.supportSphy && this.sphyCheck ? View.VISIBLE : View.GONE);
        if (this.wifiInfoContainer.getChildCount() != 0) {
            // Clears the container before adding rows, so each refresh leaves at most one row per
            // band.
            this.wifiInfoContainer.removeAllViews();
        }
        if (wifiInfo24g != null) {
            // The 2.4G row always gets isExistWifi5g = true, and its advertised flag reuses the
            // combined sphy condition.
            addWifiInfoView(wifiInfo24g, WifiType.TWO_FOUR_G, true, supportSphy && sphyCheck, supportSphy && sphyCheck);
        }
        if (wifiInfo5g != null) {
            // The 5G row's isExistWifi5g is true when systemInfo is null or its bands string is
            // anything other than exactly "2.4G". For example, "2.4G" gives false and "2.4G&5G"
            // gives true.
            addWifiInfoView(wifiInfo5g, WifiType.FIVE_G,
                            systemInfo == null || !TextUtils.equals("2.4G", systemInfo.getWiFiBands()),
                            supportSphy && sphyCheck, true);
        }
        // With both bands null, only a log entry is written and the container stays empty.
        if (wifiInfo24g == null && wifiInfo5g == null) {
            Logger.error(TAG, "refreshView failed, wifiInfo is null");
        }
    }

    private void loadWifiInfo() {
        WifiSettingManager.getInstance().queryWifiInfo(this, false, new WifiSettingManager.WifiCallback() {
            @Override
            public void onError(String errorMessage) {
                // On failure only a toast is shown; the cached bands and flags keep their previous
                // values.
                ToastUtil.show(WifiInfoNewActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(WifiData wifiData) {
                wifiInfo5g = wifiData.getWifiInfo5g();
                wifiInfo24g = wifiData.getWifiInfo24g();
                supportSphy = wifiData.isSupportSphy();
                sphyCheck = wifiData.isSphyCheck();
                refreshView();
            }
        });
    }

    private void openWifiPasswordSetting(WifiInfo wifiInfo, WifiType type) {
        // A type whose value is 1 maps to SSID index 1; any other type uses
        // WifiBandUtils.get5gSsidIndex(). setWifiHide and toggleWifi use the same mapping.
        int ssidIndex = type.getValue() == 1 ? 1 : WifiBandUtils.get5gSsidIndex();
        Intent intent = new Intent(this, SettingPazzwordActivity.class);
        intent.putExtra("connectedMac", connectedMac);
        intent.putExtra("ssidIndex", ssidIndex);
        intent.putExtra("wifiInfo", wifiInfo);
        intent.putExtra("isSupportSphy", supportSphy);
        intent.putExtra("sphyStatus", sphyCheck);
        // The SSID and encryption index come from the activity's own cache, not from the wifiInfo
        // argument. If that band's cache is null, the method returns without opening the screen.
        if (type == WifiType.TWO_FOUR_G) {
            if (wifiInfo24g == null) {
                Logger.error(TAG, "setWifiAccountAndPsd:mWifiInfo24g == null");
                return;
            }
            intent.putExtra("ssid", wifiInfo24g.getSsid());
            intent.putExtra("encryptionMode", wifiInfo24g.getEncrypt().getIndex());
        } else {
            if (wifiInfo5g == null) {
                Logger.error(TAG, "setWifiAccountAndPsd:mWifiInfo5g == null");
                return;
            }
            intent.putExtra("ssid", wifiInfo5g.getSsid());
            intent.putExtra("encryptionMode", wifiInfo5g.getEncrypt().getIndex());
        }
        // When the password screen returns RESULT_OK, onActivityResult reloads the data so the
        // rows show the new settings.
        startActivityForResult(intent, REQUEST_CODE_WIFI_SETTING);
    }

    private void setWifiHide(WifiInfo wifiInfo, SwitchButton compoundButton, boolean isAdvertised) {
        // Set before the request is sent so the callbacks can recover the switch.
        currentSwitch = compoundButton;
        WifiType wifiType = (WifiType) compoundButton.getTag();
        int ssidIndex = wifiType.getValue() == 1 ? 1 : WifiBandUtils.get5gSsidIndex();
        WifiSettingManager.getInstance().setWifiHide(this, wifiInfo, ssidIndex, isAdvertised, new WifiSettingManager.WifiCallback() {
            @Override
            public void onError(String s) {
                Logger.error(TAG, "setWifiHide failed");
                ToastUtil.show(WifiInfoNewActivity.this, s);
                currentSwitch.setChecked(!currentSwitch.isChecked());
            }

            @Override
            public void onSuccess(WifiData wifiData) {
                WifiType wifiType = (WifiType) currentSwitch.getTag();
                WifiInfo wifiInfo = wifiType == WifiType.TWO_FOUR_G ? wifiInfo24g : wifiInfo5g;
                // Advertisement is stored as the inverse of the switch, matching the inversion in
                // the row listener.
                wifiInfo.setSsidAdvertisementEnabled(!currentSwitch.isChecked());
                refreshView();
            }
        });
    }

    private void toggleWifi(SwitchButton compoundButton, boolean checked) {
        // Turning a band on sends the request at once. Turning it off first asks for confirmation,
        // and currentSwitch is assigned only once the user confirms.
        if (checked) {
            currentSwitch = compoundButton;
            WifiType wifiType = (WifiType) compoundButton.getTag();
            int ssidIndex = wifiType.getValue() == 1 ? 1 : WifiBandUtils.get5gSsidIndex();
            enableWifi(ssidIndex);
        } else {
            // Picks the 2.4G or 5G warning text, using the same value-1 test as the SSID index
            // mapping.
            int resId = ((WifiType) compoundButton.getTag()).getValue() == 1 ? AppResources3.string.close_24G_wifi : AppResources3.string.close_5G_wifi;
            DialogUtil.showCommonDialog(this, AppResources3.string.notice, resId, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    // Cancel sets the switch back to on and sends no request.
                    compoundButton.setChecked(true);
                }

                @Override
                public void confirm() {
                    currentSwitch = compoundButton;
                    WifiType wifiType = (WifiType) compoundButton.getTag();
                    int ssidIndex = wifiType.getValue() == 1 ? 1 : WifiBandUtils.get5gSsidIndex();
                    disableWifi(ssidIndex);
                    // The waiting screen is shown after the disable request is sent; onDestroy
                    // dismisses it.
                    showWaitingScreen();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_wifi_info_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // findViews must run before setClickListeners and before any refresh, because both use the
        // view fields.
        findViews();
        setClickListeners();
        loadSystemInfo();
        loadConnectedMac();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and cancelled results, leave the current data in place.
        if (requestCode == REQUEST_CODE_WIFI_SETTING && resultCode == RESULT_OK) {
            loadWifiInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a waiting screen that may still be showing from a disable request.
        this.dismissWaitingScreen();
    }

    /**
     * Entry point: puts systemInfo under "system_info", where loadSystemInfo reads it.
     */
    public static void start(Activity context, SystemInfo systemInfo) {
        Intent intent = new Intent(context, WifiInfoNewActivity.class);
        intent.putExtra("system_info", systemInfo);
        context.startActivity(intent);
    }
}
