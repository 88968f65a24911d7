/*
 * Lets the user pick a restart time and the weekdays it applies to. init reads the selected-day
 * flags and the schedule from the RebootTimerManager singleton, then builds views, attaches
 * listeners and observes RestartTimeViewModel. That order is needed because the listeners need the
 * views and the views need the loaded data. The day and select-all handlers edit selectedDays in
 * place, and the array is passed to the view model on save; a successful save signals
 * RebootViewModel and closes the screen.
 */
package com.huawei.netopen.homenetwork.ontmanage.ontrestart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.time.HourAndMinutePicker;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.AppResources3;
import unnamed.RebootSchedule;

public class RestartTimeSettingActivity extends UIActivity {
    private static final RebootTimerManager manager = RebootTimerManager.getInstance();
    private HourAndMinutePicker timePicker;
    private WeekDayAdapter weekDayAdapter;
    private boolean[] selectedDays;
    private CheckBox allSelectBox;
    private LinearLayout allSelectLayout;
    private RestartTimeViewModel viewModel;
    private ImageView confirmButton;
    private RebootSchedule restartSetting;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RestartTimeSettingActivity.class));
    }

    /**
     * "-2" has its own message, codes with a matching error resource use that resource, and any
     * other code shows the generic setting failure.
     */
    private void showError(String message) {
        ToastUtil.show(this, getString("-2".equals(message) ? AppResources3.string.error__2
            : ErrorMessageUtil.hasErrorResource(this, message) ? ErrorMessageUtil.getErrorResourceId(this, message)
                : AppResources3.string.setting_fail));
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(RestartTimeViewModel.class);
        viewModel.getLoading().observe(this, this::onLoadingChanged);
        viewModel.getSuccess().observe(this, this::onSaveSuccess);
        viewModel.getError().observe(this, this::showError);
    }

    private void initViews() {
        ((ImageView) findViewById(AppResources3.id.iv_top_left)).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(AppResources3.id.iv_top_title)).setText(AppResources3.string.restart_time);
        confirmButton = findViewById(AppResources3.id.iv_top_right);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setImageResource(AppResources3.drawable.ic_confirm);
        timePicker = findViewById(AppResources3.id.restart_time);
        timePicker.setTime(restartSetting.getTime());

        allSelectLayout = findViewById(AppResources3.id.all_select_layout);
        allSelectBox = findViewById(AppResources3.id.all_select);
        RecyclerView recyclerView = findViewById(AppResources3.id.week_day_list);
        allSelectBox.setChecked(isAllSelected());
        // The adapter gets the same array this screen edits, so each change here needs a notify
        // call to redraw.
        weekDayAdapter = new WeekDayAdapter(this, selectedDays);
        // Vertical scrolling is turned off for the weekday list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(weekDayAdapter);
    }

    /**
     * Returns true for an empty array, since no entry is false.
     */
    private boolean isAllSelected() {
        for (boolean day : selectedDays) {
            if (!day) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for an empty array, so save is refused in that case.
     */
    private boolean hasAnySelected() {
        for (boolean day : selectedDays) {
            if (day) {
                return true;
            }
        }
        return false;
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    private void onSaveSuccess(Boolean done) {
        // ScheduleRestartActivity listens through RebootViewModel.observeRestart and fetches again
        // on true; the done value itself is not checked.
        RebootViewModel.triggerRestart();
        finish();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Keeps the select-all box in step with individual toggles.
     */
    private void onDayToggled(int position, boolean checked) {
        selectedDays[position] = checked;
        weekDayAdapter.notifyItemChanged(position);
        allSelectBox.setChecked(isAllSelected());
    }

    /**
     * Flips the box first, then copies its new state into every day, so one tap selects all days
     * or clears them all.
     */
    private void onSelectAllClicked(View view) {
        allSelectBox.setChecked(!allSelectBox.isChecked());
        for (int i = 0; i < selectedDays.length; i++) {
            selectedDays[i] = allSelectBox.isChecked();
        }
        weekDayAdapter.notifyDataSetChanged();
    }

    private void onSaveClicked(View view) {
        if (!hasAnySelected()) {
            ToastUtil.show(this, getString(AppResources3.string.select_one_at_lest));
        } else {
            // The waiting screen stays up through the view model's loading state until a type 1
            // result arrives.
            viewModel.restart(timePicker.getTime(), selectedDays);
        }
    }

    private void bindListeners() {
        weekDayAdapter.setOnDayCheckListener(this::onDayToggled);
        allSelectLayout.setOnClickListener(this::onSelectAllClicked);
        confirmButton.setOnClickListener(this::onSaveClicked);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_restart_time;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        selectedDays = manager.getSelectedDays();
        restartSetting = manager.getSchedule();
        initViews();
        bindListeners();
        observeViewModel();
    }

    @Override
    protected void setStatusBar(int colorId, boolean isDark, boolean isPlaceholderStatusBar) {
        // The passed colour is ignored; the status bar is always white.
        super.setStatusBar(AppResources3.color.white, isDark, isPlaceholderStatusBar);
    }
}
