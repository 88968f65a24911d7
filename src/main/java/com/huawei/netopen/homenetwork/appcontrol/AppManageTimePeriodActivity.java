/*
 * Reuses the shared time-period editor, changing only its title after the parent's init and
 * calling updateButtonVisibility(true); the start time, end time, weeks and position extras are
 * handled by the parent.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.controlv2.TimePeriodSettingActivity;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;

/**
 * Application management time period configuration activity
 *
 */
public class AppManageTimePeriodActivity extends TimePeriodSettingActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(IdResources.iv_top_title)).setText(StringIds.app_manage_period_title);
        updateButtonVisibility(true);
    }
}
