/*
 * Shared setup for the Wi-Fi name and password screens. init copies the extras from the starting
 * Intent into protected fields, and subclasses build on those fields and on the views found here.
 * Before sending a change, a subclass calls checkInput to test the name and password. After the
 * change, isConnectedTo tells whether the phone is still on the network. createWifiConfiguration
 * builds the profile used to rejoin it. The dialog helpers then show waiting, ask the user to
 * reconnect by hand, or open the system Wi-Fi page, and the screen closes whichever way the user
 * chooses.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.nio.charset.StandardCharsets;

/**
 * Base of the Wi-Fi name and password screen: reads what the Wi-Fi pages hand over (band, SSID,
 * encryption, dual-band state, the gateway the phone is on), checks the input, and holds the
 * reconnect dialogs shown when the change drops the phone's own connection.
 */
public abstract class BaseSettingPazzwordActivity extends UIActivity implements View.OnClickListener {
    protected View topLeftView;

    protected View topRightView;

    protected EditTextWithClear ssidEdit;

    protected EditTextWithClear passwordEdit;

    protected CompoundButton showPasswordCheckBox;

    protected WifiInfo wifiInfo;

    protected WifiManager wifiManager;

    protected CountDownTimer countDownTimer;

    /**
     * Read from the "connectedMac" extra; it stays null when the caller does not send it.
     */
    protected String connectedMac;

    protected String ssid;

    /**
     * Taken from the "ssidIndex" extra, and 1 when that extra is missing.
     */
    protected int ssidIndex;

    protected String encryptionMode;

    /**
     * Read with a default of false, so a caller that sends no "isSupportSphy" extra is treated as
     * not supporting it.
     */
    protected boolean supportSphy;

    protected boolean sphyStatus;

    /**
     * The SSID index of the band the phone itself is connected to.
     */
    protected int wifiMode;

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        connectedMac = intent.getStringExtra("connectedMac");
        ssidIndex = intent.getIntExtra("ssidIndex", 1);
        wifiInfo = intent.getParcelableExtra("wifiInfo");
        supportSphy = intent.getBooleanExtra("isSupportSphy", false);
        sphyStatus = intent.getBooleanExtra("sphyStatus", false);
        ssid = intent.getStringExtra("ssid");
        encryptionMode = intent.getStringExtra("encryptionMode");
        // Taken from WifiUtil2 when the screen opens, not from the Intent, so it reflects the band
        // the phone is on at that moment.
        wifiMode = WifiUtil2.getCurrentBand(this);

        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.wifi_password_setting_title);
        topLeftView = findViewById(R.id.iv_top_left);
        topRightView = findViewById(R.id.iv_top_right);
        // The top-right view is made visible here; a subclass sets what it does on click.
        topRightView.setVisibility(View.VISIBLE);
        ssidEdit = findViewById(R.id.et_wifi_ssid);
        passwordEdit = findViewById(R.id.et_wifi_password);
        showPasswordCheckBox = findViewById(R.id.cb_show_password);
        // The editor starts with the current SSID, so a user who only changes the password sends
        // the name back unchanged.
        ssidEdit.setText(ssid);
    }

    /**
     * The SSID must hold 1 to 32 bytes (UTF-8) and the password 8 to 63 printable ASCII characters,
     * or exactly 64 hexadecimal digits. A failing field is named in a toast.
     */
    protected boolean checkInput(String wifiName, char[] wifiPassword) {
        // The length is counted in UTF-8 bytes, not characters, so each CJK character counts as
        // three. A null name counts as zero bytes and gets the "empty" toast instead of an
        // exception.
        int ssidBytes = wifiName == null ? 0 : wifiName.getBytes(StandardCharsets.UTF_8).length;
        if (ssidBytes == 0) {
            ToastUtil.show(this, R.string.wifi_ssid_empty);
            return false;
        }
        if (ssidBytes > WifiUtil2.SSID_MAX_LENGTH) {
            ToastUtil.show(this, R.string.wifi_ssid_too_long);
            return false;
        }
        // The checks run in order and stop at the first failure, so only one toast is shown even
        // when several fields are wrong.
        if (!isValidPassword(wifiPassword)) {
            ToastUtil.show(this, R.string.wifi_password_rule);
            return false;
        }
        return true;
    }

    /**
     * Takes the password as a char array. First the length must lie between WifiUtil2's minimum
     * and maximum. Then every character must be printable ASCII (space to tilde). Only when the
     * length equals the maximum must every character also be a hexadecimal digit.
     */
    private static boolean isValidPassword(char[] password) {
        if (password == null || password.length < WifiUtil2.PASSWORD_MIN_LENGTH
                || password.length > WifiUtil2.PASSWORD_MAX_LENGTH) {
            return false;
        }
        for (char c : password) {
            boolean printable = c >= ' ' && c <= '~';
            boolean hex = Character.digit(c, 16) >= 0;
            // For example, a password of maximum length that contains a 'g' fails, while the same
            // 'g' is accepted in a shorter password.
            if (!printable || (password.length == WifiUtil2.PASSWORD_MAX_LENGTH && !hex)) {
                return false;
            }
        }
        return true;
    }

    protected boolean isConnectedTo(String targetSsid) {
        // A null target always gives false. Otherwise it is an exact, case-sensitive match against
        // the SSID that WifiUtil2 reports for the phone.
        return targetSsid != null && targetSsid.equals(WifiUtil2.getSsid(this));
    }

    protected WifiConfiguration createWifiConfiguration(String wifiName, String password) {
        WifiConfiguration configuration = new WifiConfiguration();
        // Android's WifiConfiguration expects a plain-text SSID and passphrase inside double
        // quotes. The quotes are added here, so callers pass the bare strings.
        configuration.SSID = "\"" + wifiName + "\"";
        configuration.preSharedKey = "\"" + password + "\"";
        // Only WPA-PSK key management is set, so the profile is always for a password-protected
        // network.
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        return configuration;
    }

    /**
     * While the phone tries to join the changed network.
     */
    protected void showReconnectDialog() {
        showWaitingScreen(getString(R.string.wifi_reconnecting));
    }

    /**
     * Closes the waiting screen opened by showReconnectDialog; call it once the reconnect attempt
     * has a result.
     */
    protected void dismissDialog() {
        dismissWaitingScreen();
    }

    /**
     * The phone could not rejoin by itself: the user is asked to reconnect by hand, and the
     * screen closes.
     */
    protected void showReconnectHandDialog() {
        // The message includes the SSID currently typed in the name field, not the one the screen
        // started with. The dialog has only a confirm button, which closes the screen.
        new AppMessageDialog.Builder(this)
                .setMessage(getString(R.string.wifi_reconnect_by_hand, ssidEdit.getInputText()))
                .setTitle(R.string.notice)
                .setPositive(R.string.confirm)
                .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        finish();
                    }
                })
                .build().show();
    }

    /**
     * Android Q and later: the app may not join networks itself, so the system Wi-Fi page opens.
     */
    protected void showConnectJumpDialog() {
        new AppMessageDialog.Builder(this)
                .setMessage(getString(R.string.wifi_reconnect_by_hand, ssidEdit.getInputText()))
                .setTitle(R.string.notice)
                .setPositive(R.string.confirm)
                .setNegative(R.string.cancel)
                .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // Opens the system Wi-Fi page first, then finishes this screen. Cancel
                        // also finishes, so the screen closes in both cases.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        finish();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                })
                .build().show();
    }
}
