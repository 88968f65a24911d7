/*
 * Binds two switches to two stored boolean download flags, one for Wi-Fi and one for mobile data.
 * Each change is written straight back to the store, with no confirm step.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.DownloadSettings;

import unnamed.PreferenceStore;

/**
 * Networks on which plug-in updates may download without asking: Wi-Fi and mobile data, each on
 * or off. The home and main screens read the same two flags before they download.
 */
public class NetworkSettingActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.network_setting_title);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        bindSwitch(findViewById(R.id.sw_wifi_download), DownloadSettings.KEY_ALLOW_WIFI_NETWORK_DOWNLOAD);
        bindSwitch(findViewById(R.id.sw_mobile_download), DownloadSettings.KEY_ALLOW_MOBILE_NETWORK_DOWNLOAD);
    }

    private void bindSwitch(CompoundButton button, String key) {
        // The stored value is applied before the listener is attached, so showing it writes
        // nothing back.
        button.setChecked(PreferenceStore.getBoolean(key));
        button.setOnCheckedChangeListener((view, checked) -> PreferenceStore.setBoolean(key, checked));
    }
}
