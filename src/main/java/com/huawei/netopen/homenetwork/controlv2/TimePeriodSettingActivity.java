/*
 * Lets the user choose a start time, an end time and the repeat days for one period, prefilled
 * from the caller's intent extras. The result goes back to the caller under result code 1. The
 * top-right confirm icon and the save button run the same checks: days present, start different
 * from end, and start before end. Weekdays are picked in a bottom dialog whose confirm replaces
 * selectedWeeks only when at least one day is chosen. init runs initViews before readIntentExtras,
 * because the latter writes into the pickers and the day text.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.time.HourAndMinutePicker;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CompareUtils;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.AppResources3;
import unnamed.SelectableListAdapter;
import unnamed.WeekUtils;

/**
 * 上网时段设置
 */
public class TimePeriodSettingActivity extends UIActivity {
    private ImageView topLeftButton;

    private ImageView topRightButton;

    private TextView dayText;

    private HourAndMinutePicker startPicker;

    private HourAndMinutePicker endPicker;

    private HwButton saveButton;

    private String startTime;

    private String endTime;

    private List<String> selectedWeeks;

    /**
     * Row index of the period being edited, or -1 when the caller sent none (adding a new period).
     */
    private int position;

    /**
     * Both pickers are set from the caller's time strings before anything else reads them.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        startPicker.setTime(startTime);
        endPicker.setTime(endTime);
        position = intent.getIntExtra("position", -1);
        selectedWeeks = intent.getStringArrayListExtra("weeks");
        // With no "weeks" extra (the add case), the default is today. DAY_OF_WEEK runs from 1
        // (Sunday) to 7, so subtracting 1 gives an index 0 to 6 into WEEK_DAYS.
        if (selectedWeeks == null) {
            Calendar calendar = Calendar.getInstance();
            String today = WeekUtils.WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            selectedWeeks = new ArrayList<>();
            selectedWeeks.add(today);
        }
        String weeksText = WeekUtils.join(selectedWeeks);
        dayText.setText(WeekUtils.getWeekDayNames(this, weeksText));
    }

    private void initViews() {
        topLeftButton = (ImageView) findViewById(AppResources3.IdResources.iv_top_left);
        topRightButton = findViewById(AppResources3.IdResources.iv_top_right);
        topRightButton.setImageResource(AppResources3.drawable.ic_public_confirms);
        topRightButton.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) findViewById(AppResources3.IdResources.iv_top_title);
        titleText.setText(AppResources3.StringIds.parent_control_set_internet_access_period);

        dayText = (TextView) findViewById(AppResources3.IdResources.tv_day);
        startPicker = (HourAndMinutePicker) findViewById(AppResources3.IdResources.start_time);
        endPicker = (HourAndMinutePicker) findViewById(AppResources3.IdResources.end_time);
        saveButton = (HwButton) findViewById(AppResources3.IdResources.btn_save);

        LinearLayout pickerLayout = findViewById(AppResources3.IdResources.ll_internet_period_time_picker);
        WeekUtils.adjustTimePickerMargins(this, pickerLayout);
    }

    private void onBackClicked(final View v) {
        finish();
    }

    private void onTopRightClicked(final View v) {
        saveAndReturn();
    }

    private void onSaveClicked(final View v) {
        saveAndReturn();
    }

    private void onDayClicked(final View v) {
        showWeekDialog();
    }

    private void onWeeksSelected(final SelectableListAdapter adapter) {
        List<String> selected = adapter.getSelected();
        // An empty choice is rejected with a hint. selectedWeeks and the displayed text stay as
        // before.
        if (selected.isEmpty()) {
            ToastUtil.show(this, getString(AppResources3.StringIds.select_one_at_lest));
            return;
        }
        selectedWeeks = selected;
        String weekText = WeekUtils.join(selectedWeeks);
        dayText.setText(WeekUtils.getWeekDayNames(this, weekText));
    }

    /**
     * The times are read from the pickers only at save time, so the fields set from the intent are
     * overwritten here.
     */
    private void saveAndReturn() {
        // An empty day label means no days are shown, and nothing is returned.
        if (TextUtils.isEmpty(dayText.getText())) {
            ToastUtil.show(this, AppResources3.StringIds.select_one_at_lest);
            return;
        }
        startTime = startPicker.getTime();
        endTime = endPicker.getTime();
        // Equal times are rejected first with their own message; any other start that is not
        // before the end, such as 23:00 to 7:00, gets the format error.
        if (TextUtils.equals(startTime, endTime)) {
            ToastUtil.show(this, AppResources3.StringIds.time_can_not_same);
        } else if (!CompareUtils.isTimeBefore(startTime, endTime)) {
            ToastUtil.show(this, AppResources3.StringIds.parent_control_set_time_farmat_error);
        } else {
            Intent data = new Intent();
            data.putExtra("startTime", startTime);
            data.putExtra("endTime", endTime);
            data.putStringArrayListExtra("weeks", (ArrayList<String>) selectedWeeks);
            // The row index is echoed only for edits, so the caller's add path never receives a
            // "position".
            if (position != -1) {
                data.putExtra("position", position);
            }
            finishWithResult(startTime, endTime, selectedWeeks, data);
        }

    }

    private void bindListeners() {
        topLeftButton.setOnClickListener(this::onBackClicked);
        topRightButton.setOnClickListener(this::onTopRightClicked);
        saveButton.setOnClickListener(this::onSaveClicked);
        dayText.setOnClickListener(this::onDayClicked);
    }

    private void showWeekDialog() {
        View dialogContentView = View.inflate(this, AppResources3.layout.layout_duration_week, null);
        ListView weekListview = (ListView) dialogContentView.findViewById(AppResources3.IdResources.lv_duration_week);
        // The dialog always offers these seven labels in Sunday-first order; setSelected marks the
        // current days before it is shown.
        String[] weekDays = new String[] {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        List<String> weekDaysList = new ArrayList<String>(Arrays.asList(weekDays));
        SelectableListAdapter listViewAdapter = new SelectableListAdapter(this, weekDaysList);
        weekListview.setAdapter(listViewAdapter);
        if (selectedWeeks != null) {
            listViewAdapter.setSelected(selectedWeeks);
        }
        CustomViewDialog customViewDialog =
            new CustomViewDialog.Builder(this).setTitle(AppResources3.StringIds.parent_control_repetition)
                .setCustomView(dialogContentView)
                .setTitleGravity(Gravity.START)
                .setGravity(Gravity.BOTTOM)
                .setPositiveText(AppResources3.StringIds.confirm)
                .setCancelable(true)
                .setNegativeText(AppResources3.StringIds.cancel)
                .setPositiveClinkListener(() -> onWeeksSelected(listViewAdapter))
                .build();
        customViewDialog.show();
    }

    protected void finishWithResult(final String startTime, final String endTime, final List<String> weeks,
        final Intent data) {
        // Result code 1 is set with the chosen values in data. The caller reads data and its
        // request code, not this result code.
        setResult(1, data);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_time_period_setting;
    }

    /**
     * showSave true shows the bottom save button and hides the top-right confirm icon, and false
     * does the reverse.
     */
    protected void updateButtonVisibility(final boolean showSave) {
        topRightButton.setVisibility(showSave ? View.GONE : View.VISIBLE);
        saveButton.setVisibility(showSave ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        readIntentExtras();
        bindListeners();
    }
}
