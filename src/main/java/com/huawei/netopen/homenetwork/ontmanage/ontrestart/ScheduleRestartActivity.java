/*
 * Shows the scheduled-restart state and lets the user switch it on or off or open the time setting
 * screen. init builds the views, observes RebootViewModel, binds clicks and then fetches the
 * reboot task; the result fills the switch, the time and the weekday text. The switch's checked
 * state decides whether the setting row is clickable and how its time is coloured. A restart
 * signal raised when RestartTimeSettingActivity saves makes this screen fetch again.
 */
package com.huawei.netopen.homenetwork.ontmanage.ontrestart;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.List;

import unnamed.AppResources3;
import unnamed.RebootSchedule;

public class ScheduleRestartActivity extends UIActivity {
    private LinearLayout settingLayout;
    private TextView settingTimeText;
    private TextView weekDayText;
    private HwSwitch masterSwitch;
    private RebootViewModel viewModel;

    /**
     * Resolves each string resource id and adds a space after each, so two ids give "A B " with a
     * trailing space, and an empty list gives "".
     */
    private String joinWeekDays(List<Integer> dayIds) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < dayIds.size(); i++) {
            builder.append(getString(dayIds.get(i))).append(" ");
        }
        return builder.toString();
    }

    /**
     * "-2" has its own message, codes with an error resource use it, and anything else shows the
     * generic setting failure.
     */
    private void showError(String message) {
        ToastUtil.show(this, getString("-2".equals(message) ? AppResources3.string.error__2
            : (ErrorMessageUtil.hasErrorResource(this, message)) ? ErrorMessageUtil.getErrorResourceId(this, message)
                : AppResources3.string.setting_fail));
    }

    private void bindClicks() {
        masterSwitch.setOnClickListener(this::onSwitchClicked);
        settingLayout.setOnClickListener(this::onSettingClicked);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(RebootViewModel.class);
        viewModel.getLoading().observe(this, loading -> onLoadingChanged(loading));
        viewModel.getSchedule().observe(this, this::onSettingLoaded);
        viewModel.getScheduleError().observe(this, this::onLoadError);
        viewModel.getMasterEnable().observe(this, enabled -> onSwitchStateChanged(enabled));
        viewModel.getMasterError().observe(this, this::showError);
        RebootViewModel.observeRestart(this, this::onRefreshRequested);
    }

    private void initViews() {
        ((ImageView) findViewById(AppResources3.id.iv_top_left)).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(AppResources3.id.iv_top_title)).setText(AppResources3.string.schedule_restart);
        settingLayout = findViewById(AppResources3.id.ll_restart_setting);
        settingTimeText = findViewById(AppResources3.id.setting_time);
        weekDayText = findViewById(AppResources3.id.tv_week_day);
        masterSwitch = findViewById(AppResources3.id.restart_master);
    }

    private void onSwitchClicked(View view) {
        // Sends the checked state as read when the click runs; onSwitchStateChanged later applies
        // whatever the view model posts as master enable.
        viewModel.setMasterEnable(masterSwitch.isChecked());
    }

    private void onSettingClicked(View view) {
        RestartTimeSettingActivity.start(this);
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    /**
     * The schedule sets the switch first, and clickability and text colour are then read from the
     * switch, so the setting row only works while restart is enabled.
     */
    private void onSettingLoaded(RebootSchedule setting) {
        masterSwitch.setChecked(setting.isEnabled());
        settingLayout.setClickable(masterSwitch.isChecked());
        settingTimeText.setTextColor(getColor(
            masterSwitch.isChecked() ? AppResources3.color.text_black_v3 : AppResources3.color.text_gray_v3));
        settingTimeText.setText(setting.getTime());
        weekDayText.setText(joinWeekDays(setting.getWeekDays()));
    }

    private void onLoadError(String message) {
        // With no schedule loaded, the setting row is disabled so the time screen cannot be
        // opened.
        settingLayout.setClickable(false);
        showError(message);
    }

    private void onSwitchStateChanged(Boolean enabled) {
        masterSwitch.setChecked(enabled);
        settingLayout.setClickable(masterSwitch.isChecked());
        settingTimeText.setTextColor(getColor(
            masterSwitch.isChecked() ? AppResources3.color.text_black_v3 : AppResources3.color.text_gray_v3));
    }

    private void onRefreshRequested(Boolean refresh) {
        // Fires after RestartTimeSettingActivity saves; false values are ignored.
        if (refresh) {
            viewModel.fetchRebootTask();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_schedule_restart;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        observeViewModel();
        bindClicks();
        // The fetch runs last so observers and click handlers are in place before results arrive.
        viewModel.fetchRebootTask();
    }

    @Override
    protected void setStatusBar(int colorId, boolean isDark, boolean isPlaceholderStatusBar) {
        // The passed colour is ignored; the status bar is always white.
        super.setStatusBar(AppResources3.color.white, isDark, isPlaceholderStatusBar);
    }
}
