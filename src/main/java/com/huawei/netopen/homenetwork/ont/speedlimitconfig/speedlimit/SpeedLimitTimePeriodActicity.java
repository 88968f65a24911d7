/*
 * Extends the generic time-period screen so that confirming a period saves it as a speed-limit
 * policy through the SDK. finishWithResult builds the policy from the chosen times and days plus
 * the PolicyId passed in by SpeedLimitPeriodActivity. On success it shows a toast and closes the
 * screen one second later. On failure it shows the mapped error message and stays open.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig.speedlimit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.controlv2.TimePeriodSettingActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimitPolicy;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.List;

import unnamed.AppResources3;
import unnamed.PreferenceStore;
import unnamed.WeekCodec;

public class SpeedLimitTimePeriodActicity extends TimePeriodSettingActivity {
    private final static String TAG = SpeedLimitTimePeriodActicity.class.getSimpleName();

    private final static long DELAY_MS = 1000L;

    @Override
    protected void finishWithResult(String startTime, String endTime, List<String> days, Intent intent) {
        showWaitingScreen();
        HwSpeedLimitPolicy policy = new HwSpeedLimitPolicy();
        // The PolicyId is empty for a new policy and holds the existing id when editing, so the
        // same call serves both add and edit.
        policy.setPolicyId(getIntent().getStringExtra("PolicyId"));
        policy.setStartTime(startTime);
        policy.setEndTime(endTime);
        // Converts the selected days back with WeekCodec.toDayCodes, the counterpart of the
        // toDayNames rewrite done in the list screen.
        policy.setWeekList(WeekCodec.toDayCodes(days));
        String deviceMac = PreferenceStore.getString("mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);// 从sdk获取IControllerService
        // 在service中调用setSpeedLimitPolicy这个方法是用来设置一个带速度的策略
        service.setSpeedLimitPolicy(deviceMac, policy, new Callback<HwSpeedLimitPolicy>() {
            @Override
            /*
             * 设置成功
             */
            public void handle(HwSpeedLimitPolicy data) {
                dismissWaitingScreen();
                Logger.info(TAG, "setSpeedLimitPolicy success");
                ToastUtil.showCenter(SpeedLimitTimePeriodActicity.this, AppResources3.string.error_0);
                // Delays closing by DELAY_MS (1000 ms) on the main handler, so the success toast
                // is shown while this screen is still open.
                BaseApplication.getInstance().getMainHandler().postDelayed(() -> finishWithSuccess(), DELAY_MS);

            }

            private void finishWithSuccess() {
                // The caller reloads its list for any result code, so the value 1 is not read
                // there.
                setResult(1, null);
                finish();
            }

            @Override
            /*
                设置失败
             */
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "setSpeedLimitPolicy failed, %s", e.getErrorMessage());
                ToastUtil.showCenter(SpeedLimitTimePeriodActicity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));

            }
        });

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        //初始化限速界面标题
        ((TextView) findViewById(AppResources3.id.iv_top_title)).setText(AppResources3.string.speed_limit_timer);
        // Runs after super.init so the base screen's views exist before the title and button state
        // are set.
        updateButtonVisibility(true);
    }
}
