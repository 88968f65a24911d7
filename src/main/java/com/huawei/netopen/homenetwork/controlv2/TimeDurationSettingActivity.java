/*
 * Lets the user pick a duration and a set of weekdays for an internet access limit and returns
 * them to TimeDurationActivity. init finds the views, binds clicks, then preloads the picker and
 * the day label from the row tapped on the previous screen. The day label opens a bottom dialog
 * whose confirm replaces the selected days. The confirm button packs the minutes and the joined
 * day names into the result intent and closes the screen.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.controlv2.view.DurationHourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.R;
import unnamed.SelectableListAdapter;
import unnamed.WeekUtils;

/**
 * 上网时间段设置页面
 */
public class TimeDurationSettingActivity extends UIActivity
{
    private ImageView backButton;
    
    private ImageView confirmButton;
    
    private DurationHourAndMinutePicker picker;
    
    /**
     * Starts empty; loadArguments sets it to the tapped day, and onDaysSelected replaces it with
     * the dialog choice.
     */
    private List<String> selectedDays = new ArrayList<String>();
    
    private TextView dayText;
    
    private void initViews()
    {
        backButton = findViewById(R.id.iv_top_left);
        confirmButton = findViewById(R.id.iv_top_right);
        confirmButton.setImageResource(R.drawable.ic_public_confirms);
        confirmButton.setVisibility(View.VISIBLE);
        
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.set_internet_access_duration);
        
        picker = findViewById(R.id.time);
        dayText = findViewById(R.id.tv_day);
    }
    
    private void onBackClicked(View v)
    {
        // Finishes without setResult, so the caller receives no intent and keeps its values.
        this.finish();
    }
    
    private void onDayViewClicked(View v)
    {
        showDayDialog();
    }
    
    private void onConfirmClicked(View v)
    {
        Intent intent = new Intent();
        int minutes = picker.getTime();
        // Times above MAX_DURATION_MINUTES are sent as -1: a picked 700 becomes -1, while 650 is
        // sent as 650.
        intent.putExtra("minutes", minutes > TimeDurationActivity.MAX_DURATION_MINUTES ? -1 : minutes);
        intent.putExtra("days", WeekUtils.join(selectedDays));
        // Result code 1; TimeDurationActivity checks only its request code and whether an intent
        // is present.
        setResult(1, intent);
        this.finish();
    }
    
    private void onDaysSelected(SelectableListAdapter adapter)
    {
        // An empty pick is refused with a hint and keeps the earlier days.
        List<String> selected = adapter.getSelected();
        if (selected.isEmpty())
        {
            ToastUtil.show(this, getString(R.string.select_one_at_lest));
            return;
        }
        selectedDays = selected;
        
        // The label is built from the same joined string that onConfirmClicked puts into the
        // result.
        String dayNames = WeekUtils.join(selectedDays);
        dayText.setText(WeekUtils.getWeekDayNames(this, dayNames));
    }
    
    private void loadArguments()
    {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        int position = intent.getIntExtra("position", 0);
        List<SingleDayTimeDurationConfig> configList =
            JsonUtil.parseArray(intent.getStringExtra("durationCfg"), SingleDayTimeDurationConfig.class);
        // A null or empty list, or a position outside it, returns early and leaves the picker at
        // its default and selectedDays empty.
        if (null == configList || configList.isEmpty() || position < 0 || position >= configList.size())
        {
            return;
        }
        
        // The duration is a string such as "90" converted to an int; an unset "-1" entry passes -1
        // to the picker.
        picker.setTime(StringUtils.stringToInt(configList.get(position).getDuration()));
        
        // Only the tapped day starts selected, even if other days hold the same duration.
        selectedDays.clear();
        selectedDays.add(configList.get(position).getDay());
        dayText.setText(WeekUtils.getWeekDayNames(this, configList.get(position).getDay()));
    }
    
    private void bindListeners()
    {
        backButton.setOnClickListener(this::onBackClicked);
        dayText.setOnClickListener(this::onDayViewClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }
    
    private void showDayDialog()
    {
        // A new list and adapter are built each time the dialog opens, preselected with the
        // current days; cancelling discards any changes made in the dialog.
        View contentView = View.inflate(this, R.layout.layout_duration_week, null);
        ListView listView = contentView.findViewById(R.id.lv_duration_week);
        
        List<String> days =
            new ArrayList<>(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"));
        
        final SelectableListAdapter adapter = new SelectableListAdapter(this, days);
        listView.setAdapter(adapter);
        if (null != selectedDays)
        {
            adapter.setSelected(selectedDays);
        }
        new CustomViewDialog.Builder(this).setTitle(R.string.parent_control_repetition)
            .setTitleGravity(Gravity.START)
            .setCustomView(contentView)
            .setGravity(Gravity.BOTTOM)
            .setPositiveText(R.string.confirm)
            .setCancelable(true)
            .setNegativeText(R.string.cancel)
            .setPositiveClinkListener(() -> onDaysSelected(adapter))
            .build()
            .show();
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.layout_setting_time_duration;
    }
    
    @Override
    protected void init(Bundle savedInstanceState)
    {
        // Views must be found before listeners are bound and before loadArguments fills them.
        setSwipeBackEnable(false);
        initViews();
        bindListeners();
        loadArguments();
    }
    
}
