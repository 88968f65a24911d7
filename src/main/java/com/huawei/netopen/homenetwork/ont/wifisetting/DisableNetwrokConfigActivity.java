/*
 * Static help page that explains, with a fixed text from resources, why the WAN settings cannot be
 * changed from the app.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * Help page of the Internet settings: why the WAN settings cannot be changed here and what to do.
 */
public class DisableNetwrokConfigActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_disable_network_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.help_can_not_network_setting);
        // The back arrow only closes the page, since nothing here needs to be saved.
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_disable_network_config)).setText(R.string.disable_network_config_tip);
    }
}
