/*
 * Shows one device's internet-access time periods in a pull-to-refresh list and lets the user add,
 * edit, enable, disable or delete a period through a bottom dialog. Each change is built as a
 * TimePeriodCfg and sent through setSinglePeriod on the activity-scoped TimeRestrictionViewModel,
 * with an operation type and a config index. That view model's LiveData drives the list, the
 * waiting screen and the toasts. SettingsEntry carries each period between list, row and dialog:
 * id holds the start time, title the end time, summary the enabled string and values the weekday
 * names.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.time.HourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CompareUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.R;
import unnamed.SettingsEntry;
import unnamed.WeekUtils;

/**
 * 上网时段设置
 */
public class SurfingPeriodSettingFragment extends Fragment {

    private static final String TAG = SurfingPeriodSettingFragment.class.getSimpleName();

    /**
     * Preset start and end times shown by the pickers when adding a period.
     */
    private static final String DEFAULT_START_TIME = "7:00";

    private static final String DEFAULT_END_TIME = "23:00";

    /**
     * Operation codes passed to setSinglePeriod: 1 for add, 2 for edit, 3 for delete.
     */
    private static final int TYPE_ADD = 1;

    private static final int TYPE_EDIT = TYPE_ADD + 1;

    private static final int TYPE_DELETE = TYPE_EDIT + 1;

    /**
     * Error code that gets a dedicated over-limit toast instead of the generic error message.
     */
    private static final String OVER_LIMIT_CODE = "-5";

    /**
     * Enabled flags are strings in TimePeriodCfg and SettingsEntry and are compared against these.
     */
    private static final String TRUE_STR = "true";

    private static final String FALSE_STR = "false";

    /**
     * Every weekday TextView array in this class uses this index order, with Sunday at 0.
     */
    private static final List<String> WEEK_DAYS = Collections.unmodifiableList(Arrays.asList("Sun", "Mon",
            "Tue", "Wed", "Thu", "Fri", "Sat"));

    private RefreshRecyclerView periodList;

    private PullRefreshAdapter periodAdapter;

    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;

    /**
     * Null after the no-argument constructor until onCreateView restores it from the saved bundle.
     */
    private String deviceMac;

    /**
     * The most recently shown dialog, kept so onPeriodsLoaded can dismiss it.
     */
    private CustomViewDialog periodDialog;

    private TimeRestrictionViewModel viewModel;

    public SurfingPeriodSettingFragment() {
    }

    public SurfingPeriodSettingFragment(String mac) {
        this.deviceMac = mac;
    }

    /**
     * Resets all seven views to the gray look, then colors the view at each selected day's
     * WEEK_DAYS index. Example: ["Mon", "Wed"] highlights indices 1 and 3. Names not in WEEK_DAYS
     * are ignored, and the array must hold seven views in WEEK_DAYS order.
     */
    private void highlightWeekDays(List<String> selectWeekDays, TextView[] weekDayViews) {
        // 默认外观
        for (TextView textView : weekDayViews) {
            textView.setBackground(getContext().getDrawable(R.drawable.bg_gray_card));
            textView.setTextColor(getContext().getColor(R.color.text_gray_v3));
        }

        // 上网时段设置为周几就变色
        for (String week : selectWeekDays) {
            if (WEEK_DAYS.contains(week)) {
                weekDayViews[WEEK_DAYS.indexOf(week)].setBackground(getContext().getDrawable(R.drawable.week_select_status));
                weekDayViews[WEEK_DAYS.indexOf(week)].setTextColor(getContext().getColor(R.color.theme_orange_v3));
            }
        }
    }

    /**
     * Used for add, edit and row toggles; the enabled string is always "true" here and
     * onEnabledToggle overrides it afterwards.
     */
    private TimePeriodCfg buildPeriodCfg(String startTime, String endTime, List<String> selectWeekDays) {
        TimePeriodCfg timePeriodCfg = new TimePeriodCfg();
        timePeriodCfg.setStartTime(startTime);
        timePeriodCfg.setEndTime(endTime);
        timePeriodCfg.setEnabled(TRUE_STR);
        timePeriodCfg.setRepeatDay(WeekUtils.join(selectWeekDays));

        return timePeriodCfg;
    }

