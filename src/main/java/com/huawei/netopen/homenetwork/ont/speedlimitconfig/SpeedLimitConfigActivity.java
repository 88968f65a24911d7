/*
 * Entry screen with two rows, each opening a speed-limit page through that page's static start
 * method. It holds no state and loads nothing itself.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.speedlimit.SpeedLimitPeriodActivity;
import com.huawei.netopen.homenetwork.ont.speedlimitconfig.userspeedlimit.UserSpeedLimitActivity;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * Speed-limit hub of the SPEED_LIMIT tool: the gateway-wide user speed limit and the timed
 * speed-limit policies.
 */
public class SpeedLimitConfigActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_limit_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.speed_limit_title);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        // Each row hands this activity to the target's start method, so the target page decides
        // how it is launched.
        findViewById(R.id.rl_user_speed_limit).setOnClickListener(v -> UserSpeedLimitActivity.start(this));
        findViewById(R.id.rl_speed_limit_period).setOnClickListener(v -> SpeedLimitPeriodActivity.start(this));
    }
}