    /**
     * Unlike buildPeriodCfg, keeps the stored enabled string instead of forcing "true".
     */
    private TimePeriodCfg buildPeriodCfgFromData(SettingsEntry periodData) {
        TimePeriodCfg timePeriodCfg = new TimePeriodCfg();
        timePeriodCfg.setStartTime(periodData.getId());
        timePeriodCfg.setEndTime(periodData.getTitle());
        timePeriodCfg.setEnabled(periodData.getSummary());
        timePeriodCfg.setRepeatDay(WeekUtils.join(periodData.getValues()));

        return timePeriodCfg;
    }

    /**
     * Checks in order: at least one day, distinct times, then start before end per
     * CompareUtils.isTimeBefore. The first failing check shows its toast and returns false, so
     * equal times get the same-time message rather than the format error.
     */
    private boolean validateTimeRange(List<String> selectWeekDays, String startTime, String endTime) {
        if (selectWeekDays.isEmpty()) {
            ToastUtil.show(getContext(), R.string.select_one_at_lest);
            return false;
        }

        if (TextUtils.equals(startTime, endTime)) {
            ToastUtil.show(getContext(), R.string.time_can_not_same);
            return false;
        }

        if (!CompareUtils.isTimeBefore(startTime, endTime)) {
            ToastUtil.show(getContext(), R.string.parent_control_set_time_farmat_error);
            return false;
        }

        return true;
    }

    /**
     * Runs whenever the view model posts periods: it ends the pull-to-refresh animation, closes
     * the dialog if one was opened, and rebuilds the list. confirmPeriod never dismisses the
     * dialog itself.
     */
    private void onPeriodsLoaded(List<TimePeriodCfg> timePeriods) {
        periodList.onRefreshComplete();
        if (periodDialog != null) {
            periodDialog.dismiss();
        }

        setPeriodList(timePeriods);
    }

    /**
     * Only a false result shows a toast; true does nothing here.
     */
    private void onSetResult(Boolean aBoolean) {
        if (!aBoolean) {
            ToastUtil.show(getContext(), getContext().getString(R.string.setting_fail));
        }
    }

    /**
     * getActivity returns null when the fragment is not attached; the cast requires the host
     * activity to be a UIActivity.
     */
    private void toggleWaitingScreen(Boolean aBoolean) {
        if (getActivity() == null) {
            return;
        }

        if (aBoolean) {
            ((UIActivity) getActivity()).showWaitingScreen();
        } else {
            ((UIActivity) getActivity()).dismissWaitingScreen();
        }
    }

    /**
     * Compares the raw error code; only the over-limit code gets its own string, and all other
     * codes go through ErrorMessageUtil.
     */
    private void showErrorMessage(String errorMsg) {
        if (OVER_LIMIT_CODE.equals(errorMsg)) {
            ToastUtil.show(getContext(), R.string.control_addperiod_overlimit_tip);
        } else {
            ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(errorMsg));
        }
    }

    private void onAddPeriodClick(View view) {
        // A null entry and index -1 mark the add case.
        showPeriodDialog(TYPE_ADD, null, -1);
    }

    private void onRefresh() {
        // Pull-to-refresh calls setEnabled with true for this device; the spinner stops only when
        // onPeriodsLoaded next runs.
        viewModel.setEnabled(deviceMac, true);
    }

    /**
     * The seven per-day handlers differ only in the day name they pass to toggleWeekDay.
     */
    private void onSunClick(TextView[] weekDayViews, List<String> selectWeekDays, View view) {
        toggleWeekDay(weekDayViews, selectWeekDays, "Sun");
    }

    private void onMonClick(TextView[] weekDayViews, List<String> selectWeekDays, View view) {
        toggleWeekDay(weekDayViews, selectWeekDays, "Mon");
    }

    private void onTueClick(TextView[] weekDayViews, List<String> selectWeekDays, View view) {
        toggleWeekDay(weekDayViews, selectWeekDays, "Tue");
    }

    private void onWedClick(TextView[] weekDayViews, List<String> selectWeekDays, View view) {
        toggleWeekDay(weekDayViews, selectWeekDays, "Wed");
    }

    private void onThuClick(TextView[] weekDayViews, List<String> selectWeekDays, View view) {
        toggleWeekDay(weekDayViews, selectWeekDays, "Thu");
    }

    private void onFriClick(TextView[] weekDayViews, List<String> selectWeekDays, View view) {
        toggleWeekDay(weekDayViews, selectWeekDays, "Fri");
    }

    private void onSatClick(TextView[] weekDayViews, List<String> selectWeekDays, View view) {
        toggleWeekDay(weekDayViews, selectWeekDays, "Sat");
    }

    /**
     * Validation failure returns before anything is sent. Any type other than TYPE_ADD is sent as
     * TYPE_EDIT, and for an add the index is -1.
     */
    private void confirmPeriod(List<String> selectWeekDays, HourAndMinutePicker startPicker,
            HourAndMinutePicker endPicker, int operateType, int configIndex) {
        if (!validateTimeRange(selectWeekDays, startPicker.getTime(), endPicker.getTime())) {
            return;
        }

        TimePeriodCfg timePeriodCfg = buildPeriodCfg(startPicker.getTime(), endPicker.getTime(), selectWeekDays);
        if (operateType == TYPE_ADD) {
            viewModel.setSinglePeriod(deviceMac, timePeriodCfg, configIndex, TYPE_ADD);
        } else {
            viewModel.setSinglePeriod(deviceMac, timePeriodCfg, configIndex, TYPE_EDIT);
        }
    }

    /**
     * Rebuilds the config from the unedited entry and sends it with TYPE_DELETE at the entry's
     * index.
     */
    private void deletePeriod(SettingsEntry periodData, int configIndex) {
        TimePeriodCfg timePeriodCfg = buildPeriodCfgFromData(periodData);
        viewModel.setSinglePeriod(deviceMac, timePeriodCfg, configIndex, TYPE_DELETE);
    }

    /**
     * Maps each config into a SettingsEntry row. A null or empty list gives the adapter an empty
     * data list, and the adapter was built with an EmptyItem. viewHolderFactory must already be
     * set, because every PeriodItem takes it.
     */
    private void setPeriodList(List<TimePeriodCfg> timePeriodCfgs) {
        List<ListItem> listData = new ArrayList<>();

        if (timePeriodCfgs != null && !timePeriodCfgs.isEmpty()) {
            for (TimePeriodCfg timePeriodCfg : timePeriodCfgs) {
                SettingsEntry periodData = new SettingsEntry();
                periodData.setId(timePeriodCfg.getStartTime());
                periodData.setTitle(timePeriodCfg.getEndTime());
                periodData.setSummary(timePeriodCfg.getEnabled());
                // A string such as "Mon,Wed" becomes ["Mon", "Wed"]. Arrays.asList returns a
                // fixed-size list, so it is copied into an ArrayList.
                String[] weeks = timePeriodCfg.getRepeatDay().split(",");
                periodData.setValues(new ArrayList<>(Arrays.asList(weeks)));

                listData.add(new PeriodItem(periodData, viewHolderFactory));
            }
        }

        periodAdapter.setDataList(listData);
        periodAdapter.notifyDataSetChanged();
    }

    private void showPeriodDialog(int type, SettingsEntry periodData, int configIndex) {
        // Inflated without a parent because the view is handed to the dialog as its custom view.
        View periodView = LayoutInflater.from(getContext()).inflate(R.layout.view_set_period, null);
        HourAndMinutePicker startPicker = periodView.findViewById(R.id.start_time);
        HourAndMinutePicker endPicker = periodView.findViewById(R.id.end_time);
        TextView sundayTextView = periodView.findViewById(R.id.sunday_box);
        TextView mondayTextView = periodView.findViewById(R.id.mon_box);
        TextView tuesdayTextView = periodView.findViewById(R.id.tue_box);
        TextView wednesdayTextView = periodView.findViewById(R.id.wed_box);
        TextView thursdayTextView = periodView.findViewById(R.id.thu_box);
        TextView fridayTextView = periodView.findViewById(R.id.fri_box);
        TextView saturdayTextView = periodView.findViewById(R.id.sat_box);

        // Must follow WEEK_DAYS order so highlightWeekDays can index by day.
        TextView[] weekDayTextViews = new TextView[7];
        weekDayTextViews[0] = sundayTextView;
        weekDayTextViews[1] = mondayTextView;
        weekDayTextViews[2] = tuesdayTextView;
        weekDayTextViews[3] = wednesdayTextView;
        weekDayTextViews[4] = thursdayTextView;
        weekDayTextViews[5] = fridayTextView;
        weekDayTextViews[6] = saturdayTextView;

        // In edit mode this is a copy of the entry's list, so toggling a day leaves the entry as it is.
        // Confirm reads this copy, while delete reads the entry.
        List<String> selectWeekDays;
        if (type == TYPE_ADD) {
            selectWeekDays = new ArrayList<>();
            startPicker.setTime(DEFAULT_START_TIME);
            endPicker.setTime(DEFAULT_END_TIME);
        } else {
            startPicker.setTime(periodData.getId());
            endPicker.setTime(periodData.getTitle());
            selectWeekDays = new ArrayList<>(periodData.getValues());
        }

        highlightWeekDays(selectWeekDays, weekDayTextViews);

        // All seven listeners and the confirm listener capture the same selectWeekDays list, so
        // confirm sends exactly the days toggled here.
        sundayTextView.setOnClickListener(view -> onSunClick(weekDayTextViews, selectWeekDays, view));
        mondayTextView.setOnClickListener(view -> onMonClick(weekDayTextViews, selectWeekDays, view));
        tuesdayTextView.setOnClickListener(view -> onTueClick(weekDayTextViews, selectWeekDays, view));
        wednesdayTextView.setOnClickListener(view -> onWedClick(weekDayTextViews, selectWeekDays, view));
        thursdayTextView.setOnClickListener(view -> onThuClick(weekDayTextViews, selectWeekDays, view));
        fridayTextView.setOnClickListener(view -> onFriClick(weekDayTextViews, selectWeekDays, view));
        saturdayTextView.setOnClickListener(view -> onSatClick(weekDayTextViews, selectWeekDays, view));
        // The title and the delete icon depend on the type: the delete icon is set visible only
        // when editing, and in add mode periodData is null.
        periodDialog = new CustomViewDialog.Builder(getContext()).setTitle(type == TYPE_ADD ? R.string.add_period :
                R.string.edit_period).setCustomView(periodView).setDeleteIconVisible(type != TYPE_ADD).setGravity(
                Gravity.BOTTOM).setDialogDismissFlag(false).setTitleGravity(Gravity.START).setPositiveText(
                getString(R.string.confirm)).setPositiveClinkListener(() -> confirmPeriod(selectWeekDays, startPicker,
                endPicker, type, configIndex)).setNegativeText(getString(R.string.cancel)).setDeleteClickListener(
                () -> deletePeriod(periodData, configIndex)).build();
        periodDialog.show();
    }

    /**
     * remove(Object) drops the day by value. Added days go to the end, so the list follows click
     * order: tapping Wed then Mon gives ["Wed", "Mon"].
     */
    private void toggleWeekDay(TextView[] weekDayViews, List<String> selectWeekDays, String targetDay) {
        if (selectWeekDays.contains(targetDay)) {
            selectWeekDays.remove(targetDay);
        } else {
            selectWeekDays.add(targetDay);
        }

        highlightWeekDays(selectWeekDays, weekDayViews);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Restores the MAC saved under "mac" in onSaveInstanceState.
        if (savedInstanceState != null) {
            this.deviceMac = savedInstanceState.getString("mac");
        }

        View view = inflater.inflate(R.layout.fragment_surfing_time_manage, container, false);
        periodList = view.findViewById(R.id.surfing_time_refresh);
        HwButton addPeriodButton = view.findViewById(R.id.add_time_setting);
        addPeriodButton.setText(getString(R.string.add_period));

        RecyclerView.ItemAnimator itemAnimator = periodList.getItemAnimator();
        if (itemAnimator != null) {
            // Sets the item animator's change duration to 0 before the adapter is attached.
            itemAnimator.setChangeDuration(0);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        EmptyItem emptyItem = new EmptyItem(R.string.widget_text_nodata, R.drawable.no_record);
        periodAdapter = new PullRefreshAdapter(emptyItem);
        periodList.setLayoutManager(layoutManager);
        periodList.setAdapter(periodAdapter);

        // Created before the observers below are registered, because setPeriodList needs it and
        // LiveData that already holds a value delivers it as soon as observe is called.
        viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @NonNull
            @Override
            public ViewHolder<PeriodItem> createViewHolder(@NonNull LayoutInflater inflater,
                    @NonNull ViewGroup parent) {
                View viewInstance = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_duration_period_setting, parent, false);
                return new PeriodViewHolder(viewInstance);
            }
        };

        // The view model is scoped to the owner returned by requireActivity(), so it can outlive this view and
        // be shared with other screens.
        viewModel = new ViewModelProvider(requireActivity()).get(TimeRestrictionViewModel.class);
        // Observers bound to the view lifecycle are removed when the view is destroyed, while the
        // activity-scoped view model stays.
        viewModel.getTimePeriods().observe(getViewLifecycleOwner(), this::onPeriodsLoaded);
        viewModel.getPeriodResult().observe(getViewLifecycleOwner(), this::onSetResult);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::toggleWaitingScreen);
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), this::showErrorMessage);

        addPeriodButton.setOnClickListener(this::onAddPeriodClick);
        periodList.setOnRefreshListener(TAG, this::onRefresh);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Same key as the one read in onCreateView.
        outState.putString("mac", deviceMac);
        super.onSaveInstanceState(outState);
    }

    /**
     * An inner class, so rows can reach viewModel, deviceMac and the fragment's helpers.
     */
    private class PeriodViewHolder extends ViewHolder<PeriodItem> {

        private final TextView currentTimeText;

        private final SwitchButton enableSwitch;

        private final TextView sunBox;

        private final TextView monBox;

        private final TextView tueBox;

        private final TextView wedBox;

        private final TextView thuBox;

        private final TextView friBox;

        private final TextView satBox;

        private final LinearLayout layout;

        public PeriodViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_time_layout);
            currentTimeText = itemView.findViewById(R.id.current_time);
            enableSwitch = itemView.findViewById(R.id.setting_switch);
            sunBox = itemView.findViewById(R.id.sun_box);
            monBox = itemView.findViewById(R.id.mon_box);
            tueBox = itemView.findViewById(R.id.tue_box);
            wedBox = itemView.findViewById(R.id.wed_box);
            thuBox = itemView.findViewById(R.id.thu_box);
            friBox = itemView.findViewById(R.id.fri_box);
            satBox = itemView.findViewById(R.id.sat_box);
        }

        /**
         * Sends TYPE_EDIT with the entry's times and days. The enabled string is "false" when the
         * switch reads checked at click time and "true" otherwise. The index is the adapter
         * position minus one.
         */
        private void onEnabledToggle(SettingsEntry periodData, int position, View view) {
            TimePeriodCfg timePeriodCfg = buildPeriodCfg(
                    periodData.getId(), periodData.getTitle(), periodData.getValues());
            timePeriodCfg.setEnabled(enableSwitch.isChecked() ? FALSE_STR : TRUE_STR);
            viewModel.setSinglePeriod(deviceMac, timePeriodCfg, position - 1, TYPE_EDIT);
        }

        /**
         * Uses the same position-minus-one index as onEnabledToggle.
         */
        private void onEditClick(SettingsEntry periodData, int position, View view) {
            showPeriodDialog(TYPE_EDIT, periodData, position - 1);
        }

        /**
         * Reads the entry through mItem after super.bindViewHolder runs and shows the times as
         * "start-end", for example "7:00-23:00". Both listeners are rebound on each bind so they
         * capture this row's entry and position.
         */
        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            SettingsEntry periodData = mItem.getPeriod();
            currentTimeText.setText(String.format(Locale.ROOT, "%s-%s", periodData.getId(), periodData.getTitle()));
            enableSwitch.setChecked(TRUE_STR.equals(periodData.getSummary()));

            TextView[] weekDayViews = {sunBox, monBox, tueBox, wedBox, thuBox, friBox, satBox};
            highlightWeekDays(periodData.getValues(), weekDayViews);

            layout.setOnClickListener(v -> onEditClick(periodData, position, v));
            enableSwitch.setOnClickListener(v -> onEnabledToggle(periodData, position, v));
        }
    }

    /**
     * List item that pairs one SettingsEntry with the factory that builds its PeriodViewHolder.
     */
    protected static class PeriodItem extends ListItem {

        private final SettingsEntry period;

        public PeriodItem(SettingsEntry period, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
            super(viewHolderFactory);
            this.period = period;
        }

        public SettingsEntry getPeriod() {
            return period;
        }
    }
}
